/*
 * Runs during the Blueprint extender's bean factory processing and creates an
 * ApplicationContextBeanInfoImpl there, so the context being built gets published as an OSGi
 * service.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.serviceref;

import org.eclipse.gemini.blueprint.extender.OsgiBeanFactoryPostProcessor;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;
import org.osgi.framework.InvalidSyntaxException;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;

public class SpringDmBeanFactoryPostProcessor implements
		OsgiBeanFactoryPostProcessor {

	public void postProcessBeanFactory(BundleContext bundleContext,
			ConfigurableListableBeanFactory beanFactory) throws BeansException,
			InvalidSyntaxException, BundleException {
		// createBean runs the full Spring bean lifecycle on the new instance, including the aware
		// callbacks and afterPropertiesSet. It does not register the instance as a named bean in
		// the factory.
		beanFactory.createBean(ApplicationContextBeanInfoImpl.class);
	}
}
