/* Stand-in for the platform API type net.xoaframework.solutionplatform.reportimpl.DeviceParameters (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.reportimpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import net.xoaframework.solutionplatform.reportgenerator.Parameters;

/**
 * The parameters of a device report: the target devices ("deviceIds", a list of numbers or a
 * whitespace/comma separated string), their group ("groupId"), managed domains
 * ("managedDomains"), paging ("start", "limit"), sorting ("sort", "dir" ASC/DESC) and columns
 * ("columns"). Sorting and columns are read from the "custom" block when there is one. Subclasses
 * read their own entries in {@link #init(Map)} after calling it.
 */
public class DeviceParameters extends Parameters {

    private Collection<Long> deviceIds;
    private Long deviceGroupId;
    private Collection<Long> managedDomainIds;
    private Integer start;
    private Integer limit;
    private String sort;
    private Boolean asc;
    private Collection<String> columnIds;

    public DeviceParameters(String json) {
        super(json);
    }

    public DeviceParameters(Map<String, Object> parameters) {
        super(parameters);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void init(Map<String, Object> parameters) {
        super.init(parameters);
        deviceIds = toLongs(parameters.get("deviceIds"));
        deviceGroupId = toLong(parameters.get("groupId"));
        managedDomainIds = toLongs(parameters.get("managedDomains"));
        start = toInteger(parameters.get("start"));
        limit = toInteger(parameters.get("limit"));
        Map<String, Object> sortSource = parameters;
        if (parameters.get("custom") instanceof Map) {
            sortSource = (Map<String, Object>) parameters.get("custom");
        }
        Object sortValue = sortSource.get("sort");
        sort = sortValue != null ? sortValue.toString() : null;
        Object dir = sortSource.get("dir");
        asc = dir != null ? Boolean.valueOf("ASC".equalsIgnoreCase(dir.toString())) : null;
        Object columns = sortSource.get("columns");
        if (columns instanceof Collection) {
            columnIds = new ArrayList<String>();
            for (Object column : (Collection<Object>) columns) {
                columnIds.add(String.valueOf(column));
            }
        } else {
            columnIds = null;
        }
    }

    /** Appends the parameters read, for {@link #toString()}; subclasses append theirs. */
    protected StringBuilder populate(StringBuilder sb) {
        return sb.append("reportName: ").append(getReportName())
                .append(", deviceIds: ").append(deviceIds)
                .append(", deviceGroupId: ").append(deviceGroupId)
                .append(", managedDomainIds: ").append(managedDomainIds)
                .append(", start: ").append(start)
                .append(", limit: ").append(limit)
                .append(", sort: ").append(sort)
                .append(", asc: ").append(asc)
                .append(", columns: ").append(columnIds);
    }

    @Override
    public String toString() {
        return populate(new StringBuilder(getClass().getSimpleName()).append(" [")).append("]").toString();
    }

    static Long toLong(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        String text = value.toString().trim();
        return text.isEmpty() ? null : Long.valueOf(text);
    }

    static Integer toInteger(Object value) {
        Long l = toLong(value);
        return l == null ? null : Integer.valueOf(l.intValue());
    }

    private static Collection<Long> toLongs(Object value) {
        if (value == null) {
            return null;
        }
        Collection<Long> result = new ArrayList<Long>();
        if (value instanceof Collection) {
            for (Object o : (Collection<?>) value) {
                Long l = toLong(o);
                if (l != null) {
                    result.add(l);
                }
            }
        } else {
            for (String token : value.toString().split("[\\s,]+")) {
                if (!token.isEmpty()) {
                    result.add(Long.valueOf(token));
                }
            }
        }
        return result;
    }

    /** @return the ids of the target devices, or null when not given */
    public Collection<Long> getDeviceIds() {
        return deviceIds;
    }

    /** @return the id of the target device group, or null */
    public Long getDeviceGroupId() {
        return deviceGroupId;
    }

    public Collection<Long> getManagedDomainIds() {
        return managedDomainIds;
    }

    public Integer getStart() {
        return start;
    }

    public Integer getLimit() {
        return limit;
    }

    public String getSort() {
        return sort;
    }

    /** @return true ascending, false descending, null when no direction was given */
    public Boolean isAsc() {
        return asc;
    }

    public Collection<String> getColumnIds() {
        return columnIds;
    }
}
