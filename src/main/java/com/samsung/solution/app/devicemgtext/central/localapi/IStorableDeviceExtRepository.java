/*
 * Joins filter-driven listing queries with the framework's device resource persistence contract in
 * one repository type for resources of type T.
 */
package com.samsung.solution.app.devicemgtext.central.localapi;

import com.samsung.solution.app.devicemgtext.central.localapi.listing.IListingOrientedDao;

import net.xoaframework.spi.devicemanagement.IDeviceResourcePersistenceSpiService;

public interface IStorableDeviceExtRepository<T> extends
                IListingOrientedDao<T>, IDeviceResourcePersistenceSpiService {}
