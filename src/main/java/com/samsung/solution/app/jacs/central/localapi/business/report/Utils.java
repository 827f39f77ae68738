/*
 * Picks a report column heading, preferring a customised name and otherwise asking the localizer.
 */
package com.samsung.solution.app.jacs.central.localapi.business.report;

import java.util.Arrays;
import java.util.Map;

import net.xoaframework.solutionplatform.reportimpl.utils.PropertyLocalizer;

public class Utils {

    private Utils() {}

    public static String getCustomisedOrLocalizedColumnName(String columnId, Map<String, String> extraProperties,
                                                            PropertyLocalizer propertyLocalizer) {
        String customisedColumnName = propertyLocalizer.getCustomizedValue(columnId);

        // Any non-null customised value wins. Otherwise the id is wrapped in a one-element list,
        // and the heading is read back from the returned map by that same id.
        return (customisedColumnName == null) ? propertyLocalizer.getLocalizedColumns(Arrays.asList(columnId), extraProperties).get(columnId) : customisedColumnName;
    }
}
