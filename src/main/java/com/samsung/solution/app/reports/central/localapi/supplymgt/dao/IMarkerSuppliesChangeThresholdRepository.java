/*
 * Persists change-threshold settings per managed domain: save and delete take one record,
 * getSettings lists a domain's records, and getAllManagedDomainId lists domain ids.
 */
package com.samsung.solution.app.reports.central.localapi.supplymgt.dao;

import com.samsung.solution.app.reports.central.localapi.supplymgt.model.MarkerSuppliesChangeThreshold;

import java.util.List;

public interface IMarkerSuppliesChangeThresholdRepository {
    void save(MarkerSuppliesChangeThreshold threshold);

    void delete(MarkerSuppliesChangeThreshold threshold);

    List<MarkerSuppliesChangeThreshold> getSettings(Long managedDomainId);

    List<Long> getAllManagedDomainId();
}
