/*
 * Converts single SMB server table rows between the XOA SmbServer type and the SOP API SmbServer
 * bean, for a TableSopapiAdapter that handles the list as a whole. getUntithruPropertyTableItem
 * reads the bean field by field and passes the values to the XOA constructor.
 * getSopApiPropertyTableItem reads an XOA item and fills a new bean through setters. The anonymous
 * flag goes through EnabledEnumAdapter and the file-exists mode through a local switch; other
 * fields are copied as they are. A null row yields null, and a row of another class raises
 * IncorrectReturnedValueException.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.Enabled;

import java.util.List;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.properties.types.EnabledEnum;
import net.xoaframework.devicemanagement.properties.types.SmbServer;
import net.xoaframework.ext.types.IProperty;

/**
 * Adapter for mapping list of {@link SmbServer} to
 * {@link com.samsung.dpd.sopapi.attributes.SmbServer}
 */
public class SmbServersTableAdapter extends TableSopapiAdapter<SmbServer, com.samsung.dpd.sopapi.attributes.SmbServer> {

    public SmbServersTableAdapter(IProperty<List<SmbServer>> hostProperty, String sopapiAttributeName) {
        super(hostProperty, sopapiAttributeName);
    }

    @Override
    protected SmbServer getUntithruPropertyTableItem(Object tableItem) throws DeviceManagementException {
        // A null row converts to null instead of failing.
        if (tableItem == null) {
            return null;
        }

        if (tableItem instanceof com.samsung.dpd.sopapi.attributes.SmbServer) {
            com.samsung.dpd.sopapi.attributes.SmbServer smbServer = (com.samsung.dpd.sopapi.attributes.SmbServer) tableItem;
            Integer index = smbServer.getIndex();
            String uri = smbServer.getUri();
            Integer port = smbServer.getPort();
            String loginName = smbServer.getLoginName();
            String loginPassword = smbServer.getLoginPassword();
            String alias = smbServer.getAlias();
            String shareName = smbServer.getShareName();
            // The anonymous-access flag uses different enum types on the two sides, so it goes
            // through EnabledEnumAdapter rather than a direct copy.
            EnabledEnum enableAnonymous = EnabledEnumAdapter.convertToEnabledEnum(smbServer.getEnableAnonymous());
            Integer connectionTimeout = smbServer.getConnectionTimeout();
            String loginDomain = smbServer.getLoginDomain();
            String fileDirectory = smbServer.getFileDirectory();
            String fileName = smbServer.getFileName();

            // Stays null when the bean has no mode, so the XOA item gets no file-exists mode.
            // CANCEL, RENAME and OVERWRITE map to Cancel, Rename and Overwrite.
            SmbServer.FileExistModeEnum fileExistModeEnum = null;
            com.samsung.dpd.sopapi.attributes.SmbServer.FileExistMode fileExistMode = smbServer.getFileExistMode();
            if (fileExistMode != null) {
                switch (fileExistMode) {
                case CANCEL:
                    fileExistModeEnum = SmbServer.FileExistModeEnum.Cancel;
                    break;
                case RENAME:
                    fileExistModeEnum = SmbServer.FileExistModeEnum.Rename;
                    break;
                case OVERWRITE:
                    fileExistModeEnum = SmbServer.FileExistModeEnum.Overwrite;
                    break;
                default:
                    fileDirectory = null;
                }

            }
            // The arguments must follow the constructor's positional order. Neighbours such as
            // loginName and loginPassword share a type, so swapping them would compile and
            // silently misassign values.
            SmbServer xoaTableItem = new SmbServer(index, uri, port, loginName, loginPassword, alias, shareName, enableAnonymous, connectionTimeout, loginDomain, fileDirectory, fileName, fileExistModeEnum);

            return xoaTableItem;
        }
        // Reached only for a non-null row of another class; the message includes the SOP API
        // attribute name from the superclass.
        throw new IncorrectReturnedValueException("The returned value doesn't contain objects (" + getSopapiAttributeName() + ")");
    }

    @Override
    protected com.samsung.dpd.sopapi.attributes.SmbServer getSopApiPropertyTableItem(Object tableItem) throws DeviceManagementException {
        if (tableItem == null) {
            return null;
        }

        // In this direction the XOA item is read through getters, and a new bean is filled through
        // setters rather than a constructor.
        if (tableItem instanceof SmbServer) {
            SmbServer smbServerTableItem = (SmbServer) tableItem;
            com.samsung.dpd.sopapi.attributes.SmbServer smbServer = new com.samsung.dpd.sopapi.attributes.SmbServer();

            Integer index = smbServerTableItem.getIndex();
            String uri = smbServerTableItem.getUri();
            Integer port = smbServerTableItem.getPort();
            String loginName = smbServerTableItem.getLoginName();
            String loginPassword = smbServerTableItem.getLoginPassword();
            String alias = smbServerTableItem.getAlias();
            String shareName = smbServerTableItem.getShareName();
            // Converts the XOA EnabledEnum back to the SOP API Enabled type, mirroring the
            // conversion in the other method.
            Enabled enableAnonymous = EnabledEnumAdapter.convertToEnabled(smbServerTableItem.getEnableAnonymous());
            Integer connectionTimeout = smbServerTableItem.getConnectionTimeout();
            String loginDomain = smbServerTableItem.getLoginDomain();
            String fileDirectory = smbServerTableItem.getFileDirectory();
            String fileName = smbServerTableItem.getFileName();
            com.samsung.dpd.sopapi.attributes.SmbServer.FileExistMode existMode = null;
            SmbServer.FileExistModeEnum fileExistMode = smbServerTableItem.getFileExistMode();
            // The same three-way mapping in reverse. A null mode leaves existMode null, so the
            // bean's mode is set to null.
            if (fileExistMode != null) {
                switch (fileExistMode) {
                case Cancel:
                    existMode = com.samsung.dpd.sopapi.attributes.SmbServer.FileExistMode.CANCEL;
                    break;
                case Rename:
                    existMode = com.samsung.dpd.sopapi.attributes.SmbServer.FileExistMode.RENAME;
                    break;
                case Overwrite:
                    existMode = com.samsung.dpd.sopapi.attributes.SmbServer.FileExistMode.OVERWRITE;
                    break;
                default:
                    existMode = null;
                }
            }

            // Prepare sopapi table item
            smbServer.setAlias(alias);
            // Every field read above is set here, thirteen in all. A field added to the bean or
            // the XOA type needs a line in both methods.
            smbServer.setConnectionTimeout(connectionTimeout);
            smbServer.setEnableAnonymous(enableAnonymous);
            smbServer.setFileDirectory(fileDirectory);
            smbServer.setFileExistMode(existMode);
            smbServer.setFileName(fileName);
            smbServer.setIndex(index);
            smbServer.setLoginDomain(loginDomain);
            smbServer.setLoginName(loginName);
            smbServer.setLoginPassword(loginPassword);
            smbServer.setPort(port);
            smbServer.setShareName(shareName);
            smbServer.setUri(uri);

            return smbServer;
        }

        // As in the other direction, a non-null object of the wrong type is rejected with
        // IncorrectReturnedValueException.
        throw new IncorrectReturnedValueException("The returned value doesn't contain objects (" + getSopapiAttributeName() + ")");
    }
}
