/*
 * Adds job-accounting support to the SNMP plugin framework. The plugin offers one detect request
 * and scores its own relevance from the reply. Property info and attribute handlers are then
 * looked up by attribute name in a PropertyInfoDb loaded from one XML resource on the classpath.
 */
package com.samsung.solution.app.jacs.site.sopapiextension;

import com.samsung.dpd.sopapi.snmp.plugin.AttributeHandler;
import com.samsung.dpd.sopapi.snmp.plugin.SetAttributeHandler;
import com.samsung.dpd.sopapi.snmp.plugin.SnmpPlugin;
import com.samsung.dpd.sopapi.snmp.plugin.SnmpRequest;
import com.samsung.dpd.sopapi.snmp.plugin.SnmpResponse;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.LegacyAttributeHandler;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.PropertyInfo;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.PropertyInfoDb;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import org.snmp4j.smi.OID;

public class JacSnmpPlugin implements SnmpPlugin {

    private static final String JOB_ACCOUNTING_PROPERTIES_DEFINITION_FILE = "/META-INF/sopapi/jac-properties.xml";

    /**
     * Built once per plugin instance and shared by getPropertyInfo and getAttributeHandler.
     */
    private final PropertyInfoDb propertiesInfoDb = new PropertyInfoDb(Collections.singletonList(JOB_ACCOUNTING_PROPERTIES_DEFINITION_FILE));

    private static final SnmpRequest DETECT_REQUEST = new SnmpRequest(new OID("1.3.6.1.4.1.236.11.5.11.53"), SnmpRequest.Type.GET_NEXT);

    public Collection<SnmpRequest> getDetectRequests() {
        return Collections.singletonList(DETECT_REQUEST);
    }

    public float detectPluginReleavance(Map<SnmpRequest, SnmpResponse> detectVariableBindings) {
        // Scores 0.1 when the detect reply holds at least one response. It scores 0 when the entry
        // is missing or its list is null or empty, and the checks run in that order so an absent
        // reply never throws.
        return (detectVariableBindings.get(DETECT_REQUEST) != null
                && detectVariableBindings.get(DETECT_REQUEST).getResponses() != null
                && !detectVariableBindings.get(DETECT_REQUEST).getResponses().isEmpty()) ? 0.1f : 0f;
    }

    public PropertyInfo getPropertyInfo(String propertyAttributeName) {
        return propertiesInfoDb.getPropertyInfo(propertyAttributeName);
    }

    public SetAttributeHandler getSetAttributeHandler(String propertyAttributeName) {
        return null;
    }

    public AttributeHandler getAttributeHandler(String propertyAttributeName) {
        final PropertyInfo propertyInfo = propertiesInfoDb.getPropertyInfo(propertyAttributeName);

        // Names that the definitions file does not know yield null rather than a handler.
        if(propertyInfo != null)
            return new LegacyAttributeHandler(propertyInfo);
        else
            return null;
    }

    @Override
    public String getPluginIdentifier() {
        return "Job Accounting SNMP Plugin";
    }


    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Any SnmpPlugin with the same identifier counts as equal. hashCode hashes that same
        // string, so equal plugins share a hash.
        if (!(other instanceof SnmpPlugin)) {
            return false;
        }
        final SnmpPlugin otherPlugin = (SnmpPlugin) other;
        return this.getPluginIdentifier().equals(otherPlugin.getPluginIdentifier());
    }

    @Override
    public int hashCode() {
        return this.getPluginIdentifier().hashCode();
    }


}
