/*
 * Captures one report generator's report type, parameter capabilities and default parameter values
 * so they can be sent to a BlazeDS/Flex client. Instances are built only through
 * newReportGeneratorHandler and are read through getters. Loading the class runs a static block
 * that registers a BeanProxy for it in the shared PropertyProxyRegistry. fieldDescriptors is left
 * null by the factory, and nothing in this class assigns it later.
 */
package com.samsung.solution.app.base.central.web.reportmgt.model;

import flex.messaging.io.BeanProxy;
import flex.messaging.io.PropertyProxyRegistry;

import java.util.List;

import net.xoaframework.reportgenerator.ReportGenerator;
import net.xoaframework.reportgenerator.ReportParameterValues;
import net.xoaframework.reportgenerator.ReportParameterValuesCapability;
import net.xoaframework.solutionplatform.reportgenerator.ReportContentEntry;

public class ReportGeneratorHandler {

    private String                                      reportType;

    private ReportParameterValuesCapability             parameterCapabilities;

    private ReportParameterValues                       parameterValues;

    private List<ReportContentEntry.FieldDescriptor>    fieldDescriptors;

    public String getReportType() {
        return reportType;
    }

    public ReportParameterValuesCapability getParameterCapabilities() {
        return parameterCapabilities;
    }

    public ReportParameterValues getParameterValues() {
        return parameterValues;
    }

    public List<ReportContentEntry.FieldDescriptor> getFieldDescriptors() {
        return fieldDescriptors;
    }

    /**
     * Reads the type name, the capabilities and the defaults from the generator once, at creation,
     * and stores them in the new handler. The generator must be non-null. reportTypeProvided()
     * must also return non-null, or dereferencing .type throws a NullPointerException.
     */
    public static ReportGeneratorHandler newReportGeneratorHandler(ReportGenerator reportGenerator) {
        ReportGeneratorHandler handler = new ReportGeneratorHandler();
        handler.reportType = reportGenerator.reportTypeProvided().type;
        handler.parameterCapabilities = reportGenerator.parameterCapabilities();
        handler.parameterValues = reportGenerator.parameterDefaults();
        // Set explicitly even though a new object's field is already null. As a result,
        // getFieldDescriptors() returns null for every handler this factory builds.
        handler.fieldDescriptors = null;
        return handler;
    }

    private static void setupBlazeDS() {
        PropertyProxyRegistry registry = PropertyProxyRegistry.getRegistry();

        // Register the BeanProxy for ReportGeneratorHandler
        BeanProxy beanProxy = new BeanProxy();
        // The class has getters but no setters. BeanProxy skips read-only properties unless this
        // flag is set, so without it none of the four fields would be serialized.
        beanProxy.setIncludeReadOnly(true);
        registry.register(ReportGeneratorHandler.class, beanProxy);
    }

    static {
        // Runs once, when the class is initialized, so the proxy is registered before any handler
        // instance exists to be serialized.
        setupBlazeDS();
    }
}
