/*
 * Identifies by task id the discovery task to pause; the id stays null when the no-argument
 * constructor is used.
 */
package com.samsung.solution.app.devicemgt.common.business.discovery;

public class CommonPauseDiscoveryRequest
{
   private Long discoveryTaskId;

   public CommonPauseDiscoveryRequest()
   {

   }

   public CommonPauseDiscoveryRequest(Long discoveryTaskId)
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
