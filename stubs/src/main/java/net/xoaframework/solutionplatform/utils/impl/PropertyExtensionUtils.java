/* Stand-in for the platform API type net.xoaframework.solutionplatform.utils.impl.PropertyExtensionUtils (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.utils.impl;

import org.osgi.framework.BundleContext;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceReference;

/**
 * Finds the OSGi services that extend a resource type with extra properties. Such services are
 * registered with the service properties {@value #RESOURCE_CLASS_NAME} (the extended resource
 * type) and {@value #FOREIGN_RESOURCE_CLASS_NAME} (the type of the extension properties).
 */
public final class PropertyExtensionUtils {

    /** Service property: name of the extended resource type. */
    public static final String RESOURCE_CLASS_NAME = "resourceClassName";

    /** Service property: name of the extension properties type. */
    public static final String FOREIGN_RESOURCE_CLASS_NAME = "foreignResourceClassName";

    private static final String SERVICE_INTERFACE = "IPropertiesExtensionService";

    private static final String CONVERTER_INTERFACE = "IPropertiesExtensionConverter";

    private PropertyExtensionUtils() {
    }

    /** @return the properties extension service for the two types, or null when none is registered. */
    public static <T> T getPropertiesExtensionService(BundleContext bundleContext, String resourceClassName,
            String foreignResourceClassName) {
        return find(bundleContext, SERVICE_INTERFACE, resourceClassName, foreignResourceClassName);
    }

    /** @return the import/export converter for the two types, or null when none is registered. */
    public static <T> T getPropertiesExtensionConverter(BundleContext bundleContext, String resourceClassName,
            String foreignResourceClassName) {
        return find(bundleContext, CONVERTER_INTERFACE, resourceClassName, foreignResourceClassName);
    }

    @SuppressWarnings("unchecked")
    private static <T> T find(BundleContext bundleContext, String interfaceSimpleName, String resourceClassName,
            String foreignResourceClassName) {
        if (bundleContext == null || resourceClassName == null || foreignResourceClassName == null) {
            return null;
        }
        String filter = "(&(objectClass=*." + interfaceSimpleName + ")"
                + "(" + RESOURCE_CLASS_NAME + "=" + escape(resourceClassName) + ")"
                + "(" + FOREIGN_RESOURCE_CLASS_NAME + "=" + escape(foreignResourceClassName) + "))";
        try {
            ServiceReference<?>[] references = bundleContext.getServiceReferences((String) null, filter);
            if (references == null) {
                return null;
            }
            for (ServiceReference<?> reference : references) {
                Object service = bundleContext.getService(reference);
                if (service != null) {
                    return (T) service;
                }
            }
            return null;
        } catch (InvalidSyntaxException e) {
            throw new IllegalArgumentException("Bad class name in service filter " + filter, e);
        }
    }

    /** Escapes the characters with a meaning in LDAP filters. */
    private static String escape(String value) {
        StringBuilder result = new StringBuilder(value.length());
        for (char c : value.toCharArray()) {
            if (c == '\\' || c == '*' || c == '(' || c == ')') {
                result.append('\\');
            }
            result.append(c);
        }
        return result.toString();
    }
}
