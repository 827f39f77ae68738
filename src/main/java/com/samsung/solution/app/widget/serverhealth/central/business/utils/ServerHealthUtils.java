/*
 * Facade that supplies each raw reading used for a health sample. CPU loads come from two
 * background collectors polling every 30 seconds. Disk space comes from FileSystemUtils, memory
 * from MemorySystemUtils, and application size from the working directory via Commons IO. init
 * must be called to start the collector threads that keep the load values updated; the other
 * getters read fresh values on each call.
 */
package com.samsung.solution.app.widget.serverhealth.central.business.utils;

import com.samsung.solution.app.widget.serverhealth.central.business.EmptyResultException;
import com.samsung.solution.app.widget.serverhealth.central.business.utils.cpu.CpuProcessTimesCollector;
import com.samsung.solution.app.widget.serverhealth.central.business.utils.cpu.CpuTimesCollector;
import com.samsung.solution.app.widget.serverhealth.central.business.utils.cpu.ICpuTimesCollector;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.FileUtils;
import org.osgi.service.log.LogService;

public class ServerHealthUtils {

    private final ICpuTimesCollector cpuTimesCollector;
    private final CpuProcessTimesCollector cpuProcessTimesCollector;

    /**
     * 30 seconds as 30000 ms, passed to both collectors as an int.
     */
    private static final Long POLL_INTERVAL = TimeUnit.SECONDS.toMillis(30);

    private ServerHealthUtils(LogService logService) {
        // The constructor only creates the collectors; nothing polls until init starts their
        // threads.
        this.cpuTimesCollector = new CpuTimesCollector(POLL_INTERVAL.intValue(), logService);
        this.cpuProcessTimesCollector = new CpuProcessTimesCollector(POLL_INTERVAL.intValue(), logService);
    }

    public void init() {
        Thread cpuCollectorThread = new Thread(cpuTimesCollector);
        // Priority 9 is one step below Thread.MAX_PRIORITY, so sampling is less likely to be
        // starved while the system is busy.
        cpuCollectorThread.setPriority(9);
        cpuCollectorThread.start();

        Thread cpuProcessCollectorThread = new Thread(cpuProcessTimesCollector);
        cpuProcessCollectorThread.setPriority(9);
        cpuProcessCollectorThread.start();

    }

    public double getCPULoad() {
        return cpuTimesCollector.getLastCPULoad();
    }

    public double getProcessCPULoad() {
        return cpuProcessTimesCollector.getLastProcessCPULoad();
    }

    public long getHardDiskFreeSpace(String rootPath) {
        return FileSystemUtils.getFreeSpace(rootPath);
    }

    public long getHardDiskTotalSpace(String rootPath) {
        return FileSystemUtils.getTotalSpace(rootPath);
    }

    public long getMemoryAvailable() throws EmptyResultException {
        return MemorySystemUtils.getAvailableMemory();
    }

    public long getMemoryTotal() throws EmptyResultException {
        return MemorySystemUtils.getTotalMemory();
    }

    public long getCurrentProcessMemoryUsed() {
        return MemorySystemUtils.getCurrentProcessUsedMemory();
    }

    public long getApplicationSize() {
        // Recursively sums file sizes under the JVM's current working directory, so the result
        // depends on where the process was started and grows with everything stored beneath it.
        return FileUtils.sizeOfDirectory(new File("."));
    }
}
