/*
 * Pairs a Hibernate Criterion with the property names it filters and a CriterionAlias that says
 * whether a join to device groups is needed. The static factories normalize the incoming property
 * name: null is rejected, the site manager host id maps to a nested path, and other names are
 * uncapitalized. They then build the restriction, rewrite group properties to "g.resourceId" and
 * choose the alias. and, or and not combine wrappers by merging their name lists and aliases.
 * processCriteria and processDetachedCriteria apply a mixed list of wrappers, plain Criterions and
 * join criteria to a query, creating the "g" alias on groups or allGroups before the first
 * restriction that needs it.
 */
package com.samsung.solution.app.devicemgt.central.dao.listing;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.listing.ListingException;
import net.xoaframework.solutionplatform.listing.IJoinCriteria;
import net.xoaframework.solutionplatform.listing.IlikeCastExpression;
import net.xoaframework.solutionplatform.listing.InExpressionEx;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

/**
 * Implementation of Advanced Listing Filtering/Sort API
 * 
 */
public class DeviceListingCriterion {
    /**
     * Each constant carries the name it is known by. of maps such a name back to its constant.
     */
    public enum CriterionAlias {
        DEVICE("device"), GROUP("deviceGroups"), GROUP_WITH_SUBGROUPS("allDeviceGroups");

        private final String alias;

        /**
         * Cached because values() returns a new array on each call. This field and aliases must be
         * declared above the static block, since static initializers run in textual order.
         */
        private static final CriterionAlias[] values = values();

        private static final HashMap<String, CriterionAlias> aliases = new HashMap<String, CriterionAlias>();

        CriterionAlias(String alias) {
            this.alias = alias;
        }

        public String getAlias() {
            return alias;
        }

        static {
            for (CriterionAlias value : values)
                aliases.put(value.alias, value);
        }

        /**
         * Any name other than "device", "deviceGroups" or "allDeviceGroups", null included, throws
         * IllegalArgumentException. Although it ignores the receiver, it is an instance method, so
         * it is called on a constant.
         */
        public CriterionAlias of(String aliasName) {
            final CriterionAlias aliasValue = aliases.get(aliasName);
            if (null == aliasValue) {
                throw new IllegalArgumentException("Failed to get alias for \"" + aliasName
                        + "\" alias name");
            }
            return aliasValue;
        }
    }

    private final Criterion criterion;
    private final CriterionAlias criterionAlias;
    private final Collection<String> propertyNames;

    private DeviceListingCriterion(Collection<String> propertyNames, Criterion criterion,
            CriterionAlias criterionAlias) {
        // The list is copied so that later changes to the caller's collection, such as the merged
        // list built in and or or, cannot change this object's names.
        this.propertyNames = new ArrayList<String>(propertyNames);
        this.criterion = criterion;
        this.criterionAlias = criterionAlias;
    }

    public static DeviceListingCriterion between(String propertyNameCandidate, Object lo, Object hi)
            throws ListingException {
        // Both bounds are required. A null bound is reported as a ListingException, not passed to
        // Hibernate.
        if (lo == null || hi == null) {
            throw new ListingException(null,
                    ListingException.ListingExceptionCode.InvalidCriterion, "The threshold is null");
        }

        String propertyName = processPropertyName(propertyNameCandidate);

        // Compared after normalization, so "DeviceIpAddress" also matches. The recorded name is
        // "sortableIpAddress", so filtersProperty("deviceIpAddress") is false for this result.
        if ("deviceIpAddress".equals(propertyName)) {
            // use sortable IP address here
            propertyName = "sortableIpAddress";
        }

        return new DeviceListingCriterion(Arrays.asList(propertyName), Restrictions
                .between(getPropertyNameWithAlias(propertyName), lo, hi), computeAlias(propertyName));
    }

    public static DeviceListingCriterion eq(String propertyNameCandidate, Object value)
            throws ListingException {
        String propertyName = processPropertyName(propertyNameCandidate);

        // A null value becomes an IS NULL test instead of an equality with null.
        if (value != null) {
            return new DeviceListingCriterion(Arrays.asList(propertyName),
                    Restrictions.eq(getPropertyNameWithAlias(propertyName), value),
                    computeAlias(propertyName));
        }

        return new DeviceListingCriterion(Arrays.asList(propertyName),
                Restrictions.isNull(getPropertyNameWithAlias(propertyName)),
                computeAlias(propertyName));
    }

