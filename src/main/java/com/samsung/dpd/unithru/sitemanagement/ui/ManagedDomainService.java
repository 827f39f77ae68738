/*
 * Serves managed-domain data to the UI and forwards edits to the managed-domain manager.
 * getRootManagedDomainNodes builds a fixed two-level tree: an All node under the root, then
 * Unassigned and Assigned nodes under All. These nodes are copied from static templates before
 * their names are localized. getManagedDomainList reads the domains through the listing service
 * sorted by name and turns each into a DTO, localizing only the default domain's name from this
 * bundle's resource file. Add, update and delete build ManagedDomain objects from DTOs or ids and
 * hand them to the manager.
 */
package com.samsung.dpd.unithru.sitemanagement.ui;

import com.samsung.dpd.unithru.sitemanagement.ui.api.IManagedDomainService;
import com.samsung.dpd.unithru.sitemanagement.ui.dto.LocalizationHelper;
import com.samsung.dpd.unithru.sitemanagement.ui.dto.ManagedDomainDTO;
import com.samsung.dpd.unithru.sitemanagement.ui.dto.ManagedDomainTreeNode;
import com.samsung.solution.app.sitemgt.central.localapi.mdmanagement.IManagedDomainManager;
import com.samsung.solution.app.sitemgt.central.localapi.mdmanagement.ManagedDomain;

import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.manageddomain.IManagedDomain;
import net.xoaframework.solutionplatform.utils.OsgiUtils;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

public class ManagedDomainService implements IManagedDomainService {

    /**
     * Key looked up in the bundle resource file for the default domain's display name; the
     * domain's stored name is the fallback.
     */
    private static final String DEFAULT_DOMAIN = "site.managers.default.domain";
    private static final String RESOURCE_FILE_PATH = "/META-INF/xoa/XOA";
    private final IListingManagerService listingManagerService;
    private final IManagedDomainManager managedDomainManager;
    /**
     * This service's own bundle, captured at construction and used to load the resource file when
     * localizing the default domain's name.
     */
    private final Bundle bundle;

    /**
     * Templates are never returned directly. getRootManagedDomainNodes copies them first, because
     * calling setName on a shared static instance would change the name seen by every later call.
     */
    private static final ManagedDomainTreeNode ALL_NODE = new ManagedDomainTreeNode(ManagedDomainTreeNode.ALL_NODE_ID, -1L, "site.managers.all",
            "All Site Managers", 1L, false);

    private static final ManagedDomainTreeNode UNASSIGNED_NODE = new ManagedDomainTreeNode(ManagedDomainTreeNode.UNASSIGNED_NODE_ID, ManagedDomainTreeNode.ALL_NODE_ID,
            "site.managers.unassigned", "Unassigned Site Managers", 0L, false);

    private static final ManagedDomainTreeNode ASSIGNED_NODE = new ManagedDomainTreeNode(ManagedDomainTreeNode.ASSIGNED_NODE_ID, ManagedDomainTreeNode.ALL_NODE_ID, "site.managers.assigned",
            "Assigned Site Managers", 1L, true);

    public ManagedDomainService(IManagedDomainManager managedDomainManager, IListingManagerService listingManagerService,
            BundleContext bundleContext) throws Exception {

        this.managedDomainManager = managedDomainManager;
        this.listingManagerService = listingManagerService;
        bundle = bundleContext.getBundle();
    }

    @Override
    public List<ManagedDomainTreeNode> getRootManagedDomainNodes(long parentId) {
        List<ManagedDomainTreeNode> nodes = new ArrayList<>();
        // Only ROOT_NODE_ID and ALL_NODE_ID have children. Any other parent id, including the
        // Unassigned or Assigned node ids, yields an empty list.
        if (parentId == ManagedDomainTreeNode.ROOT_NODE_ID) {
            ManagedDomainTreeNode allNode = new ManagedDomainTreeNode(ALL_NODE);
            // The copy's name is still the template's key, for example site.managers.all, which is
            // passed to LocalizationHelper and replaced by its result.
            allNode.setName(LocalizationHelper.getLocalizedString(allNode.getName()));
            nodes.add(allNode);
        } else if (parentId == ManagedDomainTreeNode.ALL_NODE_ID) {
            ManagedDomainTreeNode unassignedNode = new ManagedDomainTreeNode(UNASSIGNED_NODE);
            unassignedNode.setName(LocalizationHelper.getLocalizedString(unassignedNode.getName()));

            ManagedDomainTreeNode assignedNode = new ManagedDomainTreeNode(ASSIGNED_NODE);
            assignedNode.setName(LocalizationHelper.getLocalizedString(assignedNode.getName()));

            // Unassigned is added before Assigned, which fixes their order in the returned list.
            nodes.add(unassignedNode);
            nodes.add(assignedNode);
        }
        return nodes;
    }

