/* Stand-in for the platform API type net.xoaframework.solutionplatform.utils.BundleProxyClassLoader (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.utils;

/**
 * Class loader that loads classes and resources through an OSGi bundle (with the bundle's own
 * class space), falling back to the loader of this class when the bundle has no such entry.
 */
public class BundleProxyClassLoader extends ClassLoader {

    private final org.osgi.framework.Bundle bundle;

    public BundleProxyClassLoader(org.osgi.framework.Bundle bundle) {
        super(BundleProxyClassLoader.class.getClassLoader());
        this.bundle = bundle;
    }

    public org.osgi.framework.Bundle getBundle() {
        return bundle;
    }

    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        return bundle.loadClass(name);
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        Class<?> clazz;
        try {
            clazz = bundle.loadClass(name);
        } catch (ClassNotFoundException e) {
            clazz = super.loadClass(name, false);
        }
        if (resolve) {
            resolveClass(clazz);
        }
        return clazz;
    }

    @Override
    public java.net.URL getResource(String name) {
        java.net.URL url = bundle.getResource(name);
        return url != null ? url : super.getResource(name);
    }

    @Override
    public java.util.Enumeration<java.net.URL> getResources(String name) throws java.io.IOException {
        @SuppressWarnings("unchecked")
        java.util.Enumeration<java.net.URL> urls = bundle.getResources(name);
        return urls != null ? urls : super.getResources(name);
    }
}
