/*
 * Remote business view that exposes only executeTask, which returns an int.
 */
package com.solbeza.emasia.webquote.masterData.ejb.remote;

public interface MfrRemote {
	int executeTask();
}
