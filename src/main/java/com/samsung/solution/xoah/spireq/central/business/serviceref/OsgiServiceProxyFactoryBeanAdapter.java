/*
 * Adapts a single-service Gemini Blueprint importer to ServiceImportBeanInfo by forwarding every
 * getter to the wrapped bean, so OsgiServiceRefInfoImpl treats it the same way as a collection
 * import. Nothing is cached; each call reads the bean as it is at that moment.
 */
package com.samsung.solution.xoah.spireq.central.business.serviceref;

import org.eclipse.gemini.blueprint.service.importer.support.Availability;
import org.eclipse.gemini.blueprint.service.importer.support.OsgiServiceProxyFactoryBean;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Filter;

/**
 * This class is wrapper for {@link OsgiServiceProxyFactoryBean}.
 */
public class OsgiServiceProxyFactoryBeanAdapter implements
        ServiceImportBeanInfo {
    private OsgiServiceProxyFactoryBean bean;

    public OsgiServiceProxyFactoryBeanAdapter(OsgiServiceProxyFactoryBean bean) {
        this.bean = bean;
    }

    public String getBeanName() {
        return bean.getBeanName();
    }

    public BundleContext getBundleContext() {
        return bean.getBundleContext();
    }

    public Class<?>[] getInterfaces() {
        return bean.getInterfaces();
    }

    public Availability getCardinality() {
        return bean.getAvailability();
    }

    public Filter getFilter() {
        // The unified filter is the one the satisfaction check and exporter matching evaluate.
        return bean.getUnifiedFilter();
    }
}
