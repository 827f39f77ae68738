/*
 * Adapts a Gemini Blueprint collection importer to ServiceImportBeanInfo by forwarding each getter
 * to the wrapped bean. OsgiServiceRefInfoImpl can then report on collection imports exactly as it
 * does for single-service imports. The wrapped bean is fixed at construction, and every call reads
 * its current state.
 */
package com.samsung.solution.xoah.spireq.central.business.serviceref;

import org.eclipse.gemini.blueprint.service.importer.support.Availability;
import org.eclipse.gemini.blueprint.service.importer.support.OsgiServiceCollectionProxyFactoryBean;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Filter;

/**
 * This class is wrapper for {@link OsgiServiceCollectionProxyFactoryBean}.
 */
public class OsgiServiceCollectionProxyFactoryBeanAdapter implements
        ServiceImportBeanInfo {
    private OsgiServiceCollectionProxyFactoryBean bean;

    public OsgiServiceCollectionProxyFactoryBeanAdapter(
            OsgiServiceCollectionProxyFactoryBean bean) {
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

    /**
     * Gemini's availability is exposed under the cardinality name the shared interface uses.
     */
    public Availability getCardinality() {
        return bean.getAvailability();
    }

    public Filter getFilter() {
        return bean.getUnifiedFilter();
    }
}