    @Override
    public List<ManagedDomainDTO> getManagedDomainList() throws Exception {
        final IListingService<IManagedDomain> listingService = listingManagerService
                .getService(IManagedDomain.class.getName());
        final List<ListingOrder> listingOrder = new ArrayList<>();
        listingOrder.add(new ListingOrder(IManagedDomain.IManagedDomainPropertyIds.Name.getId(), true));
        // Offset 0, limit -1 and no criteria, ordered ascending by domain name.
        final IQueryFilter queryFilter = listingService.instanceQueryFilter(0, -1, listingOrder, null);
        // Listing failures are not caught here and reach the caller through the method's throws
        // clause.
        final List<IManagedDomain> list = listingService.getListing(queryFilter);
        final List<ManagedDomainDTO> resultList = new ArrayList<>();

        for (final IManagedDomain managedDomain : list) {
            final ManagedDomainDTO dto = this.toDto(managedDomain);
            resultList.add(dto);
        }

        return resultList;
    }

    private ManagedDomainDTO toDto(IManagedDomain managedDomain) {
        final ManagedDomainDTO dto = new ManagedDomainDTO();
        dto.setId(managedDomain.getResourceId());
        // The cast requires every listed IManagedDomain to be a ManagedDomain; any other
        // implementation raises ClassCastException.
        ManagedDomain mDomain = (ManagedDomain) managedDomain;
        boolean defaultDomain = mDomain.isDefaultDomain();
        // Only the default domain gets a localized name; every other domain keeps its stored name.
        if (defaultDomain) {
            dto.setName(getLocalizedMdName(managedDomain));
        } else {
            dto.setName(managedDomain.getName());
        }

        dto.setDescription(managedDomain.getDescription());
        dto.setInstanceId(mDomain.getInstanceId());
        dto.setDefaultDomain(defaultDomain);
        return dto;
    }

    private String getLocalizedMdName(IManagedDomain managedDomain) {
        // The resource bundle is reloaded on each call. If it is null or lacks the key, the stored
        // name is returned, so a missing translation never throws.
        ResourceBundle resourceBundle = OsgiUtils.loadResourceBundle(bundle, RESOURCE_FILE_PATH);
        if (resourceBundle == null) {
            return managedDomain.getName();
        }

        try {
            return resourceBundle.getString(DEFAULT_DOMAIN);
        } catch (MissingResourceException e) {
            return managedDomain.getName();
        }
    }

    @Override
    public void addManagedDomain(ManagedDomainDTO managedDomainDTO) throws Exception {
        // Only name, description and instance id are taken from the DTO; its id and default flag
        // are not passed to the manager.
        final ManagedDomain managedDomain = new ManagedDomain(managedDomainDTO.getName(), managedDomainDTO.getDescription());
        managedDomain.setInstanceId(managedDomainDTO.getInstanceId());
        this.managedDomainManager.addManagedDomain(managedDomain);
    }

    @Override
    public void updateManagedDomain(ManagedDomainDTO managedDomainDTO) throws Exception {
        final ManagedDomain newManagedDomain = new ManagedDomain(managedDomainDTO.getName(), managedDomainDTO.getDescription());
        // The DTO's id becomes the resource id, which tells the manager which domain the new
        // values belong to; the default flag is not copied.
        newManagedDomain.setResourceId(managedDomainDTO.getId());
        newManagedDomain.setInstanceId(managedDomainDTO.getInstanceId());
        this.managedDomainManager.updateManagedDomain(newManagedDomain);
    }

    @Override
    public void deleteManagedDomain(long id) throws Exception {
        this.managedDomainManager.deleteManagedDomainById(id);
    }

}
