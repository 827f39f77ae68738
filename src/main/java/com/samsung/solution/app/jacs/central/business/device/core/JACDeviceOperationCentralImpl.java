/*
 * Turns JAC requests for sets of devices into JMS task requests sent to remote sites. Each JAC
 * device id is resolved to its core device through the listing services, and a DeviceDTO is filled
 * with IP address, access code, CGI command and connection settings. The DTOs are grouped by the
 * host id of the device's remote-site connection, so one request goes out per site. User and group
 * permission operations also build device-ready user data (login, password or LDAP settings) and
 * paged, encrypted XML user lists; group operations marshal group permissions to XML with JAXB.
 * Single-device operations (JAC details, records, usage, usage reset) send one request and return
 * its reply, and the usage reminder e-mails users whose remaining quota has fallen to a configured
 * percentage. The user-permission and state-management dispatchers and the settings manager come
 * through setters after construction and must be set before the operations that reach them run.
 */
package com.samsung.solution.app.jacs.central.business.device.core;

import com.samsung.solution.app.jacs.central.business.device.email.EmailUtil;
import com.samsung.solution.app.jacs.central.business.device.util.JACUtils;
import com.samsung.solution.app.jacs.central.business.jacrecords.jmscommunication.DeleteJacRecordsCentralJmsRequester;
import com.samsung.solution.app.jacs.central.business.jacrecords.jmscommunication.JacRecordsCentralJmsRequester;
import com.samsung.solution.app.jacs.central.business.jacstate.IJACStateMgtCentralDispatcher;
import com.samsung.solution.app.jacs.central.business.jacstate.jmscommunication.JacStateCentralJmsRequester;
import com.samsung.solution.app.jacs.central.business.jacusage.JacResetUsageCentralJmsRequester;
import com.samsung.solution.app.jacs.central.business.jacusage.JacUsageCentralJmsRequester;
import com.samsung.solution.app.jacs.central.business.jmscommunication.JacOperationCentralJmsRequester;
import com.samsung.solution.app.jacs.central.business.permissions.user.IJACUserPermissionCentralDispatcher;
import com.samsung.solution.app.jacs.central.business.syncthru6.addupdategroups.Group;
import com.samsung.solution.app.jacs.central.business.syncthru6.addupdategroups.Groups;
import com.samsung.solution.app.jacs.central.business.syncthru6.addupdategroups.JACRequest;
import com.samsung.solution.app.jacs.central.business.syncthru6.addupdategroups.ObjectFactory;
import com.samsung.solution.app.jacs.central.business.syncthru6.addupdategroups.Permission;
import com.samsung.solution.app.jacs.central.business.syncthru6.addupdategroups.PermissionNameType;
import com.samsung.solution.app.jacs.central.business.syncthru6.addupdategroups.Permissions;
import com.samsung.solution.app.jacs.central.business.syncthru6.groupusage.GroupList;
import com.samsung.solution.app.jacs.central.business.syncthru6.userusage.request.LdapUser;
import com.samsung.solution.app.jacs.central.business.syncthru6.userusage.request.LocalUser;
import com.samsung.solution.app.jacs.central.business.syncthru6.userusage.request.UserList;
import com.samsung.solution.app.jacs.central.localapi.business.JacListingServiceUtils;
import com.samsung.solution.app.jacs.central.localapi.business.core.IJACDeviceOperationCore;
import com.samsung.solution.app.jacs.central.localapi.business.jacsettings.IJacSettingsManager;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.IJacGroupAccessRights;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserAccessRights;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserPermissions;
import com.samsung.solution.app.jacs.central.localapi.dao.jacstate.permissions.group.IJacGroupPermissionDao;
import com.samsung.solution.app.jacs.central.localapi.dao.jacstate.permissions.user.IJacUserPermissionDao;
import com.samsung.solution.app.jacs.central.localapi.dao.userdeviceacc.IDeviceAccountPropertiesDao;
import com.samsung.solution.app.jacs.central.localapi.model.impl.jacstate.JacDevice;
import com.samsung.solution.app.jacs.central.localapi.model.jacstate.IJacDevice;
import com.samsung.solution.app.jacs.central.localapi.model.jacstate.JacStateEnum;
import com.samsung.solution.app.jacs.common.business.device.jacrecords.JacRecordsTaskReply;
import com.samsung.solution.app.jacs.common.business.device.jacrecords.JacRecordsTaskRequest;
import com.samsung.solution.app.jacs.common.business.device.jacstate.CommonJacStateTaskReply;
import com.samsung.solution.app.jacs.common.business.device.jacstate.CommonJacStateTaskRequest;
import com.samsung.solution.app.jacs.common.business.device.jacstate.CommonJacStateTaskStatusResultMessage;
import com.samsung.solution.app.jacs.common.business.device.jacstate.ResponseStatus;
import com.samsung.solution.app.jacs.common.business.device.jacstate.permissions.CommonUserPermissionStatusMessage;
import com.samsung.solution.app.jacs.common.business.device.jms.communicationdto.DeviceDTO;
import com.samsung.solution.app.jacs.common.business.device.util.IJACConstants;
import com.samsung.solution.app.jacs.common.business.device.jms.communicationdto.DeviceJacStateEnum;
import com.samsung.solution.app.jacs.common.business.device.permissions.JacPermissionsProperties;
import com.samsung.solution.app.jacs.common.business.device.permissions.JacStateAddUserGroupToDeviceTaskReply;
import com.samsung.solution.app.jacs.common.business.device.permissions.JacStateAddUserGroupToDeviceTaskRequest;
import com.samsung.solution.app.jacs.common.business.device.permissions.JacStateAddUserToDeviceTaskReply;
import com.samsung.solution.app.jacs.common.business.device.permissions.JacStateAddUserTodeviceTaskRequest;
import com.samsung.solution.app.jacs.common.business.device.permissions.JacStateDeleteUserFromDeviceTaskReply;
import com.samsung.solution.app.jacs.common.business.device.permissions.JacStateDeleteUserFromDeviceTaskRequest;
import com.samsung.solution.app.jacs.common.business.device.permissions.JacStateDeleteUserGroupFromDeviceTaskReply;
import com.samsung.solution.app.jacs.common.business.device.permissions.JacStateDeleteUserGroupFromDeviceTaskRequest;
import com.samsung.solution.app.jacs.common.business.device.usage.JacResetUsageTaskReply;
import com.samsung.solution.app.jacs.common.business.device.usage.JacResetUsageTaskRequest;
import com.samsung.solution.app.jacs.common.business.device.usage.JacUsageTaskReply;
import com.samsung.solution.app.jacs.common.business.device.usage.JacUsageTaskRequest;
import com.samsung.solution.app.jacs.common.business.exception.JacException;
import com.samsung.solution.app.jacs.common.business.user.jms.communicationdto.UserDTO;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.HttpConnectionSetting;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.customproperties.jacs.DeviceAccountProperties;

import java.io.File;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.aa.IUserGroup;
import net.xoaframework.ext.aa.IXoaUserDetails;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.ILdapServerSettings;
import net.xoaframework.ext.types.IParameter;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.ISnmpManagementAgentSetting;
import net.xoaframework.ext.types.InvalidParameterException;
import net.xoaframework.ext.types.PropertyImpl;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.ListingException;
import net.xoaframework.notification.INotificationManagerService;
import net.xoaframework.notification.INotificationService;
import net.xoaframework.notification.NotificationException;
import net.xoaframework.webserver.IWebServerService;
import net.xoaframework.webserver.IWebServerSettings;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.jetbrains.annotations.Nullable;

/**
 * Most collaborators arrive through the constructor and are final. No call keeps per-request state
 * in fields, so each operation builds its own maps and DTOs and concurrent calls do not share
 * intermediate data.
 */
public class JACDeviceOperationCentralImpl implements IJACDeviceOperationCore {


    private static final Logger logger = Logger.getLogger(JACDeviceOperationCentralImpl.class);

    /**
     * Name of the user resource property holding the account id; getDeviceAccountForLdapUser uses
     * it to build the device login of an LDAP user.
     */
    private static final String USER_LISTING_SERVICE_ACCOUNT_ID = "AccountId";

    /**
     * Name of the user resource property holding the LDAP server id. isLdapUser treats its mere
     * presence as the LDAP marker, while createAndFillUserDTO keys on the user type instead.
     */
    private static final String USER_LISTING_SERVICE_LDAP_SERVER_ID = "LdapServerId";

    /**
     * Property name of a user's group id. It is used both to read the group a user belongs to and
     * as the restriction key when listing all members of a group in getUsersByGroupId.
     */
    public static final String USER_LISTING_SERVICE_GROUP_ID = "groupId";

    /**
     * User resource property holding the user type name, turned into UserDTO.UserType by
     * fromUserTypeName.
     */
    private static final PropertyImpl<String> TYPE_PROPERTY = new PropertyImpl<String>("type");

    /**
     * Parameter keys for the e-mail notification service, filled in remindUserUsage: receivers
     * joined with commas, the subject, the plain body text and the file path of an attachment.
     */
    private static final PropertyImpl<String> EMAIL_TO = new PropertyImpl<String>(
            "addresses.to");

    private static final PropertyImpl<String> EMAIL_SUBJECT = new PropertyImpl<String>(
            "message.subject");

    private static final PropertyImpl<String> EMAIL_BODY = new PropertyImpl<String>(
            "message.text");

    private static final PropertyImpl<String> EMAIL_ATACHMENTS = new PropertyImpl<String>(
            "message.attachments");

    /**
     * Source of every listing service used here (devices, JAC devices, users, groups, LDAP
     * settings). Each service is looked up by interface class name at the time of use rather than
     * cached.
     */
    private final IListingManagerService listingManager;

    /**
     * Grouped-send requester for access-code commands; both the enable path (setAccessCode) and
     * disableJAConDevice send through it.
     */
    private final JacOperationCentralJmsRequester<CommonJacStateTaskRequest, CommonJacStateTaskReply> changeStateJmsRequester;

    /**
     * Used only by getJacDetails for a direct request and reply to one remote site, instead of a
     * grouped send.
     */
    private final JacStateCentralJmsRequester jacStateCentralJmsRequester;

    /**
     * One requester per permission operation: add users, delete users, add groups and delete
     * groups each get their own typed request and reply pair.
     */
    private final JacOperationCentralJmsRequester<JacStateAddUserTodeviceTaskRequest, JacStateAddUserToDeviceTaskReply> addUserJmsRequester;

    private final JacOperationCentralJmsRequester<JacStateDeleteUserFromDeviceTaskRequest, JacStateDeleteUserFromDeviceTaskReply> deleteUserJmsRequester;

    private final JacOperationCentralJmsRequester<JacStateAddUserGroupToDeviceTaskRequest, JacStateAddUserGroupToDeviceTaskReply> addUserGroupJmsRequester;

    private final JacOperationCentralJmsRequester<JacStateDeleteUserGroupFromDeviceTaskRequest, JacStateDeleteUserGroupFromDeviceTaskReply> deleteUserGroupJmsRequester;

    /**
     * Records requesters: one fetches job records with a reply, the other asks the device to
     * delete them.
     */
    private final JacRecordsCentralJmsRequester jacRecordsCentralJmsRequester;

    private final DeleteJacRecordsCentralJmsRequester deleteJacRecordsCentralJmsRequester;

    /**
     * Supplies this server's own IP, ports and SSL flag, from which the callback URL and the
     * occupied check are derived.
     */
    private final IWebServerService webServerService;

    private final JacUsageCentralJmsRequester jacUsageCentralJmsRequester;

    /**
     * Stored user assignments; read to count users already on a device and to tell whether a user
     * has any access rights at all.
     */
    private final IJacUserPermissionDao jacUserPermissionDao;

    /**
     * Stored group assignments; read to count groups on a device and to decide whether a user's
     * group is assigned to a given device.
     */
    private final IJacGroupPermissionDao jacGroupPermissionDao;

    private final JacResetUsageCentralJmsRequester jacResetUsageCentralJmsRequester;

    /**
     * Gives local users their device login and password; a local user without these is left out of
     * add operations.
     */
    private final IDeviceAccountPropertiesDao deviceAccountDao;

    private final EmailUtil emailUtil;

    private final INotificationManagerService notificationManagerService;

    /**
     * Receives failed user-permission results. It is set through
     * setUserPermissionCentralDispatcher and must be set before any user-permission send can fail.
     */
    private IJACUserPermissionCentralDispatcher userPermissionCentralDispatcher;

