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
import java.util.List;

import net.xoaframework.solutionplatform.ipc.xml.ApplicationXml;

import org.osgi.framework.Bundle;
import org.osgi.framework.Constants;
import org.osgi.service.log.LogService;
import org.osgi.service.packageadmin.PackageAdmin;

/**
 * Runs the update joblets of an application, restarts the updated bundles, then writes the new
 * xoa.xml and swaps the application's temp directory in as its active directory (the old active
 * directory is kept in the rollback directory until the update is finished).
 */
public class UpdateProcessJob extends AbstractJobProcess {
	private final IApplication application;
	private final List<Joblet> createdJoblets;
	private final List<Joblet> lstActiveJoblets = new ArrayList<Joblet>();
	/** Set once the old active directory has been moved to the rollback directory. */
	private File backupDir;

	public UpdateProcessJob(String command, IApplication application, List<Joblet> lstJoblet) {
		super(command);
		this.application = application;
		this.createdJoblets = lstJoblet;
	}

	/**
	 * Finds the installed host bundle of a fragment from its Fragment-Host header, e.g.
	 * "com.acme.host;bundle-version=\"[1.0,2.0)\"".
	 *
	 * @return the first installed non-fragment bundle matching name and version range, or null
	 */
	public static Bundle getFragmentHostBundle(String fragmentHostHeader) {
		// A missing or blank header means the bundle is not a fragment, which gives null rather
		// than an error.
		if (fragmentHostHeader == null || fragmentHostHeader.trim().isEmpty()) {
			return null;
		}
		String[] parts = fragmentHostHeader.split(";");
		String symbolicName = parts[0].trim();
		String versionRange = null;
		for (int i = 1; i < parts.length; i++) {
			String part = parts[i].trim();
			// Other attributes and directives are ignored. Without bundle-version the range stays
			// null, and PackageAdmin then matches any version.
			if (part.startsWith(Constants.BUNDLE_VERSION_ATTRIBUTE)) {
				int eq = part.indexOf('=');
				if (eq > 0) {
					// Quotes are dropped, so "\"[1.0,2.0)\"" becomes "[1.0,2.0)".
					versionRange = part.substring(eq + 1).trim().replace("\"", "");
				}
			}
		}
		PackageAdmin packageAdmin = IpcConstants.getPackageAdminService();
		Bundle[] candidates = packageAdmin.getBundles(symbolicName, versionRange);
		if (candidates != null) {
			for (Bundle candidate : candidates) {
				// A bundle with its own Fragment-Host header is a fragment and cannot be the host.
				if (candidate.getHeaders().get(Constants.FRAGMENT_HOST) == null) {
					return candidate;
				}
			}
		}
		return null;
	}

	@Override
	public boolean process() {
		lstActiveJoblets.clear();
		// Reset, so rollback only restores a backup made by this run.
		backupDir = null;
		try {
			int total = createdJoblets.size();
			int index = 1;
			for (Joblet joblet : createdJoblets) {
				joblet.execute();
				lstActiveJoblets.add(joblet);
				update(this, new ProgressJobletEvent(index, total));
				index++;
			}
			// Reached only when every joblet succeeded; a failing joblet skips the bundle and
			// directory steps.
			List<Bundle> processedBundles = InstallProcessJob.processInstalledBundles(lstActiveJoblets);
			InstallProcessJob.resolveStartedBundles(processedBundles);
			update(this, new DefaultProcessEvent(IProcessEvent.EState.Completed));
			// If the swap throws, process returns false, and rollback restores the backup if one
			// was made.
			swapTempToActive();
			return true;
		} catch (Exception e) {
			IpcConstants.getLogService().log(LogService.LOG_ERROR,
					"UpdateProcessJob(process) failed for " + application + ": " + e.getMessage(), e);
			return false;
		}
	}

