/*
 * Stateless task bean whose run releases one permit on a shared static semaphore, so a scheduler
 * test can acquire permits to wait for and count runs.
 */
package com.solbeza.emasia.webquote.utilities.schedule;

import java.util.concurrent.Semaphore;

import javax.ejb.Stateless;
import javax.ejb.Timer;

/**
 * A task bean for the scheduler tests: counts its runs.
 */
@Stateless
public class ProbeTask implements IScheduleTask {

	static final Semaphore RUNS = new Semaphore(0);

	@Override
	public void executeTask(Timer timer) {
		RUNS.release();
	}
}
