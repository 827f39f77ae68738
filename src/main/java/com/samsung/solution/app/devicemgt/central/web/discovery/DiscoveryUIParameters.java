/*
 * Holds the discovery settings edited in the web form and maps them to and from the
 * DiscoveryTemplate model. The template constructor copies the template's fields and wraps each IP
 * range in the web-layer IPRange. It also builds a DeviceConnectionSettingsDto from the whole
 * template and presets an unscheduled single run. createTemplate goes the other way, building a
 * fresh template from the form fields, range list and connection settings. Start date, site
 * manager, host list and the run-on-all flag are read or written by neither direction of this
 * mapping, so callers handle them separately.
 */
package com.samsung.solution.app.devicemgt.central.web.discovery;

import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DeviceConnectionSettingsDto;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DiscoveryTemplate;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

import net.xoaframework.scheduler.RecurringIntervalEnum;

public class DiscoveryUIParameters
{
   /**
    * Set from the loaded template's id; createTemplate does not pass it on to the template it
    * builds.
    */
   private Long templateId;

   private String name;
   
   /**
    * The five method switches are Boolean objects, so null is a possible value, and both mappings
    * pass it through unchanged.
    */
   private Boolean broadcastEnabled;
   
   private Boolean iprangeEnabled;
   
   private Boolean slpEnabled;
   
   private Boolean csvEnabled;
   
   private Boolean ldapEnabled;
   
   private String broadcastSubnetMask;
   
   /**
    * Kept as text and passed to or from the template as-is, with no parsing.
    */
   private String multicastRadius;
   
   private String csvFileName;
   
   private String csvFileData;
   
   /**
    * Only code in this package can set it, through the package-private setter, and neither
    * template mapping touches it.
    */
   private Collection<String> hostListCollection;
   
   private String ldapConfigName;
   
   private Integer ldapConfigId;
   
   /**
    * Site manager id and name, like the LDAP config name, are filled only by setters; the template
    * mapping uses the LDAP config id alone.
    */
   private Long siteManagerId;
   
   private String siteManagerName;
   
   /**
    * Null when the template had no ranges, and an empty list when it had an empty collection.
    * createTemplate keeps that difference: null leaves the template's ranges unset, while empty
    * sets an empty list.
    */
   private Collection<IPRange> ipRanges;
   
   private Calendar startDate;
   
   /**
    * The template constructor sets this to OnceNotScheduled; the no-argument constructor leaves it
    * null until a setter runs.
    */
   private RecurringIntervalEnum scheduleType;
   
   private Long managedDomainResourceId;

   /**
    * When null, createTemplate sets none of the connection fields on the new template.
    */
   private DeviceConnectionSettingsDto connectionSettings;
   
   private Boolean runDiscoveryOnAllSiteManagers;
   
   /**
    * Empty bean for form binding; every field starts null.
    */
   public DiscoveryUIParameters()
   {
   }
   
