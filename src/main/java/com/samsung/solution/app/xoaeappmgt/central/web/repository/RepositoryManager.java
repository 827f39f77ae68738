/*
 * Turns the package and application records held by the parInfoManager into web model objects for
 * paged listing, select-all id lists and deletion of repository packages. The listing methods pass
 * the client's StoreRequest paging, search, sort, direction and filter to the parInfoManager, copy
 * each returned record into a RepositoryPackage or RepositoryApplication, and wrap the result with
 * a total. Deletion checks the ruleExplorer first, removes through the parInfoManager, and writes
 * an audit entry through the eventLogService for each outcome. Every PackageInfoManagerException
 * is rethrown as a RepositoryManagerException built from a message code, so the services each
 * method uses must be set through the setters beforehand.
 */
package com.samsung.solution.app.xoaeappmgt.central.web.repository;

import com.samsung.solution.app.xoaeappmgt.central.localapi.packageinfomanager.IParInfoManager;
import com.samsung.solution.app.xoaeappmgt.central.localapi.packageinfomanager.entities.ApplicationInfo;
import com.samsung.solution.app.xoaeappmgt.central.localapi.packageinfomanager.entities.PackageInfo;
import com.samsung.solution.app.xoaeappmgt.central.localapi.packageinfomanager.entities.ParInfo;
import com.samsung.solution.app.xoaeappmgt.central.localapi.packageinfomanager.exceptions.PackageInfoManagerException;
import com.samsung.solution.app.xoaeappmgt.central.localapi.rbta.IRuleExplorer;
import com.samsung.solution.app.xoaeappmgt.central.web.impl.DeviceUploadService;
import com.samsung.solution.app.xoaeappmgt.central.web.model.RepositoryApplication;
import com.samsung.solution.app.xoaeappmgt.central.web.model.RepositoryPackage;
import com.samsung.solution.app.xoaeappmgt.central.web.model.RepositoryPackagesInfo;
import com.samsung.solution.app.xoaeappmgt.central.web.model.StoreRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.xoaframework.ext.log.EventTypeEnum;
import net.xoaframework.ext.log.IEventLogEntry;
import net.xoaframework.ext.log.IEventLogService;
import net.xoaframework.ext.log.LogException;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;
import net.xoaframework.solutionplatform.aa.SecurityUtils;

import org.apache.log4j.Logger;

public class RepositoryManager {
	private IParInfoManager parInfoManager;
	private IMessageCodeManagerService messageCodeManagerService;
	private IRuleExplorer ruleExplorer;

	private IEventLogService eventLogService;

	public IEventLogService getEventLogService() {
		return eventLogService;
	}

	public void setEventLogService(IEventLogService eventLogService) {
		this.eventLogService = eventLogService;
	}
	
	/**
	 * Log4j logger that receives audit-log failures from logEvent; it is registered under the
	 * DeviceUploadService class name rather than this class.
	 */
	Logger logger = Logger.getLogger(DeviceUploadService.class);


	public IMessageCodeManagerService getMessageCodeManagerService() {
		return messageCodeManagerService;
	}

	public void setMessageCodeManagerService(
			IMessageCodeManagerService messageCodeManagerService) {
		this.messageCodeManagerService = messageCodeManagerService;
	}


	public IParInfoManager getParInfoManager() {
		return parInfoManager;
	}

	public void setParInfoManager(IParInfoManager parInfoManager) {
		this.parInfoManager = parInfoManager;
	}


	public IRuleExplorer getRuleExplorer() {
		return ruleExplorer;
	}

	public void setRuleExplorer(IRuleExplorer ruleExplorer) {
		this.ruleExplorer = ruleExplorer;
	}

