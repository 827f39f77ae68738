/*
 * Registers two enum-typed configuration properties with defaults and reads them back: how managed
 * domains are offered for selection and how group roles are merged. init must run before either
 * getter, since each getter reads a property that init registers with the same enum class.
 */
package com.samsung.solution.app.usermgt.central.business;

import com.samsung.solution.app.usermgt.central.publicapi.GroupRoleMergeEnum;
import com.samsung.solution.app.usermgt.central.publicapi.IUserManagementConfigurationService;
import com.samsung.solution.app.usermgt.central.publicapi.ManagedDomainSelectStyle;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IConfigurationManagement;

/**
 * Configuration service implementation
 *
 */
public class UserManagementConfigurationService implements IUserManagementConfigurationService {

    /**
     * Managed domains list representation mode
     */
    private static final String PROPERTY_MANAGED_DOMAIN_SELECT_STYLE = "managedDomainSelectStyle";

    /**
     * Fully qualified key, unlike the short select-style key above; the getter below must use this
     * exact string.
     */
    private static final String GROUP_ROLE_MERGE_TYPE = "com.samsung.solution.app.usermgt.central.web.group.role.merge.type";
    
    private final IConfigurationManagement configurationManagement;

    /**
     * Constructor initialize service
     * @param configurationManagement
     */
    public UserManagementConfigurationService(IConfigurationManagement configurationManagement) {
        this.configurationManagement = configurationManagement;
    }

    /**
     * Initializes service
     */
    public void init() {
        // Defaults are SELECT and MERGE; each register call pairs a key with its enum class, which
        // the matching getter passes again.
        configurationManagement.register(PROPERTY_MANAGED_DOMAIN_SELECT_STYLE, ManagedDomainSelectStyle.SELECT, ManagedDomainSelectStyle.class);
        configurationManagement.register(GROUP_ROLE_MERGE_TYPE, GroupRoleMergeEnum.MERGE, GroupRoleMergeEnum.class);
    }

    @Override
    public ManagedDomainSelectStyle getManagedDomainSelectStyle() {
        // This relies on the property having been registered with this enum type in init.
        return configurationManagement.getEnumConfigurationProperty(PROPERTY_MANAGED_DOMAIN_SELECT_STYLE, ManagedDomainSelectStyle.class);
    }

    @Override
    public GroupRoleMergeEnum getGroupRoleMergeType() {
        // Depends in the same way on init having registered this key with GroupRoleMergeEnum.
        return configurationManagement.getEnumConfigurationProperty(GROUP_ROLE_MERGE_TYPE, GroupRoleMergeEnum.class);
    }
}
