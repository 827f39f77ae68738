package com.samsung.solution.app.devicemgt.central.web.deviceusageinfo;

import java.util.List;

import net.xoaframework.listing.ListingException;

/**
 * This interface is used for device usage info management.
 *
 */
public interface IDeviceUsageInfoService
{        
   /**
    * This method is to return one device usage info by specified id.
    * @param deviceId deviceId.
    * @return resultList resultList.
    * @throws ListingException list exception.
    */
   public List<DeviceCounterDTO> getDeviceUsageInfo(Long deviceId) throws ListingException;
}
