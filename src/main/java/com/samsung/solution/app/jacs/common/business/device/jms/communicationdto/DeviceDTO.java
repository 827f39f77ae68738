package com.samsung.solution.app.jacs.common.business.device.jms.communicationdto;

import com.google.common.base.MoreObjects;
import com.samsung.solution.app.jacs.common.business.exception.JacException;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.HttpConnectionSetting;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.xoaframework.devicemanagement.properties.types.EnabledEnum;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.ISnmpManagementAgentSetting;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

/**
 * Device information for jac management task request
 *
 */
public class DeviceDTO {

	/**
	 * Connection, state and count data for one device, carried in a single task message.
	 */
	private EnabledEnum enableSecureTls;
	private String ipAddress;
	private IXoaSiteConnectionSetting remoteSiteConnectionSetting;
	/**
	 * Boxed, so null means no port was given, unlike the primitive counters below.
	 */
	private Integer secureTlsPort;
	private ISnmpManagementAgentSetting snmpManagementAgentSetting;
	private HttpConnectionSetting httpConnectionSetting;
	private String command;
	private String request;


	private String accessCode;

	private String jacUrl;

	private DeviceJacStateEnum jacState;

	/**
	 * Primitive fields such as this one, nonHDDSchema and the counts read 0 or false until set, so
	 * "unset" cannot be told apart from a real zero.
	 */
	private int jacSchema;

	// id of the jac device
	private Long jacDeviceId;

	private boolean nonHDDSchema;

	private List<String> xmlUserList;

	private Map<Long, List<String>> xmlUserGroupMap;

	private String syncThruUrl;

	private String syncThruServerIP;

	private long deviceUserCount;

	private long deviceGroupCount;

	/**
	 * Keyed by group id, with the user count of that group as the value.
	 */
	private Map<Long, Long> groupUserCount;

	/**
	 * Null until a failure sets a code.
	 */
	private JacException.JACExceptionCode errorCode;

	/**
	 * Get mapping between groups and users count
	 * 
	 * @return map<group id, users count>
	 */
	public Map<Long, Long> getGroupUserCount() {
		return groupUserCount;
	}

	/**
	 * Set mapping between group and users count
	 * 
	 * @param groupUserCount
	 *            map
	 */
	public void setGroupUserCount(Map<Long, Long> groupUserCount) {
		this.groupUserCount = groupUserCount;
	}

	/**
	 * Get count of users on jac
	 * 
	 * @return long
	 */
	public long getDeviceUserCount() {
		return deviceUserCount;
	}

	/**
	 * Set count of users on jac
	 * 
	 * @param deviceUserCount
	 */
	public void setDeviceUserCount(long deviceUserCount) {
		this.deviceUserCount = deviceUserCount;
	}

	/**
	 * Get count of groups on jac
	 * 
	 * @return long
	 */
	public long getDeviceGroupCount() {
		return deviceGroupCount;
	}

	/**
	 * Set count of groups on jac
	 * 
	 * @param deviceGroupCount
	 */
	public void setDeviceGroupCount(long deviceGroupCount) {
		this.deviceGroupCount = deviceGroupCount;
	}

	/**
	 * Get url sync thru
	 * 
	 * @return String
	 */
	public String getSyncThruUrl() {
		return syncThruUrl;
	}

	/**
	 * Set url sync thru
	 * 
	 * @param syncThruUrl
	 */
	public void setSyncThruUrl(String syncThruUrl) {
		this.syncThruUrl = syncThruUrl;
	}

	/**
	 * Get the map of user-groups
	 * 
	 * @return Map<Long, List<String>>
	 */
	public Map<Long, List<String>> getXmlUserGroupMap() {
		return xmlUserGroupMap;
	}

	/**
	 * Set the map of user-groups
	 * 
	 * @param xmlUserGroupMap
	 */
	public void setXmlUserGroupMap(Map<Long, List<String>> xmlUserGroupMap) {
		this.xmlUserGroupMap = xmlUserGroupMap;
	}

