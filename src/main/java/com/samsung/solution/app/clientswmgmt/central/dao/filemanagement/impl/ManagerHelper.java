package com.samsung.solution.app.clientswmgmt.central.dao.filemanagement.impl;

import org.hibernate.Criteria;

/**
 * Hooks for limiting criteria to a managed domain.
 */
class ManagerHelper {

    /**
     * Leaves the criteria unchanged; the domain id is ignored, even when it is null.
     */
    static void add(final Criteria criteria, final Long managedDomainId) {
        // No managed domain restriction is added
    }

    static void addForGroup(final Criteria criteria, final Long managedDomainId) {
        // No managed domain restriction is added
    }

}
