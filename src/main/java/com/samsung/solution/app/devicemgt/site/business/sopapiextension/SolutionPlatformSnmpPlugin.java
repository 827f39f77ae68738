/*
 * Plugs into the SNMP plugin framework by supplying one detection request, scoring its relevance
 * from the response, and handing out attribute handlers. Read attributes are resolved through a
 * property database loaded once in the constructor from a classpath XML resource and wrapped in
 * legacy handlers. The single writable property name gets a new
 * SolutionPlatformSetAttributeHandler on each call. The request from getDetectRequests must be the
 * one sent, because relevance is read back by looking up that same object.
 */
package com.samsung.solution.app.devicemgt.site.business.sopapiextension;

import com.samsung.dpd.sopapi.snmp.plugin.AttributeHandler;
import com.samsung.dpd.sopapi.snmp.plugin.SetAttributeHandler;
import com.samsung.dpd.sopapi.snmp.plugin.SnmpPluginBase;
import com.samsung.dpd.sopapi.snmp.plugin.SnmpRequest;
import com.samsung.dpd.sopapi.snmp.plugin.SnmpResponse;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.LegacyAttributeHandler;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.PropertyInfo;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.PropertyInfoDb;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.snmp4j.smi.OID;

public class SolutionPlatformSnmpPlugin extends SnmpPluginBase {

	private static final Logger logger = Logger
			.getLogger(SolutionPlatformSnmpPlugin.class.getName());

	private static final String PROPERTY_NAME = "remoteApplUpdateOperations";
	private static final String PROPERTY_OID = "1.3.6.1.4.1.236.11.5.11.53.31.1.14.0";

	/**
	 * Static and shared, so the instance sent for detection is also the key used to find its
	 * response in detectPluginReleavance.
	 */
	private static final SnmpRequest detectRequest = new SnmpRequest(new OID(
			"1.3.6.1.2.1.43.30.1.1"), SnmpRequest.Type.GET_NEXT);

	/**
	 * Built once in the constructor and shared by getAttributeHandler and getPropertyInfoDB.
	 */
	private final PropertyInfoDb propertiesInfoDb;

	public SolutionPlatformSnmpPlugin() {
		// list of properties for default mapping to legacy codes
		// if property is unknown, legacy mapping could not work
		List<String> propertyFiles = Collections
				.singletonList("/META-INF/sopapi/properties.xml");
		// open Property Info database
		this.propertiesInfoDb = new PropertyInfoDb(propertyFiles);
	}

	@Override
	public Collection<SnmpRequest> getDetectRequests() {
		return Arrays.asList(detectRequest);
	}

	@Override
	public float detectPluginReleavance(
			Map<SnmpRequest, SnmpResponse> detectVariableBindings) {
		final SnmpResponse detectResponse = detectVariableBindings
				.get(detectRequest);
		// An empty response scores 0.0, and any response at all scores only 0.1, a low relevance.
		if (detectResponse.getResponses().isEmpty()) {
			// detect request did not return response ...
			return 0.0f;
		}
		// detect request returned response ...
		return 0.1f;
	}

	@Override
	public AttributeHandler getAttributeHandler(final String name) {

		final PropertyInfo propertyInfo = propertiesInfoDb
				.getPropertyInfo(name);
		// Names missing from the loaded property file return null, which marks the attribute as
		// unsupported.
		if (propertyInfo != null) {
			return new LegacyAttributeHandler(propertyInfo);
		}

		// property is unsupported return null
		return null;
	}

	@Override
	public String getPluginIdentifier() {
		return "Solution Platform Device Management SNMP Plugin";
	}

	@Override
	protected PropertyInfoDb getPropertyInfoDB() {
		return propertiesInfoDb;
	}

	@Override
	public SetAttributeHandler getSetAttributeHandler(String property) {
		// The name must match exactly and case-sensitively; every other property gets no set
		// handler.
		if (PROPERTY_NAME.equals(property)) {
			return new SolutionPlatformSetAttributeHandler();
		} else {
			return null;
		}
	}
}
