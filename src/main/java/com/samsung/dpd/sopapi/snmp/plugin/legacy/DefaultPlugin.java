/*
 * Sends no detect requests and scores every device 0.05, lower than any non-zero score of the
 * other plugins shown, and serves any attribute defined in properties.xml through a generic
 * handler.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy;

import com.samsung.dpd.sopapi.snmp.plugin.AttributeHandler;
import com.samsung.dpd.sopapi.snmp.plugin.SnmpPluginBase;
import com.samsung.dpd.sopapi.snmp.plugin.SnmpRequest;
import com.samsung.dpd.sopapi.snmp.plugin.SnmpResponse;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class DefaultPlugin extends SnmpPluginBase {
    private final PropertyInfoDb propertiesInfoDb =
            new PropertyInfoDb(Collections.singletonList("/snmp/properties.xml"));

    @NotNull
    @Override
    public Collection<SnmpRequest> getDetectRequests() {
        // Empty, since the score needs no device data.
        return Collections.emptyList();
    }

    @Override
    public float detectPluginReleavance(@NotNull final Map<SnmpRequest, SnmpResponse> detectVariableBindings) {
        // The map is ignored, so the score is the same even when the map is empty.
        return (float) 0.05;
    }

    @Override
    public AttributeHandler getAttributeHandler(@NotNull final String name) {
        final PropertyInfo propertyInfo = propertiesInfoDb.getPropertyInfo(name);
        // Names missing from properties.xml yield null rather than a handler.
        return propertyInfo != null ? new LegacyAttributeHandler(propertyInfo) : null;
    }

    @NotNull
    @Override
    public String getPluginIdentifier() {
        return "Default plugin";
    }

    @NotNull
    @Override
    protected PropertyInfoDb getPropertyInfoDB() {
        return propertiesInfoDb;
    }
}
