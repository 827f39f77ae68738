/*
 * Static helpers that supply the fixed application id, the algorithm name and random task names
 * for the report task classes in this package.
 */
package com.samsung.solution.app.base.central.web.reportmgt.task;

import java.util.UUID;

import org.osgi.framework.BundleContext;

class TaskHelper {
    private final static String BUNDLE_NAME = "app.base.central.web";

    private final static String REPORT_GENERATION_ALGORITHM = "ReportGeneration";

    public static String getAlgorithmName() {
        return REPORT_GENERATION_ALGORITHM;
    }

    /**
     * Yields names like "ReportTask:ReportGeneration@" plus a random UUID; the overload below
     * takes the algorithm from the properties instead.
     */
    public static String createUniqTaskName() {
        return ReportTaskFactory.REPORT_TASK_TYPE + ":" +
                REPORT_GENERATION_ALGORITHM + "@" + UUID.randomUUID().toString();
    }

    public static String createUniqTaskName(ReportTaskSpiProperties taskProperties) {
        return ReportTaskFactory.REPORT_TASK_TYPE + ":" +
                taskProperties.getAlgorithm() + "@" + UUID.randomUUID().toString();
    }

    /**
     * Returns "app.base.central.web.applicationId" for every context, since only the constant is
     * used.
     */
    public static String getApplicationId(BundleContext bundleContext) {
        return BUNDLE_NAME + ".applicationId";
    }
}
