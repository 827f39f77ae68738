/*
 * Returns the console string table as raw bytes, one array per binding in response order, with no
 * charset handling. The first call only asks for the GET_ALL request, and the caller must call
 * again with its response in the map.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy;

import com.samsung.dpd.sopapi.snmp.plugin.AttributeHandler;
import com.samsung.dpd.sopapi.snmp.plugin.AttributeHandlerResult;
import com.samsung.dpd.sopapi.snmp.plugin.SnmpRequest;
import com.samsung.dpd.sopapi.snmp.plugin.SnmpResponse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.VariableBinding;

/**
 * Attribute handler to retrieve console text as array of bytes
 *
 *
 */
public class ConsoleTextBinaryAttributeHandler implements AttributeHandler {

	private static final SnmpRequest stringsRequest =
			new SnmpRequest(new OID("1.3.6.1.2.1.43.16.5.1.2"), SnmpRequest.Type.GET_ALL);

	/**
	 * {@inheritDoc}
	 */
	@NotNull
	@Override
	public AttributeHandlerResult getAttributeValue(
			@NotNull final Map<SnmpRequest, SnmpResponse> variableBindings) {

		final Collection<SnmpRequest> additionalRequests = new ArrayList<SnmpRequest>();

		if (!variableBindings.containsKey(stringsRequest)) {
			additionalRequests.add(stringsRequest);
		}
		if (!additionalRequests.isEmpty()) {
			return new AttributeHandlerResult(additionalRequests);
		}
		final Collection<VariableBinding> consoleStringResponse =
				variableBindings.get(stringsRequest).getResponses();

		// Each OctetString's bytes stay a separate entry; an empty response yields a zero-length
		// outer array.
		final Collection<byte[]> result = new ArrayList<byte[]>();
		for (final VariableBinding binding : consoleStringResponse) {
			final OctetString octetString = (OctetString) binding.getVariable();
			result.add(octetString.getValue());
		}
		final byte[][] resultBytes = new byte[result.size()][];
		// toArray fills the presized array, so its length equals the number of bindings.
		return new AttributeHandlerResult(result.toArray(resultBytes));
	}

}
