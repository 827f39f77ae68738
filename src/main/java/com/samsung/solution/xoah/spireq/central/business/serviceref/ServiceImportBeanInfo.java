package com.samsung.solution.xoah.spireq.central.business.serviceref;

import org.eclipse.gemini.blueprint.service.importer.support.Availability;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Filter;

/**
 * This interface defines unified properties for factory beans needed by
 * {@link OsgiServiceRefInfoCommandProvider}.
 */
public interface ServiceImportBeanInfo {
    /**
     * Common view over single and collection import factory beans, so both kinds can be listed and
     * matched the same way.
     */
    String getBeanName();

    BundleContext getBundleContext();

    Class<?>[] getInterfaces();

    Availability getCardinality();

    Filter getFilter();

}
