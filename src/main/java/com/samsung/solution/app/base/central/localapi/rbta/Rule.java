/*
 * Holds one rule as a plain data object behind the framework IRule interface: name, description,
 * owner, managed domain id, dates, a validity flag, and its events, conditions and actions.
 * Setters store what they are given, while the IRule getters hand back read-only views of the
 * component collections and copies of the dates. getPropertyValue reads values by bean property
 * name through Spring, which calls those same getters, and getPropertyIds lists the supported ids,
 * built once in a static block. toEvent wraps the rule itself in an OSGi Event.
 */
package com.samsung.solution.app.base.central.localapi.rbta;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;
import net.xoaframework.rbta.IAction;
import net.xoaframework.rbta.ICondition;
import net.xoaframework.rbta.IEvent;
import net.xoaframework.rbta.IRule;

import org.apache.commons.lang.NotImplementedException;
import org.osgi.service.event.Event;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;

/**
 * Data object representing a rule with its events, conditions and actions.
 * 
 */
public class Rule implements IRule {

    /**
     * Adds three ids to those of IRulePropertyIds; each id string is used as a bean property name
     * by getPropertyValue, so "ruleValid" reads isRuleValid() and "creationDate" reads
     * getCreationDate().
     */
    @SuppressWarnings ("javadoc")
    public static interface IRuleImplPropertyIds extends IRulePropertyIds {

        public static final IProperty<Date> LastModifiedDate = new PropertyImpl<Date>("lastModifiedDate");

        public static final IProperty<Date> CreationDate = new PropertyImpl<Date>("creationDate");

        public static final IProperty<Boolean> RuleValid = new PropertyImpl<Boolean>("ruleValid");

        public static final List<IProperty<?>> propertyIds = Collections.unmodifiableList(
                Arrays.<IProperty<?>>asList(
                        CreationDate,
                        LastModifiedDate,
                        RuleValid
                        ));
    }

    /**
     * Assigned once by the static block below and then replaced by an unmodifiable view.
     */
    private static List<IProperty<?>> ruleImplPropertyIds;

    private Long resourceId;
    private Long managedDomainResourceId;
    private List<ConditionDO> conditions;
    private List<ActionDO> actions;
    private Set<EventDO> events;

    private Date creationDate;

    public void setCreationDate(Date creationDate) {
        // Stores a copy, so later changes to the caller's Date do not reach this rule; null clears
        // the date.
        if (creationDate != null) {
            this.creationDate = (Date)creationDate.clone();
        }
        else {
            this.creationDate = null;
        }
    }

    /**
     * Defaults to true, so a new rule counts as valid until setRuleValid(false) is called.
     */
    private boolean ruleValid = true;
    private Date lastModifiedDate;
    private String description;
    private String userId;
    private String name;

    static {
        // Sized to the exact total so the two addAll calls need no resizing; inherited ids come
        // first, then CreationDate, LastModifiedDate and RuleValid.
        ruleImplPropertyIds = new ArrayList<IProperty<?>>(
                IRulePropertyIds.propertyIds.size() + IRuleImplPropertyIds.propertyIds.size());

        ruleImplPropertyIds.addAll(IRulePropertyIds.propertyIds);
        ruleImplPropertyIds.addAll(IRuleImplPropertyIds.propertyIds);

        // The same unmodifiable list is returned by every getPropertyIds call, so callers cannot
        // alter it.
        ruleImplPropertyIds = Collections.unmodifiableList(ruleImplPropertyIds);
    }

    public Rule() {

        super();
    }

    public void setManagedDomainResourceId(Long managedDomainResourceId) {

        this.managedDomainResourceId = managedDomainResourceId;
    }

    public void setConditions(List<ConditionDO> conditions) {

        this.conditions = conditions;
    }

    public void setActions(List<ActionDO> actions) {

        this.actions = actions;
    }

    public void setEvents(Set<EventDO> events) {

        this.events = events;
    }

    public void setLastModifiedDate(Date lastModifiedDate) {

        // Stores the given Date object itself, unlike setCreationDate; getLastModifiedDate still
        // returns copies.
        this.lastModifiedDate = lastModifiedDate;
    }

    public void setUserId(String userId) {

        this.userId = userId;
    }

    public void setName(String name) {

        this.name = name;
    }

    @Override
    public String getResourceClassName() {
        // The IRule interface name, whatever the concrete class.
        return IRule.class.getName();
    }

    @Override
    public Long getResourceId() {
        return this.resourceId;
    }

    @Override
    public Date getCreationDate() {

        Date date = null;

        if (this.creationDate != null) {
            date = (Date) this.creationDate.clone();
        }

        return date;
    }

    @Override
    public String getDescription() {

        return this.description;
    }

