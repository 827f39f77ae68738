package com.samsung.solution.app.reports.central.localapi.troublemgt.dao;

import com.samsung.solution.app.reports.central.localapi.troublemgt.model.TroubleDescriptor;

import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.xoaframework.solutionplatform.reportimpl.CleanupableRepository;
import net.xoaframework.solutionplatform.troublemgt.TroubleDescriptorSeverity;

public interface IDeviceMostFrequentTroubleRepository extends CleanupableRepository
{
    Long getTotal(Long deviceGroupId, Collection<Long> deviceIds, Calendar startDate, Calendar endDate);

    List<Map<String, Object>> getList(Long deviceGroupId, Collection<Long> deviceIds, Calendar startDate, Calendar endDate,
        Integer start, Integer limit);

    /**
     * Looks up one descriptor by its trouble number.
     */
    TroubleDescriptor getTroubleDescriptor(Integer troubleNumber);

    /**
     * Gets the top troubles of the given devices in the period startDate : endDate.
     * <p/>
     *
     * @param deviceGroupIds - device group ids
     * @param deviceIds   - device ids
     * @param severityLevels   - trouble severity levels
     * @param startDate        - start date
     * @param endDate          - end date
     * @param start            - starting item number
     * @param limit            - result set size limit
     * @param managedDomainIds - managed domain ids
     * @return - collection of records, every item is a map of values
     */
    List<Map<String, Object>> getTopTroubles(Collection<Long> deviceGroupIds, Collection<Long> deviceIds,
        Collection<TroubleDescriptorSeverity> severityLevels, Calendar startDate, Calendar endDate, Integer start, Integer limit, Collection<Long> managedDomainIds);
}
