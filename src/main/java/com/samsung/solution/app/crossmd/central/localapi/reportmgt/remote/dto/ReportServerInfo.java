/*
 * Builds a tree node for one report server whose children are its managed domains. Each child is a
 * map holding a composite id, a label and a parameter map tagged with the server it belongs to.
 */
package com.samsung.solution.app.crossmd.central.localapi.reportmgt.remote.dto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportServerInfo {

	private Long id;

	private String label;

	private List<Map<String, Object>> children;

	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getLabel() {
		return this.label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public List<Map<String, Object>> getChildren() {
		return this.children;
	}

	public void setChildren(List<Map<String, Object>> children) {
		this.children = children;
	}

	/**
	 * The local variant leaves the id null. The label is used both as the node label and as the
	 * server name written into every child's parameters.
	 */
	public static ReportServerInfo local(String label, List<ReportServerManagedDomain> managedDomains) {
		final ReportServerInfo info = new ReportServerInfo();
		info.setLabel(label);
		info.setChildren(transform(label, managedDomains));
		return info;
	}

	public static ReportServerInfo remote(Long id, String label,
			List<ReportServerManagedDomain> managedDomains) {
		final ReportServerInfo info = new ReportServerInfo();
		info.setId(id);
		info.setLabel(label);
		info.setChildren(transform(label, managedDomains));
		return info;
	}

	/**
	 * The output list keeps the order of the input domains, one map per domain.
	 */
	private static List<Map<String, Object>> transform(String server,
			List<ReportServerManagedDomain> managedDomains) {
		final List<Map<String, Object>> transformed = new ArrayList<>(managedDomains.size());
		for (final ReportServerManagedDomain managedDomain : managedDomains) {
			transformed.add(transform(server, managedDomain));
		}
		return transformed;
	}

	/**
	 * The child id joins the server id and the resource id with an underscore, so server 3 with
	 * resource 17 gives "3_17" and ids stay distinct across servers. The serverId, server and
	 * managedDomainId entries are put into the map returned by getParameters, overwriting any keys
	 * of the same name.
	 */
	private static Map<String, Object> transform(String server,
			ReportServerManagedDomain managedDomain) {
		final Map<String, Object> object = new HashMap<>();
		object.put("id", managedDomain.getReportServerId() + "_" + managedDomain.getResourceId());
		object.put("label", managedDomain.getName());
		final Map<String, Object> parameters = managedDomain.getParameters();
		parameters.put("serverId", managedDomain.getReportServerId());
		parameters.put("server", server);
		parameters.put("managedDomainId", managedDomain.getResourceId());
		object.put("parameters", parameters);
		return object;
	}
}
