package com.samsung.solution.app.crossmd.central.localapi.reportmgt.remote.dto;

import java.util.HashMap;
import java.util.Map;

import net.xoaframework.manageddomain.IManagedDomain;

/**
 * One managed domain as a report server publishes it (JSON over the remote reports API): its id,
 * name, the report parameters that select it and, on the requesting side, the id of the server
 * it came from.
 */
public class ReportServerManagedDomain {

	private Long resourceId;

	private String name;

	private String description;

	/**
	 * Set by the client after reading; null for the local server.
	 */
	private Long reportServerId;

	/**
	 * Starts empty, so an instance built by the no-argument constructor, as JSON readers do, also
	 * has a usable map.
	 */
	private Map<String, Object> parameters = new HashMap<>();

	public ReportServerManagedDomain() {
	}

	/**
	 * Copies id, name and description from the domain. The server id stays null until the client
	 * sets it.
	 */
	public ReportServerManagedDomain(IManagedDomain managedDomain, Map<String, Object> parameters) {
		this.resourceId = managedDomain.getResourceId();
		this.name = managedDomain.getName();
		this.description = managedDomain.getDescription();
		setParameters(parameters);
	}

	public Long getResourceId() {
		return resourceId;
	}

	public void setResourceId(Long resourceId) {
		this.resourceId = resourceId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Long getReportServerId() {
		return reportServerId;
	}

	public void setReportServerId(Long reportServerId) {
		this.reportServerId = reportServerId;
	}

	/**
	 * Never null: a missing map is replaced by an empty one, because callers add server keys to it.
	 */
	public Map<String, Object> getParameters() {
		return parameters;
	}

	public void setParameters(Map<String, Object> parameters) {
		// Stores a copy, so later changes to the caller's map do not show here, and keys added
		// here do not reach the caller.
		this.parameters = parameters == null ? new HashMap<String, Object>() : new HashMap<>(parameters);
	}

	@Override
	public String toString() {
		return "ReportServerManagedDomain[server=" + reportServerId + ", id=" + resourceId + ", name=" + name + "]";
	}
}
