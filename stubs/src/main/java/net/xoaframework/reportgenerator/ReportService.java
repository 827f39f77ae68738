/* Stand-in for the platform API type net.xoaframework.reportgenerator.ReportService (the host platform is not available): members the project calls. */
package net.xoaframework.reportgenerator;

/**
 * Service offering report generators.
 */
public interface ReportService {

    /** @return the generator of the report type, or null when this service has none. */
    ReportGenerator getSpecificReportGenerator(ReportType reportType);

    /** @return the kind of this report service. */
    ReportServiceType getServiceType();

    /** @return the report types this service provides (name as the platform spells it). */
    java.util.Set<ReportType> getProvidedReporTypes();

    /** @return the report generators this service provides. */
    java.util.Set<ReportGenerator> getProvidedReportGenerators();

}
