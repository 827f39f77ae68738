/*
 * Describes a named group that files are placed in. Groups form a tree through a parent group id,
 * and an int type code separates driver, application and SM groups. The IProperty constants name
 * the group's fields for the framework's property handling, and PROPERTY_IDS gathers six of them
 * into one fixed list.
 */
package com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;

public interface IFileGroup {

    int GROUP_TYPE_DRIVER = 0;

    int GROUP_TYPE_APPLICATION = 1;

    int GROUP_TYPE_SM = 2;

    /**
     * Group id of the top of the tree.
     */
    long GROUP_ID_ROOT = 0;

    IProperty<Long> GROUP_ID = new PropertyImpl<Long>("groupId");

    IProperty<Long> PARENT_GROUP_ID = new PropertyImpl<Long>("parentGroupId");

    IProperty<String> GROUP_NAME = new PropertyImpl<String>("groupName");

    IProperty<String> GROUP_DESCRIPTION = new PropertyImpl<String>("groupDescription");

    IProperty<String> GROUP_TYPE = new PropertyImpl<String>("groupType");

    IProperty<Boolean> SYSTEM_GROUP = new PropertyImpl<Boolean>("systemGroup");

    /**
     * Unmodifiable, so add or remove calls on it throw UnsupportedOperationException. Its order
     * follows the array literal.
     */
    List<IProperty<?>> PROPERTY_IDS = Collections.unmodifiableList(Arrays.asList(//
            new IProperty<?>[] { GROUP_ID, PARENT_GROUP_ID, GROUP_NAME, GROUP_DESCRIPTION, GROUP_TYPE, SYSTEM_GROUP }));

    long getGroupId();

    /**
     * Boxed Long, so a group may have no parent, unlike the primitive getGroupId.
     */
    Long getParentGroupId();

    void setParentGroupId(Long parentGroupId);

    String getGroupName();

    void setGroupName(String groupName);

    String getGroupDescription();

    void setGroupDescription(String groupDescription);

    int getGroupType();

    void setGroupType(int groupType);

    boolean isSystemGroup();

    void setSystemGroup(boolean systemGroup);

    Long getManagedDomainId();

    void setManagedDomainId(Long managedDomainId);

}
