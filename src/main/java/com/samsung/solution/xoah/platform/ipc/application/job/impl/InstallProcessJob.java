/*
 * Runs the install phase of an application: it executes each install joblet in order, starts the
 * bundles they produced and asks PackageAdmin to resolve them. It then writes xoa.xml into the
 * application's temporary directory and renames that directory to the active one. process does
 * this only when the application is not already in its active directory, and any exception makes
 * it log and return false. Joblets whose execute returned are kept in lstActiveJoblets, so
 * rollback undoes those and then cleans the temporary directories.
 */
package com.samsung.solution.xoah.platform.ipc.application.job.impl;

import com.samsung.solution.xoah.platform.ipc.IpcConstants;
import com.samsung.solution.xoah.platform.ipc.application.IApplication;
import com.samsung.solution.xoah.platform.ipc.application.impl.ApplicationAdapterImpl;
import com.samsung.solution.xoah.platform.ipc.application.job.AbstractJobProcess;
import com.samsung.solution.xoah.platform.ipc.application.job.DefaultProcessEvent;
import com.samsung.solution.xoah.platform.ipc.application.job.IProcessEvent;
import com.samsung.solution.xoah.platform.ipc.application.job.ProgressJobletEvent;
import com.samsung.solution.xoah.platform.ipc.application.joblet.Joblet;
import com.samsung.solution.xoah.platform.ipc.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Dictionary;
import java.util.List;

import net.xoaframework.app.XOAAppException;
import net.xoaframework.solutionplatform.ipc.xml.ApplicationXml;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleException;
import org.osgi.framework.Constants;
import org.osgi.service.log.LogService;
import org.osgi.service.packageadmin.PackageAdmin;

public class InstallProcessJob extends AbstractJobProcess {
	private List<Joblet> createdJoblets;
	/**
	 * Filled by processJobLets only after a joblet's execute returns, so a joblet whose execute
	 * throws is not in this list and is not rolled back; process recreates the list on each run.
	 */
	private ArrayList<Joblet> lstActiveJoblets;
	private IApplication application;

	public InstallProcessJob(String command, IApplication application, List<Joblet> lstJoblet) {
		super(command);
		this.application = application;
		this.createdJoblets = lstJoblet;
	}

