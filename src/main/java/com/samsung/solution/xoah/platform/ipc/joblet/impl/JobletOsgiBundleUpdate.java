package com.samsung.solution.xoah.platform.ipc.joblet.impl;

import com.samsung.solution.xoah.platform.ipc.IpcConstants;
import com.samsung.solution.xoah.platform.ipc.application.IApplication;
import com.samsung.solution.xoah.platform.ipc.application.joblet.Joblet;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import net.xoaframework.app.XOAAppException;
import net.xoaframework.app.XOAAppException.EXOAAppExceptionCode;
import net.xoaframework.app.application.EAppKey;
import net.xoaframework.app.bundle.BundleInfo;
import net.xoaframework.app.bundle.EBundleInfoKey;
import net.xoaframework.solutionplatform.ipc.application.bundle.IBundleInfo;
import net.xoaframework.solutionplatform.utils.OsgiUtils;

import org.apache.commons.io.IOUtils;
import org.osgi.framework.Bundle;
import org.osgi.framework.Version;
import org.osgi.service.log.LogService;

/**
 * This class is used for updating bundles. Joblet framework interacts with
 * public method of this class
 */
public class JobletOsgiBundleUpdate implements Joblet {

	/** This is internal enum used for maintaining all cases of bundle status */
	enum EInternalBundleRegInfo {
		/**
		 * Upper and Lower describe the installed version relative to the update bundle, not the
		 * other way round.
		 */
		SameVersionInstalled, UpperVersionInstalled, LowerVersionInstalled, NotInstalled, Unknown
	}

	/** Internal job type for easy maintenance */
	enum EInternalJobType {
		Unknown, BundleInstall, BundleUpdate
	}

	/** Newly updated bundle */
	private IBundleInfo newBundleInfo;

	/** Original bundle before updating */
	private IBundleInfo origBundleInfo;

	/** Bundle update in the application */
	private Bundle bundleToUpdate;

	/** Application reference to which the bundle belongs */
	private IApplication application;

	/**
	 * This is the signature which is used when joblet framework instantiates
	 * 
	 * @param app
	 * @param bundleInfo
	 */

	public JobletOsgiBundleUpdate(IApplication app, IBundleInfo bundleInfo) {
		application = app;
		newBundleInfo = bundleInfo;

		// Looked up at construction time so rollback can restore this bundle info after execute
		// has replaced it.
		origBundleInfo = (IBundleInfo) IpcConstants
				.getApplicationManagerService().getApplicationBundleInfo(
						application, newBundleInfo.getSymbolicName());
	}

	@Override
	public <T> T getProcessedResource() {
		return (T) bundleToUpdate;
	}

	@Override
	public void execute() throws XOAAppException {
		IpcConstants.getLogService().log(
				LogService.LOG_DEBUG,
				"[IPC] Start UpdateJoblet : "
						+ newBundleInfo.getMetaInfo(EBundleInfoKey.SYMNAME));
		EInternalBundleRegInfo bundleRegInfo = getBundleRegInfo(newBundleInfo);

		// Bundle installed with same/upper version avoid update
		switch (bundleRegInfo) {
		// An update bundle whose version is equal to or lower than the installed one is skipped
		// without error.
		case SameVersionInstalled:
		case UpperVersionInstalled:
			IpcConstants.getLogService().log(LogService.LOG_DEBUG,
					"JobletOsgiBundleUpdate(execute): Source bundle is already installed: " +bundleRegInfo);
			break;

		// NotInstalled also reaches updateBundle, which then throws because no active bundle info
		// is found.
		default:
			// Updating the installed bundle
			updateBundle(origBundleInfo, newBundleInfo,
					application.getTmpAppDirFqPath(), application, false);
			break;
		}
	}

	@Override
	public void commit() {

	}

	@Override
	public void rollback() {
		IpcConstants.getLogService().log(LogService.LOG_DEBUG,
				"JobletOsgiBUndleUpdate(rollback): "+newBundleInfo);
		try {
			final IApplication origApplication = (IApplication) IpcConstants
					.getApplicationManagerService().getApplication(
							application.getMetaInfo(EAppKey.ID));
			// Arguments are swapped from execute so the original bundle info is written back over
			// the newly updated bundle, reading from the active directory.
			updateBundle(newBundleInfo, origBundleInfo, application
					.getActiveDirFqPath(), origApplication, true);
		} catch (Exception e) {
			e.printStackTrace();
			IpcConstants
					.getLogService()
					.log(LogService.LOG_ERROR,
							"JobletOsgiBundleUpdate(rollback): exception occured will performing rollback on origBundle: "
									+ origBundleInfo
									+ " active Bundle: "
									+ newBundleInfo, e);
		}

	}

