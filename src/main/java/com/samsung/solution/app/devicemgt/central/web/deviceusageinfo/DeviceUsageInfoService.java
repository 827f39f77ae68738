/*
 * Looks up a device by its resource id through the listing framework and turns the counters table
 * of the first matching device into a list of string-valued counter DTOs. The constructor receives
 * the listing manager service, and getDeviceUsageInfo asks it for the device listing service,
 * restricts on resourceId, and requests offset 0 with page size 10. Each counter's job type,
 * color, unit, media size and value is copied by toString into a new DTO, in the table's order.
 */
package com.samsung.solution.app.devicemgt.central.web.deviceusageinfo;

import java.util.ArrayList;
import java.util.List;

import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.devicemanagement.properties.types.IMarkerCounterUnit;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.ListingException;

import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * This class is used for device usage info management.
 *
 */
public class DeviceUsageInfoService implements IDeviceUsageInfoService
{        
   /**
    * Listing manager service.
    *
    */
   private IListingManagerService listingManagerService;
   /**
    * Constructor of <tt>DeviceUsageInfoService</tt>
    * 
    * @param listingManagerService - listingManagerService.
    * 
    */
   public DeviceUsageInfoService(IListingManagerService listingManagerService)
   {
      this.listingManagerService = listingManagerService;
   }
   
   /*
    * (non-Javadoc)
    * @see com.samsung.solution.app.devicemgt.central.web.deviceusageinfo.IDeviceUsageInfoService#getDeviceUsageInfo(java.lang.Long)
    */
   @Override
   @Transactional(propagation = Propagation.SUPPORTS)
   public List<DeviceCounterDTO> getDeviceUsageInfo(Long deviceId) throws ListingException 
   {   
      IListingService<IDevice> listingService = listingManagerService.getService(IDevice.class.getName());
      List<Object> restrictions = new ArrayList<Object>();
      // The only restriction is equality on resourceId, and deviceId is passed to it unchanged.
      restrictions.add(listingService.getRestrictionFactory().eq("resourceId", deviceId));    
      
      IQueryFilter queryFilter = listingService.instanceQueryFilter(0, 10, null, restrictions);              
      List<IDevice> devices = listingService.getListing(queryFilter);
  
      List<DeviceCounterDTO> resultList = new ArrayList<DeviceCounterDTO>();
      // Only the first device is read; any further matches are ignored. An empty listing skips the
      // loop, so the caller gets an empty list, never null.
      if(devices.size() > 0)
      {
         // The element type is unchecked; a counters table of another element type fails only when the
         // loop reads an element. A null table throws here.
         List<IMarkerCounterUnit> counters = devices.get(0).getPropertyValue(IDeviceProperties.CountersTable);            
         for(IMarkerCounterUnit counter : counters)
         {
            DeviceCounterDTO counterDTO = new DeviceCounterDTO();
            // Each field goes through toString, so a null job type, color, unit, media size or
            // value throws NullPointerException and aborts the whole call with no partial list.
            counterDTO.setJobType(counter.getJobType().toString());
            counterDTO.setJobColor(counter.getColor().toString());
            counterDTO.setJobUnit(counter.getUnit().toString());
            counterDTO.setJobMediaSize(counter.getMediaSize().toString());
            counterDTO.setJobValue(counter.getValue().toString());
            
            resultList.add(counterDTO);
         }
      }
      
      return resultList;           
   }  
}
