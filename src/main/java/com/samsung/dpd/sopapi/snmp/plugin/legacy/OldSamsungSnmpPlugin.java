/*
 * Detects a device from one GET_NEXT probe and serves attributes from a property database built
 * from a single XML resource path. The caller sends the requests from getDetectRequests and passes
 * the responses, keyed by request, to detectPluginReleavance for a relevance score. It then asks
 * getAttributeHandler for each attribute name, which wraps the matching PropertyInfo in a
 * LegacyAttributeHandler.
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

public final class OldSamsungSnmpPlugin extends SnmpPluginBase {
    /**
     * One shared instance serves both as the probe that is sent and as the key used to read its
     * response back from the detection map.
     */
    private static final SnmpRequest DETECT_REQUEST =
            new SnmpRequest(new OID("1.3.6.1.4.1.236.11.5.1"), SnmpRequest.Type.GET_NEXT);

    private final PropertyInfoDb propertiesInfoDb = new PropertyInfoDb(
            Collections.singletonList("/snmp/OldSamsung.xml")
    );

    @NotNull
    public Collection<SnmpRequest> getDetectRequests() {
        return Collections.singletonList(DETECT_REQUEST);
    }

    /**
     * Scores 0.6 when the probe got at least one binding back, and 0 when its response is absent
     * or empty; what the bindings contain is not checked.
     */
    public float detectPluginReleavance(@NotNull Map<SnmpRequest, SnmpResponse> detectVariableBindings) {
        if (detectVariableBindings.get(DETECT_REQUEST) == null)
            return 0.0f;

        if (detectVariableBindings.get(DETECT_REQUEST).getResponses().isEmpty())
            return 0.0f;

        return 0.6f;
    }

    /**
     * Returns null when the database has no property by this name, so callers must handle a
     * missing handler.
     */
    public AttributeHandler getAttributeHandler(@NotNull String name) {
        PropertyInfo propertyInfo = propertiesInfoDb.getPropertyInfo(name);
        if (propertyInfo != null) {
            return new LegacyAttributeHandler(propertyInfo);
        }
        return null;
    }

    @NotNull
    public String getPluginIdentifier() {
        return "OldSamsung";
    }

    @NotNull
    protected PropertyInfoDb getPropertyInfoDB() {
        return propertiesInfoDb;
    }
}
