/*
 * Scores a device by whether one GET_NEXT request returns any variable bindings, giving 0.7 if so
 * and 0 otherwise, and serves attributes from the NewSamsung.xml property database through a
 * generic handler.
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
import org.snmp4j.smi.OID;

public final class NewSamsungSnmpPlugin extends SnmpPluginBase {
    private static final SnmpRequest DETECT_REQUEST =
            new SnmpRequest(new OID("1.3.6.1.4.1.236.11.5.11.53"), SnmpRequest.Type.GET_NEXT);

    private final PropertyInfoDb propertiesInfoDb =
            new PropertyInfoDb(Collections.singletonList("/snmp/NewSamsung.xml"));

    @NotNull
    @Override
    public Collection<SnmpRequest> getDetectRequests() {
        return Collections.singletonList(DETECT_REQUEST);
    }

    @Override
    public float detectPluginReleavance(
            @NotNull final Map<SnmpRequest, SnmpResponse> detectVariableBindings) {
        // Both an absent entry and an empty response score 0; the bound values themselves are
        // never examined, unlike the model string search in CLP705SnmpPlugin.
        if (detectVariableBindings.get(DETECT_REQUEST) == null) {
            return 0;
        }
        if (detectVariableBindings.get(DETECT_REQUEST).getResponses().isEmpty()) {
            return 0;
        }
        return (float) 0.7;
    }

    @Override
    public AttributeHandler getAttributeHandler(@NotNull final String name) {
        // Names not in NewSamsung.xml return null.
        final PropertyInfo propertyInfo = propertiesInfoDb.getPropertyInfo(name);
        if (propertyInfo != null) {
            return new LegacyAttributeHandler(propertyInfo);
        }
        return null;
    }

    @NotNull
    @Override
    public String getPluginIdentifier() {
        return "NewSamsung";
    }

    @NotNull
    @Override
    protected PropertyInfoDb getPropertyInfoDB() {
        // The same instance that getAttributeHandler uses, created once per plugin object.
        return propertiesInfoDb;
    }
}
