/*
 * Registers HATimerService under its service name, with a dependency on the JNDI binder for
 * SchedulerSB's global name. MSC therefore calls start only once the lookup inside it can succeed.
 */
package com.solbeza.emasia.webquote.utilities.schedule;

import org.jboss.as.naming.deployment.ContextNames;
import org.jboss.msc.service.ServiceActivator;
import org.jboss.msc.service.ServiceActivatorContext;

/**
 * Installs HATimerService when the deployment starts, once SchedulerSB is bound in JNDI
 * (META-INF/services/org.jboss.msc.service.ServiceActivator).
 */
public class HATimerServiceActivator implements ServiceActivator {

	@Override
	public void activate(ServiceActivatorContext context) {
		context.getServiceTarget().addService(HATimerService.SINGLETON_SERVICE_NAME, new HATimerService())
				.addDependency(ContextNames.bindInfoFor(HATimerService.getSchedulerSBJndi()).getBinderServiceName())
				.install();
	}
}
