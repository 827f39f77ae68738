/*
 * Replaces the user's type id with a localized name, looked up in the XOA resource bundle under a
 * fixed prefix followed by the type id. When no bundle loads, the raw type id is returned.
 */
package com.samsung.solution.app.usermgt.central.web.export;

import com.samsung.solution.app.usermgt.central.localapi.util.PropertyConstants;

import java.util.ResourceBundle;

import net.xoaframework.ext.types.IResource;
import net.xoaframework.solutionplatform.reportgenerator.controller.ISpecialCellProvider;
import net.xoaframework.solutionplatform.utils.OsgiUtils;

import org.eclipse.gemini.blueprint.context.BundleContextAware;
import org.osgi.framework.BundleContext;

public class LocalizedUserTypeCellProvider implements ISpecialCellProvider, BundleContextAware {

	private static final String XOA_RESOURCE_CONTEXT_DIR = "/META-INF/xoa";

	private static final String XOA_AUTHORITY_RESOURCE_NAME = "XOA";

	private static final String KEY_PREFIX = "usermanagement.export.user.type.name.";

	private BundleContext bundleContext;


	@Override
	public String getPropertyValue(Object obj) throws Exception {
		String typeName = "Unknown";
		typeName = ((IResource) obj).getPropertyValue(PropertyConstants.USER_TYPE_PROPERTY);
		ResourceBundle resourceBundle = getResourceBundle();
		if (resourceBundle != null) {
			// The key is the prefix plus the type id; a null type gives a key ending in "null".
			// getString throws MissingResourceException for a key that is absent.
			return resourceBundle.getString(KEY_PREFIX + typeName);
		} else {
			return typeName;
		}
	}

	/**
	 * Needs setBundleContext to have run; loads "/META-INF/xoa/XOA".
	 */
	protected ResourceBundle getResourceBundle() {
		String resourceFilePath = XOA_RESOURCE_CONTEXT_DIR + "/" + XOA_AUTHORITY_RESOURCE_NAME;
		return OsgiUtils.loadResourceBundle(bundleContext.getBundle(), resourceFilePath);
	}

	@Override
	public void setBundleContext(BundleContext bundleContext) {
		this.bundleContext = bundleContext;
	}
}
