/* Stand-in for the platform API type net.xoaframework.solutionplatform.reportgenerator.utils.CsvUtils (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.reportgenerator.utils;

public class CsvUtils {
}
