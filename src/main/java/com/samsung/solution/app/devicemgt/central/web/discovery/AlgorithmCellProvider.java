/*
 * Builds the text of the discovery-algorithm cell for a discovery result report. For each
 * algorithm info on the result, it takes the last dot-separated segment of the discovery SPI
 * service id, maps it through the static table to a message key, and appends that key's localized
 * text from the bundle's /META-INF/xoa/XOA resources plus a space. The bundle is taken from the
 * BundleContext once, at construction, and used for every lookup. The table is filled by an
 * anonymous HashMap subclass initializer and only read afterward.
 */
package com.samsung.solution.app.devicemgt.central.web.discovery;

import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DiscoveryResult;

import java.util.HashMap;
import java.util.Map;

import net.xoaframework.solutionplatform.reportgenerator.controller.ISpecialCellProvider;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * This is a class used to print attributes of Discovery result page.
 * 
 */
public class AlgorithmCellProvider implements ISpecialCellProvider
{
   private Bundle bundle;
   /**
    * Map mapping discovery plugins and it's message codes.
    * 
    */
   static final private Map<String, String> columnMap = new HashMap<String, String>()
   {
      {
         // Keys are the last segment of a service id. A segment not listed here gives null, which
         // getResourceString turns into an empty string.
         put("BroadcastDiscoverySpiFactoryService",
               "devicemgm.discovery.result.algorithm.broadcast");
         put("CsvDiscoverySpiFactoryService",
               "devicemgm.discovery.result.algorithm.csv.import");
         put("IpRangeDiscoverySpiFactoryService",
               "devicemgm.discovery.result.algorithm.ip.range");
         put("LdapDiscoverySpiFactoryService",
               "devicemgm.discovery.result.algorithm.ldap");
         put("SlpDiscoverySpiFactoryService",
               "devicemgm.discovery.result.algorithm.slp");
         put("PassiveDiscoverySpiFactoryService",
               "devicemgm.discovery.result.algorithm.passive");
         put("RetryDiscoverySpiFactoryService",
               "devicemgm.discovery.result.algorithm.retry");
         put("LocalCsvDiscoverySpiFactoryService",
               "devicemgm.discovery.result.algorithm.csv.local");
         put("LocalIpRangeDiscoverySpiFactoryService",
               "devicemgm.discovery.result.algorithm.iprange.local");
         put("LocalLdapDiscoverySpiFactoryService",
               "devicemgm.discovery.result.algorithm.ldap.local");
      }
   };

   public AlgorithmCellProvider(BundleContext bContext)
   {
      bundle = bContext.getBundle();
   }

   /*
    * (non-Javadoc)
    * 
    * @see net.xoaframework.solutionplatform.reportgenerator.controller.
    * ISpecialCellProvider#getPropertyValue(java.lang.Object)
    */
   @Override
   public String getPropertyValue(Object obj) throws Exception
   {
      StringBuilder label = new StringBuilder();
      // obj must be a DiscoveryResult; any other type throws ClassCastException out of this
      // method.
      for (DiscoveryResult.DiscoveryAlgorithmInfo discoveryAlgorithmInfo : ((DiscoveryResult) obj)
            .getDiscoveryAlgorithmInfos())
      {
         String[] tokens = discoveryAlgorithmInfo.getDiscoverySpiServiceId()
               .split("\\.");
         // For example, an id like "a.b.SlpDiscoverySpiFactoryService" splits into three tokens,
         // and the last one is the map key.
         String algorithmId = tokens[tokens.length > 0 ? tokens.length - 1 : 0];
         // Every label gets a trailing space, so two algorithms give "X Y " and an unlisted one
         // adds only a space.
         label.append(CellStringUtils.getResourceString(
               columnMap.get(algorithmId), bundle, "/META-INF/xoa/XOA")
               + ' ');
      }
      return label.toString();
   }

}
