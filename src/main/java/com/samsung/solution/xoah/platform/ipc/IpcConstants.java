/*
 * Holds process-wide state for the IPC platform: the services handed over by init, a flag marking
 * a destroyed service proxy, three switches read from system properties, and the folder layout
 * under the target platform folder. Services and flags are static and read through static getters,
 * which return null until init has run. Loading the class runs initTargetPlatformDir, which
 * computes the base folder and also sets the switches. instance() then lazily builds the single
 * object whose fields derive every subfolder path from that base.
 */
package com.samsung.solution.xoah.platform.ipc;

import com.samsung.solution.xoah.platform.common.localapi.ipc.license.ILicenseDaoService;
import com.samsung.solution.xoah.platform.ipc.application.IApplicationManagerService;
import com.samsung.solution.xoah.platform.ipc.application.license.ILicenseManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.version.IVersionManagerService;

import java.io.File;
import java.util.Properties;

import net.xoaframework.configuration.Configuration;
import net.xoaframework.configuration.SystemConfiguration;
import net.xoaframework.ext.log.IEventLogService;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.resource.IOperationDecisionService;

import org.apache.commons.vfs.FileObject;
import org.apache.commons.vfs.FileSystemManager;
import org.apache.commons.vfs.VFS;
import org.osgi.framework.BundleContext;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.log.LogService;
import org.osgi.service.packageadmin.PackageAdmin;

public class IpcConstants {

	private static final String BASE = "SolutionPlatform";
	/**
	 * Keys built from the shared prefix, giving "SolutionPlatform.pid" and
	 * "SolutionPlatform.SerialNumber".
	 */
	public static final String SOLUTION_PLATFORM_PID = BASE + ".pid";
	public static final String SOLUTION_PLATFORM_SERIAL_NUMBER = BASE + ".SerialNumber";

	/**
	 * Set by the service adapters and IpcLogServiceImpl when a proxied call throws
	 * ServiceProxyDestroyedException, and cleared only by init; while it is set, IpcLogServiceImpl
	 * prints to standard output instead of logging.
	 */
	private static boolean serviceProxyDestroyed = false;

	// singleton pattern
	private static IpcConstants ipcConstants;

	// target platform; also sets the flags below from system properties
	private static String targetPlatformDir = initTargetPlatformDir();

	private static LogService logService;
	private static Configuration configurationService;
	private static SystemConfiguration systemConfigurationService;
	private static BundleContext bundleContext;
	private static PackageAdmin packageAdminService;
	private static IApplicationManagerService applicationManagerService;
	private static IEventLogService eventLogService;
	private static IOperationDecisionService operationDecisionService;
	private static ILicenseDaoService licenseDaoService;
	private static ILicenseManager licenseManager;
	private static IVersionManagerService versionManagerService;
	private static EventAdmin eventAdminService;
	private static IMessageCodeManagerService messageCodeManagerService;

	/**
	 * True only when osgi.clean holds "true" in any letter case; any other value, or no property,
	 * leaves it false.
	 */
	private static boolean isOsgiClean;
	
	/**
	 * Defaults to true when ipc.disable.oob is absent; only an explicit non-"true" value such as
	 * "false" makes it false.
	 */
	private static boolean disableOob;
	
	private static boolean isSolutionPlatformSdk;


	/**
	 * Evaluated when instance() constructs the object, after class loading has set
	 * targetPlatformDir; with a base of /opt/sp and separator /, this gives
	 * /opt/sp/UniThruBundles.
	 */
	private final String plugInDir = targetPlatformDir + File.separator + "UniThruBundles";
	private final String ipcDir = targetPlatformDir + File.separator + "Ipc";
	private final String activeDir = ipcDir + File.separator + "Active";
	private final String tempDir = ipcDir + File.separator + "Temp";
	/**
	 * Nested two levels under the Ipc folder, for example /opt/sp/Ipc/Temp/Par_Temp; App_Temp and
	 * Rollback sit beside it.
	 */
	private final String parTempDir = tempDir + File.separator + "Par_Temp";
	private final String appTempDir = tempDir + File.separator + "App_Temp";
	private final String rollBackDir = tempDir + File.separator + "Rollback";
	private final String hotDeployDir = ipcDir + File.separator + "HotDeploy";

	/**
	 * Private, so the only object comes from instance().
	 */
	private IpcConstants() {
	}

	public static void init(BundleContext context, LogService log, PackageAdmin packageAdmin,
			Configuration configuration, SystemConfiguration systemConfiguration,
			IApplicationManagerService applicationManager,
			IEventLogService eventLogSvc, IOperationDecisionService operationDecision,
			ILicenseDaoService licenseDao, ILicenseManager licenseMgr, IVersionManagerService versionManager,
			EventAdmin eventAdmin, IMessageCodeManagerService messageCodeManager) {
		// Clears the destroyed-proxy flag so that after init the log wrapper sends messages to the
		// newly supplied service again rather than to standard output.
		serviceProxyDestroyed = false;
		bundleContext = context;
		logService = log;
		packageAdminService = packageAdmin;
		configurationService = configuration;
		systemConfigurationService = systemConfiguration;
		applicationManagerService = applicationManager;
		eventLogService = eventLogSvc;
		operationDecisionService = operationDecision;
		licenseDaoService = licenseDao;
		licenseManager = licenseMgr;
		versionManagerService = versionManager;
		eventAdminService = eventAdmin;
		messageCodeManagerService = messageCodeManager;
	}
	
