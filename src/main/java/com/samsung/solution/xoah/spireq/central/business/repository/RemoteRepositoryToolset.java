/*
 * Gathers the requesters a site uses to send repository entry, upload, repository delete and entry
 * delete requests, together with the instance settings and listing services, and hands them out
 * through getters. It also decides where repositories live: isRepositoryLocal checks the current
 * instance's role, and getDefaultInstance queries the instance listing for an instance that holds
 * them. Both treat the CrossMd and Standalone roles as the holders. Every field is set once in the
 * constructor and never reassigned.
 */
package com.samsung.solution.xoah.spireq.central.business.repository;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.IManagedDomainReady;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.Instance;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.InstanceProperties;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.InstanceSettingsService;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messagecode.MessageCodeIdException;
import com.samsung.solutions.xoah.spireq.central.localapi.repository.IRemoteRepositoryToolset;
import com.samsung.solutions.xoah.spireq.central.localapi.repository.RepDeleteRequest;
import com.samsung.solutions.xoah.spireq.central.localapi.repository.RepDeleteResponse;
import com.samsung.solutions.xoah.spireq.central.localapi.repository.RepEntryDeleteRequest;
import com.samsung.solutions.xoah.spireq.central.localapi.repository.RepEntryDeleteResponse;
import com.samsung.solutions.xoah.spireq.central.localapi.repository.RepEntryRequest;
import com.samsung.solutions.xoah.spireq.central.localapi.repository.RepEntryResponse;
import com.samsung.solutions.xoah.spireq.central.localapi.repository.RepEntryUploadRequest;
import com.samsung.solutions.xoah.spireq.central.localapi.repository.RepEntryUploadResponse;

import java.util.ArrayList;
import java.util.List;

import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ListingException;
import net.xoaframework.xoacommunication.IRequester;

import org.apache.log4j.Logger;

public class RemoteRepositoryToolset implements IRemoteRepositoryToolset {
    private static final Logger LOGGER = Logger.getLogger(RemoteRepositoryToolset.class);

    private final IManagedDomainReady managedDomainReady;
    private final IRequester<RepEntryRequest, RepEntryResponse> requester;
    private final IRequester<RepEntryUploadRequest, RepEntryUploadResponse> uploadRequester;
    private final IRequester<RepDeleteRequest, RepDeleteResponse> repDeleteRequester;
    private final IRequester<RepEntryDeleteRequest, RepEntryDeleteResponse> deleteRepEntryRequester;
    private final InstanceSettingsService instanceSettingsService;
    private final IListingManagerService listingManagerService;

    /**
     * Stores the collaborators as given and logs the current instance at info level, so the
     * startup instance appears in the log.
     */
    public RemoteRepositoryToolset(IRequester<RepEntryRequest, RepEntryResponse> requester,
                                   IRequester<RepEntryUploadRequest, RepEntryUploadResponse> uploadRequester,
                                   IRequester<RepDeleteRequest, RepDeleteResponse> repDeleteRequester,
                                   IRequester<RepEntryDeleteRequest, RepEntryDeleteResponse> deleteRepEntryRequester,
                                   InstanceSettingsService instanceSettingsService,
                                   IListingManagerService listingManagerService,
                                   IManagedDomainReady managedDomainReady) {
        this.requester = requester;
        this.uploadRequester = uploadRequester;
        this.repDeleteRequester = repDeleteRequester;
        this.deleteRepEntryRequester = deleteRepEntryRequester;
        this.instanceSettingsService = instanceSettingsService;
        this.listingManagerService = listingManagerService;
        this.managedDomainReady = managedDomainReady;
        Instance instance = instanceSettingsService.getInstance();
        // The level check skips building the message string from the instance when info logging is
        // off.
        if (LOGGER.isInfoEnabled()) {
            LOGGER.info("Current Instance info: "+instance);
        }
    }

    /**
     * Requester for entry requests; the getters below expose the upload, repository delete and
     * entry delete requesters in the same way.
     */
    public IRequester<RepEntryRequest, RepEntryResponse> getRequester() {
        return requester;
    }

    public IRequester<RepEntryUploadRequest, RepEntryUploadResponse> getUploadRequester() {
        return uploadRequester;
    }

    public IRequester<RepDeleteRequest, RepDeleteResponse> getDeleteRepRequester() {
        return repDeleteRequester;
    }

    public IRequester<RepEntryDeleteRequest, RepEntryDeleteResponse> getDeleteRepEntryRequester() {
        return deleteRepEntryRequester;
    }

    public InstanceSettingsService getInstanceSettingsService() {
        return instanceSettingsService;
    }

    public IListingManagerService getListingManagerService() {
        return listingManagerService;
    }

    /**
     * The instance is read again on every call rather than cached, and
     * managedDomainReady.isReady() is called before each read.
     */
    public boolean isRepositoryLocal() {
        managedDomainReady.isReady();
        Instance instance = instanceSettingsService.getInstance();
        // the repository is local on CrossMd and Standalone instances
        return (instance.getRole().equals(Instance.Role.CrossMd)
                 || instance.getRole().equals(Instance.Role.Standalone));
    }

    /**
     * Returns the first instance whose role is CrossMd or Standalone, the same roles for which
     * isRepositoryLocal answers true. When several instances match, the one returned depends on
     * the order the listing service gives.
     */
    public Instance getDefaultInstance() {
        managedDomainReady.isReady();
        IListingService<Instance> service =
                listingManagerService.getService(Instance.class.getName());

        // The only criterion is an OR of two equality restrictions on the role property, so an
        // instance matches when its role equals either value.
        List<Object> criteria = new ArrayList<Object>();
        IRestrictionFactory restrictionFactory = service.getRestrictionFactory();
        try {
            criteria.add(restrictionFactory.or(
                    restrictionFactory.eq(InstanceProperties.ROLE.getId(), Instance.Role.CrossMd),
                    restrictionFactory.eq(InstanceProperties.ROLE.getId(), Instance.Role.Standalone)));
            // The range from 0 to Integer.MAX_VALUE keeps the range from cutting off any matching
            // instance.
            IQueryFilter queryFilter = service.instanceQueryFilter(0, Integer.MAX_VALUE, null, criteria);
            List<Instance> listing = service.getListing(queryFilter);
            // A null or empty result means no instance holds the repositories, and it is reported
            // as an exception instead of returning null.
            if (listing == null || listing.isEmpty()) {
                throw new MessageCodeIdException("unithru.internal.unknown.exception");
            }
            return listing.get(0);
        } catch (ListingException e) {
            throw MessageCodeIdException.wrapIfNeeded(e);
        }
    }
}
