/*
 * Fills an outgoing file-storage message for a device from a file-storage action record, for
 * subclasses that supply the concrete record and message types. prepareMessage looks up the device
 * by the record's device id and copies the record's file fields. It then sets the device's
 * file-storage enabled state and adds HTTP, SNMP v1, v2 and v3 credential containers. When no
 * enabled state is stored yet, it first runs a device data collection task and blocks until that
 * task ends, then reads the state again. All collaborators come in through the constructor and are
 * only read afterwards.
 */
package com.samsung.solution.app.deviceswmgt.central.dao.filestoragemgt.task.common;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.commons.FileStorageActionRecord;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.dao.IDeviceFileStorageMgtSettingsManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.HttpConnectionSetting;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.FileStorageMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.HttpSettingsContainer;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.SnmpAuthProtocol;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.SnmpPrivProtocol;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.SnmpV12SettingsContainer;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.SnmpV3SettingsContainer;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.IActionRecordToSiteMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;

import java.util.Arrays;
import java.util.HashSet;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.IDeviceDataCollectionService;
import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.devicemanagement.properties.IDeviceServiceProperties;
import net.xoaframework.devicemanagement.properties.types.EnabledEnum;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.ISnmpV1ConnectionSetting;
import net.xoaframework.ext.types.ISnmpV3ConnectionSetting;
import net.xoaframework.scheduler.ITask;
import net.xoaframework.scheduler.ITaskManagerService;
import net.xoaframework.scheduler.TaskManagerException;

import org.osgi.service.log.LogService;

/**
 * Common Class for the Site Message
 * 
 * 
 * @param <A>
 * @param <M>
 */
