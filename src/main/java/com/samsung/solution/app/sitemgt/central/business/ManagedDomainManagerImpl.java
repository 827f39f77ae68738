/*
 * Manages managed domains inside Spring transactions. Each changing method validates input, writes
 * through the managed-domain or site-manager DAO, then hands OSGi events to a
 * TransactionalEventAdmin wrapper's after-commit methods. Adding, deleting and changing a domain's
 * instance also emit an mdassigned event carrying the domain id, its instance id and the local
 * instance id. Assignment changes reload the domain after the DAO call, and the UPDATED event is
 * built from that reload. Adds are capped by a fixed domain count, and names and descriptions by
 * fixed lengths.
 */
package com.samsung.solution.app.sitemgt.central.business;

import com.samsung.solution.app.sitemgt.central.localapi.mdmanagement.IManagedDomainManager;
import com.samsung.solution.app.sitemgt.central.localapi.mdmanagement.ManagedDomain;
import com.samsung.solution.app.sitemgt.central.localapi.mdmanagement.dao.IManagedDomainDao;
import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.SiteManager;
import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.dao.ISiteManagerDao;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.InstanceSettingsService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.List;

import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.solutionplatform.messagecode.utils.MessageCodeHelper;
import net.xoaframework.solutionplatform.transaction.exception.OnCostraintViolation;
import net.xoaframework.solutionplatform.transaction.utils.TransactionalEventAdmin;

import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Transactional;

public class ManagedDomainManagerImpl implements IManagedDomainManager {

    /**
     * Service id placed into every event this class builds.
     */
    private static final String MANAGED_DOMAIN = "ManagedDomain";
    /**
     * Adds are rejected once the stored count reaches this value, so addManagedDomain never takes
     * the total past 100.
     */
    public static final int MAX_MANAGED_DOMAIN_COUNT = 100;
    private static final int MAX_NAME_LENGTH = 255;
    /**
     * 2048, compared against String.length().
     */
    private static final int MAX_DESCRIPTION_LENGTH = 2*1024;

    private final IManagedDomainDao managedDomainDao;
    private final ISiteManagerDao siteManagerDao;
    private final InstanceSettingsService instanceSettingsService;
    private final TransactionalEventAdmin eventAdmin;
    private final IMessageCodeManagerService messageCodeManagerService;
    private final LogService logService;

    public ManagedDomainManagerImpl(final IManagedDomainDao managedDomainDao,
                                    final EventAdmin eventAdmin,
                                    final ISiteManagerDao siteManagerDao,
                                    final IMessageCodeManagerService messageCodeManagerService,
                                    final InstanceSettingsService instanceSettingsService,
                                    final LogService logService) {
        this.managedDomainDao = managedDomainDao;
        this.siteManagerDao = siteManagerDao;
        this.messageCodeManagerService = messageCodeManagerService;
        this.instanceSettingsService = instanceSettingsService;
        // The raw EventAdmin is kept only inside this wrapper, and every event in this class goes
        // through the wrapper's after-commit methods.
        this.eventAdmin = new TransactionalEventAdmin(eventAdmin);
        this.logService = logService;
    }

    @Override
    @Transactional
    @OnCostraintViolation(messageCode = "sitemanagement.common.error.manageddomain.exists")
    public void addManagedDomain(final ManagedDomain managedDomain) {
        // Validation runs before the count check and the insert, so a bad name or description
        // fails before any DAO write.
        checkManagedDomainData(managedDomain);
        checkIfMaximumManagedDomainCountReached();

        managedDomainDao.addManagedDomain(managedDomain);
        // Both the ADDED event and the mdassigned event are handed to the after-commit send, in
        // this order.
        eventAdmin.sendEventAfterCommit(managedDomain.toEvent("net/xoaframework/manageddomain/ADDED", "Samsung.UniThru", MANAGED_DOMAIN));
        eventAdmin.sendEventAfterCommit(instanceMdClusterEvent(managedDomain.getResourceId(), managedDomain.getInstanceId()));
    }

