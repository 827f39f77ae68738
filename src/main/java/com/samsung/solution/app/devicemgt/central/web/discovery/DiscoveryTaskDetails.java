/*
 * Turns a DiscoveryTaskInfo into a flat display bean for the web layer. Counts, SLP radius and
 * LDAP port become strings, the Kerberos flag becomes the string "true" or null, and IP ranges are
 * copied into the web-layer IPRange type by computeIPRanges. The mapping happens once, in the
 * constructor. After that every field is an independent property, read and written through its
 * getter and setter. A null info, or the no-argument constructor, leaves all strings and the range
 * list null and all five algorithm flags false.
 */
package com.samsung.solution.app.devicemgt.central.web.discovery;

import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DiscoveryTaskInfo;

import java.util.ArrayList;
import java.util.Collection;

public class DiscoveryTaskDetails
{
   private String numberOfFoundDevices;
   /**
    * Stays null for a missing count and also for a count of zero.
    */
   private String numberOfFailedDevices;
   private String siteManagerUsed;
   private String broadcastMask;
   /**
    * Null when the source gave no ranges, an empty list when it gave an empty collection, and
    * otherwise one web IPRange per source range in iteration order.
    */
   private ArrayList<IPRange> iPRanges;
   private String slpRadius;
   private String ldapServerName;
   private String csvFileName;
   /**
    * The five flags are copied from the matching isXxxAlgorithmUsed getters of the info; each
    * stays false when no info is given.
    */
   private boolean broadcastAlgorithmUsed = false;
   private boolean ipRangeAlgorithmUsed = false;
   private boolean ldapAlgorithmUsed = false;
   private boolean slpAlgorithmUsed = false;
   private boolean csvAlgorithmUsed = false;
   /**
    * Error text for each method, copied unchanged from the info, so null wherever the info held
    * none.
    */
   private String broadcastAlgorithmException;
   private String ipRangeAlgorithmException;
   private String ldapAlgorithmException;
   private String slpAlgorithmException;
   private String csvAlgorithmException;
   private String ldapServerPort;
   private String ldapServerLogin;
   private String kerberosRequired;
   private String kerberosRealm;
   private String kerberosKdc;
   private String kerberosAccountField;

   /**
    * Leaves every field at its default, for callers that fill the bean through setters.
    */
   public DiscoveryTaskDetails()
   {
   }
   
