/*
 * Scheduled task that synchronizes users from one LDAP server into a managed domain. Its
 * properties name the server by id and carry the search text and directory settings captured when
 * the task was created. At run time the server is loaded by that id, its connection details are
 * merged with the stored directory settings, and the user management service performs the
 * synchronization.
 */
package com.samsung.solution.app.usermgt.central.business.ldap.task;

import com.samsung.solution.app.usermgt.central.localapi.ILdapUserManagementService;
import com.samsung.solution.app.usermgt.central.localapi.IUserManagementService;

import net.xoaframework.ext.types.ILdapServerSettings;
import net.xoaframework.spi.scheduler.AbstractSpiTask;
import net.xoaframework.spi.types.ISerializableSpi;

import org.apache.commons.lang.NotImplementedException;
import org.osgi.service.event.EventAdmin;

public class LdapSynchronizationTask extends AbstractSpiTask {

	private final LdapSynchronizationTaskProperties properties;
	private final IUserManagementService userManagementService;
	private final ILdapUserManagementService ldapUserManagementService;

	/**
	 * Constructor
	 * 
	 * @param applicationId_p
	 * @param taskName_p
	 * @param taskType_p
	 * @param userId_p
	 * @param eventAdminService_p
	 * @param providerId_p
	 * @param serviceId_p
	 * @param taskFactoryProviderId_p
	 * @param taskFactoryServiceId_p
	 * @param properties
	 * @param userManagementService
	 * @param ldapUserManagementService
	 */
	public LdapSynchronizationTask(String applicationId_p, String taskName_p, String taskType_p,
			String userId_p, EventAdmin eventAdminService_p, String providerId_p, String serviceId_p,
			String taskFactoryProviderId_p, String taskFactoryServiceId_p,
			LdapSynchronizationTaskProperties properties, IUserManagementService userManagementService,
			ILdapUserManagementService ldapUserManagementService) {
		super(applicationId_p, taskName_p, taskType_p, userId_p, eventAdminService_p, providerId_p,
				serviceId_p, taskFactoryProviderId_p, taskFactoryServiceId_p);
		this.properties = properties;
		this.userManagementService = userManagementService;
		this.ldapUserManagementService = ldapUserManagementService;
	}

	@Override
	public ISerializableSpi getCallbackProperties() {
		// Returns the same properties object the task was built with, so the server id, domain id
		// and search text travel with the callback.
		return this.properties;
	}

	@Override
	public Long getUserResourceId() {
		throw new NotImplementedException();
	}

	@Override
	protected void runTask() {
	    // Connection, login and Kerberos settings come from this lookup. Base DNs, group settings,
	    // the custom filter and the id attribute come from the stored properties, as the merged
	    // settings' constructor shows.
	    ILdapServerSettings locadedLdapServer = this.ldapUserManagementService.getLdapServerById(this.properties.getLdapServerId());
	    LdapSynchronizationTaskLdapServer ldapServerSettings =  new LdapSynchronizationTaskLdapServer(this.properties, locadedLdapServer); 
		if (ldapServerSettings != null) {
			this.userManagementService.synchronizeLdapUsers(this.properties.getSearch(), ldapServerSettings, properties.getManagedDomainId());
		}
	}

}
