/*
 * Removes an application's OSGi bundle as one undoable step that the joblet framework drives
 * through execute, commit and rollback. The constructor saves the bundle's configuration
 * properties before anything changes. execute finds the installed bundle by the symbolic name and
 * version in its bundle info. It uninstalls the host's fragments, which must all belong to the
 * application, then uninstalls the host and removes its settings. processedBundle is set only
 * after the host is uninstalled, and rollback treats it as the signal to restore the saved
 * properties and reinstall and start the bundle from the application's temporary directory.
 */
package com.samsung.solution.xoah.platform.ipc.joblet.impl;

import com.samsung.solution.xoah.platform.ipc.IpcConstants;
import com.samsung.solution.xoah.platform.ipc.application.IApplication;
import com.samsung.solution.xoah.platform.ipc.application.joblet.Joblet;

import java.util.Map;

import net.xoaframework.app.XOAAppException;
import net.xoaframework.app.XOAAppException.EXOAAppExceptionCode;
import net.xoaframework.app.bundle.BundleInfo;
import net.xoaframework.app.bundle.EBundleInfoKey;
import net.xoaframework.configuration.BundleConfiguration;
import net.xoaframework.solutionplatform.ipc.application.bundle.IBundleInfo;
import net.xoaframework.solutionplatform.utils.OsgiUtils;

import org.osgi.framework.Bundle;
import org.osgi.service.log.LogService;
import org.osgi.service.packageadmin.PackageAdmin;

/**
 * This class is used for uninstalling bundles. Joblet framework interacts with
 * public method of this class
 */
public class JobletOsgiBundleUnInstaller implements Joblet {

	/** Bundle to uninstall */
	private IBundleInfo bundleInfo;

	/** Application in which bundle is installed */
	private IApplication application;

	/** Original properties in case rollback is needed */
	private Map<String, String> originalPropertyMap;

	/** Process bundle */
	private Bundle processedBundle;

	/**
	 * This is the signature with which joblet framework calls joblet constructor
	 * 
	 * @param app
	 * @param bundleInfo
	 */
	public JobletOsgiBundleUnInstaller(IApplication app, BundleInfo bundleInfo) {
		application = app;
		this.bundleInfo = (IBundleInfo) bundleInfo;
		// The properties are captured here, before execute calls JobletUtils.removeConfig, so
		// rollback can put them back; when no configuration exists the map stays null.
		BundleConfiguration bundleConfiguration = IpcConstants
				.getConfigurationService().getBundleConfiguration(
						this.bundleInfo.getSymbolicName());
		if (bundleConfiguration != null) {
			originalPropertyMap = bundleConfiguration.getAll();
		}
	}

	/**
	 * This is the getter called by joblet framework to get bundle info
	 * 
	 * @return bundle info
	 */
	public BundleInfo getBundleInfo() {
		return bundleInfo;
	}

	@Override
	public <T> T getProcessedResource() {
		// Null until execute has uninstalled the host bundle; afterwards this is the uninstalled
		// Bundle object.
		return (T) processedBundle;
	}

	@Override
	public void execute() throws XOAAppException {
		String bundleSymbolicName = bundleInfo
				.getMetaInfo(EBundleInfoKey.SYMNAME);
		String bundleVersion = bundleInfo.getMetaInfo(EBundleInfoKey.VERSION);
		Bundle uninstallBundle = OsgiUtils.getBundle(bundleSymbolicName,
				bundleVersion);
		// A missing bundle, or one the application manager reports as shared, is left alone
		// without error, so processedBundle stays null and rollback does nothing.
		if (uninstallBundle != null
				&& !IpcConstants.getApplicationManagerService()
						.isSharedBundle(uninstallBundle)) {
			// Fragments are handled first, and any failure there throws before the host bundle is
			// touched.
			processFragmentsIfAny(uninstallBundle);
			try {
				uninstallBundle.uninstall();
				// Recorded only after uninstall returns, so a failed uninstall leaves rollback
				// with nothing to restore; if removeConfig then throws, processedBundle is already
				// set and rollback will reinstall.
				processedBundle = uninstallBundle;

				//clean up settings
				JobletUtils.removeConfig(bundleInfo);

			} catch (Exception e) {
				e.printStackTrace();
				IpcConstants
						.getLogService()
						.log(LogService.LOG_ERROR,
								"JobletOsgiBundleUnInstaller(execute): failed to uninstall bundle: "
										+ uninstallBundle.getBundleId()
										+ " symName: "
										+ uninstallBundle.getSymbolicName()
										+ " version: "
										+ uninstallBundle.getHeaders()
												.get("Bundle-Version"), e);

				throw new XOAAppException(
						"JobletOsgiBundleUnInstaller(execute): failed to uninstall bundle: "
								+ uninstallBundle.getBundleId()
								+ " symName: "
								+ uninstallBundle.getSymbolicName()
								+ " version: "
								+ uninstallBundle.getHeaders().get(
										"Bundle-Version"),
						EXOAAppExceptionCode.OTHER_ERROR, e);
			}
		}
	}

