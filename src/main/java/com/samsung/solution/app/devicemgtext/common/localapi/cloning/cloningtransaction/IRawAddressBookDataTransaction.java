package com.samsung.solution.app.devicemgtext.common.localapi.cloning.cloningtransaction;

import net.xoaframework.devicemanagement.DeviceManagementException;

/**
 * Moves the device address book as opaque bytes, without splitting it into features.
 */
public interface IRawAddressBookDataTransaction {
	/**
	 * Downloads raw address book data from the device.
	 * @return raw address book data as bytes.
	 * @throws DeviceManagementException 
	 */
	byte[] downloadAddressBookData() throws DeviceManagementException;
	
	/**
	 * Uploads raw address book data to the device.
	 * @param addressBookData raw address book data as bytes.
	 * @throws DeviceManagementException 
	 */
	void uploadAddressBookData(byte[] addressBookData) throws DeviceManagementException;
}
