/*
 * Implements the SNMP side of a device session: reading named attributes, writing properties,
 * triggering a test page and listing the supported plugins. Reads go through two batching methods.
 * getVariables handles plain GET requests and getTableColumns handles GETNEXT walks; each packs as
 * many bindings as fit under a count cap and a BER-size cap, and shrinks the cap when the agent
 * answers with error status 1. Public operations first run the factory's plugin-detect requests
 * and let the factory rank plugins from those responses. The first ranked plugin that knows a name
 * then serves it. Writes go through SnmpAdapter.set, either through a plugin's SetAttributeHandler
 * or through legacy PropertyInfo metadata, with a device index worked out by calculateDeviceIndex.
 */
package com.samsung.dpd.sopapi.snmp;

import com.samsung.dpd.sopapi.attributes.UserAuthentication;
import com.samsung.dpd.sopapi.device.SetOperationResult;
import com.samsung.dpd.sopapi.device.SetOperationValue;
import com.samsung.dpd.sopapi.device.TestPageType;
import com.samsung.dpd.sopapi.failfast.DeviceConnectException;
import com.samsung.dpd.sopapi.failfast.DeviceConnectionMessageCodes;
import com.samsung.dpd.sopapi.snmp.adapter.SnmpAdapter;
import com.samsung.dpd.sopapi.snmp.plugin.AttributeHandler;
import com.samsung.dpd.sopapi.snmp.plugin.AttributeHandlerResult;
import com.samsung.dpd.sopapi.snmp.plugin.SetAttributeHandler;
import com.samsung.dpd.sopapi.snmp.plugin.SnmpPlugin;
import com.samsung.dpd.sopapi.snmp.plugin.SnmpRequest;
import com.samsung.dpd.sopapi.snmp.plugin.SnmpResponse;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.PropertyInfo;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.encoder.Encoder;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.encoder.IntegerEncoder;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.handler.UserAuthenticationHandler;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.security.sasl.AuthenticationException;

import net.sf.cglib.proxy.Factory;
import net.xoaframework.devicemanagement.DeviceManagementException;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.snmp4j.PDU;
import org.snmp4j.Target;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.SMIConstants;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;

/**
 * Abstract base that holds only the three final references given to the constructor, so every cap,
 * queue and cursor lives in the locals of a single call.
 */
abstract class SnmpSessionBase implements SnmpSession {

    private static final Logger logger = LoggerFactory.getLogger(SnmpSessionBase.class);

    /**
     * OID constants. NETWORK_ADAPTER_TYPE_OID is only compared as a binding value, while
     * DEVICE_TYPE_OID and DEVICE_TYPE_ID_OID are walked as table columns by calculateDeviceIndex.
     */
    private static final OID NETWORK_ADAPTER_TYPE_OID = new OID("1.3.6.1.2.1.25.3.1.4");
    private static final OID DEVICE_TYPE_OID = new OID("1.3.6.1.2.1.25.3.2.1.2");
    private static final OID DEVICE_TYPE_ID_OID = new OID("1.3.6.1.2.1.25.3.2.1.1");
    /**
     * Read and then written by printTestPage.
     */
    private static final OID testPageOid = new OID("1.3.6.1.4.1.236.11.5.11.53.31.1.29.0");

    /**
     * Supplies the shared Snmp instance, transport checks, plugin-detect requests and plugin
     * ranking; it is package-visible and is also returned by getSnmpSessionFactory.
     */
    final SnmpSessionFactory snmpSessionFactory;
    /**
     * Builds read targets and PDUs, performs every SET and answers checkOID; every caller in this
     * class treats a set status of 0 as success.
     */
    @NotNull
    private final SnmpAdapter snmpAdapter;
    /**
     * Used only in a warning message in getVariables.
     */
    private final InetAddress inetAddress;

    /**
     * Upper bound on bindings per request PDU; each batching call starts from this value and
     * lowers only its own local copy.
     */
    private static final int MAX_REQUEST_SIZE = 100;
    //need to vary max packet size in GETALL operation
    private static final int REQUEST_SIZE_IF_NO_RESPONSE = 20;

    /**
     * Factor applied to the local cap on error status 1; the int compound assignment truncates, so
     * 100 becomes 75, then 56, then 42.
     */
    private static final float REQUEST_SIZE_DECREASE_COEFFICIENT = 0.75f;


    protected SnmpSessionBase(SnmpSessionFactory snmpSessionFactory, @NotNull SnmpAdapter snmpAdapter, InetAddress inetAddress) {
        this.snmpSessionFactory = snmpSessionFactory;
        this.snmpAdapter = snmpAdapter;
        this.inetAddress = inetAddress;
    }

    SnmpSessionFactory getSnmpSessionFactory() {
        return snmpSessionFactory;
    }

