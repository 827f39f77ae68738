/*
 * Works out a language and country string over several rounds of SNMP requests. Each call checks
 * which responses are already in the map. If any are missing, it returns a result that lists the
 * requests still needed. Once the localization index and the two entries for that index are
 * present, it returns them joined as language_country. A caller gets the value only by calling
 * again with the requested responses added.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy.handler;

import com.samsung.dpd.sopapi.snmp.plugin.AttributeHandler;
import com.samsung.dpd.sopapi.snmp.plugin.AttributeHandlerResult;
import com.samsung.dpd.sopapi.snmp.plugin.SnmpRequest;
import com.samsung.dpd.sopapi.snmp.plugin.SnmpResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.VariableBinding;

public class ConsoleLocalizationLanguageHandler implements AttributeHandler {

    /**
     * Single GET whose Integer32 result selects the row read below.
     */
    private static final SnmpRequest localizationRequest = new SnmpRequest(new OID("1.3.6.1.2.1.43.5.1.1.10.1"), SnmpRequest.Type.GET);

    /**
     * Whole-table request that must be in the map before the index and row lookups go ahead.
     */
    private static final SnmpRequest localizationTable = new SnmpRequest(new OID("1.3.6.1.2.1.43.7.1.1"), SnmpRequest.Type.GET_ALL);

    @NotNull
    @Override
    public AttributeHandlerResult getAttributeValue(@NotNull Map<SnmpRequest, SnmpResponse> variableBindings) {

        Collection<SnmpRequest> additionalRequests = new ArrayList<>();

        // Here and below, lookups use freshly built SnmpRequest keys, so they only match if
        // SnmpRequest equality compares OID and type rather than identity.
        if (!variableBindings.containsKey(localizationRequest))
            additionalRequests.add(localizationRequest);
        if (!variableBindings.containsKey(localizationTable))
            additionalRequests.add(localizationTable);

        // Both prerequisites are asked for together in one round.
        if (!additionalRequests.isEmpty())
            return new AttributeHandlerResult(additionalRequests);

        Integer localizationIndex = null;

        Collection<VariableBinding> indexResponses = variableBindings.get(localizationRequest).getResponses();
        // Anything other than exactly one Integer32 response leaves the index null, and the
        // handler then returns a null value.
        if (indexResponses.size() == 1) {
            VariableBinding indexVariableBinding = indexResponses.iterator().next();
            if (indexVariableBinding.getVariable() instanceof Integer32) {
                localizationIndex = ((Integer32) indexVariableBinding.getVariable()).getValue();
            }
        }

        String localizationStr = null;

        if (localizationIndex != null) {

            String langStr = null;
            String countryStr = null;

            // Language entry for the index: with index 5 the OID is 1.3.6.1.2.1.43.7.1.1.2.1.5.
            OID locOid = new OID("1.3.6.1.2.1.43.7.1.1.2.1." + localizationIndex);
            SnmpRequest locRequest = new SnmpRequest(locOid, SnmpRequest.Type.GET);
            SnmpResponse locResponse = variableBindings.get(locRequest);
            // Missing rows are asked for one at a time, so after the prerequisites it can take two
            // more rounds before a value is returned.
            if (locResponse == null)
                return new AttributeHandlerResult(Arrays.asList(locRequest));

            // A response that is empty, has several bindings or is not an OctetString leaves this
            // part null.
            if (locResponse.getResponses().size() == 1) {
                VariableBinding langVariableBinding = locResponse.getResponses().iterator().next();
                if (langVariableBinding.getVariable() instanceof OctetString)
                    langStr = langVariableBinding.getVariable().toString();
            }

            locOid = new OID("1.3.6.1.2.1.43.7.1.1.3.1." + localizationIndex);
            locRequest = new SnmpRequest(locOid, SnmpRequest.Type.GET);
            locResponse = variableBindings.get(locRequest);
            if (locResponse == null)
                return new AttributeHandlerResult(Arrays.asList(locRequest));

            if (locResponse.getResponses().size() == 1) {
                VariableBinding countryVariableBinding = locResponse.getResponses().iterator().next();
                if (countryVariableBinding.getVariable() instanceof OctetString)
                    countryStr = countryVariableBinding.getVariable().toString();
            }

            // A missing part appears as the text "null": language "en" with no country gives
            // "en_null".
            localizationStr = langStr + "_" + countryStr;
        }

        // Null here means no usable index was found.
        return new AttributeHandlerResult(localizationStr);
    }
}