    /**
     * Receives failed JAC state results for disconnected devices in the enable path; must be set
     * before enableJAConDevice meets a disconnected device.
     */
    private IJACStateMgtCentralDispatcher stateMgtCentralDispatcher;

    /**
     * Decides whether LDAP URLs get the user search base DN appended. It is read for every LDAP
     * user DTO built, so it must be set before user or group access rights are sent.
     */
    private IJacSettingsManager settingsManager;

    /**
     * Only stores the collaborators. No listing service is fetched here, so services are resolved
     * on each call.
     */
    public JACDeviceOperationCentralImpl(IListingManagerService listingManager, JacOperationCentralJmsRequester<CommonJacStateTaskRequest, CommonJacStateTaskReply> changeStateJmsRequester, JacStateCentralJmsRequester jacStateCentralJmsRequester, JacOperationCentralJmsRequester<JacStateAddUserTodeviceTaskRequest, JacStateAddUserToDeviceTaskReply> addUserJmsRequester, JacOperationCentralJmsRequester<JacStateDeleteUserFromDeviceTaskRequest, JacStateDeleteUserFromDeviceTaskReply> deleteUserJmsRequester, JacOperationCentralJmsRequester<JacStateAddUserGroupToDeviceTaskRequest, JacStateAddUserGroupToDeviceTaskReply> addUserGroupJmsRequester, JacOperationCentralJmsRequester<JacStateDeleteUserGroupFromDeviceTaskRequest, JacStateDeleteUserGroupFromDeviceTaskReply> deleteUserGroupJmsRequester, JacRecordsCentralJmsRequester jacRecordsCentralJmsRequester, DeleteJacRecordsCentralJmsRequester deleteJacRecordsCentralJmsRequester, IWebServerService webServerService, JacUsageCentralJmsRequester jacUsageCentralJmsRequester,
                                          IJacUserPermissionDao jacUserPermissionDao, IJacGroupPermissionDao jacGroupPermissionDao,
                                          JacResetUsageCentralJmsRequester jacResetUsageCentralJmsRequester, IDeviceAccountPropertiesDao deviceAccountPropertiesDao, INotificationManagerService notificationManagerService, EmailUtil emailUtil) {
        this.listingManager = listingManager;

        this.changeStateJmsRequester = changeStateJmsRequester;
        this.jacStateCentralJmsRequester = jacStateCentralJmsRequester;
        this.addUserJmsRequester = addUserJmsRequester;
        this.deleteUserJmsRequester = deleteUserJmsRequester;
        this.addUserGroupJmsRequester = addUserGroupJmsRequester;
        this.deleteUserGroupJmsRequester = deleteUserGroupJmsRequester;
        this.jacRecordsCentralJmsRequester = jacRecordsCentralJmsRequester;
        this.deleteJacRecordsCentralJmsRequester = deleteJacRecordsCentralJmsRequester;
        this.webServerService = webServerService;
        this.jacUsageCentralJmsRequester = jacUsageCentralJmsRequester;
        this.jacUserPermissionDao = jacUserPermissionDao;
        this.jacGroupPermissionDao = jacGroupPermissionDao;
        this.jacResetUsageCentralJmsRequester = jacResetUsageCentralJmsRequester;
        this.deviceAccountDao = deviceAccountPropertiesDao;
        this.emailUtil = emailUtil;
        this.notificationManagerService = notificationManagerService;
    }

    @Override
    public ResponseStatus enableJAConDevice(final Map<Long, String> deviceMap, Long taskId) throws Exception {

        // Enabling is the shared access-code path with the set command; the per-device access
        // codes in the map are what get written to the devices.
        return setAccessCode(deviceMap, taskId, "/JACSetAccessCode.cgi");

    }

    /**
     * The command string is copied into each resolved DeviceDTO, so the same grouping and sending
     * logic serves any access-code command.
     */
    private ResponseStatus setAccessCode(final Map<Long, String> deviceMap, Long taskId, String command) throws Exception {
        logger.info("taskId " + taskId + " commandType " + command);
        // A null map yields FAILED without contacting any site; an empty map also ends as FAILED,
        // because no request is sent and the reply stays null.
        if (deviceMap == null) {
            return ResponseStatus.FAILED;
        }
        DeviceDTO siteDevice;
        CommonJacStateTaskRequest commonJacStateTaskRequest;
        CommonJacStateTaskReply response = null;
        // Keyed by the remote-site host id. Devices without a site connection share the null key,
        // which HashMap accepts, and are sent together.
        Map<String, List<DeviceDTO>> deviceMapBySite = new HashMap<String, List<DeviceDTO>>();
        for (Map.Entry<Long, String> deviceMapEntry : deviceMap.entrySet()) {
            long deviceId = deviceMapEntry.getKey();
            String accessCode = deviceMapEntry.getValue();
            // When no JAC device exists for the id, the DTO is still queued under the null host
            // with only the SyncThru URL set, so the site side receives an entry carrying no
            // device id.
            IJacDevice jacDevice = JacListingServiceUtils.getJacDeviceById(this.listingManager, deviceId);
            siteDevice = new DeviceDTO();
            String hostId = null;
            if (jacDevice != null) {
                IDevice device = getDeviceFromJacDevice(taskId, command, deviceId, accessCode, jacDevice, siteDevice);
                // A null device means the core device is missing or disconnected;
                // getDeviceFromJacDevice has already logged or reported it, so the device is left
                // out of every request.
                if (device == null) {
                    continue;
                }
                hostId = fillConnectionSettingsAndGetHostId(device, siteDevice);
            }
            // Each queued DTO carries the callback URL of this server, computed from the current
            // web server settings, which may be null.
            String syncThruUrl = getSyncThruUrl();
            siteDevice.setSyncThruUrl(syncThruUrl);

            addSiteDeviceToMap(deviceMapBySite, hostId, siteDevice);
        }

        // One request per site group, each carrying the task id so replies and failures can be
        // matched back to the task.
        for (List<DeviceDTO> deviceDTOList : deviceMapBySite.values()) {
            commonJacStateTaskRequest = new CommonJacStateTaskRequest();
            commonJacStateTaskRequest.setDevice(deviceDTOList);
            commonJacStateTaskRequest.setTaskId(taskId);
            // Each send replaces the previous reply, so the returned status reflects the reply to
            // the last site group sent; which group that is follows HashMap iteration order.
            response = changeStateJmsRequester.send(deviceDTOList, commonJacStateTaskRequest);
        }

        if (response != null && response.isSuccess()) {
            return ResponseStatus.SUCCESS;
        }
        return ResponseStatus.FAILED;
    }

    @Nullable
    private IDevice getDeviceFromJacDevice(Long taskId, String command, long deviceId, String accessCode, IJacDevice jacDevice, DeviceDTO siteDevice) throws JacException {
        IListingService<IDevice> deviceListingService = (IListingService<IDevice>) this.listingManager
                .getService(IDevice.class.getName());
        long coreDeviceId = jacDevice.getCoreDeviceId();
        IDevice device = getDeviceById(deviceListingService, coreDeviceId);
        if (device == null) {
            logger.error("Cannot find device for id " + coreDeviceId);
            return null;
        }
        siteDevice.setJacDeviceId(deviceId);
        siteDevice.setAccessCode(accessCode);
        siteDevice.setCommand(command);
        // States are matched by enum name between the local JacStateEnum and the transport
        // DeviceJacStateEnum; a state with no counterpart among ENABLED, DISABLED and OCCUPIED
        // leaves the DTO state unset.
        String jacState = jacDevice.getJacState().name();
        if (DeviceJacStateEnum.ENABLED.name().equals(jacState)) {
            siteDevice.setJacState(DeviceJacStateEnum.ENABLED);
        } else if (DeviceJacStateEnum.DISABLED.name().equals(jacState)) {
            siteDevice.setJacState(DeviceJacStateEnum.DISABLED);
        } else if (DeviceJacStateEnum.OCCUPIED.name().equals(jacState)) {
            siteDevice.setJacState(DeviceJacStateEnum.OCCUPIED);
        }
        // Only an explicit Disconnected state stops the device here; an unknown or missing
        // connection state lets it through.
        if (IDeviceProperties.DeviceConnectionStateEnum.Disconnected.equals(device.getPropertyValue(IDeviceProperties.ConnectionState))) {
            CommonJacStateTaskStatusResultMessage statusFailedMessage = new CommonJacStateTaskStatusResultMessage(
                    CommonJacStateTaskStatusResultMessage.JacStateOperationResult.FAILED,
                    taskId,
                    null);
            statusFailedMessage.setJacDeviceId(deviceId);
            // The exception text is a message key and the URL and state are copied in, so the
            // receiver can show a localized reason for this device.
            statusFailedMessage.setDeviceExecutionException(new Exception("app.jacs.site.business.jacstate.errormessage.device.disconnected"));
            statusFailedMessage.setJacState(jacState);
            statusFailedMessage.setJacUrl(jacDevice.getJacUrl());
            stateMgtCentralDispatcher.onJacStateOperationFailedDevice(statusFailedMessage);

            return null;
        }
        // The plain IP property is used here, not the SNMP host id that calculateDeviceAddress
        // prefers in getJacDetails.
        siteDevice.setIpAddress(device.getPropertyValue(IDeviceProperties.IpAddress));
        return device;
    }

    @Override
    public void disableJAConDevice(final Map<Long, String> deviceMap, Long taskId) throws Exception {

        JacOperationCentralJmsRequester jacOperationCentralJmsRequester;
        Set<Long> deviceMapKeySet = deviceMap.keySet();
        java.util.Iterator<Long> deviceMapKeySetItr = deviceMapKeySet.iterator();
        IDevice device = null;
        DeviceDTO siteDevice;
        CommonJacStateTaskRequest commonJacStateTaskRequest;
        Map<String, List<DeviceDTO>> deviceMapBySite = new HashMap<String, List<DeviceDTO>>();

        while (deviceMapKeySetItr.hasNext()) {
            device = null;
            long deviceId = deviceMapKeySetItr.next();
            String accessCode = deviceMap.get(deviceId);
            IJacDevice jacDevice = JacListingServiceUtils.getJacDeviceById(this.listingManager, deviceId);
            if (jacDevice != null) {
                IListingService<IDevice> listingService = (IListingService<IDevice>) this.listingManager
                        .getService(IDevice.class.getName());
                device = listingService.getResourceById(
                        IResource.IResourcePropertyIds.ResourceId.getId(), jacDevice.getCoreDeviceId());
            }
            String hostId = null;
            siteDevice = new DeviceDTO();
            // Unresolved devices still get an empty DTO queued under the null host, without id,
            // access code or command.
            if (device != null) {
                siteDevice.setJacDeviceId(deviceId);
                siteDevice.setAccessCode(accessCode);
                siteDevice.setCommand("/JACResetAccessCode.cgi");
                siteDevice.setIpAddress(device.getPropertyValue(IDeviceProperties.IpAddress));
                hostId = fillConnectionSettingsAndGetHostId(device, siteDevice);
            }
            addSiteDeviceToMap(deviceMapBySite, hostId, siteDevice);
        }

        // Each site group is sent with its own request object, and any reply is discarded.
        for (String hostId : deviceMapBySite.keySet()) {
            List<DeviceDTO> deviceDTO = deviceMapBySite.get(hostId);
            commonJacStateTaskRequest = new CommonJacStateTaskRequest(deviceDTO, taskId);
            jacOperationCentralJmsRequester = changeStateJmsRequester;
            jacOperationCentralJmsRequester.send(deviceDTO, commonJacStateTaskRequest);

        }

    }

    /**
     * Appends the DTO to the list for its host id, creating the list on first use. A null host id
     * is a valid key and collects all devices without a remote-site connection.
     */
    private void addSiteDeviceToMap(Map<String, List<DeviceDTO>> deviceMapBySite, String hostId, DeviceDTO siteDevice) {
        if (deviceMapBySite.containsKey(hostId)) {
            List<DeviceDTO> siteDeviceList = deviceMapBySite.get(hostId);
            siteDeviceList.add(siteDevice);
            deviceMapBySite.put(hostId, siteDeviceList);
        } else {
            List<DeviceDTO> siteDeviceList = new ArrayList<DeviceDTO>();
            siteDeviceList.add(siteDevice);
            deviceMapBySite.put(hostId, siteDeviceList);
        }
    }

