/*
 * Recognises a USB proxy device by asking for one marker OID with a plain GET, and serves
 * attributes from a property database built from its own XML resource path. The flow matches the
 * other legacy plugin. The detect requests are sent, and the responses come back keyed by request.
 * A relevance score is computed, and handlers are then built for each attribute name from
 * PropertyInfo entries.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy;

import com.samsung.dpd.sopapi.snmp.plugin.AttributeHandler;
import com.samsung.dpd.sopapi.snmp.plugin.SnmpPluginBase;
import com.samsung.dpd.sopapi.snmp.plugin.SnmpRequest;
import com.samsung.dpd.sopapi.snmp.plugin.SnmpResponse;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.VariableBinding;

/**
 * Legacy plugin for printers connected through an SNMP USB proxy device
 */
public class USBProxyDevicePlugin extends SnmpPluginBase {
    private static final Logger logger = Logger.getLogger(USBProxyDevicePlugin.class.getName());

    // Marker OID answered by the USB proxy device
    private final static OID USB_DEVICE_MARKER_OID =
            new OID("1.3.6.1.4.1.236.236236236");

    /**
     * This request is both sent and used as the key to read the response back, so the two uses
     * must refer to an equal request.
     */
    private final static SnmpRequest MARKER_REQUEST =
            new SnmpRequest(USB_DEVICE_MARKER_OID, SnmpRequest.Type.GET);

    private final static List<SnmpRequest> MARKER_REQUESTS =
            Collections.singletonList(MARKER_REQUEST);

    /**
     * This is higher than the 0.6 returned by the other legacy plugin, so when both match, this
     * plugin scores higher.
     */
    private final static float HIGH_PRIORITY_VALUE = 0.85F;
    private final static float DISABLED_PRIORITY_VALUE = 0.0F;

    private final PropertyInfoDb propertiesInfoDb = new PropertyInfoDb(
            Collections.singletonList("/snmp/USBProxy.xml"));

    @NotNull
    @Override
    public Collection<SnmpRequest> getDetectRequests() {
        return MARKER_REQUESTS;
    }

    @Override
    public float detectPluginReleavance(@NotNull Map<SnmpRequest, SnmpResponse> detectVariableBindings) {
        // A missing response is logged as a warning and scores 0.
        SnmpResponse snmpResponse = detectVariableBindings.get(MARKER_REQUEST);
        if (null == snmpResponse) {
            logger.warn("Failed to get SNMP response for requested \"" +
                        USB_DEVICE_MARKER_OID + "\" marker OID");
            return DISABLED_PRIORITY_VALUE;
        }

        // Scores 0.85 only if some returned binding carries exactly the marker OID; bindings for
        // any other OID, or an empty list, fall through to 0.
        for (VariableBinding response: snmpResponse.getResponses()) {
            OID oid = response.getOid();

            if (USB_DEVICE_MARKER_OID.equals(oid)) {
                return HIGH_PRIORITY_VALUE;
            }
        }
        return DISABLED_PRIORITY_VALUE;
    }

    @Override
    public AttributeHandler getAttributeHandler(@NotNull String name) {
        PropertyInfo propertyInfo = propertiesInfoDb.getPropertyInfo(name);
        // Null when the name is unknown to the database.
        return null != propertyInfo ? new LegacyAttributeHandler(propertyInfo) : null;
    }

    @NotNull
    @Override
    public String getPluginIdentifier() {
        return "USB proxy device SNMP plugin";
    }

    @NotNull
    @Override
    protected PropertyInfoDb getPropertyInfoDB() {
        return propertiesInfoDb;
    }
}
