/*
 * Collects health samples (CPU, memory, disk, application size, database size) into a queue handed
 * in through the constructor, and serves them back to readers. registerStatistic builds one sample
 * from ServerHealthUtils and DatabaseManagerService and appends it, removing the queue head once
 * 30 are held, then clears initFlag. Until that first call succeeds, getStatisticsIterator returns
 * a single placeholder sample whose fields are all -2. Memory readings that throw
 * EmptyResultException fall back to NoValue.get() instead of failing the whole sample.
 */
package com.samsung.solution.app.widget.serverhealth.central.business;

import com.samsung.solution.app.widget.serverhealth.central.business.db.DatabaseManagerService;
import com.samsung.solution.app.widget.serverhealth.central.business.utils.ServerHealthUtils;
import com.samsung.solution.app.widget.serverhealth.central.localapi.IServerHealthService;
import com.samsung.solution.app.widget.serverhealth.central.localapi.NoValue;
import com.samsung.solution.app.widget.serverhealth.central.localapi.ServerHealthStatistic;

import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.Queue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ServerHealthService implements IServerHealthService {

    private static final Logger logger = LoggerFactory.getLogger(ServerHealthService.class);

    /**
     * Value written into every numeric field of the placeholder sample, so readers can tell it
     * apart from a real reading.
     */
    private static final long INIT_CODE = -2;

    /**
     * Maximum number of samples kept in data.
     */
    private static final int STATISTIC_SIZE = 30;

    private static final String ROOT_PATH = "/";

    private final ServerHealthUtils serverHealthUtils;

    private final DatabaseManagerService databaseManagerService;

    private final Queue<ServerHealthStatistic> data;

    /**
     * True until the first sample is stored; volatile so a reader thread sees the change without
     * locking.
     */
    private volatile boolean initFlag = true;

    public ServerHealthService(ServerHealthUtils serverHealthUtils, DatabaseManagerService databaseManagerService,
            Queue<ServerHealthStatistic> data) {
        this.serverHealthUtils = serverHealthUtils;
        this.databaseManagerService = databaseManagerService;
        this.data = data;
    }

    @Override
    public void registerStatistic() {
        if (data == null) {
            logger.error("Server health data not set");
            return;
        }

        // Only an exact size of 30 triggers removal, so once full the queue stays at 30: one head
        // removed, one sample added.
        if (data.size() == STATISTIC_SIZE) {
            data.remove();
        }
        data.add(createStatistic());
        // Cleared only after a successful add, so a null queue keeps readers on the placeholder.
        initFlag = false;
    }

    private ServerHealthStatistic createStatistic() {
        long availableMemory = getMemoryAvaiable();
        long totalMemory = getMemoryTotal();

        long freeHardDiskSpace = serverHealthUtils.getHardDiskFreeSpace(ROOT_PATH);
        long totalHardDiskSpace = serverHealthUtils.getHardDiskTotalSpace(ROOT_PATH);

        // Used values are derived, not read: total 16 GB with 4 GB available gives memoryUsed 12
        // GB, and disk works the same way.
        return ServerHealthStatistic.builder().time(Calendar.getInstance()).cpuLoad(serverHealthUtils.getCPULoad())
                .cpuProcessLoad(serverHealthUtils.getProcessCPULoad()).memoryAvailable(availableMemory)
                .memoryTotal(totalMemory).memoryUsed(totalMemory - availableMemory)
                .memoryProcessUsed(serverHealthUtils.getCurrentProcessMemoryUsed())
                .hardDiskTotal(totalHardDiskSpace).hardDiskFree(freeHardDiskSpace)
                .hardDiskUsed(totalHardDiskSpace - freeHardDiskSpace)
                .applicationSize(serverHealthUtils.getApplicationSize())
                .databaseSize(databaseManagerService.getDatabaseSize()).build();
    }

    private long getMemoryAvaiable() {
        try {
            return serverHealthUtils.getMemoryAvailable();
        } catch (EmptyResultException e) {
            logger.error("Can't get used memory avaiable");
            // Logs and substitutes NoValue.get(), so one failed JMX read doesn't stop the rest of
            // the sample being built.
            return NoValue.get();
        }
    }

    public Iterator<ServerHealthStatistic> getStatisticsIterator() {
        // Before any sample exists, callers get one placeholder stamped with the current time
        // rather than an empty iteration.
        if (initFlag) {
            return Collections.singleton(createInitStatistic()).iterator();
        }

        if (data != null) {
            // Hands out the shared queue's own iterator.
            return data.iterator();
        }

        return Collections.<ServerHealthStatistic> emptyList().iterator();
    }

    // Placeholder statistic returned until the first real sample has been collected
    private ServerHealthStatistic createInitStatistic() {
        return ServerHealthStatistic.builder().time(Calendar.getInstance()).cpuLoad(INIT_CODE).cpuProcessLoad(INIT_CODE)
                .memoryAvailable(INIT_CODE).memoryTotal(INIT_CODE).memoryUsed(INIT_CODE)
                .memoryProcessUsed(INIT_CODE).hardDiskTotal(INIT_CODE).hardDiskFree(INIT_CODE)
                .hardDiskUsed(INIT_CODE).applicationSize(INIT_CODE).databaseSize(INIT_CODE).build();
    }

    /**
     * Sets only memoryTotal and hardDiskTotal; every other field is left unset on the builder.
     */
    public ServerHealthStatistic getSettingsStatistics() {
        return ServerHealthStatistic.builder().memoryTotal(getMemoryTotal())
                .hardDiskTotal(serverHealthUtils.getHardDiskTotalSpace(ROOT_PATH)).build();
    }

    /**
     * Same fallback as getMemoryAvaiable, but without logging the failure.
     */
    private long getMemoryTotal() {
        long totalMemory;
        try {
            totalMemory = serverHealthUtils.getMemoryTotal();
        } catch (EmptyResultException e) {
            totalMemory = NoValue.get();
        }
        return totalMemory;
    }

}
