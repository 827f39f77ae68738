/*
 * Sends no detect requests and scores every device a constant 0.7, the same value that
 * CLP705SnmpPlugin and NewSamsungSnmpPlugin give only on a match. The prtConsoleLocalization name
 * gets a dedicated handler; any other name is served from extendedProperties.xml.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy;

import com.samsung.dpd.sopapi.snmp.plugin.AttributeHandler;
import com.samsung.dpd.sopapi.snmp.plugin.SnmpPluginBase;
import com.samsung.dpd.sopapi.snmp.plugin.SnmpRequest;
import com.samsung.dpd.sopapi.snmp.plugin.SnmpResponse;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.handler.ConsoleLocalizationLanguageHandler;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

public class ExtendedSnmpPlugin extends SnmpPluginBase {
    private final PropertyInfoDb propertiesInfoDb =
            new PropertyInfoDb(Arrays.asList("/snmp/extendedProperties.xml"));

    @Override
    public Collection<SnmpRequest> getDetectRequests() {
        return Collections.emptyList();
    }

    @Override
    public float detectPluginReleavance(final Map<SnmpRequest, SnmpResponse> detectVariableBindings) {
        // Ignores the map entirely, so the result does not depend on any response.
        return (float) 0.7;
    }

    @Override
    public AttributeHandler getAttributeHandler(final String name) {
        if (name.equals("prtConsoleLocalization")) {
            return new ConsoleLocalizationLanguageHandler();
        }
        // all other names are handled by the properties XML
        final PropertyInfo propertyInfo = propertiesInfoDb.getPropertyInfo(name);
        return propertyInfo != null ? new LegacyAttributeHandler(propertyInfo) : null;
    }

    @Override
    public String getPluginIdentifier() {
        return "ExtendedSamsungPlugin";
    }

    @Override
    protected PropertyInfoDb getPropertyInfoDB() {
        return propertiesInfoDb;
    }
}