    /**
     * Answers every GET-type request in requests and ignores other types. Returns a map with an
     * entry for each request that was answered or rejected. An entry with no bindings means the
     * agent reported no such object, no such instance or end of MIB view, or blamed that binding
     * with an error status.
     */
    @NotNull
    private Map<SnmpRequest, SnmpResponse> getVariables(@NotNull Collection<SnmpRequest> requests)
            throws IOException, SnmpException {
        int maxRequestSize = MAX_REQUEST_SIZE;

        // A set, so duplicate requests are sent once; its iteration order is arbitrary, which is
        // why currentRequests records the order in which bindings went into the PDU.
        Set<SnmpRequest> requestQueue = new HashSet<>();
        for (SnmpRequest request : requests) {
            if (request.getType().equals(SnmpRequest.Type.GET)) {
                requestQueue.add(request);
            }
        }

        Map<SnmpRequest, SnmpResponse> result = new HashMap<>();
        // Empty input returns an empty map without touching the network.
        if (requestQueue.isEmpty()) return result;

        // The target is built once per call and reused for every round.
        Target target = snmpAdapter.getReadTarget(snmpSessionFactory.getSnmp());

        // Each round sends one PDU. Requests leave the queue only when answered or rejected, so
        // anything cut off by the cap is sent in a later round.
        while (!requestQueue.isEmpty()) {
            PDU requestPdu = snmpAdapter.getPdu();
            List<SnmpRequest> currentRequests = new ArrayList<>();
            for (SnmpRequest request : requestQueue) {
                requestPdu.add(new VariableBinding(request.getOid()));

                // The binding is added first and measured afterwards. If it pushes the PDU over
                // the count cap or the 484-byte BER length, trim drops it again and it is not
                // recorded in currentRequests, which keeps response index i aligned with
                // currentRequests.get(i).
                if ((requestPdu.size() > maxRequestSize) || (requestPdu.getBERLength() > 484)) {
                    requestPdu.trim();
                    break;
                }
                currentRequests.add(request);
            }

            // Reached only when even the first binding alone exceeds the limits. For example, once
            // the cap has shrunk to 0 (1 times 0.75 truncates to 0), any first binding is trimmed
            // and nothing can be sent.
            if (requestPdu.size() == 0) {
                throw new SnmpException(5);
            }


            // Called before every send so that each round has a transport.
            snmpSessionFactory.ensureTransport();

            ResponseEvent responseEvent = snmpSessionFactory.getSnmp().get(requestPdu, target);

            // A null event and a null response PDU both count as a timeout; getAttributes matches
            // this exact message text to choose SNMP_FAILURE over ConnectException.
            if ((responseEvent == null) || (responseEvent != null && responseEvent.getResponse() == null)) {
                throw new IOException("SNMP Timeout");
            }

            PDU responsePdu = responseEvent.getResponse();

            if (responsePdu == null) {
                throw new SnmpException(12);
            }
            // a REPORT pdu is treated as an authorization error
            int errorStatus = responsePdu.getType() == (byte) 0xa8 ? 16 : responsePdu.getErrorStatus();

            // Status 16 aborts the whole call, 1 shrinks the cap and resends the same requests, 0
            // accepts the round, and any other status drops only the binding the agent blamed.
            switch (errorStatus) {
                case 16:
                    throw new AuthenticationException();

                case 1:
                    // No request is removed here, so the next round rebuilds a smaller PDU from
                    // the same queue.
                    maxRequestSize *= REQUEST_SIZE_DECREASE_COEFFICIENT;
                    break;

                case 0:
                    // Relies on the agent returning bindings in request order: binding i is
                    // credited to currentRequests.get(i).
                    for (int i = 0, size = responsePdu.size(); i < size; i++) {
                        VariableBinding binding = responsePdu.get(i);
                        SnmpRequest request = currentRequests.get(i);
                        // An empty response is stored first, so a request whose binding carries an
                        // exception syntax still gets an entry, just without bindings.
                        result.put(request, new SnmpResponse());
                        int syntax = binding.getSyntax();

                        if ((SMIConstants.EXCEPTION_NO_SUCH_OBJECT != syntax)
                                && (SMIConstants.EXCEPTION_NO_SUCH_INSTANCE != syntax)
                                && (SMIConstants.EXCEPTION_END_OF_MIB_VIEW != syntax)) {
                            result.get(request).addResponse(binding);
                        }
                        requestQueue.remove(request);
                    }
                    break;

                default:
                    // The error index is 1-based; 0, a negative value, or anything beyond the PDU
                    // size cannot name a request and ends the call.
                    int errorIndex = responsePdu.getErrorIndex();
                    if ((errorIndex > requestPdu.size()) || (errorIndex <= 0)) {
                        if (logger.isWarnEnabled()) {
                            logger.warn("Device (" + inetAddress + ") returned wrong snmp-error-index (" + errorIndex + ") for pdu_size=" + requestPdu.size());
                        }
                        throw new SnmpException(12);
                    }

                    // Example: with three bindings and error index 2, the second request in
                    // currentRequests gets an empty response and leaves the queue. The other two
                    // are resent in the next round unless their bindings carry exception syntaxes.
                    SnmpRequest request = currentRequests.get(errorIndex - 1);

                    if (logger.isInfoEnabled()) {
                        VariableBinding binding = responsePdu.get(responsePdu.getErrorIndex() - 1);
                        logger.info("Device (" + responseEvent.getPeerAddress() + ")" + " returned \"" + responsePdu.getErrorStatusText() + "\" for request \"" + binding.toString() + "\" binding");
                    }

                    requestQueue.remove(request);
                    result.put(request, new SnmpResponse());

                    // Also retires any other binding in the rejected PDU that already reported an
                    // exception syntax, so that request is not resent.
                    for (int i = 0, size = responsePdu.size(); i < size; i++) {
                        VariableBinding binding = responsePdu.get(i);
                        SnmpRequest snmpRequest = currentRequests.get(i);
                        if ((binding.getSyntax() == SMIConstants.EXCEPTION_NO_SUCH_OBJECT) ||
                                (binding.getSyntax() == SMIConstants.EXCEPTION_NO_SUCH_INSTANCE) ||
                                (binding.getSyntax() == SMIConstants.EXCEPTION_END_OF_MIB_VIEW)) {
                            result.put(snmpRequest, new SnmpResponse());
                            requestQueue.remove(snmpRequest);
                        }
                    }
                    break;
            }
        }
        return result;
    }

