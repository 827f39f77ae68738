/*
 * Installs a Site Manager update on a device through the XOA application container.
 * getCurrentVersion reads the version meta info of the first application belonging to this bundle.
 * install opens the package file and passes the stream to the private install, which loads and
 * installs the package as an application. It then blocks until the first resulting job completes
 * or an hour passes. Failures surface to the caller as unchecked exceptions.
 */
package com.samsung.solution.app.sitemgt.site.business.smupdate.impl;

import com.samsung.solution.app.sitemgt.site.localapi.smupdate.ISiteManagerUpdateInstaller;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import net.xoaframework.app.XOAAppContainer;
import net.xoaframework.app.XOAAppException;
import net.xoaframework.app.application.Application;
import net.xoaframework.app.application.EAppKey;
import net.xoaframework.app.job.AppJob;
import net.xoaframework.app.job.AppJobEvent;
import net.xoaframework.app.job.AppJobEventListener;
import net.xoaframework.app.par.AppPackage;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;
import org.osgi.framework.BundleContext;

public class DeviceSiteManagerUpdateInstaller implements ISiteManagerUpdateInstaller {

	private static final Logger LOGGER = Logger.getLogger(DeviceSiteManagerUpdateInstaller.class);

	private final XOAAppContainer appContainer;
	private final BundleContext bundleContext;

	public DeviceSiteManagerUpdateInstaller(XOAAppContainer appContainer, BundleContext bundleContext)
	{
		this.appContainer = appContainer;
		this.bundleContext = bundleContext;
	}

	@Override
	public String getCurrentVersion()
	{
		List<Application> applications = appContainer.getApplications(bundleContext.getBundle());

		// When the container reports no application for this bundle, IllegalStateException is
		// thrown, which chkForUpdate catches and logs.
		if (applications != null && !applications.isEmpty()) {
			return applications.get(0).getMetaInfo(EAppKey.VERSION);
		} else {
			throw new IllegalStateException("Unable to obtain the current version of the Site Manager.");
		}
	}

	@Override
	public void install(File updatePackage)
	{
		LOGGER.debug(String.format("Perform update of the Site Manager from %s.", updatePackage.getPath()));
		try {
			// FileNotFoundException and XOAAppException are both rethrown wrapped in
			// RuntimeException; once opened, the stream is closed in either case.
			InputStream is = new FileInputStream(updatePackage);
			try {
				install(is);
			} catch (XOAAppException e) {
				throw new RuntimeException(String.format("Unable to update from %s.", updatePackage), e);
			} finally {
				IOUtils.closeQuietly(is);
			}
		} catch (FileNotFoundException e) {
			LOGGER.debug(String.format("File not found %s.", updatePackage.getPath()), e);
			throw new RuntimeException(e);
		}
	}

	private void install(InputStream stream) throws XOAAppException
	{
		LOGGER.debug("Loading application package.");
		AppPackage appPackage = appContainer.loadAppPackage(stream);

		LOGGER.debug("Installing application package.");
		List<AppJob> appJobs = appContainer.installAppPackage(appPackage);

		if (appJobs != null && !appJobs.isEmpty()) {
			// The listener is registered before the job state is read, so a job completing in
			// between still counts down the latch instead of being missed.
			final CountDownLatch jobFinishLatch = new CountDownLatch(1);
			AppJob job = appJobs.get(0);

			job.addAppJobEventListener(new AppJobEventListener()
			{
				@Override
				public void jobEventOccured(AppJob source, AppJobEvent event)
				{
					if (event.getJobState() == AppJob.EJobState.Completed) {
						jobFinishLatch.countDown();
					}
				}
			});

			try {
				if (job.getJobState() != AppJob.EJobState.Completed) {
					// Waits at most 3600 seconds, one hour; a job already Completed skips the
					// wait.
					if (!jobFinishLatch.await(3600L, TimeUnit.SECONDS)) {
						throw new RuntimeException("The installation process has been terminated due to the timeout.");
					}
				}
			} catch (InterruptedException e) {
				LOGGER.debug("Installation process was interrupted.");
				throw new RuntimeException(e);
			}

			// Completion alone is not enough; any result other than Success fails the install and
			// puts the result in the message.
			if (job.getJobResult() != AppJob.EJobResult.Success) {
				throw new RuntimeException(String.format("The result of job process => %s.", job.getJobResult()));
			}

			LOGGER.debug("Installation process has been successfully completed.");
		} else {
			// A null or empty job list means the container produced no job to wait on.
			throw new IllegalStateException();
		}
	}
}
