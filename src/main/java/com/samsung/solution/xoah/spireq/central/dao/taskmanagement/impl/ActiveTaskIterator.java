/*
 * Turns an iterator over task rows into an iterator over running tasks. Each row's resourceId is
 * looked up in the manager's shared active task map. hasNext follows the rows, so next returns
 * null for a row that has no entry in the map. remove is not supported.
 */
package com.samsung.solution.xoah.spireq.central.dao.taskmanagement.impl;

import com.samsung.solutions.xoah.spireq.central.localapi.taskmanagement.IActiveTaskDao;
import com.samsung.solutions.xoah.spireq.central.localapi.taskmanagement.IActiveTaskManagerServiceDao;

import java.util.Iterator;

import net.xoaframework.scheduler.ITask;

/**
 * This class offers the possibility to iterate over the information stored in the
 * {@link IActiveTaskDao} and the active task map.
 */
public class ActiveTaskIterator implements Iterator<ITask>
{
    private IActiveTaskManagerServiceDao activeTaskManagerServiceDao;
    private Iterator<IActiveTaskDao> activeTaskDaoIterator;

    public ActiveTaskIterator(final IActiveTaskManagerServiceDao activeTaskManagerServiceDao_p,
            final Iterator<IActiveTaskDao> activeTaskDaoIterator_p)
    {
        this.activeTaskManagerServiceDao = activeTaskManagerServiceDao_p;
        this.activeTaskDaoIterator = activeTaskDaoIterator_p;
    }

    @Override
    public boolean hasNext()
    {
        return activeTaskDaoIterator.hasNext();
    }

    @Override
    public ITask next()
    {
        IActiveTaskDao activeTaskDao = activeTaskDaoIterator.next();

        // The map is read fresh on each call, so tasks added or removed between calls are seen. A
        // row whose id is missing from the map yields null; it is not skipped.
        return activeTaskManagerServiceDao.getActiveTaskMap().get(activeTaskDao.getResourceId());
    }

    /**
     * @see java.util.Iterator#remove()
     */
    @Override
    public void remove()
    {
        throw new UnsupportedOperationException();
    }

}
