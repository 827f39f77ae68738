package com.samsung.solution.xoah.spireq.central.business.serviceref;

import org.eclipse.gemini.blueprint.service.importer.support.Availability;
import org.osgi.framework.Filter;

/**
 * Provides information about service reference and service import bean.
 */
public interface OsgiServiceRefInfo {
    /**
     * @return true if the reference is optional or a service implementation
     *         is present on OSGi platform.
     */
    boolean isSatisfied();

    /**
     * @return bundle id of the service import bean.
     */
    long getBundleId();

    /**
     * @return the cardinality setup for service import bean. Please see
     *         {@link Availability} for details.
     */
    Availability getCardinality();

    /**
     * @return the unified filter for service dependency
     */
    Filter getUnifiedFilter();
}
