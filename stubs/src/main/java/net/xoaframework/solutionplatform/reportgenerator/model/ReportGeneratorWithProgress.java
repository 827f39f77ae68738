/* Stand-in for the platform API type net.xoaframework.solutionplatform.reportgenerator.model.ReportGeneratorWithProgress (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.reportgenerator.model;

import net.xoaframework.reportgenerator.ReportGenerator;

/**
 * Report generator that reports its progress.
 */
public interface ReportGeneratorWithProgress extends ReportGenerator {

    void setProgressListener(ProgressEventsListener listener);
}
