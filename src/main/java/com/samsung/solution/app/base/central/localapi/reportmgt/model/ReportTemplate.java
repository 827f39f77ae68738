package com.samsung.solution.app.base.central.localapi.reportmgt.model;

import java.io.Serializable;

/**
 * Saved report settings (Hibernate entity): the report type, the template name and the report
 * parameters as JSON bytes. A template is identified by the pair of report type and name.
 */
public class ReportTemplate implements Serializable {

	private static final long serialVersionUID = 2941767013880256716L;

	private Long id;

	private String name;

	private String reportType;

	private byte[] reportTemplateParametersBinary;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getReportType() {
		return reportType;
	}

	public void setReportType(String reportType) {
		this.reportType = reportType;
	}

	/**
	 * @return the report parameters as UTF-8 JSON
	 */
	public byte[] getReportTemplateParametersBinary() {
		return reportTemplateParametersBinary;
	}

	public void setReportTemplateParametersBinary(byte[] reportTemplateParametersBinary) {
		this.reportTemplateParametersBinary = reportTemplateParametersBinary;
	}

	/**
	 * Uses only name and report type, matching equals; id and parameter bytes are ignored, so a
	 * stored and an unsaved template with the same pair are equal.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		result = prime * result + ((reportType == null) ? 0 : reportType.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Uses instanceof rather than comparing classes, so subclasses can be equal to a plain
		// instance.
		if (!(obj instanceof ReportTemplate)) {
			return false;
		}
		ReportTemplate other = (ReportTemplate) obj;
		return (name == null ? other.name == null : name.equals(other.name))
				&& (reportType == null ? other.reportType == null : reportType.equals(other.reportType));
	}

	@Override
	public String toString() {
		// Leaves out the parameter bytes, which can be large.
		return "ReportTemplate [id=" + id + ", name=" + name + ", reportType=" + reportType + "]";
	}
}