    /**
     * Builds DTOs for the requested users in list order, tailored to one device through its group
     * assignment. Users not found or rejected by createAndFillUserDTOByDevice are logged and left
     * out, so the result can be shorter than the input.
     */
    private List<UserDTO> prepareUserDtos(final List<? extends Number> userIdList, Long deviceId) {
        List<UserDTO> userDtoList = new ArrayList<UserDTO>();
        IListingService<IXoaUserDetails> userListingService = (IListingService<IXoaUserDetails>) listingManager
                .getService(IXoaUserDetails.class.getName());
        IListingService<IUserGroup> userGroupListingService = (IListingService<IUserGroup>) listingManager
                .getService(IUserGroup.class.getName());

        for (Number userId : userIdList) {
            IXoaUserDetails user = userListingService.getResourceById(
                    IXoaUserDetails.IXoaUserDetailsPropertyIds.ResourceId.getId(), userId.longValue());
            if (user == null) {
                logger.warn("No user with id = " + userId + " found, skipping.");
                continue;
            }

            UserDTO userDTO = createAndFillUserDTOByDevice(userGroupListingService, user, deviceId);
            if (userDTO == null) {
                logger.warn("User has not been created with id = " + userId + " , skipping.");
                continue;
            }
            userDtoList.add(userDTO);
        }
        return userDtoList;
    }

    @Override
    public void sendUserAccessRightsToDevice(final Map<Long, String> deviceMap, Long taskId,
                                             final List<? extends Number> userIdList, Map<JacPermissionsProperties, String> parameters) {
        String command = "/JACAddUser.cgi";
        // A null device map or a null or empty user list makes the call return silently without
        // any report.
        if (deviceMap != null && CollectionUtils.isNotEmpty(userIdList)) {
            try {
                Map<String, List<DeviceDTO>> deviceMapBySite = createDeviceMapBySite(deviceMap, taskId, userIdList, parameters, command);
                for (List<DeviceDTO> devices : deviceMapBySite.values()) {
                    try {
                        // Users travel inside the paged, encrypted XML of each DeviceDTO, so the
                        // request itself carries no user list, only the shared parameters.
                        addUserJmsRequester.send(devices, createJacStateAddUserToDeviceTaskRequest(taskId, parameters, null, devices));
                    } catch (Exception e) {
                        logger.warn("Exception occurred during message submission.", e);
                        for (DeviceDTO device : devices) {
                            failUserPermissionOperation(taskId, device.getJacDeviceId(), device, e.getMessage());
                        }
                    }

                }
            } catch (Exception e) {
                for (Long deviceId : deviceMap.keySet()) {
                    failUserPermissionOperation(taskId, deviceId, null, e.getMessage());
                }
            }
        }
    }

    /**
     * Like prepareUserDtos, but takes users from the keys of the permission map and attaches each
     * user's own parameters to its DTO; skipped users lose their parameters too.
     */
    private List<UserDTO> prepareUserAccessRight(Map<Long, Map<JacPermissionsProperties, String>> jacUserPermissionMap, Long deviceId) {
        List<UserDTO> userDtoList = new ArrayList<UserDTO>();
        Set<Long> jacUserPermissionMapKeySet = jacUserPermissionMap.keySet();
        java.util.Iterator<Long> userListIterator = jacUserPermissionMapKeySet.iterator();
        IListingService<IXoaUserDetails> userListingService = (IListingService<IXoaUserDetails>) listingManager
                .getService(IXoaUserDetails.class.getName());
        IListingService<IUserGroup> userGroupListingService = (IListingService<IUserGroup>) listingManager
                .getService(IUserGroup.class.getName());
        while (userListIterator.hasNext()) {
            long userId = userListIterator.next();
            Map<JacPermissionsProperties, String> parameters = jacUserPermissionMap.get(userId);
            IXoaUserDetails user = userListingService.getResourceById(
                    IXoaUserDetails.IXoaUserDetailsPropertyIds.ResourceId.getId(), userId);
            if (user == null) {
                logger.warn("No user with id = " + userId + " found, skipping.");
                continue;
            }
            UserDTO userDTO = createAndFillUserDTOByDevice(userGroupListingService, user, deviceId);
            if (userDTO == null) {
                logger.warn("User has not been created with id = " + userId + " , skipping.");
                continue;
            }
            userDTO.setParameters(parameters);
            userDtoList.add(userDTO);
        }
        return userDtoList;
    }

    @Override
    public void sendUserAccessRightsToDevice(final Map<Long, String> deviceMap, Long taskId,
                                             Map<Long, Map<JacPermissionsProperties, String>> jacUserPermissionMap) throws Exception {
        String command = "/JACAddUser.cgi";

        if (deviceMap == null || jacUserPermissionMap == null || jacUserPermissionMap.isEmpty()) {
            return;
        }

        Set<Long> deviceMapKeySet = deviceMap.keySet();
        java.util.Iterator<Long> deviceMapKeySetItr = deviceMapKeySet.iterator();
        IDevice device = null;
        DeviceDTO siteDevice;
        JacStateAddUserTodeviceTaskRequest jacStateAddUserTodeviceTaskRequest;
        Map<String, List<DeviceDTO>> deviceMapBySite = new HashMap<String, List<DeviceDTO>>();
        Map<String, List<UserDTO>> userDtoMap = new HashMap<String, List<UserDTO>>();

        while (deviceMapKeySetItr.hasNext()) {
            device = null;
            long deviceId = deviceMapKeySetItr.next();

            // we get the user access rights
            List<UserDTO> userDtoList = prepareUserAccessRight(jacUserPermissionMap, deviceId);

            String accessCode = deviceMap.get(deviceId);
            IJacDevice jacDevice = JacListingServiceUtils.getJacDeviceById(this.listingManager, deviceId);
            if (jacDevice != null) {
                IListingService<IDevice> listingService = (IListingService<IDevice>) this.listingManager
                        .getService(IDevice.class.getName());
                device = listingService.getResourceById(IResource.IResourcePropertyIds.ResourceId
                        .getId(), jacDevice.getCoreDeviceId());
            }
            String hostId = null;
            siteDevice = new DeviceDTO();

            // Unlike the list variant, id, access code and command are set even when the core
            // device is missing; only the IP and connection settings are left empty then.
            if (device != null) {
                siteDevice.setIpAddress(device.getPropertyValue(IDeviceProperties.IpAddress));
                hostId = fillConnectionSettingsAndGetHostId(device, siteDevice);
            }
            siteDevice.setJacDeviceId(deviceId);
            siteDevice.setAccessCode(accessCode);
            siteDevice.setCommand(command);

            // pagination
            int currentPosition = 0;
            int limit = IJACConstants.PAGE_SIZE;

            // we get the device user count
            long userCount = 0;
            List<IJacUserAccessRights> jacUserAccessRightsList = jacUserPermissionDao
                    .getAssignedUsersForDevice(deviceId);
            if (jacUserAccessRightsList != null) {
                userCount = jacUserAccessRightsList.size();
            }
            Set<Long> jacUserPermissionMapKeySetForUserCount = jacUserPermissionMap.keySet();
            for (Long userId : jacUserPermissionMapKeySetForUserCount) {
                List<IJacUserAccessRights> jacUserAccessRights = jacUserPermissionDao
                        .getJacUserAccessRightsByUserId(userId);
                if (jacUserAccessRights == null || jacUserAccessRights.size() == 0) {
                    userCount++;
                }
            }

            siteDevice.setDeviceUserCount(userCount);

            // pagination - iteration of user list
            List<String> xmlUserList = new ArrayList<String>();// pagination
            // With a page size of 10 and 25 users, the pages are 0–10, 10–20 and 20–25, and the
            // loop ends once the position reaches 30. An empty list yields no pages at all.
            while (userDtoList.size() > 0) {

                if (userDtoList.size() < limit) {
                    limit = userDtoList.size();

                }

                // Collect some much data to be sent to device
                List<UserDTO> userListToBeSentToDevice = userDtoList.subList(currentPosition, limit);

                // Null parameters are passed because each UserDTO already carries its own
                // parameters from prepareUserAccessRight.
                String xmlUsers = JACUtils.getUsersEncrypted(siteDevice, userListToBeSentToDevice, null);
                xmlUserList.add(xmlUsers);
                currentPosition = currentPosition + IJACConstants.PAGE_SIZE;
                limit = limit + IJACConstants.PAGE_SIZE;

                if (userDtoList.size() <= currentPosition) {
                    break;
                }

            }
            siteDevice.setXmlUserList(xmlUserList);

            // Keyed by host, so for each site the request carries the user list built for the last
            // device handled under that host.
            userDtoMap.put(hostId, userDtoList);
            addSiteDeviceToMap(deviceMapBySite, hostId, siteDevice);
        }

        Set<String> deviceMapBySiteKeySet = deviceMapBySite.keySet();

        for (String hostId : deviceMapBySiteKeySet) {
            List<DeviceDTO> deviceDTO = deviceMapBySite.get(hostId);
            jacStateAddUserTodeviceTaskRequest = new JacStateAddUserTodeviceTaskRequest();
            jacStateAddUserTodeviceTaskRequest.setDevices(deviceDTO);
            jacStateAddUserTodeviceTaskRequest.setDeviceUserList(userDtoMap.get(hostId));
            jacStateAddUserTodeviceTaskRequest.setTaskId(taskId);
            addUserJmsRequester.send(deviceDTO, jacStateAddUserTodeviceTaskRequest);
        }

    }

    /**
     * Packs the four fields into a new add-user request; the callers here pass a null user list
     * because the users are already inside the devices' XML pages.
     */
    private static JacStateAddUserTodeviceTaskRequest createJacStateAddUserToDeviceTaskRequest(Long taskId, Map<JacPermissionsProperties, String> parameters, List<UserDTO> userDtoList, List<DeviceDTO> deviceList) {
        JacStateAddUserTodeviceTaskRequest jacStateAddUserTodeviceTaskRequest = new JacStateAddUserTodeviceTaskRequest();
        jacStateAddUserTodeviceTaskRequest.setDevices(deviceList);
        jacStateAddUserTodeviceTaskRequest.setDeviceUserList(userDtoList);
        jacStateAddUserTodeviceTaskRequest.setParameters(parameters);
        jacStateAddUserTodeviceTaskRequest.setTaskId(taskId);
        return jacStateAddUserTodeviceTaskRequest;
    }

    /**
     * Builds the site-grouped DTOs for the list variant of add-user. Each device gets its own user
     * DTOs, user count and encrypted XML pages carrying the shared parameters.
     */
    private Map<String, List<DeviceDTO>> createDeviceMapBySite(Map<Long, String> deviceMap, Long taskId, List<? extends Number> userIdList, Map<JacPermissionsProperties, String> parameters, String command) throws Exception {
        IDevice device;
        Map<String, List<DeviceDTO>> deviceMapBySite = new HashMap<String, List<DeviceDTO>>();
        for (Long jacDeviceId : deviceMap.keySet()) {
            device = null;
            // The user lookups run before the device is resolved, so they happen even for ids that
            // turn out to have no JAC or core device.
            List<UserDTO> userDtoList = prepareUserDtos(userIdList, jacDeviceId);
            long deviceId = jacDeviceId;
            IJacDevice jacDevice = JacListingServiceUtils.getJacDeviceById(this.listingManager, deviceId);
            if (jacDevice != null) {
                IListingService<IDevice> listingService = (IListingService<IDevice>) this.listingManager
                        .getService(IDevice.class.getName());
                device = listingService.getResourceById(IResource.IResourcePropertyIds.ResourceId
                        .getId(), jacDevice.getCoreDeviceId());
            }
            String hostId = null;
            DeviceDTO siteDevice = new DeviceDTO();

            // When the core device is missing, the DTO keeps no id, access code or command, yet
            // still gets a user count and XML pages and is grouped under the null host.
            if (device != null) {
                siteDevice.setJacDeviceId(deviceId);
                siteDevice.setAccessCode(deviceMap.get(deviceId));
                siteDevice.setCommand(command);
                siteDevice.setIpAddress(device.getPropertyValue(IDeviceProperties.IpAddress));
                hostId = fillConnectionSettingsAndGetHostId(device, siteDevice);
            }

            int currentPosition = 0;

            // we get the device user count
            siteDevice.setDeviceUserCount(getUserCount(userIdList, deviceId));
            siteDevice.setXmlUserList(createXmlUserListWithPagination(parameters, userDtoList, siteDevice, currentPosition, IJACConstants.PAGE_SIZE));


            if (deviceMapBySite.containsKey(hostId)) {
                deviceMapBySite.get(hostId).add(siteDevice);
            } else {
                List<DeviceDTO> siteDeviceList = new ArrayList<DeviceDTO>();
                siteDeviceList.add(siteDevice);
                deviceMapBySite.put(hostId, siteDeviceList);
            }
        }
        return deviceMapBySite;
    }

