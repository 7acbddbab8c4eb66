/*
 * Checks that ClusterTimerService.updateTaskService sends this node's name to the cluster named by
 * the current CLUSTER_NAME setting. It also checks that the call fails with wq.error.129 while the
 * HA timer singleton service is stopped. Each test restores the setting or the service mode in a
 * finally block so later tests see the default state.
 */
package com.solbeza.emasia.webquote.utilities.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.solbeza.emasia.webquote.exception.WebQuoteException;
import com.solbeza.emasia.webquote.it.Deployments;
import com.solbeza.emasia.webquote.it.Fixture;
import com.solbeza.emasia.webquote.utilities.common.SysConfigSB;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.ejb.EJB;

import org.jboss.arquillian.container.test.api.Deployment;
import org.jboss.arquillian.junit.Arquillian;
import org.jboss.as.server.CurrentServiceContainer;
import org.jboss.msc.service.ServiceController;
import org.jboss.shrinkwrap.api.asset.StringAsset;
import org.jboss.shrinkwrap.api.spec.EnterpriseArchive;
import org.jboss.shrinkwrap.api.spec.WebArchive;
import org.jgroups.JChannel;
import org.jgroups.Message;
import org.jgroups.ReceiverAdapter;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(Arquillian.class)
public class ClusterTimerServiceTest {

	@Deployment
	public static EnterpriseArchive deployment() {
		EnterpriseArchive ear = Deployments.ear(ClusterTimerServiceTest.class);
		// The manifest dependencies give the test war the JBoss MSC and server modules that
		// CurrentServiceContainer needs.
		ear.getAsType(WebArchive.class, "tests.war")
				.addAsManifestResource(new StringAsset("Dependencies: org.jboss.msc, org.jboss.as.server\n"), "MANIFEST.MF");
		return ear;
	}

	@EJB(lookup = Deployments.GLOBAL + "WQ_EJB_Utilities/SysConfigSB")
	private SysConfigSB sysConfigSB;

	@EJB(lookup = Deployments.FIXTURE)
	private Fixture fixture;

	@Test
	public void updateTaskServiceSendsTheNodeNameToTheClusterNamedNow() throws Exception {
		// The setting, read once, then changed in the database: the next call sends to the new name.
		String cluster = "webquote" + System.nanoTime();
		// Precondition: the default setting is in place before it is changed.
		assertEquals("webquote", sysConfigSB.getProperyValue("CLUSTER_NAME"));
		fixture.execute("UPDATE SYS_CONFIG SET PROPERTY_VALUE = ? WHERE PROPERTY_NAME = 'CLUSTER_NAME'", cluster);
		final BlockingQueue<Object> received = new ArrayBlockingQueue<Object>(10);
		// A separate JGroups member joins the new cluster name so it receives what the service
		// sends there.
		JChannel member = new JChannel();
		member.setReceiver(new ReceiverAdapter() {
			@Override
			public void receive(Message msg) {
				received.add(msg.getObject());
			}
		});
		member.connect(cluster);
		try {
			ClusterTimerService.updateTaskService();
			// poll waits up to 20 seconds and returns null on timeout, which fails the comparison.
			assertEquals(System.getProperty("jboss.node.name"), received.poll(20, TimeUnit.SECONDS));
		} finally {
			member.close();
			fixture.execute("UPDATE SYS_CONFIG SET PROPERTY_VALUE = 'webquote' WHERE PROPERTY_NAME = 'CLUSTER_NAME'");
		}
	}

	@Test
	public void updateTaskServiceRefusesWhenTheTimerServiceIsDown() throws Exception {
		ServiceController<?> service = CurrentServiceContainer.getServiceContainer().getService(HATimerService.SINGLETON_SERVICE_NAME);
		// NEVER stops the service; the loop waits at most 100 × 100 ms = 10 s for it to leave UP,
		// then goes on regardless.
		service.setMode(ServiceController.Mode.NEVER);
		for (int wait = 0; wait < 100 && service.getState() == ServiceController.State.UP; wait++) {
			Thread.sleep(100);
		}
		try {
			ClusterTimerService.updateTaskService();
			fail("the timer service is down");
		} catch (WebQuoteException e) {
			assertEquals("wq.error.129", e.getCause().getMessage());
		} finally {
			// Reactivates the service even when the test fails.
			service.setMode(ServiceController.Mode.ACTIVE);
		}
	}
}
