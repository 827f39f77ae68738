/*
 * Streams a stored report result to the HTTP response in the requested format. handle looks the
 * result up by task id and sets the response headers from the format. It then asks the results
 * manager for a temporary directory holding the report data and builds a data model from it. For
 * "xml" it copies the raw Grid XML file unchanged; for any other format it passes the model to the
 * report exporter. The temporary directory is deleted, and the stream flushed and closed, once the
 * output stream has been obtained.
 */
package com.samsung.solution.app.base.central.web.reportmgt.controller;

import com.samsung.solution.app.base.central.localapi.reportmgt.IReportResultsManager;
import com.samsung.solution.app.base.central.localapi.reportmgt.dao.IReportResultRepository;
import com.samsung.solution.app.base.central.localapi.reportmgt.model.ReportResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.MessageFormat;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.xoaframework.mfptypes.InternetMediaType;
import net.xoaframework.mfptypes.PaperSize;
import net.xoaframework.solutionplatform.reportgenerator.IReportDataModel;
import net.xoaframework.solutionplatform.reportgenerator.IReportDataModelFactoryService;
import net.xoaframework.solutionplatform.reportgenerator.IReportExporter;
import net.xoaframework.solutionplatform.reportgenerator.ReportContentEntry;
import net.xoaframework.solutionplatform.reportgenerator.helper.ExportHelper;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.springframework.validation.BindException;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractCommandController;

/**
 * Creates a specific format report to stream.
 * Expected query parameters:
 * 
 * <br/>
 * id: report entry id <br/>
 * format: type of export - Pdf, Word, Excel <br/>
 * orientation: either portrait or landscape <br/>
 * pagesize: paper size - for example A4 <br/>
 * 
 */
public class ExportReportController extends AbstractCommandController {

    /**
     * Finds the ReportResult for a task id; its repository id is what the results manager resolves
     * to a data directory.
     */
    private IReportResultRepository reportResultRepository;
    private IReportDataModelFactoryService reportDataModelFactory;
    private IReportExporter reportExporter;
    /**
     * Returns a path to a temporary report-data directory for a repository id; handle deletes that
     * directory on every path after it is obtained, apart from a failure while building the model.
     */
    private IReportResultsManager reportResultsManager;

    public void setReportResultsManager(IReportResultsManager reportResultsManager) {
        this.reportResultsManager = reportResultsManager;
    }

    public void setReportResultRepository(IReportResultRepository reportResultRepository) {
        this.reportResultRepository = reportResultRepository;
    }

    public void setReportDataModelFactory(IReportDataModelFactoryService reportDataModelFactory) {
        this.reportDataModelFactory = reportDataModelFactory;
    }

    public void setReportExporter(IReportExporter reportExporter) {
        this.reportExporter = reportExporter;
    }

    @Override
    public ModelAndView handle(final HttpServletRequest request, final HttpServletResponse response, final Object command,
            final BindException errors) throws Exception {

        // The command must be a ReportCommand. A non-numeric id fails in Long.parseLong with
        // NumberFormatException, before any header is set.
        ReportCommand cmd = (ReportCommand) command;
        ReportResult res = reportResultRepository.getByTaskId(Long.parseLong(cmd.getId()));
        if (res == null) {
            throw new RuntimeException("No entry with id: " + cmd.getId());
        }

        // Lowercasing normalises the content type and file name, e.g. "Pdf" gives
        // "application/pdf" and report.pdf as an attachment.
        String format = cmd.getFormat().toLowerCase();
        if (!format.equals("html")) {
            response.setContentType(MessageFormat.format("application/{0}", format));
            response.setHeader("Content-Disposition", MessageFormat.format("attachment;filename=\"report.{0}\"", format));
        } else {
            // HTML is sent inline with no Content-Disposition, so a browser shows it rather than
            // downloading it.
            response.setContentType("text/html; charset=utf-8");
        }

        String tempReportDataDir = reportResultsManager.getResults(res.getRepositoryId());

        IReportDataModel model = reportDataModelFactory.newReportDataModel(tempReportDataDir, getClass().getClassLoader());

        ServletOutputStream outputStream = response.getOutputStream();
        // The directory is deleted here by hand because the try/finally that normally removes it
        // has not been entered yet.
        if (outputStream == null) {
            FileUtils.deleteQuietly(new File(tempReportDataDir));
            throw new RuntimeException("Response returns null output stream");
        }

        try {
            if (format.equals("xml")) {
                // The xml format skips the exporter and reads <dir>/Grid.xml, the file named after
                // the Grid entry type.
                File dataFile = new File(tempReportDataDir + File.separator + ReportContentEntry.EntryType.Grid.name() + ".xml");

                InputStream inputStream = new FileInputStream(dataFile);
                try {
                    // IOUtils.copy returns the byte count as an int and gives -1 for streams over
                    // 2 GB.
                    int bytesCopied = IOUtils.copy(inputStream, outputStream);
                    logger.info("ExportReportController handle xml."
                            + " Bytes copied " + bytesCopied);
                } finally {
                    IOUtils.closeQuietly(inputStream);
                }
            } else {
                // The original, not lowercased, format string is passed to the media type and
                // paper size lookups. The request session is handed to the exporter.
                InternetMediaType mediaType = InternetMediaType.findOrCreate(cmd.getFormat());
                PaperSize paperSize = ExportHelper.newPaperSize(cmd.getFormat(), cmd.getPageSize(), cmd.getOrientation());
                reportExporter.exportReport(model, mediaType, ExportHelper.isOrientationPortrait(cmd.getOrientation()), paperSize, null, request.getSession(), outputStream);
            }
         } finally {
             // Runs after success or after an export or copy failure. The data is removed first,
             // then the response stream is flushed and closed.
             FileUtils.deleteQuietly(new File(tempReportDataDir));
             outputStream.flush();
             outputStream.close();
         }

         // A null ModelAndView tells Spring that the response has already been written, so no view
         // is rendered.
         return null;
    }
}