   /**
    * The template must not be null, because its id is read first.
    */
   public DiscoveryUIParameters(DiscoveryTemplate discoveryTemplate) throws UnsupportedEncodingException
   {
      this.templateId = discoveryTemplate.getId();
      
      // A bean loaded from a template always starts at OnceNotScheduled, and startDate stays null.
      this.scheduleType = RecurringIntervalEnum.OnceNotScheduled;
      
      this.name = discoveryTemplate.getName();
      this.broadcastEnabled = discoveryTemplate.getBroadcastEnabled();
      this.iprangeEnabled = discoveryTemplate.getIprangeEnabled();
      this.slpEnabled = discoveryTemplate.getSlpEnabled();
      this.csvEnabled = discoveryTemplate.getCsvEnabled();
      this.ldapEnabled = discoveryTemplate.getLdapEnabled();
      this.broadcastSubnetMask = discoveryTemplate.getBroadcastSubnetMask();
      this.multicastRadius = discoveryTemplate.getMulticastRadius();
      this.csvFileName = discoveryTemplate.getCsvFileName();
      // The CSV content travels as a single string next to its file name, in both directions.
      this.csvFileData = discoveryTemplate.getCsvFileData();
      this.ldapConfigId = discoveryTemplate.getLdapConfigId();
      
      this.managedDomainResourceId = discoveryTemplate.getManagedDomainResourceId();
      
      // The null check keeps a missing range list null instead of turning it into an empty one.
      if (discoveryTemplate.getIpRanges() != null)
      {
         this.ipRanges = new ArrayList<IPRange>();
         for (com.samsung.solution.app.devicemgt.central.localapi.discovery.model.IPRange templateRange : discoveryTemplate.getIpRanges())
         {
            // Each element is wrapped by the IPRange constructor that takes a model range, in
            // iteration order.
            this.ipRanges.add(new IPRange(templateRange));
         }
      }
      
      // The connection settings are built from the whole template object rather than copied field
      // by field here.
      this.connectionSettings = new DeviceConnectionSettingsDto(discoveryTemplate);
   }

   /**
    * @return the name
    */
   public String getName()
   {
      return name;
   }

   /**
    * @param name the name to set
    */
   public void setName(String name)
   {
      this.name = name;
   }

   /**
    * @return the broadcastEnabled
    */
   public Boolean getBroadcastEnabled()
   {
      return broadcastEnabled;
   }

   /**
    * @param broadcastEnabled the broadcastEnabled to set
    */
   public void setBroadcastEnabled(Boolean broadcastEnabled)
   {
      this.broadcastEnabled = broadcastEnabled;
   }
   
   /**
    * @return the iprangeEnabled
    */
   public Boolean getIprangeEnabled()
   {
      return iprangeEnabled;
   }

   /**
    * @param iprangeEnabled the iprangeEnabled to set
    */
   public void setIprangeEnabled(Boolean iprangeEnabled)
   {
      this.iprangeEnabled = iprangeEnabled;
   }

   /**
    * @return the slpEnabled
    */
   public Boolean getSlpEnabled()
   {
      return slpEnabled;
   }

   /**
    * @param slpEnabled the slpEnabled to set
    */
   public void setSlpEnabled(Boolean slpEnabled)
   {
      this.slpEnabled = slpEnabled;
   }

   /**
    * @return the csvEnabled
    */
   public Boolean getCsvEnabled()
   {
      return csvEnabled;
   }

   /**
    * @param csvEnabled the csvEnabled to set
    */
   public void setCsvEnabled(Boolean csvEnabled)
   {
      this.csvEnabled = csvEnabled;
   }

   /**
    * @return the ldapEnabled
    */
   public Boolean getLdapEnabled()
   {
      return ldapEnabled;
   }

   /**
    * @param ldapEnabled the ldapEnabled to set
    */
   public void setLdapEnabled(Boolean ldapEnabled)
   {
      this.ldapEnabled = ldapEnabled;
   }

   /**
    * @return the broadcastSubnetMask
    */
   public String getBroadcastSubnetMask()
   {
      return broadcastSubnetMask;
   }

   /**
    * @param broadcastSubnetMask the broadcastSubnetMask to set
    */
   public void setBroadcastSubnetMask(String broadcastSubnetMask)
   {
      this.broadcastSubnetMask = broadcastSubnetMask;
   }

   /**
    * @return the multicastRadius
    */
   public String getMulticastRadius()
   {
      return multicastRadius;
   }

   /**
    * @param multicastRadius the multicastRadius to set
    */
   public void setMulticastRadius(String multicastRadius)
   {
      this.multicastRadius = multicastRadius;
   }

   public String getCsvFileName()
   {
      return csvFileName;
   }

   public void setCsvFileName(String csvFileName)
   {
      this.csvFileName = csvFileName;
   }

   public String getCsvFileData()
   {
      return csvFileData;
   }

   public void setCsvFileData(String csvFileData)
   {
      this.csvFileData = csvFileData;
   }