	/**
	 * Builds one page of packages. Each ParInfo with a PackageInfo becomes a RepositoryPackage
	 * carrying at most one RepositoryApplication. The total comes from a separate count query with
	 * the same search, sort, direction and filter, so it does not depend on how many records this
	 * page holds.
	 */
	public RepositoryPackagesInfo<RepositoryPackage> getAppRepo(StoreRequest storeRequest) throws RepositoryManagerException {
		RepositoryPackagesInfo<RepositoryPackage> repositoryPackagesInfo = new RepositoryPackagesInfo<RepositoryPackage>();
		List<RepositoryPackage> repositoryPackageList = new ArrayList<RepositoryPackage>();
		try {
			
			// Client sort keys for the provider and release columns are renamed,
			// case-insensitively, to appInfo field names before querying. For example,
			// "INFOPROVIDER" becomes "appInfo.infoName" and "infoRelease" becomes
			// "appInfo.version"; any other value passes through unchanged.
			String sort = storeRequest.getSort();
			if ("infoProvider".equalsIgnoreCase(sort)) {
				sort = "appInfo.infoName";
			} else if ("infoRelease".equalsIgnoreCase(sort)) {
				sort = "appInfo.version";
			}
			
			// Paging, search, direction and filter come straight from the request; none of them is
			// checked here.
			List<ParInfo> parInfoList = parInfoManager.getPackagesPaged(storeRequest.getStart(), storeRequest.getLimit(), storeRequest.getSearch(), sort, storeRequest.getDir(), storeRequest.getFilter());
			// A null result leaves the list empty rather than failing.
			if (null != parInfoList){
				for (ParInfo parInfo : parInfoList){
					PackageInfo packageInfo = parInfo.getPackageInfo();
					// Records without a PackageInfo are skipped, so the returned list can be
					// shorter than the requested limit.
					if (packageInfo == null) continue;
					RepositoryPackage repositoryPackage = new RepositoryPackage();
					repositoryPackage.setId(packageInfo.getId());
					repositoryPackage.setInfoDescription(packageInfo.getInfoDescription());
					repositoryPackage.setInfoName(packageInfo.getInfoName());
					repositoryPackage.setType(packageInfo.getType());
					List<ApplicationInfo> applicationInfoList = parInfo.getApplicationInfoList();
					// With a null application list the package's applications are never set. An
					// empty list gives an empty applications list and leaves the package's
					// provider and release unset.
					if (null != applicationInfoList){
						List<RepositoryApplication> repositoryApplicationList	= new ArrayList<RepositoryApplication>();
						
						//Only the first application of the package is used
						Iterator<ApplicationInfo> iterator = applicationInfoList.iterator();
						if (iterator.hasNext()){
							ApplicationInfo applicationInfo = iterator.next();
							RepositoryApplication repositoryApplication = new RepositoryApplication();
							repositoryApplication.setInfoDescription(applicationInfo.getInfoDescription());
							repositoryApplication.setId(applicationInfo.getId());
							repositoryApplication.setInfoName(applicationInfo.getInfoName());
							repositoryApplication.setInfoProvider(applicationInfo.getInfoProvider());
							repositoryApplication.setInfoRelease(applicationInfo.getInfoRelease());
							repositoryApplication.setAppRegId(applicationInfo.getAppRegId());
							repositoryApplication.setVendorRegId(applicationInfo.getVendorRegId());
							repositoryApplication.setVersion(applicationInfo.getVersion());
							repositoryApplication.setIsVerified(applicationInfo.getIsVerified());
							// Besides the copied application, the package's provider is taken from
							// the application's infoName and its release from its numeric version,
							// not from the application's infoProvider and infoRelease.
							repositoryApplicationList.add(repositoryApplication);
							
							//And use additional information from applicationInfo for package
							repositoryPackage.setInfoProvider(applicationInfo.getInfoName());
							//For numeric version
							repositoryPackage.setInfoRelease(applicationInfo.getVersion());
						}
						repositoryPackage.setApplications(repositoryApplicationList);
					}
					repositoryPackageList.add(repositoryPackage);
				}
			}
			repositoryPackagesInfo.setList(repositoryPackageList);
			// The count receives the renamed sort, so both queries get the same arguments.
			repositoryPackagesInfo.setTotal(parInfoManager.getAllSize(storeRequest.getSearch(), sort, storeRequest.getDir(), storeRequest.getFilter()));
		} catch (PackageInfoManagerException e) {
			// The message code is formatted with no arguments to produce the exception text; the
			// caught exception is not attached as a cause.
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoaeappmgt.repository.getapp.error");
			throw new RepositoryManagerException(messageCode, RepositoryManagerException.RepositoryManagerExceptionCode.GetRepositoryApplicationsError, messageCode.getMessageFormat().format(null));
		}
		return repositoryPackagesInfo;
	}
	
	/**
	 * Returns the ids of every package matching the request's search and filter. It requests start
	 * 0 and limit -1 instead of the client's paging, and passes the sort as the client sent it,
	 * without the renaming done in getAppRepo.
	 */
	public List<Long> getSelectAllIds(StoreRequest storeRequest) throws RepositoryManagerException{
		List<Long> result = new ArrayList<Long>();
		
		try {
			List<ParInfo> parInfoList = parInfoManager.getPackagesPaged(0, -1, storeRequest.getSearch(), storeRequest.getSort(), storeRequest.getDir(), storeRequest.getFilter());
			if (null != parInfoList && parInfoList.size() > 0){
				for (ParInfo parInfo : parInfoList){
					PackageInfo packageInfo = parInfo.getPackageInfo();
					// Entries without a PackageInfo contribute no id.
					if (null != packageInfo){
						result.add(parInfo.getPackageInfo().getId());
					}
				}
			}
		} catch (PackageInfoManagerException e) {
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoaeappmgt.repository.getapp.error");
			throw new RepositoryManagerException(messageCode, RepositoryManagerException.RepositoryManagerExceptionCode.GetRepositoryApplicationsError, messageCode.getMessageFormat().format(null));
		}
		
		return result;
	}