   public DiscoveryTaskDetails(DiscoveryTaskInfo discoveryTaskInfo)
   {
      // A null info is accepted and yields the all-default bean rather than an exception.
      if (discoveryTaskInfo != null)
      {
         Integer numberOfFailedDevices = discoveryTaskInfo.getNumberOfFailedDevices();
         // Only a positive count is stored: 0 leaves the field null, while 3 stores "3". The found
         // count below has no such check, so 0 found devices becomes "0".
         if (numberOfFailedDevices != null && numberOfFailedDevices > 0)
         {
            this.numberOfFailedDevices = numberOfFailedDevices.toString();
         }
         Integer numberOfFoundDevices = discoveryTaskInfo.getNumberOfFoundDevices();
         if (numberOfFoundDevices != null)
         {
            this.numberOfFoundDevices = numberOfFoundDevices.toString();
         }
         // The null check keeps a missing radius null instead of calling toString on it; a radius
         // of 2 becomes "2".
         Integer slpRadius = discoveryTaskInfo.getSlpRadius();
         if (slpRadius != null)
         {
            this.slpRadius = slpRadius.toString();
         }
         
         this.broadcastAlgorithmUsed = discoveryTaskInfo.isBroadcastAlgorithmUsed();
         this.ipRangeAlgorithmUsed = discoveryTaskInfo.isIpRangeAlgorithmUsed();
         this.ldapAlgorithmUsed = discoveryTaskInfo.isLdapAlgorithmUsed();
         this.slpAlgorithmUsed = discoveryTaskInfo.isSlpAlgorithmUsed();
         this.csvAlgorithmUsed = discoveryTaskInfo.isCsvAlgorithmUsed();
         
         this.broadcastAlgorithmException = discoveryTaskInfo.getBroadcastAlgorithmException();
         this.ipRangeAlgorithmException = discoveryTaskInfo.getIpRangeAlgorithmException();
         this.ldapAlgorithmException = discoveryTaskInfo.getLdapAlgorithmException();
         this.slpAlgorithmException = discoveryTaskInfo.getSlpAlgorithmException();
         this.csvAlgorithmException = discoveryTaskInfo.getCsvAlgorithmException();
         
         this.siteManagerUsed = discoveryTaskInfo.getSiteManagerName();
         this.broadcastMask = discoveryTaskInfo.getBroadcastMask();
         // The ranges are converted rather than shared, so the list holds web-layer IPRange
         // objects built from each source range's from and to addresses.
         this.iPRanges = computeIPRanges(discoveryTaskInfo.getIpRanges());
         this.ldapServerName = discoveryTaskInfo.getLdapServerName();
         this.csvFileName = discoveryTaskInfo.getCsvFileName();
         
         // Only the LDAP login is kept; this bean has no field for an LDAP password.
         this.ldapServerLogin = discoveryTaskInfo.getLdapServerLogin();
         
         Boolean kerberosRequired = discoveryTaskInfo.getKerberosRequired();
         // Boolean.TRUE.equals handles a null flag without unboxing it. False and null both leave
         // kerberosRequired null, and only TRUE stores "true".
         if (Boolean.TRUE.equals(kerberosRequired))
         {
            this.kerberosRequired = "true";
         }
         this.kerberosRealm = discoveryTaskInfo.getKerberosRealm();
         this.kerberosKdc = discoveryTaskInfo.getKerberosKdc();
         this.kerberosAccountField = discoveryTaskInfo.getKerberosAccountField();

         // The LDAP port follows the same rule as the radius: 389 becomes "389", and a missing
         // port stays null.
         Integer ldapServerPort = discoveryTaskInfo.getLdapServerPort();
         if (ldapServerPort != null)
         {
            this.ldapServerPort = ldapServerPort.toString();
         }
      }
   }
   
   /**
    * Returns null for a null source, and otherwise a new list, which may be empty. Each element is
    * rebuilt from its from and to IP values, so later changes to the returned list do not touch
    * the source collection.
    */
   private ArrayList<IPRange> computeIPRanges(Collection<com.samsung.solution.app.devicemgt.central.localapi.discovery.model.IPRange> source)
   {
      if (source == null)
      {
         return null;
      }
      
      ArrayList<IPRange> result = new ArrayList<IPRange>();
      for (com.samsung.solution.app.devicemgt.central.localapi.discovery.model.IPRange iPRange : source)
      {
         result.add(new IPRange(iPRange.getFromIP(), iPRange.getToIP()));
      }
      return result;
   }

   public String getNumberOfFoundDevices()
   {
      return numberOfFoundDevices;
   }

   public void setNumberOfFoundDevices(String numberOfFoundDevices)
   {
      this.numberOfFoundDevices = numberOfFoundDevices;
   }

   public String getNumberOfFailedDevices()
   {
      return numberOfFailedDevices;
   }

   public void setNumberOfFailedDevices(String numberOfFailedDevices)
   {
      this.numberOfFailedDevices = numberOfFailedDevices;
   }

   public String getSiteManagerUsed()
   {
      return siteManagerUsed;
   }

   public void setSiteManagerUsed(String siteManagerUsed)
   {
      this.siteManagerUsed = siteManagerUsed;
   }

   public String getBroadcastMask()
   {
      return broadcastMask;
   }

   public void setBroadcastMask(String broadcastMask)
   {
      this.broadcastMask = broadcastMask;
   }

   /**
    * The range accessors are spelled getiPRanges and setiPRanges, and callers must use exactly
    * that spelling to reach the list.
    */
   public ArrayList<IPRange> getiPRanges()
   {
      return iPRanges;
   }

   public void setiPRanges(ArrayList<IPRange> iPRanges)
   {
      this.iPRanges = iPRanges;
   }

   public String getSlpRadius()
   {
      return slpRadius;
   }

   public void setSlpRadius(String slpRadius)
   {
      this.slpRadius = slpRadius;
   }

   public String getLdapServerName()
   {
      return ldapServerName;
   }

   public void setLdapServerName(String ldapServerName)
   {
      this.ldapServerName = ldapServerName;
   }

