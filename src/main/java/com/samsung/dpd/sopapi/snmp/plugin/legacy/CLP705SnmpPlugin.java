/*
 * Scores SNMP responses by searching one identification value for the CLP-705 model string, and
 * serves attributes from the CLP705.xml property database through CLP705AttributeHandler.
 * getDetectRequests names the single request whose response detectPluginReleavance later looks up
 * in its map.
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
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.SMIConstants;
import org.snmp4j.smi.VariableBinding;

public final class CLP705SnmpPlugin extends SnmpPluginBase {
    /**
     * A shared constant, so the lookups in detectPluginReleavance use the same key as the request
     * handed out.
     */
    private static final SnmpRequest DETECT_REQUEST =
            new SnmpRequest(new OID("1.3.6.1.2.1.25.3.2.1.3.1"), SnmpRequest.Type.GET);

    private final PropertyInfoDb propertiesInfoDb =
            new PropertyInfoDb(Collections.singletonList("/snmp/CLP705.xml"));

    @NotNull
    @Override
    public Collection<SnmpRequest> getDetectRequests() {
        return Collections.singletonList(DETECT_REQUEST);
    }

    @Override
    public float detectPluginReleavance(
            @NotNull final Map<SnmpRequest, SnmpResponse> detectVariableBindings) {
        // A missing or empty response scores 0, and so does one that carries no octet string
        // value.
        if(detectVariableBindings.get(DETECT_REQUEST) == null) {
            return 0;
        }
        if (detectVariableBindings.get(DETECT_REQUEST).getResponses().isEmpty()) {
            return 0;
        }
        try {
            final Collection<VariableBinding> variableBindings =
                    detectVariableBindings.get(DETECT_REQUEST).getResponses();
            for (final VariableBinding variableBinding : variableBindings) {
                if (variableBinding.getSyntax() != SMIConstants.SYNTAX_OCTET_STRING) {
                    continue;
                }
                final OctetString octetStringVariable = (OctetString) variableBinding.getVariable();
                // Decodes the value as UTF-8 and turns NUL bytes into spaces before the search; a
                // value of CLP-705 followed by a NUL byte becomes CLP-705 plus a space and scores
                // 0.7.
                String result = new String(octetStringVariable.getValue(), "UTF8");
                result = result.replace('\0', ' ');
                if (result.contains("CLP-705")) {
                    return (float) 0.7;
                }
            }
            return 0;
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public AttributeHandler getAttributeHandler(@NotNull final String name) {
        // Unknown names return null; known ones get a CLP705AttributeHandler, which first asks for
        // two extra OIDs before delegating.
        final PropertyInfo propertyInfo = propertiesInfoDb.getPropertyInfo(name);
        if (propertyInfo != null) {
            return new CLP705AttributeHandler(propertyInfo);
        }
        return null;
    }

    @NotNull
    @Override
    public String getPluginIdentifier() {
        return "CLP705PrivateMib";
    }

    @NotNull
    @Override
    protected PropertyInfoDb getPropertyInfoDB() {
        return propertiesInfoDb;
    }
}
