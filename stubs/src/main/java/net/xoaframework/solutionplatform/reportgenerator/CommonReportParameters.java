/* Stand-in for the platform API type net.xoaframework.solutionplatform.reportgenerator.CommonReportParameters (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.reportgenerator;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

import net.xoaframework.mfptypes.PaperSize;
import net.xoaframework.reportgenerator.ReportParameter;
import net.xoaframework.solutionplatform.reportgenerator.types.AllowedValuesCapability;
import net.xoaframework.solutionplatform.reportgenerator.types.StringWithId;
import net.xoaframework.solutionplatform.reportgenerator.types.StringWithIdList;
import net.xoaframework.types.PointInTimeCapability;

/** Report parameters (and their default capabilities) that many reports share. */
public final class CommonReportParameters {

    /** First moment the report covers. */
    public static final ReportParameter<Calendar, PointInTimeCapability> BEGIN_POINT_IN_TIME =
            new ReportParameter<Calendar, PointInTimeCapability>("beginPointInTime", Calendar.class,
                    PointInTimeCapability.class);

    /** Last moment the report covers. */
    public static final ReportParameter<Calendar, PointInTimeCapability> END_POINT_IN_TIME =
            new ReportParameter<Calendar, PointInTimeCapability>("endPointInTime", Calendar.class,
                    PointInTimeCapability.class);

    /** The columns of the report's grid, in output order. */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static final ReportParameter<StringWithIdList, AllowedValuesCapability<StringWithId>> REPORT_COLUMNS =
            new ReportParameter<StringWithIdList, AllowedValuesCapability<StringWithId>>("reportColumns",
                    StringWithIdList.class, (Class) AllowedValuesCapability.class);

    /** The paper sizes a report can be laid out on: A4, Letter and A3. */
    public static final AllowedValuesCapability<PaperSize> paperSizeCapability = new AllowedValuesCapability<PaperSize>(
            Arrays.asList(new PaperSize("A4", 210, 297), new PaperSize("Letter", 215.9, 279.4),
                    new PaperSize("A3", 297, 420)));

    /** No fixed list of columns: each report offers its own. */
    public static final AllowedValuesCapability<StringWithId> reportColumnsCapability =
            new AllowedValuesCapability<StringWithId>(Collections.<StringWithId>emptyList());

    private CommonReportParameters() {
    }
}
