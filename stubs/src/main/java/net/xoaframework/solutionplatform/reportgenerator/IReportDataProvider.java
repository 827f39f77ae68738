/* Stand-in for the platform API type net.xoaframework.solutionplatform.reportgenerator.IReportDataProvider (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.reportgenerator;

import java.util.List;
import java.util.Map;

import net.xoaframework.reportgenerator.ReportParameterValues;
import net.xoaframework.reportgenerator.ReportType;

/**
 * Provides the data of one report type, entry by entry.
 */
public interface IReportDataProvider {

    ReportType getReportType();

    /** @return the content entries of the report for the parameter values. */
    List<ReportContentEntry> getReportContentEntries(ReportParameterValues parameters);

    /** @return all rows of the entry, each a map of field id to value. */
    List<Map<String, String>> getReportContentEntryData(ReportContentEntry reportContentEntry,
            ReportParameterValues parameters);

    /** @return the number of rows of the entry. */
    Long getReportContentEntryDataTotal(ReportContentEntry reportContentEntry, ReportParameterValues parameters);

    /** @return the rows start (0-based) to start + limit - 1 of the entry. */
    List<Map<String, String>> getReportContentEntryData(ReportContentEntry reportContentEntry,
            ReportParameterValues parameters, Integer start, Integer limit);
}
