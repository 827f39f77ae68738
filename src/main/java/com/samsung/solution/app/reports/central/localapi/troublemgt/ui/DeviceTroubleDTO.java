package com.samsung.solution.app.reports.central.localapi.troublemgt.ui;

import java.util.Calendar;

/**
 * Carries one current trouble of a device to the user interface: its id and code, the localized
 * description and severity, and when it began.
 */
public class DeviceTroubleDTO {

	private Long id;

	private Integer code;

	private String description;

	private String customSeverityLevel;

	private Calendar troubleDateBegin;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Integer getCode() {
		return code;
	}

	public void setCode(Integer code) {
		this.code = code;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCustomSeverityLevel() {
		return customSeverityLevel;
	}

	public void setCustomSeverityLevel(String customSeverityLevel) {
		this.customSeverityLevel = customSeverityLevel;
	}

	public Calendar getTroubleDateBegin() {
		return troubleDateBegin;
	}

	public void setTroubleDateBegin(Calendar troubleDateBegin) {
		this.troubleDateBegin = troubleDateBegin;
	}
}
