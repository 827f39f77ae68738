/*
 * Describes a web bundle to the AA framework from its OSGi bundle context. Name and context path
 * are read once at construction, and the getters hand back the stored values, including the two
 * shared authority maps and the URL list passed in.
 */
package com.samsung.solution.app.uiportal.aaconfig;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import net.xoaframework.aa.AaApplicationConfig;
import net.xoaframework.aa.AaAuthority;
import net.xoaframework.aa.AaManager;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * AaApplicationConfig implementation.
 */
public class UiPortalApplicationConfigImpl implements AaApplicationConfig 
{

	private BundleContext bundleContext;

	private String applicationName;

	private String contextPath;
	private Map<String, String> urlToAuthority;
	private Map<String, String> methodToAuthority;
	
	private List<String> urls;
	

	public UiPortalApplicationConfigImpl(BundleContext bundleContext_p,  List<String> urls_p)
	{
		bundleContext = bundleContext_p;
		// The manifest header value is prefixed with a slash, so a Web-ContextPath of "portal"
		// gives "/portal".
		contextPath = "/" + bundleContext.getBundle().getHeaders().get("Web-ContextPath");
		// Both maps start empty and nothing in this class adds entries, so any content comes from
		// callers using the returned map instances.
		urlToAuthority = new Hashtable<String, String>();
		methodToAuthority = new Hashtable<String, String>();		
		// The bundle's symbolic name serves as both getApplicationName and getName.
		applicationName = bundleContext.getBundle().getSymbolicName();
		urls = urls_p;
		
		
		
	}

	/**
	 * {@inheritDoc}
	 */
	public AaAuthority[] getAddedAaAuthority() 
	{
		// No extra authorities are added; null is returned rather than an empty array.
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	public Bundle getBundle() 
	{
		return bundleContext.getBundle();
	}

	/**
	 * {@inheritDoc}
	 */
	public String getApplicationName() {
		return applicationName;
	}

	/**
	 * {@inheritDoc}
	 */
	public String getContextPath() {
		return contextPath;
	}

	/**
	 * {@inheritDoc}
	 */
	public AaManager.AaUI getLoginPageType() 
	{
		// The login page type is fixed at RUI.
		return AaManager.AaUI.RUI;
	}

	/**
	 * {@inheritDoc}
	 */
	public Map<String, String> getMethodToAuthority() 
	{
		return methodToAuthority;
	}
	public String getName()
	{
		return applicationName;
	}

	/**
	 * {@inheritDoc}
	 */
	public Map<String, String> getUrlToAuthority() 
	{
		return urlToAuthority;
	}
	
	public List<String> getUrls()
	{
		// Returns the list given to the constructor.
		return urls;
	}

}
