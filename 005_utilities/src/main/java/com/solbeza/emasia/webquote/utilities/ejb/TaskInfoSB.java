package com.solbeza.emasia.webquote.utilities.ejb;

import com.solbeza.emasia.webquote.entity.TaskInfo;
import com.solbeza.emasia.webquote.utilities.common.BaseSB;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.ejb.Stateless;

import org.eclipse.persistence.exceptions.OptimisticLockException;

/**
 * Task session bean
 * 
 */
@Stateless
public class TaskInfoSB extends BaseSB<TaskInfo> implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * find all enabled tasks that do not run on all nodes
	 */
	public List<TaskInfo> findEnableTask() {
        // Single-node tasks only; the all-node ones are scheduled separately.
        String jpql = "select o from TaskInfo o where o.enable = 1 and o.allNode = 0";

        return em.createQuery(jpql, TaskInfo.class).getResultList();
	}

	/**
	 * find all enabled tasks that run on all nodes
	 */
	public List<TaskInfo> findEnableAllNodeTask() {
        String jpql = "select o from TaskInfo o where o.enable = 1 and o.allNode = 1";

        return em.createQuery(jpql, TaskInfo.class).getResultList();
	}

	@Override
	public TaskInfo update(TaskInfo task) throws OptimisticLockException { 
		task.setUpdateTime(new Date());
		task = super.update(task);
		// Flushing here makes an optimistic lock conflict surface inside this call rather than at
		// commit.
		em.flush();
		return task;
	}

	@Override
	public void create(TaskInfo task) {
		task.setCreatedTime(new Date());
		super.create(task);
	}

	public List<TaskInfo> findAll() {
		String sql = "select o from " + (TaskInfo.class).getSimpleName() + " o ";
		return em.createQuery(sql, TaskInfo.class).getResultList();
	}

    /**
     * at system start/restart, should firstly set all timer status to be "Stoped"
     */
    public void setAllStatusToStoped () {
        // Copies the current status into lastRunStatus before overwriting it; "where 1=1" hits
        // every row, enabled or not.
        String updateJpql = "update TaskInfo o set o.lastRunStatus = o.status,o.status = 'Stoped' where 1=1 ";
        em.createQuery(updateJpql).executeUpdate();
    }

}
