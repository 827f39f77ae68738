/*
 * Plugin that answers attribute requests from a property table loaded from one XML resource, and
 * detects support with a fixed probe. Detection sends one GET_NEXT and reports a relevance of 0.1
 * if any response comes back, otherwise 0. Three console attributes get dedicated handlers. Every
 * other name is looked up in the property table and handled generically, except markerSupplies,
 * which gets its own handler.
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
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.snmp4j.smi.OID;

public final class StandardSnmpPlugin extends SnmpPluginBase {

    /**
     * This one static instance is both the request that is sent and the key used to read its
     * response back in detectPluginReleavance.
     */
    private static final SnmpRequest detectRequest = new SnmpRequest(new OID("1.3.6.1.2.1.43"), SnmpRequest.Type.GET_NEXT);

    /**
     * Each plugin instance parses and validates the XML resource while it is being constructed.
     */
    private final PropertyInfoDb propertiesInfoDb = new PropertyInfoDb(Collections.singletonList("/snmp/RFC3805.xml"));

    private static final Logger logger = LoggerFactory.getLogger(StandardSnmpPlugin.class);

    @NotNull
    @Override
    public Collection<SnmpRequest> getDetectRequests() {
        return Collections.singletonList(detectRequest);
    }

    @Override
    public float detectPluginReleavance(@NotNull Map<SnmpRequest, SnmpResponse> detectVariableBindings) {
        if (detectVariableBindings.get(detectRequest).getResponses().isEmpty())
            return 0;
        // Any response gives only a low score of 0.1, leaving room for plugins that report higher
        // relevance.
        return 0.1f;
    }

    @Override
    public AttributeHandler getAttributeHandler(@NotNull String name) {
        // special cases
        if (name.equals("consoleText")) {
            return new ConsoleTextAttributeHandler();
        } else if (name.equals("consoleTextBinary")) {
            return new ConsoleTextBinaryAttributeHandler();
        } else if (name.equals("consoleLocalization")) {
            return new ConsoleTextLocalizationAttributeHandler();
        } else {
            PropertyInfo propertyInfo = propertiesInfoDb.getPropertyInfo(name);
            if (propertyInfo != null) {
                if (name.equals("markerSupplies")) {
                    try {
                        // If this factory throws IllegalArgumentException, the warning is logged
                        // and the generic LegacyAttributeHandler below is returned instead.
                        return MarkerSuppliesAttributeHandler.instanceAttributeHandler(propertiesInfoDb, propertyInfo);
                    } catch (IllegalArgumentException e) {
                        logger.warn("Failed to instantiate Marker Supplies Attribute Handler. Message Code = " + e.getMessage());
                    }
                }

                return new LegacyAttributeHandler(propertyInfo);
            } else {
                // Names found neither among the special cases nor in the table give null.
                return null;
            }
        }
    }

    @NotNull
    @Override
    public String getPluginIdentifier() {
        return "CommonMib";
    }

    @NotNull
    @Override
    protected PropertyInfoDb getPropertyInfoDB() {
        return propertiesInfoDb;
    }

}
