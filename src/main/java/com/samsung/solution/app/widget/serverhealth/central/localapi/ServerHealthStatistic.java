/*
 * Holds one snapshot of server health metrics (CPU load, memory, disk, application size, database
 * size and a timestamp), with each metric starting at the NoValue sentinel until it is set.
 * Instances are assembled through builder(), which creates a default snapshot and hands it to the
 * nested builder. Each fluent setter writes straight into that same object, and build() returns
 * it. Readers get primitives for most metrics and a boxed Long for database size, plus two helpers
 * that test memory used and CPU load against the sentinel.
 */
package com.samsung.solution.app.widget.serverhealth.central.localapi;

import com.samsung.solution.app.widget.serverhealth.central.localapi.utils.Builder;

import java.util.Calendar;

public class ServerHealthStatistic {

    /**
     * The only field the constructor does not seed, so it stays null unless the builder's time
     * setter is called.
     */
    private Calendar time;
    private Double cpuLoad;
    private Double cpuProcessLoad;
    private Long memoryTotal;
    private Long memoryAvailable;
    private Long memoryUsed;
    private Long memoryProcessUsed;
    private Long hardDiskTotal;
    private Long hardDiskFree;
    private Long hardDiskUsed;
    private Long applicationSize;
    private Long databaseSize;

    /**
     * Seeds every numeric metric with the -1 sentinel, the CPU fields as -1.0, so a metric never
     * set reads differently from a measured zero.
     */
    public ServerHealthStatistic() {
        this.cpuLoad = (double) NoValue.get();
        this.cpuProcessLoad = (double) NoValue.get();
        this.memoryTotal = NoValue.get();
        this.memoryAvailable = NoValue.get();
        this.memoryUsed = NoValue.get();
        this.memoryProcessUsed = NoValue.get();
        this.hardDiskTotal = NoValue.get();
        this.hardDiskFree = NoValue.get();
        this.hardDiskUsed = NoValue.get();
        this.applicationSize = NoValue.get();
        this.databaseSize = NoValue.get();
    }

    public static class ServerHealthStatisticBuilder implements Builder<ServerHealthStatistic> {
        private ServerHealthStatistic statistic;

        /**
         * Keeps a reference to the given statistic rather than a copy, and every setter writes
         * into it directly.
         */
        public ServerHealthStatisticBuilder(ServerHealthStatistic statistic) {
            this.statistic = statistic;
        }

        public ServerHealthStatisticBuilder time(Calendar time) {
            this.statistic.time = time;
            return this;
        }

        public ServerHealthStatisticBuilder cpuLoad(double cpuLoad) {
            statistic.cpuLoad = cpuLoad;
            return this;
        }

        public ServerHealthStatisticBuilder cpuProcessLoad(double cpuProcessLoad) {
            statistic.cpuProcessLoad = cpuProcessLoad;
            return this;
        }

        public ServerHealthStatisticBuilder memoryTotal(long memoryTotal) {
            statistic.memoryTotal = memoryTotal;
            return this;
        }

        public ServerHealthStatisticBuilder memoryAvailable(long memoryAvailable) {
            statistic.memoryAvailable = memoryAvailable;
            return this;
        }

        public ServerHealthStatisticBuilder memoryUsed(long memoryUsed) {
            statistic.memoryUsed = memoryUsed;
            return this;
        }

        public ServerHealthStatisticBuilder memoryProcessUsed(long memoryProcessUsed) {
            statistic.memoryProcessUsed = memoryProcessUsed;
            return this;
        }

        public ServerHealthStatisticBuilder hardDiskTotal(long hardDiskTotal) {
            statistic.hardDiskTotal = hardDiskTotal;
            return this;
        }

        public ServerHealthStatisticBuilder hardDiskFree(long hardDiskFree) {
            statistic.hardDiskFree = hardDiskFree;
            return this;
        }

        public ServerHealthStatisticBuilder hardDiskUsed(long hardDiskUsed) {
            statistic.hardDiskUsed = hardDiskUsed;
            return this;
        }

        public ServerHealthStatisticBuilder applicationSize(long applicationSize) {
            statistic.applicationSize = applicationSize;
            return this;
        }

        /**
         * Unlike the other setters, this one takes a boxed Long, so null can be stored and is
         * returned as is by getDatabaseSize.
         */
        public ServerHealthStatisticBuilder databaseSize(Long databaseSize) {
            statistic.databaseSize = databaseSize;
            return this;
        }

        @Override
        public ServerHealthStatistic build() {
            return this.statistic;
        }
    }

    public static ServerHealthStatisticBuilder builder() {
        return new ServerHealthStatisticBuilder(new ServerHealthStatistic());
    }

    /**
     * The fields behind the primitive-returning getters are set only by the constructor or by
     * setters that take primitives, so they are never null when unboxed here.
     */
    public double getCpuLoad() {
        return cpuLoad;
    }

    public double getCpuProcessLoad() {
        return cpuProcessLoad;
    }

    public long getMemoryTotal() {
        return memoryTotal;
    }

    public long getMemoryAvailable() {
        return memoryAvailable;
    }

    public long getMemoryUsed() {
        return memoryUsed;
    }

    public long getMemoryProcessUsed() {
        return memoryProcessUsed;
    }

    public long getHardDiskTotal() {
        return hardDiskTotal;
    }

    public long getHardDiskFree() {
        return hardDiskFree;
    }

    public long getHardDiskUsed() {
        return hardDiskUsed;
    }

    public long getApplicationSize() {
        return applicationSize;
    }

    public Long getDatabaseSize() {
        return databaseSize;
    }

    public Calendar getTime() {
        return time;
    }

    public boolean memoryUsedIsNoValue() {
        return NoValue.itIsNoValue(memoryUsed);
    }

    /**
     * Truncates toward zero before comparing, so any load above -2 and up to -1 counts as unset;
     * for example -1.5 truncates to -1 and matches, while 0.7 becomes 0 and does not.
     */
    public boolean cpuLoadIsNoValue() {
        return NoValue.itIsNoValue(cpuLoad.longValue());
    }
}
