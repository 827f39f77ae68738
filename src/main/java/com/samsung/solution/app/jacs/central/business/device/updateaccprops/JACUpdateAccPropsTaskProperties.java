/*
 * Holds the properties of one accounting-properties update: version "1.0", the task factory's
 * provider and service ids, and the managed domain id that JACUpdateAccPropsTask.runTask reads
 * back. create builds an instance and sets the domain id in one step.
 */
package com.samsung.solution.app.jacs.central.business.device.updateaccprops;

import com.samsung.solution.app.jacs.central.business.task.JACBaseTaskProperties;

public class JACUpdateAccPropsTaskProperties extends JACBaseTaskProperties {

	private static final long serialVersionUID = -6535308573602176878L;

	/**
	 * The version string is passed to the base properties on every construction.
	 */
	private static final String VERSION = "1.0";

	public JACUpdateAccPropsTaskProperties(String taskFactoryProviderId, String taskFactoryServiceId) {
		super(VERSION, taskFactoryProviderId, taskFactoryServiceId);
	}

	public static JACUpdateAccPropsTaskProperties create(String taskFactoryProviderId,
			String taskFactoryServiceId, Long managedDomainId) {

		JACUpdateAccPropsTaskProperties instance = new JACUpdateAccPropsTaskProperties(
				taskFactoryProviderId, taskFactoryServiceId);
		// Without this, runTask would get no domain id from getCallbackProperties.
		instance.setManagedDomainId(managedDomainId);
		return instance;
	}
}
