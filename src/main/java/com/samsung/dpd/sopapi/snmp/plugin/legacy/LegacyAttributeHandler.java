/*
 * Gathers the SNMP data a PropertyInfo describes and hands it to that PropertyInfo's handler to
 * compute a value. When a field's index template contains "index", it first finds a device index
 * from two GET_ALL table requests, then requests the fields at that index, falling back to index 1
 * when they return nothing. Each stage returns only the missing requests, so the caller must call
 * repeatedly, adding responses to the map, until a value is produced.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy;

import com.samsung.dpd.sopapi.snmp.plugin.AttributeHandlerResult;
import com.samsung.dpd.sopapi.snmp.plugin.SnmpRequest;
import com.samsung.dpd.sopapi.snmp.plugin.SnmpResponse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.xoaframework.devicemanagement.DeviceManagementException;

import org.jetbrains.annotations.NotNull;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;

/**
 * Attribute handler which collects the variable bindings described by a PropertyInfo and
 * transforms them to a value using the PropertyInfo's handler, resolving device indexed fields.
 *
 */
public final class LegacyAttributeHandler extends PropertyInfoAttributeHandler {

	@NotNull
	private final PropertyInfo propertyInfo;

	public LegacyAttributeHandler(@NotNull final PropertyInfo propertyInfo) {
		super(propertyInfo);
		this.propertyInfo = propertyInfo;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@NotNull
	public AttributeHandlerResult getAttributeValue(
			@NotNull final Map<SnmpRequest, SnmpResponse> responses)
			throws DeviceManagementException {
		// Base requests come from the superclass, and all of them must be answered before any
		// index work starts.
		Collection<SnmpRequest> requests = getRequests();
		final Collection<SnmpRequest> additionalRequests = new ArrayList<SnmpRequest>();

		for (final SnmpRequest request : requests) {
			if (!responses.containsKey(request)) {
				additionalRequests.add(request);
			}
		}
		if (!additionalRequests.isEmpty()) {
			return new AttributeHandlerResult(additionalRequests);
		}

		Integer deviceIndex = null;
		// The index stages run only when some field's template contains "index"; otherwise
		// deviceIndex stays null for the handler.
		if (isContainsCosmos()) {
			// The two table requests go into the same collection, so the loop below rechecks the
			// base requests too, which are already answered at this point.
			requests.add(new SnmpRequest(new OID("1.3.6.1.2.1.25.3.2.1.1"), SnmpRequest.Type.GET_ALL));
			requests.add(new SnmpRequest(new OID("1.3.6.1.2.1.25.3.2.1.2"), SnmpRequest.Type.GET_ALL));
			for (final SnmpRequest request : requests) {
				if (!responses.containsKey(request)) {
					additionalRequests.add(request);
				}
			}
			if (!additionalRequests.isEmpty()) {
				return new AttributeHandlerResult(additionalRequests);
			}
			deviceIndex = getDeviceIndex(responses);

			requests = getCosmosRequests(deviceIndex);
			for (final SnmpRequest request : requests) {
				if (!responses.containsKey(request)) {
					additionalRequests.add(request);
				}
			}
			if (!additionalRequests.isEmpty()) {
				return new AttributeHandlerResult(additionalRequests);
			}

			// Any non-empty response among the per-index requests confirms the index; if all are
			// empty, or no requests were built, the same fields are retried at index 1.
			boolean cosmosDevice = false;
			for (final SnmpRequest request : requests) {
				final SnmpResponse snmpResponse = responses.get(request);
				if(snmpResponse.getResponses().size() != 0) {
					cosmosDevice = true;
					break;
				}
			}
			if(!cosmosDevice) {
				requests = getCosmosRequests(1);
				for (final SnmpRequest request : requests) {
					if (!responses.containsKey(request)) {
						additionalRequests.add(request);
					}
				}
				if (!additionalRequests.isEmpty()) {
					return new AttributeHandlerResult(additionalRequests);
				}
				deviceIndex = 1;
			}

		}
		// Bindings from every response in the map, not only this handler's requests, are merged by
		// OID; the TreeMap keeps them in OID order, and a repeated OID keeps the last value seen.
		final Map<OID, Variable> variablesMap = new TreeMap<OID, Variable>();
		for (final SnmpResponse response : responses.values()) {
			for (final VariableBinding variableBinding : response.getResponses()) {
				variablesMap.put(variableBinding.getOid(), variableBinding.getVariable());
			}
		}
		return new AttributeHandlerResult(propertyInfo.getHandler().getValue(propertyInfo, variablesMap, deviceIndex));
	}

	/**
	 * Substitutes the device index into each field template, so template "index.3" with index 2
	 * gives "2.3". Bean fields append it to the first entry of getOids as a GET, once per entry of
	 * getOids; table fields append it to each entry as GET_ALL and are skipped when the field list
	 * is null or empty.
	 */
	@NotNull
	private Collection<SnmpRequest> getCosmosRequests(final int deviceIndex) {
		Collection<SnmpRequest> result = new ArrayList<SnmpRequest>();
		for (final PropertyInfo.Variable oid : propertyInfo.getOids()) {
			if (propertyInfo.isBean()) {
				for (final PropertyInfo.Field field : propertyInfo.getFields()) {
					if (field.getIndex().contains("index")) {
						final String fieldIndex = field.getIndex().replace("index", Integer.toString(deviceIndex));
						final String fieldOid = propertyInfo.getOids().get(0).getOid() + "." + fieldIndex;
						result.add(new SnmpRequest(new OID(fieldOid), SnmpRequest.Type.GET));
					}
				}
			} else if (propertyInfo.isTable()) {
				final List<PropertyInfo.Field> fieldList = propertyInfo.getFields();
				if (fieldList != null && fieldList.size() > 0) {
					for (final PropertyInfo.Field field : fieldList) {
						if (field.getIndex().contains("index")) {
							final String fieldIndex = field.getIndex().replace("index", Integer
									.toString(deviceIndex));
							final OID fieldOid = new OID(oid.getOid() + "." + fieldIndex);
							result.add(new SnmpRequest(new OID(fieldOid), SnmpRequest.Type.GET_ALL));
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * Scans every response for a binding under 1.3.6.1.2.1.25.3.2.1.2 whose value is the OID
	 * 1.3.6.1.2.1.25.3.1.4 and returns the last sub-identifier of that binding's OID, so an OID
	 * ending in .5 gives 5; returns -1 when no binding matches.
	 */
	private int getDeviceIndex(@NotNull final Map<SnmpRequest, SnmpResponse> responses) {
		int deviceIndex = -1;
		final OID deviceTypeOid = new OID("1.3.6.1.2.1.25.3.2.1.2");
		for (final SnmpResponse response : responses.values()) {
			for (final VariableBinding variableBinding : response.getResponses()) {
				if (variableBinding.getOid().startsWith(deviceTypeOid)) {
					final Variable variable = variableBinding.getVariable();
					if (variable != null && variable instanceof OID) {
						final OID value = ((OID) variable);
						if (value.equals(new OID("1.3.6.1.2.1.25.3.1.4"))) {
							deviceIndex = variableBinding.getOid().last();
							break;
						}
					}
				}
			}
			if(deviceIndex != -1) {
				break;
			}
		}
		return deviceIndex;
	}

	private boolean isContainsCosmos() {
		for (final PropertyInfo.Field field: propertyInfo.getFields()) {
			if (field.getIndex().contains("index")) {
				return true;
			}
		}
		return false;
	}
}