   public String getCsvFileName()
   {
      return csvFileName;
   }

   public void setCsvFileName(String csvFileName)
   {
      this.csvFileName = csvFileName;
   }

   public boolean getBroadcastAlgorithmUsed()
   {
      return broadcastAlgorithmUsed;
   }

   public void setBroadcastAlgorithmUsed(boolean broadcastAlgorithmUsed)
   {
      this.broadcastAlgorithmUsed = broadcastAlgorithmUsed;
   }

   public boolean getIpRangeAlgorithmUsed()
   {
      return ipRangeAlgorithmUsed;
   }

   public void setIpRangeAlgorithmUsed(boolean ipRangeAlgorithmUsed)
   {
      this.ipRangeAlgorithmUsed = ipRangeAlgorithmUsed;
   }

   public boolean getLdapAlgorithmUsed()
   {
      return ldapAlgorithmUsed;
   }

   public void setLdapAlgorithmUsed(boolean ldapAlgorithmUsed)
   {
      this.ldapAlgorithmUsed = ldapAlgorithmUsed;
   }

   public boolean getSlpAlgorithmUsed()
   {
      return slpAlgorithmUsed;
   }

   public void setSlpAlgorithmUsed(boolean slpAlgorithmUsed)
   {
      this.slpAlgorithmUsed = slpAlgorithmUsed;
   }

   public boolean getCsvAlgorithmUsed()
   {
      return csvAlgorithmUsed;
   }

   public void setCsvAlgorithmUsed(boolean csvAlgorithmUsed)
   {
      this.csvAlgorithmUsed = csvAlgorithmUsed;
   }

   public String getLdapServerPort()
   {
      return ldapServerPort;
   }

   public void setLdapServerPort(String ldapServerPort)
   {
      this.ldapServerPort = ldapServerPort;
   }

   public String getLdapServerLogin()
   {
      return ldapServerLogin;
   }

   public void setLdapServerLogin(String ldapServerLogin)
   {
      this.ldapServerLogin = ldapServerLogin;
   }

   /**
    * @return "true" if Kerberos is required, null otherwise
    */
   public String getKerberosRequired()
   {
      return kerberosRequired;
   }

   public void setKerberosRequired(String kerberosRequired)
   {
      this.kerberosRequired = kerberosRequired;
   }

   public String getKerberosRealm()
   {
      return kerberosRealm;
   }

   public void setKerberosRealm(String kerberosRealm)
   {
      this.kerberosRealm = kerberosRealm;
   }

   public String getKerberosKdc()
   {
      return kerberosKdc;
   }

   public void setKerberosKdc(String kerberosKdc)
   {
      this.kerberosKdc = kerberosKdc;
   }

   public String getKerberosAccountField()
   {
      return kerberosAccountField;
   }

   public void setKerberosAccountField(String kerberosAccountField)
   {
      this.kerberosAccountField = kerberosAccountField;
   }

   /**
    * The five exception getters return the text copied from the info at construction, or whatever
    * a setter stored later; null means no text was present.
    */
   public String getBroadcastAlgorithmException()
   {
      return broadcastAlgorithmException;
   }

   public void setBroadcastAlgorithmException(String broadcastAlgorithmException)
   {
      this.broadcastAlgorithmException = broadcastAlgorithmException;
   }

   public String getIpRangeAlgorithmException()
   {
      return ipRangeAlgorithmException;
   }

   public void setIpRangeAlgorithmException(String ipRangeAlgorithmException)
   {
      this.ipRangeAlgorithmException = ipRangeAlgorithmException;
   }

   public String getLdapAlgorithmException()
   {
      return ldapAlgorithmException;
   }

   public void setLdapAlgorithmException(String ldapAlgorithmException)
   {
      this.ldapAlgorithmException = ldapAlgorithmException;
   }

   public String getSlpAlgorithmException()
   {
      return slpAlgorithmException;
   }

   public void setSlpAlgorithmException(String slpAlgorithmException)
   {
      this.slpAlgorithmException = slpAlgorithmException;
   }

   public String getCsvAlgorithmException()
   {
      return csvAlgorithmException;
   }

   public void setCsvAlgorithmException(String csvAlgorithmException)
   {
      this.csvAlgorithmException = csvAlgorithmException;
   }
}
