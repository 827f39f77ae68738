/*
 * Defines the job-type and units-type report parameters with their allowed values, and maps a set
 * of report parameter values onto the marker-counter job type and unit. Each parameter's static
 * block looks for a tag already known under the ReportParameter canonical name plus "::" plus its
 * string and reuses it; otherwise it constructs a new one. Static initialisation runs in textual
 * order, so the value constants and capabilities exist before each block runs. The two getters
 * read a parameter only when it is present, and fall back to Print and Impressions.
 */
package com.samsung.solution.app.jacs.central.localapi.business.report;

import java.util.Arrays;

import net.xoaframework.devicemanagement.properties.types.IMarkerCounterUnit;
import net.xoaframework.reportgenerator.ReportParameter;
import net.xoaframework.reportgenerator.ReportParameterValues;
import net.xoaframework.types.support.ValueTag;

public class JacReportParameters {

    /**
     * These strings form the suffix of each parameter's unique name, so changing one stops the
     * lookup from finding a parameter registered under the old name.
     */
    private static final String UNITS_TYPE_STRING          = "UnitsType";

    private static final String JOB_TYPE_STRING            = "JobType";

    public static final ReportJobType reportJobTypeAll     = ReportJobType.findOrCreate("all");

    public static final ReportJobType reportJobTypePrint   = ReportJobType.findOrCreate("print");

    public static final ReportJobType reportJobTypeCopy    = ReportJobType.findOrCreate("copy");

    public static final ReportJobType reportJobTypeFaxin   = ReportJobType.findOrCreate("faxin");

    public static final ReportJobType reportJobTypeFaxout  = ReportJobType.findOrCreate("faxout");

    public static final ReportJobType reportJobTypeReport  = ReportJobType.findOrCreate("report");

    public static final ReportJobType reportJobTypeScan    = ReportJobType.findOrCreate("scan");

    /**
     * Capability listing all seven job types in a fixed order. "all" is included here even though
     * getJobType has no branch for it.
     */
    public static final ReportJobTypeCapability reportJobTypeCapability =
            new ReportJobTypeCapability(Arrays.asList(reportJobTypeAll,
                                                        reportJobTypePrint,
                                                        reportJobTypeCopy,
                                                        reportJobTypeFaxin,
                                                        reportJobTypeFaxout,
                                                        reportJobTypeReport,
                                                        reportJobTypeScan));

    /**
     * Starts null and is assigned once by the static block below. It is not final, so other code
     * can still reassign it.
     */
    @SuppressWarnings("rawtypes")
    public static ReportParameter<ReportJobType, ReportJobTypeCapability> JOB_TYPE = null;

    static {
        // Reuses a tag already known under this unique name. The cast is unchecked, so the generic
        // types are not verified here.
        ValueTag<?, ?> valueTag = ReportParameter.getByUniqueName(ReportParameter.class.getCanonicalName() + "::" + JOB_TYPE_STRING);
        if (valueTag != null) {
            @SuppressWarnings("unchecked")
            ReportParameter<ReportJobType, ReportJobTypeCapability> jobTypeParameter =
            (ReportParameter<ReportJobType, ReportJobTypeCapability>) valueTag;
            JOB_TYPE = jobTypeParameter;
        }
        else {
            // No existing tag was found, so a new parameter is built from the name string and the
            // value and capability classes.
            JOB_TYPE = new ReportParameter<ReportJobType, ReportJobTypeCapability>(JOB_TYPE_STRING, ReportJobType.class,
                    ReportJobTypeCapability.class);
        }
    }

    public static final ReportUnitsType reportUnitsTypeImpressions =
            ReportUnitsType.findOrCreate("impressions");

    public static final ReportUnitsType reportUnitsTypeSheets =
            ReportUnitsType.findOrCreate("sheets");

    /**
     * Only two unit values are offered: impressions and sheets.
     */
    public static final ReportUnitsTypeCapability reportUnitsTypeCapability =
            new ReportUnitsTypeCapability(Arrays.asList(
                                            reportUnitsTypeImpressions,
                                            reportUnitsTypeSheets
                                            ));

