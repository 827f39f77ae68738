package com.samsung.solution.app.devicemgt.central.localapi.dao.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ListingException;

/**
 * The criteria of a custom device list filter joined by "and" or by "or"; a junction may hold
 * further junctions.
 */
public class CustomFilterJunction implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long resourceId;
    /** true: a device must match one of the parts; false: all of them. */
    private boolean disjunction;
    /**
     * Both lists start empty, so a new junction gives a null restriction.
     */
    private List<CustomFilterCriterion> criteria = new ArrayList<CustomFilterCriterion>();
    private List<CustomFilterJunction> junctions = new ArrayList<CustomFilterJunction>();

    /** @return the combined restriction, or null when the junction has no parts. */
    public Object toRestriction(IRestrictionFactory rf) throws ListingException {
        Object result = null;
        List<Object> parts = new ArrayList<Object>();
        for (CustomFilterCriterion criterion : criteria) {
            // Criteria always add their restriction; only nested junctions that come out empty are
            // left out below.
            parts.add(criterion.toRestriction(rf));
        }
        for (CustomFilterJunction junction : junctions) {
            Object part = junction.toRestriction(rf);
            if (part != null) {
                parts.add(part);
            }
        }
        // Folded left with criteria first, then nested junctions: parts a, b, c in an "and"
        // junction give and(and(a, b), c); a single part is returned unwrapped.
        for (Object part : parts) {
            if (result == null) {
                result = part;
            } else {
                result = disjunction ? rf.or(result, part) : rf.and(result, part);
            }
        }
        return result;
    }

    /** Adds the ids of the properties compared here and in the nested junctions. */
    void collectPropertyIds(Collection<String> propertyIds) {
        // Adds ids as the criteria hold them; duplicates are left to the collection passed in.
        for (CustomFilterCriterion criterion : criteria) {
            propertyIds.add(criterion.getPropertyId());
        }
        for (CustomFilterJunction junction : junctions) {
            junction.collectPropertyIds(propertyIds);
        }
    }

    public Long getResourceId() {
        return resourceId;
    }

    public void setResourceId(Long resourceId) {
        this.resourceId = resourceId;
    }

    public boolean isDisjunction() {
        return disjunction;
    }

    public void setDisjunction(boolean disjunction) {
        this.disjunction = disjunction;
    }

    public List<CustomFilterCriterion> getCriteria() {
        return criteria;
    }

    public void setCriteria(List<CustomFilterCriterion> criteria) {
        this.criteria = criteria;
    }

    public List<CustomFilterJunction> getJunctions() {
        return junctions;
    }

    public void setJunctions(List<CustomFilterJunction> junctions) {
        this.junctions = junctions;
    }
}
