/*
 * Mutable, flat snapshot of an installed plugin for the web layer, holding identity, metadata,
 * state, license terms and optional job progress. The constructors chain. The job-data constructor
 * delegates to the ProcessedApplication one, which delegates to the Application one and then adds
 * the processed id, so each fills a superset of the previous. State and type values are stored as
 * their toString text. The no-argument constructor and setters let it be filled field by field
 * instead.
 */
package com.samsung.solution.app.xoahappmgt.central.web.manager.model;

import com.samsung.solution.app.xoahappmgt.common.localapi.app.informer.JobData;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ProcessedApplication;

import java.util.Calendar;

import net.xoaframework.app.application.Application;
import net.xoaframework.app.application.EAppKey;
import net.xoaframework.app.license.License;
import net.xoaframework.ext.app.license.ILicense;
import net.xoaframework.ext.types.PropertyImpl;

/**
 * DTO for plugin identification and operations with it
 *
 */
public class InstalledPluginDTO {

    /**
     * Stays null when the DTO is built from a plain Application, since only the
     * ProcessedApplication constructors set it.
     */
    private Long processedId;
    
    private String name;
    
    private String appId;
    
    private String vendorId;
    
    private String version;
    
    private String description;
    
    /**
     * The three dates stay null when the application has no license. startDate is also null unless
     * the license implements ILicense.
     */
    private Calendar activationDate;
    
    private Calendar expirationDate;
    
    private Calendar startDate;
    
    private String licenseType;
    
    /**
     * deviceLimit and weekPeriod default to 0 without a license, so 0 cannot be told apart from a
     * license that reports 0.
     */
    private int deviceLimit;
    
    private int weekPeriod;
    
    private String licenseState;
    
    private String applicationState;
    
    private String applicationType;
    
    /**
     * The four job fields are filled only by the constructor that takes JobData. Otherwise they
     * are null, and jobProgress is 0.
     */
    private String jobCommand;
    
    private String jobResult;
    
    private String jobState;
    
    private int jobProgress;
    
    public InstalledPluginDTO() {
        super();
    }

    /**
     * Dereferences processedApplication at once, so null input throws NullPointerException.
     */
    public InstalledPluginDTO(ProcessedApplication processedApplication) {
        this(processedApplication.getApplication());
        // Set after the delegating call because Java requires this(...) to be the first statement.
        processedId = processedApplication.getId();
    }

    /**
     * jobData must be non-null; its command, result, state and progress are copied once and do not
     * track later changes.
     */
    public InstalledPluginDTO(ProcessedApplication processedApplication, JobData jobData) {
        this(processedApplication);

        jobCommand = jobData.getJobCommand();
        jobResult = jobData.getJobResult();
        jobState = jobData.getJobState();
        jobProgress = jobData.getJobProgress();
    }
    
    public InstalledPluginDTO(final Application application){
        setName(application.getMetaInfo(EAppKey.NAME));
        setDescription(application.getMetaInfo(EAppKey.DESCRIPTION));
        // getState() must return non-null here, or the toString call throws.
        setApplicationState(application.getState().toString());
        setApplicationType(application.getMetaInfo(EAppKey.TYPE));

        // appId, vendorId and version all come from one ApplicationIdentificator built from the
        // same application, so the three stay consistent with each other.
        ApplicationIdentificator ai = new ApplicationIdentificator(application);
        setAppId(ai.getAppId());
        setVendorId(ai.getVendorId());
        setVersion(ai.getVersion());

        License license = application.getLicense();
        // Without a license every license field keeps its default: null for the strings and dates,
        // 0 for the ints.
        if(null != license){
            setActivationDate(license.getActivationDate());
            setExpirationDate(license.getExpireDate());
            // The start date is read only when the license also implements ILicense, through the
            // property named "startDate". The value is cast to Calendar, so a value of another
            // type would throw ClassCastException.
            if (license instanceof ILicense) {
                ILicense iLic = (ILicense) license;
                setStartDate((Calendar) iLic.getPropertyValue(new PropertyImpl("startDate")));
            }
            // Inside the license branch, getType() and getState() must be non-null for these
            // toString calls.
            setLicenseType(license.getType().toString());
            setLicenseState(license.getState().toString());
            setDeviceLimit(license.getDeviceLimit());
            setWeekPeriod(license.getWeekPeriod());
        }
    }

    public Calendar getStartDate() {
        return startDate;
    }

    public void setStartDate(Calendar startDate) {
        this.startDate = startDate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getVendorId() {
        return vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Calendar getActivationDate() {
        return activationDate;
    }

    public void setActivationDate(Calendar activationDate) {
        this.activationDate = activationDate;
    }

    public Calendar getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(Calendar expirationDate) {
        this.expirationDate = expirationDate;
    }

    public String getLicenseType() {
        return licenseType;
    }

    public void setLicenseType(String licenseType) {
        this.licenseType = licenseType;
    }

    public int getDeviceLimit() {
        return deviceLimit;
    }

    public void setDeviceLimit(int deviceLimit) {
        this.deviceLimit = deviceLimit;
    }

    public int getWeekPeriod() {
        return weekPeriod;
    }

    public void setWeekPeriod(int weekPeriod) {
        this.weekPeriod = weekPeriod;
    }

    public String getLicenseState() {
        return licenseState;
    }

    public void setLicenseState(String licenseState) {
        this.licenseState = licenseState;
    }

    public String getApplicationState() {
        return applicationState;
    }

    public void setApplicationState(String applicationState) {
        this.applicationState = applicationState;
    }

    public String getApplicationType() {
        return applicationType;
    }

    public void setApplicationType(String applicationType) {
        this.applicationType = applicationType;
    }

    public Long getProcessedId() {
        return processedId;
    }

    public void setProcessedId(Long processedId) {
        this.processedId = processedId;
    }

    public String getJobCommand() {
        return jobCommand;
    }

    public void setJobCommand(String jobCommand) {
        this.jobCommand = jobCommand;
    }

    public String getJobResult() {
        return jobResult;
    }

    public void setJobResult(String jobResult) {
        this.jobResult = jobResult;
    }

    public String getJobState() {
        return jobState;
    }

    public void setJobState(String jobState) {
        this.jobState = jobState;
    }

    public int getJobProgress() {
        return jobProgress;
    }

    public void setJobProgress(int jobProgress) {
        this.jobProgress = jobProgress;
    }
}
