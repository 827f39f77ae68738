/*
 * Schedules recurring LDAP user imports through the task scheduler. It packs the server id, server
 * settings, managed-domain id and search text, along with the factory's provider and factory ids,
 * into task properties. It then builds a scheduled-task description owned by the calling user,
 * sets its timing and hands it to the scheduler. getTaskType reports the same task type stamped on
 * every task created here.
 */
package com.samsung.solution.app.usermgt.central.business.task;

import com.samsung.solution.app.usermgt.central.business.ldap.task.LdapSynchronizationTaskFactory;
import com.samsung.solution.app.usermgt.central.business.ldap.task.LdapSynchronizationTaskProperties;
import com.samsung.solution.app.usermgt.central.localapi.task.IUserScheduleManagement;

import java.util.Date;

import net.xoaframework.ext.types.ILdapServerSettings;
import net.xoaframework.scheduler.IScheduledTaskInfo;
import net.xoaframework.scheduler.ITaskSchedulerService;
import net.xoaframework.scheduler.RecurringIntervalEnum;
import net.xoaframework.scheduler.TaskManagerException;
import net.xoaframework.solutionplatform.aa.SecurityUtils;

import org.osgi.service.log.LogService;

public class UserScheduleManagementImpl implements IUserScheduleManagement {
    
    // -- Attributes ---------------------------------------------------------------------------------------------------
    
    private final ITaskSchedulerService taskSchedulerService;
    /**
     * Supplies the application, provider and factory ids that are written into each scheduled
     * task.
     */
    private final LdapSynchronizationTaskFactory taskFactorySpiService;
    
    // -- Constructors -------------------------------------------------------------------------------------------------
    
    public UserScheduleManagementImpl(ITaskSchedulerService taskSchedulerService, 
            LdapSynchronizationTaskFactory taskFactorySpiService, LogService logService) {
        super();
        
        this.taskSchedulerService = taskSchedulerService;
        this.taskFactorySpiService = taskFactorySpiService;
    }
    
    // -- IUserScheduleManagement Implementation -----------------------------------------------------------------------
    
    @Override
    public void scheduleLdapUserImport(Long ldapServerId,
            ILdapServerSettings ldapServerSettings, Long mdId, String taskName, // NOPMD taskname can never be null. If null, we set to default.
            Date startDate, RecurringIntervalEnum interval, String search) throws TaskManagerException {
        // A null name is replaced by one generated by the factory, so the scheduler always
        // receives a name.
        if (taskName == null) {
            taskName = LdapSynchronizationTaskFactory.createTaskName();
        }
        LdapSynchronizationTaskProperties taskProperties = new LdapSynchronizationTaskProperties(
                taskFactorySpiService.getProviderId(), taskFactorySpiService.getId(), ldapServerId, ldapServerSettings, mdId, search);      
        // The properties reach the scheduler only in their binary form, and every task created
        // here carries the RescheduleIfActive recurring rule.
        IScheduledTaskInfo taskInfo = taskSchedulerService.instanceScheduledTaskInfo(
                taskFactorySpiService.getApplicationId(), 
                taskName, 
                LdapSynchronizationTaskFactory.getTaskType(), 
                taskFactorySpiService.getProviderId(), 
                taskFactorySpiService.getId(), 
                taskProperties.getBinaryValue(), 
                SecurityUtils.getUserId(), 
                IScheduledTaskInfo.ScheduledTaskRecurringRuleEnum.RescheduleIfActive);
        // Start time and interval are set on the returned description before schedule is called,
        // because schedule receives that object. A TaskManagerException from the scheduler
        // propagates to the caller.
        taskInfo.setStartTime(startDate);
        taskInfo.setRecurringInterval(interval);
        taskSchedulerService.schedule(taskInfo);        
    }
    
    @Override
    public String getTaskType() {
        return LdapSynchronizationTaskFactory.getTaskType();
    }


}
