package com.samsung.solution.app.jacs.central.localapi.model.impl.jacstate;

import com.google.common.base.MoreObjects;
import com.samsung.solution.app.jacs.central.localapi.model.jacstate.IJacDevice;
import com.samsung.solution.app.jacs.central.localapi.model.jacstate.JacStateEnum;
import com.samsung.solution.app.jacs.common.business.exception.JacException;

import java.lang.reflect.InvocationTargetException;
import java.util.Collection;

import net.xoaframework.devicemanagement.properties.types.EnabledEnum;
import net.xoaframework.devicemanagement.types.IDeviceGroup;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.solutionplatform.utils.ObjectUtils;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.NotImplementedException;
import org.apache.commons.lang.StringUtils;

/**
 * Device record for job accounting. resourceId and foreignResourceId each back two pairs of
 * accessors (resource/foreign ids and jac/core device ids), so writing through either name changes
 * both views. Bean-style getters also serve the reflective property lookup in getPropertyValue.
 */
public class JacDevice implements IJacDevice {

    /** The Constant serialVersionUID. */
    private static final long serialVersionUID = 897532869465070822L;

    /** The jac device id. */
    private long resourceId;

    /** The core device id. */
    private long foreignResourceId;

    /** The access code. */
    private String accessCode;

    /** The jac url. */
    private String jacUrl;

    /** The jac state. */
    private JacStateEnum jacState = JacStateEnum.DISABLED;

    /** The last job index. */
    private long lastJobIndex;

    /** The non hdd schema. */
    private boolean nonHddSchema;

    /** The jac instance id. */
    private long jacId;

    /** The JAC schema updated. */
    private int jacSchema = 5000;

    /** jac supported. */
    private String jacSupported = "Not Supported";

    /** JAC exception code. */
    private JacException.JACExceptionCode errorCode;

    /** Service Job Accounting Error Report Enable. */
    private EnabledEnum serviceJobAccountingErrorReportEnable;

    /** Job Accounting Login ID only. */
    private EnabledEnum jobAccountingLoginIDOnly;

    /** Job Accounting service Scan Enabled. */
    private EnabledEnum jobAccountingScanEnabled;

    /** Job Accounting service Print Enabled. */
    private EnabledEnum jobAccountingPrintEnabled;

    /** Job Accounting service Fax Enabled. */
    private EnabledEnum jobAccountingFaxEnabled;

    /** Job Accounting service Copy Enabled. */
    private EnabledEnum jobAccountingCopyEnabled;

    /**
     * Gets the jac device id.
     *
     * @return the jac device id
     */
    public Long getResourceId() {
        // The primitive field is boxed here, so this never returns null; an unset id reads as 0.
        return resourceId;
    }

    /**
     * Sets the jac device id.
     *
     * @param resourceId the new jac device id
     */
    public void setResourceId(Long resourceId) {
        // The value is unboxed on assignment, so a null argument throws NullPointerException and
        // leaves the field unchanged.
        this.resourceId = resourceId;
    }

    /**
     * Gets the foreing resource id.
     * 
     * @return foreing resource id.
     */
    public Long getForeignResourceId(){
        return foreignResourceId;
    }

    /**
     * Sets the foreing resource id.
     * 
     * @param foreignResourceId foreing resource id.
     */
    public void setForeignResourceId(Long foreignResourceId){
        // Unboxed like setResourceId: a null argument throws NullPointerException.
        this.foreignResourceId = foreignResourceId;
    }

    /**
     * Gets the jac device id.
     *
     * @return the jac device id
     */
    @Override
    public long getJacDeviceId() {
        // Same field as getResourceId, read as a primitive.
        return resourceId;
    }
 
    /**
     * Sets the jac device id.
     *
     * @param jacDeviceId the new jac device id
     */
    @Override
    public void setJacDeviceId(long jacDeviceId) {
        // Writes the same field as setResourceId.
        resourceId = jacDeviceId;
    }

