package com.samsung.solution.app.widget.serverhealth.central.business.utils;

import com.samsung.solution.app.widget.serverhealth.central.business.EmptyResultException;

import java.lang.management.ManagementFactory;
import java.lang.management.MemoryMXBean;
import java.lang.management.MemoryUsage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Memory figures in bytes: physical memory of the machine (from the OS MBean, unreadable values
 * reported as EmptyResultException) and the memory this JVM process currently uses.
 */
public final class MemorySystemUtils {
    private static final Logger logger = LoggerFactory.getLogger(MemorySystemUtils.class);

    /**
     * Fetched once when the class loads. The platform memory MXBean is a single instance per JVM,
     * so every call reads the same bean.
     */
    private static final MemoryMXBean MEMORY_M_BEAN = ManagementFactory.getMemoryMXBean();

    private MemorySystemUtils() {
    }

    public static long getAvailableMemory() throws EmptyResultException {
        return JmxSystemUtils.getAvailableMemory();
    }

    public static long getTotalMemory() throws EmptyResultException {
        return JmxSystemUtils.getTotalMemory();
    }

    /**
     * Heap plus non-heap memory used by this JVM at the moment of the call.
     */
    public static long getCurrentProcessUsedMemory() {
        final MemoryUsage heap = MEMORY_M_BEAN.getHeapMemoryUsage();
        final MemoryUsage nonHeap = MEMORY_M_BEAN.getNonHeapMemoryUsage();
        // Two snapshots taken one after the other, not one atomic reading. Counts used memory, not
        // committed memory. E.g. heap 200 MB + non-heap 60 MB gives 260 MB.
        final long used = heap.getUsed() + nonHeap.getUsed();
        logger.debug("Process memory used: heap {} + non-heap {} = {}", heap.getUsed(), nonHeap.getUsed(), used);
        return used;
    }
}
