package com.solbeza.emasia.webquote.utilities.schedule;

import javax.ejb.Local;
import javax.ejb.Timer;

/**
 * This is the interface implemented by classes that will be used for
 * scheduling the batch jobs
 * 
 * 
 */
@Local
public interface IScheduleTask {
    /**
     * Called on each timeout with the timer whose info is the TaskInfo.
     */
    public void executeTask(Timer timer);
}
