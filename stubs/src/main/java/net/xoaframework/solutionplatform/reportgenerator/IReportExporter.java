/* Stand-in for the platform API type net.xoaframework.solutionplatform.reportgenerator.IReportExporter (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.reportgenerator;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpSession;

import net.xoaframework.mfptypes.InternetMediaType;
import net.xoaframework.mfptypes.PaperSize;
import net.xoaframework.reportgenerator.UnsupportedReportParamEx;

/**
 * Renders report data into a document (PDF, CSV, HTML...).
 */
public interface IReportExporter {

    /**
     * @param model the report data
     * @param mediaType the document type
     * @param portrait page orientation
     * @param paperSize page size (for paged formats)
     * @param locale language of the document; null for the current locale
     * @param session HTTP session of the request (for HTML with images); may be null
     * @param outputStream receives the document
     * @throws UnsupportedReportParamEx when the media type is not supported
     */
    void exportReport(IReportDataModel model, InternetMediaType mediaType, boolean portrait, PaperSize paperSize,
            Locale locale, HttpSession session, OutputStream outputStream) throws IOException, UnsupportedReportParamEx;

    /**
     * Exports rows given as maps from column id to cell text, with the columns' descriptors (their labels). The rows
     * are read once and exported as the report's grid; the "title" parameter is the report's title and the other
     * parameters are the report's parameters (named by their keys).
     */
    default void exportReport(final List<ReportContentEntry.FieldDescriptor> columns, Map<String, Object> parameters,
            Iterator<Map<String, String>> rows, InternetMediaType mediaType, boolean portrait, PaperSize paperSize,
            HttpSession session, OutputStream outputStream) throws IOException, UnsupportedReportParamEx {
        final List<Map<String, String>> data = new ArrayList<Map<String, String>>();
        while (rows.hasNext()) {
            data.add(rows.next());
        }
        final Map<String, String> title = new LinkedHashMap<String, String>();
        final Map<String, String> others = new LinkedHashMap<String, String>();
        for (Map.Entry<String, Object> parameter : parameters.entrySet()) {
            ("title".equals(parameter.getKey()) ? title : others).put(parameter.getKey(), String.valueOf(parameter.getValue()));
        }
        IReportDataModel model = new IReportDataModel() {
            @Override
            public List<Map<String, String>> getReportContentEntryData(String entryId) {
                if (ReportContentEntry.EntryType.Grid.name().equals(entryId)) {
                    return data;
                }
                Map<String, String> row = ReportContentEntry.EntryType.Title.name().equals(entryId) ? title
                        : ReportContentEntry.EntryType.Parameters.name().equals(entryId) ? others : null;
                return row == null || row.isEmpty() ? Collections.<Map<String, String>>emptyList() : Collections.singletonList(row);
            }

            @Override
            public List<ReportContentEntry.FieldDescriptor> getReportContentEntryFieldDescriptors(String entryId) {
                return ReportContentEntry.EntryType.Grid.name().equals(entryId) ? columns : null;
            }
        };
        exportReport(model, mediaType, portrait, paperSize, null, session, outputStream);
    }
}
