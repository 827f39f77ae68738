/*
 * Registers three configuration properties, failureCount, failurePeriod and blockingPeriod, with
 * the given configuration management service, passing three numeric arguments for each.
 */
package com.samsung.solution.app.usermgt.central.business.util;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IConfigurationManagement;

public class ConfigurationPropertyDefinitionRegistrar {
  
    public static void init(IConfigurationManagement configurationManagement) {
        configurationManagement.register("failureCount", 3, 3, 10);
        configurationManagement.register("failurePeriod", 3, 3, 1440);
        configurationManagement.register("blockingPeriod", 3, 3, 1440);
    }
}
