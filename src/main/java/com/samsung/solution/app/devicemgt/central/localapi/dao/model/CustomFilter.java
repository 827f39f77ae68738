package com.samsung.solution.app.devicemgt.central.localapi.dao.model;

import java.io.Serializable;
import java.util.Collection;
import java.util.LinkedHashSet;

import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ListingException;

/**
 * A device list filter a user saved for a managed domain: a name and a junction of criteria on
 * device properties.
 */
public class CustomFilter implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long resourceId;
    private Long managedDomainResourceId;
    private String name;
    private String displayDescription;
    private CustomFilterJunction junction;

    /**
     * @return the restriction that selects the devices matching the filter; a restriction that
     *         matches every device when the filter has no criteria
     */
    public Object toListingServiceRestrictions(IRestrictionFactory rf) throws ListingException {
        // No junction, or a junction with no parts, gives null here.
        Object restriction = junction == null ? null : junction.toRestriction(rf);
        // Never returns null: an empty filter becomes "resourceId is not null", which every stored
        // device meets.
        return restriction != null ? restriction : rf.ne("resourceId", null);
    }

    /** @return the ids of the device properties the filter compares. */
    public Collection<String> getPropertyIds() {
        // A set so a property compared twice is listed once, in the order first met.
        Collection<String> propertyIds = new LinkedHashSet<String>();
        if (junction != null) {
            junction.collectPropertyIds(propertyIds);
        }
        return propertyIds;
    }

    public Long getResourceId() {
        return resourceId;
    }

    public void setResourceId(Long resourceId) {
        this.resourceId = resourceId;
    }

    public Long getManagedDomainResourceId() {
        return managedDomainResourceId;
    }

    public void setManagedDomainResourceId(Long managedDomainResourceId) {
        this.managedDomainResourceId = managedDomainResourceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayDescription() {
        return displayDescription;
    }

    public void setDisplayDescription(String displayDescription) {
        this.displayDescription = displayDescription;
    }

    public CustomFilterJunction getJunction() {
        return junction;
    }

    public void setJunction(CustomFilterJunction junction) {
        this.junction = junction;
    }
}
