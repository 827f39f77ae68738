/*
 * Sends SNMP set and get requests to one device, taking every PDU and target from the wrapped
 * attribute provider and the Snmp session from the factory. The batch set resends the bindings the
 * agent has not yet rejected, dropping one rejected binding per round, and reports a status for
 * each input binding. The factory's ensureTransport is called before every request. The single set
 * and the OID check send one request each and turn every kind of failure into -1 or false. The
 * provider getters only forward to the wrapped provider, so the adapter can itself act as an
 * attribute provider.
 */
package com.samsung.dpd.sopapi.snmp.adapter;

import com.samsung.dpd.sopapi.snmp.SnmpSessionFactory;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.Target;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.SMIConstants;
import org.snmp4j.smi.VariableBinding;

public class SnmpAdapterImpl implements SnmpAdapter {

    private static final Logger logger = LoggerFactory.getLogger(SnmpAdapterImpl.class);
    @NotNull
    private final SnmpSessionFactory factory;
    @NotNull
    private final SnmpProtocolAttributesProvider attributesProvider;

    public SnmpAdapterImpl(@NotNull SnmpSessionFactory factory, @NotNull SnmpProtocolAttributesProvider attributesProvider) {

        this.factory = factory;

        this.attributesProvider = attributesProvider;
    }

    @Override
    public int[] set(@NotNull List<VariableBinding> vbs) {

        // The write target is built once and reused by every round of the retry loop.
        Target target = attributesProvider.getWriteTarget(factory.getSnmp());

        int count = vbs.size();

        int[] results = new int[count];

        // Status per binding, 0 meaning not rejected so far; the keys are the bindings themselves,
        // so equal bindings that appear twice in vbs share one entry and get the same result.
        Map<VariableBinding, Integer> snmpResults = new HashMap<>(count);

        for (VariableBinding vb : vbs) {
            snmpResults.put(vb, 0);
        }

        boolean retry = true;

        // resend the bindings that have not failed until the agent accepts them all
        while (retry) {
            PDU pdu = getPdu();

            // Only bindings still at 0 go into the next PDU; their order follows the map's
            // iteration rather than vbs, which does not matter because the error index is resolved
            // against the response below.
            for (Map.Entry<VariableBinding, Integer> entrySet : snmpResults.entrySet()) {
                if(entrySet.getValue()==SnmpConstants.SNMP_ERROR_SUCCESS){
                    pdu.add(entrySet.getKey());
                }
            }
            // Reached when every binding has been rejected, leaving each one's own error status in
            // the map.
            if (pdu.size() == 0) {
                break;
            }

            ResponseEvent responseEvent = null;
            try {
                factory.ensureTransport();
                responseEvent = factory.getSnmp().set(pdu, target);
            } catch (IOException e) {
                if (logger.isDebugEnabled()) {
                    logger.debug("Failed to set variable bindings", e);
                }
                // A null map marks a failure of the exchange itself; after the loop it turns every
                // result, including ones already rejected, into SNMP_ERROR_GENERAL_ERROR.
                snmpResults = null;
                break;
            }
            if (responseEvent == null) {
                logger.debug("Failed to get Responce event from \"{}\" target", target);
                snmpResults = null;
                break;
            }

            PDU response = responseEvent.getResponse();
            if (null == response) {
                logger.debug("Failed to get response from \"{}\" target", target);
                snmpResults = null;
                break;
            }

            int errorStatus = response.getErrorStatus();
            if (errorStatus == SnmpConstants.SNMP_ERROR_SUCCESS) {
                retry = false;
                continue;
            }

            // The error index is 1-based into the response bindings, hence the range check and
            // index - 1. Example: A, B, C are sent and the agent answers status 10 with index 2, B
            // being second in the PDU; B is recorded as 10, the next round sends A and C, and if
            // that succeeds the results are 0 for A and C and 10 for B.
            int index = response.getErrorIndex();

            if (index <= 0 || index > response.size()) {
                logger.error("snmp error: Invalid errorIndex");
                snmpResults = null;
                break;
            }

            VariableBinding cause = response.get(index - 1);

            snmpResults.put(cause, errorStatus);
        }

        if (null == snmpResults) {
            Arrays.fill(results, SnmpConstants.SNMP_ERROR_GENERAL_ERROR);
        } else {
            // Results follow the caller's order; a binding never rejected keeps 0, which equals
            // SNMP_ERROR_SUCCESS.
            for (int i = 0; i < count; i++) {
                VariableBinding vb = vbs.get(i);
                results[i] = snmpResults.get(vb);

            }
        }

        return results;
    }


    @Override
    public boolean checkOID(@NotNull OID oid) {

        // One binding with only the OID is sent as a GET to the read target.
        PDU pdu = attributesProvider.getPdu();

        VariableBinding vb = new VariableBinding(oid);
        pdu.add(vb);

        try {
            factory.ensureTransport();

            Target target = attributesProvider.getReadTarget(factory.getSnmp());
            ResponseEvent responseEvent = factory.getSnmp().get(pdu, target);
            if (responseEvent == null) {
                return false;
            }
            PDU response = responseEvent.getResponse();
            if (response == null || response.getErrorStatus() != SnmpConstants.SNMP_ERROR_SUCCESS) {
                return false;
            }

            // An agent can answer with success status yet mark a binding with the noSuchObject or
            // noSuchInstance exception syntax, so either one also counts as a missing OID.
            for (VariableBinding vbi : response.getVariableBindings()) {
                int n = vbi.getSyntax();
                if (SMIConstants.EXCEPTION_NO_SUCH_OBJECT == n || SMIConstants.EXCEPTION_NO_SUCH_INSTANCE == n) {
                    return false;
                }
            }
        } catch (IOException e) {
            if (logger.isDebugEnabled()) {
                logger.debug("Failed to check \"" + oid + "\" OID", e);
            }
            return false;
        }

        // Reached only when a response arrived with success status and no binding carried one of
        // those exception syntaxes.
        return true;
    }
    @Override
    public int set(@NotNull VariableBinding vb) {

        PDU pdu = attributesProvider.getPdu();

        pdu.add(vb);

        try {
            factory.ensureTransport();

            // On a response the agent's error status is returned as is, so 0 means success; an
            // IOException below also yields -1.
            ResponseEvent responseEvent = factory.getSnmp().set(pdu, attributesProvider.getWriteTarget(factory.getSnmp()));
            // -1 signals that no response was received
            if (responseEvent == null) {
                return -1;
            }

            if (responseEvent.getResponse() == null) {
                return -1;
            } else {
                return responseEvent.getResponse().getErrorStatus();
            }

        } catch (IOException e) {
            return -1;
        }

    }

    /**
     * These three methods only forward to the wrapped provider.
     */
    @NotNull
    @Override
    public PDU getPdu() {
        return attributesProvider.getPdu();
    }

    @Override
    public Target getReadTarget(Snmp snmp) {
        return attributesProvider.getReadTarget(snmp);
    }

    @Override
    public Target getWriteTarget(Snmp snmp) {
        return attributesProvider.getWriteTarget(snmp);
    }
}
