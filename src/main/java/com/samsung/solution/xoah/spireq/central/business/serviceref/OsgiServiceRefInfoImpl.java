/*
 * Answers the OsgiServiceRefInfo queries for one import bean by reading its data through
 * ServiceImportBeanInfo. For satisfaction, it also queries the OSGi service registry through the
 * bean's bundle context. toString renders the single console line each command in
 * OsgiServiceRefInfoCommandProvider prints per import.
 */
package com.samsung.solution.xoah.spireq.central.business.serviceref;

import org.eclipse.gemini.blueprint.service.importer.support.Availability;
import org.eclipse.gemini.blueprint.util.OsgiServiceReferenceUtils;
import org.osgi.framework.Bundle;
import org.osgi.framework.Filter;

/**
 * Implementation of {@link OsgiServiceRefInfo}.
 */
public class OsgiServiceRefInfoImpl implements OsgiServiceRefInfo {

    private ServiceImportBeanInfo bean;

    OsgiServiceRefInfoImpl(ServiceImportBeanInfo bean) {
        this.bean = bean;
    }

    /**
     * Builds one line; e.g. bean fooRef, MANDATORY, bundle com.a with id 12 and interfaces
     * x.Foo,y.Bar gives "fooRef (satisfied, MANDATORY) Bundle: com.a (12)  interfaces:
     * (x.Foo,y.Bar)". Each call runs a registry lookup through isSatisfied.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(bean.getBeanName());
        sb.append(isSatisfied() ? " (satisfied, " : "(NOT satisfied, ");

        sb.append(getCardinality());
        sb.append(")");
        sb.append(" Bundle: ");
        Bundle bundle = bean.getBundleContext().getBundle();
        sb.append(bundle.getSymbolicName());
        sb.append(" (");

        sb.append(bundle.getBundleId());
        sb.append(") ");

        sb.append(" interfaces: (");
        sb.append(classesToString(bean.getInterfaces()));
        sb.append(")");

        return sb.toString();
    }

    /**
     * Joins names with commas; a null array returns null, which the StringBuilder appends as the
     * text "null".
     */
    private Object classesToString(Class<?>[] interfaces) {
        if (interfaces != null) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < interfaces.length; i++) {
                if (i > 0) {
                    sb.append(",");
                }
                sb.append(interfaces[i].getName());
            }
            return sb.toString();
        }
        return null;
    }

    /**
     * Optional imports count as satisfied without any lookup. Otherwise the filter's string form
     * is checked against the services registered right now, so the answer can change between
     * calls.
     */
    public boolean isSatisfied() {
        return bean.getCardinality() == Availability.OPTIONAL
                || OsgiServiceReferenceUtils.isServicePresent(bean.getBundleContext(), bean.getFilter()
                .toString());
    }

    public long getBundleId() {
        return bean.getBundleContext().getBundle().getBundleId();
    }

    public Availability getCardinality() {
        return bean.getCardinality();
    }

    public Filter getUnifiedFilter() {
        return bean.getFilter();
    }
}