	/**
	 * Get the xml user list
	 * 
	 * @return List<String>
	 */
	public List<String> getXmlUserList() {
		return xmlUserList;
	}

	/**
	 * Set the xml user list to management case
	 * 
	 * @param xmlUserList
	 *            user
	 */
	public void setXmlUserList(List<String> xmlUserList) {
		this.xmlUserList = xmlUserList;
	}

	/**
	 * Get non is HDD schema
	 * 
	 * @return boolean
	 */
	public boolean isNonHDDSchema() {
		return nonHDDSchema;
	}

	/**
	 * Set a non HDD schema
	 * 
	 * @param nonHDDSchema
	 */
	public void setNonHDDSchema(boolean nonHDDSchema) {
		this.nonHDDSchema = nonHDDSchema;
	}

	/**
	 * Get the command of the server associated with each status of the Jac
	 * State
	 * 
	 * @return String command
	 */

	public String getCommand() {
		return command;
	}

	/**
	 * set the command of the server associated with each status of the Jac
	 * State
	 * 
	 * @param command
	 *            command
	 */
	public void setCommand(String command) {
		this.command = command;
	}

	/**
	 * Get the transmitted request with which the Jac is identified
	 * 
	 * @return String request
	 */
	public String getRequest() {
		return request;
	}

	/**
	 * Set the transmitted request with which the Jac is identified
	 * 
	 * @param request
	 *            transmitted
	 */
	public void setRequest(String request) {
		this.request = request;
	}

	/**
	 * Get the access code
	 * 
	 * @return String code
	 */
	public String getAccessCode() {
		return accessCode;
	}

	/**
	 * Set the access code
	 * 
	 * @param accessCode
	 */
	public void setAccessCode(String accessCode) {
		this.accessCode = accessCode;
	}

	/**
	 * Get the URL of the Jac that links
	 * 
	 * @return String URL
	 */

	public String getJacUrl() {
		return jacUrl;
	}

	/**
	 * Set the URL of the Jac that links
	 * 
	 * @param jacUrl
	 */
	public void setJacUrl(String jacUrl) {
		this.jacUrl = jacUrl;
	}

	/**
	 * Get the Jac State
	 * 
	 * @return DeviceJacStateEnum State
	 */
	public DeviceJacStateEnum getJacState() {
		return jacState;
	}

	/**
	 * Set the Jac State
	 * 
	 * @param jacState
	 */
	public void setJacState(DeviceJacStateEnum jacState) {
		this.jacState = jacState;
	}

	/**
	 * Get the schema of the contained Jac
	 * 
	 * @return int schema
	 */
	public int getJacSchema() {
		return jacSchema;
	}

	/**
	 * Set the schema of the contained Jac
	 * 
	 * @param jacSchema
	 */
	public void setJacSchema(int jacSchema) {
		this.jacSchema = jacSchema;
	}

	/**
	 * Get the identificator of the device
	 * 
	 * @return Long identificator
	 */
	public Long getJacDeviceId() {
		return jacDeviceId;
	}

	/**
	 * Set the identificator of the device
	 * 
	 * @param jacDeviceId
	 */
	public void setJacDeviceId(Long jacDeviceId) {
		this.jacDeviceId = jacDeviceId;
	}

	/**
	 * Set the error code
	 * 
	 * @param errorCode
	 *            the error code
	 */
	public void setErrorCode(JacException.JACExceptionCode errorCode) {
		this.errorCode = errorCode;
	}

	/**
	 * Get the error code
	 * 
	 * @return the error code
	 */
	public JacException.JACExceptionCode getErrorCode() {
		return errorCode;
	}

	/**
	 * @return the enableSecureTls
	 */
	public EnabledEnum getEnableSecureTls() {
		return enableSecureTls;
	}

	/**
	 * @param enableSecureTls
	 *            the enableSecureTls to set
	 */
	public void setEnableSecureTls(EnabledEnum enableSecureTls) {
		this.enableSecureTls = enableSecureTls;
	}

