/*
 * Declares the property ids under which the fields of an asset change record are read, and the
 * fixed list of them that listings offer. AssetResource answers getPropertyValue for each of these
 * ids and returns that list from getPropertyIds.
 */
package com.samsung.solution.app.devicemgt.central.localapi.assetmgt;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;

/**
 * Listing property ids of the asset change records.
 */
public final class AssetProperties {

    public static final IProperty<Long> DEVICE_ID = new PropertyImpl<Long>("deviceId");
    public static final IProperty<Long> DEVICE_GROUP_ID = new PropertyImpl<Long>("deviceGroupId");
    public static final IProperty<AssetChangeType> TYPE = new PropertyImpl<AssetChangeType>("type");
    public static final IProperty<java.util.Calendar> DAY = new PropertyImpl<java.util.Calendar>("day");
    public static final IProperty<String> OLD_VALUE = new PropertyImpl<String>("oldValue");
    public static final IProperty<String> NEW_VALUE = new PropertyImpl<String>("newValue");

    /**
     * Unmodifiable, so a caller that receives it through getPropertyIds cannot add or remove ids.
     * It omits the generic ResourceId and ManagedDomainResourceId, which AssetResource still
     * answers.
     */
    public static final Collection<IProperty<?>> SUPPORTED_PROPERTIES = Collections.unmodifiableList(Arrays
            .<IProperty<?>>asList(DEVICE_ID, DEVICE_GROUP_ID, TYPE, DAY, OLD_VALUE, NEW_VALUE));

    /**
     * Private constructor: only the constants are used, never an instance.
     */
    private AssetProperties() {
    }
}