    /**
     * Builds the mdassigned event. SourceInstance is the local instance from the settings service,
     * while instanceId is the domain's own instance. Hashtable rejects null values, so a null mdId
     * or instanceId throws NullPointerException here.
     */
    private Event instanceMdClusterEvent(Long mdId, String instanceId) {
        Dictionary<String,Object> props = new Hashtable<>();
        props.put("MdId", mdId);
        props.put("instanceId", instanceId);
        props.put("providerId", "Samsung.UniThru");
        props.put("serviceId", MANAGED_DOMAIN);
        props.put("com.samsung.solutions.cluster.events.SourceInstance", instanceSettingsService.getInstance().getInstanceId());
        return new Event("net/xoaframework/instance/mdassigned", props);
    }

    @Transactional
    public void deleteManagedDomainById(long managedDomainId) {
        // Loaded with false as the second flag, as in updateManagedDomain, whereas the assignment
        // methods pass true.
        final ManagedDomain managedDomain = managedDomainDao.getManagedDomainById(managedDomainId, false);

        // A missing id and the default domain are both refused with the same exception.
        if (managedDomain == null || managedDomain.isDefaultDomain()) {
            throw new IllegalArgumentException("It is not possible to delete Default Managed Domain");
        }

        // Membership is emptied before the delete, so the domain is detached from its site
        // managers first.
        managedDomain.setSiteManagers(Collections.<SiteManager> emptySet());

        managedDomainDao.deleteManagedDomain(managedDomain);
        eventAdmin.sendEventAfterCommit(managedDomain.toEvent("net/xoaframework/manageddomain/DELETED", "Samsung.UniThru", MANAGED_DOMAIN));
        // The mdassigned event is sent for deletes too, with the id argument and the domain's last
        // instance id.
        eventAdmin.sendEventAfterCommit(instanceMdClusterEvent(managedDomainId, managedDomain.getInstanceId()));
    }


    @Override
    @Transactional
    public void assignSiteManger(final Long managedDomainId, final SiteManager siteManager) {
        // The assignment is written first and the domain reloaded, so the UPDATED event is built
        // from the stored state. A null reload only logs an error.
        managedDomainDao.assignManagedDomain(managedDomainId, siteManager);
        final ManagedDomain managedDomain = managedDomainDao.getManagedDomainById(managedDomainId, true);
        sendManagedDomainUpdatedEvent(managedDomain);
    }

    @Transactional
    public void assignSiteMangers(final Long managedDomainId, final Long[] siteManagerIds) {
        final List<SiteManager> siteManagerList = new ArrayList<>();

        // The ids are resolved one by one, and their order is kept in the list passed to the DAO.
        for (final Long id : siteManagerIds) {
            siteManagerList.add(siteManagerDao.getSiteManagerById(id, true));
        }

        managedDomainDao.assignManagedDomain(managedDomainId, siteManagerList);

        final ManagedDomain managedDomain = managedDomainDao.getManagedDomainById(managedDomainId, true);
        sendManagedDomainUpdatedEvent(managedDomain);
    }

    @Transactional
    public void unassignSiteManger(final long managedDomainId, final long siteManagerId) {
        // The site manager is resolved by id before the unassign, and the domain is reloaded
        // afterwards for the UPDATED event.
        final SiteManager siteManager = siteManagerDao.getSiteManagerById(siteManagerId, true);
        managedDomainDao.unassignManagedDomain(managedDomainId, siteManager);

        final ManagedDomain managedDomain = managedDomainDao.getManagedDomainById(managedDomainId, true);
        sendManagedDomainUpdatedEvent(managedDomain);
    }


