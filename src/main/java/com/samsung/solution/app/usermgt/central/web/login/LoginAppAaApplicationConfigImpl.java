package com.samsung.solution.app.usermgt.central.web.login;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import net.xoaframework.aa.AaApplicationConfig;
import net.xoaframework.aa.AaAuthority;
import net.xoaframework.aa.AaManager;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * Implementation of AaApplicationConfig
 *
 * A class that implements AaApplicationConfig must be registered as an OSGi
 * service to be discovered. This object contains data that is needed for an
 * application to use AA and provides access to functionality which is also
 * needed.
 */
public class LoginAppAaApplicationConfigImpl implements AaApplicationConfig {

   private String contextPath;
   private Map<String, String> urlToAuthority;
   private Map<String, String> methodToAuthority;
   private List<String> urls;
   private BundleContext bundleContext;

   public LoginAppAaApplicationConfigImpl(BundleContext context, List<String> urls) {
      this.bundleContext = context;
      // The header value is prefixed with a slash, so a bundle without a Web-ContextPath header
      // yields "/null" rather than failing.
      this.contextPath = "/" + this.bundleContext.getBundle().getHeaders().get("Web-ContextPath");
      // Hashtable rejects null keys and values, so any entry put into these maps must have both
      // set.
      this.urlToAuthority = new Hashtable<String, String>();
      this.methodToAuthority = new Hashtable<String, String>();
      // The list is kept as passed, not copied, so later changes by the caller show through
      // getUrls.
      this.urls = urls;
   }

   /*
    * (non-Javadoc)
    *
    * @see net.xoaframework.aa.AaApplicationConfig#getAddedAaAuthority()
    */
   @Override
   public AaAuthority[] getAddedAaAuthority() {
      // TODO: if application need to redefine its own AaAuthority it write in
      // this array
      AaAuthority[] authorityList = new AaAuthority[0];

      // An empty array, never null, means the application adds no authorities of its own.
      return authorityList;
   }

   /*
    * (non-Javadoc)
    *
    * @see net.xoaframework.aa.AaApplicationConfig#getApplicationName()
    */
   @Override
   public String getApplicationName() {
      // The fully qualified class name serves as the application name, so renaming or moving this
      // class changes it.
      return LoginAppAaApplicationConfigImpl.class.getName();
   }

   /*
    * (non-Javadoc)
    *
    * @see net.xoaframework.aa.AaApplicationConfig#getBundle()
    */
   @Override
   public Bundle getBundle() {
      return this.bundleContext.getBundle();
   }

   /*
    * (non-Javadoc)
    *
    * @see net.xoaframework.aa.AaApplicationConfig#getContextPath()
    */
   @Override
   public String getContextPath() {
      return this.contextPath;
   }

   /*
    * The login application uses a RUI interface for login
    * 
    * @see net.xoaframework.aa.AaApplicationConfig#getLoginPageType()
    */
   @Override
   public AaManager.AaUI getLoginPageType() {
      return AaManager.AaUI.RUI;
   }

   /*
    * (non-Javadoc)
    *
    * @see net.xoaframework.aa.AaApplicationConfig#getMethodToAuthority()
    */
   @Override
   public Map<String, String> getMethodToAuthority() {
      // The live map is returned, so callers that change it change this configuration.
      return this.methodToAuthority;
   }

   /*
    * AA needs a user-friendly name to identify the application
    * 
    * @see net.xoaframework.aa.AaApplicationConfig#getName()
    */
   @Override
   public String getName() {
      return "LOGIN(RUI)";
   }

   /*
    * (non-Javadoc)
    *
    * @see net.xoaframework.aa.AaApplicationConfig#getUrlToAuthority()
    */
   @Override
   public Map<String, String> getUrlToAuthority() {
      return this.urlToAuthority;
   }

   /**
    * Returns the same list given to the constructor.
    */
   @Override
   public List<String> getUrls() {
      return urls;
   }
}
