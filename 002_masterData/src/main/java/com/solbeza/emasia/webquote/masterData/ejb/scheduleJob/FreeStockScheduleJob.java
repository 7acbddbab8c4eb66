/*
 * Stateless timer job that loads the FREE_STORE feed through StandardJob's shared
 * loading-and-schedule machinery. executeTask tags the run and calls run(), logging any failure
 * instead of rethrowing it. loadingAction builds the file context and starts loading. transfer
 * turns the raw lines into objects through the inherited free-stock converter. merge hands those
 * objects, together with this instance's errorList, to MasterDataSB.mergeFreeStock.
 */
package com.solbeza.emasia.webquote.masterData.ejb.scheduleJob;

import com.solbeza.emasia.webquote.entity.DataSyncError;
import com.solbeza.emasia.webquote.masterData.dto.Config;
import com.solbeza.emasia.webquote.masterData.dto.FileContext;
import com.solbeza.emasia.webquote.masterData.ejb.MasterDataSB;
import com.solbeza.emasia.webquote.masterData.ejb.StandardJob;
import com.solbeza.emasia.webquote.masterData.exception.CheckedException;
import com.solbeza.emasia.webquote.utilities.MessageFormatorUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.Asynchronous;
import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.Timer;

import org.jboss.ejb3.annotation.TransactionTimeout;

@Stateless
public class FreeStockScheduleJob extends StandardJob{

	private static Logger logger = Logger.getLogger(FreeStockScheduleJob.class.getName());
	
	private String[] tables = new String[] { "FREE_STORE" };
	
	private FileContext fileCon = null;
	
	private List<DataSyncError> errorList;
	
	@EJB
	private MasterDataSB masterSB;
	
	@Override
    @Asynchronous
	@TransactionTimeout(value = 36000L, unit = TimeUnit.SECONDS)
	 public void executeTask(Timer timer)
	    {
	        try
	        {	
	        	setType("FREE_STORE");
	        	run();
	        }
	        catch (Exception e)
	        {
	        	String msg = MessageFormatorUtil.getParameterizedStringFromException(e);
	        	logger.log(Level.SEVERE, "Exception occured in FreeStockScheduleJob#executeTask for Timer: "
	            		+ timer.getInfo() + ", Task: " + getType() + ", Reason for failure: " + msg, e);
	        }
	    }
	@Override
	public void loadingAction() throws CheckedException {
		logger.log(Level.FINE, "Method call FreeStockScheduleJob#loadingAction started... ");

		// A new FileContext is built on every call, so no file state from an earlier run is
		// reused.
		fileCon =  new FileContext(tables);
		fileCon.setConfig(initCommonLoadingAndSchedule(tables));
		loadingActionLoadingAndScheduleFileContext(fileCon);
		// The list is replaced with a new empty one only after the loading call returns. merge
		// receives whichever list the field holds at the moment merge runs.
		if(errorList!=null){
			errorList.clear();
		}
		errorList= new ArrayList<DataSyncError>();
	}
	@Override
	public List<Object> transfer(List<String> dataList, Config config, String functionName, String fileName)throws CheckedException {

		// All conversion work is done by the inherited transferFreeStockLoadingAndScedule; this
		// override only forwards its arguments.
		return transferFreeStockLoadingAndScedule(dataList,  config,  functionName,  fileName);
	}
	
	@Override
	public void merge(List<Object>[] objList, String[] fileNameArray, String[] functionNameArray)
			throws CheckedException {

		masterSB.mergeFreeStock(objList, fileNameArray, functionNameArray,errorList);

	}


}
