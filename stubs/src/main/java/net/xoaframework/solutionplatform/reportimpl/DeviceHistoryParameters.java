/* Stand-in for the platform API type net.xoaframework.solutionplatform.reportimpl.DeviceHistoryParameters (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.reportimpl;

import java.util.Calendar;
import java.util.Map;

import net.xoaframework.solutionplatform.reportimpl.utils.TimePeriod;

/**
 * The parameters of a device history report: those of {@link DeviceParameters} and the period,
 * read from the "custom" block when there is one (else from the parameters): "period" (a
 * {@link TimePeriod} type counted back from the report's creation time) or "from"/"to" (epoch
 * milliseconds) for a custom period.
 */
public class DeviceHistoryParameters extends DeviceParameters {

    private String period;
    private Calendar from;
    private Calendar to;

    public DeviceHistoryParameters(String json) {
        super(json);
    }

    public DeviceHistoryParameters(Map<String, Object> parameters) {
        super(parameters);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void init(Map<String, Object> parameters) {
        super.init(parameters);
        Map<String, Object> source = parameters;
        if (parameters.get("custom") instanceof Map) {
            source = (Map<String, Object>) parameters.get("custom");
        }
        Object periodValue = source.get("period");
        period = periodValue != null ? periodValue.toString() : null;
        TimePeriod timePeriod = new TimePeriod(period, getCreationTime(), toCalendar(source.get("from")),
                toCalendar(source.get("to")));
        from = timePeriod.getFrom();
        to = timePeriod.getTo();
    }

    private static Calendar toCalendar(Object value) {
        Long millis = toLong(value);
        if (millis == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    @Override
    protected StringBuilder populate(StringBuilder sb) {
        return super.populate(sb)
                .append(", period: ").append(period)
                .append(", from: ").append(from == null ? null : from.getTime())
                .append(", to: ").append(to == null ? null : to.getTime());
    }

    /** @return the period type asked for, or null for a custom period */
    public String getPeriod() {
        return period;
    }

    /** @return the first moment of the period */
    public Calendar getFrom() {
        return from;
    }

    /** @return the last moment of the period */
    public Calendar getTo() {
        return to;
    }
}
