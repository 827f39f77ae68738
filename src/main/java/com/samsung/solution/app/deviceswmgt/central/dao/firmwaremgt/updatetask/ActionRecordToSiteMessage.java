/*
 * Builds the firmware update message sent to a site from a stored action record. createMessage
 * looks up the target device through the injected device info service and copies the record's
 * address, file name, version, repository and id into a new message. It attaches the device's full
 * connection settings, then four helpers each read one kind of credential (HTTP, SNMP v1, v2, v3)
 * from the same service. Each helper sets its container only when every value it needs is present.
 * A device that cannot be found ends in an exception rather than a null message.
 */
package com.samsung.solution.app.deviceswmgt.central.dao.firmwaremgt.updatetask;

import com.samsung.solution.app.deviceswmgt.central.dao.firmwaremgt.taskhistory.FirmwareUpdateActionRecord;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.HttpConnectionSetting;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.FirmwareUpdateMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.HttpSettingsContainer;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.SnmpAuthProtocol;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.SnmpPrivProtocol;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.SnmpV12SettingsContainer;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.SnmpV3SettingsContainer;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.ActionRecordToSiteMessageException;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.IActionRecordToSiteMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;

import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.types.ISnmpV1ConnectionSetting;
import net.xoaframework.ext.types.ISnmpV3ConnectionSetting;

/**
 *
 * Implements the transformation for ActionRecord to SiteMessage
 * Retrieves target device communication settings in order to include them in Firmware Update Message
 */
public class ActionRecordToSiteMessage implements IActionRecordToSiteMessage<FirmwareUpdateActionRecord, FirmwareUpdateMessage> {

    /**
     * Used for the device lookup and for every protocol settings read, so it must be set before
     * createMessage is first called.
     */
    private IDeviceInfoRetreiver deviceInfoRetreiver;

    /**
     * Object constructor
     * @param deviceInfoRetreiver device info service use to retrieve communication settings
     */
    public ActionRecordToSiteMessage(IDeviceInfoRetreiver deviceInfoRetreiver){
        this.deviceInfoRetreiver = deviceInfoRetreiver;
    }

    /**
     * The result is never null: the caller gets either a populated message or
     * ActionRecordToSiteMessageException.
     */
    @Override
    public FirmwareUpdateMessage createMessage(FirmwareUpdateActionRecord record) throws ActionRecordToSiteMessageException {
        // Stays null unless the device lookup succeeds; the null check further down relies on this
        // to signal failure.
        FirmwareUpdateMessage message = null;
        // The device is only looked up to read its settings; the IP address placed in the message
        // comes from the record, not from the device.
        final IDevice device = deviceInfoRetreiver.getDeviceById(record.getDeviceResourceId());
        if (null != device) {
            message = new FirmwareUpdateMessage();
            message.setDeviceIpAddress(record.getDeviceIpAddress());
            message.setFileName(record.getName());
            message.setFileVersion(record.getVersion());
            message.setRepositoryName(record.getRepositoryName());
            // use the action record ID as message ID
            message.setId(record.getId());
            // The full settings list goes through its own setter, separate from the
            // protocol-specific containers that the helpers below add.
            message.setConnectionSettings(device.getAllConnectionSettings());
            // The helpers are independent of each other, and any of them may leave its container
            // unset, so a message can carry HTTP credentials without SNMP ones, or no credentials
            // at all.
            updateTcpIpCS(device, message);
            updateSnmpV1CS(device, message);
            updateSnmpV2CS(device, message);
            updateSnmpV3CS(device, message);
        }

        // Message is null here only when getDeviceById returned null; the exception is thrown
        // without a message, so callers learn only the failure type.
        if(null == message) {
            throw new ActionRecordToSiteMessageException();
        }
        return message;
    }

    /**
     *
     * @param device target device platform representation
     * @param message site message that will be updated
     */
    private void updateTcpIpCS(IDevice device, FirmwareUpdateMessage message){
        // A null result means the device has no HTTP settings, and the message is left without an
        // HTTP container.
        final HttpConnectionSetting httpConnectionSetting = deviceInfoRetreiver.getHttpConnectionSettings(device);
        if (null != httpConnectionSetting) {
            final String userName = httpConnectionSetting.getUserName();
            final String password = httpConnectionSetting.getPassword();
            // Credentials are copied only as a pair: a user name with a null password, or the
            // reverse, leaves the HTTP container unset.
            if (null != userName && null != password) {
                HttpSettingsContainer tcpIpSettingsContainer = new HttpSettingsContainer(userName, password, httpConnectionSetting.isForceSsl());
                message.setHttpSettingsContainer(tcpIpSettingsContainer);
            }
        }
    }

