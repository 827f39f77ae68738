/*
 * Describes one OSGi bundle's web application to the access-control framework. The constructor
 * reads the bundle's symbolic name and its Web-ContextPath manifest header once, and the getters
 * then return these stored values. The URL-to-authority and method-to-authority maps start empty
 * and are returned as the live objects, so anything a caller puts into them is seen by every later
 * caller. Declared authorities are kept as an array and handed out only as copies.
 */
package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.aa;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import net.xoaframework.aa.AaApplicationConfig;
import net.xoaframework.aa.AaAuthority;
import net.xoaframework.aa.AaManager;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * Simple default AaApplicationConfig implementation.
 */
public class AaApplicationConfigImpl implements AaApplicationConfig {

    private String applicationName;
    private BundleContext bundleContext;
    private String contextPath;
    private Map<String, String> urlToAuthority;
    private Map<String, String> methodToAuthority;
    private List<String> urls;
    /**
     * Starts as an empty array, so getAddedAaAuthority returns an empty array rather than null
     * when the two-argument constructor is used.
     */
    private AaAuthority[] addedAuthorities = new AaAuthority[0];

    /**
     * @param addedAuthorities_p the authorities (permissions) the application declares, which roles can be given
     */
    public AaApplicationConfigImpl(BundleContext bundleContext_p, List<String> urls_p, List<AaAuthority> addedAuthorities_p) {
        // Runs the bundle and URL setup first; addedAuthorities_p must not be null because toArray
        // is called on it.
        this(bundleContext_p, urls_p);
        addedAuthorities = addedAuthorities_p.toArray(new AaAuthority[addedAuthorities_p.size()]);
    }

    public AaApplicationConfigImpl(BundleContext bundleContext_p, List<String> urls_p) {

        bundleContext = bundleContext_p;
        // Puts a slash in front of the header value; for example, a header of app gives /app.
        contextPath = "/" + bundleContext.getBundle().getHeaders().get("Web-ContextPath");
        // A Hashtable is synchronized and rejects null keys and null values.
        urlToAuthority = new Hashtable<String, String>();
        methodToAuthority = new Hashtable<String, String>();
        applicationName = bundleContext.getBundle().getSymbolicName();
        // The caller's list is stored as is and getUrls returns it directly, so later changes to
        // that list show through.
        urls = urls_p;
    }

    @Override
    public String getApplicationName() {
        return applicationName;
    }

    @Override
    public String getName() {
        return applicationName;
    }

    @Override
    public Bundle getBundle() {
        return bundleContext.getBundle();
    }

    @Override
    public String getContextPath() {
        return contextPath;
    }

    @Override
    public List<String> getUrls() {
        return urls;
    }

    @Override
    public Map<String, String> getUrlToAuthority() {
        return urlToAuthority;
    }

    @Override
    public AaManager.AaUI getLoginPageType() {
        // Always reports the RUI login page type, whatever the bundle.
        return AaManager.AaUI.RUI;
    }

    /**
     * Returns a fresh copy of the declared authorities on every call (none unless given).
     */
    @Override
    public AaAuthority[] getAddedAaAuthority() {
        return addedAuthorities.clone();
    }

    @Override
    public Map<String, String> getMethodToAuthority() {
        return methodToAuthority;
    }
}
