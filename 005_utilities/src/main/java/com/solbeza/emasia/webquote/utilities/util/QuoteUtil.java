/*
 * Static helpers for dates, numbers and status codes used by pricing code. The date helpers format
 * and parse with SimpleDateFormat, calculate offsets, week boundaries and fiscal quarters that run
 * July to June, and count weekday hours and days. Further helpers check price and shipment
 * validity dates, build DRMS keys, round gross profit and compute margins, and map RFQ status
 * codes to the group they are pending at and back. The shared state is the set of formatters built
 * in the static initializer; callers get copies of these, or use them under the class lock. Some
 * "current time" helpers use a fixed +8 hour zone, and others use the JVM default zone.
 */
package com.solbeza.emasia.webquote.utilities.util;

import com.solbeza.emasia.webquote.constants.BmtFlagEnum;
import com.solbeza.emasia.webquote.constants.StatusEnum;
import com.solbeza.emasia.webquote.entity.NormalPricer;
import com.solbeza.emasia.webquote.entity.Pricer;
import com.solbeza.emasia.webquote.entity.ProgramPricer;
import com.solbeza.emasia.webquote.entity.QuoteItem;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.datatype.XMLGregorianCalendar;

public class QuoteUtil {

	/**
	 * Receives the warnings from the string-to-number conversions, the date-to-string conversion
	 * and the validity date parsing.
	 */
	final static Logger LOG = Logger.getLogger(QuoteUtil.class.getSimpleName());

	public static final String DATE_FORMAT = "yyyy-MM-dd";
	
	public static final String DATE_FORMAT_YM = "yyyy-MM";
	
	public static final String TIMEF_FORMAT = "yyyy-MM-dd HH:mm:ss";
	
	public static final String ZHCN_TIME_FORMAT = "yyyy\u00e5\u00b9\u00b4MM\u00e6\u0153\u02c6dd\u00e6\u2014\u00a5HH\u00e6\u2014\u00b6mm\u00e5\u02c6\u2020ss\u00e7\u00a7\u2019";
	
	public static final String TIME_STR_FORMAT = "yyyyMMddHHmmss";
	
	public static final String TIMESSS_STR_FORMAT = "yyyyMMddHHmmssSSS";
	
	public static final String VALIDITY_STR_FORMAT = "dd/MM/yyyy";
	
	/**
	 * These shared formatters are built once in the static initializer. SimpleDateFormat is not
	 * thread-safe, so each use either clones one or runs inside the synchronized
	 * convertStringToZhCN.
	 */
	private static DateFormat dateTimesssStrFormat = null;
	
	private static DateFormat dateFormat = null;

	private static DateFormat dateTimeFormat = null;
	
	private static DateFormat dateTimeStrFormat = null;	

	private static DateFormat zhcnDateTimeStrFormat = null;	
	
	private static DateFormat validityDateFormat = null;

	/**
	 * Shared integer formatter. roundGP clones it before each use, so concurrent callers never
	 * format through the same instance.
	 */
	private static DecimalFormat df0 = new DecimalFormat("#");
	
	public static final double DOUBLE_ZERO = 0.00;

	static {
		// Builds every shared formatter before any static method can run. getDateFormat and the
		// validity check clone these instances, so they must not be null.
		dateFormat = new SimpleDateFormat(DATE_FORMAT);
		dateTimeFormat = new SimpleDateFormat(TIMEF_FORMAT);
		dateTimeStrFormat = new SimpleDateFormat(TIME_STR_FORMAT);
		zhcnDateTimeStrFormat = new SimpleDateFormat(ZHCN_TIME_FORMAT);
		dateTimesssStrFormat = new SimpleDateFormat(TIMESSS_STR_FORMAT);
		validityDateFormat = new SimpleDateFormat(VALIDITY_STR_FORMAT);
		df0.setMaximumFractionDigits(0);
	}
	
	/**
	 * Zeroes only the seconds and milliseconds and keeps the minute, so 14:35:27.500 becomes
	 * 14:35:00.000 in the default zone.
	 */
	public static Date getEndOfPostQuotation(Date date) {
	    Calendar c = Calendar.getInstance();
	    c.setTime(date);
	    c.set(Calendar.SECOND, 0);
	    c.set(Calendar.MILLISECOND, 0);
	    return c.getTime();
	}
	
    /**
     * The four known patterns, matched ignoring case, return copies of the shared instances, so
     * that concurrent callers do not share one formatter. Any other pattern gets a new
     * SimpleDateFormat on each call.
     */
    private static DateFormat getDateFormat(String formatStr) {
        if (formatStr.equalsIgnoreCase(DATE_FORMAT)) {
            return (DateFormat) dateFormat.clone();
        } else if (formatStr.equalsIgnoreCase(TIMEF_FORMAT)) {
            return (DateFormat) dateTimeFormat.clone();
        } else if (formatStr.equalsIgnoreCase(TIME_STR_FORMAT)) {
            return (DateFormat) dateTimeStrFormat.clone();
        } else if(formatStr.equalsIgnoreCase(TIMESSS_STR_FORMAT)) {
        	return (DateFormat) dateTimesssStrFormat.clone();
        }else {
            return new SimpleDateFormat(formatStr);
        }
    }	
	
	/**
	 * Format a date with the given pattern
	 * @param date
	 * @param formatStr
	 * @return String
	 */
	public static String dateToDateString(Date date, String formatStr) {
		// The pattern is matched ignoring case, so "YYYY-MM-DD" gets the shared yyyy-MM-dd
		// formatter and not a week-year pattern. A null pattern throws from equalsIgnoreCase.
		DateFormat df = getDateFormat(formatStr);
		return df.format(date);
	}
	
	public static String dateToDateString(Date date) {
		return dateToDateString(date, QuoteUtil.TIMEF_FORMAT);
	}

	/**
	 * Convert timestamp to string
	 * yyyyMMddHHmmss
	 * @param date
	 * @return String
	 */
	public static String convertDateToString(Date date) {
		return dateToDateString(date, QuoteUtil.TIME_STR_FORMAT);
	}
	
	/**
	 * Convert timestamp to string
	 * yyyyMMddHHmmssSSS
	 * @param date
	 * @return String
	 */
	public static String getDateToString(Date date) {
		return dateToDateString(date, QuoteUtil.TIMESSS_STR_FORMAT);
	}
	
	/**
	 * Converts hours to milliseconds by multiplying by 3,600,000. For example, 1.5 gives
	 * 5,400,000. longValue drops any fractional millisecond, and a null argument throws.
	 */
	public static long getMicroSec(BigDecimal hours) {
	    BigDecimal bd = hours.multiply(new BigDecimal(60*60*1000));
	    return bd.longValue();
	}
	
