/* Stand-in for the platform API type net.xoaframework.reportgenerator.ReportGenerator (the host platform is not available): members the project calls. */
package net.xoaframework.reportgenerator;

import java.net.URL;

/**
 * Generator of one type of report.
 */
public interface ReportGenerator {

    ReportType reportTypeProvided();

    /** @return the values each parameter may take. */
    ReportParameterValuesCapability parameterCapabilities();

    /** @return the default values of the parameters. */
    ReportParameterValues parameterDefaults();

    /**
     * Generates the report data.
     *
     * @param synchronous true to return only once the data are complete
     * @return the location of the generated report data (a directory of content entry files)
     * @throws UnsupportedReportParamEx when a parameter value is not supported
     */
    URL generateReport(boolean synchronous, ReportParameterValues parameters) throws UnsupportedReportParamEx;
}
