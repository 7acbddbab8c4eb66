/*
 * Wraps the scheduler in a JBoss MSC service. start looks SchedulerSB up by its global JNDI name
 * and restarts its timers; stop clears the flag and stops them; getValue answers only between the
 * two.
 */
package com.solbeza.emasia.webquote.utilities.schedule;

import com.solbeza.emasia.webquote.utilities.common.SysConfigSB;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.jboss.msc.service.Service;
import org.jboss.msc.service.ServiceName;
import org.jboss.msc.service.StartContext;
import org.jboss.msc.service.StartException;
import org.jboss.msc.service.StopContext;

/**
 * The timer service: an MSC service that the deployment installs (HATimerServiceActivator). Its
 * value is this node's name; starting it starts the scheduler's timers, stopping it stops them.
 */
public class HATimerService implements Service<String> {

	public static final ServiceName SINGLETON_SERVICE_NAME = ServiceName.JBOSS.append("webquote", "ha", "timer");

	/** The global JNDI prefix of this module's beans: the EAR is WebQuote, this jar WQ_EJB_Utilities. */
	static final String JNDI_PREFIX = "java:global/WebQuote/WQ_EJB_Utilities/";

	/**
	 * Volatile so that a change made in start or stop is seen by a getValue call on another
	 * thread.
	 */
	private volatile boolean started;

	public static String getSysConfigSBJndi() {
		return JNDI_PREFIX + "SysConfigSB!" + SysConfigSB.class.getName();
	}

	static String getSchedulerSBJndi() {
		return JNDI_PREFIX + "SchedulerSB!" + SchedulerSB.class.getName();
	}

	@Override
	public String getValue() {
		if (!started) {
			throw new IllegalStateException("The timer service is not started");
		}
		// Null when the jboss.node.name system property is not set.
		return System.getProperty("jboss.node.name");
	}

	@Override
	public void start(StartContext context) throws StartException {
		try {
			((SchedulerSB) InitialContext.doLookup(getSchedulerSBJndi())).restartTimers();
		} catch (NamingException e) {
			throw new StartException("Could not start the scheduler", e);
		}
		// Set only after restartTimers returns, so a failed lookup or restart leaves the service
		// reporting that it is not started.
		started = true;
	}

	@Override
	public void stop(StopContext context) {
		// Cleared before the timers are stopped, so getValue fails from here on even if the lookup
		// for stopAll then throws.
		started = false;
		try {
			((SchedulerSB) InitialContext.doLookup(getSchedulerSBJndi())).stopAll();
		} catch (NamingException e) {
			throw new IllegalStateException("Could not stop the scheduler", e);
		}
	}
}
