/*
 * Turns the completed task state held on a report row's resource into a localized status text for
 * a report cell. getPropertyValue reads the state, maps it through valueMap to a message key, and
 * getResourceString looks that key up in the XOA resource bundle of the OSGi bundle captured at
 * construction.
 */
package com.samsung.solution.app.devicemgt.central.web.configuration;

import com.samsung.solution.app.devicemgt.central.localapi.configuration.model.DeviceConfigurationHistoryDeviceResult;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.PropertyImpl;
import net.xoaframework.scheduler.CompletedTaskStateEnum;
import net.xoaframework.solutionplatform.reportgenerator.controller.ISpecialCellProvider;
import net.xoaframework.solutionplatform.utils.OsgiUtils;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.springframework.context.i18n.LocaleContextHolder;

/**
 * Provides resources for status special cell in the report
 */
public class StatusCellProvider implements ISpecialCellProvider {

	private Bundle bundle;
	
	/**
	 * Keys must equal CompletedTaskStateEnum.toString(); a state not listed yields a null key,
	 * which getResourceString turns into an empty string.
	 */
	private static final Map<String, String> valueMap = new HashMap<String, String>() {
		{
			put("CompletedNoErrors", "devicemgm.configuration.result.status.completed.no.errors");
			put("CompletedWithErrors", "devicemgm.configuration.result.status.completed.with.errors");
			put("Cancelled", "devicemgm.configuration.result.status.cacelled");
			put("Failed", "devicemgm.configuration.result.status.failed");
		}
	};
	
	/**
	 * Constructor
	 * @param bContext {@link BundleContext}
	 */
	public StatusCellProvider(BundleContext bContext) {
		bundle = bContext.getBundle();
	}

	/**
	 * Get the value of the property for an object obj
	 * @param obj Object of {@link IResource}  
	 * @return String, name of the status
	 */
	@Override
	public String getPropertyValue(Object obj) throws Exception {
		// Throws ClassCastException if obj is not an IResource or the state value is not a
		// CompletedTaskStateEnum.
		CompletedTaskStateEnum propertyValue = (CompletedTaskStateEnum) ((IResource) obj).getPropertyValue(
				new PropertyImpl(DeviceConfigurationHistoryDeviceResult.configDeviceResultState.getId()));
		if (propertyValue != null) {
			return getResourceString(valueMap.get(propertyValue.toString()));
		}
		return null;
	}
			
	private String getResourceString(String resourceKey) {
		if (resourceKey == null || "".equals(resourceKey)) {
			return "";
		}
	 
		Locale locale = null;
		String sResult = "";
		String resourceFilePath = "/META-INF/xoa/XOA";
		ResourceBundle resourceBundle = OsgiUtils.loadResourceBundle(bundle, resourceFilePath);
		// On a failed load the current LocaleContextHolder locale is saved, the JVM default locale
		// is set, and the load is tried once more; the saved locale is put back at the end.
		if (resourceBundle == null) {
			locale = LocaleContextHolder.getLocale();
			LocaleContextHolder.setLocale(Locale.getDefault());
			resourceBundle = OsgiUtils.loadResourceBundle(bundle, resourceFilePath);
		}
		// If the bundle still cannot be loaded, the result stays an empty string.
		if (resourceBundle != null) {
			try {
				sResult = resourceBundle.getString(resourceKey);
			} catch (MissingResourceException e) {
				// A key missing from the bundle is returned itself, so the cell shows the raw key
				// rather than failing.
				sResult = resourceKey;
			}
		}
		if (locale != null) {
			LocaleContextHolder.setLocale(locale);
		}
		return sResult;
	}
}