	private void processFragmentsIfAny(Bundle uninstallBundle)
			throws XOAAppException {
		try {
			PackageAdmin packageAdmin = IpcConstants.getPackageAdminService();
			Bundle[] fragmentList = packageAdmin.getFragments(uninstallBundle);
			if (fragmentList != null) {
				// make sure that all those fragments are owned by the
				// application
				for (Bundle fragmentBundle : fragmentList) {
					// A non-null result from containsBundle means the application owns a bundle
					// with this fragment's symbolic name and Bundle-Version header.
					if (application.containsBundle(fragmentBundle
							.getSymbolicName(), fragmentBundle
							.getHeaders().get("Bundle-Version")) != null) {
						fragmentBundle.uninstall();
					} else {
						// This exception is caught by the catch block below and wrapped again,
						// with its message appended after msg.
						throw new XOAAppException(
								"JobletOsgiBundleUnInstaller(processFragmentsIfAny): error when processing bundle id: "
										+ uninstallBundle.getBundleId()
										+ " symName: "
										+ uninstallBundle.getSymbolicName()
										+ " does not own fragment id: "
										+ fragmentBundle.getBundleId()
										+ " symbolicName: "
										+ fragmentBundle.getSymbolicName()
										+ " version: "
										+ fragmentBundle.getHeaders()
												.get("Bundle-Version"),
								EXOAAppExceptionCode.OTHER_ERROR, null);
					}
				}
				// After removing all fragments owned by app from bundle host we
				// call refreshPackages once on
				// OSGI service package admin and pass the bundle host.
				switch (uninstallBundle.getState()) {
				// The refresh of the host runs only in these three states; STARTING, STOPPING or
				// UNINSTALLED skip it. It is also reached only when getFragments returned a
				// non-null array.
				case Bundle.INSTALLED:
				case Bundle.RESOLVED:
				case Bundle.ACTIVE:
					Bundle[] refreshPackageBundleList = new Bundle[1];
					refreshPackageBundleList[0] = uninstallBundle;
					packageAdmin.refreshPackages(refreshPackageBundleList);
					break;
				default:
					break;
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			IpcConstants
					.getLogService()
					.log(LogService.LOG_ERROR,
							"JobletOsgiBundleUnInstaller(processFragmentsIfAny): error when processing bundle id: "
									+ uninstallBundle.getBundleId()
									+ " symName: "
									+ uninstallBundle.getSymbolicName(), e);
			throw new XOAAppException(
					"JobletOsgiBundleUnInstaller(processFragmentsIfAny): error when processing bundle id: "
							+ uninstallBundle.getBundleId() + " symName: "
							+ uninstallBundle.getSymbolicName() + " msg: "
							+ e.getMessage(),
					EXOAAppExceptionCode.OTHER_ERROR, e);
		}
	}

	@Override
	public void commit() {

	}

	@Override
	public void rollback() throws XOAAppException {

		if (processedBundle == null) {
			// nothing was uninstalled by execute, so there is nothing to restore
			return;
		}

		String bundleLocation = null;

		try {
			// The location is rebuilt from the temporary application directory, not taken from the
			// uninstalled bundle, so the resource file must still be present there.
			bundleLocation = "file:" + application.getTmpAppDirFqPath() + "/"
					+ bundleInfo.getResourceFileName();

			BundleConfiguration bundleConfiguration = IpcConstants
					.getConfigurationService().getBundleConfiguration(
							bundleInfo.getSymbolicName());
			if (bundleConfiguration != null) {
				bundleConfiguration.putAll(originalPropertyMap);
			}

			// Properties are restored first, so they are in place before the reinstalled bundle is
			// started.
			Bundle installedBundle = IpcConstants.getBundleContext()
					.installBundle(bundleLocation);
			installedBundle.start();
		} catch (Exception e) {
			e.printStackTrace();
			IpcConstants
					.getLogService()
					.log(LogService.LOG_ERROR,
							"JobletOsgiBundleUnInstaller(rollback): error when rolling back: "
									+ bundleLocation, e);
			// Any failure in this block, including restoring properties, is logged and rethrown
			// with the location, which is still null if building it failed.
			throw new XOAAppException(
					"JobletOsgiBundleUnInstaller(rollback): error when rolling back: "
							+ bundleLocation + " msg: " + e.getMessage(),
					EXOAAppExceptionCode.OTHER_ERROR, e);
		}
	}
}
