package com.samsung.solution.app.clientswmgmt.central.services.installation.tasks;

import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.ApplicationInstallationTaskEntity;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.ApplicationInstallationTaskProperties;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.IApplicationInstallationDao;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.IApplicationInstallationTask;

import java.util.Date;
import java.util.Map;

import net.xoaframework.spi.scheduler.AbstractSpiTask;
import net.xoaframework.spi.types.ISerializableSpi;

import org.apache.commons.lang.NotImplementedException;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.log.LogService;

/**
 * The Class ApplicationInstallationTaskImpl.
 * 
 */
public class ApplicationInstallationTaskImpl extends AbstractSpiTask implements IApplicationInstallationTask {

    private LogService logService;

    private ApplicationInstallationTaskProperties applicationInstallationTaskProperties;
    
    private final IApplicationInstallationDao applicationInstallationTaskDao;    

    /**
     * Instantiates a new applicaiton installation task implementation.
     * 
     * @param applicationId the application id
     * @param taskName the task name
     * @param taskType the task type
     * @param userId the user id
     * @param eventAdminService the event admin service
     * @param providerId the provider id
     * @param serviceId the service id
     * @param taskFactoryProviderId the task factory provider id
     * @param taskFactoryServiceId the task factory service id
     * @param applicationInstallationTaskProperties the application installation task properties
     * @param logService the log service
     * @param applicationInstallationTaskDao the installation task DAO
     */
    public ApplicationInstallationTaskImpl(String applicationId,String taskName, String taskType,
                              String userId, EventAdmin eventAdminService,
                              String providerId, String serviceId,
                              String taskFactoryProviderId, String taskFactoryServiceId,
                              ApplicationInstallationTaskProperties applicationInstallationTaskProperties,
                              LogService logService, IApplicationInstallationDao applicationInstallationTaskDao) {
        
        super(applicationId, taskName, taskType, userId, eventAdminService,
                providerId, serviceId, taskFactoryProviderId, taskFactoryServiceId);
        
        this.applicationInstallationTaskProperties = applicationInstallationTaskProperties;
        
        this.logService = logService;
        this.applicationInstallationTaskDao = applicationInstallationTaskDao;
    }    

    public ISerializableSpi getCallbackProperties() {
        // The callback properties are the same object the task was built with.
        return this.applicationInstallationTaskProperties;
    }

    public Long getUserResourceId() {
        throw new NotImplementedException();
    }

    /*
     * Stores the installation information from the task parameters
     * in the Database.
     */
    protected void runTask() {
        logService.log(LogService.LOG_INFO, "Starting Driver Installation Task!!!");
        
        // getParameter must not be null. A missing key becomes a null field in the stored entity.
        Map<String, String> paramsMap = applicationInstallationTaskProperties.getParameter();
        
        String userId = paramsMap.get("USER_ID");
        
        // Application File Name
        String fileName = paramsMap.get("FILE_NAME");
        
        // Client IP information 
        String clientIP = paramsMap.get("IP_CLIENT");

        // Installation Status
        String status = paramsMap.get("STATUS");

        // Installation Info
        String installInfo = paramsMap.get("INFO");
        
        // The task id stored with the record is the resource id the scheduling framework assigned
        // to this task.
        long taskId = this.getResourceId();
        
        // The installation date is the time the task runs, not the time it was scheduled.
        Date currentDate = new Date();
        
        // Setting the required values to the installation task DB bean
        ApplicationInstallationTaskEntity taskEntity = new ApplicationInstallationTaskEntity();
        taskEntity.setInstallationDate(currentDate);
        taskEntity.setTaskId(taskId);
        taskEntity.setUserId(userId);
        taskEntity.setApplicationFileName(fileName);
        taskEntity.setClientIP(clientIP);
        taskEntity.setInstallStatus(status);
        taskEntity.setInstallInfo(installInfo);
        
        // Each run adds one record; nothing here checks for an earlier record of the same
        // installation.
        applicationInstallationTaskDao.addTaskInfo(taskEntity);
    }
}
