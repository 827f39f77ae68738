/*
 * Declares the service behind the web layer for managing applications on devices: reading
 * application info collected from devices, listing and deleting repository packages, scheduling
 * application actions, and reading or editing task and schedule history. Paged list queries take a
 * request object and return a UI-oriented reply. Several of them have a companion method that
 * takes the same request and returns every matching id, so a select-all can span pages. Action
 * methods take their targets plus an untyped schedule object and return a Long. Batch licensing
 * takes two calls: key file entries are first converted into activation entries, and those are
 * then passed to batchActivate.
 */
package com.samsung.solution.app.xoaeappmgt.central.web;

import com.samsung.solution.app.xoaeappmgt.central.localapi.appinfo.ApplicationInfoServiceException;
import com.samsung.solution.app.xoaeappmgt.central.localapi.common.history.XoaeAppMgtActionRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.taskmanagement.XoaeAppMgtTaskManagerException;
import com.samsung.solution.app.xoaeappmgt.central.web.application.ApplicationManagerException;
import com.samsung.solution.app.xoaeappmgt.central.web.model.BatchActivationEntry;
import com.samsung.solution.app.xoaeappmgt.central.web.model.DeviceApplicationInfo;
import com.samsung.solution.app.xoaeappmgt.central.web.model.DeviceDetailsApplicationListParams;
import com.samsung.solution.app.xoaeappmgt.central.web.model.EamCollectedAppInfo;
import com.samsung.solution.app.xoaeappmgt.central.web.model.ParamStoreRequest;
import com.samsung.solution.app.xoaeappmgt.central.web.model.RepositoryApplication;
import com.samsung.solution.app.xoaeappmgt.central.web.model.RepositoryPackage;
import com.samsung.solution.app.xoaeappmgt.central.web.model.RepositoryPackagesInfo;
import com.samsung.solution.app.xoaeappmgt.central.web.model.SamsungKeyFileEntry;
import com.samsung.solution.app.xoaeappmgt.central.web.model.StoreRequest;
import com.samsung.solution.app.xoaeappmgt.central.web.model.TaskProgressData;
import com.samsung.solution.app.xoaeappmgt.central.web.model.UiComptibleListReply;
import com.samsung.solution.app.xoaeappmgt.central.web.model.XoaeAppMgtTaskInstanceHistoryItem;
import com.samsung.solution.app.xoaeappmgt.central.web.repository.RepositoryManagerException;
import com.samsung.solution.app.xoaeappmgt.central.web.retry.RetryManagerException;

import java.util.Calendar;
import java.util.Collection;
import java.util.List;

import net.xoaframework.ext.types.AbstractBaseException;

public interface IEamService {

	/**
	 * The device ids are typed Object, so the accepted shape is left to the implementation;
	 * failures surface as ApplicationInfoServiceException.
	 */
	UiComptibleListReply<EamCollectedAppInfo> getCollectedAppInfo(Object deviceResourceIds) throws ApplicationInfoServiceException;
	
	/**
	 * Takes the same argument as getCollectedAppInfo but returns only the ids of all matches, not
	 * one page of records.
	 */
	List<String> getSelectAllCollectedAppInfoIds(Object deviceResourceIds) throws ApplicationInfoServiceException;
	
	RepositoryPackagesInfo<RepositoryPackage> getAppRepo(StoreRequest sRequest) throws RepositoryManagerException;
	
	RepositoryPackagesInfo<RepositoryApplication> getRepositoryApplications(StoreRequest sRequest) throws RepositoryManagerException;
	
	List<Long> getSelectAllReposytoryApplicationIds(StoreRequest sRequest)throws RepositoryManagerException;
	
	List<Long> getSelectAllIds(StoreRequest sRequest)throws RepositoryManagerException;;
	
	/**
	 * Unlike uninstall, start, stop, activate and deactivate, which each take one List<Object>,
	 * install takes separate device and application id lists of any Number subtype.
	 */
	Long install(List<? extends Number> devices,
	             List<? extends Number> applications, Object schedule) throws ApplicationManagerException;

	Long uninstall(List<Object> applications, Object schedule) throws ApplicationManagerException;

	Long start(List<Object> applications, Object schedule) throws ApplicationManagerException;

	Long stop(List<Object> applications, Object schedule) throws ApplicationManagerException;

	/**
	 * Removes packages by numeric id, while deletePackage takes a String id.
	 */
	void deletePackages(List<? extends Number> ids) throws RepositoryManagerException;
	
	void deletePackage(String packageId)throws RepositoryManagerException;

	Long activate(List<Object> applications, Object schedule) throws ApplicationManagerException;
	
	Long deactivate(List<Object> applications, Object schedule) throws ApplicationManagerException;
	
	/**
	 * Takes a task id as a Long and declares no checked exception, unlike the action methods.
	 */
	TaskProgressData progress(Long taskId);

    List<DeviceApplicationInfo> getApplicationsFromDevice(
			DeviceDetailsApplicationListParams parsedParams) throws ApplicationInfoServiceException;
    
    /**
     * No argument mentions A, so the record type is inferred from the call site.
     */
    public <A extends XoaeAppMgtActionRecord> UiComptibleListReply<A> getAllActionRecordsByTaskId(ParamStoreRequest sRequest);

    public List<Long> getSelectAllHistoryActionIds(ParamStoreRequest sRequest);

    void deleteTaskHistory(Integer id)throws XoaeAppMgtTaskManagerException;

    void deleteScheduleHistory(Integer scheduleId)throws XoaeAppMgtTaskManagerException;

    void updateSchedule(Long scheduleId, String name, Calendar calendar) throws XoaeAppMgtTaskManagerException;

    /**
     * retrySelectedActions takes the same schedule and task resource ids as retryFailed, plus an
     * array of action resource ids.
     */
    void retryFailed(Integer scheduleResourceId, Integer taskResourceId)throws RetryManagerException,ApplicationManagerException;

    void retrySelectedActions(Integer scheduleResourceId, Integer taskResourceId, Integer[] selectedActionResourceIds)throws RetryManagerException,ApplicationManagerException;

    Collection<XoaeAppMgtTaskInstanceHistoryItem> loadTasks(Long scheduleId)throws AbstractBaseException;

    XoaeAppMgtTaskInstanceHistoryItem updateTaskInstance(Long taskInstanceId)throws AbstractBaseException;

    /**
     * Same signature as IBatchLicensingManager.convertFileDataToTaskData; the list it returns is
     * the input type of batchActivate.
     */
    List<BatchActivationEntry> convertFileDataToTaskData(List<SamsungKeyFileEntry> samsungKeyEntries);

    Long batchActivate(List<BatchActivationEntry> activationData, Object schedule) throws ApplicationManagerException;

    String getDefaultTaskName(Long managedDomainId);

    String getAlternativeTaskName(Long managedDomainId, String originalTaskName);
}
