/*
 * Turns the user's roles-inherited flag into a localized export label read from the bundle's XOA
 * resource bundle. TRUE selects the inherited text; false or a missing flag selects the individual
 * text. Without a bundle the cell is null.
 */
package com.samsung.solution.app.usermgt.central.web.export;

import com.samsung.solution.app.usermgt.central.localapi.util.PropertyConstants;

import java.util.ResourceBundle;

import net.xoaframework.ext.types.IResource;
import net.xoaframework.solutionplatform.reportgenerator.controller.ISpecialCellProvider;
import net.xoaframework.solutionplatform.utils.OsgiUtils;

import org.eclipse.gemini.blueprint.context.BundleContextAware;
import org.osgi.framework.BundleContext;

public class LocalizedRolesInheritedCellProvider implements ISpecialCellProvider, BundleContextAware {

	private static final String XOA_RESOURCE_CONTEXT_DIR = "/META-INF/xoa";

	private static final String XOA_AUTHORITY_RESOURCE_NAME = "XOA";

	private BundleContext bundleContext;


	@Override
	public String getPropertyValue(Object obj) throws Exception {
		ResourceBundle resourceBundle = getResourceBundle();
		if (resourceBundle != null) {
			IResource user = (IResource) obj;
			Boolean inherited = user.getPropertyValue(PropertyConstants.USER_ROLES_INHERITED_PROPERTY);
			// Boolean.TRUE.equals treats a null flag as not inherited.
			if (Boolean.TRUE.equals(inherited)) {
				// getString throws MissingResourceException if the key is absent.
				return resourceBundle.getString("usermanagement.export.role.assignment.inherited");
			} else {
				return resourceBundle.getString("usermanagement.export.role.assignment.individual");
			}
		}
		return null;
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
