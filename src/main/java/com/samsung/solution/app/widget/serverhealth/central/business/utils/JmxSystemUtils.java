/*
 * Reads operating-system metrics from the platform MBean server's java.lang:type=OperatingSystem
 * MBean. System and process CPU load come back as whole percentages, and free and total physical
 * memory as bytes. Each public method fetches one attribute through getJmxOSAttribute. A value of
 * -1 is treated as unavailable and raises EmptyResultException, as do a failed MBean lookup and an
 * empty attribute list.
 */
package com.samsung.solution.app.widget.serverhealth.central.business.utils;

import com.samsung.solution.app.widget.serverhealth.central.business.EmptyResultException;

import java.lang.management.ManagementFactory;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.ReflectionException;

import net.xoaframework.solutionplatform.utils.ObjectUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class JmxSystemUtils {
    private static final Logger logger = LoggerFactory.getLogger(JmxSystemUtils.class);

    private static final String PROCESS_CPU_LOAD = "ProcessCpuLoad";
    private static final String SYSTEM_CPU_LOAD = "SystemCpuLoad";
    private static final String FAILED_TO_GET_PROPERTY = "Failed to get %s property.";
    private static final MBeanServer M_BEAN_SERVER = ManagementFactory.getPlatformMBeanServer();
    private static final String FREE_PHYSICAL_MEMORY_SIZE = "FreePhysicalMemorySize";
    private static final String TOTAL_PHYSICAL_MEMORY_SIZE = "TotalPhysicalMemorySize";

    private JmxSystemUtils() {
    }

    public static int getCpuUsage() throws EmptyResultException {
        final Double value = JmxSystemUtils.<Double> getJmxOSAttribute(SYSTEM_CPU_LOAD);
        // The MBean reports -1 when load can't be computed; otherwise load is a fraction from 0.0
        // to 1.0, so 0.437 becomes 43 after the int cast truncates.
        if (value == -1.0) {
            throw new EmptyResultException(String.format(FAILED_TO_GET_PROPERTY, SYSTEM_CPU_LOAD));
        }
        return (int) (value * 100);
    }

    public static int getProcessCpuUsage(final String pid) throws EmptyResultException {
        final Double value = JmxSystemUtils.<Double> getJmxOSAttribute(PROCESS_CPU_LOAD);
        if (value == -1.0) {
            throw new EmptyResultException(String.format(FAILED_TO_GET_PROPERTY, PROCESS_CPU_LOAD));
        }
        return (int) (value * 100);
    }

    public static long getAvailableMemory() throws EmptyResultException {
        final Long value = JmxSystemUtils.<Long> getJmxOSAttribute(FREE_PHYSICAL_MEMORY_SIZE);
        // The Long is unboxed and widened to double for this comparison with -1.0.
        if (value == -1.0) {
            throw new EmptyResultException(String.format(FAILED_TO_GET_PROPERTY, FREE_PHYSICAL_MEMORY_SIZE));
        }
        return value;
    }

    public static long getTotalMemory() throws EmptyResultException {
        final Long value = JmxSystemUtils.<Long> getJmxOSAttribute(TOTAL_PHYSICAL_MEMORY_SIZE);
        if (value == -1.0) {
            throw new EmptyResultException(String.format(FAILED_TO_GET_PROPERTY, TOTAL_PHYSICAL_MEMORY_SIZE));
        }
        return value;
    }

    private static <T> T getJmxOSAttribute(final String attribute) throws EmptyResultException {
        final AttributeList list;
        try {
            final ObjectName name = ObjectName.getInstance("java.lang:type=OperatingSystem");
            // Asks for just this one attribute; getAttributes leaves out attributes it can't read
            // instead of throwing, which is why the empty check below is needed.
            list = M_BEAN_SERVER.getAttributes(name, new String[] { attribute });
        } catch (final MalformedObjectNameException | ReflectionException | InstanceNotFoundException e) {
            throw new EmptyResultException(String.format(FAILED_TO_GET_PROPERTY, attribute), e);
        }

        if (list.isEmpty()) {
            throw new EmptyResultException(String.format(FAILED_TO_GET_PROPERTY, attribute));
        }
        final Attribute att = (Attribute) list.get(0);
        logger.debug("Getting Attribute returned {}", att);
        // Unchecked cast: the caller's type argument must match the attribute's real type (Double
        // for loads, Long for memory sizes), or a ClassCastException surfaces where the caller
        // assigns the result.
        return ObjectUtils.uncheckedCast(att.getValue());
    }

}