	/**
	 * Keeps files of the old active directory the new version does not bring when the update
	 * appends, writes xoa.xml into the temp directory and swaps the directories.
	 */
	private void swapTempToActive() throws Exception {
		File tmpDir = new File(application.getTmpAppDirFqPath());
		File activeDir = new File(application.getActiveDirFqPath());
		// Created when absent, so xoa.xml has a place and the final rename has a directory to
		// move.
		if (!tmpDir.isDirectory() && !tmpDir.mkdirs()) {
			throw new IOException("Cannot create " + tmpDir);
		}
		// Under Append_Overwrite an old entry is copied only where the temp directory has no entry
		// of that name, so new files win. Other update types keep none of the old files.
		if (IApplication.UpdateTypeEnum.Append_Overwrite.name().equals(application.getUpdate()) && activeDir.isDirectory()) {
			File[] oldFiles = activeDir.listFiles();
			if (oldFiles != null) {
				for (File oldFile : oldFiles) {
					File target = new File(tmpDir, oldFile.getName());
					// Names are compared at the top level only: a directory present in both is not
					// merged with the old one.
					if (!target.exists()) {
						if (oldFile.isDirectory()) {
							org.apache.commons.io.FileUtils.copyDirectory(oldFile, target);
						} else {
							org.apache.commons.io.FileUtils.copyFile(oldFile, target);
						}
					}
				}
			}
		}
		// Written after the copy, so an xoa.xml carried over from the old directory is replaced.
		// The cast fails for any IApplication that is not an ApplicationAdapterImpl, and process
		// then reports false.
		ApplicationXml.marshall(tmpDir.getAbsolutePath() + "/xoa.xml", application,
				((ApplicationAdapterImpl) application).getApplicationInfoXml());
		if (activeDir.exists()) {
			File rollbackRoot = new File(IpcConstants.instance().getRollBackDir());
			if (!rollbackRoot.isDirectory() && !rollbackRoot.mkdirs()) {
				throw new IOException("Cannot create " + rollbackRoot);
			}
			File backup = new File(rollbackRoot, activeDir.getName());
			// Removes a backup left under the same name by an earlier update, so the rename has a
			// free target.
			FileUtils.deleteDirectoryQuitely(backup);
			FileUtils.rename(activeDir, backup);
			// Set only after the rename succeeds, so rollback never moves a backup that was not
			// made.
			backupDir = backup;
		}
		FileUtils.rename(tmpDir, activeDir);
	}

	@Override
	public boolean rollback() {
		boolean result = true;
		// The old active directory goes back first: the update joblets reinstall the old bundles
		// from it.
		if (backupDir != null) {
			File activeDir = new File(application.getActiveDirFqPath());
			try {
				FileUtils.deleteDirectoryQuitely(activeDir);
				FileUtils.rename(backupDir, activeDir);
				// Cleared, so a second rollback or finish leaves the restored directory alone.
				backupDir = null;
			} catch (IOException e) {
				result = false;
				IpcConstants.getLogService().log(LogService.LOG_ERROR,
						"UpdateProcessJob(rollback) cannot restore " + activeDir + ": " + e.getMessage(), e);
			}
		}
		for (int i = lstActiveJoblets.size() - 1; i >= 0; i--) {
			try {
				lstActiveJoblets.get(i).rollback();
			} catch (Exception e) {
				result = false;
				IpcConstants.getLogService().log(LogService.LOG_ERROR,
						"UpdateProcessJob(rollback) joblet failed for " + application + ": " + e.getMessage(), e);
			}
		}
		lstActiveJoblets.clear();
		application.cleanupTempDirs();
		update(this, new DefaultProcessEvent(IProcessEvent.EState.RollbackCompleted));
		return result;
	}

	/**
	 * Drops the old active directory kept for a rollback.
	 */
	@Override
	public void finish() {
		if (backupDir != null) {
			FileUtils.deleteDirectoryQuitely(backupDir);
			backupDir = null;
		}
		lstActiveJoblets.clear();
	}
}
