/* Stand-in for the platform API type net.xoaframework.solutionplatform.utils.OsgiUtils (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.utils;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.FrameworkUtil;

public class OsgiUtils {
    /**
     * @return the context of the bundle holding the platform classes, else the framework's, or null when not
     *         running in an OSGi framework
     */
    public static BundleContext getBundleContext() {
        Bundle bundle = FrameworkUtil.getBundle(OsgiUtils.class);
        // The platform classes are on the program's class path here, outside any bundle: the framework's own context.
        return bundle != null ? bundle.getBundleContext() : org.eclipse.core.runtime.adaptor.EclipseStarter.getSystemBundleContext();
    }

    /**
     * @return the installed bundle with this symbolic name and version (Bundle-Version header,
     *         compared as OSGi versions; null version matches any), or null
     */
    public static Bundle getBundle(String symbolicName, String version) {
        return getBundle(getBundleContext(), symbolicName, version);
    }

    /**
     * @return the bundle of the given context's framework with this symbolic name and version, or
     *         null (also when the context is null)
     */
    public static Bundle getBundle(BundleContext bundleContext, String symbolicName, String version) {
        if (bundleContext == null || symbolicName == null) {
            return null;
        }
        for (Bundle bundle : bundleContext.getBundles()) {
            if (symbolicName.equals(bundle.getSymbolicName())
                    && (version == null || org.osgi.framework.Version.parseVersion(version).equals(bundle.getVersion()))) {
                return bundle;
            }
        }
        return null;
    }

    /**
     * Loads a properties resource bundle from a bundle's resources, for the locale of the current
     * thread (Spring's LocaleContextHolder, else the JVM default), with the usual fallback from
     * e.g. XOA_de_DE.properties to XOA_de.properties to XOA.properties.
     *
     * @param bundle the bundle holding the files; null reads them from the class path
     * @param baseName the path without locale suffix and extension, e.g. "/META-INF/xoa/XOA"
     * @return the bundle, or null when no file of that base name exists
     */
    public static java.util.ResourceBundle loadResourceBundle(final Bundle bundle, String baseName) {
        final ClassLoader fallback = OsgiUtils.class.getClassLoader();
        ClassLoader loader = new ClassLoader(fallback) {
            @Override
            public java.net.URL getResource(String name) {
                String path = name.startsWith("/") ? name.substring(1) : name;
                java.net.URL url = bundle != null ? bundle.getResource(path) : null;
                return url != null || bundle != null ? url : fallback.getResource(path);
            }

            @Override
            public java.io.InputStream getResourceAsStream(String name) {
                java.net.URL url = getResource(name);
                try {
                    return url == null ? null : url.openStream();
                } catch (java.io.IOException e) {
                    return null;
                }
            }
        };
        try {
            return java.util.ResourceBundle.getBundle(baseName,
                    org.springframework.context.i18n.LocaleContextHolder.getLocale(), loader,
                    java.util.ResourceBundle.Control.getControl(java.util.ResourceBundle.Control.FORMAT_PROPERTIES));
        } catch (java.util.MissingResourceException e) {
            return null;
        }
    }

    /**
     * Loads a properties resource bundle through a class loader, for the locale of the current
     * thread (Spring's LocaleContextHolder, else the JVM default), with the usual locale fallback.
     *
     * @param baseName the path without locale suffix and extension, e.g. "/META-INF/xoa/XOA"
     * @return the bundle, or null when no file of that base name exists
     */
    public static java.util.ResourceBundle loadResourceBundle(String baseName, ClassLoader classLoader) {
        String name = baseName.startsWith("/") ? baseName.substring(1) : baseName;
        ClassLoader loader = classLoader != null ? classLoader : OsgiUtils.class.getClassLoader();
        if (loader == OsgiUtils.class.getClassLoader() && loader.getResource(name + ".properties") == null) {
            // the parts' classes share the program's class loader here: the loader of the caller's part is its
            // bundle, the one named after the longest start of the caller's package
            String caller = new Throwable().getStackTrace()[1].getClassName();
            Bundle part = null;
            BundleContext context = getBundleContext();
            for (Bundle bundle : context != null ? context.getBundles() : new Bundle[0]) {
                String symbolicName = bundle.getSymbolicName();
                if (symbolicName != null && caller.startsWith(symbolicName + ".")
                        && (part == null || symbolicName.length() > part.getSymbolicName().length())) {
                    part = bundle;
                }
            }
            if (part != null) {
                return loadResourceBundle(part, baseName);
            }
        }
        try {
            return java.util.ResourceBundle.getBundle(name,
                    org.springframework.context.i18n.LocaleContextHolder.getLocale(), loader,
                    java.util.ResourceBundle.Control.getControl(java.util.ResourceBundle.Control.FORMAT_PROPERTIES));
        } catch (java.util.MissingResourceException e) {
            return null;
        }
    }

    /**
     * @return the id of the application a bundle belongs to: its symbolic name, or null without a
     *         bundle
     */
    public static String getApplicationId(Bundle bundle) {
        return bundle == null ? null : bundle.getSymbolicName();
    }

    /**
     * Loads a properties resource bundle from a bundle's resources for the given locale, with the
     * usual fallback from e.g. XOA_de_DE.properties to XOA_de.properties to XOA.properties.
     *
     * @param bundle the bundle holding the files; null reads them from the class path
     * @param baseName the path without locale suffix and extension, e.g. "/META-INF/xoa/XOA"
     * @param locale the wanted locale; null for the default locale
     * @return the bundle, or null when no file of that base name exists
     */
    public static java.util.ResourceBundle loadResourceBundle(final Bundle bundle, String baseName,
            java.util.Locale locale) {
        final ClassLoader fallback = OsgiUtils.class.getClassLoader();
        ClassLoader loader = new ClassLoader(fallback) {
            @Override
            public java.net.URL getResource(String name) {
                String path = name.startsWith("/") ? name.substring(1) : name;
                java.net.URL url = bundle != null ? bundle.getResource(path) : null;
                return url != null || bundle != null ? url : fallback.getResource(path);
            }

            @Override
            public java.io.InputStream getResourceAsStream(String name) {
                java.net.URL url = getResource(name);
                try {
                    return url == null ? null : url.openStream();
                } catch (java.io.IOException e) {
                    return null;
                }
            }
        };
        try {
            return java.util.ResourceBundle.getBundle(baseName, locale != null ? locale : java.util.Locale.getDefault(),
                    loader, java.util.ResourceBundle.Control.getControl(java.util.ResourceBundle.Control.FORMAT_PROPERTIES));
        } catch (java.util.MissingResourceException e) {
            return null;
        }
    }

    /**
     * @param bundle the bundle to look in
     * @param baseName the path without locale suffix and extension, e.g. "/META-INF/xoa/XOA"
     * @return whether the bundle holds the default properties file of that base name
     */
    public static boolean existsResourceBundle(Bundle bundle, String baseName) {
        if (bundle == null || baseName == null) {
            return false;
        }
        String path = (baseName.startsWith("/") ? baseName.substring(1) : baseName) + ".properties";
        return bundle.getEntry(path) != null || bundle.getResource(path) != null;
    }

    /**
     * @return the folder the platform runs from (the OSGi install area set by the host's start),
     *         or the working directory when none is set
     */
    public static String getTargetPlatformPath() {
        String installArea = System.getProperty("osgi.install.area");
        if (installArea != null) {
            try {
                return new java.io.File(new java.net.URI(installArea)).getPath();
            } catch (Exception e) {
                return installArea.startsWith("file:") ? installArea.substring("file:".length()) : installArea;
            }
        }
        return System.getProperty("user.dir");
    }

    /** @return the references of the services of the class matching the filter (null filter: all), or null when none or the filter is invalid */
    public static org.osgi.framework.ServiceReference[] getServiceReferences(BundleContext bundleContext, String clazz,
            String filter) {
        if (bundleContext == null) {
            return null;
        }
        try {
            return bundleContext.getServiceReferences(clazz, filter);
        } catch (org.osgi.framework.InvalidSyntaxException e) {
            return null;
        }
    }

    /** @return the first service of the class matching the filter, or null */
    public static Object getSingleService(BundleContext bundleContext, String clazz, String filter) {
        org.osgi.framework.ServiceReference[] references = getServiceReferences(bundleContext, clazz, filter);
        if (references == null || references.length == 0) {
            return null;
        }
        return bundleContext.getService(references[0]);
    }

    /** @return the installed bundles with this symbolic name (every version), possibly empty */
    public static java.util.List<Bundle> getBundles(String symbolicName) {
        java.util.List<Bundle> result = new java.util.ArrayList<Bundle>();
        BundleContext bundleContext = getBundleContext();
        if (bundleContext == null || symbolicName == null) {
            return result;
        }
        for (Bundle bundle : bundleContext.getBundles()) {
            if (symbolicName.equals(bundle.getSymbolicName())) {
                result.add(bundle);
            }
        }
        return result;
    }

    /** @return an event of the topic carrying the given properties (entries with null key or value left out) */
    public static org.osgi.service.event.Event createEvent(String topic, java.util.Properties properties) {
        java.util.Map<String, Object> map = new java.util.HashMap<String, Object>();
        if (properties != null) {
            for (java.util.Map.Entry<Object, Object> entry : properties.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    map.put(String.valueOf(entry.getKey()), entry.getValue());
                }
            }
        }
        return new org.osgi.service.event.Event(topic, map);
    }

    /** @return an event of the topic without properties */
    public static org.osgi.service.event.Event createEvent(String topic) {
        return new org.osgi.service.event.Event(topic, (java.util.Map<String, ?>) null);
    }
}
