/*
 * Keeps a configurable download-center name in step with two consumers: every registered user
 * context service, and a properties file of localized firmware labels. initializeCustomization
 * registers the name and locale properties with their defaults. It then starts listening for user
 * context services and, unless the name is still the default, pushes it out at once. Afterwards
 * serviceChanged pushes the current name to each service the listener reports, and
 * onConfigurationChange pushes a changed name to all services and rewrites the label file.
 * destroyCustomization should follow initializeCustomization so the listener is removed.
 */
package com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui;

import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.downloadcenter.DeviceDownloadCenterModelInfo;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IConfigurationListener;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IConfigurationManagement;
import com.samsung.solutions.xoah.spireq.central.localapi.preferences.IUserContextService;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

import net.xoaframework.solutionplatform.utils.OsgiUtils;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceEvent;
import org.osgi.framework.ServiceListener;
import org.osgi.framework.ServiceReference;

/**
 * Service which does device firmware label customizations for the download center. It subscribes to customization callbacks as well as manages initialization.
 */
public class DownloadCenterLabelCustomizationService implements IConfigurationListener, ServiceListener {
	private static final Logger logger = Logger.getLogger(DownloadCenterLabelCustomizationService.class);
	/**
	 * Configuration key of the download-center name; it is also the key under which the name is
	 * stored in each user context service.
	 */
	private static final String DOWNLOAD_CENTER_CUSTOM_NAME_PROPERTY = "DownloadCenterSynchronizationService.custom.name";
	private static final String DOWNLOAD_CENTER_CUSTOM_NAME_LOCALE_PROPERTY = "DownloadCenterSynchronizationService.custom.name.locale";

	/**
	 * Resource bundle keys whose values are format patterns; the download-center name is passed to
	 * them as the first format argument.
	 */
	private static final String DOWNLOAD_CENTER_HAS_NEWER_VERSION_LOCALIZATION_PROPERTY = "devicesw.firmwaremgt.downloadcenter.has.newer.version.customized";
	private static final String DOWNLOAD_CENTER_FW_VERSION_LOCALIZATION_PROPERTY = "devicesw.firmwaremgt.downloadcenter.fw.version.customized";
	private static final String LOCALIZATION_FILE_PATH = "/META-INF/xoa/XOA";

	/**
	 * When the configured name still equals this value, initializeCustomization neither updates
	 * services nor writes the label file.
	 */
	private static final String DOWNLOAD_CENTER_CUSTOM_NAME_DEFAULT_VALUE = "Example Firmware Portal";

	/**
	 * System property that may override the label file path; a relative path such as the default
	 * is resolved by java.io.File against the working directory.
	 */
	private static final String CUSTOMIZATION_PATH_PROPERTY =
			"com.samsung.solution.app.devicemgt.central.business.custmization.customization.property.path";
	private static final String DEFAULT_CUSTOMIZATION_PATH = "devicelist.properties";

	private final IConfigurationManagement configurationManagement;
	private final BundleContext bundleContext;

	public DownloadCenterLabelCustomizationService(IConfigurationManagement configurationManagement, BundleContext bundleContext) {
		this.configurationManagement = configurationManagement;
		this.bundleContext = bundleContext;
	}

	public void initializeCustomization() {
		// The locale defaults to empty, which updateDeviceLabelCustomization treats as no locale,
		// so the default resource bundle is used.
		configurationManagement.register(DOWNLOAD_CENTER_CUSTOM_NAME_LOCALE_PROPERTY, "");
		configurationManagement.register(DOWNLOAD_CENTER_CUSTOM_NAME_PROPERTY, DOWNLOAD_CENTER_CUSTOM_NAME_DEFAULT_VALUE);

		try {
			// The listener is added before the default-value check, so services that appear later
			// still receive the name even when initialization returns early; the LDAP filter
			// limits events to user context services.
			bundleContext.addServiceListener(this, "(objectclass=" + IUserContextService.class.getName() + ")");

			String downloadCenterCustomizedValue = configurationManagement.getStringConfigurationProperty(DOWNLOAD_CENTER_CUSTOM_NAME_PROPERTY);
			if (DOWNLOAD_CENTER_CUSTOM_NAME_DEFAULT_VALUE.equals(downloadCenterCustomizedValue)) {
				logger.info("No need to configure custom download center name. Skipping user context configuration.");
				return;
			}
			setUpAllUserContextServices(downloadCenterCustomizedValue);
			updateDeviceLabelCustomization(downloadCenterCustomizedValue);
		} catch (InvalidSyntaxException e) {
			logger.error("Cannot set up customization", e);
		}
	}

	private void setUpAllUserContextServices(String downloadCenterCustomizedValue) throws InvalidSyntaxException {
		// A null result is treated as no registered services.
		Collection<ServiceReference<IUserContextService>> serviceReferences = bundleContext.getServiceReferences(IUserContextService.class, null);
		if (serviceReferences == null) {
			return; //No user context service, nothing to customize
		}
		for (ServiceReference<IUserContextService> reference : serviceReferences) {
			setUpUserContextService(downloadCenterCustomizedValue, reference);
		}
	}