    /**
     * Walks the subtree under each GET_ALL or GET_NEXT request with repeated GETNEXT rounds and
     * keeps only bindings that stay under the request's own OID. A GET_NEXT request gets one
     * round. A GET_ALL request continues until its walk leaves the subtree or hits an exception
     * syntax.
     */
    @NotNull
    private Map<SnmpRequest, SnmpResponse> getTableColumns(@NotNull Collection<SnmpRequest> requests)
            throws IOException, SnmpException {
        // Maps each active request to its cursor, the OID its next GETNEXT starts from; the cursor
        // begins at the request's own OID and advances to the last OID received.
        Map<SnmpRequest, OID> requestsMap = new HashMap<>();

        int maxRequestSize = MAX_REQUEST_SIZE;

        for (SnmpRequest request : requests) {
            if (!request.getType().equals(SnmpRequest.Type.GET_ALL) &&
                    !request.getType().equals(SnmpRequest.Type.GET_NEXT)) continue;

            requestsMap.put(request, request.getOid());
        }

        Map<SnmpRequest, SnmpResponse> result = new HashMap<>();
        if (requestsMap.isEmpty()) return result;

        Target target = snmpAdapter.getReadTarget(snmpSessionFactory.getSnmp());

        while (!requestsMap.isEmpty()) {
            // Rebuilt each round in OID order so the PDU is sorted. Two requests with equal
            // cursors collapse to one key, so only one of them is sent this round and the other
            // waits for a later one.
            Map<OID, SnmpRequest> oidsMap = new TreeMap<>();
            for (Map.Entry<SnmpRequest, OID> entry : requestsMap.entrySet()) {
                oidsMap.put(entry.getValue(), entry.getKey());
            }
            List<SnmpRequest> currentRequests = new ArrayList<>();

            PDU requestPdu = snmpAdapter.getPdu();
            for (Map.Entry<OID, SnmpRequest> entry : oidsMap.entrySet()) {
                requestPdu.add(new VariableBinding(entry.getKey()));

                // Same cap check as in getVariables: an overflowing binding is trimmed and its
                // request stays in requestsMap for a later round.
                if ((requestPdu.size() > maxRequestSize) || (requestPdu.getBERLength() > 484)) {
                    requestPdu.trim();
                    break;
                }
                currentRequests.add(entry.getValue());
            }

            if (requestPdu.size() == 0) {
                throw new SnmpException(5);
            }

            snmpSessionFactory.ensureTransport();

            // getNext asks for the binding that follows each cursor, not for the cursor itself.
            ResponseEvent responseEvent = snmpSessionFactory.getSnmp().getNext(requestPdu, target);

            if ((responseEvent == null) || (responseEvent != null && responseEvent.getResponse() == null)) {
                throw new IOException("SNMP Timeout");
            }

            PDU responsePdu = responseEvent.getResponse();

            if (responsePdu == null) {
                if (maxRequestSize > REQUEST_SIZE_IF_NO_RESPONSE) {
                    maxRequestSize = REQUEST_SIZE_IF_NO_RESPONSE;
                    continue;
                } else {
                    throw new SnmpException(12);
                }
            }
            // a REPORT pdu is treated as an authorization error
            int errorStatus = responsePdu.getType() == (byte) 0xa8 ? 16 : responsePdu.getErrorStatus();

            // Statuses are handled as in getVariables, except that a rejected binding ends only
            // that request's walk and leaves the other cursors unchanged.
            switch (errorStatus) {
                case 16:
                    throw new AuthenticationException();

                case 1:
                    maxRequestSize *= REQUEST_SIZE_DECREASE_COEFFICIENT;
                    break;

                case 0:
                    // Collects the requests whose walk advanced in this round.
                    Set<SnmpRequest> receivedRequests = new HashSet<>();
                    for (int i = 0; i < responsePdu.size(); i++) {
                        SnmpRequest request = currentRequests.get(i);
                        // Responses accumulate across rounds, so the entry is created only once
                        // per request.
                        if (!result.containsKey(request)) {
                            result.put(request, new SnmpResponse());
                        }
                        VariableBinding binding = responsePdu.get(i);
                        if ((binding.getSyntax() != SMIConstants.EXCEPTION_NO_SUCH_OBJECT) &&
                                (binding.getSyntax() != SMIConstants.EXCEPTION_NO_SUCH_INSTANCE) &&
                                (binding.getSyntax() != SMIConstants.EXCEPTION_END_OF_MIB_VIEW) &&
                                binding.getOid().startsWith(request.getOid())) {
                            result.get(request).addResponse(binding);
                            // Moving the cursor forward is what makes the next round fetch the
                            // following row.
                            requestsMap.put(request, binding.getOid());
                            receivedRequests.add(request);
                        }
                    }
                    for (SnmpRequest request : currentRequests) {
                        // A GET_NEXT request is finished after one round whether or not it got a
                        // binding; a GET_ALL request continues only while it keeps receiving
                        // bindings.
                        if (!receivedRequests.contains(request) || request.getType().equals(SnmpRequest.Type.GET_NEXT)) {
                            requestsMap.remove(request);
                        }
                    }
                    break;

                default:
                    int errorIndex = responsePdu.getErrorIndex();
                    // Unlike getVariables, an unusable error index throws with the agent's own
                    // error status as the code.
                    if ((errorIndex > requestPdu.size()) || (errorIndex <= 0)) {
                        if (logger.isWarnEnabled()) {
                            logger.warn("Device (" + responseEvent.getPeerAddress() + ") returned wrong snmp-error-index (" + errorIndex + ") for pdu_size=" + requestPdu.size());
                        }
                        throw new SnmpException(errorStatus);
                    }

                    SnmpRequest request = currentRequests.get(errorIndex - 1);

                    if (logger.isWarnEnabled()) {
                        VariableBinding binding = responsePdu.get(responsePdu.getErrorIndex() - 1);
                        logger.warn("Device (" + responseEvent.getPeerAddress() + ")" + " returned \"" + responsePdu.getErrorStatusText() + "\" for request \"" + binding.toString() + "\" binding");
                    }
                    // The request's walk ends and its stored response is reset to an empty one, so
                    // bindings it collected in earlier rounds are discarded.
                    requestsMap.remove(request);
                    result.put(request, new SnmpResponse());
                    break;
            }
        }
        return result;
    }

