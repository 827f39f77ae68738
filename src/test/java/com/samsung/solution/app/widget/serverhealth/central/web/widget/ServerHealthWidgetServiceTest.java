/*
 * Feeds the widget service a fixed list of samples and optional totals through a stub service,
 * then checks the figures and chart points it derives. getData aggregates over the whole iterator
 * and takes current values from the last sample. getSettingsData carries only the totals, and
 * getListWithTotal emits one point per sample, in list order. Missing figures come out as -1
 * throughout.
 */
package com.samsung.solution.app.widget.serverhealth.central.web.widget;

import static org.junit.Assert.assertEquals;

import com.samsung.solution.app.widget.serverhealth.central.localapi.IServerHealthService;
import com.samsung.solution.app.widget.serverhealth.central.localapi.NoValue;
import com.samsung.solution.app.widget.serverhealth.central.localapi.ServerHealthStatistic;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.osgi.framework.ServiceReference;
import org.osgi.service.log.LogService;

/**
 * The widget shows the newest sample, CPU average and peak and average memory over the window
 * (samples without a value count but add nothing), the totals, and one chart point per sample.
 */
public class ServerHealthWidgetServiceTest {

    /**
     * Discards every message; these tests check only the returned data.
     */
    private static final LogService LOG = new LogService() {
        public void log(int level, String message) {
        }

        public void log(int level, String message, Throwable exception) {
        }

        @SuppressWarnings("rawtypes")
        public void log(ServiceReference sr, int level, String message) {
        }

        @SuppressWarnings("rawtypes")
        public void log(ServiceReference sr, int level, String message, Throwable exception) {
        }
    };

    /**
     * The stub hands out a new iterator over the same list on each call; registerStatistic does
     * nothing and totals may be null.
     */
    private static ServerHealthWidgetService widget(final List<ServerHealthStatistic> samples,
            final ServerHealthStatistic totals) {
        return new ServerHealthWidgetService(new IServerHealthService() {
            public void registerStatistic() {
            }

            public Iterator<ServerHealthStatistic> getStatisticsIterator() {
                return samples.iterator();
            }

            public ServerHealthStatistic getSettingsStatistics() {
                return totals;
            }
        }, LOG);
    }

    /**
     * Every sample shares the same totals and disk figures. Process CPU is half the CPU load, and
     * available memory is 1000 minus used, so used plus available always stays 1000.
     */
    private static ServerHealthStatistic sample(int minute, double cpu, long memoryUsed) {
        return ServerHealthStatistic.builder().time(new GregorianCalendar(2026, Calendar.MARCH, 2, 14, minute))
                .cpuLoad(cpu).cpuProcessLoad(cpu / 2).memoryTotal(1000).memoryAvailable(1000 - memoryUsed)
                .memoryUsed(memoryUsed).memoryProcessUsed(50).hardDiskTotal(5000).hardDiskFree(4000)
                .hardDiskUsed(1000).applicationSize(300).databaseSize(70L).build();
    }

    @Test
    public void averagesAndPeakAreTakenOverTheWindowAndCurrentValuesFromTheNewest() {
        List<ServerHealthStatistic> samples = new ArrayList<ServerHealthStatistic>();
        samples.add(sample(1, 10.4, 100));
        samples.add(sample(2, 45.6, 200));
        // A sample with no CPU or memory values, placed last so that it is the newest.
        samples.add(sample(3, NoValue.get(), NoValue.get()));

        ServerHealthDTO data = widget(samples, null).getData();

        // The highest CPU load, 45.6, rounded to 46.
        assertEquals(Long.valueOf(46), data.getCpuPeak());
        // 56 / 3 is about 18.67, rounded to 19: the sample without a value still counts in the
        // divisor.
        assertEquals(Long.valueOf(19), data.getCpuAverage()); // (10.4 + 45.6) / 3
        // 300 / 3 gives exactly 100.
        assertEquals(Long.valueOf(100), data.getMemoryAverage()); // (100 + 200) / 3
        // Current CPU and memory come from the newest sample, which has no value, so both come out
        // as -1.
        assertEquals(Long.valueOf(-1), data.getCpuUsed());
        assertEquals(Long.valueOf(-1), data.getMemoryUsed());
        // Fields that the newest sample does carry still pass through unchanged.
        assertEquals(Long.valueOf(1000), data.getMemoryTotal());
        assertEquals(Long.valueOf(1000), data.getHardDiskUsed());
        assertEquals(Long.valueOf(70), data.getDatabaseSize());
    }

    @Test
    public void withoutSamplesEveryValueIsMissing() {
        // With no samples every figure is -1, and with null totals the settings are -1 as well.
        ServerHealthDTO data = widget(new ArrayList<ServerHealthStatistic>(), null).getData();
        assertEquals(Long.valueOf(-1), data.getCpuAverage());
        assertEquals(Long.valueOf(-1), data.getMemoryTotal());
        assertEquals(Long.valueOf(-1), data.getDatabaseSize());

        ServerHealthDTO settings = widget(new ArrayList<ServerHealthStatistic>(), null).getSettingsData();
        assertEquals(Long.valueOf(-1), settings.getHardDiskTotal());
    }

    @Test
    public void settingsCarryOnlyTheTotals() {
        // Only the two totals are set; everything else in the settings stays -1.
        ServerHealthStatistic totals = ServerHealthStatistic.builder().memoryTotal(8000).hardDiskTotal(9000).build();
        ServerHealthDTO settings = widget(new ArrayList<ServerHealthStatistic>(), totals).getSettingsData();
        assertEquals(Long.valueOf(8000), settings.getMemoryTotal());
        assertEquals(Long.valueOf(9000), settings.getHardDiskTotal());
        assertEquals(Long.valueOf(-1), settings.getCpuAverage());
    }

    @Test
    public void chartsHaveOnePointPerSample() {
        List<ServerHealthStatistic> samples = new ArrayList<ServerHealthStatistic>();
        samples.add(sample(5, 42.5, 100));
        samples.add(sample(6, 20.0, 300));

        ServerHealthGraphDTO graphs = widget(samples, null).getListWithTotal();

        assertEquals(2, graphs.getCpuChart().size());
        Map<String, Object> cpu = graphs.getCpuChart().get(0);
        // The point name is hour and minute; the date puts day, month and year before the same
        // time.
        assertEquals("14:05", cpu.get("name"));
        assertEquals("02-03-2026, 14:05", cpu.get("date"));
        // 42.5 rounds up to 43; the application value is the process load, 21.25, rounded to 21.
        assertEquals(43L, cpu.get("value"));
        assertEquals(21L, cpu.get("appValue"));
        // Memory points carry memory used; hard disk application values carry the application
        // size, which is 300 in every sample.
        assertEquals(300L, graphs.getMemoryChart().get(1).get("value"));
        assertEquals(300L, graphs.getHardDiskChart().get(1).get("appValue"));
    }
}