    public static DeviceListingCriterion gt(String propertyNameCandidate, Object value)
            throws ListingException {
        if (value == null) {
            throw new ListingException(null,
                    ListingException.ListingExceptionCode.InvalidCriterion, "The value is null");
        }

        String propertyName = processPropertyName(propertyNameCandidate);

        return new DeviceListingCriterion(Arrays.asList(propertyName),
                Restrictions.gt(getPropertyNameWithAlias(propertyName), value),
                computeAlias(propertyName));
    }

    /**
     * A null or empty collection is rejected here, before any IN expression is built. The raw cast
     * only satisfies the InExpressionEx constructor.
     */
    public static DeviceListingCriterion in(String propertyNameCandidate, Collection<?> values)
            throws ListingException {
        if (values == null || values.isEmpty()) {
            throw new ListingException(null,
                    ListingException.ListingExceptionCode.InvalidCriterion,
                    "The values is null or empty");
        }

        String propertyName = processPropertyName(propertyNameCandidate);

        return new DeviceListingCriterion(Arrays.asList(propertyName), new InExpressionEx(
                getPropertyNameWithAlias(propertyName), (Collection) values), computeAlias(propertyName));
    }

    public static DeviceListingCriterion like(String propertyNameCandidate, Object value)
            throws ListingException {
        if (value == null) {
            throw new ListingException(null,
                    ListingException.ListingExceptionCode.InvalidCriterion, "The value is null");
        }

        String propertyName = processPropertyName(propertyNameCandidate);

        return new DeviceListingCriterion(Arrays.asList(propertyName),
                Restrictions.like(getPropertyNameWithAlias(propertyName), value),
                computeAlias(propertyName));
    }

    public static DeviceListingCriterion ilike(String propertyNameCandidate, Object value)
            throws ListingException {
        if (value == null) {
            throw new ListingException(null,
                    ListingException.ListingExceptionCode.InvalidCriterion, "The value is null");
        }

        String propertyName = processPropertyName(propertyNameCandidate);

        return new DeviceListingCriterion(Arrays.asList(propertyName), new IlikeCastExpression(
                getPropertyNameWithAlias(propertyName), value), computeAlias(propertyName));
    }

    public static DeviceListingCriterion lt(String propertyNameCandidate, Object value)
            throws ListingException {
        if (value == null) {
            throw new ListingException(null,
                    ListingException.ListingExceptionCode.InvalidCriterion, "The value is null");
        }

        String propertyName = processPropertyName(propertyNameCandidate);

        return new DeviceListingCriterion(Arrays.asList(propertyName),
                Restrictions.lt(getPropertyNameWithAlias(propertyName), value),
                computeAlias(propertyName));
    }

    /**
     * Mirrors eq: a null value becomes an IS NOT NULL test.
     */
    public static DeviceListingCriterion ne(String propertyNameCandidate, Object value)
            throws ListingException {
        String propertyName = processPropertyName(propertyNameCandidate);

        if (value != null) {
            return new DeviceListingCriterion(Arrays.asList(propertyName),
                    Restrictions.ne(getPropertyNameWithAlias(propertyName), value),
                    computeAlias(propertyName));
        }

        return new DeviceListingCriterion(Arrays.asList(propertyName),
                Restrictions.isNotNull(getPropertyNameWithAlias(propertyName)),
                computeAlias(propertyName));
    }

    /**
     * The merged name list keeps duplicates. The alias comes from computeAlias of both sides, so
     * one group operand is enough to make the join needed.
     */
    public static DeviceListingCriterion and(DeviceListingCriterion first,
            DeviceListingCriterion second) {
        Collection<String> propertyNames = new ArrayList<String>(first.propertyNames);
        propertyNames.addAll(second.propertyNames);
        return new DeviceListingCriterion(propertyNames, Restrictions.and(first.criterion,
                second.criterion), computeAlias(first, second));
    }

    /**
     * Takes Object and casts it, so any argument that is not a DeviceListingCriterion throws
     * ClassCastException. Names and alias carry over unchanged.
     */
    public static DeviceListingCriterion not(Object expression) {
        DeviceListingCriterion deviceListingCriterion = (DeviceListingCriterion) expression;
        return new DeviceListingCriterion(deviceListingCriterion.propertyNames, Restrictions
                .not(deviceListingCriterion.criterion), deviceListingCriterion.criterionAlias);
    }

