/*
 * Progress snapshot of a discovery task: whether it finished, a progress value, and an exception
 * code and algorithm string recorded when execution failed. Both shorter constructors delegate to
 * the five-argument one, so constructor-set fields are assigned in one place. The no-argument
 * constructor leaves false, 0 and nulls.
 */
package com.samsung.solution.app.devicemgt.common.business.discovery;

import net.xoaframework.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;

public class CommonDiscoveryTaskStatusMessage
{
   private boolean discoveryFinished;
   /**
    * No range is enforced; any int, negative included, is stored.
    */
   private int discoveryProgress;
   private Long taskTrackId;
   /**
    * Null whenever one of the two shorter constructors is used.
    */
   private DeviceManagementExceptionCode executionExceptionCode;
   private String executionExceptionAlgorithm;

   public CommonDiscoveryTaskStatusMessage(Long taskTrackId, boolean discoveryFinished)
   {
      // Progress is fixed at 100 whatever the flag says, so (7L, false) yields an unfinished task
      // reporting progress 100.
      this(taskTrackId, discoveryFinished, 100, null, null);
   }

   public CommonDiscoveryTaskStatusMessage(Long taskTrackId, boolean discoveryFinished, int discoveryProgress)
   {
      // Both exception fields are left null, so this form cannot report a failure.
      this(taskTrackId, discoveryFinished, discoveryProgress, null, null);
   }

   /**
    * The finished flag and progress are independent; nothing checks that they agree.
    */
   public CommonDiscoveryTaskStatusMessage(Long taskTrackId, boolean discoveryFinished, int discoveryProgress,
         DeviceManagementExceptionCode executionExceptionCode, String executionExceptionAlgorithm)
   {
      this.taskTrackId = taskTrackId;
      this.discoveryFinished = discoveryFinished;
      this.discoveryProgress = discoveryProgress;
      this.executionExceptionCode = executionExceptionCode;
      this.executionExceptionAlgorithm = executionExceptionAlgorithm;
   }

   public CommonDiscoveryTaskStatusMessage()
   {

   }

   /**
    * @return boolean
    */
   public boolean isDiscoveryFinished()
   {
      return discoveryFinished;
   }

   /**
    * @return int
    */
   public int getDiscoveryProgress()
   {
      return discoveryProgress;
   }

   public DeviceManagementExceptionCode getExecutionExceptionCode()
   {
      return executionExceptionCode;
   }

   /**
    * @return Long
    */
   public Long getTaskTrackId()
   {
      return taskTrackId;
   }

   public String getExecutionExceptionAlgorithm()
   {
      return executionExceptionAlgorithm;
   }

   public void setDiscoveryFinished(boolean discoveryFinished)
   {
      this.discoveryFinished = discoveryFinished;
   }

   public void setDiscoveryProgress(int discoveryProgress)
   {
      this.discoveryProgress = discoveryProgress;
   }

   public void setTaskTrackId(Long taskTrackId)
   {
      this.taskTrackId = taskTrackId;
   }

   /**
    * @param executionExceptionCode the executionExceptionCode to set
    */
   public void setExecutionExceptionCode(DeviceManagementExceptionCode executionExceptionCode)
   {
      this.executionExceptionCode = executionExceptionCode;
   }

   /**
    * @param executionExceptionAlgorithm the executionExceptionAlgorithm to set
    */
   public void setExecutionExceptionAlgorithm(String executionExceptionAlgorithm)
   {
      this.executionExceptionAlgorithm = executionExceptionAlgorithm;
   }

}