    @SuppressWarnings("rawtypes")
    public static ReportParameter<ReportUnitsType, ReportUnitsTypeCapability>  UNITS_TYPE =
            null;

    static {
        // Same lookup-or-create step as for JOB_TYPE, using the UnitsType suffix.
        ValueTag<?, ?> valueTag = ReportParameter.getByUniqueName(ReportParameter.class.getCanonicalName() + "::" + UNITS_TYPE_STRING);
        if (valueTag != null) {
            @SuppressWarnings("unchecked")
            ReportParameter<ReportUnitsType, ReportUnitsTypeCapability>  unitsTypeParameter =
            (ReportParameter<ReportUnitsType, ReportUnitsTypeCapability>) valueTag;
            UNITS_TYPE = unitsTypeParameter;
        }
        else {
            UNITS_TYPE = new ReportParameter<ReportUnitsType, ReportUnitsTypeCapability>(
                    UNITS_TYPE_STRING,
                    ReportUnitsType.class,
                    ReportUnitsTypeCapability.class);
        }
    }

    /**
     * Maps the report job type parameter to the marker counter job type; defaults to Print.
     */
    public static IMarkerCounterUnit.JobTypeEnum getJobType(ReportParameterValues reportParameters) {
        // Print is the result when the tag is absent, and also when the value matches none of the
        // branches, so "all" maps to Print.
        IMarkerCounterUnit.JobTypeEnum jobType = IMarkerCounterUnit.JobTypeEnum.Print;
        if (reportParameters.containsTag(JOB_TYPE))
        {
            ReportJobType reportJobType = reportParameters.get(JOB_TYPE);

            // Matching uses equals against the shared constants; for example, a value of faxout
            // selects FaxOut.
            if (reportJobType.equals(JacReportParameters.reportJobTypePrint)) {
                jobType = IMarkerCounterUnit.JobTypeEnum.Print;
            }
            else if (reportJobType.equals(JacReportParameters.reportJobTypeCopy)) {
                jobType = IMarkerCounterUnit.JobTypeEnum.Copy;
            }
            else if (reportJobType.equals(JacReportParameters.reportJobTypeFaxin)) {
                jobType = IMarkerCounterUnit.JobTypeEnum.FaxIn;
            }
            else if (reportJobType.equals(JacReportParameters.reportJobTypeFaxout)) {
                jobType = IMarkerCounterUnit.JobTypeEnum.FaxOut;
            }
            else if (reportJobType.equals(JacReportParameters.reportJobTypeReport)) {
                jobType = IMarkerCounterUnit.JobTypeEnum.Report;
            }
            else if (reportJobType.equals(JacReportParameters.reportJobTypeScan)) {
                jobType = IMarkerCounterUnit.JobTypeEnum.Scan;
            }
        }
        return jobType;
    }

    /**
     * Maps the report units type parameter to the marker counter unit; defaults to Impressions.
     */
    public static IMarkerCounterUnit.UnitEnum getUnitsType(ReportParameterValues reportParameters) {
        // Impressions is kept when the tag is absent, or when the value is neither impressions nor
        // sheets.
        IMarkerCounterUnit.UnitEnum unitsType = IMarkerCounterUnit.UnitEnum.Impressions;
        if (reportParameters.containsTag(UNITS_TYPE))
        {
            ReportUnitsType reportUnitsType = reportParameters.get(UNITS_TYPE);

            if (reportUnitsType.equals(JacReportParameters.reportUnitsTypeImpressions)) {
                unitsType = IMarkerCounterUnit.UnitEnum.Impressions;
            }
            else if (reportUnitsType.equals(JacReportParameters.reportUnitsTypeSheets)) {
                unitsType = IMarkerCounterUnit.UnitEnum.Sheets;
            }
        }
        return unitsType;
    }

}
