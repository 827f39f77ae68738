/*
 * Converts single SMTP server table rows between the XOA SmtpServer type and the SOP API
 * SmtpServer bean for a TableSopapiAdapter. Toward XOA, the bean's fields are read and passed to
 * the SmtpServer constructor; toward the SOP API, a new bean is filled through setters. The SMTP
 * and POP3 authentication flags change type through EnabledEnumAdapter, and all other fields are
 * copied unchanged. A null row maps to null, and a row of another class raises
 * IncorrectReturnedValueException.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.Enabled;

import java.util.List;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.properties.types.EnabledEnum;
import net.xoaframework.devicemanagement.properties.types.SmtpServer;
import net.xoaframework.ext.types.IProperty;

/**
 * Adapter for mapping list of {@link SmtpServer} to
 * {@link com.samsung.dpd.sopapi.attributes.SmtpServer}
 */
public class SmtpServersTableAdapter extends TableSopapiAdapter<SmtpServer, com.samsung.dpd.sopapi.attributes.SmtpServer> {

    public SmtpServersTableAdapter(IProperty<List<SmtpServer>> hostProperty, String sopapiAttributeName) {
        super(hostProperty, sopapiAttributeName);
    }

    @Override
    protected SmtpServer getUntithruPropertyTableItem(Object tableItem) throws DeviceManagementException {
        // Null rows pass through as null instead of raising an error.
        if (tableItem == null) {
            return null;
        }

        if (tableItem instanceof com.samsung.dpd.sopapi.attributes.SmtpServer) {

            com.samsung.dpd.sopapi.attributes.SmtpServer smtpServerTableItem = (com.samsung.dpd.sopapi.attributes.SmtpServer) tableItem;

            // Prepare xoa table item
            Integer index = smtpServerTableItem.getIndex();
            String uri = smtpServerTableItem.getUri();
            Integer port = smtpServerTableItem.getPort();
            String loginName = smtpServerTableItem.getLoginName();
            String loginPassword = smtpServerTableItem.getLoginPassword();
            // Both authentication flags are Enabled in the bean and EnabledEnum in the XOA type,
            // so they go through the adapter here and again for the POP3 flag below.
            EnabledEnum authentication = EnabledEnumAdapter.convertToEnabledEnum(smtpServerTableItem.getAuthentication());
            Integer connectionTimeout = smtpServerTableItem.getConnectionTimeout();
            Integer maxMessageSize = smtpServerTableItem.getMaxMessageSize();
            String replyToAddress = smtpServerTableItem.getReplyToAddress();
            EnabledEnum pop3Authentiction = EnabledEnumAdapter.convertToEnabledEnum(smtpServerTableItem.getPop3Authentication());
            Integer pop3ServerIndex = smtpServerTableItem.getPop3ServerIndex();

            // The constructor is positional, and neighbours share types: loginName and
            // loginPassword are both String, and connectionTimeout and maxMessageSize are both
            // Integer. A swap would compile without error and silently misassign values.
            SmtpServer xoaTableItem = new SmtpServer(index, uri, port, loginName, loginPassword, authentication, connectionTimeout, maxMessageSize, replyToAddress, pop3Authentiction, pop3ServerIndex);

            return xoaTableItem;
        }
        // Reached only for a non-null object that is not the SOP API bean; the attribute name in
        // the message comes from the superclass.
        throw new IncorrectReturnedValueException("The returned value doesn't contain Storage objects (" + getSopapiAttributeName() + ")");
    }

    @Override
    protected com.samsung.dpd.sopapi.attributes.SmtpServer getSopApiPropertyTableItem(Object tableItem) throws DeviceManagementException {
        if (tableItem == null) {
            return null;
        }

        // Covers the same eleven fields as the other direction. A field added to either type needs
        // handling in both methods.
        if (tableItem instanceof SmtpServer) {
            SmtpServer smtpServerTableItem = (SmtpServer) tableItem;
            com.samsung.dpd.sopapi.attributes.SmtpServer smtpServer = new com.samsung.dpd.sopapi.attributes.SmtpServer();

            // Read values from xoa table item
            Integer index = smtpServerTableItem.getIndex();
            String uri = smtpServerTableItem.getUri();
            Integer port = smtpServerTableItem.getPort();
            String loginName = smtpServerTableItem.getLoginName();
            String loginPassword = smtpServerTableItem.getLoginPassword();
            Enabled authentication = EnabledEnumAdapter.convertToEnabled(smtpServerTableItem.getAuthentication());
            Integer connectionTimeout = smtpServerTableItem.getConnectionTimeout();
            Integer maxMessageSize = smtpServerTableItem.getMaxMessageSize();
            String replyToAddress = smtpServerTableItem.getReplyToAddress();
            // Converts the POP3 authentication flag back to the SOP API Enabled type, mirroring
            // the SMTP flag above.
            Enabled pop3Authentiction = EnabledEnumAdapter.convertToEnabled(smtpServerTableItem.getPop3Authentication());
            Integer pop3ServerIndex = smtpServerTableItem.getPop3ServerIndex();

            // Prepare sopapi table item
            smtpServer.setAuthentication(authentication);
            smtpServer.setConnectionTimeout(connectionTimeout);
            smtpServer.setIndex(index);
            smtpServer.setLoginName(loginName);
            smtpServer.setLoginPassword(loginPassword);
            smtpServer.setMaxMessageSize(maxMessageSize);
            smtpServer.setPop3Authentication(pop3Authentiction);
            smtpServer.setPop3ServerIndex(pop3ServerIndex);
            smtpServer.setPort(port);
            smtpServer.setReplyToAddress(replyToAddress);
            smtpServer.setUri(uri);

            return smtpServer;
        }

        // Same rejection as the forward method for a non-null value of the wrong class.
        throw new IncorrectReturnedValueException("The returned value doesn't contain Storage objects (" + getSopapiAttributeName() + ")");
    }

}
