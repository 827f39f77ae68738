/*
 * Keeps lifecycle records of installed supplies per device: adding and fetching current records,
 * marking low, empty and replaced states, updating level and status, and saving and reading level
 * history entries.
 */
package com.samsung.solution.app.reports.central.localapi.supplymgt.dao;

import com.samsung.solution.app.reports.central.localapi.supplymgt.model.MarkerSuppliesLevelHistoryResource;
import com.samsung.solution.app.reports.central.localapi.supplymgt.model.MarkerSuppliesLifecycleDetails;

import java.util.Calendar;
import java.util.List;

import net.xoaframework.devicemanagement.properties.types.IMarkerSupplies;

import org.hibernate.criterion.Order;

public interface IMarkerSuppliesLifecycleDetailsRepository {
    MarkerSuppliesLifecycleDetails add(MarkerSuppliesLifecycleDetails markerSuppliesLifecycleDetails);

    void deleteAll(Long deviceId);

    /**
     * Fetches the current record for one supply of a device; the one-argument overload takes only
     * the device, and getCurrentSupplies returns a list.
     */
    MarkerSuppliesLifecycleDetails getCurrent(Long deviceId, IMarkerSupplies.MarkerSuppliesTypeEnum suppliesType, String colorant);

    MarkerSuppliesLifecycleDetails getCurrent(Long deviceId);

    List<MarkerSuppliesLifecycleDetails> getAll(Long deviceId);

    /**
     * setLow and setEmpty record, by record id, the time a supply reached that state and its page count.
     */
    void setLow(Long id, Calendar time, Long pageCountFromInstallToLow);

    void setEmpty(Long id, Calendar time, Long pageCountFromLowToEmpty);

    void setReplace(MarkerSuppliesLifecycleDetails existLCRecord);

    /**
     * Updates one record by id with level, remaining, impressions, status, expected replacement
     * date and the time of the reading, all in one call.
     */
    void updateLevelAndStatusAndExpectedRepalcementDate(Long id, Integer level, Integer remaining, Integer impressions, IMarkerSupplies.StatusEnum status, Calendar expectedReplacementDate, Calendar time);

    void saveLevelHistory(MarkerSuppliesLevelHistoryResource markerSuppliesLevelHistoryResource);

    /**
     * Order is a Hibernate criterion that sets how the history rows for the supply id are sorted.
     */
    List<MarkerSuppliesLevelHistoryResource> getSuppliesLevelHistory(Long suppliesUid, Order order);

    void delete(Long id);

    void deleteLevelHistory(Long id);

    List<Long> getResourceIdList(List<Object> resourceKeys);

    List<MarkerSuppliesLifecycleDetails> getCurrentSupplies(Long deviceId);

    void updateStatus(MarkerSuppliesLifecycleDetails markerSuppliesLifecycleDetails);
}
