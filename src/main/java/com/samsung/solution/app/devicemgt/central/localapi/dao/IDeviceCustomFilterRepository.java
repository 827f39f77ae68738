/*
 * Declares storage of CustomFilter records: add, update, delete by id, fetch one by id with a
 * readOnly flag, and list those of a managed domain.
 */
package com.samsung.solution.app.devicemgt.central.localapi.dao;

import com.samsung.solution.app.devicemgt.central.localapi.dao.model.CustomFilter;
import java.util.List;

/**
 * Operations of the device custom filter repository.
 */
public interface IDeviceCustomFilterRepository {

    void addCustomFilter(CustomFilter customFilter);

    void deleteCustomFilter(Long id);

    List<CustomFilter> getCustomFilters(Long managedDomainResourceId);

    CustomFilter getCustomFilter(Long id, boolean readOnly);

    void updateCustomFilter(CustomFilter customFilter);
}
