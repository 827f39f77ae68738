/*
 * Converts scan-to-FTP destinations to and from 11-column CSV rows. Writing turns enum fields into
 * numeric codes and null fields into empty cells. Reading decodes the same codes, leaves unknown
 * codes null and treats an unparsable port as 0. It then builds an FtpServer through its full
 * constructor. The base adapter does the header check and the loops over rows.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.http;

import com.samsung.dpd.sopapi.http.CsvConfigurationType;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.FtpServer;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.IPType;

import net.xoaframework.devicemanagement.DeviceManagementException;

public class ScanToFtpAdapter
extends HttpSopApiAdapter<FtpServer>
{

	/**
	 * Each name's position is the cell index used in both conversions; for example, LoginType is
	 * cell 4 and FilingMethod is cell 9.
	 */
	private static final String[] SCAN_TO_FTP_HEADER =
	{
		"Alias",
		"IPType",
		"ServerAddress",
		"PortNo",
		"LoginType",
		"LoginName",
		"LoginPassword",
		"ScanFileFolder",
		"ScanFilename",
		"FilingMethod",
		"CreateFolder"
	};

	public ScanToFtpAdapter()
	{
		super(CsvConfigurationType.SCAN_TO_FTP_SERVERS, IHttpDeviceConfigurationProperties.DeviceScanToFtpServersListProperty);
	}

	@Override
	public String[] getCsvHeader()
	{
		return SCAN_TO_FTP_HEADER;
	}

	@Override
	public String[] convertRecordToStringArray(FtpServer value)
	{
		// Eleven empty cells, one per header column, so any value that is absent is written as an
		// empty string.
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

			FtpServer.LoginType loginType = value.getLoginType();
			if (loginType != null)
			{
				// The null check comes first because a switch on a null enum throws
				// NullPointerException. The codes are Anonymous 1, UserCredentials 2 and
				// SystemCredentials 0, the same ones the reader decodes.
				switch(loginType)
				{
					case Anonymous:
						record[4] = "1";
						break;
					case UserCredentials:
						record[4] = "2";
						break;
					case SystemCredentials:
						record[4] = "0";
						break;
				}
			}

			String userName = value.getLoginName();
			if (userName != null)
			{
				record[5] = userName;
			}
			String userPassword = value.getLoginPassword();
			if (userPassword != null)
			{
				record[6] = userPassword;
			}
			String scanFileFolder = value.getFileDirectory();
			if (scanFileFolder != null)
			{
				record[7] = scanFileFolder;
			}
			String scanFileName = value.getFileName();
			if (scanFileName != null)
			{
				record[8] = scanFileName;
			}
			net.xoaframework.devicemanagement.properties.types.FtpServer.FileExistModeEnum filingMethod = value.getFileExistMode();
			// The filing method code is 1 for Overwrite, 2 for Cancel and 3 for Rename; null
			// leaves the cell empty.
			if (filingMethod == net.xoaframework.devicemanagement.properties.types.FtpServer.FileExistModeEnum.Overwrite)
			{
				record[9] = "1";
			}
			else if (filingMethod == net.xoaframework.devicemanagement.properties.types.FtpServer.FileExistModeEnum.Cancel)
			{
				record[9] = "2";
			}
			else if (filingMethod == net.xoaframework.devicemanagement.properties.types.FtpServer.FileExistModeEnum.Rename)
			{
				record[9] = "3";
			}
			// Written as three states: true gives "1", false gives "0" and null gives "".
			record[10] = (value.getCreateFolder() != null) ? (value.getCreateFolder() ? "1" : "0") : "";

		}
		return record;
	}

	@Override
	public FtpServer convertStringArrayToRecord(String[] sArray) throws DeviceManagementException
	{
		// At least eleven values are required; extra trailing columns are ignored.
		if (sArray == null || sArray.length < 11)
		{
			throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "String array doesn't fit");
		}

		FtpServer.LoginType loginType = null;
		// An empty or unrecognised code leaves the login type null. The IP type and filing method
		// below follow the same rule.
		if ("1".equals(sArray[4]))
		{
			loginType = FtpServer.LoginType.Anonymous;
		}
		else if ("2".equals(sArray[4]))
		{
			loginType = FtpServer.LoginType.UserCredentials;
		}
		else if ("0".equals(sArray[4]))
		{
			loginType = FtpServer.LoginType.SystemCredentials;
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

		net.xoaframework.devicemanagement.properties.types.FtpServer.FileExistModeEnum fileExistMode = null;
		if ("1".equals(sArray[9]))
		{
			fileExistMode = net.xoaframework.devicemanagement.properties.types.FtpServer.FileExistModeEnum.Overwrite;
		}
		else if ("2".equals(sArray[9]))
		{
			fileExistMode = net.xoaframework.devicemanagement.properties.types.FtpServer.FileExistModeEnum.Cancel;
		}
		else if ("3".equals(sArray[9]))
		{
			fileExistMode = net.xoaframework.devicemanagement.properties.types.FtpServer.FileExistModeEnum.Rename;
		}

		// The port stays 0 when the cell is empty or not an integer. For example, "" or "21a" give
		// 0, while "21" gives 21.
		Integer port = 0;
		try
		{
			port = Integer.valueOf(sArray[3]);
		}
		catch(NumberFormatException e)
		{
		}

		// Only "1" is true, so "0" and "" both read as false. A null written as "" therefore comes
		// back false.
		Boolean createFolder = "1".equals(sArray[10]);

		// Cells map to constructor arguments as address 2, port, login name 5, password 6, alias
		// 0, folder 7 and file name 8. Two positions get null.
		return new FtpServer(null, sArray[2], port, sArray[5], sArray[6], sArray[0], null, sArray[7], sArray[8], fileExistMode, ipType, createFolder, loginType);
	}

}
