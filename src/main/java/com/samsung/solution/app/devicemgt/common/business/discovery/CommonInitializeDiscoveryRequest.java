/*
 * Request to start a discovery task: a map of sendable parameters, the task id, and two provider
 * and service id pairs, one for network and one for local initial data collection. Fields come
 * straight from the constructor or setters with no validation. getDiscoveryParameters and
 * getSendableParameters return the same field, so either name reads the map and
 * setSendableParameters changes what both return.
 */
package com.samsung.solution.app.devicemgt.common.business.discovery;

import java.util.Collection;
import java.util.Map;

import net.xoaframework.ext.types.IProperty;

public class CommonInitializeDiscoveryRequest
{

   /**
    * Keyed by String, each value a collection of properties; exposed under two getter names but
    * set through one setter only.
    */
   private Map<String, Collection<IProperty<?>>> sendableParameters;

   /**
    * A Long rather than a primitive, so it is null after the no-argument constructor.
    */
   private Long discoveryTaskId;
   
   /**
    * Paired with the network service id, but nothing checks that both are set together.
    */
   private String networkInitialDataCollectionProviderId;
   
   private String networkInitialDataCollectionServiceId;
   
   /**
    * Paired with the local service id; like the network pair, either may be set alone.
    */
   private String localInitialDataCollectionProviderId;
   
   private String localInitialDataCollectionServiceId;
   
   /**
    * Leaves the map, the task id and all four id strings null.
    */
   public CommonInitializeDiscoveryRequest()
   {
      
   }

   /**
    * Argument order is parameters, task id, network provider, network service, local provider,
    * local service; the last four are all String, so swapping any two still compiles.
    */
   public CommonInitializeDiscoveryRequest(Map<String, Collection<IProperty<?>>> sendableParameters,
         Long discoveryTaskId,
         String networkInitialDataCollectionProviderId,
         String networkInitialDataCollectionServiceId,
         String localInitialDataCollectionProviderId,
         String localInitialDataCollectionServiceId)
   {
      this.sendableParameters = sendableParameters;
      this.discoveryTaskId = discoveryTaskId;
      this.networkInitialDataCollectionProviderId = networkInitialDataCollectionProviderId;
      this.networkInitialDataCollectionServiceId = networkInitialDataCollectionServiceId;
      this.localInitialDataCollectionProviderId = localInitialDataCollectionProviderId;
      this.localInitialDataCollectionServiceId = localInitialDataCollectionServiceId;
   }

   /**
    * @return Long
    */
   public Long getDiscoveryTaskId()
   {
      return discoveryTaskId;
   }

   /**
    * @return Map<String, Collection<IProperty<?>>>
    */
   public Map<String, Collection<IProperty<?>>> getDiscoveryParameters()
   {
      return sendableParameters;
   }
   
   /**
    * @return Map<String, Collection<IProperty<?>>>
    */
   public Map<String, Collection<IProperty<?>>> getSendableParameters()
   {
      return sendableParameters;
   }

   /**
    * @param sendableParameters the sendableParameters to set
    */
   public void setSendableParameters(Map<String, Collection<IProperty<?>>> sendableParameters) 
   {
      this.sendableParameters = sendableParameters;
   }

   public void setDiscoveryTaskId(Long discoveryTaskId)
   {
      this.discoveryTaskId = discoveryTaskId;
   }

   /**
    * @return the localInitialDataCollectionProviderId
    */
   public String getLocalInitialDataCollectionProviderId()
   {
      return localInitialDataCollectionProviderId;
   }

   /**
    * @param localInitialDataCollectionProviderId the localInitialDataCollectionProviderId to set
    */
   public void setLocalInitialDataCollectionProviderId(String localInitialDataCollectionProviderId)
   {
      this.localInitialDataCollectionProviderId = localInitialDataCollectionProviderId;
   }

   /**
    * @return the localInitialDataCollectionServiceId
    */
   public String getLocalInitialDataCollectionServiceId()
   {
      return localInitialDataCollectionServiceId;
   }

   /**
    * @param localInitialDataCollectionServiceId the localInitialDataCollectionServiceId to set
    */
   public void setLocalInitialDataCollectionServiceId(String localInitialDataCollectionServiceId)
   {
      this.localInitialDataCollectionServiceId = localInitialDataCollectionServiceId;
   }

   /**
    * @return the networkInitialDataCollectionProviderId
    */
   public String getNetworkInitialDataCollectionProviderId()
   {
      return networkInitialDataCollectionProviderId;
   }

   /**
    * @param networkInitialDataCollectionProviderId the networkInitialDataCollectionProviderId to set
    */
   public void setNetworkInitialDataCollectionProviderId(String networkInitialDataCollectionProviderId)
   {
      this.networkInitialDataCollectionProviderId = networkInitialDataCollectionProviderId;
   }

   /**
    * @return the networkInitialDataCollectionServiceId
    */
   public String getNetworkInitialDataCollectionServiceId()
   {
      return networkInitialDataCollectionServiceId;
   }

   /**
    * @param networkInitialDataCollectionServiceId the networkInitialDataCollectionServiceId to set
    */
   public void setNetworkInitialDataCollectionServiceId(String networkInitialDataCollectionServiceId)
   {
      this.networkInitialDataCollectionServiceId = networkInitialDataCollectionServiceId;
   }

   
}
