/*
 * Supplies fixed report parameter values for a PDF report. A shared column list pairs each
 * property id with its display label: four device properties followed by four usage properties, in
 * the order the columns are listed. The factory method fills a new value creator with the format,
 * paper size, columns, job type and units type, and captures the result.
 */
package com.samsung.solution.app.jacs.central.business.device.core.report;

import com.samsung.solution.app.jacs.central.localapi.business.report.JacReportParameters;
import com.samsung.solution.app.jacs.central.localapi.business.report.UsageProperties;

import java.util.Arrays;

import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.mfptypes.InternetMediaType;
import net.xoaframework.mfptypes.PaperSize;
import net.xoaframework.mfptypes.Size2D;
import net.xoaframework.reportgenerator.ReportParameter;
import net.xoaframework.reportgenerator.ReportParameterValues;
import net.xoaframework.reportgenerator.ReportParameterValuesCreator;
import net.xoaframework.solutionplatform.reportgenerator.CommonReportParameters;
import net.xoaframework.solutionplatform.reportgenerator.types.StringWithId;
import net.xoaframework.solutionplatform.reportgenerator.types.StringWithIdList;
import net.xoaframework.types.UniversalSizeValue;

public class JacReportParameterValuesFactory {

    /**
     * Static and shared by every value set built here, so any change to this list alters the
     * columns of each PDF report.
     */
    public static final StringWithIdList COLUMNS = new StringWithIdList(Arrays.asList(
            new StringWithId(IDeviceProperties.ModelName.getId(), "Model Name"),
            new StringWithId(IDeviceProperties.SerialNumber.getId(), "Serial Number"),
            new StringWithId(IDeviceProperties.HostName.getId(), "Host Name"),
            new StringWithId(IDeviceProperties.Location.getId(), "Location"),
            new StringWithId(UsageProperties.JacsReportsColorProperty.getId(), "Color"),
            new StringWithId(UsageProperties.JacsReportsMonoProperty.getId(), "Mono"),
            new StringWithId(UsageProperties.JacsReportsA3Property.getId(), "jacsReportsA3"),
            new StringWithId(UsageProperties.JacsReportsA4Property.getId(), "jacsReportsA4")));

    public JacReportParameterValuesFactory() {

    }

    public ReportParameterValues newPdfValues() {
        // PDF report on A4 portrait paper size
        final ReportParameterValuesCreator creator = new ReportParameterValuesCreator();
        creator.putSafe(ReportParameter.REPORT_FORMAT, InternetMediaType.findOrCreate("PDF"));
        // Width 597 and height 842 go into the Size2D in that order, which gives the portrait
        // orientation named in the comment above.
        creator.putSafe(ReportParameter.PAPER_SIZE, new PaperSize(
                new Size2D(new UniversalSizeValue(597), new UniversalSizeValue(842))));
        creator.putSafe(CommonReportParameters.REPORT_COLUMNS, COLUMNS);
        // Job type is set to all jobs and units to impressions, so the report covers every job
        // counted in impressions.
        creator.putSafe(JacReportParameters.JOB_TYPE, JacReportParameters.reportJobTypeAll);
        creator.putSafe(JacReportParameters.UNITS_TYPE, JacReportParameters.reportUnitsTypeImpressions);
        return creator.capture();
    }

}
