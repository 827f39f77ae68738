/* Stand-in for the platform API type net.xoaframework.solutionplatform.reportgenerator.IReportDataModel (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.reportgenerator;

import java.util.List;
import java.util.Map;

/**
 * Data of a generated report, read by content entry id (see ReportContentEntry.EntryType).
 */
public interface IReportDataModel {

    /** @return the rows of the entry, each a map of field id to value; empty for an unknown entry. */
    List<Map<String, String>> getReportContentEntryData(String entryId);

    /** @return the fields of the rows of the entry, or null for an unknown entry. */
    List<ReportContentEntry.FieldDescriptor> getReportContentEntryFieldDescriptors(String entryId);
}
