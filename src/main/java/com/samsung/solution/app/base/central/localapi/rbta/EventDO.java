package com.samsung.solution.app.base.central.localapi.rbta;

import net.xoaframework.rbta.IEvent;
import net.xoaframework.rbta.RuleOpaqueData;

/**
 * Data access objects for {@link IEvent}: the event a rule listens to.
 */
public class EventDO extends RuleComponentDO implements IEvent {

    /**
     * Fixed so that serialized events stay readable after changes to the class.
     */
    private static final long serialVersionUID = -4105329519815735873L;

    /**
     * Hibernate needs this to load events. The fields keep the superclass defaults.
     */
    public EventDO() {
    }

    /**
     * The opaque data is split into binary and class names by the superclass, so opaqueData must
     * not be null.
     */
    public EventDO(String version, String displayText, RuleOpaqueData opaqueData) {
        super(version, displayText, opaqueData);
    }

    @Override
    public String toString() {
        return "EventDO" + super.toString();
    }
}
