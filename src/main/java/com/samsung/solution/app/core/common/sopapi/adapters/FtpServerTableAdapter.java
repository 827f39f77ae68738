/*
 * Converts single FTP server table rows between the SOPAPI FtpServer bean and the host FtpServer
 * type. TableSopapiAdapter, which receives the host list property and the attribute name, applies
 * these conversions item by item. The two classes share the simple name FtpServer, so the imported
 * one is the host type and the SOPAPI one is always written fully qualified. Each direction copies
 * the same eleven fields. The anonymous-login flag goes through EnabledEnumAdapter, and the
 * file-exist mode goes through a three-way switch.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.Enabled;

import java.util.List;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.properties.types.EnabledEnum;
import net.xoaframework.devicemanagement.properties.types.FtpServer;
import net.xoaframework.ext.types.IProperty;

public class FtpServerTableAdapter extends TableSopapiAdapter<FtpServer, com.samsung.dpd.sopapi.attributes.FtpServer> {

	public FtpServerTableAdapter(IProperty<List<FtpServer>> hostProperty, String sopapiAttributeName) {
		super(hostProperty, sopapiAttributeName);
	}

	@Override
	protected FtpServer getUntithruPropertyTableItem(Object tableItem) throws DeviceManagementException {
		if (tableItem == null) {
			return null;
		}
		if (tableItem instanceof com.samsung.dpd.sopapi.attributes.FtpServer) {
			com.samsung.dpd.sopapi.attributes.FtpServer ftpServer = (com.samsung.dpd.sopapi.attributes.FtpServer)tableItem;
			Integer index           = ftpServer.getIndex();
			String uri              = ftpServer.getUri();
			Integer port            = ftpServer.getPort();
			String loginName        = ftpServer.getLoginName();
			String loginPassword    = ftpServer.getLoginPassword();
			String alias            = ftpServer.getAlias();
			EnabledEnum enabledAnonymous = EnabledEnumAdapter.convertToEnabledEnum(ftpServer.getEnableAnonymous());
			Integer connectionTimeout = ftpServer.getConnectionTimeout();
			String fileDirectory    = ftpServer.getFileDirectory();
			String fileName         = ftpServer.getFileName();
			// Stays null when the device reports no mode, so an unset mode is carried through as
			// null rather than replaced by a default.
			FtpServer.FileExistModeEnum fileExistModeEnum = null;
			com.samsung.dpd.sopapi.attributes.FtpServer.FileExistMode fileExistMode = ftpServer.getFileExistMode();
			if (fileExistMode != null) {
				switch (fileExistMode) {
					case CANCEL:
						fileExistModeEnum = FtpServer.FileExistModeEnum.Cancel;
						break;
					case OVERWRITE:
						fileExistModeEnum = FtpServer.FileExistModeEnum.Overwrite;
						break;
					case RENAME:
						fileExistModeEnum = FtpServer.FileExistModeEnum.Rename;
						break;
					default:
						// Supposed to be unreachable 
						fileExistModeEnum = null;
						break;
				}
			}
			// The arguments are positional, so their order must match the host FtpServer
			// constructor exactly. Swapping two arguments of the same type, such as uri and
			// loginName, would still compile but would store the values in the wrong fields.
			return new FtpServer(
					index,
					uri,
					port,
					loginName,
					loginPassword,
					alias,
					enabledAnonymous,
					connectionTimeout,
					fileDirectory,
					fileName,
					fileExistModeEnum
			);
		}
		else {
			throw new IncorrectReturnedValueException("The returned value doesn't contain objects ("
					+ getSopapiAttributeName() + ")");
		}
	}

	@Override
	protected com.samsung.dpd.sopapi.attributes.FtpServer getSopApiPropertyTableItem(Object tableItem) throws DeviceManagementException {
		if (tableItem == null) {
			return null;
		}
		if (tableItem instanceof FtpServer) {
			FtpServer ftpServerTableItem = (FtpServer)tableItem;
			com.samsung.dpd.sopapi.attributes.FtpServer ftpServer = new com.samsung.dpd.sopapi.attributes.FtpServer();
			Integer index           = ftpServerTableItem.getIndex();
			String uri              = ftpServerTableItem.getUri();
			Integer port            = ftpServerTableItem.getPort();
			String loginName        = ftpServerTableItem.getLoginName();
			String loginPassword    = ftpServerTableItem.getLoginPassword();
			String alias            = ftpServerTableItem.getAlias();
			Enabled enabledAnonymous = EnabledEnumAdapter.convertToEnabled(ftpServerTableItem.getEnableAnonymous());
			Integer connectionTimeout = ftpServerTableItem.getConnectionTimeout();
			String fileDirectory    = ftpServerTableItem.getFileDirectory();
			String fileName         = ftpServerTableItem.getFileName();
			com.samsung.dpd.sopapi.attributes.FtpServer.FileExistMode fileExistMode = null;
			FtpServer.FileExistModeEnum fileExistModeEnum = ftpServerTableItem.getFileExistMode();
			// A null host mode leaves the SOPAPI mode null. Cancel, Overwrite and Rename map to
			// CANCEL, OVERWRITE and RENAME.
			if (fileExistModeEnum != null) {
				switch (fileExistModeEnum) {				
				case Cancel:
					fileExistMode = com.samsung.dpd.sopapi.attributes.FtpServer.FileExistMode.CANCEL;
					break;
				case Overwrite:
					fileExistMode = com.samsung.dpd.sopapi.attributes.FtpServer.FileExistMode.OVERWRITE;
					break;
				case Rename:
					fileExistMode = com.samsung.dpd.sopapi.attributes.FtpServer.FileExistMode.RENAME;
					break;
				default:
					// Supposed to be unreachable 
					fileExistMode = null;
					break;
				}
			}
			ftpServer.setAlias(alias); 
			ftpServer.setConnectionTimeout(connectionTimeout); 
			ftpServer.setEnableAnonymous(enabledAnonymous);
			ftpServer.setFileDirectory(fileDirectory); 
			ftpServer.setFileExistMode(fileExistMode); 
			ftpServer.setFileName(fileName); 
			ftpServer.setIndex(index); 
			ftpServer.setLoginName(loginName); 
			ftpServer.setLoginPassword(loginPassword);
			ftpServer.setPort(port); 
			ftpServer.setUri(uri); 
			return ftpServer;
		}
		else {
			throw new IncorrectReturnedValueException("The returned value doesn't contain objects ("
					+ getSopapiAttributeName() + ")");
		}
}
}
