package com.samsung.solution.xoah.spireq.central.business.listing;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.listing.IListingService;

/*
 * This class decorates an anchor resource with extensions from other sources, so completes the resource object
 *
 *      anchor
 *             ext. 1
 *             ext. 2
 * resource
 *             ext. n
 *
 * All the resources must have no duplicated properties, because the properties are stored in a Map (key : property Id -> value : related resource).
 */
public class DecoratedResource implements IResource {

    //**************************************************** attributes **************************************************//

    private IResource anchorResource;
    /**
     * A property id maps to the last resource added for it, so with duplicates a later extension
     * overwrites an earlier one.
     */
    private Collection<IProperty<?>> propertyIds;
    private Map<String, IResource> propertyIdsMap;
    private Long resourceId;

    //****************************************************** logic *****************************************************//

    DecoratedResource(Long resourceId) {
        this.resourceId = resourceId;
        this.propertyIds = new HashSet<>();
        this.propertyIdsMap = new HashMap<>();
    }

    DecoratedResource(IResource anchorResource, Long resourceId) {
        this(resourceId);

        if (anchorResource == null) {
            throw new IllegalArgumentException("ExtendedResource(constructor): primary resource may not be null.");
        }

        this.anchorResource = anchorResource;

        // The anchor's property ids are copied into this set and the anchor is registered in the
        // map, so the anchor answers for its own properties.
        this.propertyIds.addAll(this.anchorResource.getPropertyIds());

        addPropertyIds(anchorResource);
    }

    /**
     * Copy constructor. It throws NullPointerException when the source has no anchor, because the
     * id is read from that anchor.
     */
    DecoratedResource(DecoratedResource resource) {
        this.anchorResource = resource.getAnchorResource();
        this.propertyIds = new HashSet<>();
        this.propertyIds.addAll(resource.getPropertyIds());
        this.propertyIdsMap = new HashMap<>();
        addPropertyIds(resource);
        this.resourceId = resource.getAnchorResource().getResourceId();
    }

    private void addPropertyIds(IResource resource) {
        for (IProperty<?> id : resource.getPropertyIds()) {
            this.propertyIdsMap.put(id.getId(), resource);
        }
    }

    /**
     * The primary service's resource becomes the anchor, replacing any earlier one, and is also
     * registered as an extension.
     */
    void merge(IListingService<IResource> ls, IResource r) {
        if (ls.isPrimary()) {
            this.anchorResource = r;
        }

        addExtendedResource(r);
    }

    void merge(List<IResource> resultList) {
        for (IResource r : resultList) {
            addExtendedResource(r);
        }
    }

    void addExtendedResource(IResource r) {
        this.propertyIds.addAll(r.getPropertyIds());
        addPropertyIds(r);
    }

    IResource getAnchorResource() {
        return anchorResource;
    }

    @Override
    public Collection<IProperty<?>> getPropertyIds() {
        return this.propertyIds;
    }

    @Override
    public <T> T getPropertyValue(IProperty<T> propertyId) {
        // Lookup order: the resource that registered the property, then the anchor when the first
        // gives null or nothing is registered.
        T value = null;
        IResource resource = this.propertyIdsMap.get(propertyId.getId());
        if (resource != null) {
            value = resource.getPropertyValue(propertyId);
        }

        if (value == null && this.anchorResource != null) {
            value = this.anchorResource.getPropertyValue(propertyId);
        }

        return value;
    }

    @Override
    public Long getResourceId() {
        return this.resourceId;
    }

    /**
     * Returns with the resource class name of the anchor resource.
     * Anchor is a single resource, not a list.
     */
    @Override
    public String getResourceClassName() {
        // Throws NullPointerException if no anchor has been set, as with the two getters below.
        return this.anchorResource.getResourceClassName();
    }

    /**
     * Returns with the managed domain resource id of the anchor resource.
     * Anchor is a single resource, not a list.
     */
    @Override
    public Long getManagedDomainResourceId() {
        return this.anchorResource.getManagedDomainResourceId();
    }

    /**
     * Returns with the user resource id of the anchor resource.
     * Anchor is a single resource, not a list.
     */
    @Override
    public Long getUserResourceId() {
        return this.anchorResource.getUserResourceId();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(" (DecoratedResource) resourceId: " + this.getResourceId());
        return builder.toString();
    }
}
