/*
 * Broadcasts the value of the HA singleton timer service to a JGroups cluster. It first checks in
 * the server's service container that the singleton service exists, is UP and has a value. It then
 * looks up SysConfigSB through JNDI to read the CLUSTER_NAME property, joins that cluster on a
 * fresh channel, sends the value as one message and closes the channel.
 */
package com.solbeza.emasia.webquote.utilities.schedule;

import com.solbeza.emasia.webquote.exception.WebQuoteException;
import com.solbeza.emasia.webquote.utilities.common.SysConfigSB;

import java.util.logging.Logger;

import javax.naming.InitialContext;

import org.jboss.as.server.CurrentServiceContainer;
import org.jboss.msc.service.ServiceController;
import org.jgroups.JChannel;
import org.jgroups.Message;

/**
 * Cluster Timer Service
 * 
 * Sends the HA singleton timer service value to the cluster so the
 * scheduled tasks get updated.
 * 
 */
public class ClusterTimerService {
	private final static Logger LOGGER = Logger.getLogger(ClusterTimerService.class.getSimpleName());

	public static void updateTaskService() throws WebQuoteException {
		JChannel channel = null;
		try {
			ServiceController<?> service = CurrentServiceContainer.getServiceContainer().getService(HATimerService.SINGLETON_SERVICE_NAME);
			// All three checks must pass, or nothing is sent and the error reaches the catch
			// below.
			if (service == null || !ServiceController.State.UP.equals(service.getState()) || service.getValue() == null) {
				String data = (service == null) ? "service == null" : service.getState() + "service.getValue()";
				throw new WebQuoteException("wq.error.129", new Object[] { data });
			}

			LOGGER.info("Service value : " + service.getValue());

			InitialContext ic = new InitialContext();
			SysConfigSB sysconfigSB = (SysConfigSB) ic.lookup(HATimerService.getSysConfigSBJndi());
			channel = new JChannel();
			String clusterName = sysconfigSB.getProperyValue("CLUSTER_NAME");
			channel.connect(clusterName);
			// A null destination sends the message to every member of the cluster.
			channel.send(new Message(null, null, service.getValue()));
			channel.close();
			LOGGER.info("Update Task: cluster message has sent to: " + clusterName);
		} catch (Exception ex) {
			// Every failure, including the WebQuoteException above, is rewrapped here; an open
			// channel is closed.
			if (channel != null) {
				channel.close();
			}
			throw new WebQuoteException(ex);
		}
	}
}
