package com.samsung.solution.app.devicemgtext.common.localapi.cloning.cloningtransaction;

import net.xoaframework.devicemanagement.DeviceManagementException;

/**
 * Device cloning data upload and download logic.
 *
 */
public interface ICloningDataTransaction {
	/**
	 * 
	 * @return device cloning features.
	 * @throws DeviceManagementException 
	 */
	CloningFeature[] getFeatures() throws DeviceManagementException;
	
	/**
	 * Downloads device data.
	 * @param features cloning features.
	 * @return device cloning data to store in a file.
	 */
	byte[] downloadCloningData(CloningFeature[] features) throws DeviceManagementException;
	
	/**
	 * Upload address books to the device.
	 * @param features cloning features;
	 * @param addressBookBytes address books as bytes.
	 * @throws DeviceManagementException 
	 */
	void uploadCloningData(CloningFeature[] features, byte[] addressBookBytes) throws DeviceManagementException;
}
