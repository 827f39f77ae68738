/*
 * Holds one snapshot of server health figures for the dashboard widget as nullable Long fields
 * with plain getters and setters. The figures are current, average and peak CPU, memory and disk
 * used, free and total, per-process use, and application and database sizes. getEmptyDto gives an
 * instance in which every field carries the no-data marker from NoValue.get(). Callers then
 * overwrite only the fields they have. A plain new instance instead holds null in every field
 * until set.
 */
package com.samsung.solution.app.widget.serverhealth.central.web.widget;

import com.samsung.solution.app.widget.serverhealth.central.localapi.NoValue;

import java.lang.reflect.Field;

/**
 * Data transfer object result of which will be render on dashboard widget.
 */
public class ServerHealthDTO {

    /**
     * Boxed Long fields start as null on a plain constructor call, which is distinct from the
     * no-data marker that getEmptyDto writes.
     */
    private Long cpuUsed;
    private Long cpuAverage;
    private Long cpuPeak;
    private Long cpuProcessUsed;
    private Long memoryUsed;
    private Long memoryFree;
    private Long memoryTotal;
    private Long memoryAverage;
    private Long memoryProcessUsed;
    private Long hardDiskUsed;
    private Long hardDiskFree;
    private Long hardDiskTotal;
    private Long applicationSize;
    private Long databaseSize;

    /**
     * The loop covers every declared field, so a newly added field is filled automatically. It
     * must accept a Long, because field.set is given the autoboxed marker. For a field of another
     * type, set throws, and the empty catch leaves that field at its default.
     */
    public static ServerHealthDTO getEmptyDto() {
        final long noData = NoValue.get();
        ServerHealthDTO dto = new ServerHealthDTO();
        for (Field field : dto.getClass().getDeclaredFields()) {
            // The fields are private, so without this call Field.set would throw
            // IllegalAccessException. The catch would swallow that, and the field would stay null.
            field.setAccessible(true);
            try {
                field.set(dto, noData);
            } catch (Exception e) {
                // impossible
            }
        }
        return dto;
    }

    public Long getCpuUsed() {
        return cpuUsed;
    }

    public void setCpuUsed(Long cpuUsed) {
        this.cpuUsed = cpuUsed;
    }

    public Long getCpuAverage() {
        return cpuAverage;
    }

    public void setCpuAverage(Long cpuAverage) {
        this.cpuAverage = cpuAverage;
    }

    public Long getCpuPeak() {
        return cpuPeak;
    }

    public void setCpuPeak(Long cpuPeak) {
        this.cpuPeak = cpuPeak;
    }

    public Long getMemoryUsed() {
        return memoryUsed;
    }

    public void setMemoryUsed(Long memoryUsed) {
        this.memoryUsed = memoryUsed;
    }

    public Long getMemoryFree() {
        return memoryFree;
    }

    public void setMemoryFree(Long memoryFree) {
        this.memoryFree = memoryFree;
    }

    public Long getMemoryTotal() {
        return memoryTotal;
    }

    public void setMemoryTotal(Long memoryTotal) {
        this.memoryTotal = memoryTotal;
    }

    public Long getMemoryAverage() {
        return memoryAverage;
    }

    public void setMemoryAverage(Long memoryAverage) {
        this.memoryAverage = memoryAverage;
    }

    public Long getHardDiskUsed() {
        return hardDiskUsed;
    }

    public void setHardDiskUsed(Long hardDiskUsed) {
        this.hardDiskUsed = hardDiskUsed;
    }

    public Long getHardDiskFree() {
        return hardDiskFree;
    }

    public void setHardDiskFree(Long hardDiskFree) {
        this.hardDiskFree = hardDiskFree;
    }

    public Long getHardDiskTotal() {
        return hardDiskTotal;
    }

    public void setHardDiskTotal(Long hardDiskTotal) {
        this.hardDiskTotal = hardDiskTotal;
    }

    public Long getCpuProcessUsed() {
        return cpuProcessUsed;
    }

    public void setCpuProcessUsed(Long cpuProcessUsed) {
        this.cpuProcessUsed = cpuProcessUsed;
    }

    public Long getMemoryProcessUsed() {
        return memoryProcessUsed;
    }

    public void setMemoryProcessUsed(Long memoryProcessUsed) {
        this.memoryProcessUsed = memoryProcessUsed;
    }

    public Long getApplicationSize() {
        return applicationSize;
    }

    public void setApplicationSize(Long applicationSize) {
        this.applicationSize = applicationSize;
    }

    public Long getDatabaseSize() {
        return databaseSize;
    }

    public void setDatabaseSize(Long databaseSize) {
        this.databaseSize = databaseSize;
    }

}