	/**
	 * Get information about bundle registered
	 * 
	 * @param bundleInfo
	 * @return installed bundle info
	 */
	private EInternalBundleRegInfo getBundleRegInfo(BundleInfo bundleInfo) {

		EInternalBundleRegInfo returnValue = EInternalBundleRegInfo.NotInstalled;

		// Extract symbolic name and version of the update bundle
		String updateBundleSymbolicName = bundleInfo
				.getMetaInfo(EBundleInfoKey.SYMNAME);
		String updateBundleVersionStr = bundleInfo
				.getMetaInfo(EBundleInfoKey.VERSION);

		// Get installed bundleinfo matching the update bundle symbolicName
		BundleInfo activeBundleInfo = IpcConstants
				.getApplicationManagerService().getApplicationBundleInfo(
						application, updateBundleSymbolicName);

		// If installed bundle found then extract installed version
		if (activeBundleInfo != null) {
			String activeBundleVersionStr = activeBundleInfo
					.getMetaInfo(EBundleInfoKey.VERSION);

			// Parse the versions of the installed and the update bundle
			Version activeBundleVersion = new Version(activeBundleVersionStr);
			Version updateBundleVersion = new Version(updateBundleVersionStr);

			// Compare install version with update bundle version
			int versionComparison = updateBundleVersion.compareTo(activeBundleVersion);
			if (versionComparison == 0) {
				returnValue = EInternalBundleRegInfo.SameVersionInstalled;
			} else if (versionComparison < 0) {
				returnValue = EInternalBundleRegInfo.UpperVersionInstalled;
			} else {
				returnValue = EInternalBundleRegInfo.LowerVersionInstalled;
			}
		}

		return returnValue;
	}

	/**
	 * Get input stream for the bundletoupdate
	 * 
	 * @param bundleToUpdateInfo
	 * @param updateBundlePath
	 * @param targetApplication
	 * @return bundletoupdate input stream
	 */
	private InputStream getBundleToUpdateInputStream(
			IBundleInfo bundleToUpdateInfo, String updateBundlePath,
			IApplication targetApplication) {
		InputStream is = null;
		String installPath = updateBundlePath + File.separator 
				+ bundleToUpdateInfo.getResourceFileName();
		File updateBundleFile = new File(installPath);
		try {
			is = new FileInputStream(updateBundleFile);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns null when the file cannot be opened, which makes updateBundle throw "did not
		// update".
		return is;
	}

	/**
	 * Method for updating installed bundle
	 * 
	 * @param activeBundleInfo
	 * @param updateBundleInfo
	 * @param updateBundlePath
	 * @param targetApplication
	 * @throws XOAAppException
	 */
	private void updateBundle(IBundleInfo activeBundleInfo,
			IBundleInfo updateBundleInfo, String updateBundlePath,
			IApplication targetApplication, boolean bIsRollback)
			throws XOAAppException {

		// Starts true so any skipped branch below ends in the "did not update" exception.
		boolean bError = true;
		// Extract symName, version for active bundle which will be updated
		String origBundleSymbolicName = activeBundleInfo.getSymbolicName();
		String origBundleVersion = activeBundleInfo.getVersion();

		BundleInfo tempBundleInfo = IpcConstants
				.getApplicationManagerService().getApplicationBundleInfo(
						application, origBundleSymbolicName);

		// Ensure active BundleInfo and Bundle with matching symName, version
		// exists
		if (tempBundleInfo != null) {
			bundleToUpdate = OsgiUtils.getBundle(origBundleSymbolicName,
					origBundleVersion);
			if (bundleToUpdate != null
					&& bundleToUpdate.getState() != Bundle.UNINSTALLED) {
				// Get inpustream for bundle to update
				final InputStream is = getBundleToUpdateInputStream(
						updateBundleInfo, updateBundlePath, targetApplication);
				if (is != null) {
					// Call update on retrieved bundle
					try {
						final String appFqPath = application
								.getTmpAppDirFqPath();
						if (!bIsRollback) {
							// configBundle returns true on failure; on rollback configuration is
							// skipped so the original settings are kept.
							bError = JobletUtils.configBundle(appFqPath,
									newBundleInfo);
						} else {
							bError = false;
						}

						if (!bError) {
							// The bundle is stopped before its content is replaced; it is not
							// started again here.
							bundleToUpdate.stop();
							bundleToUpdate.update(is);
							bError = false;
						}
					} catch (Exception e) {
						e.printStackTrace();
						IpcConstants
								.getLogService()
								.log(LogService.LOG_ERROR,
										"JobletOsgiBundleUpdate(updateBundle) failed to update bundle: "
												+ updateBundleInfo, e);
						throw new XOAAppException(
								"JobletOsgiBundleUpdate(updateBundle) failed to update bundle: "
										+ updateBundleInfo,
								EXOAAppExceptionCode.OTHER_ERROR, e);
					} finally {
						// The stream is closed in every case after update has read it or failed.
						IOUtils.closeQuietly(is);
					}
				}
			}
		}
		if (bError) {
			throw new XOAAppException(
					"JobletOsgiBundleUpdate(updateBundle) did not update: "
							+ updateBundleInfo,
					EXOAAppExceptionCode.OTHER_ERROR, null);
		}
	}
}
