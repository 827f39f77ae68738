/*
 * Carries the reset-usage task's inputs: the managed domain id kept by the base class and an
 * optional list of device ids. The two create methods differ only in whether that list is set. The
 * manager stores these properties in binary form for scheduled tasks and passes them directly for
 * immediate resets.
 */
package com.samsung.solution.app.jacs.central.business.device.resetusage;

import com.samsung.solution.app.jacs.central.business.task.JACBaseTaskProperties;

import java.util.Collections;
import java.util.List;

public class JACResetUsageTaskProperties extends JACBaseTaskProperties {
	
	private static final long serialVersionUID = 3771057101526974868L;
	
	private static final String VERSION = "1.0";
	
	private List<Long> deviceIdsList;

	public JACResetUsageTaskProperties(String taskFactoryProviderId, String taskFactoryServiceId) {
		// Each instance passes version 1.0 of this properties layout to the base constructor.
		super(VERSION, taskFactoryProviderId, taskFactoryServiceId);
	}
	
	public void setDeviceIdsList(List<Long> deviceIdsList) {
		this.deviceIdsList = deviceIdsList;
	}
	
	public List<Long> getDeviceIdsList() {
		return this.deviceIdsList;
	}
	
	public static JACResetUsageTaskProperties create(String taskFactoryProviderId, String taskFactoryServiceId, Long managedDomainId, Long deviceId) {
		JACResetUsageTaskProperties instance = create(taskFactoryProviderId, taskFactoryServiceId, managedDomainId);
		// The one-device variant wraps the id in an immutable singleton list; the domain-only
		// variant below leaves the list null.
		instance.setDeviceIdsList(Collections.<Long>singletonList(deviceId));
		return instance;
	}
	
	public static JACResetUsageTaskProperties create(String taskFactoryProviderId, String taskFactoryServiceId, Long managedDomainId) {
		JACResetUsageTaskProperties instance = new JACResetUsageTaskProperties(taskFactoryProviderId, taskFactoryServiceId);
		instance.setManagedDomainId(managedDomainId);
		return instance;
	}
}