    /**
     * Returns one slot per name, in the same order as names. A slot holds the handler's value,
     * null when no ranked plugin has a handler for that name, or an exception object describing
     * why the device could not be read.
     */
    @Override
    public Object[] getAttributes(String[] names) {
        Object[] result = new Object[names.length];

        boolean needRetry;
        // The loop repeats the whole read only after an IllegalStateException, once the factory
        // has been told to build a new Snmp instance.
        do {
            needRetry = false;
            try {
                // Detect requests can mix GET and table types, so both batching methods run on the
                // same collection and each picks out its own types.
                Collection<SnmpRequest> detectRequests = snmpSessionFactory.getPluginDetectRequests();
                Map<SnmpRequest, SnmpResponse> snmpResponses = new HashMap<>();
                snmpResponses.putAll(getTableColumns(detectRequests));
                snmpResponses.putAll(getVariables(detectRequests));

                // Plugins come back in ranked order. The first one with a handler for a name wins,
                // so the order decides which plugin serves an attribute that several plugins know.
                List<SnmpPlugin> rangedPlugins = snmpSessionFactory.getPlugins(snmpResponses);

                Map<String, AttributeHandler> handlers = new HashMap<>();
                Map<String, Integer> requestedNames = new HashMap<>();

                for (int i = 0; i < names.length; i++) {
                    String name = names[i];
                    AttributeHandler handler = null;
                    for (SnmpPlugin plugin : rangedPlugins) {
                        handler = plugin.getAttributeHandler(name);
                        if (handler != null) break;
                    }
                    if (handler != null) {
                        handlers.put(name, handler);
                        requestedNames.put(name, i);
                    }
                }

                // Handlers may need more data than the detect responses. Each pass asks every
                // pending handler, stores ready values and gathers the extra requests of the rest.
                // It then fetches those requests into snmpResponses and tries again.
                while (!requestedNames.isEmpty()) {
                    Collection<SnmpRequest> additionalRequests = new HashSet<>();
                    Collection<String> readyAttributes = new ArrayList<>();
                    for (Map.Entry<String, Integer> requestedName : requestedNames.entrySet()) {
                        AttributeHandlerResult handlerResult;
                        // A DeviceManagementException or IllegalArgumentException from a handler
                        // becomes a result object instead of aborting the other names.
                        try {
                            handlerResult = handlers.get(requestedName.getKey()).getAttributeValue(snmpResponses);
                        } catch (DeviceManagementException e) {
                            handlerResult = new AttributeHandlerResult(e);
                        } catch (IllegalArgumentException e) {
                            handlerResult = new AttributeHandlerResult(new DeviceManagementException(null,
                                    DeviceManagementException.DeviceManagementExceptionCode.Unknown,
                                    e.getMessage(), e));
                        }
                        if (handlerResult.isHasValue()) {
                            readyAttributes.add(requestedName.getKey());
                            result[requestedName.getValue()] = handlerResult.getValue();
                        } else {
                            additionalRequests.addAll(handlerResult.getAdditionalRequests());
                        }
                    }
                    // Removal happens after the loop so that requestedNames is not modified while
                    // its entries are being iterated.
                    for (String attribute : readyAttributes) {
                        requestedNames.remove(attribute);
                    }
                    snmpResponses.putAll(getTableColumns(additionalRequests));
                    snmpResponses.putAll(getVariables(additionalRequests));
                }
            } catch (AuthenticationException e) {
                // Caught ahead of IOException, which it extends. Any failure handled below
                // overwrites every slot, including values already filled, so callers see one error
                // object per name.
                for (int i = 0; i < result.length; i++) {
                    result[i] = new DeviceConnectException(DeviceConnectionMessageCodes.AUTHORIZATION_ERROR, e, null);
                }
            } catch (IOException e) {
                // Matches the message the batching methods throw when no response arrives; any
                // other IOException yields a plain ConnectException per slot.
                boolean isTimeout = "SNMP Timeout".equals(e.getMessage());
                for (int i = 0; i < result.length; i++) {
                    if (isTimeout) {
                        result[i] = new DeviceConnectException(DeviceConnectionMessageCodes.SNMP_FAILURE, e, -1, Arrays.toString(names));
                    } else {
                        result[i] = new ConnectException();
                    }
                }
            } catch (SnmpException e) {
                for (int i = 0; i < result.length; i++) {
                    int code = e.getCode();
                    // The SnmpException code chooses the error kind: 2 maps to not supported, 10
                    // and 5 map to wrong value, and any other code maps to a generic failure that
                    // carries the code.
                    if (code == 2) {
                        result[i] = new DeviceConnectException(DeviceConnectionMessageCodes.SNMP_PROPERTY_NOT_SUPPORTED, e, null, Arrays.toString(names));
                    } else if ((code == 10) || (code == 5)) {
                        result[i] = new DeviceConnectException(DeviceConnectionMessageCodes.SNMP_PROPERTY_WRONG_VALUE, e, null, Arrays.toString(names));
                    } else {
                        result[i] = new DeviceConnectException(DeviceConnectionMessageCodes.SNMP_FAILURE, e, code, Arrays.toString(names));
                    }
                }
            } catch (IllegalStateException e) {
                // The failed pass is discarded and the whole sequence reruns with the new Snmp
                // instance, detection included. Values stored by the failed pass stay in their
                // slots until overwritten.
                needRetry = true;
                snmpSessionFactory.needNewSnmp();
                logger.error("captured IllegalStateException, recreating Snmp instance and retry");
            }
        } while (needRetry);

        return result;
    }

