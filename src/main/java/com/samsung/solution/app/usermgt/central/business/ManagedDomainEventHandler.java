/*
 * Keeps user-management data in step with managed domains: every listed domain is initialized when
 * the handler is registered as a service, and again whenever an added event arrives. A deleted
 * event removes the domain's local users, root groups and permissions. Events carry the domain
 * under the EventResourceKey property and are told apart by the ending of their topic. Failures
 * while initializing are logged rather than thrown, while a resource that is not a managed domain
 * raises an IllegalArgumentException.
 */
package com.samsung.solution.app.usermgt.central.business;

import com.samsung.solution.app.usermgt.central.localapi.IUserManagementService;
import com.samsung.solution.app.usermgt.central.localapi.model.UserGroupNodeInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.xoaframework.ext.aa.IXoaUserDetails;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.manageddomain.IManagedDomain;

import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;
import org.osgi.service.log.LogService;

/**
 * Managed domain event handler implementation. Launched each time when managed domain changes
 * Used to initialize each managed domain 
 *
 */
public class ManagedDomainEventHandler implements EventHandler {

    private final LogService logService;
    private final IUserManagementService userManagementService;
    private final IListingManagerService listingManagerService;

    /**
     * Creates handler
     * @param userManagementService user management service
     * @param logService logging service
     * @param listingManagerService listing manager service
     */
    public ManagedDomainEventHandler(final IUserManagementService userManagementService, final LogService logService,
            IListingManagerService listingManagerService) {
        this.userManagementService = userManagementService;
        this.logService = logService;
        this.listingManagerService = listingManagerService;
        this.logService.log(LogService.LOG_DEBUG, "ManagedDomainEventHandler()");
    }

    @Override
    public void handleEvent(final Event event) {
        logService.log(LogService.LOG_DEBUG, "ManagedDomainEventHandler.handleEvent()");
        final Object resource = event.getProperty("EventResourceKey");

        if (resource instanceof IManagedDomain) {
            Long mdId = ((IManagedDomain)resource).getResourceId();

            // Topics are matched by suffix only, so any topic ending in ADDED, DELETED or UPDATED
            // takes that branch; UPDATED only logs.
            if (event.getTopic().endsWith("ADDED")) {
                logService.log(LogService.LOG_DEBUG, "Managed domain added event received");
                try {
                    logService.log(LogService.LOG_DEBUG, "Initializing managed domain:" + mdId);
                    initializeManagedDomain(mdId);
                }
                catch(Exception ex) {
                    logService.log(LogService.LOG_ERROR, "Couldn't initialize manage domain on event", ex);
                }
                    
            } else if (event.getTopic().endsWith("DELETED")) {

                // Unlike the added branch, exceptions here are not caught and propagate out of
                // handleEvent.
                deleteAllUsersAndGroups(mdId);
                logService.log(LogService.LOG_DEBUG, "Managed domain removed event received");

            } else if (event.getTopic().endsWith("UPDATED")) {
                logService.log(LogService.LOG_DEBUG, "Managed domain updated event received");
            } else {
                logService.log(LogService.LOG_DEBUG, "Unknown event sent by Managed Domain module: " + event.toString());
            }

            
        } else {
            // A missing property is rejected too, since null is not an instance of IManagedDomain.
            throw new IllegalArgumentException("Wrong event sent by Managed Domain module: " + event.toString());
        }
    }

    private void deleteAllUsersAndGroups(Long mdId) {
        // User ids are collected into one list and deleted in a single call.
        List<? extends IXoaUserDetails> users = userManagementService.listLocalUsers(mdId);
        List<Number> ids = new ArrayList<Number>(users.size());
        for(IXoaUserDetails user : users) {
            ids.add(user.getResourceId());
        }
        userManagementService.deleteUsers(ids);

        // Only root group nodes are listed here; each is deleted by its id.
        List<UserGroupNodeInfo> groups = userManagementService.getRootGroupNodes(mdId);
        for(UserGroupNodeInfo group : groups) {
            userManagementService.deleteGroup(group.getId());
        }
        // Permissions are removed last, after the domain's users and groups.
        userManagementService.removeManagedDomainPermissions(mdId);
    }
    
    /**
     * One initialisation at a time, the domain-added event's and the start's pass (createDefaultGroups): two at once
     * both add the Administrator role, and the one refused may be the one that read the first-run administrator's
     * file, which is then lost.
     */
    private synchronized void initializeManagedDomain(Long mdId) {
        userManagementService.initializeManagedDomain(mdId);
    }

    private void createDefaultGroups() throws Exception {
        IListingService<IManagedDomain> listingService = listingManagerService.getService(IManagedDomain.class.getName(), 300000); 

        // A null listing service or iterator is reported as an exception, which serviceRegistered
        // logs.
        if(listingService != null) {
            Iterator<IManagedDomain> mdIterator = listingService.getIterator();

            if(mdIterator != null) {
                logService.log(LogService.LOG_DEBUG,"ManagedDomainEventHandler: Initializing managed domains");
                while(mdIterator.hasNext()) {
                    IManagedDomain managedDomain = mdIterator.next();
                    Long mdId = managedDomain.getResourceId();
                    logService.log(LogService.LOG_DEBUG,"ManagedDomainEventHandler: Initializing managed domain:" + mdId);
                    // An exception from one domain stops the pass, so the remaining domains in the
                    // iterator are not initialized.
                    initializeManagedDomain(mdId);
                }
            } else {
                logService.log(LogService.LOG_ERROR,"Couldn't get managed domain list");
                throw new RuntimeException("Couldn't get managed domain list");
            }
        }
        else {
            throw new RuntimeException("Couldn't find managed domain listing service");
        }
    }

    /**
     * Runs the startup pass over all existing domains; neither argument is used.
     */
    public void serviceRegistered(EventHandler service, Map<String,String> serviceProperties) {
        try {
            createDefaultGroups();
        }        
        catch(Exception ex){
            logService.log(LogService.LOG_ERROR, "Couldn't initialize manage domain on serviceRegistered handler", ex);
        }
    }
}