	public static String getToday(String pattern) {  
	      
	    Calendar now = Calendar.getInstance(TimeZone.getDefault());
	    DateFormat sdf = getDateFormat(pattern);  
	    // The formatter is this call's own, so the zone set here reaches no other caller.
	    sdf.setTimeZone(TimeZone.getDefault());
	    return sdf.format(now.getTime());
	}

    /**
     * Minutes since local midnight in the default zone; for example, 13:45 gives 13 × 60 + 45 =
     * 825.
     */
    public static int getCurrentMinutes() {
        Calendar now = Calendar.getInstance(TimeZone.getDefault());  
        int iMin=now.get(Calendar.HOUR_OF_DAY) *60+now.get(Calendar.MINUTE);

        return iMin;
    }	
    
    public static String getCurZhCNDateTime() {
         return dateToDateString(new Date(), ZHCN_TIME_FORMAT);
    }	
    
    /**
     * Calendar months are 0-based, hence the +1. Months below 10 get a leading zero, so March
     * gives "03".
     */
    public static String getCrtMonth() {
        Calendar now = Calendar.getInstance(); 
        int month=now.get(Calendar.MONTH) + 1;
        String monStr = String.valueOf(month);
        if(month<10){
        	monStr = "0"+monStr;
        }
        return monStr;
    }	    
    
	/**
	 * The expiry string must be yyyyMMddHHmmss; anything else throws ParseException.
	 */
	public static boolean isTimeExpired(String expireTime) throws ParseException {
		boolean ret = false;
		Date date = (new SimpleDateFormat(TIME_STR_FORMAT)).parse(expireTime);
		Calendar expire = Calendar.getInstance();
		expire.setTime(date);
		Calendar now = Calendar.getInstance();
		// The parsed expiry has zero milliseconds, so now is truncated to match. An expiry equal
		// to the current second is then not yet expired; only a strictly later now returns true.
		now.set(Calendar.MILLISECOND,0);
		if(now.after(expire)){
			ret = true;
		}		
		return ret;
	}

	/**
	 * Adds availableTime seconds, and Calendar carries the overflow into minutes, hours and days.
	 * A start of 23:59:30 plus 45 gives 00:00:15 on the next day.
	 */
	public static String getExpireTimeByCalculate(Date startTime,int availableTime){
		Calendar expire = Calendar.getInstance();
		expire.setTime(startTime);
		expire.add(Calendar.SECOND,availableTime);
		return (new SimpleDateFormat(TIME_STR_FORMAT)).format(expire.getTime());
	}
	
	/**
	 * 
	 * @param date
	 * yyyyMMddHHmmss
	 * @return Date
	 * @throws ParseException
	 */
	public static Date convertStringToDate(String date) throws ParseException {
		Date createdDate = new SimpleDateFormat(TIME_STR_FORMAT).parse(date);
		return createdDate;
	}
	
	public static Date convertStringToDate(String date, String format) throws ParseException {
		Date createdDate = new SimpleDateFormat(format).parse(date);
		return createdDate;
	}
	
	
	/**
	 * 
	 * @param date
	 * yyyy-MM-dd
	 * @return Date
	 * @throws ParseException
	 */
	public static Date convertSimpleStringToDate(String date) throws ParseException {
		Date createdDate = new SimpleDateFormat(DATE_FORMAT).parse(date);
		return createdDate;
	}

	/**
	 * Parses yyyyMMddHHmmss and re-formats in the ZHCN pattern. Both shared formatters are used
	 * directly, so the method is synchronized.
	 */
	public synchronized static String convertStringToZhCN(String date)
			throws ParseException {
		return zhcnDateTimeStrFormat.format(dateTimeStrFormat.parse(date));
	}
	
