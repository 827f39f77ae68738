/*
 * Identifies by task id the discovery task to stop; the id stays null when the no-argument
 * constructor is used.
 */
package com.samsung.solution.app.devicemgt.common.business.discovery;

public class CommonStopDiscoveryRequest
{
   private Long discoveryTaskId;

   public CommonStopDiscoveryRequest()
   {

   }

   public CommonStopDiscoveryRequest(Long discoveryTaskId)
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
