/* Stand-in for the platform API type net.xoaframework.solutionplatform.reportgenerator.IReportExporter (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.reportgenerator;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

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
}