	// Add bundle to the OSGi framework.
	@Override
	public boolean process() {
		boolean retBool = false;
		lstActiveJoblets = new ArrayList<Joblet>();
		try {
			// When the application already sits in its active directory, nothing is installed and
			// process returns false.
			if (application.isAppInActiveDir() == false) {
				processJobLets();
				List<Bundle> processedBundleList = processInstalledBundles(lstActiveJoblets);
				resolveStartedBundles(processedBundleList);
				// Completed is posted before the directory move, so a listener can see completion
				// even when moveFromAppTempToActive then throws and process returns false.
				update(this, new DefaultProcessEvent(IProcessEvent.EState.Completed));
				moveFromAppTempToActive();
				retBool = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			IpcConstants.getLogService().log(LogService.LOG_ERROR, "InstallProcessJob(process) exception: " + e.getMessage(), e);
			retBool = false;
		}
		return retBool;
	}

	@Override
	public boolean rollback() {
		boolean result = true;
		// Only joblets recorded by processJobLets are undone, in the order they ran; result is
		// never set to false, so rollback reports true even when a joblet's rollback throws.
		for (Joblet joblet : lstActiveJoblets) {
			try {
				joblet.rollback();
			} catch (XOAAppException e) {
				e.printStackTrace();
				IpcConstants.getLogService().log(LogService.LOG_ERROR, "InstallProcessJob(rollback) exception: " + e.getMessage(), e);
				// log the error but continue with the other joblets
			}
		}
		application.cleanupTempDirs();
		update(this, new DefaultProcessEvent(IProcessEvent.EState.RollbackCompleted));
		return result;
	}

	
	@Override
	public void finish() {
	}

	static List<Bundle> processInstalledBundles(List<Joblet> jobletList) throws BundleException {
		// start installed bundles and resolve fragments
		List<Bundle> processedBundleList = new ArrayList<Bundle>();

		for (Joblet joblet : jobletList) {
			// A null resource is skipped and is not added to the returned list.
			Bundle installedBundle = (Bundle) joblet.getProcessedResource();
			if (installedBundle != null) {
				IpcConstants.getLogService().log(LogService.LOG_DEBUG,
						"[IPC] Start installed bundle :%s on the OSGi Framework.." + installedBundle.getSymbolicName());

				// Fragments are added too, so resolveStartedBundles also passes them to
				// resolveBundles even though they are never started.
				processedBundleList.add(installedBundle);
				Dictionary<String, String> headers = installedBundle.getHeaders();
				String host = headers.get(Constants.FRAGMENT_HOST);
				// A bundle without a Fragment-Host header is started directly; a start failure
				// throws BundleException out of this loop, leaving later bundles unstarted, and
				// process turns that into false.
				if (host == null)
					installedBundle.start();
				else {
					// it's a fragment bundle so refresh the host
					Bundle hostBundle = UpdateProcessJob.getFragmentHostBundle(host);
					if (hostBundle != null) {
						Bundle[] hostBundles = { hostBundle };
						IpcConstants.getPackageAdminService().refreshPackages(hostBundles);
					}
				}
			}
		}
		return processedBundleList;
	}

	private void moveFromAppTempToActive() throws IOException, XOAAppException {
		IApplication iApplication = this.application;
		String appTempDir = iApplication.getTmpAppDirFqPath();
		File appTempDirFile = new File(appTempDir);
		String activeAppDir = iApplication.getActiveDirFqPath();
		File activeAppDirFile = new File(activeAppDir);

		// write xoa.xml at the root of application tmp directory
		String xoaAppFileFqPath = appTempDir + "/" + "xoa.xml";
		// The cast means this step needs an ApplicationAdapterImpl; because xoa.xml is written
		// before the rename, the file ends up inside the active directory.
		ApplicationXml.marshall(xoaAppFileFqPath, this.application, ((ApplicationAdapterImpl) iApplication).getApplicationInfoXml());
		// Rechecked before the rename; if the application is already active this throws
		// IOException, which process catches and turns into false.
		if (iApplication.isAppInActiveDir() == false) {
			FileUtils.rename(appTempDirFile, activeAppDirFile);
		} else {
			IpcConstants.getLogService().log(LogService.LOG_ERROR,
					"InstallProcessJob(moveFromAppTempToActive): isAppActive is true. " + iApplication.toString());
			throw new IOException("InstallProcessJob(moveFromAppTempToActive): isAppActive is true. " + iApplication.toString());
		}
	}

	private void processJobLets() throws XOAAppException {
		int curBundleNum = 1;
		// The total is the application's bundle count and the counter starts at 1, so with 4
		// bundles the events are (1,4), (2,4), (3,4), (4,4).
		int totalBundleNum = application.getAllBundleInfo().size();
		for (Joblet joblet : createdJoblets) {
			joblet.execute();
			lstActiveJoblets.add(joblet);
			update(this, new ProgressJobletEvent(curBundleNum, totalBundleNum));
			curBundleNum++;
		}
	}

	static void resolveStartedBundles(List<Bundle> startedBundleList_p) {
		// An empty list skips PackageAdmin; the boolean result is only logged and does not affect
		// the outcome of process.
		if (startedBundleList_p.size() > 0) {
			Bundle[] startedBundles = new Bundle[startedBundleList_p.size()];
			startedBundles = startedBundleList_p.toArray(startedBundles);
			PackageAdmin packageAdmin = IpcConstants.getPackageAdminService();
			boolean success = packageAdmin.resolveBundles(startedBundles);
			IpcConstants.getLogService().log(LogService.LOG_INFO, "[IPC] resolve bundles result: " + success);
		}
	}

}