public abstract class AbstractFileStorageActionRecordToSiteMessage<A extends FileStorageActionRecord, M extends FileStorageMessage>
        implements
        IActionRecordToSiteMessage<A, M> {

    /**
     * Supplies the device and its HTTP and SNMP settings; each private helper asks it separately
     * for the same device.
     */
    private IDeviceInfoRetreiver deviceInfoRetreiver;
    /**
     * Queried at most twice per message: once at first, and again after data collection if the
     * first answer was null.
     */
    private final IDeviceFileStorageMgtSettingsManager fileStorageMgtSettingsManager;
    /**
     * Builds the collection task that refreshes the storage tables and the enable property for one
     * device.
     */
    private final IDeviceDataCollectionService deviceDataCollectionService;
    /**
     * Starts that task, and collectDeviceData blocks on it until it completes.
     */
    private final ITaskManagerService taskManagerService;
    /**
     * Receives the errors from data collection, which are logged rather than thrown.
     */
    private final LogService logService;

    public AbstractFileStorageActionRecordToSiteMessage(final IDeviceInfoRetreiver deviceInfoRetreiver,
            final IDeviceFileStorageMgtSettingsManager fileStorageMgtSettingsManager,
            final IDeviceDataCollectionService deviceDataCollectionService,
            final ITaskManagerService taskManagerService, final LogService logService) {
        this.deviceInfoRetreiver = deviceInfoRetreiver;
        this.fileStorageMgtSettingsManager = fileStorageMgtSettingsManager;
        this.deviceDataCollectionService = deviceDataCollectionService;
        this.taskManagerService = taskManagerService;
        this.logService = logService;
    }

    /**
     * Prepare the message
     * 
     * @param record
     * @param message
     * @return
     */
    protected M prepareMessage(final A record, M message) {
        // The device is resolved from the record's device resource id. If none is found, the
        // message is returned exactly as passed in, with nothing set here.
        IDevice device = this.deviceInfoRetreiver.getDeviceById(record
                .getDeviceResourceId());

        if (null != device) {
            message.setDeviceIpAddress(record.getDeviceIpAddress());
            message.setFileName(record.getName());
            message.setFileVersion(record.getVersion());
            message.setRepositoryName(record.getRepositoryName());
            message.setId(record.getId());
            message.setFileType(record.getType());
            // get the status of the device File Storage from the device
            message = this.getEnableDeviceFileStorage(device, message);
            // All raw connection settings are attached first. The typed containers below are set
            // only when their credentials are complete. For example, a device with no SNMP v1
            // write community gets no v1 container, and any earlier value on the message is left
            // as is.
            message.setConnectionSettings(device
                    .getAllConnectionSettings());
            this.updateTcpIpCS(device, message);
            this.updateSnmpV1CS(device, message);
            this.getSnmpV2CS(device, message);
            this.getSnmpV3CS(device, message);
        }

        return message;
    }

    /**
     * Update the HTTP connection settings
     * 
     * @param device
     * @param message
     */
    private void updateTcpIpCS(final IDevice device, final M message) {
        // Nothing is set unless the device has HTTP settings with both a user name and a password.
        // isForceSsl is carried over unchanged.
        HttpConnectionSetting httpConnectionSettings = this.deviceInfoRetreiver
                .getHttpConnectionSettings(device);
        if (null != httpConnectionSettings) {
            String userName = httpConnectionSettings.getUserName();
            String password = httpConnectionSettings.getPassword();

            if ((null != userName) && (null != password)) {
                HttpSettingsContainer tcpIpSettingsContainer = new HttpSettingsContainer(
                        userName, password, httpConnectionSettings.isForceSsl());
                message.setHttpSettingsContainer(tcpIpSettingsContainer);
            }
        }
    }

    /**
     * Update the Snmp V1 connection settings
     * 
     * @param device
     * @param message
     */
    private void updateSnmpV1CS(final IDevice device, final M message) {
        ISnmpV1ConnectionSetting snmpV1ConnectionSettings = this.deviceInfoRetreiver
                .getSnmpV1ConnectionSettings(device);

        if (null != snmpV1ConnectionSettings) {
            String readCommunity = snmpV1ConnectionSettings
                    .getGetCommunityName();
            String writeCommunity = snmpV1ConnectionSettings
                    .getSetCommunityName();

            // Both community names are required. A read community present with a null write
            // community leaves the v1 container unset.
            if ((null != readCommunity) && (null != writeCommunity)) {
                SnmpV12SettingsContainer snmpV1SettingsContainer = new SnmpV12SettingsContainer(
                        readCommunity, writeCommunity);
                message.setSnmpV1SettingsContainer(snmpV1SettingsContainer);
            }
        }
    }

    /**
     * Get the Snmp V2 connection settings
     * 
     * @param device
     * @param message
     */
    private void getSnmpV2CS(final IDevice device, final M message) {
        // The v2 settings are read through the same ISnmpV1ConnectionSetting type and turned into
        // the same SnmpV12SettingsContainer, but stored in the v2 slot of the message.
        ISnmpV1ConnectionSetting snmpV2ConnectionSettings = this.deviceInfoRetreiver
                .getSnmpV2ConnectionSettings(device);
        if (null != snmpV2ConnectionSettings) {
            String readCommunity = snmpV2ConnectionSettings
                    .getGetCommunityName();
            String writeCommunity = snmpV2ConnectionSettings
                    .getSetCommunityName();

            // As with v1, both community names must be non-null or the v2 slot is left untouched.
            if ((null != readCommunity) && (null != writeCommunity)) {
                SnmpV12SettingsContainer snmpV2SettingsContainer = new SnmpV12SettingsContainer(
                        readCommunity, writeCommunity);
                message.setSnmpV2SettingsContainer(snmpV2SettingsContainer);
            }
        }
    }

    /**
     * Get the Snmp V3 connection Settings
     * 
     * @param device
     * @param message
     */
    private void getSnmpV3CS(final IDevice device, final M message) {

        ISnmpV3ConnectionSetting snmpV3ConnectionSettings = this.deviceInfoRetreiver
                .getSnmpV3ConnectionSettings(device);

        if (null != snmpV3ConnectionSettings) {
            // skip when either protocol is not set
            if ((snmpV3ConnectionSettings.getAuthenticationProtocol() == null)
                    || (snmpV3ConnectionSettings.getPrivacyProtocol() == null)) {
                // Returning here before the valueOf calls below keeps those calls from
                // dereferencing a null protocol.
                return;
            }

            String snmpV3UserName = snmpV3ConnectionSettings.getUserName();
            String snmpV3ContextName = snmpV3ConnectionSettings
                    .getContextName();
            String snmpV3AuthPassword = snmpV3ConnectionSettings
                    .getAuthenticationPassword();
            String snmpV3PrivPassword = snmpV3ConnectionSettings
                    .getPrivatePassword();
            // Each framework protocol is mapped to the message enum by constant name, so the two
            // enums must share names. A name with no match throws IllegalArgumentException, which
            // propagates out of prepareMessage.
            SnmpAuthProtocol snmpV3AuthProtocol = SnmpAuthProtocol
                    .valueOf(snmpV3ConnectionSettings
                            .getAuthenticationProtocol().name());
            SnmpPrivProtocol snmpV3PrivProtocol = SnmpPrivProtocol
                    .valueOf(snmpV3ConnectionSettings.getPrivacyProtocol()
                            .name());

            // User name, context name and both passwords must all be present for the v3 container
            // to be set; otherwise the message gets no v3 settings.
            if ((null != snmpV3UserName) && (null != snmpV3ContextName)
                    && (null != snmpV3AuthPassword)
                    && (null != snmpV3PrivPassword)
                    && (null != snmpV3AuthProtocol)
                    && (null != snmpV3PrivProtocol)) {
                SnmpV3SettingsContainer snmpV3SettingsContainer = new SnmpV3SettingsContainer(
                        snmpV3UserName, snmpV3ContextName, snmpV3AuthPassword,
                        snmpV3PrivPassword, snmpV3AuthProtocol,
                        snmpV3PrivProtocol);
                message.setSnmpV3SettingsContainer(snmpV3SettingsContainer);
            }
        }
    }

    /**
     * Collect the Device Status of a file storage
     * 
     * @param device
     * @param message
     */
    private M getEnableDeviceFileStorage(final IDevice device, final M message) {

        EnabledEnum fileStorageEnabled = null;
        // The device's resource id keys both the stored enable flag and the collection task.
        long deviceId = device.getResourceId();

        fileStorageEnabled = this.fileStorageMgtSettingsManager
                .getFileStorageEnabled(deviceId);

        // A null flag means nothing is stored yet for this device, so data is collected once and
        // the flag is read again, with no further retries.
        if (fileStorageEnabled == null) {
            // If no device data exists for this device, then collect the
            // data
            this.collectDeviceData(deviceId);

            // After the data is collected, get the fileStorage Enabled from
            // the
            // property
            fileStorageEnabled = this.fileStorageMgtSettingsManager
                    .getFileStorageEnabled(deviceId);
        }

        // If the flag is still null, for example because collection failed and was only logged, a
        // single space is sent. Otherwise the enum's toString text is sent.
        message.setFileStorage(fileStorageEnabled != null ? fileStorageEnabled
                .toString()
                : " ");

        return message;
    }

    /**
     * Collect the Device Data
     * 
     * @param deviceId
     */
    protected void collectDeviceData(final long deviceId) {
        try {
            // One task covers just this device and three properties: the storage files table, the
            // storage table and the EnableDeviceFileStorage service property.
            ITask task = this.deviceDataCollectionService
                    .createRunnableTask(
                            Arrays.asList(deviceId),
                            new HashSet<IProperty>(
                                    Arrays.asList(
                                            IDeviceProperties.StorageFilesTable,
                                            IDeviceProperties.StorageTable,
                                            IDeviceServiceProperties.EnableDeviceFileStorage)));

            this.taskManagerService.start(task);

            // Waiting for completion makes the call synchronous, so the caller's second read of
            // the flag happens only after the task ends.
            this.taskManagerService.waitForComplete(task);

            return;
        } catch (DeviceManagementException e) {
            // Neither exception is rethrown. The caller carries on and re-reads the flag, which
            // may still be null.
            this.logService.log(LogService.LOG_ERROR, e.getMessage(), e);
        } catch (TaskManagerException e) {
            this.logService.log(LogService.LOG_ERROR, e.getMessage(), e);
        }
    }
}