    /**
     * Gets the core device id.
     *
     * @return the core device id
     */
    @Override
    public long getCoreDeviceId() {
        // Same field as getForeignResourceId.
        return foreignResourceId;
    }

    /**
     * Sets the core device id.
     *
     * @param coreDeviceId the new core device id
     */
    @Override
    public void setCoreDeviceId(long coreDeviceId) {
        // Writes the same field as setForeignResourceId.
        this.foreignResourceId = coreDeviceId;
    }

    /**
     * Gets the access code.
     *
     * @return the access code
     */
    @Override
    public String getAccessCode() {
        return accessCode;
    }

    /**
     * Sets the access code.
     *
     * @param accessCode the new access code
     */
    @Override
    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }

    /**
     * Gets the jac url.
     *
     * @return the jac url
     */
    @Override
    public String getJacUrl() {
        return jacUrl;
    }

    /**
     * Sets the jac url.
     *
     * @param jacUrl the new jac url
     */
    @Override
    public void setJacUrl(String jacUrl) {
        this.jacUrl = jacUrl;
    }

    /**
     * Gets the jac state.
     *
     * @return the jac state
     */
    @Override
    public JacStateEnum getJacState() {
        // Starts as DISABLED until a state is set; a later null from setJacState is returned as
        // is.
        return jacState;
    }

    /**
     * Sets the jac state.
     *
     * @param jacState the new jac state
     */
    @Override
    public void setJacState(JacStateEnum jacState) {
        this.jacState = jacState;
    }

    /**
     * Gets the last job index.
     *
     * @return the last job index
     */
    @Override
    public long getLastJobIndex() {
        // Defaults to 0 when never set.
        return lastJobIndex;
    }

    /**
     * Sets the last job index.
     *
     * @param lastJobIndex the new last job index
     */
    @Override
    public void setLastJobIndex(long lastJobIndex) {
        this.lastJobIndex = lastJobIndex;
    }

    /*
     * (non-Javadoc)
     * @see com.samsung.solution.app.jacs.central.localapi.model.jacstate.IJacDevice#getNonHddSchema()
     */
    @Override
    public boolean getNonHddSchema() {
        return nonHddSchema;
    }

    /*
     * (non-Javadoc)
     * @see com.samsung.solution.app.jacs.central.localapi.model.jacstate.IJacDevice#setNonHddSchema(boolean)
     */
    @Override
    public void setNonHddSchema(boolean nonHddSchema) {
        this.nonHddSchema = nonHddSchema;

    }

    /**
     * Gets the jac instance id.
     *
     * @return the jac instance id
     */
    @Override
    public long getJacId() {
        return jacId;
    }

    /**
     * Sets the jac instance id.
     *
     * @param jacId the new jac instance id
     */
    @Override
    public void setJacId(long jacId) {
        this.jacId = jacId;
    }

    /*
     * @see com.samsung.solution.app.jacs.central.localapi.model.jacstate.IJacDevice#setJacSchema(int)
     */
    @Override
    public void setJacSchema(int jacSchema) {
        this.jacSchema = jacSchema;
    }

    /*
     * @see com.samsung.solution.app.jacs.central.localapi.model.jacstate.IJacDevice#getJacSchema()
     */
    @Override
    public int getJacSchema() {
        // Defaults to 5000 when never set.
        return this.jacSchema;
    }

    /*
     * (non-Javadoc)
     * @see net.xoaframework.devicemanagement.IResource#getGroups()
     */
    public Collection<IDeviceGroup> getGroups() {
        // Always throws, so callers must not rely on group lookup for this type.
        throw new RuntimeException("not implemented");
    }

    /*
     * (non-Javadoc)
     * @see net.xoaframework.devicemanagement.IResource#getAllGroups()
     */
    public Collection<IDeviceGroup> getAllGroups() {
        // Always throws, like getGroups.
        throw new RuntimeException("not implemented");
    }

    /*
     * (non-Javadoc)
     * @see net.xoaframework.devicemanagement.IResource#getManagedDomainResourceId()
     */
    public Long getManagedDomainResourceId() {
        // Always throws; there is no managed-domain id to return.
        throw new RuntimeException("not implemented");
    }

    /*
     * (non-Javadoc)
     * @see net.xoaframework.devicemanagement.IResource#getPropertyValue(net.xoaframework.ext.types.IProperty)
     */
    @SuppressWarnings("unchecked")
    public <T> T getPropertyValue(IProperty<T> property) {
        // Resolves a property id to a bean getter on this object, for example id
        // "JobAccountingScanEnabled" reads getJobAccountingScanEnabled(). A null property or a
        // null id throws NullPointerException before the lookup.
        try {
            String propertyId = property.getId();
            // Ids with these prefixes start with an upper-case letter, while bean property names
            // start lower-case, so the first letter is lowered
            // ("ServiceJobAccountingErrorReportEnable" becomes
            // "serviceJobAccountingErrorReportEnable").
            if (propertyId.startsWith("ServiceJobAccounting")
                    || propertyId.startsWith("JobAccounting")) {
                String beanPropertyName = StringUtils.uncapitalize(propertyId);
                return ObjectUtils
                        .uncheckedCast(PropertyUtils.getProperty(
                                this, beanPropertyName));
            }
            // Any other id is used unchanged as the bean property name, so it must already match a
            // getter's property name exactly.
            return ObjectUtils.uncheckedCast(PropertyUtils.getProperty(this,
                    propertyId));
        } catch (IllegalAccessException | InvocationTargetException e) {
            // Reflection failures other than a missing getter are wrapped unchecked, so they reach
            // the caller.
            throw new RuntimeException(e);
        } catch (NoSuchMethodException e) {
            // If the method is missing, return null
            return null;
        }
    }

    /*
     * (non-Javadoc)
     * @see net.xoaframework.devicemanagement.IResourceBase#getPropertyIds()
     */
    public Collection<IProperty<?>> getPropertyIds() {
        // Returns the shared SUPPORTED_PROPERTIES constant itself, so every call yields the same
        // collection.
        return SUPPORTED_PROPERTIES;
    }

    public Long getUserResourceId() {
        // Always throws; there is no user resource id.
        throw new NotImplementedException();
    }

    /*
     * (non-Javadoc)
     * @see com.samsung.solution.app.jacs.central.localapi.model.jacstate. IJacDevice#setJacSupported(java.lang.String)
     */
    @Override
    public void setJacSupported(String jacSupported) {
        this.jacSupported = jacSupported;
    }

    /*
     * (non-Javadoc)
     * @see com.samsung.solution.app.jacs.central.localapi.model.jacstate. IJacDevice#getJacSupported()
     */
    @Override
    public String getJacSupported() {
        // Defaults to "Not Supported" when never set.
        return this.jacSupported;
    }

    /**
     * sets JAC exception error code.
     * 
     * @param exceptionCode - JAC exceptionCode.
     */
    @Override
    public void setErrorCode(JacException.JACExceptionCode exceptionCode) {
        this.errorCode = exceptionCode;
    }

    /**
     * get Service job accounting erroe report enable status.
     * 
     * @return IEnabledEnum - Service job accounting enabled status.
     */
    @Override
    public EnabledEnum getServiceJobAccountingErrorReportEnable() {
        return serviceJobAccountingErrorReportEnable;
    }

    /**
     * Stored as given; null is allowed and is what getPropertyValue then returns.
     */
    @Override
    public void setServiceJobAccountingErrorReportEnable(EnabledEnum enableReport) {
        this.serviceJobAccountingErrorReportEnable = enableReport;
    }

    /**
     * get Job Accounting Login ID only.
     * 
     * @return IEnabledEnum - Job Accounting Login ID only Enabled status.
     */
    @Override
    public EnabledEnum getJobAccountingLoginIDOnly() {
        return jobAccountingLoginIDOnly;
    }

    /**
     * Stored as given, including null.
     */
    @Override
    public void setJobAccountingLoginIDOnly(EnabledEnum enableLoginIDOnly) {
        this.jobAccountingLoginIDOnly = enableLoginIDOnly;
    }

    /**
     * Gets job accounting Scan Service status.
     * 
     * @return IEnabledEnum - Scan Service status.
     */
    @Override
    public EnabledEnum getJobAccountingScanEnabled() {
        return jobAccountingScanEnabled;
    }

    /**
     * Stored as given; getPropertyValue reaches this value through the "JobAccountingScanEnabled"
     * id.
     */
    @Override
    public void setJobAccountingScanEnabled(EnabledEnum enableScanEnabled) {
        this.jobAccountingScanEnabled = enableScanEnabled;
    }

    /**
     * Gets job accounting Print Service status.
     * 
     * @return IEnabledEnum - Print Service status.
     */
    @Override
    public EnabledEnum getJobAccountingPrintEnabled() {
        return jobAccountingPrintEnabled;
    }

    /**
     * Stored as given, including null.
     */
    @Override
    public void setJobAccountingPrintEnabled(EnabledEnum PrintEnableEnable) {
        this.jobAccountingPrintEnabled = PrintEnableEnable;
    }

    /**
     * Gets job accounting Fax Service status.
     * 
     * @return IEnabledEnum - Fax Service status.
     */
    @Override
    public EnabledEnum getJobAccountingFaxEnabled() {
        return jobAccountingFaxEnabled;
    }

    /**
     * Stored as given, including null.
     */
    @Override
    public void setJobAccountingFaxEnabled(EnabledEnum faxEnableEnable) {
        this.jobAccountingFaxEnabled = faxEnableEnable;
    }

    /**
     * Gets job accounting Copy Service status.
     * 
     * @return IEnabledEnum - Copy Service status.
     */
    @Override
    public EnabledEnum getJobAccountingCopyEnabled() {
        return jobAccountingCopyEnabled;
    }

    /**
     * Stored as given, including null.
     */
    @Override
    public void setJobAccountingCopyEnabled(EnabledEnum copyEnableEnable) {
        this.jobAccountingCopyEnabled = copyEnableEnable;
    }

    /**
     * gets JAC exception error code.
     * 
     * @return JAC exceptionCode.
     */
    @Override
    public JacException.JACExceptionCode getErrorCode() {
        // Null until setErrorCode is called.
        return this.errorCode;
    }

    /**
     * Always null for this type.
     */
    public String getResourceClassName() {
        return null;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Lists every field through its getter, so the shared ids appear once each under their
        // resource names.
        return MoreObjects.toStringHelper(this)
                .add("resourceId", getResourceId())
                .add("foreignResourceId", getForeignResourceId())
                .add("accessCode", getAccessCode())
                .add("jacUrl", getJacUrl()).add("jacState", getJacState())
                .add("lastJobIndex", getLastJobIndex())
                .add("nonHddSchema", getNonHddSchema())
                .add("jacId", getJacId())
                .add("jacSchema", getJacSchema())
                .add("jacSupported", getJacSupported())
                .add("errorCode", getErrorCode())
                .add("serviceJobAccountingErrorReportEnable", getServiceJobAccountingErrorReportEnable())
                .add("jobAccountingLoginIDOnly", getJobAccountingLoginIDOnly())
                .add("jobAccountingScanEnabled", getJobAccountingScanEnabled())
                .add("jobAccountingPrintEnabled", getJobAccountingPrintEnabled())
                .add("jobAccountingFaxEnabled", getJobAccountingFaxEnabled())
                .add("jobAccountingCopyEnabled", getJobAccountingCopyEnabled())
                .toString();
    }

}