    @Override
    public void printTestPage(TestPageType testPageType) throws ConnectException, UnsupportedOperationException {
        try {
            SnmpRequest snmpRequest = new SnmpRequest(testPageOid, SnmpRequest.Type.GET);
            // An OID the device lacks yields an empty response from getVariables, so the size is 0
            // and the call is rejected below.
            Collection<VariableBinding> result = getVariables(Arrays.asList(snmpRequest)).get(snmpRequest).getResponses();

            if (result.size() != 1) {
                throw new UnsupportedOperationException();
            }

            VariableBinding variableBinding = result.iterator().next();
            if (variableBinding == null) {
                throw new UnsupportedOperationException();
            }
            Variable variable = variableBinding.getVariable();
            if (variable == null || (!(variable instanceof Integer32)) || (((Integer32) variable).getValue() == 3)) {
                throw new UnsupportedOperationException();
            }

            // MONO_CALIBRATION_PAGE writes 81, COLOR_CALIBRATION_PAGE writes 82 and any other type
            // writes 80. testPageType must not be null, since the second comparison calls equals
            // on it.
            int code = TestPageType.MONO_CALIBRATION_PAGE.equals(testPageType) ? 81 : testPageType.equals(TestPageType.COLOR_CALIBRATION_PAGE) ? 82 : 80;

            // Any non-zero status from the adapter counts as failure.
            if (0 != snmpAdapter.set(new VariableBinding(testPageOid, new Integer32(code)))) {
                throw new ConnectException();
            }
        } catch (SnmpException e) {
            throw new ConnectException();
        } catch (UnknownHostException e) {
            throw new ConnectException();
        } catch (IOException e) {
            throw new ConnectException();
        }
    }

    /**
     * Encodes valueObject with the given encoder and sets it. Returns the adapter's status, or -1
     * when encoding or the set throws NullPointerException or NumberFormatException; those two are
     * logged at debug level rather than propagated.
     */
    public int snmpAdapterSet(OID oid, Encoder encoder, Object valueObject){
        try {
      return snmpAdapter.set(new VariableBinding(oid, encoder.decode(valueObject)));
        }catch (NullPointerException e){
          logger.debug("Cannot set oid to Snmp Adapter: " + (oid != null ? oid.toString() : " "));
        } catch (NumberFormatException e){
          logger.debug("Cannot set oid to Snmp Adapter: " + (oid != null ? oid.toString() : " "));
        }
        return -1;
    }