    /**
     * Splits the users into pages from currentPosition up to limit and encrypts each page with the
     * given parameters. With limit 10 and 25 users, the pages are 0–10, 10–20 and 20–25; an empty
     * list returns an empty list.
     */
    private static List<String> createXmlUserListWithPagination(Map<JacPermissionsProperties, String> parameters, List<UserDTO> userDtoList, DeviceDTO siteDevice, int currentPosition, int limit) throws Exception {
        List<String> xmlUserList = new ArrayList<String>();
        while (userDtoList.size() > 0) {
            // Caps the end index at the list size so the final subList never runs past the end; on
            // the last page this shrinks limit to exactly the list size.
            if (userDtoList.size() < limit) {
                limit = userDtoList.size();

            }

            // Collect some much data to be sent to device
            List<UserDTO> userListToBeSentToDevice = userDtoList.subList(currentPosition, limit);

            String xmlUsers = JACUtils.getUsersEncrypted(siteDevice, userListToBeSentToDevice, parameters);
            xmlUserList.add(xmlUsers);
            currentPosition = currentPosition + IJACConstants.PAGE_SIZE;
            limit = limit + IJACConstants.PAGE_SIZE;

            if (userDtoList.size() <= currentPosition) {
                break;
            }

        }
        return xmlUserList;
    }

    /**
     * Counts the users already assigned to the device plus each listed user with no access-rights
     * record at all. A user who holds rights only on other devices is not added, even if absent
     * from this device.
     */
    private long getUserCount(final List<? extends Number> userIdList, long deviceId) throws JacException {
        long userCount = 0;

        List<IJacUserAccessRights> jacUserAccessRightsList = this.jacUserPermissionDao.getAssignedUsersForDevice(deviceId);
        if (jacUserAccessRightsList != null) {
            userCount = jacUserAccessRightsList.size();
        }
        for (Number userId : userIdList) {
            List<IJacUserAccessRights> jacUserAccessRights = this.jacUserPermissionDao.getJacUserAccessRightsByUserId(userId.longValue());
            if (jacUserAccessRights == null || jacUserAccessRights.size() == 0) {
                userCount++;
            }
        }
        return userCount;
    }

    /**
     * Reports one device as failed to the user-permission dispatcher; the DTO may be null when the
     * failure happened before any DTO was built.
     */
    private void failUserPermissionOperation(Long taskId, long deviceId, DeviceDTO siteDevice, String message) {
        CommonUserPermissionStatusMessage statusFailedMessage = new CommonUserPermissionStatusMessage(
                CommonUserPermissionStatusMessage.UserPermissionOperationResult.FAILED,
                taskId,
                siteDevice);
        statusFailedMessage.setJacDeviceId(deviceId);
        statusFailedMessage.setDeviceExecutionException(new Exception(message));
        this.userPermissionCentralDispatcher.onUserPermissionOperationFailedDevice(statusFailedMessage);
    }

    /**
     * Builds the base DTO, then fills group name and id only when the user's group is assigned to
     * this device. Otherwise the defaults of an empty name and id -1 stay, and so they do when the
     * assignment lookup throws.
     */
    private UserDTO createAndFillUserDTOByDevice(IListingService<IUserGroup> userGroupListingService, IXoaUserDetails user, Long deviceId) {
        UserDTO userDTO = createAndFillUserDTO(user);
        if (userDTO == null) {
            return null;
        }
        Long userGroupId = (Long) user.getProperty(USER_LISTING_SERVICE_GROUP_ID);

        // Defaults are set before the lookup so every returned DTO has a group name and id, even
        // when the user has no group or the lookup fails.
        userDTO.setGroupName("");
        userDTO.setGroupId(-1L);

        try {
            IJacGroupAccessRights groupAssignedForDevice = this.jacGroupPermissionDao.getGroupAssignedForDevice(userGroupId, deviceId);
            if (groupAssignedForDevice != null) {
                IUserGroup userGroup = getUserGroupById(userGroupListingService, userGroupId);
                if (userGroup != null) {
                    userDTO.setGroupName(userGroup.getName());
                    userDTO.setGroupId(userGroup.getResourceId());
                }
            }
        } catch (JacException e) {
            logger.debug("Cannot upload assigned jac group for userID: " + userGroupId);
        }

        return userDTO;
    }

    /**
     * Variant for group operations: fills the user's group unconditionally from the listing, with
     * no device check. If the group is not found, the group fields stay unset rather than
     * defaulted.
     */
    private UserDTO createAndFillUserDTO(IListingService<IUserGroup> userGroupListingService, IXoaUserDetails user) {
        UserDTO userDTO = createAndFillUserDTO(user);
        if (userDTO == null) {
            return null;
        }
        Long userGroupId = (Long) user.getProperty(USER_LISTING_SERVICE_GROUP_ID);

        IUserGroup userGroup = getUserGroupById(userGroupListingService, userGroupId);
        if (userGroup != null) {
            userDTO.setGroupName(userGroup.getName());
            userDTO.setGroupId(userGroup.getResourceId());
        }
        return userDTO;
    }

    /**
     * Builds the device-side identity of a user. It returns null when the resource id is missing,
     * when an LDAP user lacks a server id, or when a local user lacks device account properties or
     * has an empty login or password. Other user types get only email, id and type.
     */
    private UserDTO createAndFillUserDTO(IXoaUserDetails user) {
        UserDTO userDTO = new UserDTO();
        userDTO.setEmail(user.getEmail());

        Long resourceId = user.getResourceId();
        if (resourceId == null) {
            logger.warn("No resource id found for user. Skipped.");
            return null;
        }
        userDTO.setResourceId(resourceId);
        userDTO.setUserType(UserDTO.UserType.fromUserTypeName(user.getPropertyValue(TYPE_PROPERTY)));
        // LDAP users authenticate through the server: the DTO carries the server URL, bind
        // credentials and base DN, and the login gets the domain prefix of the bind account.
        if (userDTO.getUserType() == UserDTO.UserType.LDAP) {
            Long ldapServerId = (Long) user.getProperty(USER_LISTING_SERVICE_LDAP_SERVER_ID);
            if (ldapServerId == null) {
                logger.warn(String.format("No LDAP server configuration found for user (id: %d). Skipped.", resourceId));
                return null;
            }
            IListingService<ILdapServerSettings> listingService = (IListingService<ILdapServerSettings>) listingManager
                    .getService(ILdapServerSettings.class.getName());
            // Takes the first LDAP setting whose resource id matches.
            ILdapServerSettings ldapServerSettings = listingService.getListingByProperty(
                    IResource.IResourcePropertyIds.ResourceId.getId(), ldapServerId).get(0);

            final String URL = "ldap://" + ldapServerSettings
                    .getServerAddress() + ":" + ldapServerSettings.getPort();

            String ldapUrl = URL;

            if (settingsManager.isAppendBaseDnToLdapUrl()) {
                ldapUrl = URL + "/" + ldapServerSettings.getUserSearchBaseDn();
            }
            userDTO.setLdapUrl(ldapUrl);

            userDTO.setLdapServerLogin(ldapServerSettings.getLoginId());
            userDTO.setLdapServerPass(ldapServerSettings.getPassword());
            userDTO.setUserBaseDN(ldapServerSettings.getUserSearchBaseDn());
            userDTO.setLogin(createProperLDAPLogin(ldapServerSettings.getLoginId(),
                    user.getAccountId()));
        } else if (userDTO.getUserType() == UserDTO.UserType.LOCAL) {
            DeviceAccountProperties deviceAccountProperties = this.deviceAccountDao.getDeviceAccountPropertiesForUser(resourceId);
            if (deviceAccountProperties == null) {
                logger.warn("No device account properties found for user with id=" + resourceId + ", skipping.");
                return null;
            }
            String deviceLogin = deviceAccountProperties.getAccount();
            String devicePwd = deviceAccountProperties.getPassword();
            if (StringUtils.isEmpty(deviceLogin) || StringUtils.isEmpty(devicePwd)) {
                logger.warn(String.format("Device Account Properties isn't properly configured for user (id: %d). Skipped.", resourceId));
                return null;
            }
            userDTO.setLogin(deviceLogin);
            userDTO.setDevicePassword(devicePwd);
        }
        return userDTO;
    }

    private String createProperLDAPLogin(String domainHolder, String login) {
        if (domainHolder != null) {
            int index = domainHolder.indexOf('\\');
            if (index > -1) {
                return domainHolder.substring(0, index) + '\\' + login;
            }
        }
        logger.warn("Could not create proper LDAP user login for account " + login);
        return login;
    }

    @Override
    public IJacDevice getJacDetails(long deviceId, String accessCode) {

        // The local web server IP is the reference for deciding whether the device's JAC URL
        // points back to this server.
        IWebServerSettings webServerSettings = this.webServerService.getServerSettings();
        String localWebServerIp = null;
        if (webServerSettings != null) {
            localWebServerIp = webServerSettings.getIpAddress();
        }
        logger.debug("Using the web server ip=" + localWebServerIp + " for comparison.");

        IListingService<IDevice> listingService = (IListingService<IDevice>) this.listingManager
                .getService(IDevice.class.getName());
        IDevice device = getDeviceById(listingService, deviceId);
        if (device == null) {
            logger.warn("The device id=" + deviceId + " not found, skipping the device.");
            return null;
        }

        DeviceDTO siteDevice = new DeviceDTO();
        // The address sent is the SNMP host id when the device has an SNMP setting, else its IP
        // property.
        siteDevice.setIpAddress(calculateDeviceAddress(device));
        IXoaSiteConnectionSetting remoteSiteConnectionSetting = fillConnectionSettingsAndGetSiteConnectionSettings(device, siteDevice);
        siteDevice.setAccessCode(accessCode);
        siteDevice.setSyncThruServerIP(localWebServerIp);
        siteDevice.setSyncThruUrl(getSyncThruUrl());

        DeviceDTO deviceDTO = this.jacStateCentralJmsRequester.jmsRequestSender(remoteSiteConnectionSetting, siteDevice);
        if (deviceDTO == null) {
            logger.warn("The null response received from device id=" + deviceId + ". Skipping the request.");
            return null;
        }
        JacDevice jacDevice = new JacDevice();
        // An error code reported by the device ends processing, and the returned JacDevice carries
        // only that code.
        if (deviceDTO.getErrorCode() != null) {
            logger.warn("Received the error:" + deviceDTO.getErrorCode() + " from device id=" + deviceId + ".");
            jacDevice.setErrorCode(deviceDTO.getErrorCode());
            return jacDevice;
        }
        jacDevice.setJacSchema(deviceDTO.getJacSchema());
        DeviceJacStateEnum deviceState = deviceDTO.getJacState();
        if (deviceState == null) {
            logger.warn("Null device state came. Skipping the device id=" + deviceId + ".");
            jacDevice.setErrorCode(JacException.JACExceptionCode.Unknown);
            return jacDevice;
        }
        // Only DISABLED and ENABLED are accepted; any other state reported by the device, OCCUPIED
        // included, falls to the default branch and comes back as Unknown.
        switch (deviceState) {
            case DISABLED:
                jacDevice.setJacState(JacStateEnum.DISABLED);
                jacDevice.setJacUrl(deviceDTO.getJacUrl());
                return jacDevice;
            // An enabled device must report a JAC URL containing http that parses as a URL,
            // because its host decides between ENABLED and OCCUPIED; otherwise the result is
            // Unknown.
            case ENABLED:
                String jacUrlFromDevice = deviceDTO.getJacUrl();
                if (StringUtils.isBlank(jacUrlFromDevice)) {
                    logger.warn("Unexpected response came for the device id=" + deviceId + ". Skipping this time.");
                    jacDevice.setErrorCode(JacException.JACExceptionCode.Unknown);
                    return jacDevice;
                }

                String serverIPFromDevice = null;
                if (StringUtils.contains(jacUrlFromDevice, "http")) {
                    try {
                        URL urlForJacFromDevice = new URL(jacUrlFromDevice);
                        serverIPFromDevice = urlForJacFromDevice.getHost();
                    } catch (MalformedURLException e) {
                        logger.warn("Cannot parse device id=" + deviceId + " response: " + jacUrlFromDevice + '.', e);
                    }
                }
                if (serverIPFromDevice == null) {
                    logger.warn("Cannot process device id=" + deviceId + " response: " + jacUrlFromDevice + '.');
                    jacDevice.setErrorCode(JacException.JACExceptionCode.Unknown);
                    return jacDevice;
                }
                // The access code from the reply, not the one passed in, is what
                // calculateOccupiedState checks.
                jacDevice.setJacState(calculateOccupiedState(serverIPFromDevice, localWebServerIp, deviceDTO.getAccessCode()));
                jacDevice.setJacUrl(deviceDTO.getJacUrl());
                return jacDevice;
            default:
                logger.warn("Unexpected device state came: " + deviceState + ". Skipping the device id=" + deviceId + '.');
                jacDevice.setErrorCode(JacException.JACExceptionCode.Unknown);
                return jacDevice;
        }
    }

