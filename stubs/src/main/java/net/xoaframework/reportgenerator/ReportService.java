/* Stand-in for the platform API type net.xoaframework.reportgenerator.ReportService (the host platform is not available): members the project calls. */
package net.xoaframework.reportgenerator;

/**
 * Service offering report generators.
 */
public interface ReportService {

    /** @return the generator of the report type, or null when this service has none. */
    ReportGenerator getSpecificReportGenerator(ReportType reportType);
}
