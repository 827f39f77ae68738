/*
 * Answers whether the XOA applications and their Tomcat web contexts are ready. isWebUiAvailable
 * runs three checks in order, each only when the one before it passed. First, every application
 * must be ENABLED or DISABLED; second, every ENABLED application must have been processed by the
 * bundle context listener; third, the Web-ContextPath of each of their bundles must name an
 * available Tomcat context. The second check also fills the list of web bundles that the third one
 * reads, so both must run in that order on the same list. isSystemAvailable runs only the last two
 * checks and never dumps unavailable contexts.
 */
package com.samsung.solution.xoah.spireq.central.business.systemcontrol;

import com.samsung.solution.xoah.spireq.central.business.extender.BundleContextListener;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.systemcontrol.ISystemControlService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.xoaframework.app.XOAAppContainer;
import net.xoaframework.app.application.Application;
import net.xoaframework.app.application.EAppState;
import net.xoaframework.app.bundle.BundleInfo;
import net.xoaframework.app.bundle.EBundleInfoKey;
import net.xoaframework.solutionplatform.utils.OsgiUtils;

import org.apache.catalina.Container;
import org.apache.catalina.Context;
import org.apache.catalina.Service;
import org.osgi.framework.Bundle;
import org.osgi.service.log.LogService;

public class SystemControlServiceImpl implements ISystemControlService {

	private LogService logService;
	private Service tomcatService;
	private XOAAppContainer xoaAppContainer;
	private BundleContextListener bundleContextListener;
	
	
	public SystemControlServiceImpl(
			LogService logService,
			Service  tomcatService,
			XOAAppContainer xoaAppContainer,
			BundleContextListener bundleContextListener) {
		
		this.logService = logService;
		this.tomcatService = tomcatService;
		this.xoaAppContainer = xoaAppContainer;
		this.bundleContextListener = bundleContextListener;
	}	
	
	@Override
	public Boolean isSystemAvailable() {
		// The list is filled from the enabled apps processed by the extender before their web contexts are checked.
		List<Bundle> webBundleList = new ArrayList<Bundle>();
		// The short-circuit keeps resolveWebBundles from running on a list that the extender check
		// left incomplete. With no applications or no web bundles at all, the result is false.
		return isApplicationsProcessedByExtender(webBundleList) && resolveWebBundles(webBundleList);
	}

	@Override
	/**
	 * Checks that all xoa apps are ENABLED or DISABLED
	 *  	resolveAllXoaApplications();
	 * Checks that all enabled apps are processed via BundleContextListener
	 * 		bundleContextListener.isApplicationProcessedByExtender(xoaApplication);
	 * Collects the bundles with Web-ContextPath of the enabled apps
	 * 		OsgiUtils.getBundle(symbolicName, version);
	 * Checks that their web contexts are available
	 * 		Context.getAvailable()
	 */
	public Boolean isWebUiAvailable() {
		// A fresh list on each call, filled by isApplicationsProcessedByExtender and then read by
		// resolveWebBundles.
		List<Bundle> webBundleList = new ArrayList<Bundle>();
		boolean retVal = resolveAllXoaApplications(); 
		if (retVal) {
			retVal = isApplicationsProcessedByExtender(webBundleList);
			if (retVal) {
				retVal = resolveWebBundles(webBundleList);
				if (!retVal) {
					// Only the web context stage dumps the unavailable contexts; failures in the
					// first two stages are logged inside those methods.
					dumpUnResolved();
				}
			}
		}
		return retVal;
	}

	@Override
	/**
	 * Checks that the web context is available
	 * 		Context.getAvailable()
	 */
	public Boolean isWebUiAvailable(String webContextPath) {
		// Returns false when no context carries exactly this name, and that case also dumps the
		// unavailable contexts.
		Boolean retVal = resolveWebBundle(webContextPath);
		if (!retVal) {
			dumpUnResolved();
		}
		return retVal;
	}

	@Override
	public Collection<String> getWebContextList() {
        Collection<String> webContextList = new ArrayList<String>(); 
		Container webAppContainer = getTomcatWebContainer();
		if (webAppContainer != null) {
			// Lists every context name under the first host, available or not.
			Container[] webContainerList = webAppContainer.findChildren();
			for (Container iteratorContainer: webContainerList) {
				webContextList.add(iteratorContainer.getName());
			}
		}
		return webContextList;
	}

	@Override
	public String getAlgorithm() {
		// Fixed identifiers reported for this service implementation.
		return "com.samsung.solution.xoah.spireq.central.business";
	}

	@Override
	public String getId() {
		return SystemControlServiceImpl.class.getName();
	}

	@Override
	public String getProviderId() {
		return "Samsung.UniThru";
	}

	@Override
	public String getServiceClassName() {
		return ISystemControlService.class.getName();
	}

	//------------------------
	// Auxiliary methods
	// -----------------
	
	
	
	private Boolean resolveWebBundle(String webContextPath) {

		// Starts false, so a path that matches no context reports unavailable.
		Boolean isWebUiAvailable = false;
		Container webAppContainer = getTomcatWebContainer();
		if (webAppContainer != null) {
			Container[] webContainerList = webAppContainer.findChildren();
			for (Container iteratorContainer: webContainerList) {
				if (iteratorContainer.getName().equals(webContextPath)) {
					// Children of the host are treated as Context, whose availability flag is the
					// answer. The loop stops at the first name match.
					isWebUiAvailable = ((Context)iteratorContainer).getAvailable();
					logService.log(LogService.LOG_DEBUG,"SystemControlServiceImpl(resolveWebBundles): webContainer: " + iteratorContainer.getName() + " available: " + isWebUiAvailable);
					break;
				}
			}
		}
		return isWebUiAvailable;
	}
	
