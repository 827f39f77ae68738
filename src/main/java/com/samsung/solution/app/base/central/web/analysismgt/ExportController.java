/*
 * Streams a report export into the HTTP response. It picks the data provider whose report type
 * matches the request and wraps it with the request's options. It sets content headers from the
 * requested format, then hands the adapter, media type, orientation and paper size to the
 * exporter, which writes into the response stream. Both collaborators come in through setters and
 * must be set before the first request is handled.
 */
package com.samsung.solution.app.base.central.web.analysismgt;

import java.text.MessageFormat;
import java.util.Collection;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.xoaframework.mfptypes.InternetMediaType;
import net.xoaframework.mfptypes.PaperSize;
import net.xoaframework.reportgenerator.ReportType;
import net.xoaframework.solutionplatform.reportgenerator.IReportDataProvider;
import net.xoaframework.solutionplatform.reportgenerator.IReportExporter;
import net.xoaframework.solutionplatform.reportgenerator.helper.ExportHelper;
import net.xoaframework.solutionplatform.reportgenerator.helper.ReportParameterHelper;
import net.xoaframework.solutionplatform.reportgenerator.utils.ReportDataProviderDataModelAdapter;

import org.springframework.validation.BindException;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractCommandController;

public class ExportController extends AbstractCommandController {

  private Collection<IReportDataProvider> reportDataProviders;
  private IReportExporter reportExporter;

  public void setReportDataProviders(Collection<IReportDataProvider> reportDataProviders) {
    this.reportDataProviders = reportDataProviders;
  }

  public void setReportExporter(IReportExporter reportExporter) {
    this.reportExporter = reportExporter;
  }

  @Override
  public ModelAndView handle(HttpServletRequest request, HttpServletResponse response, Object command, BindException errors)
      throws Exception {
    // The parent class binds the command from request parameters. The first provider whose type
    // string equals the requested one wins, so any later provider with the same type is never
    // used.
    ExportCommand cmd = (ExportCommand) command;
    ReportType reportType = new ReportType(cmd.getType());
    IReportDataProvider dataProvider = null;
    for (IReportDataProvider entry : reportDataProviders) {
      if (reportType.type.equals(entry.getReportType().type)) {
        dataProvider = entry;
        break;
      }
    }
    // An unknown report type fails the request before any header or byte is written.
    if (dataProvider == null) {
      throw new RuntimeException("No data provider for report type: " + reportType.type);
    }
    ReportDataProviderDataModelAdapter adapter =
        new ReportDataProviderDataModelAdapter(dataProvider, ReportParameterHelper.newReportParameterValues(cmd.getOptions()));

    InternetMediaType mediaType = InternetMediaType.findOrCreate(cmd.getFormat());
    PaperSize paperSize = ExportHelper.newPaperSize(cmd.getFormat(), cmd.getPageSize(), cmd.getOrientation());

    // Non-HTML formats download as a file, so format "PDF" gives content type application/pdf and
    // file name report.pdf. HTML is shown inline as UTF-8.
    String format = cmd.getFormat().toLowerCase();
    if (!format.equals("html")) {
      response.setContentType(MessageFormat.format("application/{0}", format));
      response.setHeader("Content-Disposition", MessageFormat.format("attachment;filename=\"report.{0}\"", format));
    } else {
      response.setContentType("text/html; charset=utf-8");
    }
    // The headers are set above because they must be in place before anything is written to the
    // stream.
    ServletOutputStream os = response.getOutputStream();
    if (os == null) {
      throw new RuntimeException("Response returns null output stream");
    }
    try {
      reportExporter.exportReport(adapter, mediaType, ExportHelper.isOrientationPortrait(cmd.getOrientation()), paperSize, null, request
          .getSession(), os);
    }
    finally {
      // This runs even when the export throws, so the stream is flushed and closed on both paths.
      os.flush();
      os.close();
    }
    // A null view tells Spring MVC that the response has already been written.
    return null;
  }
}