	/**
	 * Calendar.add carries across month and year ends, so on the first of a month this gives the
	 * last day of the previous month.
	 */
	public static String getYesterdayDate() {
		Calendar cal = Calendar.getInstance();  //创建日历   
		cal.add(Calendar.DAY_OF_MONTH, -1);//取前一天   
		Date yesterday = cal.getTime();  
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);//指定格式   
		return sdf.format(yesterday);
	}
	
	/**
	 * Formats as yyyy-MM-dd with a new formatter. It shares its name with the private pattern
	 * lookup but is a separate overload.
	 */
	public static String getDateFormat(Date date) {
		return new SimpleDateFormat(DATE_FORMAT).format(date);
	}
	
	/**
	 * 
	 * @param protoDate
	 * @param dateOffset
	 * @param type 1 day 2 hour
	 * @return
	 */
	public static Date getOffsetSimpleDate(Date protoDate,int dateOffset,int type) {
		// Moves the date back dateOffset days. Type 1 truncates to midnight, type 2 to the whole
		// hour, and any other type only clears seconds and milliseconds.
		Calendar cal = java.util.Calendar.getInstance();
		cal.setTime(protoDate);
		// The calendar is lenient, so a day at or below zero rolls into the previous month; for
		// example, the 2nd minus 3 days gives the 30th of a 30-day month.
		cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH) - dateOffset);
		if(type == 1) {
			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.set(Calendar.MINUTE, 0);
		}if(type == 2) {
			cal.set(Calendar.MINUTE, 0);
		}
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTime();
	}
	
	/**
	 * Subtracts offsetHour hours through the lenient HOUR_OF_DAY field, so 02:00 minus 5 becomes
	 * 21:00 on the previous day.
	 */
	public static Date getOffsetHourDate(Date protoDate,int offsetHour) {
		Calendar cal = java.util.Calendar.getInstance();
		cal.setTime(protoDate);
		cal.set(Calendar.HOUR_OF_DAY, cal.get(Calendar.HOUR_OF_DAY) - offsetHour);
		return cal.getTime();
	}
	
	/**
	 * Counts each day-step from the start that does not pass the end, including the start itself.
	 * Start 1st 10:00 to end 3rd 10:00 gives 3, to end 3rd 09:00 gives 2, and an end before the
	 * start gives 0.
	 */
	public static int getDayCountBetweenDate(Date startDate,Date endDate) {
		java.util.Calendar startCalendar = java.util.Calendar.getInstance();
		startCalendar.setTime(startDate);
		java.util.Calendar endCalendar = java.util.Calendar.getInstance();
		endCalendar.setTime(endDate);
		
		int dayCount = 0;
		while(endCalendar.compareTo(startCalendar) >= 0) {
			startCalendar.set(java.util.Calendar.DAY_OF_MONTH, startCalendar.get(java.util.Calendar.DAY_OF_MONTH) + 1);
			dayCount ++;
		}
		
		return dayCount;
	}
	
	/**
	 * 
	 * @func Get the before one hour
	 * @return String
	 */
	public static String getHourBeforeOne(){
		// Returns the previous hour as two digits in the default zone, so 11:xx gives "10" and
		// 05:xx gives "04".
		Calendar calendar = Calendar.getInstance();
		int hour =calendar.get(Calendar.HOUR_OF_DAY);
		hour=hour-1;
		String hourStr=String.valueOf(hour);
		if(hour<10){
			hourStr = "0"+hourStr;
		}
		// At hour 0 the subtraction yields −1 and the padding has produced "0-1". This branch
		// overrides that with "23".
		if(hour<0){
			hourStr ="23";
		}
		return hourStr;
	}
	
	/**
	 * @param date
	 * @return int
	 * @throws ParseException
	 */
	public static int getDayOfWeek(String date,String formatStr) throws ParseException {
		// Returns ISO-style weekday numbers. Calendar numbers Sunday as 1, so Sunday is mapped to
		// 7 and the other days shift down, Monday becoming 1.
		DateFormat format = getDateFormat(formatStr);
		Calendar c = Calendar.getInstance();
		c.setTime(format.parse(date));
		int dayForWeek = 0;
		if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
			dayForWeek = 7;
		} else {
			dayForWeek = c.get(Calendar.DAY_OF_WEEK) - 1;
		}
		return dayForWeek;
	}
	
	public static int getDayOfDate(String date,String format) throws ParseException {
		Date simple = new SimpleDateFormat(format).parse(date);
		Calendar cal = Calendar.getInstance();
		cal.setTime(simple);
		return cal.get(Calendar.DAY_OF_MONTH);
	}
	
	public static int getMonthOfDate(String date,String format) throws ParseException {
		Date simple = new SimpleDateFormat(format).parse(date);
		Calendar cal = Calendar.getInstance();
		cal.setTime(simple);
		return cal.get(Calendar.MONTH) + 1;
	}	
	
	
	/**
	 * 返回两个日期是否在同一年的同一个月
	 * @param start
	 * @param end
	 * @param format
	 * @return
	 * @throws ParseException
	 */
	public static boolean interMonth(String start,String end,String format) throws ParseException {
		// Both strings are parsed with the same pattern, and the result is true only when the year
		// and the month both match in the default zone.
		SimpleDateFormat simpleDate = new SimpleDateFormat(format);
		Date startDate = simpleDate.parse(start);
		Date endDate = simpleDate.parse(end);
		Calendar cal = Calendar.getInstance();
		int startYear = 0;
		int startMonth = 0;
		int endYear = 0;
		int endMonth = 0;
		cal.setTime(startDate);
		startYear = cal.get(Calendar.YEAR);
		startMonth = cal.get(Calendar.MONTH) + 1;
		cal.setTime(endDate);
		endYear = cal.get(Calendar.YEAR);
		endMonth = cal.get(Calendar.MONTH) + 1;

		if(startYear != endYear) {
			return false;
		}
		
		if(startMonth != endMonth) {
			return false;
		}		
		return true;
	}
	/**
	 * Date operation
	 * @param date
	 * @param dateType
	 * @param amount
	 * @return
	 */
	public static Date add(Date date,int dateType,int amount) {
		// Calendar.add normalizes larger fields. Adding one MONTH to the 31st lands on the last
		// day of a shorter month.
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(dateType, amount);
		return cal.getTime();
	}

	// 取得当前时刻  yyyy-MM-dd HH:mm:ss
	public static String getTodayTime() {
		// These "current" helpers use a fixed +8 hour zone taken from the first ID that the JVM
		// reports for that raw offset.
		String[] ids = TimeZone.getAvailableIDs(8 * 60 * 60 * 1000);
		if (ids.length == 0)
			System.exit(0);
		// A SimpleTimeZone built from a raw offset alone has no daylight saving, so the offset
		// stays at exactly +8 hours all year.
		SimpleTimeZone zone = new SimpleTimeZone(8 * 60 * 60 * 1000, ids[0]);
		Date now = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat(TIMEF_FORMAT);
		sdf.setTimeZone(zone);
		StringBuffer currentDate = new StringBuffer(sdf
				.format(now));
		return (currentDate.toString());
	}

	/**
	 * A null input, a blank input and the literal text "null" all give 0. Any parse failure,
	 * including overflow or surrounding spaces (only the checks trim), is logged and also gives 0.
	 */
	public static long strToLong(String str) {
		long currentValue = 0;
		try {
			if (str != null && !str.trim().equals("null")
					&& !str.trim().equals("")) {
				currentValue = Long.parseLong(str);
			}
		} catch (Exception ex) {
			LOG.log(Level.WARNING,
					"Exception in string to long conversion : " + str
							+ " , Exception Message : " + ex.getMessage(), "");
		}
		return currentValue;
	}

	// 取得当前时刻的小时部分
	public static int getCurrentHour() {
		// Formats only the hour in +8, so the strToInt step turns "08" into 8.
		String[] ids = TimeZone.getAvailableIDs(8 * 60 * 60 * 1000);
		if (ids.length == 0)
			System.exit(0);
		SimpleTimeZone zone = new SimpleTimeZone(8 * 60 * 60 * 1000, ids[0]);
		Date now = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("HH");
		sdf.setTimeZone(zone);
		StringBuffer currentDate = new StringBuffer(sdf
				.format(now));
		return (QuoteUtil.strToInt(currentDate.toString()));
	}

	public static String getCurrentDate() {
		return getTodayTime();
	}


	// 当前时间转换成整数

	// MMDDHHMMSS
	public static int getIntDate() {
		String[] ids = TimeZone.getAvailableIDs(8 * 60 * 60 * 1000);
		if (ids.length == 0)
			System.exit(0);
		SimpleTimeZone zone = new SimpleTimeZone(8 * 60 * 60 * 1000, ids[0]);
		Date now = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("MMddHHmmss");
		sdf.setTimeZone(zone);
		StringBuffer currentDate = new StringBuffer(sdf
				.format(now));
		// The MMddHHmmss text is parsed as an int, so the leading zero of January is lost. The
		// largest possible value, 1231235959, still fits in an int.
		return (QuoteUtil.strToInt(currentDate.toString()));
	}

	// MM 当前日期的月部分
	public static int getMonth() {
		// The month in +8 as a number from 1 to 12; "03" parses to 3.
		String[] ids = TimeZone.getAvailableIDs(8 * 60 * 60 * 1000);
		if (ids.length == 0)
			System.exit(0);
		SimpleTimeZone zone = new SimpleTimeZone(8 * 60 * 60 * 1000, ids[0]);
		Date now = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("MM");
		sdf.setTimeZone(zone);
		StringBuffer currentDate = new StringBuffer(sdf
				.format(now));
		return (QuoteUtil.strToInt(currentDate.toString()));

	}

	public static int getCurrentMonth() {
		return getMonth();
	}

	// YYYY 当前日期的年部分
	public static int getCurrentYear() {
		// The four-digit year in +8, as an int.
		String[] ids = TimeZone.getAvailableIDs(8 * 60 * 60 * 1000);
		if (ids.length == 0)
			System.exit(0);
		SimpleTimeZone zone = new SimpleTimeZone(8 * 60 * 60 * 1000, ids[0]);
		Date now = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
		sdf.setTimeZone(zone);
		StringBuffer currentDate = new StringBuffer(sdf
				.format(now));
		return (QuoteUtil.strToInt(currentDate.toString()));
	}

	// 将字符串转换成整数
	public static int strToInt(String str) {
		// A null input, a blank input and the literal text "null" all give 0. Any other parse
		// failure, such as "abc", " 12 " or a value beyond the int range, is logged as a warning
		// and also gives 0.
		int currentValue = 0;
		try {
			if (str != null && !str.trim().equals("null")
					&& !str.trim().equals("")) {
				currentValue = Integer.parseInt(str);
			}
		} catch (Exception ex) {
			LOG.log(Level.WARNING,
					"Exception in string to int conversion : " + str
							+ " , Exception Message : " + ex.getMessage(), "");
		}
		return currentValue;
	}
	
	/**
	 * function:calendar转换为java.sql.Date
	 * @param c
	 * @return
	 */
	public static java.sql.Date toSqlDate(Calendar c) {
		// Copies only the instant in milliseconds, so the java.sql.Date keeps the time of day as
		// well.
		return new java.sql.Date(c.getTimeInMillis());
	}
	
	public static Calendar getFirstDayOfWeek() {
		Calendar monday = Calendar.getInstance();
		// Monday of the current Monday-to-Sunday week; the current time of day is kept.
		return getADayOfWeek(monday,Calendar.MONDAY);
	}	
	
	public static Calendar getFirstDayOfWeek(Calendar day) {
		// The argument is cloned because getADayOfWeek changes the calendar it is given.
		Calendar monday = (Calendar) day.clone();
		return getADayOfWeek(monday,Calendar.MONDAY);
	}	
	
	public static Calendar getLastDayOfWeek() {
		Calendar sunday = Calendar.getInstance();
		return getADayOfWeek(sunday,Calendar.SUNDAY);
	}	
	
	public static Calendar getLastDayOfWeek(Calendar day) {
		Calendar sunday = (Calendar) day.clone();
		return getADayOfWeek(sunday,Calendar.SUNDAY);
	}	
	
	/**
	 * Moves the calendar to the given day of its week, weeks running Monday to Sunday
	 * @param day
	 * @param dayOfWeek
	 * @return
	 */
	private static Calendar getADayOfWeek(Calendar day,int dayOfWeek) {
		// Changes the given calendar in place and returns it. The offset is target minus current
		// in Calendar numbering, where Sunday is 1 and Saturday is 7.
		int week = day.get(Calendar.DAY_OF_WEEK);
		if(week == dayOfWeek){
			return day;
		}
		//偏移量
		int diffDay = dayOfWeek - week;
		// Sunday is the last day of the week here, not the first. From Sunday to Monday the raw
		// difference is +1, and subtracting 7 gives −6, the Monday before. From Wednesday to
		// Sunday it is −3, and adding 7 gives +4, the Sunday after.
		if(week == Calendar.SUNDAY){
			diffDay -= 7;
		}else if(dayOfWeek == Calendar.SUNDAY){
			diffDay += 7;
		}
		day.add(Calendar.DAY_OF_MONTH, diffDay);
		return day;
	}	
	
	/**
	 * Formats as dd/MM/yyyy and returns null for a null date. A formatting exception is logged and
	 * also yields null.
	 */
	public static String convertDateToStr(Date value) {
		if (value != null) {
			try {
				SimpleDateFormat sdf = new SimpleDateFormat(VALIDITY_STR_FORMAT);
				return sdf.format(value);
			} catch (Exception ex) {
				LOG.log(Level.WARNING,
						"Exception in date to string conversion : "
								+ value.toString() + " , Exception Message : "
								+ ex.getMessage(), "");
			}
		} else {
			return null;
		}
		return null;
	}	

	/**
	 * Holds the current quarter first, then the three before it, each found by stepping three
	 * months back. Only the month matters, so day clamping in short months does not change the
	 * quarter.
	 */
	public static List<String> getPastFourQuarter() {
		List<String> quarters = new ArrayList<String>();
		Calendar cal = Calendar.getInstance();
		quarters.add(convertToQuarter(cal));

		cal.add(Calendar.MONTH, -3);
		quarters.add(convertToQuarter(cal));
		
		cal.add(Calendar.MONTH, -3);
		quarters.add(convertToQuarter(cal));
		
		cal.add(Calendar.MONTH, -3);
		quarters.add(convertToQuarter(cal));		
		return quarters;
	}
		
	//7/8/9 Q1
	//10/11/12 Q2
	//1/2/3 Q3
	//4/5/6 Q4	
	public static String convertToQuarter(Calendar cal) {
		String quarter = "";
		// The fiscal year starts in July and is named after the calendar year in which it ends. So
		// July to September is Q1 of the next year's label, and January to March is Q3 of the same
		// year.
		int month = cal.get(Calendar.MONTH)+1;
		int year = cal.get(Calendar.YEAR);
		if(month >= 7 && month <= 9) {
			quarter="Q1";
			year++;
		}else if(month >= 10 && month <= 12) {
			quarter="Q2";
			year++;
		}else if(month >= 1 && month <= 3) {
			quarter="Q3";
		}else if(month >= 4 && month <= 6) {
			quarter="Q4";
		}
		// substring(2) keeps the last two digits of a four-digit year. For example, August of a
		// year ending in 23 gives "FY24Q1", and February of a year ending in 24 gives "FY24Q3".
		return "FY"+String.valueOf(year).substring(2)+quarter;
	}

	public static Calendar[] convertQuarterToCalendar(String quarter) {
		Calendar[] cals = new Calendar[2];
		// The input must look like "FY24Q1". Dropping the "FY" leaves "24Q1"; the first two
		// characters give the year 2024, and the last character gives the quarter.
		quarter = quarter.substring(2);
		// The two-digit year is always placed in the 2000s.
		int year = Integer.parseInt("20"+quarter.substring(0,2));
		Calendar cal1 = Calendar.getInstance();
		Calendar cal2 = Calendar.getInstance();
		// The first of the month, so that setting a shorter month does not roll into the next one.
		cal1.set(Calendar.DAY_OF_MONTH, 1);
		cal2.set(Calendar.DAY_OF_MONTH, 1);
		// Q1 and Q2 fall in the calendar year before the fiscal label. So FY24Q1 covers July to
		// September 2023, and FY24Q4 covers April to June 2024. Any other final character leaves
		// both calendars in the current month.
		if(quarter.substring(quarter.length()-1,quarter.length()).equals("1")) {
			cal1.set(Calendar.MONTH, 6);
			cal2.set(Calendar.MONTH, 8);
			cal1.set(Calendar.YEAR, year-1);
			cal2.set(Calendar.YEAR, year-1);
			
		}else if(quarter.substring(quarter.length()-1,quarter.length()).equals("2")) {
			cal1.set(Calendar.MONTH, 9);
			cal2.set(Calendar.MONTH, 11);
			cal1.set(Calendar.YEAR, year-1);
			cal2.set(Calendar.YEAR, year-1);
		}else if(quarter.substring(quarter.length()-1,quarter.length()).equals("3")) {
			cal1.set(Calendar.MONTH, 0);
			cal2.set(Calendar.MONTH, 2);
			cal1.set(Calendar.YEAR, year);
			cal2.set(Calendar.YEAR, year);
		}else if(quarter.substring(quarter.length()-1,quarter.length()).equals("4")) {
			cal1.set(Calendar.MONTH, 3);
			cal2.set(Calendar.MONTH, 5);
			cal1.set(Calendar.YEAR, year);
			cal2.set(Calendar.YEAR, year);
		}
		// The first calendar goes to the first day of the starting month and the second to the
		// last day of the ending month, for example September 30 for Q1.
		cal1.set(Calendar.DAY_OF_MONTH, cal1.getActualMinimum(Calendar.DAY_OF_MONTH));
		cal2.set(Calendar.DAY_OF_MONTH, cal2.getActualMaximum(Calendar.DAY_OF_MONTH));
		

		// The time of day is set to 00:00:00 on the start and 23:59:59 on the end; the
		// milliseconds are left as they are.
		cal1.set(Calendar.HOUR_OF_DAY, cal1.getActualMinimum(Calendar.HOUR_OF_DAY));
		cal1.set(Calendar.MINUTE, cal1.getActualMinimum(Calendar.MINUTE));
		cal1.set(Calendar.SECOND, cal1.getActualMinimum(Calendar.SECOND));
		
		cal2.set(Calendar.HOUR_OF_DAY, cal2.getActualMaximum(Calendar.HOUR_OF_DAY));
		cal2.set(Calendar.MINUTE, cal2.getActualMaximum(Calendar.MINUTE));
		cal2.set(Calendar.SECOND, cal2.getActualMaximum(Calendar.SECOND));
		
		cals[0] = cal1;
		cals[1] = cal2;
		return cals;
	}

	/**
	 * Counts 24 hours for each weekday from the start's date up to, but not including, the end's
	 * date. It then adds the end's hour and subtracts the start's hour. A start or end on a
	 * weekend contributes hour 0, minutes are ignored, and a negative total becomes 0. For
	 * example, Mon 09:00 to Wed 17:00 gives 2 × 24 + 17 − 9 = 56. An end before the start counts
	 * no days.
	 */
	public static int getDiffInhoursNoWeekends(Date startTime,Date endTime) {
		int totalHours = 0;
		Calendar start = Calendar.getInstance();
		start.setTime(startTime);
		int hoursOFstart = 0;
		if(!(start.get(Calendar.DAY_OF_WEEK)==Calendar.SATURDAY||start.get(Calendar.DAY_OF_WEEK)==Calendar.SUNDAY)) {
			hoursOFstart = start.get(Calendar.HOUR_OF_DAY);
		}
		Calendar end = Calendar.getInstance();
		end.setTime(endTime);
		int hoursOfEnd = 0;
		if(!(end.get(Calendar.DAY_OF_WEEK)==Calendar.SATURDAY||end.get(Calendar.DAY_OF_WEEK)==Calendar.SUNDAY)) {
			hoursOfEnd = end.get(Calendar.HOUR_OF_DAY);
		}
		// The month here is 0-based, but both keys are built the same way, so comparing the
		// strings tests only for the same calendar date.
		String endDay = end.get(Calendar.YEAR) + "/" + end.get(Calendar.MONTH) + "/" + end.get(Calendar.DAY_OF_MONTH);
		boolean isEnd = true;
		String startDay = "";
		int dayHours = 24;
		// The loop stops when the start reaches the end's calendar date, or when it is no longer
		// before the end; either way that final day adds no 24 hours.
		while(isEnd && start.before(end)) {
			startDay = start.get(Calendar.YEAR) + "/" + start.get(Calendar.MONTH) + "/" + start.get(Calendar.DAY_OF_MONTH);
			if(endDay.equalsIgnoreCase(startDay)) {
				isEnd = false;
				continue;
			}
			// A weekend day adds no hours. The time is moved to midnight, so the following days
			// are also stepped from midnight.
			if(start.get(Calendar.DAY_OF_WEEK)==Calendar.SATURDAY||start.get(Calendar.DAY_OF_WEEK)==Calendar.SUNDAY) {
				start.set(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
			}else {
				totalHours += dayHours;
			}
			start.add(Calendar.DAY_OF_WEEK, 1);
		}
		
		totalHours = totalHours + hoursOfEnd - hoursOFstart;
		if(totalHours<0) {
			totalHours=0;
		}
		return totalHours;
		
	}	

	public static int getDay(int hours) { 
		// Rounds the hours up to whole days: 25 gives 2, 48 gives 2 and 0 gives 0.
		int mod = (hours%24 == 0 ? 0 : 1);
		int newDay = hours/24 + mod;	
		return newDay;
	}	
	
	public static int workDays(Date startTime,Date endTime) {
		int holidayNum = 0;
		Calendar start = Calendar.getInstance();
		start.setTime(startTime);
		Calendar end = Calendar.getInstance();
		end.setTime(endTime);

		// Milliseconds in one day. The whole-day difference below truncates, so 36 hours count as
		// 1.
		long day = 1000 * 60 * 60 * 24;

		//计算相差的天数
		long mod = (end.getTimeInMillis() - start.getTimeInMillis()) / day;
		// This is a do-while, so the start day is checked even when the end is not after the
		// start. A weekend day is counted at every step while the start is still before the end.
		// For example, Monday 00:00 to the next Monday 00:00 gives 7 − 2 = 5.
		do {
			if (start.get(Calendar.DAY_OF_WEEK)==Calendar.SATURDAY || start.get(Calendar.DAY_OF_WEEK)==Calendar.SUNDAY) {
				holidayNum++;
			}
			start.add(Calendar.DAY_OF_WEEK, 1);
			continue;
		} while (start.getTimeInMillis()< end.getTimeInMillis());

		int workDays = (int) (mod - holidayNum);
		return workDays;
	}
	
	/**
	 * check the string is null or is empty
	 * @param value
	 * @return
	 */
	public static boolean isEmpty(String value){
	    // A string with only whitespace also counts as empty.
	    return value == null || (value != null && value.trim().length() ==0);
	}
	

	/**
	 * 
	 * isValidPriceValidity: checks that the validity date is not before today.
	 *
	 * @param md
	 * 		      Material Detail object.
	 * @param validity
	 *            String date. format : dd/mm/yyyy
	 * @return true:valid validity. false : invalid validity.
	 */
	public static boolean isValidPriceValidity(NormalPricer md, String validity) {
		// The pricer argument is not read. The validity must not fall before today, with no shift.
		if(!isValidValidity(validity, null, 0)){
			return false;
		}
		return true;
	}
	
	/**
	 * 
	 * isValidValidity: checks that the validity date, shifted by the given days, is not before today.
	 *
	 * @param dateStr
	 *            String date. format : dd/mm/yyyy
	 * @param currentDate
	 * @param day
	 * @return true:valid validity. false : invalid validity.
	 */
	public static boolean isValidValidity(String dateStr, Date currentDate, int day) {
		// The currentDate argument is replaced before use, so the comparison always uses midnight
		// today in GMT+8 from getCurrentDateZeroHour.
		currentDate = getCurrentDateZeroHour();
	    boolean returnB = true;
	    // A missing validity is invalid.
	    if(dateStr == null) {
	        return false;
	    }
	    try {
            // Parses dd/MM/yyyy with a copy of the shared formatter. The date is shifted by day, truncated
            // to midnight, and compared with midnight today in GMT+8, so a shifted date equal to
            // today still counts as valid. With day −4, a validity of the 10th stays valid through
            // the 6th.
            Date validityDate = ((DateFormat) validityDateFormat.clone()).parse(dateStr);
            Calendar validityCal = Calendar.getInstance();
            validityCal.setTime(validityDate);
            validityCal.add(Calendar.DAY_OF_MONTH, day);
            validityCal.set(Calendar.HOUR_OF_DAY, 0);
            validityCal.set(Calendar.MINUTE, 0);
            validityCal.set(Calendar.SECOND, 0);
            validityCal.set(Calendar.MILLISECOND, 0);
            if(validityCal.getTime().compareTo(currentDate) < 0) {
                returnB = false;
            }
        } catch (ParseException e) {
            LOG.log(Level.WARNING, "Exception while set the calendar properties in isValidValidity method"+ e.getMessage(), "");
            // A validity that cannot be parsed is logged and treated as valid.
            returnB = true;
        } 
	    return returnB;
	}

	public static boolean isValidShipmentValidity(Date shipmentValidity, Date currentDate) {
	    boolean returnB = true;
	    // A null shipment date counts as valid. Only a date strictly before currentDate fails, and
	    // that test uses the caller's currentDate, not the GMT+8 midnight.
	    if(shipmentValidity != null && shipmentValidity.before(currentDate)) {
	        returnB = false;
	    }
	    return returnB;
	}
	/**
	 * 
	 * isValidMaterialDetail: checks the price validity and the shipment validity.
	 *
	 * @param md
	 * 		      Material Detail object.
	 * @param validity
	 *            String date. format : dd/mm/yyyy
	 * @return true:valid validity. false : invalid validity.
	 */
	public static boolean isValidMaterialDetail(Pricer md, String validity, Date shipmentValidity, Date currentDate) {
		// Other pricers get a four-day shift, and a ProgramPricer gets a one-day shift. With a
		// validity on the 10th, a ProgramPricer stays valid through the 9th, and others through
		// the 6th.
		int day = -4;
		if(md!=null && (md instanceof ProgramPricer)) {
			day = -1;
		}
		if(!isValidValidity(validity, currentDate, day)){
			return false;
		}
		if(!isValidShipmentValidity(shipmentValidity, currentDate)) {
			return false;
		}
		
		return true;
	}

	public static Date getStartTime() {
	    // Midnight at the start of today in the default zone.
	    Calendar todayStart = Calendar.getInstance(); 
	    todayStart.set(Calendar.HOUR_OF_DAY, 0); 
	    todayStart.set(Calendar.MINUTE, 0); 
	    todayStart.set(Calendar.SECOND, 0); 
	    todayStart.set(Calendar.MILLISECOND, 0); 
	    return todayStart.getTime();
	}
	
	private static Date getEndTime() {
	    Calendar todayEnd = Calendar.getInstance(); 
	    todayEnd.set(Calendar.HOUR_OF_DAY, 23); 
	    todayEnd.set(Calendar.MINUTE, 59); 
	    todayEnd.set(Calendar.SECOND, 59); 
	    todayEnd.set(Calendar.MILLISECOND, 99); 
	    return todayEnd.getTime();
	}
	
	public static String getNextSunday(int count) {
        // Takes today shifted by count days, moves six days ahead and returns the result as MMdd.
        // With today the 3rd and count 1, the 4th plus 6 gives the 10th, so "MM10".
        GregorianCalendar currentDate = new GregorianCalendar(); 
        Calendar strDate = Calendar.getInstance();
        strDate.add(Calendar.DAY_OF_MONTH,count);
        System.out.println("=="+strDate.getTime());
        // Only the year, month and day are copied from the shifted date; the time of day of the
        // new calendar is kept.
        currentDate.set(strDate.get(Calendar.YEAR), strDate.get(Calendar.MONTH), strDate.get(Calendar.DAY_OF_MONTH));
        currentDate.add(Calendar.DATE,6);
        Date sunday = currentDate.getTime(); 
        DateFormat df = new SimpleDateFormat("MMdd");  
        String nextSunday = df.format(sunday);  
        return nextSunday;
	}
	
	public static Date getPreviousSunday() {
	    //1.获得当前日期,也可以设置一个你想要的时间
        Calendar currentDate = Calendar.getInstance();
        // Midnight of the Sunday in the week, as the default locale's first day of week defines
        // it, that contains the date one week back.
        currentDate.setTime(new Date());
        currentDate.set(Calendar.HOUR_OF_DAY, 0); 
        currentDate.set(Calendar.MINUTE, 0); 
        currentDate.set(Calendar.SECOND, 0); 
        currentDate.set(Calendar.MILLISECOND, 0); 
        //上一周的周日
        currentDate.add(Calendar.WEEK_OF_YEAR, -1);
        currentDate.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        Date sunday = currentDate.getTime();
        return sunday;
	}

    public static Date getPreviousSatDay() {
        //1.获得当前日期,也可以设置一个你想要的时间
        Calendar currentDate = Calendar.getInstance();
        currentDate.setTime(new Date());
        // End of day, 23:59:59.999, of the Saturday in the week that contains the date one week
        // back.
        currentDate.set(Calendar.HOUR_OF_DAY, 23); 
        currentDate.set(Calendar.MINUTE, 59); 
        currentDate.set(Calendar.SECOND, 59); 
        currentDate.set(Calendar.MILLISECOND, 999); 
        currentDate.add(Calendar.WEEK_OF_YEAR, -1);
        currentDate.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        Date saturday = currentDate.getTime();
        return saturday;
    }
    
    public static String getPrevioussSunday() {
        //1.获得当前日期,也可以设置一个你想要的时间
        Calendar currentDate = Calendar.getInstance();
        currentDate.setTime(new Date());
        currentDate.set(Calendar.HOUR_OF_DAY, 0); 
        currentDate.set(Calendar.MINUTE, 0); 
        currentDate.set(Calendar.SECOND, 0); 
        currentDate.set(Calendar.MILLISECOND, 0); 
        currentDate.add(Calendar.WEEK_OF_YEAR, -1);
        currentDate.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        // The same Sunday as getPreviousSunday, formatted with the ZHCN pattern.
        DateFormat df = new SimpleDateFormat(ZHCN_TIME_FORMAT);  
        String sunday = df.format(currentDate.getTime());  
        return sunday;
    }    
    
    public static String getPreviousSSatDay() {
        //1.获得当前日期,也可以设置一个你想要的时间
        Calendar currentDate = Calendar.getInstance();
        currentDate.setTime(new Date());
        currentDate.set(Calendar.HOUR_OF_DAY, 23); 
        currentDate.set(Calendar.MINUTE, 59); 
        currentDate.set(Calendar.SECOND, 59); 
        currentDate.set(Calendar.MILLISECOND, 99); 
        currentDate.add(Calendar.WEEK_OF_YEAR, -1);
        currentDate.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        // The Saturday of the previous week at the end of the day, formatted with the ZHCN
        // pattern.
        DateFormat df = new SimpleDateFormat(ZHCN_TIME_FORMAT);  
        String saturday = df.format(currentDate.getTime());  
        return saturday;
    }    
    
    public static void main(String[] args) {
        System.out.println(QuoteUtil.getPrevioussSunday());
        System.out.println(QuoteUtil.getPreviousSSatDay());
    }
    
    public static String getDrmsKey(QuoteItem item) {
        if(item.getDrmsNumber() != null && item.getDrNedaId() != null && item.getDrNedaLineNumber() != null) {
            String key = "DRMS" + "/" + String.valueOf(item.getDrmsNumber()) + "/" + getDRMSFieldWithLeadingZero(item.getDrNedaId()) + "/" + getDRMSFieldWithLeadingZero(item.getDrNedaLineNumber());
            return key;
        }
        return null;
    }
    
    public static String getDrmsKey(long drmsNumber, long drNedaId, long drNedaLineNumber) {
        // A value of zero or below in any part gives null. The padding is the same as in the item
        // overload.
        if(drmsNumber > 0 && drNedaId > 0 && drNedaLineNumber > 0) {
            String key = "DRMS" + "/" + String.valueOf(drmsNumber) + "/" + getDRMSFieldWithLeadingZero(drNedaId) + "/" + getDRMSFieldWithLeadingZero(drNedaLineNumber);
            return key;
        }
        return null;
    }
    
    public static Date getDrExpiryDate(XMLGregorianCalendar date) {
        // The date 9999-12-31 marks "no expiry" and maps to null, the same as a null input.
        if(date ==null || (date.getYear() ==9999 && date.getMonth() ==12 && date.getDay() == 31)) {
            return null;
        }
        Calendar calendar= Calendar.getInstance();
        calendar.set(Calendar.YEAR, date.getYear());
        calendar.set(Calendar.MONTH, date.getMonth()-1);
        calendar.set(Calendar.DAY_OF_MONTH, date.getDay());
        // XMLGregorianCalendar months are 1-based, hence the −1 above. The result is 15:00:00.000
        // on that day in the JVM default zone; any zone the input carries is not applied.
        calendar.set(Calendar.HOUR_OF_DAY, 15);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
    
    private static String getDRMSFieldWithLeadingZero(long number) {
        String result = String.valueOf(number);
        // Pads with leading zeros to at least three characters, so 7 gives "007", and 1234 is left
        // as it is.
        while(result.length() <3 ) {
            result = "0" + result; 
        }
        return result;
    }
    
    private static String getDRMSFieldWithLeadingZero(Integer number) {
        if(number == null) {
            return null;
        }
        String result = String.valueOf(number);
        while(result.length() <3 ) {
            result = "0" + result; 
        }
        return result;
    }

    public static int compareQGPAndAGP(Double quotedGP, Double authorizedGP) {
        // A missing authorized value returns 1, a positive result. quotedGP must not be null when
        // authorizedGP is set.
        if(authorizedGP == null) {
            return 1;
        }
        
        // Each value is rounded half up before the subtraction. For example, 12.5 and 12.4 give 13
        // − 12 = 1.
        long qgp = Math.round(quotedGP.doubleValue());
        long agp = Math.round(authorizedGP.doubleValue());  
        return (int) (qgp - agp);
    }
    
    public static String roundGP(Double gp) {
        if(gp == null) {
            return null;
        }
        // Rounds half up to a whole number, and the formatter prints it with no fraction, so 12.5
        // gives "13".
        Long qgp = Math.round(gp.doubleValue()); 
        return ((DecimalFormat) df0.clone()).format(qgp);
    }
    
    public static Date getCurrentDateZeroHour(){
    	Calendar cal = Calendar.getInstance();
    	// The hour fields are zeroed after the calendar is set to GMT+8, so the result is a
    	// midnight read in GMT+8 and not in the default zone.
    	cal.setTimeZone(TimeZone.getTimeZone("GMT+8"));
    	cal.set(Calendar.HOUR_OF_DAY,0);
    	cal.set(Calendar.MINUTE,0);
    	cal.set(Calendar.SECOND,0);
    	cal.set(Calendar.MILLISECOND,0);
    	return cal.getTime();
    }
    
    public static String object2String(Object obj){
        // A null object gives the empty string, not "null".
        return obj == null ? "" : obj.toString();
    }

    /**
     * 
     * calculateResalesMargin: resale margin in percent of the quoted price.
     *
     * @param cost
     * @param quotedPrice
     * @return
     */
    public static Double calculateResalesMargin(Double cost, Double quotedPrice){
    	 Double returnD = null;
    	 if(cost != null){
    		// With a zero cost and a positive price the margin is 100. A negative cost, a missing
    		// price or a price of zero or below gives null.
    		if(cost == 0){
    			if(quotedPrice != null && quotedPrice > 0){
   				 returnD = 100 * quotedPrice/ quotedPrice;	
    			}
    		}else{
    	 		// Margin as a percent of the price. Cost 80 and price 100 give 20.0, and cost 120
    	 		// and price 100 give −20.0.
    	 		if(cost > 0 && quotedPrice != null && quotedPrice > 0){
    	 			returnD = 100 * (quotedPrice-cost)/ quotedPrice;		
    	 		}
        	}
    	 }
		 return returnD;
	}
    
    /**
     * 
     * calculateTargetMargin: target margin in percent of the target resale.
     *
     * @param cost
     * @param targetResale
     * @return
     */
    public static Double calculateTargetMargin(Double cost, Double targetResale){
       	 Double returnD = null;
       	 if(cost != null){
       		// With a zero cost and a positive target the margin is 100. A negative cost, a missing
       		// target or a target of zero or below gives null. Cost 80 and target 100 give 20.0.
       		if(cost == 0){
       			if(targetResale != null && targetResale > 0){
      				 returnD = 100 *  targetResale  /  targetResale;	
       			}
       		}else{
       			if(cost > 0 && targetResale != null && targetResale > 0){
       				returnD = 100 *  (targetResale-cost) / targetResale;		
       	 		}
           	}
       	 }
   		 return returnD;
   	}
    
    /**
     * 
     * getSuperClassGenricType: the superclass's generic type argument at the index, or Object.
     *
     * @param clazz
     * @param index
     * @return
     * @throws IndexOutOfBoundsException
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public static Class getSuperClassGenricType(Class clazz, int index)  
            throws IndexOutOfBoundsException 
    {  
      
        // For a class declared as Foo extends Base<Bar>, index 0 returns Bar.class.
        Type genType = clazz.getGenericSuperclass();
          
        if (!(genType instanceof ParameterizedType)) {  
            return Object.class;  
        }  
      
        Type[] params = ((ParameterizedType) genType).getActualTypeArguments();  
      
        if (index >= params.length || index < 0) {
            return Object.class;  
        }  
        // A type variable, a wildcard or a nested parameterized type is not a Class, so these also
        // fall back to Object.class.
        if (!(params[index] instanceof Class)) {  
            return Object.class;  
        }  
          
        return (Class) params[index];  
    }
    
    /**
     * 
     * rfqStatusPendingLaw:(RFQ current status Pending at).<br/> Description)
     *
     * @param status
     * @return
     */
    public static String rfqStatusPendingLaw(String status){
    	String pending = null;
    	if(!isEmpty(status)){
    		// Maps a status code to the group it is pending at. An unknown or blank status gives
    		// null.
    		switch (status) {
			case "QC":
			case "RBQ":
			case "RBIT":
			case "RIT":
				pending = "QC";
				break;
			case "BIT":
			case "BQ":
				pending = "BMT";
				break;
			case "IT":
				pending = "PM";
				break;
			case "SQ":
				pending = "SQ";
				break;
			default:
				break;
			}	
    	}
    	return pending;
    }

    /**
     * 
     * pendingAtStatusLaw:(pending to RFQ current status {usually for query}).<br/> Description)
     *
     * @param pending
     * @return
     */
    public static List<String> pendingAtStatusLaw(String pending){
    	List<String> statuss = null;
    	// Lists the StatusEnum names for a pending group. An unknown or blank group gives null,
    	// not an empty list, so callers must check for null.
    	if(!isEmpty(pending)){
    		switch (pending) {
    			case "QC":{
    				statuss = new ArrayList<String>();
    				statuss.add(StatusEnum.QC.toString());
    				statuss.add(StatusEnum.RBQ.toString());
    				statuss.add(StatusEnum.RBIT.toString());
    				statuss.add(StatusEnum.RIT.toString());
    				break;
    			}
    			case "BMT":{
    				statuss = new ArrayList<String>();
    				statuss.add(StatusEnum.BIT.toString());
    				statuss.add(StatusEnum.BQ.toString());
    				break;
    			}
    			case "PM":{
    				statuss = new ArrayList<String>();
    				statuss.add(StatusEnum.IT.toString());
    				break;
    			}
    			case "SQ":{
    				statuss = new ArrayList<String>();
    				statuss.add(StatusEnum.SQ.toString());
    				break;
    			}
			default:
				break;
    		}	
    	}
    	return statuss;
    }
    
    public static String getflagCodeByDesc(String flagDesc){
    	String code = "99";
    	// Returns the code of the first flag whose description matches ignoring case, or "99" when
    	// none does. flagDesc must not be null.
    	List<BmtFlagEnum> flags = Arrays.asList(BmtFlagEnum.values());
    	for(BmtFlagEnum flag:flags){
    		if(flagDesc.equalsIgnoreCase(flag.description())){
    			code = flag.code();
    			break;
    		}
    	}
    	return code;
    }
    
    public static boolean isEqual(Boolean obj1, Boolean obj2) {
    	// Either side being null gives false, even when both are null.
    	if(null == obj1 || null == obj2) {
    		return false;
    	}
    	
    	return obj1.equals(obj2);
    }
    
}
