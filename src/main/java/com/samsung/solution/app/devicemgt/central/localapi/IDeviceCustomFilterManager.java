package com.samsung.solution.app.devicemgt.central.localapi;

import com.samsung.solution.app.devicemgt.central.localapi.dao.model.CustomFilter;

import java.util.List;

/**
 * The custom device list filters saved by the users of each managed domain.
 */
public interface IDeviceCustomFilterManager {

    /**
     * Add, update and delete report failure as CustomFilterException, not as a null or false
     * result.
     */
    void addCustomFilter(CustomFilter customFilter) throws CustomFilterException;

    void updateCustomFilter(CustomFilter customFilter) throws CustomFilterException;

    void deleteCustomFilter(Long id) throws CustomFilterException;

    /** @return the filter, or null when there is none with this id. */
    CustomFilter getCustomFilter(Long id);

    /**
     * This lists only the filters of the given managed domain.
     */
    List<CustomFilter> getCustomFilters(Long managedDomainResourceId);
}
