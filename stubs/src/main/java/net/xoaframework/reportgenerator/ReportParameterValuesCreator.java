/* Stand-in for the platform API type net.xoaframework.reportgenerator.ReportParameterValuesCreator (the host platform is not available): members the project calls. */
package net.xoaframework.reportgenerator;

import net.xoaframework.types.support.ValueTag;

/**
 * Builds a ReportParameterValues: starts empty or from a copy of given values, takes values and
 * hands out a copy of what it holds.
 */
public class ReportParameterValuesCreator {

    private final ReportParameterValues values = new ReportParameterValues();

    public ReportParameterValuesCreator() {
    }

    /** Starts with a copy of the given values (null: empty). */
    public ReportParameterValuesCreator(ReportParameterValues initial) {
        if (initial != null) {
            for (ValueTag<?, ?> tag : initial.allTags()) {
                values.putUnchecked(tag, initial.getUnchecked(tag));
            }
        }
    }

    /** Sets the value of a parameter, replacing an earlier one. */
    public <T> void put(ValueTag<T, ?> tag, T value) {
        values.put(tag, value);
    }

    /** Like {@link #put}, checking the value's type against the tag at run time. */
    public void putSafe(ValueTag<?, ?> tag, Object value) {
        values.putUnchecked(tag, value);
    }

    public boolean containsTag(ValueTag<?, ?> tag) {
        return values.containsTagUnchecked(tag);
    }

    /** @return a new ReportParameterValues holding the current values. */
    public ReportParameterValues capture() {
        ReportParameterValues result = new ReportParameterValues();
        for (ValueTag<?, ?> tag : values.allTags()) {
            result.putUnchecked(tag, values.getUnchecked(tag));
        }
        return result;
    }
}
