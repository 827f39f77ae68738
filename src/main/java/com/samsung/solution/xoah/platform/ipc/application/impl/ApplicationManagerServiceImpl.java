/*
 * Keeps an in-memory registry of applications keyed by their ID metadata. It also keeps two
 * reverse indexes: one from bundle symbolic name, and one from symbolic name joined with version,
 * each pointing to the applications that list that bundle. The add, update and remove calls change
 * the main map first, then keep both indexes in step through the two synchronized helpers. Lookups
 * read the maps and return copied lists, and the shared-bundle check counts how many applications
 * sit under one name-and-version key. The initialized flag is set by a separate call and only
 * reported back.
 */
package com.samsung.solution.xoah.platform.ipc.application.impl;

import com.samsung.solution.xoah.platform.ipc.application.IApplicationManagerService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.xoaframework.app.application.Application;
import net.xoaframework.app.application.EAppKey;
import net.xoaframework.app.bundle.BundleInfo;
import net.xoaframework.app.bundle.EBundleInfoKey;

import org.apache.commons.lang.StringUtils;
import org.osgi.framework.Bundle;
import org.osgi.service.log.LogService;

public class ApplicationManagerServiceImpl implements IApplicationManagerService {
	
	private LogService logService;
	
	private Map<String, Application> applicationMap;
	
	private boolean initialized;
	
	/**
	 * Outer key is a bundle symbolic name and the inner map is keyed by application ID, so one
	 * application appears at most once per bundle name however often it is added; the version map
	 * below works the same way with getSymVersionKey keys.
	 */
	private Map<String, Map<String, Application>> _bundleSymNameAppMap = new ConcurrentHashMap<String, Map<String, Application>>();
	private Map<String, Map<String, Application>> _bundleSynNameVersionAppMap = new ConcurrentHashMap<String, Map<String, Application>>();

	public ApplicationManagerServiceImpl(LogService logService_p) {
		logService = logService_p;
		applicationMap = new ConcurrentHashMap<String, Application>();
		initialized = false;
	}
	
	@Override
	public Application add(Application application_p) {
		logService.log(LogService.LOG_DEBUG, "ApplicationManagerServiceImpl(add): application " + application_p);
		String key = getKey(application_p);
		Application existingApp = applicationMap.get(key);
		// When the ID is already stored, the stored application is kept and returned; otherwise
		// put stores the given one and its result, normally null, is returned.
		if (existingApp == null) {
			existingApp = applicationMap.put(key, application_p);
		}
		updateBundleToAppMaps(application_p);
		return existingApp;
	}
	
	/**
	 * Only adds entries. Entries for bundles that an earlier version listed are removed by update
	 * before this is called.
	 */
	private synchronized void updateBundleToAppMaps(Application application_p) {
		// Synchronized so that two callers adding the same new symbolic name cannot each create an
		// inner map and have one overwrite the other's entries.
		String key = getKey(application_p);
		for (BundleInfo bundleInfo : application_p.getAllBundleInfo()) {
			
			String bundleSymbolicName = bundleInfo.getMetaInfo(EBundleInfoKey.SYMNAME);
			String bundleVersion = bundleInfo.getMetaInfo(EBundleInfoKey.VERSION);

			// Bundle Symbolic Name -> Applications
			Map<String, Application> appMap = _bundleSymNameAppMap.get(bundleSymbolicName);
			if (appMap == null) {
				appMap = new ConcurrentHashMap<String, Application>();
				appMap.put(key, application_p);
				_bundleSymNameAppMap.put(bundleSymbolicName, appMap);
			} else {
				appMap.put(key, application_p);
			}
			
			String symNameVersionKey = getSymVersionKey(bundleSymbolicName, bundleVersion);
			appMap = _bundleSynNameVersionAppMap.get(symNameVersionKey);
			if (appMap == null) {
				appMap = new ConcurrentHashMap<String, Application>();
				appMap.put(key, application_p);
				_bundleSynNameVersionAppMap.put(symNameVersionKey, appMap);
			} else {
				appMap.put(key, application_p);
			}
		}
	}
	
	/**
	 * Removes this application's key from the inner maps of each bundle it lists; inner maps left
	 * empty stay in place, so later lookups of that bundle give an empty list.
	 */
	private synchronized void removeBundleToAppMaps(Application application_p) {
		String key = getKey(application_p);
		for (BundleInfo bundleInfo : application_p.getAllBundleInfo()) {
			String bundleSymbolicName = bundleInfo.getMetaInfo(EBundleInfoKey.SYMNAME);
			String bundleVersion = bundleInfo.getMetaInfo(EBundleInfoKey.VERSION);
			
			// Bundle Symbolic Name -> Applications
			Map<String, Application> appMap = _bundleSymNameAppMap.get(bundleSymbolicName);
			if (appMap != null) {
				appMap.remove(key);
			}
			
			String symNameVersionKey = getSymVersionKey(bundleSymbolicName, bundleVersion);
			appMap = _bundleSynNameVersionAppMap.get(symNameVersionKey);
			if (appMap != null) {
				appMap.remove(key);
			}
		}
	}
	