    /**
     * ENABLED only when an access code came back and the JAC URL host equals the local web server
     * IP, ignoring case. Another host, or a null code, means the device is held by a different
     * server and counts as OCCUPIED.
     */
    private JacStateEnum calculateOccupiedState(String serverIPFromDevice, String localWebServerIp, String accessCode) {
        if ((accessCode == null) || !StringUtils.equalsIgnoreCase(serverIPFromDevice, localWebServerIp)) {
            return JacStateEnum.OCCUPIED;
        }
        return JacStateEnum.ENABLED;
    }

    /**
     * Prefers the host id of the first SNMP management setting and falls back to the IP property
     * when there is none or the device has no settings collection.
     */
    private String calculateDeviceAddress(IDevice device) {
        Collection<IConnectionSetting> deviceConnectionSettings;
        deviceConnectionSettings = device.getAllConnectionSettings();
        if (deviceConnectionSettings == null) {
            return device.getPropertyValue(IDeviceProperties.IpAddress);
        }
        for (IConnectionSetting connectionSetting : deviceConnectionSettings) {
            if (connectionSetting instanceof ISnmpManagementAgentSetting) {
                return connectionSetting.getHostId();
            }
        }
        return device.getPropertyValue(IDeviceProperties.IpAddress);
    }

    @Override
    public void deleteUserAccessRightsFromDevice(final Map<Long, String> deviceMap, Long taskId,
                                                 final List<? extends Number> userIdList) {
        String command = "/JACRemoveUser.cgi";

        List<UserDTO> userList = new ArrayList<UserDTO>();
        IListingService<IXoaUserDetails> userListingService = (IListingService<IXoaUserDetails>) listingManager
                .getService(IXoaUserDetails.class.getName());

        // The user list is built once for all devices, with only id, email, device login and type,
        // since removal needs no passwords or group data.
        for (Number userId : userIdList) {

            IXoaUserDetails user = userListingService.getResourceById(
                    IXoaUserDetails.IXoaUserDetailsPropertyIds.ResourceId.getId(), userId.longValue());
            if (user == null) {
                logger.warn("No user with id = " + userId + " found, skipping.");
                continue;
            }
            UserDTO userDTO = new UserDTO();
            Long resourceId = user.getResourceId();
            if (resourceId == null) {
                logger.warn("No resource id found for user. Skipped.");
                continue;
            }
            userDTO.setResourceId(resourceId);
            userDTO.setEmail(user.getEmail());
            // The login comes from getDeviceAccountForUser, which tells LDAP users apart by the
            // presence of the LDAP server id rather than by the type property set on the next
            // line.
            userDTO.setLogin(getDeviceAccountForUser(user));
            userDTO.setUserType(UserDTO.UserType.fromUserTypeName(user.getPropertyValue(TYPE_PROPERTY)));
            userList.add(userDTO);
        }

        Set<Long> deviceMapKeySet = deviceMap.keySet();
        java.util.Iterator<Long> deviceMapKeySetItr = deviceMapKeySet.iterator();
        IDevice device = null;
        DeviceDTO siteDevice;
        JacStateDeleteUserFromDeviceTaskRequest jacSateDeleteUserFromDeviceTaskRequest;
        Map<String, List<DeviceDTO>> deviceMapBySite = new HashMap<String, List<DeviceDTO>>();

        while (deviceMapKeySetItr.hasNext()) {
            device = null;

            long deviceId = deviceMapKeySetItr.next();
            String accessCode = deviceMap.get(deviceId);
            IJacDevice jacDevice = JacListingServiceUtils.getJacDeviceById(this.listingManager, deviceId);
            if (jacDevice != null) {
                IListingService<IDevice> listingService = (IListingService<IDevice>) this.listingManager
                        .getService(IDevice.class.getName());
                device = listingService.getResourceById(IResource.IResourcePropertyIds.ResourceId
                        .getId(), jacDevice.getCoreDeviceId());
            }
            String hostId = null;
            siteDevice = new DeviceDTO();

            // As in the disable path, an unresolved device is queued as an empty DTO under the
            // null host.
            if (device != null) {
                siteDevice.setJacDeviceId(deviceId);
                siteDevice.setAccessCode(accessCode);
                siteDevice.setCommand(command);
                siteDevice.setIpAddress(device.getPropertyValue(IDeviceProperties.IpAddress));
                hostId = fillConnectionSettingsAndGetHostId(device, siteDevice);
            }

            addSiteDeviceToMap(deviceMapBySite, hostId, siteDevice);
        }

        for (String hostId : deviceMapBySite.keySet()) {
            List<DeviceDTO> deviceDTO = deviceMapBySite.get(hostId);
            jacSateDeleteUserFromDeviceTaskRequest = new JacStateDeleteUserFromDeviceTaskRequest();
            jacSateDeleteUserFromDeviceTaskRequest.setDevices(deviceDTO);
            jacSateDeleteUserFromDeviceTaskRequest.setDeviceUserList(userList);
            jacSateDeleteUserFromDeviceTaskRequest.setTaskId(taskId);
            // A failed send marks each device of that site as failed and the loop continues with
            // the other sites.
            try {
                deleteUserJmsRequester.send(deviceDTO, jacSateDeleteUserFromDeviceTaskRequest);
            } catch (Exception e) {
                for (DeviceDTO deviceDto : deviceDTO) {
                    failUserPermissionOperation(taskId, deviceDto.getJacDeviceId(), deviceDto, e.getMessage());
                }
            }
        }

    }

    @Override
    public void sendGroupAccessRightsToDevice(final Map<Long, String> deviceMap, Long taskId,
                                              List<Long> groupIds, Map<JacPermissionsProperties, String> parameters) throws Exception {
        String command = "/JACAddUserGroup.cgi";
        // The group XML carries the shared parameters for every group; it is null when marshalling
        // fails and empty when the id list is null.
        String xmlGroups = getGroupsInXml(groupIds, parameters);

        Map<Long, List<UserDTO>> userGroupMap = new HashMap<Long, List<UserDTO>>();
        IListingService<IXoaUserDetails> userListingService = (IListingService<IXoaUserDetails>) listingManager
                .getService(IXoaUserDetails.class.getName());

        // Member DTOs are built per group id; a user in several requested groups appears in each
        // list.
        for (Long groupId : groupIds) {
            userGroupMap.put(groupId, prepareUserDtoList(userListingService, groupId));
        }

        prepareAndSendToDevice(deviceMap, taskId, parameters, command, xmlGroups, userGroupMap);
    }

    @Override
    public void sendGroupAccessRightsToDevice(final Map<Long, String> deviceMap, Long taskId,
                                              Map<Long, Map<JacPermissionsProperties, String>> jacUserPermissionMap) throws Exception {
        String command = "/JACAddUserGroup.cgi";
        String xmlGroups = getGroupsInXml(jacUserPermissionMap);

        Map<Long, List<UserDTO>> userGroupMap = new HashMap<Long, List<UserDTO>>();
        IListingService<IXoaUserDetails> userListingService = (IListingService<IXoaUserDetails>) listingManager
                .getService(IXoaUserDetails.class.getName());

        for (Long groupId : jacUserPermissionMap.keySet()) {
            userGroupMap.put(groupId, prepareUserDtoList(userListingService, groupId));
        }

        prepareAndSendToDevice(deviceMap, taskId, null, command, xmlGroups, userGroupMap);
    }

    @Override
    public void deleteUserGroupAccessRightsFromDevice(final Map<Long, String> deviceMap, Long taskId,
                                                      List<Long> groupIds) throws Exception {
        String command = "/JACRemoveUserGroup.cgi";

        JacOperationCentralJmsRequester jacOperationCentralJmsRequester;
        Set<Long> deviceMapKeySet = deviceMap.keySet();
        java.util.Iterator<Long> deviceMapKeySetItr = deviceMapKeySet.iterator();
        IDevice device = null;
        DeviceDTO siteDevice;
        JacStateDeleteUserGroupFromDeviceTaskRequest jacStateDeleteUserGroupFromDeviceTaskRequest;
        Map<String, List<DeviceDTO>> deviceMapBySite = new HashMap<String, List<DeviceDTO>>();

        while (deviceMapKeySetItr.hasNext()) {
            device = null;

            long deviceId = deviceMapKeySetItr.next();
            String accessCode = deviceMap.get(deviceId);
            IJacDevice jacDevice = JacListingServiceUtils.getJacDeviceById(this.listingManager, deviceId);
            if (jacDevice != null) {
                IListingService<IDevice> listingService = (IListingService<IDevice>) this.listingManager
                        .getService(IDevice.class.getName());
                device = listingService.getResourceById(IResource.IResourcePropertyIds.ResourceId
                        .getId(), jacDevice.getCoreDeviceId());
            }
            String hostId = null;
            siteDevice = new DeviceDTO();

            if (device != null) {
                siteDevice.setJacDeviceId(deviceId);
                siteDevice.setAccessCode(accessCode);
                siteDevice.setCommand(command);
                siteDevice.setIpAddress(device.getPropertyValue(IDeviceProperties.IpAddress));
                hostId = fillConnectionSettingsAndGetHostId(device, siteDevice);
            }

            addSiteDeviceToMap(deviceMapBySite, hostId, siteDevice);
        }

        IListingService<IUserGroup> groupListingService = (IListingService<IUserGroup>) listingManager
                .getService(IUserGroup.class.getName());

        List<String> groupNameList = new ArrayList<String>();

        // Every id is expected to resolve to a group, since its name is read without a null check.
        for (long groupId : groupIds) {
            IUserGroup userGroup = getUserGroupById(groupListingService, groupId);
            groupNameList.add(userGroup.getName());
        }

        Set<String> deviceMapBySiteKeySet = deviceMapBySite.keySet();

        for (String hostId : deviceMapBySiteKeySet) {
            List<DeviceDTO> deviceDTO = deviceMapBySite.get(hostId);
            jacStateDeleteUserGroupFromDeviceTaskRequest = new JacStateDeleteUserGroupFromDeviceTaskRequest();
            jacStateDeleteUserGroupFromDeviceTaskRequest.setDevices(deviceDTO);
            jacStateDeleteUserGroupFromDeviceTaskRequest.setTaskId(taskId);
            jacStateDeleteUserGroupFromDeviceTaskRequest.setGroupNameList(groupNameList);
            jacOperationCentralJmsRequester = deleteUserGroupJmsRequester;
            jacOperationCentralJmsRequester.send(deviceDTO, jacStateDeleteUserGroupFromDeviceTaskRequest);
        }

    }

    @Override
    public JacRecordsTaskReply getJacRecords(long deviceId, long taskId) {
        logger.debug("Job records collection started.");
        JacRecordsTaskReply reply = null;
        String command = "/JACGetAccountRecords.cgi";

        IDevice device = null;
        IJacDevice jacDevice = JacListingServiceUtils.getJacDeviceById(this.listingManager, deviceId);
        JacRecordsTaskRequest jacRecordsTaskRequest = new JacRecordsTaskRequest();

        if (jacDevice != null) {
            IListingService<IDevice> listingService = (IListingService<IDevice>) this.listingManager
                    .getService(IDevice.class.getName());
            device = getDeviceById(listingService, jacDevice.getCoreDeviceId());

        }
        DeviceDTO siteDevice = new DeviceDTO();

        if (device != null) {
            siteDevice.setIpAddress(device.getPropertyValue(IDeviceProperties.IpAddress));
            fillConnectionSettings(device, siteDevice);
            siteDevice.setJacDeviceId(deviceId);
            siteDevice.setCommand(command);
            // The access code comes from the stored JAC device, not from a caller-supplied map as
            // in the grouped operations.
            siteDevice.setAccessCode(jacDevice.getAccessCode());

            jacRecordsTaskRequest.setDevice(siteDevice);
            jacRecordsTaskRequest.setTaskId(taskId);
            jacRecordsTaskRequest.setLastJobIndex(jacDevice.getLastJobIndex());
            logger.debug(String.format("JAC Job records request sending: %s.", jacRecordsTaskRequest));
            reply = this.jacRecordsCentralJmsRequester.jmsRequestSender(jacRecordsTaskRequest);
            logger.debug(String.format("JAC Job records response received: %s.", reply));
        }
        return reply;

    }