    @Override
    public List<SetOperationResult> setProperties(@Nullable List<SetOperationValue> values) {
        // Null or empty input returns an empty list without contacting the device.
        if (CollectionUtils.isEmpty(values)) {
            return Collections.emptyList();
        }

        Map<SnmpRequest, SnmpResponse> snmpResponses = new HashMap<>();
        // Detection failures are only logged, so plugin ranking then works from whatever responses
        // were stored before the failure, possibly none.
        try {
            Collection<SnmpRequest> detectRequests = snmpSessionFactory.getPluginDetectRequests();
            snmpResponses.putAll(getTableColumns(detectRequests));
            snmpResponses.putAll(getVariables(detectRequests));
        } catch (Exception ex) {
            if (logger.isWarnEnabled()) {
                logger.warn("Failed to get plugins for set properties operation", ex);
            }
        }

        List<SnmpPlugin> rangedPlugins = snmpSessionFactory.getPlugins(snmpResponses);
        Map<String, PropertyInfo> propertyInfos = null;
        // The first pass records, for each name, the PropertyInfo from the first ranked plugin
        // that has one. The map stays null until a match and is replaced by an empty map when
        // nothing matched.
        for (SetOperationValue value : values) {
            for (SnmpPlugin plugin : rangedPlugins) {
                PropertyInfo propertyInfo = plugin.getPropertyInfo(value.getName());

                if (null != propertyInfo) {
                    if (null == propertyInfos) {
                        propertyInfos = new HashMap<>();
                    }
                    propertyInfos.put(value.getName(), propertyInfo);
                    break;
                }
            }
        }
        propertyInfos = null == propertyInfos ? Collections.<String, PropertyInfo>emptyMap() : propertyInfos;

        List<SetOperationResult> result = new ArrayList<>();
        try {
            valuesLoop:
            for (SetOperationValue value : values) {
                final String valueName = value.getName();
                // A plugin's SetAttributeHandler takes precedence over legacy PropertyInfo
                // handling for the same name.
                for (SnmpPlugin plugin : rangedPlugins) {
                    SetAttributeHandler handler = plugin.getSetAttributeHandler(valueName);
                    if (null != handler) {
                        int[] setBindingsResult = snmpAdapter.set(handler.getSetBindings(value));
                        handler.onSetOperationResult(setBindingsResult);

                        // The largest status across the handler's bindings decides the outcome,
                        // and no bindings means success with code 0. Example: statuses [0, 5, 2]
                        // give 5 and success false.
                        Integer maxErrorCode = 0 == setBindingsResult.length ? 0 : Collections.max(Arrays.asList(ArrayUtils.toObject(setBindingsResult)));
                        result.add(new SetOperationResult(valueName, maxErrorCode == 0, maxErrorCode));
                        continue valuesLoop;
                    }
                }

                // Names with neither a set handler nor a PropertyInfo are skipped with only a
                // debug log.
                PropertyInfo propertyInfo = propertyInfos.get(valueName);
                if (null == propertyInfo) {
                    if (logger.isDebugEnabled()) {
                        logger.debug("Failed to get property info for \"" + valueName + "\" property");
                    }
                    continue;
                }
                // Computed before the property kind is known; it queries the device only when some
                // field index contains the placeholder index.
                int deviceIndex = calculateDeviceIndex(propertyInfo);

                if (propertyInfo.isBean()) {
                    // The value must be a cglib proxy whose first callback is a BeanInterceptor
                    // that tracks changed properties; only those properties are written.
                    BeanInterceptor interceptor = (BeanInterceptor) ((Factory)value.getValue()).getCallback(0);
                    PropertyInfo pi = interceptor.getPropertyInfo();
                    Set<String> changedProperties = interceptor.getChangedProperties();
                    for(String property : changedProperties) {
                        Object valueObject = PropertyUtils.getProperty(value.getValue(), property);
                        PropertyInfo.Field field = pi.getField(property);
                        int operationResult;
                        // Example: base OID B, field index 5.index and device index 3 give B.5.3;
                        // if checkOID rejects that OID, B.5.1 is written instead.
                        if (field.getIndex().contains("index")) {
                            OID oid = new OID(pi.getOids().get(0).getOid().toString() + "." +
                                    field.getIndex().replace("index",Integer.toString(deviceIndex)));
                            if (snmpAdapter.checkOID(oid)) {
                                operationResult = snmpAdapterSet(oid, field.getEncoder(), valueObject);
                            } else {
                                oid = new OID(pi.getOids().get(0).getOid().toString() + "." +
                                        field.getIndex().replace("index", Integer.toString(1)));
                                operationResult = snmpAdapterSet(oid, field.getEncoder(), valueObject);
                            }
                        } else {
                            OID scanToSmbConnectionTimeout = new OID("1.3.6.1.4.1.236.11.5.11.81.5.2.2.1.9.1.1");
                            OID scanToFtpConnectionTimeout = new OID("1.3.6.1.4.1.236.11.5.11.81.5.1.2.1.8.1.1");
                            OID oid = new OID(pi.getOids().get(0).getOid().toString() + "." +
                                    field.getIndex());
                            // The two named timeout OIDs are redirected to their alternative OIDs
                            // when checkOID accepts those; otherwise the built OID is written.
                            if (oid.equals(scanToSmbConnectionTimeout)) {
                                OID newScanToSmbConnectionTimeout = new OID("1.3.6.1.4.1.236.11.5.11.81.5.2.1.3.0");
                                if (snmpAdapter.checkOID(newScanToSmbConnectionTimeout)) {
                                    operationResult = snmpAdapterSet(newScanToSmbConnectionTimeout, field.getEncoder(), valueObject);
                                } else {
                                    operationResult = snmpAdapterSet(oid, field.getEncoder(), valueObject);
                                }
                            } else if (oid.equals(scanToFtpConnectionTimeout)) {
                                OID newScanToFtpConnectionTimeout = new OID("1.3.6.1.4.1.236.11.5.11.81.5.1.1.3.0");
                                if (snmpAdapter.checkOID(newScanToFtpConnectionTimeout)) {
                                    operationResult = snmpAdapterSet(newScanToFtpConnectionTimeout, field.getEncoder(), valueObject);
                                } else {
                                    operationResult = snmpAdapterSet(oid, field.getEncoder(), valueObject);
                                }
                            } else {
                                operationResult = snmpAdapterSet(oid, field.getEncoder(), valueObject);
                            }
                        }
                        // Each field gets its own result named value.field, successful only on
                        // status 0.
                        result.add(new SetOperationResult(valueName+"."+field.getName(), operationResult == 0, operationResult));
                    }
                    // Clearing the tracked changes means a later call with the same bean sends
                    // only the properties changed after this one.
                    interceptor.clearChangedProperties();
                } else if (propertyInfo.isTable()) {
                    // The value is a list of row proxies, each with its own BeanInterceptor and a
                    // row id that becomes the last part of each OID.
                    List tableValue = (List) value.getValue();
                    // index counts every row, changed or not, so result names use the row's
                    // position in the list.
                    int index = 0;
                    List<Integer> nonIndexedIndexes = null;
                    List<String> nonIndexedFieldNames = null;
                    List<VariableBinding> nonIndexedBindings = null;
                    for (Object row : tableValue) {
                        BeanInterceptor interceptor = (BeanInterceptor) ((Factory)row).getCallback(0);
                        PropertyInfo pi = interceptor.getPropertyInfo();
                        for(String fieldName : interceptor.getChangedProperties()) {
                            Object valueObject = PropertyUtils.getProperty(row, fieldName);
                            if (valueObject == null) {
                                //in table row we can set values only for some fields
                                continue;
                            }
                            PropertyInfo.Field fieldInfo = pi.getField(fieldName);
                            String fieldInfoIndex = fieldInfo.getIndex();
                            Variable newValue = fieldInfo.getEncoder().decode(valueObject);
                            // Indexed fields are set one at a time as base.fieldIndex.rowId with
                            // the device index substituted. When the adapter returns -1, the set
                            // is retried with 1 in place of the device index.
                            if (fieldInfoIndex.contains("index")) {
                                OID oid = new OID(pi.getOids().get(0).getOid() + "." +
                                        fieldInfoIndex.replace("index", Integer.toString(deviceIndex)) + "." +
                                        interceptor.getRowId());
                                int operationResult = snmpAdapter.set(new VariableBinding(oid, newValue));
                                if (operationResult == -1) {
                                    oid = new OID(pi.getOids().get(0).getOid() + "." +
                                            fieldInfoIndex.replace("index", Integer.toString(1)) + "." +
                                            interceptor.getRowId());
                                    operationResult = snmpAdapter.set(new VariableBinding(oid, newValue));
                                }
                                result.add(new SetOperationResult(valueName + "[" +
                                    index + "]." + fieldName, operationResult == 0, operationResult));
                            } else {
                                // The three lists are filled together so entry i of each describes
                                // the same binding, which lets status i of the batched set be
                                // named below.
                                if (null == nonIndexedBindings) {
                                    nonIndexedIndexes = new ArrayList<>();
                                    nonIndexedFieldNames =  new ArrayList<>();
                                    nonIndexedBindings = new ArrayList<>();
                                }
                                nonIndexedIndexes.add(index);
                                nonIndexedFieldNames.add(fieldName);
                                nonIndexedBindings.add(new VariableBinding(
                                    new OID(pi.getOids().get(0).getOid() + "." +
                                            fieldInfoIndex + "." + interceptor.getRowId()), newValue));
                            }
                        }
                        index++;
                    }
                    if (nonIndexedBindings != null) {
                        // All non-indexed changes from every row are sent in a single set call
                        // after all rows are processed.
                        int[] results = snmpAdapter.set(nonIndexedBindings);
                        for (int i = 0, size = results.length; i < size; i++) {
                            result.add(new SetOperationResult(
                                    valueName + "[" + nonIndexedIndexes.get(i) + "]." + nonIndexedFieldNames.get(i),
                                    0 == results[i],
                                    results[i]));
                        }
                    }

                } else if (propertyInfo.getName().equals("userAuthentication")) { //UserAuthenticationHandler
                    // valueOf throws IllegalArgumentException for a string that is not a constant
                    // name, and it is not caught here.
                    UserAuthentication userAuthentication = UserAuthentication.valueOf(value.getValue().toString());
                    int mode = -1, type = -1;
                    // NONE and LOCAL write only the mode; the other listed cases also write a
                    // type. Example: LDAP writes mode 3 and then type 2, adding two results both
                    // named after the property. A constant not listed leaves both at -1 and writes
                    // nothing.
                    switch (userAuthentication) {
                        case NONE:
                            mode = 1;
                            break;
                        case LOCAL:
                            mode = 2;
                            break;
                        case LDAP:
                            mode = 3;
                            type = 2;
                            break;
                        case SMB_WINDOWS_NT4:
                            mode = 3;
                            type = 3;
                            break;
                        case SMB_WINDOWS_ADS:
                            mode = 3;
                            type = 4;
                            break;
                        case KERBEROS_WINDOWS_ADS:
                            mode = 3;
                            type = 5;
                            break;
                        case KERBEROS_UNIXL_INUX:
                            mode = 3;
                            type = 6;
                            break;
                        case XOA_WEB:
                            mode = 3;
                            type = 7;
                            break;
                    }

                    IntegerEncoder encoder = new IntegerEncoder();

                    if (mode != -1) {
                        int operationResult = snmpAdapter.set(new VariableBinding(UserAuthenticationHandler.authenticationModeOid, encoder.decode(mode)));
                        result.add(new SetOperationResult(propertyInfo.getName(), operationResult == 0, operationResult));
                    }
                    if (type != -1) {
                        int operationResult = snmpAdapter.set(new VariableBinding(UserAuthenticationHandler.authenticationTypeOid, encoder.decode(type)));
                        result.add(new SetOperationResult(propertyInfo.getName(), operationResult == 0, operationResult));
                    }
                } else {
                    // Plain properties write the same value to every listed OID, each encoded by
                    // that OID's own encoder, with one result per OID.
                    for (PropertyInfo.Variable variable : propertyInfo.getOids()) {
                        int operationResult = snmpAdapter.set(new VariableBinding(variable.getOid(), variable.getEncoder().decode(value.getValue())));
                        result.add(new SetOperationResult(propertyInfo.getName(), operationResult == 0, operationResult));
                    }
                }
            }
        } catch (IllegalAccessException e) {
            // Reflection failures from PropertyUtils abort the whole call as a RuntimeException,
            // discarding the results gathered so far.
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        }

        return result;
    }

