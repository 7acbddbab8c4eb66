/*
 * Runs database-configured tasks as EJB calendar timers in a singleton bean. Each timer carries
 * its TaskInfo as info. On timeout, scheduler reloads the row, cancels the timer if the task was
 * disabled, and otherwise looks up the task class name in JNDI as an IScheduleTask and runs it; it
 * then saves the status through TaskInfoSB. restartTimers cancels every timer and then starts the
 * enabled single-node tasks, while updateAllNodeTimer cancels every timer and then starts the
 * enabled all-node tasks.
 */
package com.solbeza.emasia.webquote.utilities.schedule;

import com.solbeza.emasia.webquote.entity.TaskInfo;
import com.solbeza.emasia.webquote.utilities.ejb.TaskInfoSB;
import com.solbeza.emasia.webquote.utilities.util.QuoteUtil;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.ScheduleExpression;
import javax.ejb.Singleton;
import javax.ejb.Timeout;
import javax.ejb.Timer;
import javax.ejb.TimerConfig;
import javax.ejb.TimerService;
import javax.naming.InitialContext;

import org.jboss.logging.Logger;

@Singleton
public class SchedulerSB implements Serializable{
	
	private static final long serialVersionUID = 1682849496034356707L;
	
	private static final Logger LOG = Logger.getLogger(SchedulerSB.class.getName()); 
	
	/**
	 * Timers are created through this service, and getTimers and stopAll read them back from it.
	 */
	@Resource
	private TimerService timerService;
	

	@EJB
	private TaskInfoSB taskInfoSB; 
	
	
    /**
     * Returns null when the jboss.node.name property is unset; createTimer stores this value on
     * the task.
     */
    private String getNodeName(){
        return System.getProperty("jboss.node.name");
    }   
	   

	/**
	 * Scheduler
	 * 
	 * @param timer
	 */
    @Timeout
    public void scheduler(Timer timer) {
        // This is the TaskInfo that was passed to TimerConfig when the timer was made; a timer
        // with no info is cancelled below.
        TaskInfo ti = (TaskInfo)timer.getInfo();
        try {
            if(null != ti){
                LOG.info("\n\n\n---HATimeout TaskId: "+ti.getId()+" TaskName: "+ti.getTaskName()+" \n\n\n");
                // Reloads the row, so a task disabled in the database after its timer started is
                // seen here.
                ti = taskInfoSB.find(ti.getId());
                if(!ti.getEnable()){
                	timer.cancel();
                	ti.setLastRunStatus("canceled by db");
                	ti.setStatus("Stoped");
                }else{
                    ti.setNextTimeout(timer.getNextTimeout());
                    // If the lookup or the task throws, the catch replaces normal with error, and
                    // the row is still saved below.
                    ti.setLastRunStatus("normal");
                    // The task class name is used as a JNDI name, and the bean found there must
                    // implement IScheduleTask.
                    IScheduleTask batchTask = (IScheduleTask)InitialContext.doLookup(ti.getTaskClassName());
                    batchTask.executeTask(timer);
                    LOG.info("HATimeout: " + ti.getTaskClassName());
                }
            }else{
            	timer.cancel();
            }
        } catch (Exception e) {
        	if(ti!=null){
        		ti.setLastRunStatus("error");
        	}
            // Only the message is logged, not the stack trace, and the exception is not rethrown.
            LOG.error("---HATimeout error---"+e.getMessage());
        }
        // Reached on the disabled, run and failed paths alike, so each of them saves status and
        // update time.
        if(ti!=null){
            taskInfoSB.update(ti);
        }
    }
	
	
	
	/**
	 * stop all timer.
	 */
	public void stopAll(){
		LOG.info("---call stop all timer----");
		try {
			// Statuses in the table are reset only when at least one timer existed; with none, the
			// rows stay as they are.
			if (timerService != null && !timerService.getTimers().isEmpty()) {
				for (Timer timer : timerService.getTimers()) {
					LOG.info("------------Stop  HASingleton timer: " + timer.getInfo()
					+ "\nTimezone: " + timer.getSchedule().getTimezone());
					timer.cancel();
				}
				taskInfoSB.setAllStatusToStoped();
			}
		} catch (Exception e) {
			throw e;
		}
	}

	public Collection<Timer> getTimers(){
		return timerService.getTimers();
	}
	