    public static DeviceListingCriterion or(DeviceListingCriterion first,
            DeviceListingCriterion second) {
        Collection<String> propertyNames = new ArrayList<String>(first.propertyNames);
        propertyNames.addAll(second.propertyNames);
        return new DeviceListingCriterion(propertyNames, Restrictions.or(first.criterion,
                second.criterion), computeAlias(first, second));
    }

    /**
     * Get property name with alias.
     * 
     * @param propertyName property name
     * @return property name with alias prefix
     */
    private static String getPropertyNameWithAlias(String propertyName) {
        // Example: "deviceGroups" gets GROUP and becomes "g.resourceId", the resourceId of the
        // joined group, while "deviceName" stays as it is. This relies on processCriteria creating
        // alias "g".
        final CriterionAlias alias = computeAlias(propertyName);
        if ((CriterionAlias.GROUP == alias)
                || (CriterionAlias.GROUP_WITH_SUBGROUPS == alias)) {
            propertyName = "g.resourceId";
        }
        return propertyName;
    }

    private static String processPropertyName(String propertyNameCandidate)
            throws ListingException {
        if (propertyNameCandidate == null) {
            throw new ListingException(null,
                    ListingException.ListingExceptionCode.InvalidCriterion,
                    "Property Name is null");
        }

        // This name is mapped to the nested path without being uncapitalized. Every other name
        // only has its first letter lowered, for example "DeviceName" becomes "deviceName".
        if ("DeviceXoaSiteManagerHostId".equals(propertyNameCandidate)) {
            return "remoteSiteConnectionSetting.hostId";
        }

        return StringUtils.uncapitalize(propertyNameCandidate);
    }

    public static void processCriteria(Criteria criteria, List<Object> criterions) {
        // Ensures alias "g" is created at most once per call. If the first group criterion is
        // GROUP, a later GROUP_WITH_SUBGROUPS criterion reads g.resourceId through groups, and the
        // reverse holds as well.
        boolean alias = false;
        if (criterions != null) {
            Map<String, Criteria> aliasedCriterias = new HashMap<String, Criteria>();
            for (Object criterionObject : criterions) {
                if (criterionObject instanceof DeviceListingCriterion) {
                    DeviceListingCriterion criterion = (DeviceListingCriterion) criterionObject;

                    if (!alias && (CriterionAlias.GROUP == criterion.criterionAlias)) {
                        criteria.createAlias("groups", "g");
                        alias = true;
                    }

                    if (!alias && (CriterionAlias.GROUP_WITH_SUBGROUPS == criterion.criterionAlias)) {
                        criteria.createAlias("allGroups", "g");
                        alias = true;
                    }

                    criteria.add(criterion.criterion);
                    continue;
                }

                // Plain Hibernate criteria go straight onto the query. Objects of any type other
                // than these three are skipped.
                if (criterionObject instanceof Criterion) {
                    criteria.add((Criterion) criterionObject);
                    continue;
                }

                if (criterionObject instanceof IJoinCriteria) {
                    IJoinCriteria joinCriteria = (IJoinCriteria) criterionObject;
                    // One alias is created for each association path and reused through the map. A
                    // second join criteria on the same path therefore reuses the first one's
                    // prefix and join type.
                    Criteria aliased = aliasedCriterias.get(joinCriteria.getAssocPath());
                    if (aliased == null) {
                        aliased = criteria.createAlias(joinCriteria.getAssocPath(),
                                joinCriteria.getPrefix(), joinCriteria.getJoinType().toInt());

                        aliasedCriterias.put(joinCriteria.getAssocPath(), aliased);
                    }

                    // Plain Criterions go to the aliased criteria. Wrapped ones go to the root
                    // criteria, with no group alias handling for them.
                    for (Object criterionObj : joinCriteria.getCriterias()) {
                        if (criterionObj instanceof Criterion) {
                            Criterion criterionForAliased = (Criterion) criterionObj;
                            aliased.add(criterionForAliased);
                        }
                        else if (criterionObj instanceof DeviceListingCriterion) {
                            DeviceListingCriterion deviceListingCriterion = (DeviceListingCriterion) criterionObj;
                            criteria.add(deviceListingCriterion.criterion);
                        }
                    }
                }
            }
        }

    }

