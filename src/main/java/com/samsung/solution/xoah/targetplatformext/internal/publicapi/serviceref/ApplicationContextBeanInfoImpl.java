/*
 * Publishes the bundle's Spring application context as an OSGi service. Spring hands in the bundle
 * context and the application context before afterPropertiesSet runs. afterPropertiesSet then
 * registers this object under the ApplicationContextBeanInfo interface name. destroy later removes
 * that same registration when the bean is disposed.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.serviceref;

import org.eclipse.gemini.blueprint.context.BundleContextAware;
import org.eclipse.gemini.blueprint.context.ConfigurableOsgiBundleApplicationContext;
import org.eclipse.gemini.blueprint.util.OsgiServiceUtils;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

public class ApplicationContextBeanInfoImpl implements ApplicationContextAware, ApplicationContextBeanInfo, DisposableBean, InitializingBean, BundleContextAware {

    /**
     * The stored context is cast to the Gemini Blueprint OSGi context type, so this bean works
     * only inside a Blueprint-managed bundle.
     */
    private ConfigurableOsgiBundleApplicationContext applicationContext;
	/**
	 * Handle returned by the registration in afterPropertiesSet, kept so that destroy can
	 * unregister exactly that service.
	 */
	private ServiceRegistration serviceReference;
	private BundleContext bundleContext;

	@Override
	public ConfigurableOsgiBundleApplicationContext getBundleApplicationContext() {
		return applicationContext;
	}

	/* (non-Javadoc)
	 * @see org.springframework.context.ApplicationContextAware#setApplicationContext(org.springframework.context.ApplicationContext)
	 */
	@Override
	public void setApplicationContext(ApplicationContext context)
			throws BeansException {
		// The cast throws ClassCastException if the context is not an OSGi bundle application
		// context.
		this.applicationContext = (ConfigurableOsgiBundleApplicationContext) context;

	}

	@Override
	public void destroy() throws Exception {
		OsgiServiceUtils.unregisterService(serviceReference);
	}

	@Override
	public void afterPropertiesSet() throws Exception {
		// This needs bundleContext to be set already, or it throws NullPointerException. The null
		// third argument registers the service with no service properties.
		serviceReference = bundleContext.registerService(ApplicationContextBeanInfo.class.getName(), this, null);
	}

	@Override
	public void setBundleContext(BundleContext bundleContext) {
		this.bundleContext = bundleContext;
	}

	public BundleContext getBundleContext() {
	    return bundleContext;
	}
}
