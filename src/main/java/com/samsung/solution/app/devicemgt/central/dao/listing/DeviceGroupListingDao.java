/*
 * Exposes the device group repository as a listing source. Each of the four listing calls passes
 * its filter unchanged to the repository, which runs the queries. The class holds no state of its
 * own beyond that reference.
 */
package com.samsung.solution.app.devicemgt.central.dao.listing;

import com.samsung.solution.app.devicemgt.central.localapi.dao.IDeviceGroupRepository;

import java.util.List;

import net.xoaframework.devicemanagement.types.IDeviceGroup;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.solutionplatform.listing.IListingOrientedDao;

/**
 * The device group repository as the source of the device group listing service.
 */
public class DeviceGroupListingDao implements IListingOrientedDao<IDeviceGroup> {

    /**
     * Performs every query and builds the detached filter; no call checks it for null.
     */
    private final IDeviceGroupRepository groupRepository;

    public DeviceGroupListingDao(IDeviceGroupRepository groupRepository) {
        this.groupRepository = groupRepository;
    }

    @Override
    public List<IDeviceGroup> getListing(IQueryFilter queryFilter) {
        return groupRepository.getListing(queryFilter);
    }

    @Override
    public List<Long> getResourceIdList(IQueryFilter queryFilter) {
        return groupRepository.getResourceIdList(queryFilter);
    }

    @Override
    public Long getTotalNumber(IQueryFilter queryFilter) {
        return groupRepository.getTotalNumber(queryFilter);
    }

    @Override
    public Object createDetachedFilter(IQueryFilter queryFilter) {
        // The returned object is whatever the repository builds; callers receive it untyped.
        return groupRepository.createDetachedFilter(queryFilter);
    }
}
