/*
 * Reacts to OSGi events that carry LDAP server settings. When the event topic ends in a deletion
 * marker, it logs the removal and asks the user management service to clean up that server's
 * groups within its managed domain. Any other event is ignored.
 */
package com.samsung.solution.app.usermgt.central.business.ldap.eventhandler;

import com.samsung.solution.app.usermgt.central.localapi.IUserManagementService;

import net.xoaframework.ext.types.ILdapServerSettings;

import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;
import org.osgi.service.log.LogService;

public class LdapSettingsEventHandler implements EventHandler {

    private final LogService logService;
    private final IUserManagementService userManagementService;
        
    public LdapSettingsEventHandler(LogService logService, IUserManagementService userManagementService) {
        this.logService = logService;
        this.userManagementService = userManagementService;
    }
    
    @Override
    public void handleEvent(Event event) {
        Object resource = event.getProperty("EventResourceKey");

        // Events whose resource property is missing or is not LDAP server settings are dropped
        // here, so the cast below cannot fail.
        if(!(resource instanceof ILdapServerSettings)) {
            return;
        }
        
        if (event.getTopic().endsWith("DELETED")) {
            this.logService.log(LogService.LOG_ERROR, "ILdapServerSettings removed event received");
            ILdapServerSettings ldapServerSettings = (ILdapServerSettings) resource;
            this.userManagementService.cleanUpLdapGroupsForServer(ldapServerSettings.getManagedDomainResourceId(), ldapServerSettings.getResourceId());
        }
    }
}