	private String getSymVersionKey(String bundleSymbolicName, String bundleVersion) {
		// Joins name and version with no separator, and a null or empty version becomes the text
		// (empty). Example: name a.b with version 1.2.0 gives a.b1.2.0, and with a null version
		// gives a.b(empty).
		return bundleSymbolicName + (StringUtils.isEmpty(bundleVersion)?"(empty)":bundleVersion);
	}

	@Override
	public Application remove(Application application_p) {
		logService.log(LogService.LOG_DEBUG, "ApplicationManagerServiceImpl(remove): application " + application_p);
		String key = getKey(application_p);
		Application removedApplication = applicationMap.remove(key);
		removeBundleToAppMaps(application_p);
		return removedApplication;
	}

	@Override
	public Application update(Application application_p) {
		logService.log(LogService.LOG_DEBUG, "ApplicationManagerServiceImpl(update): application " + application_p);
		String key = getKey(application_p);
		
		Application previousApplication = applicationMap.put(key, application_p);
		// The old version's entries must be removed before the new ones are added: both use the
		// same application key, so removing afterwards would also delete the new entries for
		// bundles the new version still lists.
		if (previousApplication != null) {
			removeBundleToAppMaps(previousApplication);
		}
		updateBundleToAppMaps(application_p);
		
		return previousApplication;
	}
	
	@Override
	public Application getApplication(String id) {
		logService.log(LogService.LOG_DEBUG, "ApplicationManagerServiceImpl(getApplication): id: " + id);
		String key = getKey(id);
		return applicationMap.get(key);
	}
	
	@Override
	public List<Application> getApplications() {
		return new ArrayList<Application>(applicationMap.values());
	}

	@Override
	public List<Application> getApplicationsByBundle(String symbolicName_p, String version_p) {
		
		// Example: a bundle listed by two applications at the same version gives a list of two; an
		// unknown key gives an immutable empty list.
		Map<String, Application> appMap = _bundleSynNameVersionAppMap.get(getSymVersionKey(symbolicName_p, version_p));
		if (appMap == null) {
			return Collections.emptyList();
		}
		return new ArrayList<Application>(appMap.values());
	}

	@Override
	public List<Application> getApplicationsByBundle(String symbolicName_p) {
		
		Map<String, Application> appMap = _bundleSymNameAppMap.get(symbolicName_p);
		if (appMap == null) {
			return Collections.emptyList();
		}
		return new ArrayList<Application>(appMap.values());
	}
	
	@Override
	public List<BundleInfo> getApplicationBundleInfoList(Application application_p) {
		List<BundleInfo> bundleInfoList;
		bundleInfoList = Collections.EMPTY_LIST;
		
		String key = getKey(application_p);
		// Looks up the stored instance by ID, so the bundles returned are those of the registered
		// version, not of the argument; an unknown ID gives the immutable empty list.
		Application application = applicationMap.get(key);
		if (application != null){
			bundleInfoList = application.getAllBundleInfo();
		}
		return bundleInfoList;
	}

	@Override
	public BundleInfo getApplicationBundleInfo(Application application, String bundleSymbolicName) {
		
		BundleInfo bundleInfo = null;
		
		List<BundleInfo> bundleInfoList = getApplicationBundleInfoList(application);
		for (BundleInfo bundleInfoIterator : bundleInfoList) {
			if (bundleInfoIterator.getMetaInfo(EBundleInfoKey.SYMNAME).equals(bundleSymbolicName)) {
				bundleInfo = bundleInfoIterator;
				break;
			}
		}
		
		return bundleInfo;

	}
	
	@Override
	public boolean isSharedBundle(Bundle bundle) {
		String bundleSymbolicName = bundle.getSymbolicName();
		// The version comes from the Bundle-Version manifest header; when the header is absent the
		// lookup uses the (empty) form of the key.
		String bundleVersion = bundle.getHeaders().get("Bundle-Version");
		return isSharedBundle(bundleSymbolicName, bundleVersion);
	}

	@Override
	public boolean isSharedBundle(String bundleSymbolicName, String bundleVersion) {
		
		boolean retVal = false;
				
		// Shared means more than one registered application lists this exact name and version; one
		// listing or none gives false.
		List<Application> applicationList = getApplicationsByBundle(bundleSymbolicName, bundleVersion);
		if (applicationList != null) {
			if (applicationList.size() > 1) {
				retVal = true;
			}
		}
		
		return retVal;
	}

	@Override
	public void initialized() {
		initialized = true;
	}

	@Override
	public boolean isInitialized() {
		return initialized;
	}
	
	private String getKey(Application application) {
		String id = application.getMetaInfo(EAppKey.ID);
		return getKey(id);
	}

	private String getKey(String id) {
		return id;
	}

}
