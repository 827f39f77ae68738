/*
 * Turns one health statistic into the map entries the widget charts draw. Each public method picks
 * a pair of readings and passes them to createItemMap: a machine-wide value and an
 * application-side value. createItemMap adds two labels formatted from the statistic's time. CPU
 * loads are rounded to whole numbers, while memory and disk readings pass through as they are. A
 * mapper holds a single statistic, so one is built per sample.
 */
package com.samsung.solution.app.widget.serverhealth.central.web.widget;

import com.samsung.solution.app.widget.serverhealth.central.localapi.ServerHealthStatistic;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public class ItemMapper {

    /**
     * These keys become the field names of every chart item, so renaming one changes what
     * consumers of the map receive.
     */
    private static final String NAME_FIELD = "name";
    private static final String VALUE_FIELD = "value";
    private static final String APP_VALUE_FIELD = "appValue";
    private static final String DATE_FIELD = "date";
    private ServerHealthStatistic statistic;

    public ItemMapper(ServerHealthStatistic statistic) {
        this.statistic = statistic;
    }

    public Map<String, Object> createCpuItemMap() {
        // Math.round gives the nearest whole number, rounding halves up, so a load of 37.5 becomes
        // 38 and 37.4 becomes 37.
        return createItemMap(Math.round(statistic.getCpuLoad()), Math.round(statistic.getCpuProcessLoad()));
    }

    public Map<String, Object> createMemoryItemMap() {
        return createItemMap(statistic.getMemoryUsed(), statistic.getMemoryProcessUsed());
    }

    public Map<String, Object> createHddItemMap() {
        // For disk the value is the disk used and appValue is the application size, not a process
        // figure as for CPU and memory.
        return createItemMap(statistic.getHardDiskUsed(), statistic.getApplicationSize());
    }

    /**
     * Each call builds a new HashMap with exactly four entries: name, value, appValue and date.
     * Both numbers are boxed as Long.
     */
    private Map<String, Object> createItemMap(long valueField, long appValueField) {
        Map<String, Object> chartItem = new HashMap<>();
        // item name holds only the time of day
        SimpleDateFormat labelFormat = new SimpleDateFormat("HH:mm");
        // SimpleDateFormat uses the JVM default locale and time zone, so the same sample can show
        // different labels on differently configured servers.
        chartItem.put(NAME_FIELD, labelFormat.format(statistic.getTime().getTime()));
        chartItem.put(VALUE_FIELD, valueField);
        chartItem.put(APP_VALUE_FIELD, appValueField);
        // date field contains more informations
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy, HH:mm");
        // Same instant as the name, with day-month-year before the time, so a chart can show the
        // short label and the full date on demand.
        chartItem.put(DATE_FIELD, dateFormat.format(statistic.getTime().getTime()));
        return chartItem;
    }

}
