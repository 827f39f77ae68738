/*
 * Wraps an SNMP community entry together with an add-or-delete action and an applySettings flag,
 * so that a list of them can describe a batch of changes. The copying constructor takes the
 * enabled state, name and access permission from an existing community.
 */
package com.samsung.dpd.sopapi.http.snmpcommunity;

import net.xoaframework.devicemanagement.properties.types.EnabledEnum;
import net.xoaframework.devicemanagement.properties.types.SnmpCommunity;

public class SnmpCommunityAction extends net.xoaframework.devicemanagement.properties.types.SnmpCommunity {
    private static final long serialVersionUID = 7868042325059802520L;

    public enum Action {
        ADD, DELETE
    }

    /**
     * Defaults to ADD, so an instance built with the three-argument constructor is an add request
     * unless setAction changes it.
     */
    private Action action = Action.ADD;
    /**
     * Left null by the three-argument constructor.
     */
    private Boolean applySettings;

    public SnmpCommunityAction(SnmpCommunity snmpCommunity, Action action, Boolean applySettings) {
        super(snmpCommunity.getEnabled(), snmpCommunity.getName(), snmpCommunity.getAccessPermission());
        this.action = action;
        this.applySettings = applySettings;
    }

    public SnmpCommunityAction(EnabledEnum enabled, String name, SnmpCommunityAccessPermissionEnum accessPermission) {
        super(enabled, name, accessPermission);
    }

    public Boolean getApplySettings() {
        return applySettings;
    }

    public void setApplySettings(Boolean applySettings) {
        this.applySettings = applySettings;
    }

    public Action getAction() {
        return action;
    }

    public void setAction(Action action) {
        this.action = action;
    }
}
