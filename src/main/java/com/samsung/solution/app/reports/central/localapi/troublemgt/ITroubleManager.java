/*
 * Declares the trouble-management service contract. It persists descriptors per managed domain and
 * collects error-code-based troubles for a device. It resolves descriptions and resource keys for
 * trouble codes, severities and colorants, with a Locale overload for descriptions. It also
 * decides custom severity or suppression for device alerts. IPropertiesKeys fixes the topic and
 * key strings that code on both sides of these events has to share.
 */
package com.samsung.solution.app.reports.central.localapi.troublemgt;

import com.samsung.solution.app.reports.central.localapi.troublemgt.resolver.ITroubleResolver;

import java.util.Collection;
import java.util.List;
import java.util.Locale;

import net.xoaframework.devicemanagement.properties.types.IAlert;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.solutionplatform.troublemgt.TroubleDescriptorSeverity;

public interface ITroubleManager {
	
	interface IPropertiesKeys {
        String DeviceTroubleTopic = "samsung/unithru/devicemanagement/troublemanagement/DEVICE_TROUBLE";
        String DeviceTroubleTopicRBTA = "samsung/unithru/devicemanagement/troublemanagement/DEVICE_TROUBLE_RBTA";
        /**
         * Each of these key values is spelled the same as its constant name.
         */
        String openedTroubles = "openedTroubles";
        String closedTroubles = "closedTroubles";
        String deviceId = "deviceId";
    }
	
	void makePersistentDescriptors(Long managedDomainId);
	
	Collection<TroubleDescriptorContainer> getErrorCodeBasedDeviceTroubles(IDevice device);
	
	String getTroubleDescription(Integer troubleCode);
	
	String getTroubleDescription(Integer troubleCode, final Locale locale);
	
	String getResourceString(final String key);
	
	String getTroubleDescriptionResourceKey(final Integer troubleCode);
	
	String getTroubleSeverityLevelResourceKey(final TroubleDescriptorSeverity severityLevel);
	
	String getSeverityLevelDescription(final TroubleDescriptorSeverity severityLevel);

	String getMarkerColorantDescription(final String colorantName);

	String getMarkerColorantResourceKey(final String colorantName);

	List<? extends ITroubleResolver> getTroubleResolvers();
	
	IAlert.SeverityLevelEnum getDescriptorCustomSeverity(final Integer troubleCode, final IDevice device);
	
	/**
	 * Returns a boxed Boolean, so a null result throws NullPointerException if it is unboxed
	 * without a check.
	 */
	Boolean checkSuppressedDeviceAlert(IAlert alert);
	
}