	/**
	 * The service is looked up and always released in finally, so each getService is balanced by
	 * ungetService; a null or differently typed service is skipped by the instanceof check, and
	 * the value is written with a null first argument.
	 */
	private void setUpUserContextService(String downloadCenterCustomizedValue, ServiceReference<?> reference) {
		try {
			Object service = bundleContext.getService(reference);
			if (service instanceof IUserContextService) {
				((IUserContextService) service).putUserContextValue(null, DOWNLOAD_CENTER_CUSTOM_NAME_PROPERTY, downloadCenterCustomizedValue);
			}
		} finally {
			bundleContext.ungetService(reference);
		}

	}

	public void destroyCustomization() {
		bundleContext.removeServiceListener(this);
	}


	/**
	 * The event type is not checked, so registration, modification and unregistering events all
	 * push the currently configured name, even when it is the default.
	 */
	@Override
	public void serviceChanged(ServiceEvent event) {
		ServiceReference<?> serviceReference = event.getServiceReference();

		String downloadCenterCustomizedValue = configurationManagement.getStringConfigurationProperty(DOWNLOAD_CENTER_CUSTOM_NAME_PROPERTY);
		setUpUserContextService(downloadCenterCustomizedValue, serviceReference);
	}


	/**
	 * Reacts only to the name property; the new value arrives as the third argument and
	 * applicationId is not consulted.
	 */
	@Override
	public void onConfigurationChange(String applicationId, String property, String downloadCenterCustomizedValue) {
		if (!DOWNLOAD_CENTER_CUSTOM_NAME_PROPERTY.equals(property)) {
			return;
		}

		try {
			setUpAllUserContextServices(downloadCenterCustomizedValue);
			updateDeviceLabelCustomization(downloadCenterCustomizedValue);
		} catch (InvalidSyntaxException e) {
			logger.error("Cannot set up customization", e);
		}
	}

	private void updateDeviceLabelCustomization(String downloadCenterCustomizedValue) {

		String customizationPath = System.getProperty(CUSTOMIZATION_PATH_PROPERTY, DEFAULT_CUSTOMIZATION_PATH);
		InputStream customizationInputStream = null;
		OutputStream customizationOutputStream = null;

		try {
			Properties customization = new Properties();
			File customizationFile = new File(customizationPath);
			// An existing file is loaded first so keys other than the two labels survive the
			// rewrite; a missing file is created empty.
			if (customizationFile.exists()) {
				customizationInputStream = new FileInputStream(customizationFile);
				customization.load(customizationInputStream);
			} else {
				customizationFile.createNewFile();
			}

			String locale = configurationManagement.getStringConfigurationProperty(DOWNLOAD_CENTER_CUSTOM_NAME_LOCALE_PROPERTY);
			// An empty locale is mapped to null so getLocalizedString loads the default bundle
			// instead of Locale.forLanguageTag("").
			if (StringUtils.isEmpty(locale)) {
				locale = null;
			}
			String isNewerVersionString = getLocalizedString(DOWNLOAD_CENTER_HAS_NEWER_VERSION_LOCALIZATION_PROPERTY,
					locale, downloadCenterCustomizedValue);
			// A null label (bundle or key not found) leaves that key's previous value in the file
			// unchanged.
			if (isNewerVersionString!=null) {
				customization.put(DeviceDownloadCenterModelInfo.DownloadCenterFirmwareHasNewerVersionProperty.getId(),
						isNewerVersionString);
			}
			String fwVersionString = getLocalizedString(DOWNLOAD_CENTER_FW_VERSION_LOCALIZATION_PROPERTY, locale,
					downloadCenterCustomizedValue);
			if (fwVersionString!=null) {
				customization.put(DeviceDownloadCenterModelInfo.DownloadCenterFirmwareVersionProperty.getId(),
						fwVersionString);
			}
			// The output stream truncates the file, so it is opened only after the existing
			// content has been loaded.
			customizationOutputStream = new BufferedOutputStream(new FileOutputStream(customizationFile));

			customization.store(customizationOutputStream, "Label Customization service");

		} catch (IOException e) {
			logger.error("cannot load customization file", e);
		} finally {
			// closeQuietly ignores null streams and close failures, so the cleanup also covers the
			// paths where a stream was never opened.
			IOUtils.closeQuietly(customizationInputStream);
			IOUtils.closeQuietly(customizationOutputStream);
		}
	}

	/**
	 * Loads the XOA resource bundle from this OSGi bundle, for the given language tag (for example
	 * "de-DE") or the default locale, and formats the label with the name, so a pattern "%s
	 * firmware" with name "Portal" gives "Portal firmware"; a missing key is logged at info level
	 * and yields null.
	 */
	private String getLocalizedString(String key, String locale, String downloadCenterCustomizedValue) {
		Bundle bundle = bundleContext.getBundle();
		try {
			ResourceBundle resourceBundle;
			if (locale==null) {
				resourceBundle = OsgiUtils.loadResourceBundle(bundle, DownloadCenterLabelCustomizationService.LOCALIZATION_FILE_PATH);
			} else {
				resourceBundle = OsgiUtils.loadResourceBundle(bundle, DownloadCenterLabelCustomizationService.LOCALIZATION_FILE_PATH,
						Locale.forLanguageTag(locale));
			}
			if (resourceBundle==null) {
				return null;
			}
			String customizedLabel = resourceBundle.getString(key);
			return String.format(customizedLabel, downloadCenterCustomizedValue);
		} catch(MissingResourceException e) {
			logger.info("Cannot get localization string: " + key);
		}
		return null;
	}
}