   public String getLdapConfigName()
   {
      return ldapConfigName;
   }

   public void setLdapConfigName(String ldapConfigName)
   {
      this.ldapConfigName = ldapConfigName;
   }

   public Integer getLdapConfigId()
   {
      return ldapConfigId;
   }

   public void setLdapConfigId(Integer ldapConfigId)
   {
      this.ldapConfigId = ldapConfigId;
   }

   public Long getSiteManagerId()
   {
      return siteManagerId;
   }

   public void setSiteManagerId(Long siteManagerId)
   {
      this.siteManagerId = siteManagerId;
   }

   public String getSiteManagerName()
   {
      return siteManagerName;
   }

   public void setSiteManagerName(String siteManagerName)
   {
      this.siteManagerName = siteManagerName;
   }

   public Collection<IPRange> getIpRanges()
   {
      return ipRanges;
   }

   public void setIpRanges(Collection<IPRange> ipRanges)
   {
      this.ipRanges = ipRanges;
   }

   public Long getManagedDomainResourceId()
   {
      return managedDomainResourceId;
   }

   public void setManagedDomainResourceId(Long managedDomainResourceId)
   {
      this.managedDomainResourceId = managedDomainResourceId;
   }

   public Calendar getStartDate()
   {
      return startDate;
   }

   public void setStartDate(Calendar startDate)
   {
      this.startDate = startDate;
   }

   public RecurringIntervalEnum getScheduleType()
   {
      return scheduleType;
   }

   public void setScheduleType(RecurringIntervalEnum scheduleType)
   {
      this.scheduleType = scheduleType;
   }

   public DeviceConnectionSettingsDto getConnectionSettings()
   {
      return connectionSettings;
   }

   public void setConnectionSettings(DeviceConnectionSettingsDto connectionSettings)
   {
      this.connectionSettings = connectionSettings;
   }

   public Long getTemplateId()
   {
      return templateId;
   }

   public void setTemplateId(Long templateId)
   {
      this.templateId = templateId;
   }

   public Boolean getRunDiscoveryOnAllSiteManagers()
   {
      return runDiscoveryOnAllSiteManagers;
   }

   public void setRunDiscoveryOnAllSiteManagers(Boolean runDiscoveryOnAllSiteManagers)
   {
      this.runDiscoveryOnAllSiteManagers = runDiscoveryOnAllSiteManagers;
   }

   public Collection<String> getHostListCollection()
   {
      return hostListCollection;
   }

   void setHostListCollection(Collection<String> hostListCollection)
   {
      this.hostListCollection = hostListCollection;
   }