	/**
	 * start all timer
	 */
	public void start() {
		try {
            ///firstly, set all timers to be "Stoped" status in table "TaskInfo"
			taskInfoSB.setAllStatusToStoped();
			
			// Only enabled tasks with allNode = 0 get timers here; all-node tasks are started by
			// startAllNodeTimer.
			List<TaskInfo> tis = taskInfoSB.findEnableTask();
			for(TaskInfo info : tis){
				// A task whose timer cannot be created is logged and the next one is still started.
				try {
					createTimer(info);
				} catch (Exception e) {
					LOG.error("---init timer error: " + info + " " + e.getMessage());
				}
			}
		} catch (Exception e) {
			// A failure of the status reset or the task query is only logged, so startup continues
			// without timers.
			LOG.error("---init timer error: " + e.getMessage());
		}
	}


	/**
	 * create timer
	 * @param info
	 */
    private void createTimer(TaskInfo info) {
        try {
        	
    		// Because the persistent flag is false, the timer does not survive a server restart,
    		// and start rebuilds it from the table.
    		TimerConfig timerConfig = new TimerConfig(info, false);
    		ScheduleExpression se = getScheduleExpression(info);
    		
			Timer timer = timerService.createCalendarTimer(se, timerConfig);
			info.setNextTimeout(timer.getNextTimeout());
			info.setNode(this.getNodeName());	
			info.setStatus("Create");
			
            LOG.info("---[create timer successful:]----\n" + info);
        } catch (Exception e) {
            throw e;
        }
        // Skipped when timer creation throws; otherwise it saves the Create status, node name and
        // next timeout.
        taskInfoSB.update(info);
    }

	/**
	 * update then start timer  
	 */	
	public void updateAllNodeTimer(){
		// stopAll cancels every timer of this bean, including single-node ones, but only all-node
		// tasks are recreated here.
		stopAll();
		startAllNodeTimer();
	}	
	
	/**
	 * start timer  
	 */	
	public void startAllNodeTimer(){

		// Unlike createTimer, this leaves node, status and next timeout unsaved, and a task that
		// fails stops the loop for the tasks after it.
		List<TaskInfo> tis = taskInfoSB.findEnableAllNodeTask();
		for(TaskInfo info : tis){

    		TimerConfig timerConfig = new TimerConfig(info, false);
    		ScheduleExpression se = getScheduleExpression(info);
    		
			timerService.createCalendarTimer(se, timerConfig);
            LOG.info("---[startAllNodeTimer successful:]----\n" + info);

		}
		
	}

	
	/**
	 * get schedule
	 * @param taskInfo
	 * @return
	 */
	private ScheduleExpression getScheduleExpression(TaskInfo taskInfo) {
		// Fields left empty keep the defaults noted beside each call, and no timezone is set. For
		// example, hour 2 with every other field empty gives second 0, minute 0, hour 2 on every
		// day, so the timer fires daily at 02:00:00.
		ScheduleExpression scheduExp = new ScheduleExpression();
		if (null != taskInfo.getStartTime()) {
			scheduExp.start(taskInfo.getStartTime());
        }
		if (null != taskInfo.getEndTime()) {
			scheduExp.end(taskInfo.getEndTime());
        }
		if (!QuoteUtil.isEmpty(taskInfo.getSecond())) {
			scheduExp.second(taskInfo.getSecond()); // default "0"
		}
		if (!QuoteUtil.isEmpty(taskInfo.getMinute())) {
			scheduExp.minute(taskInfo.getMinute()); // default "0"
		}
		if (!QuoteUtil.isEmpty(taskInfo.getHour())) {
			scheduExp.hour(taskInfo.getHour()); // default "0"
		}
		if (!QuoteUtil.isEmpty(taskInfo.getDayOfMonth())) {
			scheduExp.dayOfMonth(taskInfo.getDayOfMonth()); // default "*"
		}
		if (!QuoteUtil.isEmpty(taskInfo.getMonth())) {
			scheduExp.month(taskInfo.getMonth()); // default "*"
		}
		if (!QuoteUtil.isEmpty(taskInfo.getYear())) {
			scheduExp.year(taskInfo.getYear());
		}
		if (!QuoteUtil.isEmpty(taskInfo.getDayOfWeek())) {
			scheduExp.dayOfWeek(taskInfo.getDayOfWeek());// default "*"
		}
		return scheduExp;
	}
	
	/**
	 * at system startup
	 */
	public void restartTimers() {
		// stopAll runs first so that start does not create a second timer for a task that still
		// has one.
		stopAll();
		start();
	}

}
