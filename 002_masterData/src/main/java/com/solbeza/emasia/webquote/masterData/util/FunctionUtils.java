/*
 * Static helpers for batch counting, a running sequence counter, array concatenation, reading a
 * two-character field that follows a date in a path, and splitting delimited lines into lists
 * through StringUtils. The only shared state is two static fields: the batch size that
 * getBatchSize and getTotalBatchTimes read, and the counter that getSeq advances.
 */
package com.solbeza.emasia.webquote.masterData.util;

import java.util.ArrayList;
import java.util.List;

public class FunctionUtils {
	
	static int batchSize = 100;
	
	public static int getBatchSize() {
		return batchSize;
	}

	/***
	 * Get the whole batch times
	 */
	public static int getTotalBatchTimes(int totalDataNum){
		// Integer division plus one, so 250 items with a batch size of 100 give 3, and 200 items
		// also give 3.
		return totalDataNum/batchSize+1;
	}
	private static int seq = 1; //初始化静态变量  
	  
    public static int getSeq(){          
        // Post-increment returns the current value and then advances it, so the calls return 1, 2,
        // 3 and so on.
        return seq++;  
    } 
	
	public static String[] arrayComposite(String[] first,String[] second){
		int al = first.length;
		int bl = second.length;
		// The result holds every element of first, followed by every element of second, in order.
		String[] result = new String[al+bl];
		for(int i = 0 ;i < first.length ;i++){
			result[i] = first[i];
		}
		for(int j = 0;j < second.length;j ++){
			result[al+j] = second[j];
		}
		return result;
	}

	public static String parseSequence(String date,String fullPath){
		String retVal = null;
		int index = fullPath.indexOf(date);
		if(index != -1){
			// Skips eight characters from the start of the match and then takes the next two, so
			// at least ten characters must follow the match's start or substring throws.
			index += 8;
			retVal = fullPath.substring(index,index+2);
		}
		return retVal;
	}
	
	public static List splitLineData(String orgLine){
		String[] dataStaff = StringUtils.splitStringToArray(orgLine,"|");
		List lstItem = new ArrayList();
		for(int j=0; j<dataStaff.length;j++){
		     // Both branches add the same element, so every split piece is copied in order.
		     if(j != 0){
		    	 lstItem.add(dataStaff[j]);
		     }else
		    	 lstItem.add(dataStaff[j]);
		}
		return lstItem;
	}
	
	public static List splitLineData(String orgLine,String delimiter){
		String[] dataStaff = StringUtils.splitStringToArray(orgLine,delimiter);
		List lstItem = new ArrayList();
		for(int j=0; j<dataStaff.length;j++){
		     if(j != 0){
		    	 lstItem.add(dataStaff[j]);
		     }else
		    	 lstItem.add(dataStaff[j]);
		}
		return lstItem;
	}
	
	public static List<String> splitLineData(String orgLine,String delimiter,boolean delim){
		String[] dataStaff = StringUtils.splitStringToArray(orgLine,delimiter,delim);
		List<String> lstItem = new ArrayList<String>();
		for(int j=0; j<dataStaff.length;j++){
		     if(j != 0){
		    	 lstItem.add(dataStaff[j]);
		     }else
		    	 lstItem.add(dataStaff[j]);
		}
		return lstItem;
	}
	
	public static List<String> splitLineDataWithoutTrim(String orgLine,String delimiter,boolean delim){
		String[] dataStaff = StringUtils.splitStringToArrayWithOutTrim(orgLine,delimiter,delim);
		List<String> lstItem = new ArrayList<String>();
		for(int j=0; j<dataStaff.length;j++){
		     if(j != 0){
		    	 lstItem.add(dataStaff[j]);
		     }else
		    	 lstItem.add(dataStaff[j]);
		}
		return lstItem;
	}

	/***
	 * Get detail commit batch num
	 */
	public static Integer[] getAllCommitBatchNum(int total,int batchSize){
		// The parameter hides the static field, so the caller's value is used. For total 250 and
		// batch size 100, times is 2 and the result is [100, 200], with the last 50 not listed. A
		// batch size of zero throws ArithmeticException.
		int times = total/batchSize ;
		Integer[] nums = new Integer[times];
		for(int j=0;j<times;j++){
			nums[j] = batchSize * (j+1);
		}
		return nums;
	}
}
