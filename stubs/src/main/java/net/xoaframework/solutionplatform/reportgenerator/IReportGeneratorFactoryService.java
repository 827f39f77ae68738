/* Stand-in for the platform API type net.xoaframework.solutionplatform.reportgenerator.IReportGeneratorFactoryService (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.reportgenerator;

import net.xoaframework.reportgenerator.ReportGenerator;
import net.xoaframework.reportgenerator.ReportParameterValues;
import net.xoaframework.reportgenerator.ReportParameterValuesCapability;
import net.xoaframework.reportgenerator.ReportType;

/**
 * Makes report generators of the platform's report engine from a report type, its parameter
 * capabilities and defaults and the provider of its data.
 */
public interface IReportGeneratorFactoryService {

    ReportGenerator newReportGenerator(ReportType reportType, ReportParameterValuesCapability capabilities,
            ReportParameterValues defaults, IReportDataProvider dataProvider);
}
