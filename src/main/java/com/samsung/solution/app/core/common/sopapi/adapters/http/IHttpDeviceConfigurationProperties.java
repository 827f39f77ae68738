/*
 * Declares the four list-valued properties the adapters bind to: two address book layouts, plus
 * the FTP and SMB scan destination lists. Each adapter passes one to its base constructor.
 * getXoaPropertyWithValue then builds a property carrying the parsed list from it.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.http;

import com.samsung.solution.app.core.common.sopapi.adapters.http.types.AddressBookItem;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.FtpServer;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.SmbServer;

import java.util.List;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;

public interface IHttpDeviceConfigurationProperties
{
	public static final IProperty<List<AddressBookItem>> DeviceAddressBook_1_0Property = new PropertyImpl<List<AddressBookItem>>("DeviceAddressBook_1_0");
	public static final IProperty<List<AddressBookItem>> DeviceAddressBook_1_1Property = new PropertyImpl<List<AddressBookItem>>("DeviceAddressBook_1_1");
	public static final IProperty<List<FtpServer>> DeviceScanToFtpServersListProperty = new PropertyImpl<List<FtpServer>>("DeviceScanToFtpServersList");
	public static final IProperty<List<SmbServer>> DeviceScanToSmbServersListProperty = new PropertyImpl<List<SmbServer>>("DeviceScanToSmbServersList");
}