    @Override
    public void deleteJacRecords(long deviceId, long taskId) {
        String command = "/JACDeleteRecords.cgi";

        IDevice device;
        IJacDevice jacDevice = JacListingServiceUtils.getJacDeviceById(this.listingManager, deviceId);

        if (jacDevice != null) {

            IListingService<IDevice> listingService = (IListingService<IDevice>) this.listingManager
                    .getService(IDevice.class.getName());
            device = listingService.getResourceById(IResource.IResourcePropertyIds.ResourceId
                    .getId(), jacDevice.getCoreDeviceId());

            DeviceDTO siteDevice = new DeviceDTO();

            if (device != null) {
                siteDevice.setIpAddress(device.getPropertyValue(IDeviceProperties.IpAddress));

                fillConnectionSettings(device, siteDevice);
                siteDevice.setJacDeviceId(deviceId);
                siteDevice.setCommand(command);
                siteDevice.setAccessCode(jacDevice.getAccessCode());

                JacRecordsTaskRequest jacRecordsTaskRequest = new JacRecordsTaskRequest();
                jacRecordsTaskRequest.setDevice(siteDevice);
                jacRecordsTaskRequest.setTaskId(taskId);
                jacRecordsTaskRequest.setLastJobIndex(jacDevice.getLastJobIndex());

                deleteJacRecordsCentralJmsRequester.jmsRequestSender(jacRecordsTaskRequest);
            }
        }

    }

    /**
     * Marshals one JAXB group entry per map key, each with its own permissions. It returns an
     * empty string for a null or empty map and null when marshalling fails.
     */
    private String getGroupsInXml(final Map<Long, Map<JacPermissionsProperties, String>> jacUserPermissionMap) {
        java.io.StringWriter write = new java.io.StringWriter();
        if (jacUserPermissionMap == null || jacUserPermissionMap.isEmpty()) {
            return write.toString();
        }
        Set<Long> jacUserPermissionMapSet = jacUserPermissionMap.keySet();
        java.util.Iterator<Long> jacUserPermissionMapIter = jacUserPermissionMapSet.iterator();

        ObjectFactory objf;
        JACRequest request;
        Groups xmlGroups;
        Group xmlGroup;
        Permissions xmlPerms;
        Permission xmlPerm;
        List<Group> xmlGroupList;
        List<Permission> xmlPermList;
        Long groupId;
        IUserGroup userGroup;
        try {
            objf = new ObjectFactory();
            request = objf.createJACRequest();
            xmlGroups = objf.createGroups();
            xmlGroupList = xmlGroups.getGroup();

            while (jacUserPermissionMapIter.hasNext()) {
                groupId = jacUserPermissionMapIter.next();
                Map<JacPermissionsProperties, String> parameters = jacUserPermissionMap.get(groupId);
                xmlPerms = objf.createPermissions();
                xmlPermList = xmlPerms.getPermission();
                IListingService<IUserGroup> groupListingService = (IListingService<IUserGroup>) listingManager
                        .getService(IUserGroup.class.getName());
                userGroup = getUserGroupById(groupListingService, groupId);
                // Permission keys are matched to the XML type by enum name; a key matching none of
                // the six types leaves the permission without a name but still adds it.
                for (Map.Entry<JacPermissionsProperties, String> entry : parameters.entrySet()) {
                    xmlPerm = objf.createPermission();
                    if (PermissionNameType.COPY_COLOR.name().equals(entry.getKey().name())) {
                        xmlPerm.setName(PermissionNameType.COPY_COLOR);
                    } else if (PermissionNameType.COPY_MONO.name().equals(entry.getKey().name())) {
                        xmlPerm.setName(PermissionNameType.COPY_MONO);
                    } else if (PermissionNameType.FAX.name().equals(entry.getKey().name())) {
                        xmlPerm.setName(PermissionNameType.FAX);
                    } else if (PermissionNameType.PRINT_COLOR.name().equals(entry.getKey().name())) {
                        xmlPerm.setName(PermissionNameType.PRINT_COLOR);
                    } else if (PermissionNameType.PRINT_MONO.name().equals(entry.getKey().name())) {
                        xmlPerm.setName(PermissionNameType.PRINT_MONO);
                    } else if (PermissionNameType.SCAN.name().equals(entry.getKey().name())) {
                        xmlPerm.setName(PermissionNameType.SCAN);
                    }
                    // An empty or null value is sent as 0.
                    xmlPerm.setValue(StringUtils.isEmpty(entry.getValue()) ? "0" : entry.getValue());
                    xmlPermList.add(xmlPerm);
                }

                xmlGroup = objf.createGroup();
                // A group id that resolves to no group still produces an entry with permissions
                // but no name.
                if (userGroup != null) {
                    xmlGroup.setName(userGroup.getName());
                }
                xmlGroup.setPermissions(xmlPerms);
                xmlGroupList.add(xmlGroup);
            }
            request.setGroups(xmlGroups);

            // JAXBContext.newInstance with a package name looks for that package's classes through
            // the thread context class loader, so this class's loader is put in place for the call
            // and the previous one restored afterward.
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
            javax.xml.bind.JAXBContext jc = javax.xml.bind.JAXBContext
                    .newInstance("com.samsung.solution.app.jacs.central.business.syncthru6.addupdategroups");
            Thread.currentThread().setContextClassLoader(loader);

            javax.xml.bind.Marshaller marshaller = jc.createMarshaller();
            marshaller.marshal(request, write);

        } catch (javax.xml.bind.JAXBException e) {
            logger.warn("Cannot marshal device request", e);
            return null;
        }
        return write.toString();
    }

    /**
     * Same XML shape as the map variant, but every group gets the same parameters. A null id list
     * yields an empty string, and the parameters are needed whenever the list is not null.
     */
    private String getGroupsInXml(List<Long> groupIdList, Map<JacPermissionsProperties, String> parameters) {

        java.io.StringWriter write = new java.io.StringWriter();
        if (groupIdList != null) {

            ObjectFactory objf;
            JACRequest request;
            Groups xmlGroups;
            Group xmlGroup;
            Permissions xmlPerms;
            Permission xmlPerm;
            List<Group> xmlGroupList;
            List<Permission> xmlPermList;

            try {
                objf = new ObjectFactory();
                request = objf.createJACRequest();
                xmlGroups = objf.createGroups();
                xmlGroupList = xmlGroups.getGroup();

                for (Long groupId : groupIdList) {
                    xmlPerms = objf.createPermissions();
                    xmlPermList = xmlPerms.getPermission();

                    IListingService<IUserGroup> groupListingService = (IListingService<IUserGroup>) listingManager
                            .getService(IUserGroup.class.getName());
                    IUserGroup userGroup = getUserGroupById(groupListingService, groupId);

                    // Permission names are resolved the same way as in the map variant; an empty
                    // value is sent as 0.
                    for (Map.Entry<JacPermissionsProperties, String> entry : parameters.entrySet()) {
                        xmlPerm = objf.createPermission();

                        JacPermissionsProperties key = entry.getKey();
                        if (key.name().equals(PermissionNameType.COPY_COLOR.name())) {
                            xmlPerm.setName(PermissionNameType.COPY_COLOR);
                        } else if (key.name().equals(PermissionNameType.COPY_MONO.name())) {
                            xmlPerm.setName(PermissionNameType.COPY_MONO);
                        } else if (key.name().equals(PermissionNameType.FAX.name())) {
                            xmlPerm.setName(PermissionNameType.FAX);
                        } else if (key.name().equals(PermissionNameType.PRINT_COLOR.name())) {
                            xmlPerm.setName(PermissionNameType.PRINT_COLOR);
                        } else if (key.name().equals(PermissionNameType.PRINT_MONO.name())) {
                            xmlPerm.setName(PermissionNameType.PRINT_MONO);
                        } else if (key.name().equals(PermissionNameType.SCAN.name())) {
                            xmlPerm.setName(PermissionNameType.SCAN);
                        }
                        xmlPerm.setValue(StringUtils.isEmpty(entry.getValue()) ? "0" : entry.getValue());
                        xmlPermList.add(xmlPerm);
                    }
                    xmlGroup = objf.createGroup();
                    if (userGroup != null) {
                        xmlGroup.setName(userGroup.getName());
                    }
                    xmlGroup.setPermissions(xmlPerms);
                    xmlGroupList.add(xmlGroup);
                }
                request.setGroups(xmlGroups);

                ClassLoader loader = Thread.currentThread().getContextClassLoader();
                Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
                javax.xml.bind.JAXBContext jc = javax.xml.bind.JAXBContext
                        .newInstance("com.samsung.solution.app.jacs.central.business.syncthru6.addupdategroups");
                Thread.currentThread().setContextClassLoader(loader);

                javax.xml.bind.Marshaller marshaller = jc.createMarshaller();
                marshaller.marshal(request, write);

            } catch (javax.xml.bind.JAXBException e) {
                logger.warn("Cannot marshal device request", e);
                return null;
            }
        }
        return write.toString();
    }

    @Override
    public JacUsageTaskReply getJacUsageInfo(long deviceId, long taskId) throws JAXBException, JacException {
        JacUsageTaskReply reply = null;
        JacUsageTaskRequest jacUsageTaskRequest = new JacUsageTaskRequest();
        jacUsageTaskRequest.setGroupUsageJacCommand("/JACGetGroupUsage.cgi");
        jacUsageTaskRequest.setUserUsageJacCommand("/JACGetUserUsage.cgi");

        // The same context class loader swap as in getGroupsInXml, needed for each JAXB package
        // used.
        ClassLoader loaderForUserUsage = Thread.currentThread().getContextClassLoader();
        Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
        JAXBContext jcUserUsageRequest = JAXBContext
                .newInstance("com.samsung.solution.app.jacs.central.business.syncthru6.userusage.request");
        Thread.currentThread().setContextClassLoader(loaderForUserUsage);

        com.samsung.solution.app.jacs.central.business.syncthru6.userusage.request.ObjectFactory objfUserUsage = new com.samsung.solution.app.jacs.central.business.syncthru6.userusage.request.ObjectFactory();
        com.samsung.solution.app.jacs.central.business.syncthru6.userusage.request.JACRequest xmlRequest = objfUserUsage
                .createJACRequest();
        UserList xmlUserList = objfUserUsage.createUserList();
        LocalUser xmlLocal = objfUserUsage.createLocalUser();
        LdapUser xmlLdap = objfUserUsage.createLdapUser();
        List<String> xmlLocalList = xmlLocal.getLogin();
        List<String> xmlLdapList = xmlLdap.getLogin();

        // we get all the users for the device
        List<IJacUserAccessRights> jacUserAccessRightsList = jacUserPermissionDao.getAssignedUsersForDevice(deviceId);
        if (jacUserAccessRightsList != null) {
            IListingService<IXoaUserDetails> userListingService = (IListingService<IXoaUserDetails>) listingManager
                    .getService(IXoaUserDetails.class.getName());
            for (IJacUserAccessRights jacUserAccessRights : jacUserAccessRightsList) {
                long userId = jacUserAccessRights.getUserId();
                IXoaUserDetails user = userListingService.getResourceById(
                        IXoaUserDetails.IXoaUserDetailsPropertyIds.ResourceId.getId(), userId);
                // The split uses isLdapUser, so only users carrying an LDAP server id go to the
                // LDAP list and everyone else is treated as local.
                if (isLdapUser(user)) {
                    xmlLdapList.add(getDeviceAccountForLdapUser(user));
                } else {
                    xmlLocalList.add(getDeviceAccountForLocalUser(user));
                }
            }

        }
        xmlUserList.setLocalUser(xmlLocal);
        xmlUserList.setLdapUser(xmlLdap);
        xmlRequest.setUserList(xmlUserList);

        StringWriter writerForUserUsage = new StringWriter();
        Marshaller marshallerForUserUsage = jcUserUsageRequest.createMarshaller();
        marshallerForUserUsage.marshal(xmlRequest, writerForUserUsage);
        jacUsageTaskRequest.setUserUsageRequest(writerForUserUsage.toString());

        // A second context is needed because the group usage request lives in a different JAXB
        // package.
        ClassLoader loaderForGroupUsage = Thread.currentThread().getContextClassLoader();
        Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
        JAXBContext jcGroupUsageRequest = JAXBContext.newInstance("com.samsung.solution.app.jacs.central.business.syncthru6.groupusage");
        Thread.currentThread().setContextClassLoader(loaderForGroupUsage);

        com.samsung.solution.app.jacs.central.business.syncthru6.groupusage.ObjectFactory objfGroupUsage = new com.samsung.solution.app.jacs.central.business.syncthru6.groupusage.ObjectFactory();
        com.samsung.solution.app.jacs.central.business.syncthru6.groupusage.JACRequest xmlRequestForGroupUsage =
                objfGroupUsage.createJACRequest();
        GroupList xmlGroupList = objfGroupUsage.createGroupList();
        List<String> xmlGroupName = xmlGroupList.getName();
        // Each assigned group id must resolve to a group, since its name is read directly.
        List<IJacGroupAccessRights> jacGroupAccessRightsList = jacGroupPermissionDao
                .getAssignedGroupsForDevice(deviceId);
        if (jacGroupAccessRightsList != null) {
            IListingService<IUserGroup> userGroupListingService = (IListingService<IUserGroup>) listingManager
                    .getService(IUserGroup.class.getName());
            for (IJacGroupAccessRights jacGroupAccessRights : jacGroupAccessRightsList) {
                long userGroupId = jacGroupAccessRights.getGroupId();
                IUserGroup userGroup = getUserGroupById(userGroupListingService, userGroupId);
                xmlGroupName.add(userGroup.getName());
            }
        }
        xmlRequestForGroupUsage.setGroupList(xmlGroupList);

        StringWriter writerForGroupUsage = new StringWriter();
        Marshaller marshallerForGroupUsage = jcGroupUsageRequest.createMarshaller();
        marshallerForGroupUsage.marshal(xmlRequestForGroupUsage, writerForGroupUsage);
        jacUsageTaskRequest.setUserGroupRequest(writerForGroupUsage.toString());

        IDevice device;
        IJacDevice jacDevice = JacListingServiceUtils.getJacDeviceById(this.listingManager, deviceId);

        if (jacDevice != null) {

            IListingService<IDevice> listingService = (IListingService<IDevice>) this.listingManager
                    .getService(IDevice.class.getName());
            device = listingService.getResourceById(IResource.IResourcePropertyIds.ResourceId
                    .getId(), jacDevice.getCoreDeviceId());

            DeviceDTO siteDevice = new DeviceDTO();

            if (device != null) {
                siteDevice.setIpAddress(device.getPropertyValue(IDeviceProperties.IpAddress));

                fillConnectionSettings(device, siteDevice);
                siteDevice.setJacDeviceId(deviceId);
                siteDevice.setAccessCode(jacDevice.getAccessCode());

                jacUsageTaskRequest.setDevice(siteDevice);
                jacUsageTaskRequest.setTaskId(taskId);

                reply = this.jacUsageCentralJmsRequester.jmsRequestSender(jacUsageTaskRequest);

            }
        }

        return reply;

    }