	/**
	 * @return the ipAddress
	 */
	public String getIpAddress() {
		return ipAddress;
	}

	/**
	 * @param ipAddress
	 *            the ipAddress to set
	 */
	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	/**
	 * When working on site (not cloud) you use {@link IXoaSiteConnectionSetting}. This should hold data for site connection.
	 * When working on cloud it will be null.
	 * 
	 * @return the {@link IXoaSiteConnectionSetting} - remoteSiteConnectionSetup
	 */
	public IXoaSiteConnectionSetting getRemoteSiteConnectionSetting() {
		return remoteSiteConnectionSetting;
	}

	/**
	 * @param remoteSiteConnectionSetting
	 *            the remoteSiteConnectionSetting to set
	 */
	public void setRemoteSiteConnectionSetting(
			IXoaSiteConnectionSetting remoteSiteConnectionSetting) {
		this.remoteSiteConnectionSetting = remoteSiteConnectionSetting;
	}

	/**
	 * @return the secureTlsPort
	 */
	public Integer getSecureTlsPort() {
		return secureTlsPort;
	}

	/**
	 * @param secureTlsPort
	 *            the secureTlsPort to set
	 */
	public void setSecureTlsPort(Integer secureTlsPort) {
		this.secureTlsPort = secureTlsPort;
	}

	public void setSnmpManagementAgentSetting(
			ISnmpManagementAgentSetting snmpManagementAgentSetting) {
		this.snmpManagementAgentSetting = snmpManagementAgentSetting;

	}

	public ISnmpManagementAgentSetting getSnmpManagementAgentSetting() {
		return snmpManagementAgentSetting;
	}

	public void setSyncThruServerIP(String syncThruServerIP) {
		this.syncThruServerIP = syncThruServerIP;
	}

	public String getSyncThruServerIP() {
		return syncThruServerIP;
	}

	public HttpConnectionSetting getHttpConnectionSetting() {
		return httpConnectionSetting;
	}

	public void setHttpConnectionSetting(
			HttpConnectionSetting httpConnectionSetting) {
		this.httpConnectionSetting = httpConnectionSetting;
	}

	/**
	 * Get all defined connection settings for that device. In some cases we
	 * will need connection settings for SNMP and for HTTP to execute
	 * operations.
	 * 
	 * @return all connection settings
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public Collection<IConnectionSetting> getAllConnectionSettings() {
		// A fresh list on every call, so callers may change it without touching this object.
		List<IConnectionSetting> result = new ArrayList<IConnectionSetting>();

		// The cast to Object lets the instanceof compile when the two interface types are not
		// known to be related. A null setting fails instanceof and is left out, so no null is
		// added.
		if ((Object) snmpManagementAgentSetting instanceof IConnectionSetting) {
			// The SNMP setting is added first, so when both are present it comes before HTTP.
			result.add((IConnectionSetting) (Object) snmpManagementAgentSetting);
		}

		// The raw cast adds the HTTP setting without a compile-time check that it is an
		// IConnectionSetting, so a mismatch would only show up when an element is read.
		if (httpConnectionSetting != null) {
			((List) result).add(httpConnectionSetting);
		}

		// Holds 0, 1 or 2 entries; empty when neither setting applies.
		return result;
	}

	/**
	 * Leaves out the access code, the connection settings and the user, group and per-group maps,
	 * so the output stays short.
	 */
	@Override
	public String toString() {
		return MoreObjects.toStringHelper(this).add("ipAddress", ipAddress)
				.add("command", command).add("request", request)
				.add("jacUrl", jacUrl).add("jacState", jacState)
				.add("jacSchema", jacSchema).add("jacDeviceId", jacDeviceId)
				.add("nonHDDSchema", nonHDDSchema)
				.add("syncThruServerIP", syncThruServerIP)
				.add("syncThruUrl", syncThruUrl)
				.add("deviceUserCount", deviceUserCount)
				.add("deviceGroupCount", deviceGroupCount)
				.add("errorCode", errorCode).toString();
	}
}