    /**
     * Returns -1 when no field index contains the placeholder index. Otherwise it returns the
     * device index found in the device table if probing with that index gets at least one binding,
     * and 1 in every other case, including any exception.
     */
    private int calculateDeviceIndex(@NotNull PropertyInfo propertyInfo) {
        boolean hasIndexedProperties = false;
        List<PropertyInfo.Field> fields = propertyInfo.getFields();
        for (PropertyInfo.Field field : fields) {
            if (field.getIndex().contains("index")) {
                hasIndexedProperties = true;
                break;
            }
        }

        if (!hasIndexedProperties) {
            return -1;
        }


        try {
            // Walks both device-table columns so that getSNMPDeviceIndex can find the row whose
            // type value equals NETWORK_ADAPTER_TYPE_OID.
            int deviceIndex = getSNMPDeviceIndex(
                getTableColumns(new ArrayList<SnmpRequest>() {{
                    add(new SnmpRequest(DEVICE_TYPE_ID_OID, SnmpRequest.Type.GET_ALL));
                    add(new SnmpRequest(DEVICE_TYPE_OID, SnmpRequest.Type.GET_ALL));
                }}));

            // Probes the property's indexed OIDs with the found index. If every reply is empty,
            // that index does not serve this property and the fallback 1 is returned.
            Collection<SnmpRequest> cosmosRequests = getCosmosRequests(deviceIndex, Collections.singletonList(propertyInfo));

            Collection<SnmpResponse> values =
                new ArrayList<SnmpResponse>() {{
                    addAll(getTableColumns(cosmosRequests).values());
                    addAll(getVariables(cosmosRequests).values());
                }};

            for (SnmpResponse snmpResponse : values) {
                if (snmpResponse.getResponses().size() == 0) {
                    continue;
                }
                return deviceIndex;
            }
        } catch (Exception e) {
            logger.debug("Failed to calculated device index", e);
        }

        return 1;
    }