    /**
     * Looks up LDAP server settings by resource id; a null id returns null without touching the
     * listing service.
     */
    private ILdapServerSettings getLdapSettings(Long ldapServerId) {
        if (ldapServerId != null) {
            IListingService<ILdapServerSettings> ldapIListingService = (IListingService<ILdapServerSettings>) this.listingManager
                    .getService(ILdapServerSettings.class.getName());
            return ldapIListingService.getResourceById(
                    ILdapServerSettings.ILdapServerSettingsPropertyIds.ResourceId.getId(), ldapServerId);
        }
        return null;
    }

    @Override
    public JacResetUsageTaskReply resetJacUsage(long deviceId) throws Exception {
        JacResetUsageTaskReply reply = null;
        String command = "/JACResetUsage.cgi";

        IDevice device;
        IJacDevice jacDevice = JacListingServiceUtils.getJacDeviceById(this.listingManager, deviceId);
        JacResetUsageTaskRequest jacResetUsageTaskRequest = new JacResetUsageTaskRequest();
        if (jacDevice == null) {
            return reply;
        }
        IListingService<IDevice> listingService = (IListingService<IDevice>) this.listingManager
                .getService(IDevice.class.getName());
        device = getDeviceById(listingService, jacDevice.getCoreDeviceId());
        if (device == null) {
            return reply;
        }

        DeviceDTO siteDevice = new DeviceDTO();
        siteDevice.setIpAddress(device.getPropertyValue(IDeviceProperties.IpAddress));
        fillConnectionSettings(device, siteDevice);
        siteDevice.setJacDeviceId(deviceId);
        siteDevice.setCommand(command);
        siteDevice.setAccessCode(jacDevice.getAccessCode());
        jacResetUsageTaskRequest.setDevice(siteDevice);
        reply = this.jacResetUsageCentralJmsRequester.jmsRequestSender(jacResetUsageTaskRequest);

        return reply;

    }

    @Override
    public void remindUserUsage(long deviceId, int settingsPercent, List<String> additionalMail, Locale locale)
            throws JacException {
        logger.debug(String.format("E-mail notification started for device: %d limit: %d%% receivers: %s.",
                deviceId, settingsPercent, additionalMail));
        // Without an EMAIL notification service the reminder ends after logging, and nothing else
        // is looked up.
        INotificationService emailNotification = this.notificationManagerService
                .getServiceByAlgorithm("EMAIL");
        if (emailNotification == null) {
            logger.error("Unable to perform e-mail notification. E-mail notification service is not available.");
            return;
        }
        // A copy of the additional receivers is taken so per-user lists built later start from the
        // same base.
        List<String> receivers = CollectionUtils.isNotEmpty(additionalMail) ? new ArrayList<String>(additionalMail) : new ArrayList<String>();
        IJacDevice jacDevice = JacListingServiceUtils.getJacDeviceById(this.listingManager, deviceId);
        IListingService<IDevice> listingServiceForDevice = (IListingService<IDevice>) this.listingManager
                .getService(IDevice.class.getName());
        // The JAC device is expected to exist for this id, since its core device id is read
        // directly.
        IDevice device = getDeviceById(listingServiceForDevice, jacDevice.getCoreDeviceId());
        if (device != null) {
            // Subject, header, footer and body depend only on the device and locale, so they are
            // built once and reused for every user.
            String mailSubject = this.emailUtil.getMailSubject(device, locale);
            String mailHeader = this.emailUtil.getMailHeader(device, settingsPercent, locale);
            String mailFooter = this.emailUtil.getMailFooter(getSyncThruUrl(), locale);
            String mailBody = this.emailUtil.getMailBody(locale);
            List<IJacUserAccessRights> jacUserAccessRightsList =
                    this.jacUserPermissionDao.getAssignedUsersForDevice(deviceId);
            // Users without a permission list are skipped; the first permission over the threshold
            // is enough to select the user.
            for (IJacUserAccessRights userAccessRights : jacUserAccessRightsList) {
                List<IJacUserPermissions> userPermissionsList =
                        this.jacUserPermissionDao.getUserPermissionByAccessRightId(userAccessRights.getId());
                if (userPermissionsList == null) {
                    continue;
                }
                boolean limitExceeded = false;
                for (IJacUserPermissions userPermission : userPermissionsList) {
                    logger.debug(String.format("Checking limit for user permission %s.", userPermission));
                    String strLimit = userPermission.getPermissionLimit();
                    String strUsage = userPermission.getUsageCount();
                    // Permissions with a missing limit or usage, or with an unlimited limit in any
                    // letter case, never trigger a reminder.
                    if ((strLimit == null) || (strUsage == null) || strLimit.equalsIgnoreCase("unlimited")) {
                        continue;
                    }
                    int iLimit = Integer.parseInt(strLimit);
                    int iUsage = Integer.parseInt(strUsage);
                    if (iLimit == 0) {
                        // a function the user may not use (limit 0) has no quota left to remind of
                        continue;
                    }
                    // Percentage of quota left, in integer division: limit 200 and usage 180 give
                    // 20*100/200 = 10, so a setting of 10 triggers. Usage over the limit gives a
                    // negative value and always triggers.
                    int iPercent = (iLimit - iUsage) * 100 / iLimit;
                    if (iPercent <= settingsPercent) {
                        logger.debug(String.format("Limit %d%% has been exceeded for the usage: %d and the limit: %d.",
                                settingsPercent, iUsage, iLimit));
                        limitExceeded = true;
                        break;
                    }
                }
                if (!limitExceeded) {
                    logger.debug(String.format("The limit %d is not exceeded for user %d. Skipped.", settingsPercent,
                            userAccessRights.getUserId()));
                } else {
                    // The user is fetched only when a reminder is due.
                    IListingService<IXoaUserDetails> userListingService =
                            (IListingService<IXoaUserDetails>) this.listingManager
                                    .getService(IXoaUserDetails.class.getName());
                    final IXoaUserDetails user = userListingService.getResourceById(
                            IXoaUserDetails.IXoaUserDetailsPropertyIds.ResourceId.getId(),
                            userAccessRights.getUserId());
                    // each user's mail goes to the additional receivers and that user only
                    List<String> userReceivers = new ArrayList<String>(receivers);
                    String email = user.getEmail();
                    if (StringUtils.isNotEmpty(email)) {
                        userReceivers.add(email);
                    }
                    if (userReceivers.isEmpty()) {
                        logger.warn(String.format("The e-mail receivers list is empty for user %s. Skipped", user));
                        continue;
                    }

                    StringBuilder mailContent = new StringBuilder()
                            .append(mailHeader)
                            .append(emailUtil.getUsageInfo(userAccessRights, userPermissionsList, locale))
                            .append(mailFooter);

                    try {
                        // The usage details travel as a file attachment built from header, usage
                        // info and footer, while the body holds the fixed body text.
                        IParameter parameter = emailNotification.instanceIParameter(true);
                        parameter.addParameter(EMAIL_TO.createPropertyWithValue(StringUtils.join(userReceivers, ",")));
                        parameter.addParameter(EMAIL_SUBJECT.createPropertyWithValue(mailSubject));
                        File attachmentFile = this.emailUtil.createFileAttachment(mailContent.toString());
                        parameter.addParameter(EMAIL_BODY.createPropertyWithValue(mailBody));
                        if (attachmentFile != null && attachmentFile.exists()) {
                            parameter.addParameter(EMAIL_ATACHMENTS.createPropertyWithValue(attachmentFile.getPath()));
                        }
                        emailNotification.send(parameter);
                        // The attachment's parent directory is removed after sending; if send
                        // throws, the deletion is not reached.
                        if (attachmentFile != null) {
                            FileUtils.deleteQuietly(attachmentFile.getParentFile());
                        }
                    } catch (InvalidParameterException e) {
                        logger.error("Cannot send notification message", e);
                    } catch (NotificationException e) {
                        logger.error("Cannot send notification message", e);
                    }

                }
            }
        }
    }

    /**
     * Looks a device up by resource id; returns whatever the listing service yields for an unknown
     * id.
     */
    private IDevice getDeviceById(IListingService<IDevice> listingService, long deviceId) {
        return listingService.getResourceById(IResource.IResourcePropertyIds.ResourceId.getId(),
                deviceId);
    }

    /**
     * Looks a user group up by resource id in the given listing service.
     */
    private IUserGroup getUserGroupById(IListingService<IUserGroup> userGroupListingService, Long groupId) {
        return userGroupListingService.getResourceById(
                IUserGroup.IUserGroupPropertyIds.ResourceId.getId(), groupId);
    }

    /**
     * Lists all users whose group id property equals the given id, with a single equality
     * restriction. A ListingException is wrapped as a TaskFailure JacException.
     */
    private List<IXoaUserDetails> getUsersByGroupId(IListingService<IXoaUserDetails> userListingService, Long groupId) throws JacException {
        try {
            Object userRestriction = userListingService.getRestrictionFactory().eq(USER_LISTING_SERVICE_GROUP_ID, groupId);
            IQueryFilter userQueryFilter = userListingService.instanceQueryFilter(0, -1, null, Arrays.asList(userRestriction));
            return userListingService.getListing(userQueryFilter);
        } catch (ListingException e) {
            throw new JacException(null, JacException.JACExceptionCode.TaskFailure, "Could not execute user by group query.", e);
        }
    }

