/*
 * Installs a Site Manager update on a host by unpacking the package and running the installer
 * executable found in it. install extracts the package into a sibling folder named after the
 * package plus a random UUID and collects executable files through the unzip filter. It runs the
 * first one silently, waits for it to exit, then deletes the extracted folder. getCurrentVersion
 * reads the version entry from the version manager service.
 */
package com.samsung.solution.app.sitemgt.site.business.smupdate.impl;

import com.samsung.solution.app.sitemgt.site.localapi.smupdate.ISiteManagerUpdateInstaller;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.version.IVersionManagerService;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.xoaframework.solutionplatform.utils.ZipUtils;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;

public class HostSiteManagerUpdateInstaller implements ISiteManagerUpdateInstaller {

	private static final Logger LOGGER = Logger.getLogger(HostSiteManagerUpdateInstaller.class);

	private final IVersionManagerService versionManagerService;

	public HostSiteManagerUpdateInstaller(IVersionManagerService versionManagerService)
	{
		this.versionManagerService = versionManagerService;
	}

	@Override
	public String getCurrentVersion()
	{
		String version = versionManagerService.getVersion("version");

		// A missing version becomes the empty string, which chkForUpdate treats as blank and uses
		// to skip the update check.
		if(version == null) {
			version = "";
		}
		LOGGER.debug("Site Manager Version is :" + version);
		return version;
	}

	@Override
	public void install(File updatePackage)
	{
		// The random UUID suffix keeps repeated installs of the same package from extracting into
		// the same folder.
		File targetPath = new File(updatePackage.getParent(), updatePackage.getName() + UUID.randomUUID().toString());
		try {
			final List<File> executables = new ArrayList<File>();
			ZipUtils.unzip(updatePackage, targetPath, new FileFilter(){

				@Override
				public boolean accept(File pathname) {
					// The filter returns true for every entry and only records names ending in exe
					// or EXE, so for example setup.Exe is not recorded.
					if (pathname.getName().endsWith("exe") || pathname.getName().endsWith("EXE")) {
						executables.add(pathname);
					}
					return true;
				}});
			// A package without such a file is rejected with IllegalStateException; extraction and
			// installer errors arrive as IOException and are rethrown as RuntimeException.
			if (executables.isEmpty()) {
				throw new IllegalStateException("The Installation File was not found.");
			} else {
				siteMgrUpdater(executables.get(0));
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		} finally {
			FileUtils.deleteQuietly(targetPath);
		}
	}

	private void siteMgrUpdater(File file) throws IOException {
		// Pass arguments separately so paths with spaces are not split.
		Process getProcess = Runtime.getRuntime().exec(new String[] {file.getPath(), "/S", "/v/qn"});
		if (null != getProcess) {
			LOGGER.debug("\n Start Installation of the site manager :" + file.getPath());
			try {
				// Blocks until the installer exits; a nonzero exit code, or an interrupt after
				// restoring the interrupt flag, becomes IOException.
				int exitCode = getProcess.waitFor();
				if (exitCode != 0) {
					throw new IOException("Site manager installer exited with code " + exitCode);
				}
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				throw new IOException(e);
			}
		}
	}
}
