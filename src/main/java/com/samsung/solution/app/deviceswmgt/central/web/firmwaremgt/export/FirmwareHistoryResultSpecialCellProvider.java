/*
 * Renders the "state" property of an export line as localized text by handing the property name
 * and a state-to-key map to the LocalizableSpecialCellProvider base, which does the lookup.
 */
package com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.export;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

import net.xoaframework.solutionplatform.reportgenerator.controller.LocalizableSpecialCellProvider;

import org.osgi.framework.BundleContext;

public class FirmwareHistoryResultSpecialCellProvider extends LocalizableSpecialCellProvider {
    
    /**
     * Maps each state name to its resource key, e.g. "IN_PROGRESS" to
     * "firmwaremgt.export.result.inprogress"; the names must match the state text exactly. The
     * Guava builder would fail at class load on a duplicate key.
     */
    private static final Map<String, String> localizationMap = ImmutableMap.<String, String> builder()
        .put("WAITING", "firmwaremgt.export.result.waiting")
        .put("IN_PROGRESS", "firmwaremgt.export.result.inprogress")
        .put("STOPPED", "firmwaremgt.export.result.stopped")
        .put("FAILED", "firmwaremgt.export.result.failed")
        .put("SUCCEED", "firmwaremgt.export.result.succeed").build();

    public FirmwareHistoryResultSpecialCellProvider(BundleContext bundleContext) {
        super(bundleContext, "state", localizationMap);
    }
}
