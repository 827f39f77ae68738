package com.samsung.solution.app.usermgt.central.localapi.task;

import java.util.Date;

import net.xoaframework.ext.types.ILdapServerSettings;
import net.xoaframework.scheduler.RecurringIntervalEnum;
import net.xoaframework.scheduler.TaskManagerException;

/**
 * Scheduled import interface.
 */
public interface IUserScheduleManagement {
	
	/**
	 * Schedules an LDAP user import task.
	 * @param ldapServerId
	 * @param ldapServerSettings
	 * @param managedDomainResourceId
	 * @param name
	 * @param startDate
	 * @param recurringInterval
	 * @param search
	 * @throws TaskManagerException
	 */
	void scheduleLdapUserImport(Long ldapServerId, ILdapServerSettings ldapServerSettings,
			Long managedDomainResourceId, String name, Date startDate,
			RecurringIntervalEnum recurringInterval, String search)
			throws TaskManagerException;
	
	/**
	 * Identifies the kind of task this scheduler creates.
	 */
	String getTaskType();

}
