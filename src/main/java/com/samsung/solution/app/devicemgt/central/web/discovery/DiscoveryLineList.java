package com.samsung.solution.app.devicemgt.central.web.discovery;

import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DiscoveryResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.PropertyImpl;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.solutionplatform.reportgenerator.controller.ILineList;
import net.xoaframework.solutionplatform.utils.OsgiUtils;

import org.apache.commons.lang.NullArgumentException;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.springframework.context.i18n.LocaleContextHolder;

/**
 * This is a class to implement the export feature functionality.
 * 
 */
public class DiscoveryLineList implements
      ILineList<DiscoveryResultModelParameters, IResource>
{

   /**
    * IListingManagerService class instance parameter.
    * 
    */
   private IListingManagerService listingManagerService;

   /**
    * Must be set through setBundle before getColumns runs, because column titles are loaded from
    * this bundle.
    */
   private Bundle bundle;

   /**
    * Column map, mapping discovery result bean property and it's message code.
    * 
    */
   static final private Map<String, String> columnMap = new HashMap<String, String>()
   {
      {
         // Keys are DiscoveryResult property names used as column ids, and values are message
         // keys. Columns not listed here keep their id as the title.
         put("status", "devicemgm.discovery.result.column.status");
         put("description",
               "devicemgm.discovery.result.column.description");
         put("discoveryAlgorithmInfos",
               "devicemgm.discovery.result.column.algorithm");
         put("deviceDiscoveredTime",
               "devicemgm.discovery.result.column.time");
         put("deviceHostName", "devicemgm.discovery.result.column.host");
         put("ipAddress", "devicemgm.discovery.result.column.ipaddress");
         put("deviceSerialNumber",
               "devicemgm.discovery.result.column.serial");
         put("deviceMacAddress", "devicemgm.discovery.result.column.mac");
         put("deviceModelName", "devicemgm.discovery.result.column.model");
      }
   };

   /**
    * This is a Getter method for listing manager service.
    * 
    * @return listingManagerService which has value for IListingManagerService
    */
   public IListingManagerService getListingManagerService()
   {
      return listingManagerService;
   }

   /**
    * This is a Setter method for listing manager service.
    * 
    * @param listingManagerService
    *           which has value for IListingManagerService class
    * 
    */
   public void setListingManagerService(
         IListingManagerService listingManagerService)
   {
      this.listingManagerService = listingManagerService;
   }

   /*
    * (non-Javadoc) net.xoaframework.solutionplatform.reportgenerator.controller
    * .ILineList#getIterator(com.samsung.solution
    * .app.devicemgt.central.web.discovery.DiscoveryResultModelParameters)
    */
   @Override
   public Iterator<IResource> getIterator(DiscoveryResultModelParameters settings)
         throws Exception
   {
      // The listing manager is injected through the setter, so this guards against using the list
      // before wiring is complete.
      if (listingManagerService == null)
      {
         throw new NullArgumentException(
               "Listing manager service is not available");
      }

      Collection<String> columns = settings.getColumns();
      if (columns == null)
      {
         // No selected columns means nothing is exported, and an empty iterator is returned
         // instead of querying.
         return Collections.<IResource> emptyList().iterator();
      }
      Set<IProperty<?>> propertiesToLoad = new HashSet<IProperty<?>>();
      for (String column : columns)
      {
         // Only the selected columns are wrapped as properties. This set is not passed to the
         // query below.
         propertiesToLoad.add(new PropertyImpl(column));
      }

      IListingService<IResource> listingService = listingManagerService
            .getService(DiscoveryResult.class.getName());

      if (listingService == null)
      {
         throw new RuntimeException(
               "Listing service for provided properties not found");
      }

      /**
       * Restriction list, this collection will be use in ListingService to
       * retrieve data.
       * 
       */
      List<Object> restrictions = DiscoveryManagementService.createCriterion(
            settings, listingService.getRestrictionFactory());

      // Without a sort field the order list stays null and the listing service's default order
      // applies. ListingOrder takes an ascending flag, so the descending setting is inverted.
      List<ListingOrder> orderList = null;
      if (settings.getSortFieldName() != null)
      {
         orderList = new ArrayList<ListingOrder>();
         orderList.add(new ListingOrder(settings.getSortFieldName(),
               !settings.isSortFieldDescending()));
      }
      // A page size of 0 is replaced by 10 here, but the branch below tests the original setting.
      // That means 10 is used only on the paged path, where the size is already non-zero.
      int pageSize = settings.getPageSize();
      if (pageSize == 0)
      {
         pageSize = 10;
      }
      int from = settings.getStart();

      IQueryFilter queryFilter;
      Iterator<IResource> discoveryIterator = null;
      // A page size of 0 means export everything. The criteria and order from a 0..100 filter feed
      // a full iterator, so the 100 does not cap the rows.
      if (settings.getPageSize() == 0)
      {
         queryFilter = listingService.instanceQueryFilter(0, 100, orderList,
               restrictions);
         discoveryIterator = listingService.getIterator(
               queryFilter.getCriteria(), queryFilter.getOrder());
      }
      else
      {
         // Paged path: only rows from start up to pageSize are loaded into memory. For example,
         // start 20 with size 10 gives rows 20 to 29.
         queryFilter = listingService.instanceQueryFilter(from, pageSize,
               orderList, restrictions);
         List<IResource> list = listingService.getListing(queryFilter);
         discoveryIterator = list.iterator();
      }

      return discoveryIterator;
   }
   
   /**
    * This method is to get xoa resource value by key
    * @param resourceKey key of the mapping resource
    * @return the resource value, or the key itself if it is missing
    */
   private String getResourceString(String resourceKey)
   {
      // Same lookup and locale fallback as CellStringUtils.getResourceString, with the path fixed
      // to /META-INF/xoa/XOA and no empty-key guard.
      Locale locale = null;
      String sResult = "";
      String resourceFilePath = "/META-INF/xoa/XOA";

      ResourceBundle resourceBundle = OsgiUtils.loadResourceBundle(bundle,
            resourceFilePath);
      /* Resource file is not available for this Locale */
      if (resourceBundle == null)
      {
         /* Get current locale */
         locale = LocaleContextHolder.getLocale();
         /*
          * Set the Default locale from the system configuration mostly
          * Root locale
          */
         LocaleContextHolder.setLocale(Locale.getDefault());
         /*
          * Try again with the default locale with the same message file Search
          * will happen in the Root language locale.
          */
         resourceBundle = OsgiUtils.loadResourceBundle(bundle,
               resourceFilePath);
      }

      if (resourceBundle != null)
      {
         /* Found Resource bundle, now retrieve the string for the key */
         try
         {
            sResult = resourceBundle.getString(resourceKey);
         }
         catch (MissingResourceException e)
         {
            sResult = resourceKey;
         }
      }

      /* Revert the locale back */
      if (locale != null)
      {
         LocaleContextHolder.setLocale(locale);
      }
      return sResult;
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * net.xoaframework.solutionplatform.reportgenerator.controller.ILineList
    * #getColumns(java.lang.Object)
    */
   @Override
   public LinkedHashMap<String, String> getColumns(
         DiscoveryResultModelParameters command) throws Exception
   {

      Collection<String> columns = command.getColumns();
      // A LinkedHashMap keeps the caller's column order for the export header. A null column list
      // gives an empty map.
      LinkedHashMap<String, String> translatedColumns = new LinkedHashMap<String, String>();
      if (columns != null)
      {
         for (String column : columns)
         {
            if (columnMap.get(column) != null)
            {
               translatedColumns.put(column,
                     getResourceString(columnMap.get(column)));
            }
            else
            {
               translatedColumns.put(column, column);
            }
         }

      }
      return translatedColumns;
   }

   /**
    * Stores only the bundle; the context itself is not kept.
    */
   public void setBundle(BundleContext bContext)
   {
      bundle = bContext.getBundle();
   }

}
