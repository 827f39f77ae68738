/*
 * Identifies by task id the discovery task to resume; the id stays null when the no-argument
 * constructor is used.
 */
package com.samsung.solution.app.devicemgt.common.business.discovery;

public class CommonResumeDiscoveryRequest
{
   private Long discoveryTaskId;

   public CommonResumeDiscoveryRequest()
   {

   }

   public CommonResumeDiscoveryRequest(Long discoveryTaskId)
   {
      this.discoveryTaskId = discoveryTaskId;
   }

   /**
    * @return Long
    */
   public Long getDiscoveryTaskId()
   {
      return discoveryTaskId;
   }

   public void setDiscoveryTaskId(Long discoveryTaskId)
   {
      this.discoveryTaskId = discoveryTaskId;
   }

}
