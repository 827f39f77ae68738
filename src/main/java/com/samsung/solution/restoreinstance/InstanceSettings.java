/*
 * Holds one instance's settings as plain text fields, filled either from a live platform Instance
 * or row by row by InstanceSettingsDao, and compares them with another set. Matching against the
 * running system uses the host name, matching against stored rows uses the instance id, and
 * isMasterRole decides from the role text alone.
 */
package com.samsung.solution.restoreinstance;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.Instance;

public class InstanceSettings {


	private String id;
	private String instanceHostName;

	private String role;
	
	/**
	 * Name used to find the site manager row and the device group conditions in
	 * InstanceSettingsDao.
	 */
	private String builtInSiteManagerName;
	private String clusterName;
	private String jmsTcpPort;
	private String clusterPort;
	private String descriptor;
	private String clusterSecurePort;
	private String externalUrl;
	private String instanceIps;
	private String rootWebUrl;
	
	/**
	 * Only set from stored rows; the Instance constructor leaves it null.
	 */
	private Long resourceId;

	public InstanceSettings() {
	}

	/**
	 * Role and port values are turned into text with String.valueOf, and the three cluster fields
	 * are all read from the getClusterInfo result.
	 */
	public InstanceSettings(Instance instance) {
		this.id = instance.getInstanceId();
		this.instanceHostName = instance.getInstanceHostName();
		this.role = String.valueOf(instance.getRole());
		
		this.builtInSiteManagerName = instance.getBuiltInSiteManagerName();
		this.clusterName = instance.getClusterInfo().getClusterDomainName();
		this.jmsTcpPort = String.valueOf(instance.getJmsTcpPort());
		this.clusterPort = String.valueOf(instance.getClusterInfo().getClusterPort());
		this.descriptor = instance.getInstanceDescription();
		this.clusterSecurePort = String.valueOf(instance.getClusterInfo().getSecurePort());
		this.externalUrl = instance.getExternalUrl();
		this.instanceIps = instance.getInstanceIps();
		this.rootWebUrl = instance.getInstanceRootWebUrl();
	}

	/**
	 * Matches by host name: false when this object's host name is null, and also when the other's
	 * is null or differs, since equals is case-sensitive.
	 */
	public boolean checkSystemSettingsFit(InstanceSettings systemInstanceSettings) {
		if (instanceHostName == null) {
			return false;
		}
		return instanceHostName.equals(systemInstanceSettings.getInstanceHostName());
	}

	/**
	 * Matches by instance id under the same null rules as the host-name check.
	 */
	public boolean checkPersistedSettingsFit(InstanceSettings persistenseInstanceSettings) {
		if (id == null) {
			return false;
		}
		return id.equals(persistenseInstanceSettings.getId());
	}

	/**
	 * True only for the exact, case-sensitive texts Standalone and CrossMd; a null role or any
	 * other value gives false.
	 */
	public boolean isMasterRole() {
		if (!"Standalone".equals(role) && !"CrossMd".equals(role)) {
			return false;
		}
		return true;
	}
	
	
	public String getInstanceHostName() {
		return instanceHostName;
	}

	public void setInstanceHostName(String instanceHostName) {
		this.instanceHostName = instanceHostName;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}


	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getBuiltInSiteManagerName() {
		return builtInSiteManagerName;
	}

	public void setBuiltInSiteManagerName(String builtInSiteManagerName) {
		this.builtInSiteManagerName = builtInSiteManagerName;
	}

	public String getClusterName() {
		return clusterName;
	}

	public void setClusterName(String clusterName) {
		this.clusterName = clusterName;
	}

	public String getJmsTcpPort() {
		return jmsTcpPort;
	}

	public void setJmsTcpPort(String jmsTcpPort) {
		this.jmsTcpPort = jmsTcpPort;
	}

	public String getClusterPort() {
		return clusterPort;
	}

	public void setClusterPort(String clusterPort) {
		this.clusterPort = clusterPort;
	}

	public String getDescriptor() {
		return descriptor;
	}

	public void setDescriptor(String descriptor) {
		this.descriptor = descriptor;
	}

	public String getClusterSecurePort() {
		return clusterSecurePort;
	}

	public void setClusterSecurePort(String clusterSecurePort) {
		this.clusterSecurePort = clusterSecurePort;
	}

	public String getExternalUrl() {
		return externalUrl;
	}

	public void setExternalUrl(String externalUrl) {
		this.externalUrl = externalUrl;
	}

	public Long getResourceId() {
		return resourceId;
	}

	public void setResourceId(Long resourceId) {
		this.resourceId = resourceId;
	}

	public String getInstanceIps() {
		return instanceIps;
	}

	public void setInstanceIps(String instanceIps) {
		this.instanceIps = instanceIps;
	}

	public String getRootWebUrl() {
		return rootWebUrl;
	}

	public void setRootWebUrl(String rootWebUrl) {
		this.rootWebUrl = rootWebUrl;
	}

	/**
	 * Prints only host name, id, role and site manager name, e.g. [hostName=h1, id=7,
	 * role=Standalone, smName=sm].
	 */
	@Override
	public String toString() {
		 StringBuilder builder = new StringBuilder();
		 
		builder.append("[hostName=").append(instanceHostName)
		.append(", id=").append(id)
		.append(", role=").append(role)
		.append(", smName=").append(builtInSiteManagerName).append("]");

		return builder.toString();
	}
	
}
