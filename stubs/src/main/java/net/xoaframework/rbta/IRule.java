/* Stand-in for the platform API type net.xoaframework.rbta.IRule (the host platform is not available): members the project calls. */
package net.xoaframework.rbta;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;

import org.osgi.service.event.Event;

/**
 * Rule of the rule engine: when one of its events occurs and all conditions hold, the actions run.
 * The properties are readable by id like those of a resource.
 */
public interface IRule {

    /** Ids of the listed properties of a rule. */
    interface IRulePropertyIds {
        IProperty<Long> ResourceId = new PropertyImpl<Long>("resourceId");
        IProperty<Long> ManagedDomainResourceId = new PropertyImpl<Long>("managedDomainResourceId");
        IProperty<String> Name = new PropertyImpl<String>("name");
        IProperty<String> Description = new PropertyImpl<String>("description");
        IProperty<String> UserId = new PropertyImpl<String>("userId");
        List<IProperty<?>> propertyIds = Collections.unmodifiableList(Arrays.<IProperty<?>>asList(
                ResourceId, ManagedDomainResourceId, Name, Description, UserId));
    }

    String getResourceClassName();

    Long getResourceId();

    Long getManagedDomainResourceId();

    Long getUserResourceId();

    String getName();

    String getDescription();

    String getDisplayText();

    /** @return the id of the user who last changed the rule. */
    String getUserId();

    Date getCreationDate();

    Date getLastModifiedDate();

    /** @return false when a component of the rule can no longer be read (its factory is gone). */
    boolean isRuleValid();

    <T> T getPropertyValue(IProperty<T> property);

    Collection<IProperty<?>> getPropertyIds();

    Collection<IEvent> getEventTopics();

    List<ICondition> getConditions();

    List<IAction> getActions();

    /** @return an OSGi event on the topic carrying this rule under "EventResourceKey". */
    Event toEvent(String topic, String providerId, String serviceId);
}
