/*
 * Supplies the configuration layer with the cloning property ids that must be left out of
 * configuration templates and out of verification, and asks for no extra properties to verify.
 */
package com.samsung.solution.app.devicemgtext.central.business.cloning;

import com.samsung.solution.app.devicemgtext.common.localapi.cloning.cloningtransaction.IDeviceCloningProperties;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IDeviceConfigurationHelperSvc;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import net.xoaframework.ext.types.IProperty;

public class CloningConfigurationHelperSvc implements IDeviceConfigurationHelperSvc {

	/**
	 * Holds the ids of the cloning features, cloning data and raw address book properties; both
	 * getters below return this same unmodifiable set, so a caller that tries to change it gets an
	 * exception.
	 */
	private static final Set<String> UNSUPPORTED_PROPERTY_IDS = Collections.unmodifiableSet(new HashSet<String>(Arrays.asList(new String[]{
							IDeviceCloningProperties.CLONING_FEATURES.getId(), IDeviceCloningProperties.CLONING_DATA.getId(), IDeviceCloningProperties.RAW_ADDRESS_BOOK.getId()})));

	@Override
	public Set<String> getNotForTemplatePropertyIds() {
		return UNSUPPORTED_PROPERTY_IDS;
	}

	@Override
	public Set<String> getNotVerifiablePropertyIds() {
		return UNSUPPORTED_PROPERTY_IDS;
	}

	@Override
	public Set<IProperty<?>> getAdditionalPropertyIdsForVerification(Collection<IProperty<?>> propertiesForCheck) {
		return Collections.emptySet();
	}
}
