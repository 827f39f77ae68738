/* Stand-in for the platform API type net.xoaframework.solutionplatform.reportgenerator.utils.ReportDataProviderDataModelAdapter (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.reportgenerator.utils;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.xoaframework.reportgenerator.ReportParameterValues;
import net.xoaframework.solutionplatform.reportgenerator.IReportDataModel;
import net.xoaframework.solutionplatform.reportgenerator.IReportDataProvider;
import net.xoaframework.solutionplatform.reportgenerator.ReportContentEntry;

/**
 * Shows the data of a report data provider, for given parameter values, as a report data model, so
 * it can be exported without generating the report first.
 */
public class ReportDataProviderDataModelAdapter implements IReportDataModel {

    private final IReportDataProvider dataProvider;

    private final ReportParameterValues parameters;

    private List<ReportContentEntry> entries;

    public ReportDataProviderDataModelAdapter(IReportDataProvider dataProvider, ReportParameterValues parameters) {
        if (dataProvider == null) {
            throw new IllegalArgumentException("Data provider must not be null");
        }
        this.dataProvider = dataProvider;
        this.parameters = parameters == null ? new ReportParameterValues() : parameters;
    }

    private synchronized List<ReportContentEntry> entries() {
        if (entries == null) {
            List<ReportContentEntry> provided = dataProvider.getReportContentEntries(parameters);
            entries = provided == null ? Collections.<ReportContentEntry>emptyList() : provided;
        }
        return entries;
    }

    private ReportContentEntry findEntry(String entryId) {
        for (ReportContentEntry entry : entries()) {
            if (entry.getId() != null && entry.getId().equals(entryId)) {
                return entry;
            }
        }
        return null;
    }

    @Override
    public List<Map<String, String>> getReportContentEntryData(String entryId) {
        ReportContentEntry entry = findEntry(entryId);
        if (entry == null) {
            return Collections.emptyList();
        }
        if (entry.isPaging()) {
            // a paged entry (a grid) gives its rows page by page
            int pageSize = entry.getPageSize() != null && entry.getPageSize() > 0 ? entry.getPageSize() : 100;
            List<Map<String, String>> rows = new java.util.ArrayList<Map<String, String>>();
            for (int start = 0;; start += pageSize) {
                List<Map<String, String>> page = dataProvider.getReportContentEntryData(entry, parameters, start, pageSize);
                if (page != null) {
                    rows.addAll(page);
                }
                if (page == null || page.size() < pageSize) {
                    return rows;
                }
            }
        }
        List<Map<String, String>> data = dataProvider.getReportContentEntryData(entry, parameters);
        return data == null ? Collections.<Map<String, String>>emptyList() : data;
    }

    @Override
    public List<ReportContentEntry.FieldDescriptor> getReportContentEntryFieldDescriptors(String entryId) {
        ReportContentEntry entry = findEntry(entryId);
        return entry == null ? null : entry.getFieldDescriptors();
    }
}
