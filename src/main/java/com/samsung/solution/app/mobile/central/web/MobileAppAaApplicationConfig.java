/*
 * Describes the mobile web application to the AA framework: its bundle, its context path taken
 * from the bundle's "Web-ContextPath" header, a fixed name and RUI login page type, and the list
 * of URLs passed in at construction. The two authority maps start empty, and their getters return
 * the same instances held here, so anything a caller puts into them stays visible to later calls.
 */
package com.samsung.solution.app.mobile.central.web;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import net.xoaframework.aa.AaApplicationConfig;
import net.xoaframework.aa.AaAuthority;
import net.xoaframework.aa.AaManager;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

public class MobileAppAaApplicationConfig implements AaApplicationConfig {
    private BundleContext bundleContext;
    private String contextPath;
    private Map<String, String> urlToAuthority;
    private Map<String, String> methodToAuthority;
    private List<String> urls;

    public MobileAppAaApplicationConfig(BundleContext bundleContext, List<String> urls) {
        this.bundleContext = bundleContext;
        // The header value is prefixed with a slash; if "Web-ContextPath" is absent the lookup
        // yields null and the path becomes "/null".
        this.contextPath = "/" + this.bundleContext.getBundle()
                        .getHeaders()
                        .get("Web-ContextPath");
        // Both maps are Hashtables, so a null key or value put into them by a caller throws
        // NullPointerException.
        this.urlToAuthority = new Hashtable<String, String>();
        this.methodToAuthority = new Hashtable<String, String>();
        this.urls = urls;
    }

    /**
     * {@inheritDoc}
     *
     * @see net.xoaframework.aa.AaApplicationConfig#getAddedAaAuthority()
     */
    @Override
    public AaAuthority[] getAddedAaAuthority() {
        // No extra authorities are declared; callers get an empty array, never null.
        return new AaAuthority[0];
    }

    /**
     * {@inheritDoc}
     *
     * @see net.xoaframework.aa.AaApplicationConfig#getApplicationName()
     */
    @Override
    public String getApplicationName() {
        // The application name is this class's fully qualified name, so it does not depend on the
        // bundle header or on the URL list.
        return MobileAppAaApplicationConfig.class.getName();
    }

    /**
     * {@inheritDoc}
     *
     * @see net.xoaframework.aa.AaApplicationConfig#getBundle()
     */
    @Override
    public Bundle getBundle() {
        // The bundle is read from the context on each call rather than cached at construction.
        return bundleContext.getBundle();
    }

    /**
     * {@inheritDoc}
     *
     * @see net.xoaframework.aa.AaApplicationConfig#getContextPath()
     */
    @Override
    public String getContextPath() {
        return contextPath;
    }

    /**
     * {@inheritDoc}
     *
     * @see net.xoaframework.aa.AaApplicationConfig#getLoginPageType()
     */
    @Override
    public AaManager.AaUI getLoginPageType() {
        // The login page type is always RUI; no setting here changes it.
        return AaManager.AaUI.RUI;
    }

    /**
     * {@inheritDoc}
     *
     * @see net.xoaframework.aa.AaApplicationConfig#getMethodToAuthority()
     */
    @Override
    public Map<String, String> getMethodToAuthority() {
        return methodToAuthority;
    }

    /**
     * {@inheritDoc}
     *
     * @see net.xoaframework.aa.AaApplicationConfig#getName()
     */
    @Override
    public String getName() {
        return "LOGIN(RUI)";
    }

    /**
     * {@inheritDoc}
     *
     * @see net.xoaframework.aa.AaApplicationConfig#getUrlToAuthority()
     */
    @Override
    public Map<String, String> getUrlToAuthority() {
        return urlToAuthority;
    }

    /**
     * {@inheritDoc}
     *
     * @see net.xoaframework.aa.AaApplicationConfig#getUrls()
     */
    @Override
    public List<String> getUrls() {
        // Returns the constructor's list itself, so later changes to that list show up here.
        return urls;
    }
}
