package com.samsung.dpd.sopapi.snmp.plugin.legacy;

import com.samsung.dpd.sopapi.snmp.plugin.AttributeHandler;
import com.samsung.dpd.sopapi.snmp.plugin.AttributeHandlerResult;
import com.samsung.dpd.sopapi.snmp.plugin.SnmpRequest;
import com.samsung.dpd.sopapi.snmp.plugin.SnmpResponse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import net.xoaframework.devicemanagement.DeviceManagementException;

import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;
import org.snmp4j.smi.OID;

/**
 * Handles SNMP attributes for CLP-705 devices.<br>
 * Before resolving any attribute, the handler makes sure that the CLP-705 specific MIB entries
 * have been requested from the device; once their responses are available, all work is
 * delegated to a {@link LegacyAttributeHandler}.
 */
public final class CLP705AttributeHandler implements AttributeHandler {
    private static final Logger logger = Logger.getLogger(CLP705AttributeHandler.class);
    @NotNull
    private final LegacyAttributeHandler legacyAttributeHandler;

    public CLP705AttributeHandler(@NotNull final PropertyInfo propertyInfo) {
        this.legacyAttributeHandler = new LegacyAttributeHandler(propertyInfo);
    }

    /**
     * Returns value for this attribute handler.
     *
     * @param responses the responses collections to check
     * @return the results
     */
    @Override
    public AttributeHandlerResult getAttributeValue(@NotNull final Map<SnmpRequest, SnmpResponse> responses){
        // Both the table walk and the single GET must already have responses before the legacy
        // handler runs. Any missing ones are returned as extra requests, so the caller must call
        // again once it has those responses.
        final SnmpRequest snmpRequest1 = new SnmpRequest(new OID("1.3.6.1.4.1.367.3.2.1.2.24.1.1.5"),
                SnmpRequest.Type.GET_ALL);
        final Collection<SnmpRequest> additionalRequests = new ArrayList<SnmpRequest>();
        if(!responses.containsKey(snmpRequest1)) {
            additionalRequests.add(snmpRequest1);
        }
        final SnmpRequest snmpRequest2 = new SnmpRequest(new OID("1.3.6.1.4.1.367.3.2.1.2.24.1.1.5.2"),
                SnmpRequest.Type.GET);
        if(!responses.containsKey(snmpRequest2)) {
            additionalRequests.add(snmpRequest2);
        }
        // the CLP-705 specific entries have not been read yet, ask for them first
        if(additionalRequests.size() > 0){
            return new AttributeHandlerResult(additionalRequests);
        }
        // A device management failure is logged and turned into a null result. Callers therefore
        // need to handle null rather than an exception.
        try {
            return legacyAttributeHandler.getAttributeValue(responses);
        } catch (DeviceManagementException e) {
            logger.error(e.getMessage(), e);
            return null;
        }
    }
}
