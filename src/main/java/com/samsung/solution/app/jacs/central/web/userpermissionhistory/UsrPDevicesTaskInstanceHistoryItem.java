/*
 * Wraps a task instance history item with a found-device count and a not-found-device count, both
 * readable and settable after construction. Equality ignores the counts, because hashCode and
 * equals defer to the base class, so items that differ only in these counts compare equal.
 */
package com.samsung.solution.app.jacs.central.web.userpermissionhistory;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.TaskInstanceHistoryItem;

public class UsrPDevicesTaskInstanceHistoryItem extends TaskInstanceHistoryItem 
{
    private Integer foundDevices;
    private Integer notFoundDevices;
    
    
    /**
     * The superclass constructor builds the base part from taskItem, and the two counts are kept
     * exactly as passed, null included.
     */
    public UsrPDevicesTaskInstanceHistoryItem(TaskInstanceHistoryItem taskItem,Integer foundDevices, Integer notFoundDevices)
    {
        super(taskItem);
        this.foundDevices=foundDevices;
        this.notFoundDevices=notFoundDevices;
    }
    
    public Integer getFoundDevices()
    {
        return foundDevices;
    }
    
    public void setFoundDevices(Integer foundDevices)
    {
        this.foundDevices = foundDevices;
    }
    
    public Integer getNotFoundDevices()
    {
        return notFoundDevices;
    }
    
    public void setNotFoundDevices(Integer notFoundDevices)
    {
        this.notFoundDevices = notFoundDevices;
    }
    
    @Override
    public int hashCode()
    {
        return super.hashCode();
    }

    @Override
    public boolean equals(Object obj)
    {
        return super.equals(obj);
    }

}
