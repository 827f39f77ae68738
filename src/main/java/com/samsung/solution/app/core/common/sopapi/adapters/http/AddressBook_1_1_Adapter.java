/*
 * Maps version 1.1 address book entries to and from four-column CSV rows: speed dial number, user
 * name, phone number and e-mail. Items read back are tagged AB_1_1. The base adapter drives both
 * directions, calling the header and row conversions defined here.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.http;

import com.samsung.dpd.sopapi.http.CsvConfigurationType;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.AddressBookItem;

import net.xoaframework.devicemanagement.DeviceManagementException;

public class AddressBook_1_1_Adapter
extends HttpSopApiAdapter<AddressBookItem>
{
	/**
	 * Header order fixes indexes 0 to 3 in both conversions. The base adapter compares an incoming
	 * header with this array element by element.
	 */
	private static final String[] ADDRESS_BOOK_1_1_HEADER =
	{
		"SpeedDialNo",
		"UserName",
		"PhoneNumber",
		"E-MailAddress"
	};

	public AddressBook_1_1_Adapter()
	{
		super(CsvConfigurationType.ADRESS_BOOK_1_1, IHttpDeviceConfigurationProperties.DeviceAddressBook_1_1Property);
	}

	@Override
	public String[] getCsvHeader()
	{
		return ADDRESS_BOOK_1_1_HEADER;
	}

	@Override
	public String[] convertRecordToStringArray(AddressBookItem value)
	{
		// The row starts as four empty cells, so a null item or null fields still give a full row.
		// For example, an item with only an e-mail is written as "", "", "", e-mail.
		String[] record = {"", "", "", ""};

		if (value != null)
		{
			String speedDialNumber = value.getSpeedDialNumber();
			if (speedDialNumber != null)
			{
				record[0] = speedDialNumber;
			}

			String userName = value.getUserName();
			if (userName != null)
			{
				record[1] = userName;
			}

			String phoneNumber = value.getPhoneNumber();
			if (phoneNumber != null)
			{
				record[2] = phoneNumber;
			}

			String email = value.getEmail();
			if (email != null)
			{
				record[3] = email;
			}
		}
		return record;
	}

	@Override
	public AddressBookItem convertStringArrayToRecord(String[] sArray) throws DeviceManagementException
	{
		// Exactly four values are required; a three- or five-column row throws
		// UnsupportedProperty.
		if (sArray == null || sArray.length != 4)
		{
			throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "String array doesn't fit");
		}
		AddressBookItem record = new AddressBookItem();
		record.setVersion(AddressBookItem.Version.AB_1_1);
		record.setSpeedDialNumber(sArray[0]);
		record.setUserName(sArray[1]);
		record.setPhoneNumber(sArray[2]);
		record.setEmail(sArray[3]);
		return record;
	}

}
