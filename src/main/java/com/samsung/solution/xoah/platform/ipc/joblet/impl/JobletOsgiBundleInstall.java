package com.samsung.solution.xoah.platform.ipc.joblet.impl;

import com.samsung.solution.xoah.platform.ipc.IpcConstants;
import com.samsung.solution.xoah.platform.ipc.application.IApplication;
import com.samsung.solution.xoah.platform.ipc.application.impl.ApplicationAdapterImpl;
import com.samsung.solution.xoah.platform.ipc.application.joblet.Joblet;

import java.io.File;
import java.util.List;

import net.xoaframework.app.XOAAppException;
import net.xoaframework.app.XOAAppException.EXOAAppExceptionCode;
import net.xoaframework.app.application.Application;
import net.xoaframework.app.bundle.BundleInfo;
import net.xoaframework.app.bundle.EBundleInfoKey;
import net.xoaframework.solutionplatform.ipc.application.bundle.IBundleInfo;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleException;
import org.osgi.service.log.LogService;

/**
 * This class is used for installing bundles. Joblet framework interacts with
 * public method of this class
 */
public class JobletOsgiBundleInstall implements Joblet {

	/** Bundle Info reference */
	private BundleInfo bundleInfo = null;
	/** Bundle Reference */
	private Bundle installedBundle = null;

	/**
	 * This is the signature in which joblet framework calls joblet's
	 * constructors.
	 * 
	 * @param bundleInfo
	 */
	public JobletOsgiBundleInstall(BundleInfo bundleInfo) {
		this.bundleInfo = bundleInfo;
	}

	/**
	 * Joblet framework calls this getter for getting BundleInfo object
	 * 
	 * @return the bundle info
	 */
	public BundleInfo getBundleInfo() {
		return bundleInfo;
	}

	@Override
	public <T> T getProcessedResource() {
		// The cast is unchecked; callers must ask for a Bundle or a supertype, and get null when
		// execute skipped the install or rollback already ran.
		return (T) installedBundle;
	}

	/**
	 * Check for any shared bundle is done before installing. Bundle is not
	 * installed if it is shared between two or more applications.
	 * 
	 * @return true if the bundle is shared
	 */
	private boolean isSharedBundle() {
		boolean retVal = false;
		String symbolicName = bundleInfo.getMetaInfo(EBundleInfoKey.SYMNAME);
		String bundleVersion = bundleInfo.getMetaInfo(EBundleInfoKey.VERSION);
		// More than one owning application means another application still depends on this
		// symbolic name and version, so installing it again here is skipped.
		List<Application> lApps = IpcConstants
				.getApplicationManagerService().getApplicationsByBundle(
						symbolicName, bundleVersion);
		if (lApps != null && lApps.size() > 1) {
			retVal = true;
		}
		return retVal;
	}

	@Override
	public void execute() throws XOAAppException {
		// A shared bundle is left untouched, so installedBundle stays null and rollback has
		// nothing to uninstall.
		if (isSharedBundle()) {
			return;
		}

		IBundleInfo iBundle = (IBundleInfo) bundleInfo;
		IApplication iApplication = new ApplicationAdapterImpl(
				iBundle.getApplication());
		String path = iApplication.getTmpAppDirFqPath();
		File file = new File(path, iBundle.getResourceFileName());
		String recFileName = file.getAbsolutePath();
		// The location string is the one later passed to installBundle, so it must match the file
		// in the application's temporary directory.
		String bundleInstallURI = "file:" + recFileName;
		IpcConstants.getLogService().log(LogService.LOG_DEBUG,
				"[IPC][JobletOSGiBundleInstall] Install path: " + path);
		IpcConstants.getLogService().log(LogService.LOG_DEBUG,
				"[IPC][JobletOSGiBundleInstall] Resource file: " + recFileName);
		IpcConstants.getLogService().log(LogService.LOG_DEBUG,
				"[IPC][JobletOSGiBundleInstall] bundleInstallURI: "
						+ bundleInstallURI);
		// configBundle returns true on failure, so bError true means configuration did not
		// succeed.
		boolean bError = true;
		try {
			Bundle osgiBundle = iBundle.getOsgiBundle();
			// Make sure that the bundle is not already installed
			if (osgiBundle != null) {
				IpcConstants.getLogService().log(
						LogService.LOG_INFO,
						"[IPC] checked : " + iBundle
								+ " is already installed..");
				// Null here keeps rollback from uninstalling a bundle that this joblet did not
				// install.
				installedBundle = null;
			} else {
				bError = JobletUtils.configBundle(path, iBundle);
				if (bError) {
					throw new XOAAppException("Configuration of bundle: "
							+ iBundle.getSymbolicName() + " failed.",
							EXOAAppExceptionCode.OTHER_ERROR, null);
				} else {
					/** If the bundle can be installed, install the bundle */
					installedBundle = IpcConstants.getBundleContext()
							.installBundle(bundleInstallURI);
				}
			}
		} catch (Exception e) {
			IpcConstants.getLogService().log(LogService.LOG_ERROR,
					"[IPC][JobletOSGiBundleInstall] install > cannot install bundle",
					e);
			// The configuration failure thrown above is also caught here and rewrapped, so callers
			// see it only as the cause.
			throw new XOAAppException(null,
					EXOAAppExceptionCode.OTHER_ERROR, e);
		}
	}

	@Override
	public void commit() {
		// No need of implementation
	}

	@Override
	public void rollback() {
		/** If rollbacking is needed */
		if (installedBundle != null) {
			try {
				installedBundle.uninstall();
			} catch (BundleException e) {
				IpcConstants
						.getLogService()
						.log(LogService.LOG_ERROR,
								"JobletOsgiBundleInstall(rollback): failed for bundle: "
										+ installedBundle.getSymbolicName()
										+ " version: "
										+ installedBundle.getHeaders()
												.get("Bundle-Version"));
				e.printStackTrace();
			}
			// Cleared even when uninstall fails, so a second rollback does not retry it.
			installedBundle = null;
		}
	}
}
