/*
 * Adds found and not-found device counts to a task history item, copying the base item through the
 * superclass constructor.
 */
package com.samsung.solution.app.devicemgt.central.web.discovery;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.TaskInstanceHistoryItem;

@SuppressWarnings("serial")
public class DiscoveryTaskIntanceHistoryItem extends TaskInstanceHistoryItem
{
   /**
    * Either count may be null and is stored as given.
    */
   private Integer foundDevices;
   private Integer notFoundDevices;
   
   public DiscoveryTaskIntanceHistoryItem(TaskInstanceHistoryItem instance, Integer foundDevices, Integer notFoundDevices)
   {
      super(instance);
      this.foundDevices = foundDevices;
      this.notFoundDevices = notFoundDevices;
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
   
   /**
    * equals and hashCode defer to the superclass, so the two counts play no part: items that
    * differ only in their counts compare equal and share a hash.
    */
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
