/*
 * Carries three chart series for the widget: CPU, memory and hard disk. Each series is a list of
 * item maps built by ItemMapper, in the order the service reads the statistics. The class only
 * stores and returns the lists it is given, and a fresh instance holds null for each.
 */
package com.samsung.solution.app.widget.serverhealth.central.web.widget;

import java.util.List;
import java.util.Map;

/**
 * Data transfer object holding the chart data for the widget.
 */
public class ServerHealthGraphDTO {

    private List<Map<String, Object>> cpuChart;
    private List<Map<String, Object>> memoryChart;
    private List<Map<String, Object>> hardDiskChart;

    public List<Map<String, Object>> getCpuChart() {
        return cpuChart;
    }

    public void setCpuChart(List<Map<String, Object>> cpuChart) {
        this.cpuChart = cpuChart;
    }

    public List<Map<String, Object>> getMemoryChart() {
        return memoryChart;
    }

    public void setMemoryChart(List<Map<String, Object>> memoryChart) {
        this.memoryChart = memoryChart;
    }

    public List<Map<String, Object>> getHardDiskChart() {
        return hardDiskChart;
    }

    public void setHardDiskChart(List<Map<String, Object>> hardDiskChart) {
        this.hardDiskChart = hardDiskChart;
    }

}
