/*
 * Carries firmware settings as one mutable bean: a download center synchronization period taken
 * from IDownloadCenterSynchronizationService, timeout and synchronization time as text, a managed
 * domain resource id, an e-mail notification flag with its recipients, and a count of simultaneous
 * updates. It holds values only, with no checks or conversion between fields.
 */
package com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model;

import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.downloadcenter.IDownloadCenterSynchronizationService;

public class FirmwareSettingsDto {

    private IDownloadCenterSynchronizationService.SynchronizationPeriod synchronizationPeriod;
    /**
     * Timeout and synchronization time are kept as raw strings; nothing here parses them, so any
     * text is stored as given.
     */
    private String timeoutMin;
    private String synchronizationTime;

    private Long managedDomainResourceId;

    /**
     * The only primitive field, so it reads false until set, while every other field reads null.
     */
    private boolean notifyByEmail;
    private String notificationRecipients;
    /**
     * No range check; zero, negative or null counts are stored unchanged.
     */
    private Integer simultaneousUpdatesCount;

    public IDownloadCenterSynchronizationService.SynchronizationPeriod getSynchronizationPeriod() {
        return synchronizationPeriod;
    }

    public void setSynchronizationPeriod(IDownloadCenterSynchronizationService.SynchronizationPeriod synchronizationPeriod) {
        this.synchronizationPeriod = synchronizationPeriod;
    }

    public String getTimeoutMin() {
        return timeoutMin;
    }

    public void setTimeoutMin(String timeoutMin) {
        this.timeoutMin = timeoutMin;
    }

    public String getSynchronizationTime() {
        return synchronizationTime;
    }

    public void setSynchronizationTime(String synchronizationTime) {
        this.synchronizationTime = synchronizationTime;
    }

    public Long getManagedDomainResourceId() {
        return managedDomainResourceId;
    }

    public void setManagedDomainResourceId(Long managedDomainResourceId) {
        this.managedDomainResourceId = managedDomainResourceId;
    }

    public boolean isNotifyByEmail() {
        return notifyByEmail;
    }

    public void setNotifyByEmail(boolean notifyByEmail) {
        this.notifyByEmail = notifyByEmail;
    }

    public String getNotificationRecipients() {
        return notificationRecipients;
    }

    public void setNotificationRecipients(String notificationRecipients) {
        this.notificationRecipients = notificationRecipients;
    }

    public Integer getSimultaneousUpdatesCount() {
        return simultaneousUpdatesCount;
    }

    public void setSimultaneousUpdatesCount(Integer simultaneousUpdatesCount) {
        this.simultaneousUpdatesCount = simultaneousUpdatesCount;
    }
}