    /**
     * Applies the same steps as processCriteria, but to a DetachedCriteria. Both methods must keep
     * the same rules for a filter to act the same way on either kind of query.
     */
    public static void processDetachedCriteria(DetachedCriteria criteria, List<Object> criterions) {
        boolean alias = false;
        if (criterions != null) {
            Map<String, DetachedCriteria> aliasedCriterias = new HashMap<String, DetachedCriteria>();
            for (Object criterionObject : criterions) {
                if (criterionObject instanceof DeviceListingCriterion) {
                    DeviceListingCriterion criterion = (DeviceListingCriterion) criterionObject;

                    if (!alias && (CriterionAlias.GROUP == criterion.criterionAlias)) {
                        criteria.createAlias("groups", "g");
                        alias = true;
                    }

                    if (!alias && (CriterionAlias.GROUP_WITH_SUBGROUPS == criterion.criterionAlias)) {
                        criteria.createAlias("allGroups", "g");
                        alias = true;
                    }

                    criteria.add(criterion.criterion);
                    continue;
                }

                if (criterionObject instanceof Criterion) {
                    criteria.add((Criterion) criterionObject);
                    continue;
                }

                if (criterionObject instanceof IJoinCriteria) {
                    IJoinCriteria joinCriteria = (IJoinCriteria) criterionObject;
                    DetachedCriteria aliased = aliasedCriterias.get(joinCriteria.getAssocPath());
                    if (aliased == null) {
                        aliased = criteria.createAlias(joinCriteria.getAssocPath(),
                                joinCriteria.getPrefix(), joinCriteria.getJoinType().toInt());

                        aliasedCriterias.put(joinCriteria.getAssocPath(), aliased);
                    }

                    for (Object criterionObj : joinCriteria.getCriterias()) {
                        if (criterionObj instanceof Criterion) {
                            Criterion criterionForAliased = (Criterion) criterionObj;
                            aliased.add(criterionForAliased);
                        }
                        else if (criterionObj instanceof DeviceListingCriterion) {
                            DeviceListingCriterion deviceListingCriterion = (DeviceListingCriterion) criterionObj;
                            criteria.add(deviceListingCriterion.criterion);
                        }
                    }
                }
            }
        }

    }

    /**
     * Matches either the alias string itself or, after re-capitalizing, the IDevice group id. This
     * undoes the uncapitalizing done in processPropertyName, so the id passed in its original form
     * is recognized.
     */
    private static CriterionAlias computeAlias(String propertyName) {
        if ("deviceGroups".equals(propertyName)
                || IDevice.IDeviceHostManagedPropertyIds.GroupResourceIds.getId().equals(
                        StringUtils.capitalize(propertyName))) {
            return CriterionAlias.GROUP;
        }

        if ("allDeviceGroups".equals(propertyName)
                || IDevice.IDeviceHostManagedPropertyIds.AllGroupResourceIds.getId().equals(
                        StringUtils.capitalize(propertyName))) {
            return CriterionAlias.GROUP_WITH_SUBGROUPS;
        }

        return CriterionAlias.DEVICE;
    }

    private static CriterionAlias computeAlias(DeviceListingCriterion first,
            DeviceListingCriterion second) {
        // GROUP is checked first, so a pair holding both GROUP and GROUP_WITH_SUBGROUPS results in
        // GROUP.
        if (CriterionAlias.GROUP == first.criterionAlias
                || CriterionAlias.GROUP == second.criterionAlias) {
            return CriterionAlias.GROUP;
        }

        if (CriterionAlias.GROUP_WITH_SUBGROUPS == first.criterionAlias
                || CriterionAlias.GROUP_WITH_SUBGROUPS == second.criterionAlias) {
            return CriterionAlias.GROUP_WITH_SUBGROUPS;
        }

        return CriterionAlias.DEVICE;
    }

    /**
     * The match is exact and case-sensitive against the normalized names. Callers must pass, for
     * example, "deviceName" rather than "DeviceName", and "sortableIpAddress" for an IP range.
     */
    public boolean filtersProperty(String propertyName) {
        return propertyNames.contains(propertyName);
    }

    /**
     * The name is recorded as given and the alias is fixed to DEVICE. This overload and the one
     * below are what DeviceListSubqueryRestrictions uses to wrap subquery restrictions.
     */
    public static DeviceListingCriterion forCriterion(String propertyName, Criterion criterion) {
        return new DeviceListingCriterion(Arrays.asList(propertyName), criterion,
                CriterionAlias.DEVICE);
    }

    public static DeviceListingCriterion forCriterion(Criterion criterion) {
        return new DeviceListingCriterion(Collections.<String> emptyList(), criterion,
                CriterionAlias.DEVICE);
    }
}
