/*
 * Resolves the charset name for the console text through two chained lookups: a GET returning a
 * localization index, then a GET on the charset entry for that index. Each call returns only the
 * next missing request, so the caller loops, adding responses to the map, until a value comes
 * back.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy;

import com.samsung.dpd.sopapi.snmp.CharsetMib;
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
import org.snmp4j.smi.VariableBinding;

/**
 * Class translates snmp responses to the name of the charset of text displayed on device
 * console display
 *
 *
 */
public class ConsoleTextLocalizationAttributeHandler implements AttributeHandler {

	private static final SnmpRequest localizationRequest =
			new SnmpRequest(new OID("1.3.6.1.2.1.43.5.1.1.10.1"), SnmpRequest.Type.GET);

	/**
	 * {@inheritDoc}
	 */
	@NotNull
	@Override
	public AttributeHandlerResult getAttributeValue(
			@NotNull final Map<SnmpRequest, SnmpResponse> variableBindings) {

		final Collection<SnmpRequest> additionalRequests = new ArrayList<SnmpRequest>();

		if (!variableBindings.containsKey(localizationRequest)) {
			additionalRequests.add(localizationRequest);
		}
		if (!additionalRequests.isEmpty()) {
			return new AttributeHandlerResult(additionalRequests);
		}
		Integer localizationIndex = null;
		final Collection<VariableBinding> indexResponses =
				variableBindings.get(localizationRequest).getResponses();
		// Only a single Integer32 binding yields an index; any other shape skips the second lookup
		// and leaves the result null.
		if (indexResponses.size() == 1) {
			final VariableBinding indexVariableBinding = indexResponses.iterator().next();
			if (indexVariableBinding.getVariable() instanceof Integer32) {
				localizationIndex = ((Integer32) indexVariableBinding.getVariable()).getValue();
			}
		}
		String localizationCharset = null;
		if (localizationIndex != null) {
			// TODO front languages?
			final OID locOid = new OID("1.3.6.1.2.1.43.7.1.1.4.1." + localizationIndex);
			// For index 2 the request targets 1.3.6.1.2.1.43.7.1.1.4.1.2; the request object is
			// rebuilt on every call and looked up in the map of responses gathered so far.
			final SnmpRequest locRequest = new SnmpRequest(locOid, SnmpRequest.Type.GET);
			final SnmpResponse locResponse = variableBindings.get(locRequest);
			if (locResponse == null) {
				return new AttributeHandlerResult(Arrays.asList(locRequest));
			}
			if (locResponse.getResponses().size() == 1) {
				final VariableBinding charsetVariableBinding =
						locResponse.getResponses().iterator().next();
				// The charset value is mapped through CharsetMib.get; no binding, several bindings
				// or a non-Integer32 value leave the name null.
				if (charsetVariableBinding.getVariable() instanceof Integer32) {
					localizationCharset =
							CharsetMib.get(((Integer32) charsetVariableBinding.getVariable())
									.getValue());
				}
			}
		}

		// A null name is returned as the value, not as a failure.
		return new AttributeHandlerResult(localizationCharset);
	}
}
