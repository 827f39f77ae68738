/*
 * Site-manager flavour of the app-info manager, fixed to the site entity type. It adds an upsert,
 * an update, a membership check and two lookups that link a site entry to its master application.
 * The added methods fail with the site-specific exception; the inherited ones keep the generic
 * one.
 */
package com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.site;

import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.IAppInfoManager;
import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.site.types.SiteManagerAppInfoEntity;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;

public interface ISMAppInfoManager extends IAppInfoManager<SiteManagerAppInfoEntity> {

	public SiteManagerAppInfoEntity addOrUpdateInstallPackage(SiteManagerAppInfoEntity appinfoEntity_p) throws SMAppInfoManagerException;

	public SiteManagerAppInfoEntity updateInstallPackage(SiteManagerAppInfoEntity appinfoEntity_p) throws SMAppInfoManagerException;

	public boolean isSmApplication(String applicationId_p, String vendorId_p, String version_p) throws SMAppInfoManagerException;

	/**
	 * The site entity stores a master identifier beside its own, and these two lookups go between
	 * the two.
	 */
	public SiteManagerAppInfoEntity getInstallPackageByMaster(ApplicationIdentificator masterAid_p) throws SMAppInfoManagerException;

	public ApplicationIdentificator getMasterAppIdBySlaveAppId(ApplicationIdentificator slaveAid_p) throws SMAppInfoManagerException;

}
