/*
 * Holds the criteria for a device analysis query: device group, device and managed-domain ids, job
 * type, date range, paging window and report type. The static createFilter factories copy these
 * from a UsageHistoryParameters, turning a null job type into JobTypeEnum.All and leaving the date
 * range null when the analysis type is "Current". The four-argument overload builds on the
 * two-argument one and then sets start and limit. Callers should check startAndLimitIsDefined and
 * fromAndToIsDefined before using the optional parts.
 */
package com.samsung.solution.app.jacs.central.localapi.business.analysis;

import com.samsung.solution.app.jacs.central.localapi.business.report.JacReportType;
import com.samsung.solution.app.jacs.central.localapi.business.report.JobTypeEnum;
import com.samsung.solution.app.jacs.central.localapi.business.report.UsageHistoryParameters;

import java.util.Calendar;
import java.util.Collection;

public class DeviceAnalysisFilter {
    private Long deviceGroupId;
    private Collection<Long> deviceIds;
    private Collection<Long> managedDomainIds;
    private JobTypeEnum jobType;
    private Calendar from;
    private Calendar to;
    private Integer start;
    private Integer limit;
    private JacReportType jacReportType;

    /**
     * Paging applies only when both values are set; a start without a limit, or a limit without a
     * start, counts as undefined.
     */
    public boolean startAndLimitIsDefined() {
        return start != null && limit != null;
    }

    public boolean fromAndToIsDefined() {
        return from != null && to != null;
    }

    /**
     * Calls from.equals(to), so from must be non-null; check fromAndToIsDefined first, above all
     * for "Current" filters where both stay null. Calendar.equals also compares calendar
     * parameters such as time zone, so the same instant in two zones is not equal.
     */
    public boolean fromAndToIsEquals() {
        return from.equals(to);
    }

    public Long getDeviceGroupId() {
        return deviceGroupId;
    }

    public void setDeviceGroupId(Long deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
    }

    public Collection<Long> getDeviceIds() {
        return deviceIds;
    }

    public void setDeviceIds(Collection<Long> deviceIds) {
        this.deviceIds = deviceIds;
    }

    public Collection<Long> getManagedDomainIds() {
        return managedDomainIds;
    }

    public void setManagedDomainIds(Collection<Long> managedDomainIds) {
        this.managedDomainIds = managedDomainIds;
    }

    public JobTypeEnum getJobType() {
        return jobType;
    }

    public void setJobType(JobTypeEnum jobType) {
        this.jobType = jobType;
    }

    public Calendar getFrom() {
        return from;
    }

    public void setFrom(Calendar from) {
        this.from = from;
    }

    public Calendar getTo() {
        return to;
    }

    public void setTo(Calendar to) {
        this.to = to;
    }

    public Integer getStart() {
        return start;
    }

    public void setStart(Integer start) {
        this.start = start;
    }

    public Integer getLimit() {
        return limit;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public JacReportType getJacReportType() {
        return jacReportType;
    }

    public void setJacReportType(JacReportType jacReportType) {
        this.jacReportType = jacReportType;
    }

    public static DeviceAnalysisFilter createFilter(JacReportType jacReportType, UsageHistoryParameters params) {

        DeviceAnalysisFilter filter = new DeviceAnalysisFilter();

        filter.setDeviceGroupId(params.getDeviceGroupId());
        filter.setDeviceIds(params.getDeviceIds());
        filter.setManagedDomainIds(params.getManagedDomainIds());
        filter.setJobType(params.getJobType() == null ? JobTypeEnum.All : params.getJobType());
        // Example: an analysis type of "Current" leaves from and to null, so fromAndToIsDefined
        // returns false. Any other value, including null, copies both dates unchanged, even if
        // they are themselves null.
        if (!"Current".equals(params.getAnalysisType())) {
            filter.setFrom(params.getFrom());
            filter.setTo(params.getTo());
        }
        filter.setJacReportType(jacReportType);
        return filter;
    }

    /**
     * Passing null for either start or limit still builds a filter, but startAndLimitIsDefined
     * then returns false.
     */
    public static DeviceAnalysisFilter createFilter(JacReportType jacReportType, UsageHistoryParameters params, Integer start, Integer limit) {
        DeviceAnalysisFilter filter = createFilter(jacReportType, params);
        filter.setStart(start);
        filter.setLimit(limit);
        return filter;
    }
}
