/*
 * Mutable holder for one collection request: a serial number, the service name tied to it, a map
 * from String keys to sets of String ids, and the connection settings to use. It is built either
 * empty and filled through setters, or all at once by the four-argument constructor. Collections
 * are stored by reference as passed, so later changes the caller makes to them show through the
 * getters.
 */
package com.samsung.solution.app.devicemgt.common.business.datacollection;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

import net.xoaframework.ext.types.IConnectionSetting;

public class DataCollectionSendableRequest
{

   private String serialNumber;

   private String serialNumberServiceName;

   /**
    * Keyed by String with a Set of String per key; null until set by the constructor or the
    * setter.
    */
   private Map<String, Set<String>> serviceNamesPropertiesIdsMap;

   /**
    * Kept as the caller's own collection, with no copy or emptiness check.
    */
   private Collection<IConnectionSetting> allConnectionSettings;

   public DataCollectionSendableRequest()
   {
   }

   /**
    * No argument is validated; any of them may be null and is stored as given.
    */
   public DataCollectionSendableRequest(String serialNumber, String serialNumberServiceName,
         Map<String, Set<String>> serviceNamesPropertiesIdsMap, Collection<IConnectionSetting> allConnectionSettings)
   {
      this.serialNumber = serialNumber;
      this.serialNumberServiceName = serialNumberServiceName;
      this.serviceNamesPropertiesIdsMap = serviceNamesPropertiesIdsMap;
      this.allConnectionSettings = allConnectionSettings;
   }

   /**
    * @return String
    */
   public String getSerialNumber()
   {
      return serialNumber;
   }

   public void setSerialNumber(String serialNumber)
   {
      this.serialNumber = serialNumber;
   }

   /**
    * @return String
    */
   public String getSerialNumberServiceName()
   {
      return serialNumberServiceName;
   }

   public void setSerialNumberServiceName(String serialNumberServiceName)
   {
      this.serialNumberServiceName = serialNumberServiceName;
   }

   /**
    * @return Map<String, Set<String>>
    */
   public Map<String, Set<String>> getServiceNamesPropertiesIdsMap()
   {
      return serviceNamesPropertiesIdsMap;
   }

   public void setServiceNamesPropertiesIdsMap(Map<String, Set<String>> serviceNamesPropertiesIdsMap)
   {
      this.serviceNamesPropertiesIdsMap = serviceNamesPropertiesIdsMap;
   }

   /**
    * @return Collection<IConnectionSetting>
    */
   public Collection<IConnectionSetting> getAllConnectionSettings()
   {
      return allConnectionSettings;
   }

   public void setAllConnectionSettings(Collection<IConnectionSetting> allConnectionSettings)
   {
      this.allConnectionSettings = allConnectionSettings;
   }

}
