/*
 * Maps version 1.0 address book entries to and from two-column CSV rows holding user name and
 * e-mail. It supplies the header, the row conversions, and the configuration type and property.
 * The base adapter's CSV read and write loops call into these.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.http;

import com.samsung.dpd.sopapi.http.CsvConfigurationType;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.AddressBookItem;

import net.xoaframework.devicemanagement.DeviceManagementException;

public class AddressBook_1_0_Adapter
extends HttpSopApiAdapter<AddressBookItem>
{
	/**
	 * Column order fixes the indexes both conversion methods use. The base adapter rejects any
	 * input whose header row differs from this array.
	 */
	private static final String[] ADDRESS_BOOK_1_0_HEADER =
	{
		"User Name",
		"E-mail Address"
	};

	public AddressBook_1_0_Adapter()
	{
		super(CsvConfigurationType.ADRESS_BOOK, IHttpDeviceConfigurationProperties.DeviceAddressBook_1_0Property);
	}

	@Override
	public String[] getCsvHeader()
	{
		return ADDRESS_BOOK_1_0_HEADER;
	}

	@Override
	public String[] convertRecordToStringArray(AddressBookItem record)
	{
		// A null record or a null field becomes an empty cell, so every written row has exactly
		// two columns.
		String[] sArray = {"", ""};

		if (record != null)
		{
			String userName = record.getUserName();

			if (userName != null)
			{
				sArray[0] = userName;
			}
			String email = record.getEmail();

			if (email != null)
			{
				sArray[1] = email;
			}
		}
		return sArray;
	}

	@Override
	public AddressBookItem convertStringArrayToRecord(String[] sArray) throws DeviceManagementException
	{
		// Exactly two values are required, so a row with a third column is rejected rather than
		// trimmed.
		if (sArray == null || sArray.length != 2)
		{
			throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "String array doesn't fit");
		}
		AddressBookItem record = new AddressBookItem();
		record.setVersion(AddressBookItem.Version.AB_1_0);
		record.setUserName(sArray[0]);
		record.setEmail(sArray[1]);
		return record;
	}

}
