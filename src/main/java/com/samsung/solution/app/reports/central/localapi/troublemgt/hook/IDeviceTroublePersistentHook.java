package com.samsung.solution.app.reports.central.localapi.troublemgt.hook;

import java.util.List;

import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.solutionplatform.troublemgt.DeviceTrouble;

/**
 * IDeviceTroublePersistentHook
 * is a Hook to call on every checked device.
 */
public interface IDeviceTroublePersistentHook {

	/**
	 * Call the Hook to persist the device trouble.
	 *
	 * @param device the checked device
	 * @param existingTroubles the saved troubles fetched before trouble detection
	 * @param detectedTroubles the detected troubles
	 */
	void persist(IDevice device, List<DeviceTrouble> existingTroubles, List<DeviceTrouble> detectedTroubles);
}