    @Override
    public Date getLastModifiedDate() {

        Date date = null;

        if (this.lastModifiedDate != null) {
            date = (Date) this.lastModifiedDate.clone();
        }

        return date;
    }

    @Override
    public String getName() {

        return this.name;
    }

    @Override
    public String getUserId() {

        return this.userId;
    }

    @Override
    public Long getUserResourceId() {

        throw new NotImplementedException();
    }

    @Override
    public Long getManagedDomainResourceId() {

        return this.managedDomainResourceId;
    }

    @Override
    public <T> T getPropertyValue(IProperty<T> property) {

        // Spring wraps this rule and reads the bean property whose name is the id, e.g.
        // "creationDate" calls getCreationDate() and so yields a copy; an id with no matching
        // getter makes Spring throw.
        final BeanWrapper wrapper = PropertyAccessorFactory.forBeanPropertyAccess(this);

        // Unchecked cast: the value is typed only by the IProperty's type parameter, so a wrong
        // type surfaces as a ClassCastException where the caller uses it.
        return (T) wrapper.getPropertyValue(property.getId());
    }

    @Override
    public Collection<IProperty<?>> getPropertyIds() {

        return ruleImplPropertyIds;
    }

    @Override
    public String getDisplayText() {
        
        return null;
    }

    @Override
    public Event toEvent(String topic, String providerId, String serviceId) {

        // Hashtable rejects null values with a NullPointerException, so both ids are checked first
        // to fail with a clearer message; topic is not checked here.
        if (providerId == null || serviceId == null) {
            throw new IllegalArgumentException("AbstractSpiTask(toEvent): "
                    + "providerId: " + providerId
                    + " serviceId: " + serviceId);
        }

        Dictionary<String, Object> eventProperties = new Hashtable<String, Object>();
        eventProperties.put("providerId", providerId);
        eventProperties.put("serviceId", serviceId);
        // The rule object itself, not a copy, is the value under this key.
        eventProperties.put("EventResourceKey", this);
        Event event = new Event(topic, eventProperties);

        return event;
    }

    @Override
    public List<ICondition> getConditions() {

        // Empty immutable list when no conditions were set, so callers never receive null.
        List<ICondition> def = Collections.emptyList();

        if (this.conditions != null) {
            // A read-only view over the stored list, not a copy, so changes to the list given to
            // setConditions show here; unmodifiableList also widens List<ConditionDO> to
            // List<ICondition>.
            def = Collections.unmodifiableList(this.conditions);
        }

        return def;
    }

    @Override
    public List<IAction> getActions() {

        List<IAction> def = Collections.emptyList();

        if (this.actions != null) {
            def = Collections.unmodifiableList(this.actions);
        }

        return def;
    }

    @Override
    public Collection<IEvent> getEventTopics() {

        Collection<IEvent> def = Collections.emptyList();

        if (this.events != null) {
            def = Collections.unmodifiableSet(this.events);
        }

        return def;
    }

    public void setDescription(String description) {

        this.description = description;
    }

    /**
     * Returns the stored set itself, mutable and possibly null, unlike getEventTopics.
     */
    public Set<EventDO> getEvents() {

        return this.events;
    }

    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("resourceId=");
        sb.append(resourceId);
        sb.append(" \r\n");
        sb.append("Name=");
        sb.append(name);
        sb.append(" \r\n");
        sb.append("Description=");
        sb.append(description);
        sb.append("\r\n");
        if (events != null) {
            sb.append("event=");
            // Only the first element of the set's iteration is printed, or null for an empty set;
            // any further events are omitted.
            sb.append(events.iterator().hasNext() ? events.iterator().next() : null);
        } else {
            sb.append("event=null");
        }
        sb.append("\r\n");
        sb.append("date created=");
        sb.append(creationDate);
        sb.append("\r\n");
        sb.append("date modified=");
        sb.append(lastModifiedDate);
        sb.append("\r\n");
        sb.append("user=");
        sb.append(userId);
        sb.append("\r\n");
        if (conditions != null) {
            sb.append("conditions: ");
            for (ConditionDO cdo : conditions) {
                // Each component gets its own line with its own toString, e.g. "
                // ConditionDO(id=...)".
                sb.append("   " + cdo);
                sb.append("\r\n");
            }
            sb.append("\r\n");
        } else {
            sb.append("conditions: null");
            sb.append("\r\n");
        }
        if (actions != null) {
            sb.append("actions: ");
            for (ActionDO ado : actions) {
                sb.append("   " + ado);
                sb.append("\r\n");
            }
            sb.append("\r\n");
        } else {
            sb.append("actions: null");
            sb.append("\r\n");
        }
        
        return sb.toString();
    }

    @Override
    public boolean isRuleValid() {

        return this.ruleValid;
    }

    public void setRuleValid(boolean ruleValid) {

        this.ruleValid = ruleValid;
    }
}
