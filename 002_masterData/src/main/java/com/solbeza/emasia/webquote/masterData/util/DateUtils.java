package com.solbeza.emasia.webquote.masterData.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.logging.Logger;

public class DateUtils {
	private static final Logger logger = Logger.getLogger(DateUtils.class.getName());
	
	/**
	 * 1000 * 60 * 60 * 24 = 86,400,000, which fits in an int, so the int product does not overflow
	 * before it is widened to long.
	 */
	public static final long DAY_MILLSECONDS = 1000*60*60*24;
	
	/**
	 * get Current Asia Date in the format yyyyMMdd
	 * @return
	 */
	public static String getCurrentAsiaDate(){
		// Calendar.getInstance() uses the JVM default time zone, so this is the current day in
		// that zone.
		Calendar cal = Calendar.getInstance(); 
		Date date = cal.getTime();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		return formatter.format(date);
	}
	
	/**
	 * get Current Asia Date object
	 * @return
	 */
	public static Date getCurrentAsiaDateObj(){
		Calendar cal = Calendar.getInstance();
		Date date = cal.getTime();
		return date;
	}
	
	/**
	 * Calendar of Asia
	 * @return
	 */
	public static Calendar getCurrentAsiaCal(){
		Calendar cal = Calendar.getInstance(); 		
		return cal;
	}	
	
	public static String getAnnoucementDate(Date date) {
		String returnStr = null;
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd");
		try{
			returnStr = formatter.format(date);
		} catch (Exception e){
			e.printStackTrace();
		}
		return returnStr;
	}
	
	/**
	 * Get date based on prm_pattern
	 * @param prm_pattern
	 * @return
	 */
	public static String getDateByPattern(String prm_pattern){		
		SimpleDateFormat formatter = new SimpleDateFormat(prm_pattern);
		return formatter.format(new Date());
	}
	
	/**
	 * Change String to Date
	 * @param prm_Date
	 * @param prm_pattern
	 * @return
	 */
	public static Date switchStringToDate(String prm_Date, String prm_pattern){
		// Returns null when prm_Date does not match prm_pattern. Parsing is lenient by default, so
		// an out-of-range field such as month 13 rolls into the next year instead of failing.
		SimpleDateFormat formatter = new SimpleDateFormat(prm_pattern);
		try{
		return formatter.parse(prm_Date);
		} catch(ParseException e){
			// ignore the error and return null directly
		}
		return null;
	}
	
	/**
	 * Change date to String with customized pattern
	 * @param date
	 * @param prm_pattern
	 * @return
	 */
	public static String formateDate2String(Date date, String prm_pattern){
		SimpleDateFormat formatter = new SimpleDateFormat(prm_pattern);		
		return formatter.format(date);
	}	
	
	/**
	 * Get After date
	 * @param prm_date
	 * @param prm_iAfterDay
	 * @return
	 */
	public static String afterDate(String prm_date, int prm_iAfterDay) {
				
		// prm_date must start with yyyyMMdd digits. Adding days past a month or year end rolls the
		// month and year forward, and a negative count moves back.
		Calendar cal = Calendar.getInstance();
		cal.set(Integer.parseInt(prm_date.substring(0, 4)), Integer
				.parseInt(prm_date.substring(4, 6)) - 1, Integer
				.parseInt(prm_date.substring(6, 8)));
		cal.add(Calendar.DATE, prm_iAfterDay);

		// Zero padding keeps the result in yyyyMMdd form, so it can be passed back into afterDate.
		String sRetYear = StringUtils.zeroFormat(cal.get(Calendar.YEAR), 4);
		String sRetMonth = StringUtils.zeroFormat(cal.get(Calendar.MONTH) + 1, 2);
		String sRetDay = StringUtils.zeroFormat(cal.get(Calendar.DATE), 2);

		return sRetYear + sRetMonth + sRetDay;

	}
	
	/**
	 * Switch to sql Date
	 * @param date
	 * @return
	 */
	public static java.sql.Date convertDate(Date date) {
        // java.sql.Date is different from java.util.Date
        return (date == null) ? null : new java.sql.Date(date.getTime());
    }
	