    /**
     * Builds member DTOs for one group, each with its group filled and with the permission limits
     * of its stored access rights as parameters. Members rejected by createAndFillUserDTO are
     * logged and left out.
     */
    private List<UserDTO> prepareUserDtoList(IListingService<IXoaUserDetails> userListingService, Long groupId) throws JacException {
        List<IXoaUserDetails> userList = getUsersByGroupId(userListingService, groupId);
        List<UserDTO> userDtoList = new ArrayList<UserDTO>();
        if (userList != null) {
            IListingService<IUserGroup> userGroupListingService =
                    (IListingService<IUserGroup>) this.listingManager.getService(IUserGroup.class.getName());
            for (IXoaUserDetails user : userList) {
                UserDTO userDTO = createAndFillUserDTO(userGroupListingService, user);
                if (userDTO == null) {
                    logger.warn("User has not been created with id = " + user.getResourceId() + " , skipping.");
                    continue;
                }
                // When a user has several access rights, the map built from the last one with a
                // permission list is kept; with none, the parameters stay null.
                Map<JacPermissionsProperties, String> userPermissionParams = null;
                List<IJacUserAccessRights> jacUserAccessRights =
                        this.jacUserPermissionDao.getJacUserAccessRightsByUserId(user.getResourceId());
                if (jacUserAccessRights != null) {
                    for (IJacUserAccessRights jacUserAccessRight : jacUserAccessRights) {
                        long accesRightId = jacUserAccessRight.getId();
                        List<IJacUserPermissions> userPermissionList =
                                this.jacUserPermissionDao.getUserPermissionByAccessRightId(accesRightId);
                        if (userPermissionList != null) {
                            userPermissionParams = new HashMap<JacPermissionsProperties, String>();
                            for (IJacUserPermissions userPermission : userPermissionList) {
                                userPermissionParams.put(userPermission.getName(), userPermission.getPermissionLimit());
                            }
                        }
                    }
                }
                userDTO.setParameters(userPermissionParams);
                userDtoList.add(userDTO);
            }
        }
        return userDtoList;
    }

    /**
     * Builds one DTO per device with group counts, running user counts and per-group encrypted XML
     * user pages, then sends one add-group request per site carrying the groups' XML, the member
     * map and the parameters.
     */
    private void prepareAndSendToDevice(Map<Long, String> deviceMap, Long taskId, Map<JacPermissionsProperties, String> parameters, String command, String xmlGroups, Map<Long, List<UserDTO>> userGroupMap) throws Exception {
        JacOperationCentralJmsRequester jacOperationCentralJmsRequester;
        DeviceDTO siteDevice;
        Map<String, List<DeviceDTO>> deviceMapBySite = new HashMap<String, List<DeviceDTO>>();
        IListingService<IDevice> listingService = (IListingService<IDevice>) this.listingManager
                .getService(IDevice.class.getName());
        for (Map.Entry<Long, String> entry : deviceMap.entrySet()) {
            Long deviceId = entry.getKey();
            String accessCode = entry.getValue();
            IJacDevice jacDevice = JacListingServiceUtils.getJacDeviceById(this.listingManager, deviceId);
            IDevice device = null;
            if (jacDevice != null) {
                // we get the device from the device id
                device = getDeviceById(listingService, jacDevice.getCoreDeviceId());
            }
            String hostId = null;
            siteDevice = new DeviceDTO();
            if (device != null) {
                siteDevice.setIpAddress(device.getPropertyValue(IDeviceProperties.IpAddress));
                hostId = fillConnectionSettingsAndGetHostId(device, siteDevice);
            }
            siteDevice.setJacDeviceId(deviceId);
            siteDevice.setAccessCode(accessCode);
            siteDevice.setCommand(command);

            // Starts from what the device already has; groups not yet assigned and users with no
            // access rights at all are added on top.
            long userCount = 0;
            long groupCount = 0;
            // we get the user and group count for the device
            List<IJacGroupAccessRights> jacGroupAccessRightsList =
                    this.jacGroupPermissionDao.getAssignedGroupsForDevice(deviceId);
            if (jacGroupAccessRightsList != null) {
                groupCount = jacGroupAccessRightsList.size();
            }
            List<IJacUserAccessRights> jacUserAccessRightsList =
                    this.jacUserPermissionDao.getAssignedUsersForDevice(deviceId);
            if (jacUserAccessRightsList != null) {
                userCount = jacUserAccessRightsList.size();
            }

            Map<Long, List<String>> xmlUserGroupMap = new HashMap<Long, List<String>>();
            Map<Long, Long> groupUserCountMap = new HashMap<Long, Long>();
            for (Map.Entry<Long, List<UserDTO>> listEntry : userGroupMap.entrySet()) {
                Long groupId = listEntry.getKey();
                List<UserDTO> userDtoList = listEntry.getValue();
                // Each requested group not yet assigned to this device raises the group count by
                // one.
                IJacGroupAccessRights jacGroupAccessRights = this.jacGroupPermissionDao.getGroupAssignedForDevice(
                        groupId, deviceId);
                if (jacGroupAccessRights == null) {
                    groupCount++;
                }
                if (CollectionUtils.isNotEmpty(userDtoList)) {
                    for (UserDTO userDto : userDtoList) {
                        List<IJacUserAccessRights> jacUserAccessRights =
                                this.jacUserPermissionDao.getJacUserAccessRightsByUserId(userDto.getResourceId());
                        if (CollectionUtils.isEmpty(jacUserAccessRights)) {
                            userCount++;
                        }
                    }

                    // The stored value is the running total, not this group's own count: with 5
                    // assigned users, group A adding 2 new users records 7, and a later group B
                    // adding 1 records 8. Which group comes first follows HashMap order.
                    groupUserCountMap.put(groupId, userCount);
                    // pagination
                    List<String> xmlUserList = new ArrayList<String>();// pagination
                    int currentPosition = 0;
                    int limit = IJACConstants.PAGE_SIZE;
                    // pagination - iteration of user list
                    while (true) {

                        // Same paging as elsewhere; a non-empty list is guaranteed here, so the
                        // first page is never empty.
                        if (userDtoList.size() < limit) {
                            limit = userDtoList.size();
                        }

                        // Collect some much data to be sent to device
                        List<UserDTO> userListToBeSentToDevice = userDtoList.subList(currentPosition, limit);

                        String xmlUsers = JACUtils.getUsersEncrypted(siteDevice, userListToBeSentToDevice, null);
                        xmlUserList.add(xmlUsers);
                        currentPosition = currentPosition + IJACConstants.PAGE_SIZE;
                        limit = limit + IJACConstants.PAGE_SIZE;

                        if (userDtoList.size() <= currentPosition) {
                            break;
                        }
                    }
                    xmlUserGroupMap.put(groupId, xmlUserList);
                }
            }
            siteDevice.setXmlUserGroupMap(xmlUserGroupMap);

            siteDevice.setGroupUserCount(groupUserCountMap);

            siteDevice.setDeviceGroupCount(groupCount);
            addSiteDeviceToMap(deviceMapBySite, hostId, siteDevice);
        }
        // Every site request carries the full group XML and member map, while the per-device pages
        // and counts ride in each DeviceDTO.
        for (List<DeviceDTO> deviceDTO : deviceMapBySite.values()) {
            jacOperationCentralJmsRequester = addUserGroupJmsRequester;
            JacStateAddUserGroupToDeviceTaskRequest jacStateAddUserGroupTodeviceTaskRequest = new JacStateAddUserGroupToDeviceTaskRequest();
            jacStateAddUserGroupTodeviceTaskRequest.setDevices(deviceDTO);
            jacStateAddUserGroupTodeviceTaskRequest.setXmlGroups(xmlGroups);
            jacStateAddUserGroupTodeviceTaskRequest.setUserGroupMap(userGroupMap);
            jacStateAddUserGroupTodeviceTaskRequest.setParameters(parameters);
            jacStateAddUserGroupTodeviceTaskRequest.setTaskId(taskId);
            jacOperationCentralJmsRequester.send(deviceDTO, jacStateAddUserGroupTodeviceTaskRequest);
        }
    }

    /**
     * Copies the device's connection settings into the DTO when the caller does not need the site
     * setting or host id.
     */
    private static void fillConnectionSettings(IDevice device, DeviceDTO siteDevice) {
        fillConnectionSettingsAndGetSiteConnectionSettings(device, siteDevice);
    }

    /**
     * Copies the connection settings and returns the remote-site host id used as the grouping key;
     * null means the device has no remote-site connection.
     */
    private static String fillConnectionSettingsAndGetHostId(IDevice device, DeviceDTO siteDevice) {
        IXoaSiteConnectionSetting remoteSiteConnectionSetting = fillConnectionSettingsAndGetSiteConnectionSettings(device, siteDevice);

        String hostId = null;
        if (remoteSiteConnectionSetting != null) {
            siteDevice.setRemoteSiteConnectionSetting(remoteSiteConnectionSetting);
            hostId = remoteSiteConnectionSetting.getHostId();
        }
        return hostId;
    }

    /**
     * Walks all connection settings of the device. The SNMP and HTTP settings are copied into the
     * DTO, and the remote-site setting is set and returned; when several of one kind exist, the
     * last one wins.
     */
    private static IXoaSiteConnectionSetting fillConnectionSettingsAndGetSiteConnectionSettings(IDevice device,  DeviceDTO siteDevice) {
        IXoaSiteConnectionSetting remoteSiteConnectionSetting = null;
        Collection<IConnectionSetting> deviceConnectionSettings = device.getAllConnectionSettings();
        for (IConnectionSetting setting : deviceConnectionSettings) {
            if (setting instanceof IXoaSiteConnectionSetting) {
                remoteSiteConnectionSetting = (IXoaSiteConnectionSetting) setting;
            } else if (setting instanceof ISnmpManagementAgentSetting) {
                siteDevice.setSnmpManagementAgentSetting((ISnmpManagementAgentSetting) setting);
            } else if (setting instanceof HttpConnectionSetting) {
                siteDevice.setHttpConnectionSetting((HttpConnectionSetting) setting);
            }
        }
        if (remoteSiteConnectionSetting != null) {
            siteDevice.setRemoteSiteConnectionSetting(remoteSiteConnectionSetting);
        }
        return remoteSiteConnectionSetting;
    }

    /**
     * Device login used when removing users: the domain-prefixed LDAP login or the local device
     * account.
     */
    private String getDeviceAccountForUser(IXoaUserDetails user) {
        if (isLdapUser(user)) {
            return getDeviceAccountForLdapUser(user);
        } else {
            return getDeviceAccountForLocalUser(user);
        }
    }

    /**
     * A user counts as LDAP whenever the LDAP server id property is present, whatever the type
     * property says.
     */
    private boolean isLdapUser(IXoaUserDetails user) {
        return user.getProperty(USER_LISTING_SERVICE_LDAP_SERVER_ID) != null;
    }

    /**
     * Prefixes the account id with the domain of the server's bind login; when the server settings
     * are not found, the plain account id is used.
     */
    private String getDeviceAccountForLdapUser(IXoaUserDetails user) {
        Long ldapServerId = (Long) user.getProperty(USER_LISTING_SERVICE_LDAP_SERVER_ID);
        ILdapServerSettings ldapServerSettings = getLdapSettings(ldapServerId);
        if (ldapServerSettings != null) {
            return createProperLDAPLogin(ldapServerSettings.getLoginId(), (String) user.getProperty(USER_LISTING_SERVICE_ACCOUNT_ID));
        }
        return (String) user.getProperty(USER_LISTING_SERVICE_ACCOUNT_ID);
    }

    /**
     * Looks up the device account by the user resource id; the user is expected to have one, since
     * its account is read directly.
     */
    private String getDeviceAccountForLocalUser(IXoaUserDetails user) {
        DeviceAccountProperties deviceAccount = this.deviceAccountDao.getDeviceAccountPropertiesForUser(user.getUserResourceId());
        return deviceAccount.getAccount();
    }

    private String getSyncThruUrl() {
        IWebServerSettings webServerSettings = this.webServerService.getServerSettings();
        String strUrl = null;
        if (webServerSettings != null) {
            String strIP = webServerSettings.getIpAddress();
            boolean isSecure = webServerSettings.isSslEnabled();
            if (isSecure) {
                String httpsPort = String.valueOf(webServerSettings.getHttpsPort());
                strUrl = "https://" + strIP + ":" + httpsPort + "/";
            } else {
                String httpPort = String.valueOf(webServerSettings.getHttpPort());
                strUrl = "http://" + strIP + ":" + httpPort + "/";
            }
        }
        return strUrl;
    }

    /**
     * Must be set before user-permission operations can report failures through
     * failUserPermissionOperation.
     */
    public void setUserPermissionCentralDispatcher(IJACUserPermissionCentralDispatcher userPermissionCentralDispatcher) {
        this.userPermissionCentralDispatcher = userPermissionCentralDispatcher;
    }

    public void setStateMgtCentralDispatcher(IJACStateMgtCentralDispatcher stateMgtCentralDispatcher) {
        this.stateMgtCentralDispatcher  = stateMgtCentralDispatcher ;
    }

    public void setSettingsManager(IJacSettingsManager settingsManager) {
        this.settingsManager = settingsManager;
    }
}
