/*
 * Turns the registration fields from LicenseRegistrationInfo.fields into report rows and hands
 * them to the report exporter as a two-column table. exportPdf builds the column descriptors, one
 * map per field keyed by the column names, and a parameter map holding the title. It then passes
 * the row iterator and the output stream to the exporter in one call. Row order follows fields, so
 * the PDF lists the same items in the same order as the registration mail.
 */
package com.samsung.solution.app.xoahappmgt.central.dao.syslicmanager;

import com.samsung.solution.app.xoahappmgt.central.localapi.syslicmanager.ILicenseRegistrationInfoDownload;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.license.ILicenseSettings;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.xoaframework.mfptypes.InternetMediaType;
import net.xoaframework.mfptypes.PaperSize;
import net.xoaframework.reportgenerator.UnsupportedReportParamEx;
import net.xoaframework.solutionplatform.reportgenerator.IReportExporter;
import net.xoaframework.solutionplatform.reportgenerator.ReportContentEntry;

/**
 * Writes the system licence registration as a PDF table (item, value) through the platform's
 * report exporter, A4 portrait.
 */
public class LicenseRegistrationInfoDownload implements ILicenseRegistrationInfoDownload {

    /**
     * These keys join the column descriptors to the row maps; a row value stored under any other
     * key would not land in a column.
     */
    private static final String COLUMN_ITEM = "item";
    private static final String COLUMN_VALUE = "value";
    private static final String TITLE = "System licence registration";

    private final IReportExporter reportExporter;

    public LicenseRegistrationInfoDownload(final IReportExporter reportExporter) {
        this.reportExporter = reportExporter;
    }

    /**
     * Export failures are raised unchecked, as the interface declares none.
     */
    @Override
    public void exportPdf(final ILicenseSettings registration, final OutputStream outputStream) {
        final List<ReportContentEntry.FieldDescriptor> columns = new ArrayList<ReportContentEntry.FieldDescriptor>();
        columns.add(new ReportContentEntry.FieldDescriptor(COLUMN_ITEM, "Item"));
        columns.add(new ReportContentEntry.FieldDescriptor(COLUMN_VALUE, "Value"));

        final List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        for (final String[] field : LicenseRegistrationInfo.fields(registration)) {
            // A LinkedHashMap keeps item before value in each row's iteration order.
            final Map<String, String> row = new LinkedHashMap<String, String>();
            row.put(COLUMN_ITEM, field[0]);
            row.put(COLUMN_VALUE, field[1]);
            rows.add(row);
        }
        final Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("title", TITLE);
        try {
            // A4 is given as 210 by 297, its size in millimetres in portrait orientation. The
            // stream is written to but not closed in this method.
            reportExporter.exportReport(columns, parameters, rows.iterator(), InternetMediaType.findOrCreate("pdf"), true,
                    new PaperSize("A4", 210, 297), null, outputStream);
        } catch (final IOException e) {
            throw new IllegalStateException("Cannot export the licence registration", e);
        } catch (final UnsupportedReportParamEx e) {
            throw new IllegalStateException("Cannot export the licence registration", e);
        }
    }
}
