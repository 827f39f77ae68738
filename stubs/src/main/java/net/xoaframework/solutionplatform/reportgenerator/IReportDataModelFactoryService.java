/* Stand-in for the platform API type net.xoaframework.solutionplatform.reportgenerator.IReportDataModelFactoryService (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.reportgenerator;

/**
 * Reads the data of a generated report back from its data directory.
 */
public interface IReportDataModelFactoryService {

    /**
     * @param reportDataDirectory the directory the report generator wrote the data into
     * @param classLoader loader of the classes of the values
     */
    IReportDataModel newReportDataModel(String reportDataDirectory, ClassLoader classLoader);
}