    @Override
    @Transactional
    @OnCostraintViolation(messageCode = "sitemanagement.common.error.manageddomain.exists")
    public void updateManagedDomain(final ManagedDomain newManagedDomain) {
        checkManagedDomainData(newManagedDomain);

        // The stored entity is changed in place; the argument is not saved. With no match, an
        // error is logged and no event is sent.
        final ManagedDomain managedDomain = managedDomainDao.getManagedDomainById(newManagedDomain.getResourceId(), false);

        if (managedDomain == null) {
            logService.log(LogService.LOG_ERROR, "updateManagedDomain: managed domain is null");
            return;
        }

        // The default domain keeps its name; only its description and, when unset, its instance id
        // can change.
        if(!managedDomain.isDefaultDomain()){
            managedDomain.setName(newManagedDomain.getName());
        }

        managedDomain.setDescription(newManagedDomain.getDescription());

        // The instance id is replaced when none is stored yet, or, for a non-default domain, when
        // a different non-null id is given. For example, a non-default domain stored with A and
        // updated with B switches to B. The default domain stored with A keeps A. A stored null is
        // replaced even by null.
        if (managedDomain.getInstanceId() == null
                || (!managedDomain.isDefaultDomain() && newManagedDomain.getInstanceId() != null
                && !newManagedDomain.getInstanceId().equals(managedDomain.getInstanceId()))) {
            managedDomain.setInstanceId(newManagedDomain.getInstanceId());

            Dictionary<String, Object> props = new Hashtable<>();
            // These two events use postEventAfterCommit, unlike the send calls elsewhere, and
            // INSTANCE_CHANGED carries an empty extra property set.
            eventAdmin.postEventAfterCommit(managedDomain.toEvent(
                    "net/xoaframework/manageddomain/INSTANCE_CHANGED", "Samsung.UniThru", MANAGED_DOMAIN,
                    props));
            eventAdmin.postEventAfterCommit(instanceMdClusterEvent(managedDomain.getManagedDomainResourceId(), managedDomain.getInstanceId()));
        }

        // Sent on every update that finds the domain, after any instance-change events, and the
        // cache is cleared last.
        sendManagedDomainUpdatedEvent(managedDomain);
        managedDomainDao.clearCache();
    }

    @Transactional
    public List<Long> getManagedDomainIdForSiteManager(final Long siteManagerId) {
        final SiteManager siteManager = siteManagerDao.getSiteManagerById(siteManagerId, true);

        final List<Long> result = new ArrayList<>();

        if (siteManager != null && siteManager.getManagedDomains() != null) {
            for (final ManagedDomain md : siteManager.getManagedDomains()) {
                result.add(md.getResourceId());
            }
        }

        return result;
    }

    /**
     * A null domain is logged instead of raising an exception, so a missed reload does not stop
     * the calling method.
     */
    private void sendManagedDomainUpdatedEvent(final ManagedDomain managedDomain) {
        if (managedDomain != null) {
            eventAdmin.sendEventAfterCommit(managedDomain.toEvent("net/xoaframework/manageddomain/UPDATED",
                    "Samsung.UniThru", MANAGED_DOMAIN));
        } else {
        	logService.log(LogService.LOG_ERROR, "Cannot send update event: managed domain not found");
        }
    }

    private void checkIfMaximumManagedDomainCountReached() {
        // With 99 domains stored an add passes; with 100 it throws the message-code exception.
        if (managedDomainDao.getExistingManagedDomainCount() >= MAX_MANAGED_DOMAIN_COUNT) {
            throw MessageCodeHelper.newErrorNormalException(messageCodeManagerService, "sitemanagement.maximum.md.count.reached");
        }
    }

    /**
     * The name must be 1 to 255 characters long and the description at most 2048. A name of
     * exactly 255 passes, since only greater lengths fail.
     */
    private void checkManagedDomainData(final ManagedDomain managedDomain) {
        if (managedDomain.getName().length() == 0) {
            throw new IllegalArgumentException("Managed Domain name can not be empty");
        }
        if (managedDomain.getName().length() > MAX_NAME_LENGTH) {
            throw new IllegalArgumentException("Managed Domain name length should be less then " + MAX_NAME_LENGTH);
        }
        if (managedDomain.getDescription().length() > MAX_DESCRIPTION_LENGTH) {
            throw new IllegalArgumentException("Managed Domain description length should be less then " + MAX_DESCRIPTION_LENGTH);
        }
    }

    @Override
    @Transactional
    public List<ManagedDomain> getManagedDomainList() {
        return managedDomainDao.getManagedDomainList();
    }

}
