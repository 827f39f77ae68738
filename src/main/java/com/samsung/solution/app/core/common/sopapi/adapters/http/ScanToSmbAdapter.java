/*
 * Converts scan-to-SMB destinations to and from 13-column CSV rows, following the FTP adapter's
 * pattern. Share name and login domain are added, which shifts the later indexes. Writing encodes
 * enums as numeric codes and nulls as empty cells. Reading decodes the same codes, defaults an
 * unparsable port to 0 and accepts rows that lack the final CreateFolder column. The base adapter
 * does the header check and the row loops.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.http;

import com.samsung.dpd.sopapi.http.CsvConfigurationType;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.IPType;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.SmbServer;

import net.xoaframework.devicemanagement.DeviceManagementException;

public class ScanToSmbAdapter
extends HttpSopApiAdapter<SmbServer>
{
	/**
	 * ShareName at index 4 shifts LoginType to 5, FilingMethod to 11 and CreateFolder to 12,
	 * compared with the FTP layout.
	 */
	private static final String[] SCAN_TO_SMB_HEADER =
	{
		"Alias",
		"IPType",
		"ServerAddress",
		"PortNo",
		"ShareName",
		"LoginType",
		"UserName",
		"UserPassword",
		"UserDomain",
		"ScanFileFolder",
		"ScanFilename",
		"FilingMethod",
		"CreateFolder"
	};

	public ScanToSmbAdapter()
	{
		super(CsvConfigurationType.SCAN_TO_SMB_SERVERS, IHttpDeviceConfigurationProperties.DeviceScanToSmbServersListProperty);
	}

	@Override
	public String[] getCsvHeader()
	{
		return SCAN_TO_SMB_HEADER;
	}

	@Override
	public String[] convertRecordToStringArray(SmbServer value)
	{
		// Thirteen empty cells, one per header column, so any value that is absent is written as
		// an empty string.
		String[] record =
		{
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			""
		};

		if (value != null)
		{
			String alias = value.getAlias();
			if (alias != null)
			{
				record[0] = alias;
			}
			IPType ipType = value.getIpType();
			// The IP type code is 1 for an address and 2 for a host name. Any other value, null
			// included, leaves the cell empty.
			if (ipType == IPType.IP_ADDRESS)
			{
				record[1] = "1";
			}
			else if (ipType == IPType.HOST_NAME)
			{
				record[1] = "2";
			}
			String serverAddress = value.getUri();
			if (serverAddress != null)
			{
				record[2] = serverAddress;
			}
			Integer portNo = value.getPort();
			if (portNo != null)
			{
				record[3] = portNo.toString();
			}
			String shareName = value.getShareName();
			if (shareName != null)
			{
				record[4] = shareName;
			}
			SmbServer.LoginType loginType = value.getLoginType();
			if (loginType != null)
			{
				// The null check is needed because a switch on a null enum throws
				// NullPointerException. The codes are Anonymous 1, UserCredentials 2 and
				// SystemCredentials 0.
				switch(loginType)
				{
					case Anonymous :
						record[5] = "1";
						break;
					case UserCredentials :
						record[5] = "2";
						break;
					case SystemCredentials :
						record[5] = "0";
						break;
				}
			}
			String userName = value.getLoginName();
			if (userName != null)
			{
				record[6] = userName;
			}
			String userPassword = value.getLoginPassword();
			if (userPassword != null)
			{
				record[7] = userPassword;
			}
			String userDomain = value.getLoginDomain();
			if (userDomain != null)
			{
				record[8] = userDomain;
			}
			String scanFileFolder = value.getFileDirectory();
			if (scanFileFolder != null)
			{
				record[9] = scanFileFolder;
			}
			String scanFileName = value.getFileName();
			if (scanFileName != null)
			{
				record[10] = scanFileName;
			}
			net.xoaframework.devicemanagement.properties.types.SmbServer.FileExistModeEnum filingMethod = value.getFileExistMode();
			// The filing method code is 1 for Overwrite, 2 for Cancel and 3 for Rename; null
			// leaves the cell empty.
			if (filingMethod == net.xoaframework.devicemanagement.properties.types.SmbServer.FileExistModeEnum.Overwrite)
			{
				record[11] = "1";
			}
			else if (filingMethod == net.xoaframework.devicemanagement.properties.types.SmbServer.FileExistModeEnum.Cancel)
			{
				record[11] = "2";
			}
			else if (filingMethod == net.xoaframework.devicemanagement.properties.types.SmbServer.FileExistModeEnum.Rename)
			{
				record[11] = "3";
			}

			// Written as three states: true gives "1", false gives "0" and null gives "".
			record[12] = (value.getCreateFolder() != null) ? (value.getCreateFolder() ? "1" : "0") : "";
		}
		return record;
	}

	@Override
	public SmbServer convertStringArrayToRecord(String[] sArray) throws DeviceManagementException
	{
		// At least twelve values are required, so a row may omit CreateFolder. Cells past index 12
		// are ignored.
		if (sArray == null || sArray.length < 12)
		{
			throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "String array doesn't fit");
		}

		SmbServer.LoginType loginType = null;
		// An empty or unrecognised code leaves the login type null. The IP type and filing method
		// below follow the same rule.
		if ("1".equals(sArray[5]))
		{
			loginType = SmbServer.LoginType.Anonymous;
		}
		else if ("2".equals(sArray[5]))
		{
			loginType = SmbServer.LoginType.UserCredentials;
		}
		else if ("0".equals(sArray[5]))
		{
			loginType = SmbServer.LoginType.SystemCredentials;
		}

		IPType ipType = null;
		if ("1".equals(sArray[1]))
		{
			ipType = IPType.IP_ADDRESS;
		}
		else if ("2".equals(sArray[1]))
		{
			ipType = IPType.HOST_NAME;
		}

		net.xoaframework.devicemanagement.properties.types.SmbServer.FileExistModeEnum fileExistMode = null;
		if ("1".equals(sArray[11]))
		{
			fileExistMode = net.xoaframework.devicemanagement.properties.types.SmbServer.FileExistModeEnum.Overwrite;
		}
		else if ("2".equals(sArray[11]))
		{
			fileExistMode = net.xoaframework.devicemanagement.properties.types.SmbServer.FileExistModeEnum.Cancel;
		}
		else if ("3".equals(sArray[11]))
		{
			fileExistMode = net.xoaframework.devicemanagement.properties.types.SmbServer.FileExistModeEnum.Rename;
		}

		// The port stays 0 when the cell is empty or not an integer. For example, "" gives 0 and
		// "445" gives 445.
		Integer port = 0;
		try
		{
			port = Integer.valueOf(sArray[3]);
		}
		catch(NumberFormatException e)
		{
		}

		// A missing column gives null, but a present cell other than "1" gives false. For example,
		// a 12-cell row yields null, while a 13-cell row ending in "" yields false.
		Boolean createFolder = (sArray.length > 12) ? "1".equals(sArray[12]) : null;

		// Cells map to constructor arguments as address 2, port, user name 6, password 7, alias 0,
		// share 4, domain 8, folder 9 and file name 10. The first and eighth positions get null.
		return new SmbServer(null, sArray[2], port, sArray[6], sArray[7], sArray[0], sArray[4], null, sArray[8], sArray[9], sArray[10], fileExistMode, ipType, createFolder, loginType);
	}
}