	private Boolean resolveWebBundles(List<Bundle> webBundleList) {
		Boolean isWebUiAvailable = false;

		// An empty list yields false, so enabled applications without any web bundle make the web
		// UI count as unavailable.
		if ((webBundleList != null) && (webBundleList.size() > 0)){
			isWebUiAvailable = true;
			for (Bundle webBundle: webBundleList) {
				String tmpWebContextPath = webBundle.getHeaders().get("Web-ContextPath");
				// The header value gets a leading slash to match context names, except the root
				// header "/", which is kept as it is. For example, admin becomes /admin.
				String webContextPath = "/"+tmpWebContextPath;
				if (tmpWebContextPath.equals("/")) {
					webContextPath = tmpWebContextPath;
				}
				isWebUiAvailable = resolveWebBundle(webContextPath);
				// Stops at the first unavailable context, so the result is true only when every
				// bundle resolved.
				if (!isWebUiAvailable) {
					logService.log(LogService.LOG_ERROR,"SystemControlServiceImpl(resolveWebBundles) webBundle: " + webContextPath + "NOT RESOLVED.");
					break;
				}
			}
		}
		
		return isWebUiAvailable;
	}

	private void dumpUnResolved() {
		Container webAppContainer = getTomcatWebContainer();
		if (webAppContainer != null) {
			Container[] webContainerList = webAppContainer.findChildren();
			for (Container iteratorContainer: webContainerList) {
				// Only unavailable contexts are logged; available ones are skipped.
				boolean isAvailable = ((Context)iteratorContainer).getAvailable(); 
				if (!isAvailable) {
					logService.log(LogService.LOG_ERROR,"SystemControlServiceImpl(dumpUnResolved): webContainer: " + iteratorContainer.getName() + " available: " + isAvailable);
				}
			}
		}
	}
	
	private Container getTomcatWebContainer() {
		// In Tomcat the service container is the engine and its children are hosts. The first host
		// is taken, and its children are the web contexts that the other methods search.
		Container container = tomcatService.getContainer();
		Container[] containerList = container.findChildren();
		return containerList[0];
	}
	
	
	private boolean resolveAllXoaApplications() {
		boolean retVal = false;
		
		List<Application> xoaApplicationList = xoaAppContainer.getAllApplications();
		if ((xoaApplicationList != null) && (xoaApplicationList.size() > 0)) {
			retVal = true;
			// The loop condition ends the scan at the first application in any other state. A null
			// or empty application list gives false.
			for (int i = 0; (i < xoaApplicationList.size()) && retVal; i++) {
				Application xoaApplication = xoaApplicationList.get(i);
				if (!((xoaApplication.getState() == EAppState.ENABLED) || (xoaApplication.getState() == EAppState.DISABLED))) {
					logService.log(LogService.LOG_ERROR,
								   "SystemControlServiceImpl(resolveAllXoaApplications): not resolved application: " + xoaApplication);
					retVal = false;
				}
			}
		}
		return retVal;
	}

	private boolean isApplicationsProcessedByExtender(List<Bundle> webBundleList) {
		boolean retVal = false;
		List<Application> xoaApplicationList = xoaAppContainer.getAllApplications(); 
		if ((xoaApplicationList != null) && (xoaApplicationList.size() > 0)) {
			retVal = true;
			for (int i = 0; (i < xoaApplicationList.size()) && retVal; i++) {
				Application xoaApplication = xoaApplicationList.get(i);
				// DISABLED applications are skipped, so they neither fail this check nor add web
				// bundles.
				if (xoaApplication.getState() == EAppState.ENABLED) {
					retVal = bundleContextListener.isApplicationProcessedByExtender(xoaApplication);
					if (!retVal) {
						logService.log(LogService.LOG_ERROR,
									   "SystemControlServiceImpl(isApplicationsProcessedByExtender) failed for app: " + xoaApplication);
						// The break leaves webBundleList holding only the bundles of the
						// applications checked so far, but the false result keeps callers from
						// reading it.
						break;
					}
					// Bundles are collected only after the application has passed the extender
					// check.
					addWebBundles(xoaApplication, webBundleList);
				}
			}
		}
		return retVal;
	}
	
	private void addWebBundles(Application xoaApplication, List<Bundle> webBundleList) {
		List<BundleInfo> bundleInfoList = xoaApplication.getAllBundleInfo();
		if (bundleInfoList != null) {
			for (BundleInfo bundleInfo: bundleInfoList) {
				// Each bundle info is looked up as an installed bundle by symbolic name and
				// version. Missing bundles and bundles without a Web-ContextPath header are
				// skipped.
				Bundle bundle = OsgiUtils.getBundle(bundleInfo.getMetaInfo(EBundleInfoKey.SYMNAME),
					        						bundleInfo.getMetaInfo(EBundleInfoKey.VERSION));
				if (bundle != null) {
					String webContextPath = bundle.getHeaders().get("Web-ContextPath");
					if (webContextPath != null) {
						webBundleList.add(bundle);
					}
				}
			}
		}
	}
	
	
}
