/*
 * Integration tests that run inside a deployed enterprise archive, which also holds ProbeTask, and
 * check how SchedulerSB turns TaskInfo rows into EJB timers. Each test stores tasks through
 * TaskInfoSB, asks SchedulerSB to rebuild its timers, then checks the live timers and the rows the
 * scheduler updates. Tasks are matched to timers through the TaskInfo carried as timer info. Every
 * task is disabled through Fixture so that later restarts find nothing left to schedule.
 */
package com.solbeza.emasia.webquote.utilities.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.solbeza.emasia.webquote.entity.TaskInfo;
import com.solbeza.emasia.webquote.it.Deployments;
import com.solbeza.emasia.webquote.it.Fixture;
import com.solbeza.emasia.webquote.utilities.ejb.TaskInfoSB;

import java.util.concurrent.TimeUnit;

import javax.ejb.EJB;
import javax.ejb.Timer;

import org.jboss.arquillian.container.test.api.Deployment;
import org.jboss.arquillian.junit.Arquillian;
import org.jboss.shrinkwrap.api.spec.EnterpriseArchive;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(Arquillian.class)
public class SchedulerSBTest {

	@Deployment
	public static EnterpriseArchive deployment() {
		return Deployments.ear(SchedulerSBTest.class, ProbeTask.class);
	}

	@EJB(lookup = Deployments.GLOBAL + "WQ_EJB_Utilities/TaskInfoSB")
	private TaskInfoSB taskInfoSB;

	@EJB(lookup = Deployments.GLOBAL + "WQ_EJB_Utilities/SchedulerSB")
	private SchedulerSB schedulerSB;

	@EJB(lookup = Deployments.FIXTURE)
	private Fixture fixture;

	private TaskInfo newTask(String name, boolean allNode) {
		TaskInfo task = new TaskInfo();
		task.setTaskName(name);
		// The task class is named as a global bean lookup with a bean!interface view, so the
		// scheduler runs ProbeTask through IScheduleTask.
		task.setTaskClassName(Deployments.GLOBAL + "tests/ProbeTask!" + IScheduleTask.class.getName());
		task.setEnable(true);
		task.setAllNode(allNode);
		// With wildcards in second, minute and hour, the task is due every second, so two runs fit
		// well inside the 15 second waits below.
		task.setSecond("*");
		task.setMinute("*");
		task.setHour("*");
		taskInfoSB.create(task);
		return task;
	}

	private boolean hasTimer(TaskInfo task) {
		for (Timer timer : schedulerSB.getTimers()) {
			// The cast assumes every timer of SchedulerSB carries a TaskInfo, and ids are compared
			// rather than instances.
			if (task.getId().equals(((TaskInfo) timer.getInfo()).getId())) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void enabledTaskRunsItsBeanUntilDisabledInTheDatabase() throws Exception {
		TaskInfo task = newTask("probe", false);
		schedulerSB.restartTimers();
		assertTrue(hasTimer(task));
		// Two permits within 15 seconds show that the timer fires more than once, not just a
		// single time.
		assertTrue(ProbeTask.RUNS.tryAcquire(2, 15, TimeUnit.SECONDS));

		TaskInfo saved = taskInfoSB.find(task.getId());
		assertEquals("Create", saved.getStatus());
		assertEquals(System.getProperty("jboss.node.name"), saved.getNode());
		assertEquals("normal", saved.getLastRunStatus());
		assertNotNull(saved.getNextTimeout());

		// Disabled by SQL just after a run: the next timeout cancels the timer and does not run the task.
		ProbeTask.RUNS.drainPermits();
		// Waiting for a fresh run starts the disable at the beginning of a one-second gap before
		// the next timeout.
		assertTrue(ProbeTask.RUNS.tryAcquire(15, TimeUnit.SECONDS));
		Thread.sleep(300);
		fixture.disableTask(task.getId());
		long end = System.currentTimeMillis() + 15000;
		// Cancellation happens only on a later timeout, so the status is polled every 200 ms for
		// up to 15 seconds.
		while (!"canceled by db".equals(taskInfoSB.find(task.getId()).getLastRunStatus()) && System.currentTimeMillis() < end) {
			Thread.sleep(200);
		}
		saved = taskInfoSB.find(task.getId());
		assertEquals("canceled by db", saved.getLastRunStatus());
		assertEquals("Stoped", saved.getStatus());
		assertTrue(!hasTimer(task));
		// Any run after the disable would have released a permit, so zero means the task did not
		// run again.
		assertEquals(0, ProbeTask.RUNS.availablePermits());
	}

	@Test
	public void updateAllNodeTimerKeepsOnlyAllNodeTasksAndABadScheduleStopsNoOtherTask() {
		TaskInfo bad = newTask("bad", false);
		// Hour 25 is outside 0 to 23, so this task cannot be scheduled, and the checks below show
		// that the other tasks still get timers.
		bad.setHour("25");
		taskInfoSB.update(bad);
		TaskInfo single = newTask("single", false);
		TaskInfo allNode = newTask("allNode", true);
		schedulerSB.restartTimers();
		assertTrue(hasTimer(single) && !hasTimer(allNode));

		// Switching to all-node mode drops the timer of the single-node task and marks it Stoped,
		// then adds a timer for the all-node task.
		schedulerSB.updateAllNodeTimer();
		assertTrue(!hasTimer(single) && hasTimer(allNode));
		assertEquals("Stoped", taskInfoSB.find(single.getId()).getStatus());

		schedulerSB.stopAll();
		assertTrue(schedulerSB.getTimers().isEmpty());
		fixture.disableTask(single.getId());
		fixture.disableTask(allNode.getId());
		fixture.disableTask(bad.getId());
	}
}
