/*
 * Reads a text file at a full path as UTF-8 and returns its lines in order, through one shared
 * instance. The path is first checked with FileUtils.isFile, and the reader comes from
 * FileUtils.readFile. Both readers are closed in finally, whether reading succeeds or not.
 */
package com.solbeza.emasia.webquote.masterData.kit;

import com.solbeza.emasia.webquote.exception.WebQuoteRuntimeException;
import com.solbeza.emasia.webquote.masterData.exception.IOInteractException;
import com.solbeza.emasia.webquote.masterData.util.FileUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

public class TxtLoadingUnit {

	private static Logger logger = Logger.getLogger(TxtLoadingUnit.class.getName());
	
	/**
	 * Loaded only when getInstance first runs, so class initialization builds the instance lazily
	 * and once.
	 */
	static class TxtLoadingUnitHolder {
		static TxtLoadingUnit unit = new TxtLoadingUnit();
	}

	public static TxtLoadingUnit getInstance() {
		return TxtLoadingUnitHolder.unit;
	}

	private TxtLoadingUnit() {
	}
	
	public List<String> convertTxt2Java(String fullPath) throws IOInteractException, IOException{
		if(!FileUtils.isFile(fullPath)){
			throw new IOInteractException("wq.error.20069",
					new WebQuoteRuntimeException());
		}
		
		InputStreamReader isr = FileUtils.readFile(fullPath,"UTF-8");
		BufferedReader br = new BufferedReader(isr);
		String data = null;
		List<String> holdingList = new ArrayList<String>();
		try {
			// readLine drops the line endings, and an empty file gives an empty list.
			while ((data = br.readLine()) != null) {
				holdingList.add(data);
			}
		} catch (IOException e) {
			throw new IOInteractException("wq.error.20070 on file path: "+fullPath,e);
		} finally {
			try {
				if (br != null) {
					br.close();
				}
				if (isr != null) {
					isr.close();
				}
			} catch (IOException e) {
				throw e;
			}
		}
		return holdingList;
	}
}