    /**
     * Scans bindings under DEVICE_TYPE_OID and returns the last sub-identifier of the first
     * binding found whose value equals NETWORK_ADAPTER_TYPE_OID, or -1 when none does. Example: a
     * binding at DEVICE_TYPE_OID.2 with that value gives 2. Bindings from the DEVICE_TYPE_ID_OID
     * column fail the prefix test and are skipped.
     */
    private int getSNMPDeviceIndex(@NotNull Map<SnmpRequest, SnmpResponse> responses) {
        int deviceIndex = -1;
        for (SnmpResponse response : responses.values()) {
            for (VariableBinding variableBinding : response.getResponses()) {
                if (!variableBinding.getOid().startsWith(DEVICE_TYPE_OID)) {
                    continue;
                }
                Variable variable = variableBinding.getVariable();
                if (variable != null && (variable instanceof OID) && NETWORK_ADAPTER_TYPE_OID.equals(variable)) {
                    deviceIndex = variableBinding.getOid().last();
                    return deviceIndex;
                }
            }
        }

        return deviceIndex;
    }

    /**
     * Builds probe requests for each property's indexed fields, with deviceIndex substituted for
     * the placeholder. Bean fields become GET requests under the first OID and table fields become
     * GET_ALL requests under each listed OID; other property kinds add nothing.
     */
    @NotNull
    private Collection<SnmpRequest> getCosmosRequests(int deviceIndex, @NotNull Collection<PropertyInfo> propertyInfos) {
        Collection<SnmpRequest> result = new ArrayList<>();
        for (PropertyInfo propertyInfo : propertyInfos) {
            for (PropertyInfo.Variable oid : propertyInfo.getOids()) {
                // For a bean, every request is built from the first OID, so the same GET requests
                // are added once per entry in getOids.
                if (propertyInfo.isBean()) {
                    for (PropertyInfo.Field field : propertyInfo.getFields()) {
                        if (field.getIndex().contains("index")) {
                            String fieldIndex = field.getIndex().replace("index", Integer.toString(deviceIndex));
                            String fieldOid = propertyInfo.getOids().get(0).getOid() + "." + fieldIndex;
                            result.add(new SnmpRequest(new OID(fieldOid), SnmpRequest.Type.GET));
                        }
                    }
                } else if (propertyInfo.isTable()) {
                    List<PropertyInfo.Field> fields = propertyInfo.getFields();
                    // A table with no fields adds nothing for this OID.
                    if (CollectionUtils.isEmpty(fields)) {
                        continue;
                    }
                    for (PropertyInfo.Field field : fields) {
                        if (field.getIndex().contains("index")) {
                            String fieldIndex = field.getIndex().replace("index", Integer.toString(deviceIndex));
                            OID fieldOid = new OID(oid.getOid() + "." + fieldIndex);
                            result.add(new SnmpRequest(new OID(fieldOid), SnmpRequest.Type.GET_ALL));
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Runs plugin detection and returns the identifiers of the ranked plugins in rank order. IO
     * and SNMP failures become ConnectException, and authorization errors do too, since
     * AuthenticationException is an IOException.
     */
    @NotNull
    @Override
    public Collection<String> getSupportedMibsIndentifiers() throws ConnectException {
        Collection<String> result = new ArrayList<>();
        try {
            Collection<SnmpRequest> detectRequests = snmpSessionFactory.getPluginDetectRequests();
            Map<SnmpRequest, SnmpResponse> snmpResponses = new HashMap<>();
            snmpResponses.putAll(getTableColumns(detectRequests));
            snmpResponses.putAll(getVariables(detectRequests));

            List<SnmpPlugin> rangedPlugins = snmpSessionFactory.getPlugins(snmpResponses);
            for (SnmpPlugin plugin : rangedPlugins) {
                result.add(plugin.getPluginIdentifier());
            }
        } catch (IOException e) {
            throw new ConnectException();
        } catch (SnmpException e) {
            throw new ConnectException();
        }
        return result;
    }
}
