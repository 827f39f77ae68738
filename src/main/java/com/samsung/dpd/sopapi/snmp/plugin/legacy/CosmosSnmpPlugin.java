/*
 * Scores a device by whether one GET_NEXT request returns anything at all, giving a low fixed
 * score of 0.1 without inspecting the values. Three console attribute names map to dedicated
 * handlers; every other name is looked up in the cosmos.xml property database.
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

public final class CosmosSnmpPlugin extends SnmpPluginBase {
    private static final SnmpRequest DETECT_REQUEST =
            new SnmpRequest(new OID("1.3.6.1.2.1.43.30.1.1"), SnmpRequest.Type.GET_NEXT);

    private final PropertyInfoDb propertiesInfoDb =
            new PropertyInfoDb(Collections.singletonList("/snmp/cosmos.xml"));

    @NotNull
    @Override
    public Collection<SnmpRequest> getDetectRequests() {
        return Collections.singletonList(DETECT_REQUEST);
    }

    @Override
    public float detectPluginReleavance(
            @NotNull final Map<SnmpRequest, SnmpResponse> detectVariableBindings) {
        if (detectVariableBindings.get(DETECT_REQUEST) == null) {
            return 0;
        }
        if (detectVariableBindings.get(DETECT_REQUEST).getResponses().isEmpty()) {
            return 0;
        }
        // Content is not checked, so any non-empty response to the request gives 0.1, below the
        // 0.7 that CLP705SnmpPlugin and NewSamsungSnmpPlugin return on a match.
        return (float) 0.1;
    }

    @Override
    public AttributeHandler getAttributeHandler(@NotNull final String name) {
        // The three console names are tested before the database, so they win even if cosmos.xml
        // also defines them; a null name throws NullPointerException here.
        if(name.equals("consoleText")) {
            return new ConsoleTextAttributeHandler();
        }
        else if(name.equals("consoleTextBinary")) {
            return new ConsoleTextBinaryAttributeHandler();
        }
        else if(name.equals("consoleLocalization")) {
            return new ConsoleTextLocalizationAttributeHandler();
        }
        // Any other name found in the database gets a generic handler; unknown names return null.
        final PropertyInfo propertyInfo = propertiesInfoDb.getPropertyInfo(name);
        if (propertyInfo != null) {
            return new LegacyAttributeHandler(propertyInfo);
        }
        return null;
    }

    @NotNull
    @Override
    public String getPluginIdentifier() {
        return "cosmos";
    }

    @NotNull
    @Override
    protected PropertyInfoDb getPropertyInfoDB() {
        return propertiesInfoDb;
    }
}