	/**
	 * Copies one page of applications, including their type, into RepositoryApplication objects.
	 * No filter is passed. Unlike getAppRepo, the total is the size of this page: a page of 10
	 * taken from 50 matches reports 10.
	 */
	public RepositoryPackagesInfo<com.samsung.solution.app.xoaeappmgt.central.web.model.RepositoryApplication> getRepositoryApplications(StoreRequest storeRequest) throws RepositoryManagerException {
		RepositoryPackagesInfo<RepositoryApplication> repositoryPackagesInfo = new RepositoryPackagesInfo<RepositoryApplication>();
		List<RepositoryApplication> repositoryApplicationList = new ArrayList<RepositoryApplication>();
		try {
			List<ApplicationInfo> applicationInfoList = parInfoManager.getPagedApplicationList(storeRequest.getStart(), storeRequest.getLimit(), storeRequest.getSearch(), storeRequest.getSort(), storeRequest.getDir());
			if (null != applicationInfoList){
				for (ApplicationInfo applicationInfo : applicationInfoList){
					RepositoryApplication repositoryApplication = new RepositoryApplication();
					repositoryApplication.setInfoDescription(applicationInfo.getInfoDescription());
					repositoryApplication.setId(applicationInfo.getId());
					repositoryApplication.setInfoName(applicationInfo.getInfoName());
					repositoryApplication.setInfoProvider(applicationInfo.getInfoProvider());
					repositoryApplication.setInfoRelease(applicationInfo.getInfoRelease());
					repositoryApplication.setAppRegId(applicationInfo.getAppRegId());
					repositoryApplication.setVendorRegId(applicationInfo.getVendorRegId());
					repositoryApplication.setVersion(applicationInfo.getVersion());
					repositoryApplication.setType(applicationInfo.getType());
					repositoryApplication.setIsVerified(applicationInfo.getIsVerified());
					repositoryApplicationList.add(repositoryApplication);
				}
				
			}
		} catch (PackageInfoManagerException e) {
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoaeappmgt.repository.getapp.error");
			throw new RepositoryManagerException(messageCode, RepositoryManagerException.RepositoryManagerExceptionCode.GetRepositoryApplicationsError, messageCode.getMessageFormat().format(null));
		}
		repositoryPackagesInfo.setList(repositoryApplicationList);
		repositoryPackagesInfo.setTotal(repositoryApplicationList.size());
		return repositoryPackagesInfo;
	}
	
	
	public List<Long> getSelectAllReposytoryApplicationIds(StoreRequest storeRequest) throws RepositoryManagerException {
		List<Long> result = new ArrayList<Long>();
		
		// Ids come from an unpaged query (start 0, limit -1) using the client's search, sort and
		// direction.
		try {
			List<ApplicationInfo> applicationInfoList = parInfoManager.getPagedApplicationList(0, -1, storeRequest.getSearch(), storeRequest.getSort(), storeRequest.getDir());
			// A null result yields an empty id list.
			if (null != applicationInfoList){
				for (ApplicationInfo applicationInfo : applicationInfoList){
					result.add(applicationInfo.getId());
				}
			}
		} catch (PackageInfoManagerException e) {
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoaeappmgt.repository.getapp.error");
			throw new RepositoryManagerException(messageCode, RepositoryManagerException.RepositoryManagerExceptionCode.GetRepositoryApplicationsError, messageCode.getMessageFormat().format(null));
		}
		return result;
	}
	

	
	/**
	 * Builds a StoreRequest with start 0 and limit 0, leaves search, sort and direction at the
	 * StoreRequest defaults, then delegates to the paged version.
	 */
	public RepositoryPackagesInfo<RepositoryApplication> getRepositoryApplications() throws RepositoryManagerException {
		StoreRequest storeRequest = new StoreRequest();
		storeRequest.setStart(0);
		storeRequest.setLimit(0);
		
		return getRepositoryApplications(storeRequest);
	}

