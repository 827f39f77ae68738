/* Stand-in for the platform API type net.xoaframework.solutionplatform.reportgenerator.IChartModelFactoryService (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.reportgenerator;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.reportgenerator.IChartModel;

/** Creates the chart models report data providers fill and hand over as chart content. */
public interface IChartModelFactoryService {

    /** @return a new, empty chart model */
    IChartModel newChartModel();
}
