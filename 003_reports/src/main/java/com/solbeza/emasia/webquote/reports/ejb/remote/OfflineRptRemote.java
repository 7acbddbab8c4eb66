package com.solbeza.emasia.webquote.reports.ejb.remote;

public interface OfflineRptRemote {
	/**
	 * execute specified offline task
	 * 
	 * @param offlineTaskId
	 */
	public int executeTask(long offlineTaskId);

}