	/**
	 * Six months after the current date
	 * @return
	 */
	public static Date getHalfYearBeforeCur() {

		Calendar cal = getCurrentAsiaCal();
		// Moves six months forward from now. If the target month is shorter, the day is clamped to
		// that month's last day.
		cal.add(Calendar.MONTH, +6);

		Date date = cal.getTime();
		return date;

	}	
	
	
	public static boolean isDate(String dateStr) {  
        boolean returnB = true;
        // Lenient parsing: out-of-range fields roll over, and text after a parsable date is
        // ignored. Only input whose start does not parse returns false.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        try {  
         sdf.parse(dateStr);  
        } catch (ParseException e) {  
        	returnB =  false;
        }  
        return returnB;
    } 
	
	/**
	 * Input and output both use dd/MM/yyyy. A null or unparseable input returns null.
	 */
	public static String addDay(String strDate, int rd) {

		if(strDate == null){
			return null;
		}
		try {
			SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
			Date date = formatter.parse(strDate);
			GregorianCalendar calendar = new GregorianCalendar();
			calendar.setTime(date);
			calendar.add(GregorianCalendar.DATE, rd);
			date = calendar.getTime();
			return formatter.format(date);
		} catch (ParseException e) {
			// ignore the error and return null directly
		}
		return null;
	}
	
	public static Date addDay(Date date, int rd) {
		
		if(date == null){
			return null;
		}
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTime(date);
		calendar.add(GregorianCalendar.DATE, rd);
		date = calendar.getTime();
		return date;

	}
	
	public static String getCurrentDateStrForValidity(){
		Date currentDate = getCurrentAsiaDateObj();
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		String currentDateStr = sdf.format(currentDate);
		return currentDateStr;
	}
	
    public static String getDefaultDateStrEmailTimeStamp()
    {
        Date d = getCurrentAsiaDateObj();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HHmmss");    
        String dateStr = formatter.format(d);
        return dateStr;
    }
    
	/**
	 * Format date to just the date as yyyy/MM/dd
	 * 
	 * @param date
	 * @return
	 */
	public static String formatDate(Date date) {
		String returnDateStr = null;
		if (date == null) {
			return null;
		}
		try {
			// formatter the format
			SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy/MM/dd");
			returnDateStr = dateTimeFormat.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnDateStr;
	}
 
	/**
	 * Format date to date time as yyyy/MM/dd HH:mm:ss
	 * 
	 * @param date
	 * @return
	 */
	public static String formatDatetime(Date date) {
		String returnDateStr = null;
		if (date == null) {
			return null;
		}
		try {
			// formatter the format
			SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
					"yyyy/MM/dd HH:mm:ss");
			returnDateStr = dateTimeFormat.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnDateStr;
	}
	
	
	/**
	 * Get the difference of two dates excluding the Sat and Sun
	 * 
	 * @param calStart Start date
	 * @param calEnd End date
	 * @return the num of days
	 */
	public static int getDayDiffExcludeSatAndSun(Calendar calStart, Calendar calEnd) {
		// Clones are used so the caller's calendars are not changed. All time fields are zeroed so
		// that only the calendar day counts.
		Calendar start = (Calendar) calStart.clone();
		start.set(Calendar.AM_PM, Calendar.AM);
		start.set(Calendar.HOUR, 0);
		start.set(Calendar.HOUR_OF_DAY, 0);
		start.set(Calendar.MINUTE, 0);
		start.set(Calendar.SECOND, 0);
		start.set(Calendar.MILLISECOND, 0);
		
		Calendar end = (Calendar) calEnd.clone();
		end.set(Calendar.AM_PM, Calendar.AM);
		end.set(Calendar.HOUR, 0);
		end.set(Calendar.HOUR_OF_DAY, 0);
		end.set(Calendar.MINUTE, 0);
		end.set(Calendar.SECOND, 0);
		end.set(Calendar.MILLISECOND, 0);
		
		int diff = getDayDiff(start, end);
		// A difference of zero or less returns 0. This also keeps the loop below from stepping
		// forward past an end that lies before the start.
		if(diff <= 0){
			return 0;
		}
		
		int count = 0;
		// Counts the days in (start, end]: the start day is excluded and the end day is included.
		// Saturdays and Sundays are skipped. For example, Friday to the next
		// Monday gives 1. The count is capped at 10000.
		while(!start.equals(end)){
			start.add(Calendar.DAY_OF_MONTH, 1);
			if(start.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || start.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY){
				continue;
			}
			count ++;
			if(count >= 10000)
				break;
		}
		return count;
	}
	
	/**
	 * Get the difference of start and end days 
	 * 
	 * @param calStart Start date
	 * @param calEnd End date
	 * @return the num of days
	 */
	public static  int getDayDiff(Calendar calStart, Calendar calEnd) {

		Calendar start = (Calendar) calStart.clone();
		Calendar end = (Calendar) calEnd.clone();
		// initialize HH:mm:ss for compute
		start.set(start.get(Calendar.YEAR), start.get(Calendar.MONTH),
				start.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
		start.set(Calendar.MILLISECOND, 0);
		end.set(end.get(Calendar.YEAR), end.get(Calendar.MONTH),
				end.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
		end.set(Calendar.MILLISECOND, 0);

		// Both sides are at midnight. For example, 259,200,000 ms / 86,400,000 = 3. The result is
		// negative when end is before start.
		return (int) ((end.getTimeInMillis() - start.getTimeInMillis()) / DAY_MILLSECONDS);
		


	}
	
	/**
	 * One day before this Date. sample: current 2017/8/25 08:00:00, will return 2017/8/24 00:00:00.000 
	 * @return
	 */
	public static Date getTheDayBeforeBegin() {

		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, -1);
		
		cal.set(Calendar.AM_PM, Calendar.AM);
		cal.set(Calendar.HOUR, 0);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		

		Date date = cal.getTime();
		return date;

	}

	/**
	 * One day before this Date. sample: current 2017/8/25 08:00:00, will return 2017/8/24 23:59:59.999 
	 * @return
	 */
	public static Date getTheDayBeforeEnd() {

		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, -1);
		
		// Uses the last millisecond of the day, so together with getTheDayBeforeBegin it covers
		// the whole previous day inclusively.
		cal.set(Calendar.HOUR_OF_DAY, 23);
		cal.set(Calendar.MINUTE, 59);
		cal.set(Calendar.SECOND, 59);
		cal.set(Calendar.MILLISECOND, 999);

		Date date = cal.getTime();
		return date;

	}	
	

	
	public static int getDayDiff(Date startDate, Date endDate) {

		int diffDays = 0;
		try {
			Calendar start = Calendar.getInstance();
			start.setTime(startDate);

			Calendar end = Calendar.getInstance();
			end.setTime(endDate);

			// Equal instants give 0, and a start after end gives -1. A null date throws inside
			// setTime, which is caught below, so the method returns 0.
			if (end.equals(start)) {
				return diffDays;
			} else if(start.after(end)) {
				return -1;
			}else {
				diffDays = getDayDiff(start, end);
			}

		} catch (Exception e) {

			e.printStackTrace();
		 
		}

		return diffDays;
	}
	


}