	/**
	 * Deletes one package unless a rule references it. It writes an audit entry for the locked
	 * case, for a failed removal, and for a success.
	 */
	public void deletePackage(Long packageInfoId) throws RepositoryManagerException {
		// Placeholder used in the audit text when no name is found.
		String packageName = "<unknown>";
		try {
			//get package name first
			ApplicationInfo appInfo = this.parInfoManager.getApplicationInfoById(packageInfoId);
			if(appInfo != null)
				packageName = appInfo.getInfoName();
			
			//first check whether package belongs to any rule
			boolean isPkgBelongsToRule = this.ruleExplorer.doesPackageBelongToRule(packageInfoId);
			if(isPkgBelongsToRule)
			{
				logEvent("Package locked by RBTA rule cannot be deleted. Package Name = " + packageName, true);
				// This RepositoryManagerException is not caught by the PackageInfoManagerException
				// handler below. It leaves the method without the "Failed to remove" entry, and
				// nothing is removed.
				IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoaeappmgt.repository.remove.rbta.locked.error");
				throw new RepositoryManagerException(messageCode, RepositoryManagerException.RepositoryManagerExceptionCode.RemoveRepositoryApplicationsError, messageCode.getMessageFormat().format(null));
			}
			// Removal is attempted only after the rule check has passed.
			parInfoManager.removeByPackageInfoId(packageInfoId);
		} catch (PackageInfoManagerException e) {
			logEvent("Failed to remove selected application. Package Name = " + packageName, true);
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoaeappmgt.repository.removeapp.error");
			throw new RepositoryManagerException(messageCode, RepositoryManagerException.RepositoryManagerExceptionCode.RemoveRepositoryApplicationsError, messageCode.getMessageFormat().format(null));
		}
		// Reached only after removal returns normally, so the success entry is never written for a
		// locked package or a failed removal.
		logEvent("Application package successfully removed. Package Name = " + packageName, false);
	}
	
	
	
	// Log Event For Audit Trail
	private void logEvent(String description, boolean isFailed){
		// Writes an entry to the Application system event log, typed Error when isFailed and
		// Information otherwise, and attributed to the current user id from SecurityUtils. A
		// LogException is only written to the logger, so an audit failure never makes a delete
		// fail.
		try{
			EventTypeEnum eventType = EventTypeEnum.Information;
			if(isFailed)
				eventType = EventTypeEnum.Error;
	           // The entry carries the DeviceUploadService class name and the fixed text
	           // "Enterprise Application Management" alongside the description.
	           IEventLogEntry eventLogEntry = this.eventLogService.instance(IEventLogService.SystemEventLogIds.Application.toString(), 
	        		   DeviceUploadService.class.getName(), eventType, description, "Enterprise Application Management", SecurityUtils.getUserId());
	           this.eventLogService.addEvent(IEventLogService.SystemEventLogIds.Application.toString(),
	                   eventLogEntry);
		} catch (LogException e) {
	         logger.error(e.getMessage(), e);
		}
	}
	
	/**
	 * Parses the id as a decimal long and delegates; for example, "42" becomes 42. Text such as
	 * "abc", an empty string or null raises NumberFormatException, which is reported as
	 * ApplicationIdNumberFormatError.
	 */
	public void deletePackage(String packageId) throws RepositoryManagerException {
		try {
			long packageInfoId = Long.parseLong(packageId);
			deletePackage(packageInfoId);
		} catch (NumberFormatException e) {
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoaeappmgt.repository.idformat.error");
			throw new RepositoryManagerException(messageCode, RepositoryManagerException.RepositoryManagerExceptionCode.ApplicationIdNumberFormatError, messageCode.getMessageFormat().format(null));
		} 
	}	
	
	/** Delete device applications (all of them from list of selected packageIDs)
	 * @param packageIDs
	 * @throws RepositoryManagerException
	 */
	public void deletePackages(List<? extends Number> packageIDs) throws RepositoryManagerException {
		
		
		// Ids are handled one at a time in list order. A PackageInfoManagerException on any id
		// stops the loop: packages removed before it stay removed, later ones are not attempted,
		// and one generic failure entry is written.
		try {	
			
			String packageName;
			for (Number packageInfoId : packageIDs) {				
				// Reset for each id so a name found for the previous package does not carry over.
				packageName = "<unknown>";
				//get package name first
				ApplicationInfo appInfo = this.parInfoManager.getApplicationInfoById(packageInfoId.longValue());
				if(appInfo != null)
					packageName = appInfo.getInfoName();
				//packages belonging to a rule are skipped
				boolean isPkgBelongsToRule = this.ruleExplorer.doesPackageBelongToRule(packageInfoId.longValue());
				if(!isPkgBelongsToRule)
				{										
					this.parInfoManager.removeByPackageInfoId(packageInfoId.longValue());
					// The success entry is written only for ids that were actually removed.
					logEvent("Application package successfully removed. Package Name = " + packageName, false);
				}
				else
				{
					// A locked package is logged as a failure but neither stops the loop nor
					// raises an exception.
					logEvent("Package locked by RBTA rule cannot be deleted. Package Name = " + packageName, true);
				}
			}

		} catch (PackageInfoManagerException e) {
			logEvent("Failed to remove device application packages", true);
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoaeappmgt.repository.removeapp.error");
			throw new RepositoryManagerException(messageCode, RepositoryManagerException.RepositoryManagerExceptionCode.RemoveRepositoryApplicationsError, messageCode.getMessageFormat().format(null));
		}
	}
	
	
}
