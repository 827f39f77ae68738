/*
 * Carries the job accounting settings: a default access code, intervals for resetting usage,
 * collecting records and email notices, a remaining-usage percentage, email switches and a default
 * recipient list, server and login details, a managed domain resource id and the locale for
 * notifications. Every field is read and written as given, with no parsing or range checks.
 */
package com.samsung.solution.app.jacs.central.web.dto;

public class JacSettingsDTO {

	private String defaultAccessCode;
    /**
     * The intervals and the percentage are kept as text; a value such as "50" stays a String here,
     * so any unit or range rule rests with whoever reads it.
     */
    private String	resetUsageIntrvl;
    private String 	recordsCollectionIntrvl;
    private String	remainingUsageInPercent;
    /**
     * The two email switches are Boolean wrappers that stay null until set, so callers that unbox
     * them must allow for null as well as true and false.
     */
    private Boolean	isSendEmailRemainingUsage;
    private String	emailNotificationInterval;
    private Boolean	isSendEmailDefaulList;
    private String	emailDefaultList;
    private String serverUrl;
    private String	userDomain;
    private String	userLogin;
    /**
     * Long wrapper, null until a resource id is set.
     */
    private Long		managedDomainResourceId;
	/**
	 * Held as a String, not a Locale, and its form is not checked here.
	 */
	private String notificationLocale;
	

	public String getDefaultAccessCode() {
		return defaultAccessCode;
	}
	public void setDefaultAccessCode(String defaultAccessCode) {
		this.defaultAccessCode = defaultAccessCode;
	}
	public String getResetUsageIntrvl() {
		return resetUsageIntrvl;
	}
	public void setResetUsageIntrvl(String resetUsageIntrvl) {
		this.resetUsageIntrvl = resetUsageIntrvl;
	}
	public String getRecordsCollectionIntrvl() {
		return recordsCollectionIntrvl;
	}
	public void setRecordsCollectionIntrvl(String recordsCollectionIntrvl) {
		this.recordsCollectionIntrvl = recordsCollectionIntrvl;
	}
	public String getRemainingUsageInPercent() {
		return remainingUsageInPercent;
	}
	public void setRemainingUsageInPercent(String remainingUsageInPercent) {
		this.remainingUsageInPercent = remainingUsageInPercent;
	}
	public String getEmailNotificationInterval() {
		return emailNotificationInterval;
	}
	public void setEmailNotificationInterval(String emailNotificationInterval) {
		this.emailNotificationInterval = emailNotificationInterval;
	}


	/**
	 * The setter for the default email list is not next to this getter; it follows the email
	 * switch accessors.
	 */
	public String getEmailDefaultList() {
		return emailDefaultList;
	}

	

	public Boolean getIsSendEmailRemainingUsage() {
		return isSendEmailRemainingUsage;
	}
	public void setIsSendEmailRemainingUsage(Boolean isSendEmailRemainingUsage) {
		this.isSendEmailRemainingUsage = isSendEmailRemainingUsage;
	}
	public Boolean getIsSendEmailDefaulList() {
		return isSendEmailDefaulList;
	}
	public void setIsSendEmailDefaulList(Boolean isSendEmailDefaulList) {
		this.isSendEmailDefaulList = isSendEmailDefaulList;
	}
	public void setEmailDefaultList(String emailDefaultList) {
		this.emailDefaultList = emailDefaultList;
	}
	public String getServerUrl() {
		return serverUrl;
	}
	public void setServerUrl(String serverUrl) {
		this.serverUrl = serverUrl;
	}
	public String getUserDomain() {
		return userDomain;
	}
	public void setUserDomain(String userDomain) {
		this.userDomain = userDomain;
	}
	public String getUserLogin() {
		return userLogin;
	}
	public void setUserLogin(String userLogin) {
		this.userLogin = userLogin;
	}
	public Long getManagedDomainResourceId() {
		return managedDomainResourceId;
	}
	public void setManagedDomainResourceId(Long managedDomainResourceId) {
		this.managedDomainResourceId = managedDomainResourceId;
	}
	public String getNotificationLocale() {
		return notificationLocale;
	}
	public void setNotificationLocale(String notificationLocale) {
		this.notificationLocale = notificationLocale;
	}
}
