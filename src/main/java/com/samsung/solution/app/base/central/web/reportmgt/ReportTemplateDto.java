package com.samsung.solution.app.base.central.web.reportmgt;

import com.samsung.solution.app.base.central.localapi.reportmgt.model.ReportTemplate;

import java.util.Map;

/**
 * Report template as the web console reads it: id, name, report type and the decoded report
 * parameters. A template built from an imported file has no id.
 */
public class ReportTemplateDto {

	private Long id;

	private String name;

	private String reportType;

	private Map<String, Object> reportTemplateParameters;

	public ReportTemplateDto() {
	}

	/**
	 * Template read from an imported file.
	 */
	public ReportTemplateDto(String name) {
		// A template from an imported file has no id and no report type until they are set.
		this.name = name;
	}

	/**
	 * Template read from the repository; the parameters are set separately once decoded.
	 */
	public ReportTemplateDto(ReportTemplate template) {
		// The parameters are not copied from the binary field; they stay null until set.
		this.id = template.getId();
		this.name = template.getName();
		this.reportType = template.getReportType();
	}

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

	public Map<String, Object> getReportTemplateParameters() {
		return reportTemplateParameters;
	}

	public void setReportTemplateParameters(Map<String, Object> reportTemplateParameters) {
		this.reportTemplateParameters = reportTemplateParameters;
	}
}
