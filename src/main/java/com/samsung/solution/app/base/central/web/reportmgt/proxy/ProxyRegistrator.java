/*
 * Registers BlazeDS property proxies for framework and report-generator types in the shared
 * PropertyProxyRegistry. The registration is done by a static initializer, which the JVM runs
 * once, when the class is first initialized. Types whose getters are enough get a plain BeanProxy
 * with read-only properties included. The others get custom proxies: some read public fields by
 * name, and ValueSetMapProxy and ValueMapProxy handle the two report parameter types.
 * isRegistrationFinished exists so that callers can force this class to initialize before any
 * serialization.
 */
package com.samsung.solution.app.base.central.web.reportmgt.proxy;

import flex.messaging.io.BeanProxy;
import flex.messaging.io.PropertyProxyRegistry;

import net.xoaframework.mfptypes.InternetMediaTypeCapability;
import net.xoaframework.mfptypes.LocaleCapability;
import net.xoaframework.mfptypes.StringWithLocale;
import net.xoaframework.mfptypes.StringWithLocaleList;
import net.xoaframework.reportgenerator.ReportParameter;
import net.xoaframework.reportgenerator.ReportParameterValues;
import net.xoaframework.reportgenerator.ReportParameterValuesCapability;
import net.xoaframework.solutionplatform.reportgenerator.types.AllowedValuesCapability;
import net.xoaframework.solutionplatform.reportgenerator.types.LongType;
import net.xoaframework.solutionplatform.reportgenerator.types.StringWithId;
import net.xoaframework.solutionplatform.reportgenerator.types.Values;
import net.xoaframework.types.PointInTimeCapability;
import net.xoaframework.types.TimePeriod;
import net.xoaframework.types.support.DynamicEnum;
import net.xoaframework.types.support.ValueTag;

/**
 * Proxy register.
 */
public class ProxyRegistrator {


    static {

        // Fetched once and reused for most registrations. The last two registrations call
        // getRegistry() again and get the same registry.
        PropertyProxyRegistry registry = PropertyProxyRegistry.getRegistry();


        // A plain BeanProxy serializes only properties that have setters unless includeReadOnly is
        // set. Each registration below sets that flag for this reason.
        BeanProxy LongTypeProxy = new BeanProxy();
        LongTypeProxy.setIncludeReadOnly(true);
        registry.register(LongType.class, LongTypeProxy);

        BeanProxy timePeriodProxy = new  BeanProxy();
        timePeriodProxy.setIncludeReadOnly(true);
        registry.register(TimePeriod.class, timePeriodProxy);

        // The classes from here on get field-based proxies. Their overridden getPropertyNames
        // fixes the property list, so only those names are sent.
        PointInTimeCapabilityProxy pointInTimeCapabilityProxy = new PointInTimeCapabilityProxy();
        pointInTimeCapabilityProxy.setIncludeReadOnly(true);
        registry.register(PointInTimeCapability.class, pointInTimeCapabilityProxy);

        StringWithLocaleProxy stringWithLocaleProxy = new StringWithLocaleProxy();
        stringWithLocaleProxy.setIncludeReadOnly(true);
        registry.register(StringWithLocale.class, stringWithLocaleProxy);

        StringWithLocaleListProxy stringWithLocaleListProxy = new StringWithLocaleListProxy();
        stringWithLocaleListProxy.setIncludeReadOnly(true);
        registry.register(StringWithLocaleList.class, stringWithLocaleListProxy);

        // DynamicEnum gets the generic bean proxy, so its readable properties are discovered by
        // introspection.
        BeanProxy dynamicEnumProxy = new  BeanProxy();
        dynamicEnumProxy.setIncludeReadOnly(true);
        registry.register(DynamicEnum.class, dynamicEnumProxy);

        InternetMediaTypeCapabilityProxy internetMediaTypeCapabilityProxy = new InternetMediaTypeCapabilityProxy();
        internetMediaTypeCapabilityProxy.setIncludeReadOnly(true);
        registry.register(InternetMediaTypeCapability.class, internetMediaTypeCapabilityProxy);

        LocaleCapabilityProxy localeCapabilityProxy = new LocaleCapabilityProxy();
        localeCapabilityProxy.setIncludeReadOnly(true);
        registry.register(LocaleCapability.class, localeCapabilityProxy);

        ValueTagProxy tagProxy = new ValueTagProxy();
        tagProxy.setIncludeReadOnly(true);
        registry.register(ValueTag.class, tagProxy);

        // The parameter capabilities and the parameter values each have a dedicated proxy. These
        // are the types that ReportGeneratorHandler returns from getParameterCapabilities and
        // getParameterValues.
        ValueSetMapProxy capabilityProxy = new ValueSetMapProxy();
        capabilityProxy.setIncludeReadOnly(true);
        registry.register(ReportParameterValuesCapability.class, capabilityProxy);

        ValueMapProxy valuesMapProxy = new ValueMapProxy();
        valuesMapProxy.setIncludeReadOnly(true);
        registry.register(ReportParameterValues.class, valuesMapProxy);

        // The remaining report-generator types use plain bean proxies with read-only properties
        // included.
        BeanProxy reportParameterProxy = new  BeanProxy();
        reportParameterProxy.setIncludeReadOnly(true);
        registry.register(ReportParameter.class, reportParameterProxy);

        BeanProxy stringWithIdProxy = new  BeanProxy();
        stringWithIdProxy.setIncludeReadOnly(true);
        registry.register(StringWithId.class, stringWithIdProxy);

        BeanProxy valuesProxy = new  BeanProxy();
        valuesProxy.setIncludeReadOnly(true);
        PropertyProxyRegistry.getRegistry().register(Values.class, valuesProxy);

        BeanProxy proxy = new  BeanProxy();
        proxy.setIncludeReadOnly(true);
        PropertyProxyRegistry.getRegistry().register(AllowedValuesCapability.class, proxy);
    }

    /**
     * @return Just a dummy method that we can use to trigger the static initializer.
     */
    public boolean isRegistrationFinished() {
        // The return value carries no information. What matters is the call: to call it, the
        // caller must first create an instance, and creating an instance initializes the class, so
        // the registrations above have run before this returns.
        return true;
    }
}
