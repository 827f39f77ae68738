/* Stand-in for the platform API type net.xoaframework.solutionplatform.reportgenerator.IReportExporter (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.reportgenerator;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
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
     * Exports rows given as maps from column id to cell text, with the columns' descriptors. The
     * rows are read once and exported as the data of every content entry of the report; the report
     * parameters (e.g. "title") are not part of the data model and are left to the report layout.
     */
    default void exportReport(final List<ReportContentEntry.FieldDescriptor> columns, Map<String, Object> parameters,
            Iterator<Map<String, String>> rows, InternetMediaType mediaType, boolean portrait, PaperSize paperSize,
            HttpSession session, OutputStream outputStream) throws IOException, UnsupportedReportParamEx {
        final List<Map<String, String>> data = new ArrayList<Map<String, String>>();
        while (rows.hasNext()) {
            data.add(rows.next());
        }
        IReportDataModel model = new IReportDataModel() {
            @Override
            public List<Map<String, String>> getReportContentEntryData(String entryId) {
                return data;
            }

            @Override
            public List<ReportContentEntry.FieldDescriptor> getReportContentEntryFieldDescriptors(String entryId) {
                return columns;
            }
        };
        exportReport(model, mediaType, portrait, paperSize, null, session, outputStream);
    }
}