    /**
     *
     * @param device target device platform representation
     * @param message site message that will be updated
     */
    private void updateSnmpV1CS(IDevice device, FirmwareUpdateMessage message){
        // Both community names are required; if either is null, no SNMP v1 container is set.
        final ISnmpV1ConnectionSetting snmpV1ConnectionSettings = deviceInfoRetreiver.getSnmpV1ConnectionSettings(device);
        if (null != snmpV1ConnectionSettings) {
            final String readCommunity = snmpV1ConnectionSettings.getGetCommunityName();
            final String writeCommunity = snmpV1ConnectionSettings.getSetCommunityName();
            if (null != readCommunity && null != writeCommunity) {
                SnmpV12SettingsContainer snmpV1SettingsContainer = new SnmpV12SettingsContainer(readCommunity, writeCommunity);
                message.setSnmpV1SettingsContainer(snmpV1SettingsContainer);
            }
        }
    }

    /**
     *
     * @param device target device platform representation
     * @param message site message that will be updated
     */
    private void updateSnmpV2CS(IDevice device, FirmwareUpdateMessage message){
        // Same rule as v1, read through the same setting type but taken from the device's v2
        // settings and stored in the separate v2 container.
        final ISnmpV1ConnectionSetting snmpV2ConnectionSettings = deviceInfoRetreiver.getSnmpV2ConnectionSettings(device);
        if (null != snmpV2ConnectionSettings) {
            final String readCommunity = snmpV2ConnectionSettings.getGetCommunityName();
            final String writeCommunity = snmpV2ConnectionSettings.getSetCommunityName();
            if (null != readCommunity && null != writeCommunity) {
                SnmpV12SettingsContainer snmpV2SettingsContainer = new SnmpV12SettingsContainer(readCommunity, writeCommunity);
                message.setSnmpV2SettingsContainer(snmpV2SettingsContainer);
            }
        }
    }

    /**
     *
     * @param device target device platform representation
     * @param message site message that will be updated
     */
    private void updateSnmpV3CS(IDevice device, FirmwareUpdateMessage message){
        final ISnmpV3ConnectionSetting snmpV3ConnectionSettings = deviceInfoRetreiver.getSnmpV3ConnectionSettings(device);
        if (null != snmpV3ConnectionSettings) {
            final String snmpV3UserName = snmpV3ConnectionSettings.getUserName();
            final String snmpV3ContextName = snmpV3ConnectionSettings.getContextName();
            final String snmpV3AuthPassword = snmpV3ConnectionSettings.getAuthenticationPassword();
            final String snmpV3PrivPassword = snmpV3ConnectionSettings.getPrivatePassword();

            SnmpAuthProtocol snmpV3AuthProtocol = null;
            if (null != snmpV3ConnectionSettings.getAuthenticationProtocol()) {
                // Protocols are mapped by enum constant name; valueOf throws
                // IllegalArgumentException when the platform's name has no matching
                // SnmpAuthProtocol constant, and since nothing here catches it, it propagates out
                // of createMessage.
                snmpV3AuthProtocol = SnmpAuthProtocol.valueOf(snmpV3ConnectionSettings.getAuthenticationProtocol().name());
            }

            SnmpPrivProtocol snmpV3PrivProtocol = null;
            if (null != snmpV3ConnectionSettings.getPrivacyProtocol()) {
                snmpV3PrivProtocol = SnmpPrivProtocol.valueOf(snmpV3ConnectionSettings.getPrivacyProtocol().name());
            }
            // All six values are required: a user with authentication settings but a null privacy
            // protocol gets no v3 container at all.
            if (null != snmpV3UserName && null != snmpV3ContextName && null != snmpV3AuthPassword && null != snmpV3PrivPassword
                    && null != snmpV3AuthProtocol && null != snmpV3PrivProtocol) {
                SnmpV3SettingsContainer snmpV3SettingsContainer = new SnmpV3SettingsContainer(snmpV3UserName, snmpV3ContextName,
                        snmpV3AuthPassword, snmpV3PrivPassword, snmpV3AuthProtocol, snmpV3PrivProtocol);
                message.setSnmpV3SettingsContainer(snmpV3SettingsContainer);
            }
        }
    }
}
