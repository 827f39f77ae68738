/*
 * Builds a string map describing a usage-history report: its name, creation time, device count and
 * period. Each value is stored under the id in the matching slot of the ids array.
 */
package com.samsung.solution.app.jacs.central.localapi.business.report;

import java.text.Format;
import java.util.HashMap;
import java.util.Map;

import net.xoaframework.listing.IListingManagerService;

public class ParamsUtils {

    private static final int                     ReportNameIndex   = 0;

    private static final int                     CreationDateIndex = 1;

    private static final int                     DevicesIndex      = 2;

    private static final int                     PeriodIndex       = 3;

    public static Map<String, String> newParamsEntry(
            UsageHistoryParameters params,
            IListingManagerService listingManagerService, String[] ids, Format[] formats) {
        Map<String, String> entry = new HashMap<String, String>();

        if (params.getReportName() != null) {
            entry.put(ids[ReportNameIndex], params.getReportName());
        }

        // Creation time is always added, formatted with formats[0], so params.getCreationTime()
        // must not be null.
        entry.put(
                ids[CreationDateIndex],
                formats[ReportNameIndex].format(params.getCreationTime().getTime()));

        if ( (params.getDeviceIds() != null) && (!params.getDeviceIds().isEmpty())) {
            // Stores only the count, so three device ids yield "3". A null or empty list adds no
            // entry.
            entry.put(ids[DevicesIndex], String.valueOf(params.getDeviceIds()
                    .size()));
        }

        // Both ends are formatted with formats[1] and joined with " - ". If only one end is set,
        // no period entry is added.
        if (params.getFrom() != null && params.getTo() != null) {
            entry.put(
                    ids[PeriodIndex],
                    formats[CreationDateIndex].format(params.getFrom().getTime())
                            + " - "
                            + formats[CreationDateIndex].format(params.getTo().getTime()));
        }

        return entry;
    }


}
