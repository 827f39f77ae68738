package com.samsung.solution.app.reports.central.localapi.supplymgt.web.dto;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Carries one supplies threshold template between the user interface and the service: its name,
 * description, dates (already formatted), default flag and one row of levels per threshold
 * ("flag" warning, low or empty, with a level per supply part).
 */
public class SuppliesThresholdTemplateDTO {

	/**
	 * Null or 0 for a template not saved yet.
	 */
	private Long resourceId;

	private String templateName;

	private String templateDesc;

	private String createDate;

	private String modifyDate;

	private Boolean defaultTemplate = false;

	private List<Map<String, Object>> thresholdElement = new ArrayList<Map<String, Object>>();

	public Long getResourceId() {
		return resourceId;
	}

	public void setResourceId(Long resourceId) {
		this.resourceId = resourceId;
	}

	public String getTemplateName() {
		return templateName;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	public String getTemplateDesc() {
		return templateDesc;
	}

	public void setTemplateDesc(String templateDesc) {
		this.templateDesc = templateDesc;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getModifyDate() {
		return modifyDate;
	}

	public void setModifyDate(String modifyDate) {
		this.modifyDate = modifyDate;
	}

	public Boolean getDefaultTemplate() {
		return defaultTemplate;
	}

	public void setDefaultTemplate(Boolean defaultTemplate) {
		this.defaultTemplate = defaultTemplate;
	}

	/**
	 * Never null: a DTO without rows gives an empty list.
	 */
	public List<Map<String, Object>> getThresholdElement() {
		return thresholdElement;
	}

	public void setThresholdElement(List<Map<String, Object>> thresholdElement) {
		this.thresholdElement = thresholdElement == null ? new ArrayList<Map<String, Object>>() : thresholdElement;
	}
}
