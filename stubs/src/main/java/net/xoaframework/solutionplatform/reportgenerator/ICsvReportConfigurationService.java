/* Stand-in for the platform API type net.xoaframework.solutionplatform.reportgenerator.ICsvReportConfigurationService (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.reportgenerator;

public interface ICsvReportConfigurationService {
}