	public static IMessageCodeManagerService getMessageCodeManagerService() {
		return messageCodeManagerService;
	}

	/**
	 * Replaces only the application manager and leaves every other service from init as it was.
	 */
	public static void setApplicationManagerService(IApplicationManagerService applicationManagerService) {
		IpcConstants.applicationManagerService = applicationManagerService;
	}

	public static void setServiceProxyDestroyed() {
		serviceProxyDestroyed = true;
	}

	public static boolean getServiceProxyDestroyed() {
		return serviceProxyDestroyed;
	}
	
	public static boolean isOsgiClean() {
		return isOsgiClean;
	}

	public static boolean isSolutionPlatformSdk() {
		return isSolutionPlatformSdk;
	}

	public static boolean isDisableOob() {
		return disableOob;
	}

	public static IApplicationManagerService getApplicationManagerService() {
		return applicationManagerService;
	}

	public static PackageAdmin getPackageAdminService() {
		return packageAdminService;
	}

	public static IEventLogService getEventLogService() {
		return eventLogService;
	}

	public static IOperationDecisionService getOperationDecisionService() {
		return operationDecisionService;
	}

	public static BundleContext getBundleContext() {
		return bundleContext;
	}

	public static LogService getLogService() {
		return logService;
	}
	
	public static IVersionManagerService getVersionManagerService() {
		return versionManagerService;
	}

	public static Configuration getConfigurationService() {
		return configurationService;
	}

	public static SystemConfiguration getSystemConfigurationService() {
		return systemConfigurationService;
	}

	public static ILicenseDaoService getLicenseDaoService() {
		return licenseDaoService;
	}

	public static ILicenseManager getLicenseManager() {
		return licenseManager;
	}

	public static EventAdmin getEventAdminService() {
		return eventAdminService;
	}

	private static String initTargetPlatformDir() {

		String returnValue = null;

		Properties systemProperties = System.getProperties();
		
		// Boolean.valueOf gives true only for "true" in any letter case; "yes" or "1" give false.
		String propertyValue = systemProperties.getProperty("osgi.clean");
		if (propertyValue != null) {
			isOsgiClean = Boolean.valueOf(propertyValue);
		}
		
		propertyValue = systemProperties.getProperty("solution.platform.sdk");
		if (propertyValue != null) {
			isSolutionPlatformSdk = Boolean.valueOf(propertyValue);
		} else {
			isSolutionPlatformSdk = false;
		}
		
		propertyValue = systemProperties.getProperty("ipc.disable.oob");
		if (propertyValue != null) {
			// Parses like Boolean.valueOf: "TRUE" gives true and "no" gives false.
			disableOob = new Boolean(propertyValue);
		} else {
			disableOob = true;
		}

		String uniThruConsole = systemProperties.getProperty("unithru.console");
		// Console mode: the base is the working folder with a trailing separator, and the VFS
		// lookup below is skipped.
		if (uniThruConsole != null) {
			returnValue = systemProperties.getProperty("user.dir") + File.separator;
		} else {

			returnValue = systemProperties.getProperty("osgi.install.area");

			// try to get path separator applied device name
			
			try {
				// Resolves the install area through Commons VFS and keeps only the decoded path
				// part of the resolved name.
				FileSystemManager fileSystemManager = VFS.getManager();
				FileObject fileObject = fileSystemManager.resolveFile(returnValue);
				returnValue = fileObject.getName().getPathDecoded();
			} catch (Exception e) {
				// On any failure, including a missing osgi.install.area, the stack trace is
				// printed and the raw property value stays as the base.
				e.printStackTrace();
			}
		}

		// symbolic device drive
		String drive = systemProperties.getProperty("ipc.symbolic.drive");
		// Applies in both modes: drive "C" with base "/opt/sp" yields "C:/opt/sp".
		if (drive != null) {
			returnValue = drive + ":" + returnValue;
		}

		return returnValue;
	}

	public synchronized static IpcConstants instance() {
		// Synchronized, so concurrent first calls still create only one object.
		if (ipcConstants == null) {
			ipcConstants = new IpcConstants();
		}
		return ipcConstants;
	}

	public String getTargetPlatformDir() {
		return targetPlatformDir;
	}

	public String getIpcDir() {
		return ipcDir;
	}

	public String getPlugInDir() {
		return plugInDir;
	}

	public String getActiveDir() {
		return activeDir;
	}

	public String getHotDeployDir() {
		return this.hotDeployDir;
	}

	public String getTempDir() {
		return tempDir;
	}

	public String getParTempDir() {
		return parTempDir;
	}

	public String getAppTempDir() {
		return appTempDir;
	}

	public String getRollBackDir() {
		return rollBackDir;
	}

}