   /**
    * Builds a new template on each call, so repeated calls give independent objects, and this bean
    * is not changed.
    */
   public DiscoveryTemplate createTemplate() throws UnsupportedEncodingException
   {
      DiscoveryTemplate discoveryTemplate = new DiscoveryTemplate();
      discoveryTemplate.setName(name);
      discoveryTemplate.setBroadcastEnabled(broadcastEnabled);
      discoveryTemplate.setIprangeEnabled(iprangeEnabled);
      discoveryTemplate.setSlpEnabled(slpEnabled);
      discoveryTemplate.setCsvEnabled(csvEnabled);
      discoveryTemplate.setLdapEnabled(ldapEnabled);
      discoveryTemplate.setBroadcastSubnetMask(broadcastSubnetMask);
      discoveryTemplate.setMulticastRadius(multicastRadius);
      discoveryTemplate.setCsvFileName(csvFileName);
      discoveryTemplate.setCsvFileData(csvFileData);
      discoveryTemplate.setLdapConfigId(ldapConfigId);
      
      discoveryTemplate.setManagedDomainResourceId(managedDomainResourceId);
      
      if (this.ipRanges != null)
      {
         Collection<com.samsung.solution.app.devicemgt.central.localapi.discovery.model.IPRange> templateRanges = new ArrayList<com.samsung.solution.app.devicemgt.central.localapi.discovery.model.IPRange>();
         // Each web range is copied into a new model IPRange through its setters, in iteration
         // order. A list of two ranges yields two model ranges with the same from and to values,
         // in the same order.
         for (IPRange iPRange : this.ipRanges)
         {
            com.samsung.solution.app.devicemgt.central.localapi.discovery.model.IPRange range = new com.samsung.solution.app.devicemgt.central.localapi.discovery.model.IPRange();
            range.setFromIP(iPRange.getFromIP());
            range.setToIP(iPRange.getToIP());
            templateRanges.add(range);
         }
         discoveryTemplate.setIpRanges(templateRanges);
      }
      
      // The settings are copied one property at a time, so a property added to
      // DeviceConnectionSettingsDto reaches the template only if a line for it is added here.
      // Credentials such as passwords and community strings are copied unchanged.
      if (this.connectionSettings != null)
      {
         discoveryTemplate.setSnmpV3SecurityMode(connectionSettings.getSnmpV3SecurityMode());
         discoveryTemplate.setSnmpV3AuthProtocol(connectionSettings.getSnmpV3AuthProtocol());
         discoveryTemplate.setSnmpV3PrivProtocol(connectionSettings.getSnmpV3PrivProtocol());
         discoveryTemplate.setDefaultEwsConnectionSettingsUsed(connectionSettings.getDefaultEwsConnectionSettingsUsed());
         discoveryTemplate.setDefaultSnmpV12ConnectionSettingsUsed(connectionSettings.getDefaultSnmpV12ConnectionSettingsUsed());
         discoveryTemplate.setDefaultSnmpV3ConnectionSettingsUsed(connectionSettings.getDefaultSnmpV3ConnectionSettingsUsed());
         discoveryTemplate.setDefaultLocalConnectionSettingsUsed(connectionSettings.getDefaultLocalConnectionSettingsUsed());
         discoveryTemplate.setSwsEnabled(connectionSettings.getSwsEnabled());
         discoveryTemplate.setSnmpV1V2Enabled(connectionSettings.getSnmpV1V2Enabled());
         discoveryTemplate.setSnmpV3Enabled(connectionSettings.getSnmpV3Enabled());
         discoveryTemplate.setLocalWmiDeviceEnabled(connectionSettings.getLocalWmiDeviceEnabled());
         discoveryTemplate.setLocalDeviceLogin(connectionSettings.getLocalDeviceLogin());
         discoveryTemplate.setLocalDevicePassword(connectionSettings.getLocalDevicePassword());
         discoveryTemplate.setSnmpV12ReadCommunity(connectionSettings.getSnmpV12ReadCommunity());
         discoveryTemplate.setSnmpV12WriteCommunity(connectionSettings.getSnmpV12WriteCommunity());
         discoveryTemplate.setSnmpV3ContextName(connectionSettings.getSnmpV3ContextName());
         discoveryTemplate.setSnmpV3UserName(connectionSettings.getSnmpV3UserName());
         discoveryTemplate.setSnmpV3AuthPassword(connectionSettings.getSnmpV3AuthPassword());
         discoveryTemplate.setSnmpV3PrivPassword(connectionSettings.getSnmpV3PrivPassword());
         // SNMP version, SWS port, timeout and retry count are passed on as the DTO getters return
         // them, with no range checks here.
         discoveryTemplate.setSnmpVersion(connectionSettings.getSnmpVersion());
         discoveryTemplate.setSwsLogin(connectionSettings.getSwsLogin());
         discoveryTemplate.setSwsPassword(connectionSettings.getSwsPassword());
         discoveryTemplate.setSwsPort(connectionSettings.getSwsPort());
         discoveryTemplate.setSnmpTimeout(connectionSettings.getSnmpTimeout());
         discoveryTemplate.setSnmpRetryCount(connectionSettings.getSnmpRetryCount());
      }
      
      return discoveryTemplate;
   }
}
