/*
 * Describes a JAC device as a serializable foreign resource. Its accessors hold its ids, access
 * code, URL, state, job index, schema details, last error code and six EnabledEnum job-accounting
 * flags, and nested constant interfaces name the framework properties behind many of these values.
 * SUPPORTED_PROPERTIES lists twelve of those properties in a fixed order. SNMP_PROPERTIES is an
 * unordered set of the six SNMP flags, each of which also appears in SUPPORTED_PROPERTIES. Both
 * collections are wrapped as unmodifiable, so trying to add to or remove from either one throws
 * UnsupportedOperationException.
 */
package com.samsung.solution.app.jacs.central.localapi.model.jacstate;

import com.samsung.solution.app.jacs.common.business.exception.JacException;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.xoaframework.devicemanagement.properties.types.EnabledEnum;
import net.xoaframework.ext.types.IForeignResource;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.PropertyImpl;

public interface IJacDevice extends Serializable, IForeignResource {
    /**
     * List of supported properties.
     */
    List<IProperty<?>> SUPPORTED_PROPERTIES = Collections.unmodifiableList(Arrays.asList(PropertyIds.JAC_DEVICE_ID,
            PropertyIds.CORE_DEVICE_ID, PropertyIds.ACCESS_CODE, PropertyIds.JAC_URL, PropertyIds.JAC_STATE,
            PropertyIds.JAC_SUPPORTED, SnmpPropertyIds.ERROR_REPORT_ENABLED, SnmpPropertyIds.COPY_JAC_ENABLED,
            SnmpPropertyIds.FAX_JAC_ENABLED, SnmpPropertyIds.PRINT_JAC_ENABLED, SnmpPropertyIds.SCAN_JAC_ENABLED,
            SnmpPropertyIds.LOGIN_ID_ONLY));

    /**
     * SNMP properties.
     */
    Set<IProperty<?>> SNMP_PROPERTIES = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            SnmpPropertyIds.ERROR_REPORT_ENABLED,
            SnmpPropertyIds.COPY_JAC_ENABLED,
            SnmpPropertyIds.FAX_JAC_ENABLED,
            SnmpPropertyIds.PRINT_JAC_ENABLED,
            SnmpPropertyIds.SCAN_JAC_ENABLED,
            SnmpPropertyIds.LOGIN_ID_ONLY)));

    /**
     * Maps to PropertyIds.JAC_DEVICE_ID, which reuses the framework's generic resource id, so this
     * value is the resource's own id.
     */
    long getJacDeviceId();

    void setJacDeviceId(long jacDeviceId);

    /**
     * Maps to PropertyIds.CORE_DEVICE_ID, which reuses the framework's foreign resource id.
     */
    long getCoreDeviceId();

    void setCoreDeviceId(long coreDeviceId);

    String getAccessCode();

    void setAccessCode(String pAccessCode);

    String getJacUrl();

    void setJacUrl(String pJacUrl);

    JacStateEnum getJacState();

    /**
     * One of DISABLED, ENABLED or OCCUPIED, exposed as the jacState property.
     */
    void setJacState(JacStateEnum pJacState);

    long getLastJobIndex();

    void setLastJobIndex(long lastJobIndex);

    boolean getNonHddSchema();

    void setNonHddSchema(boolean nonHddSchema);

    long getJacId();

    void setJacId(long jacId);

    int getJacSchema();

    void setJacSchema(int jacSchema);

    String getJacSupported();

    void setJacSupported(String jacSupported);

    /**
     * No property id is declared for this value, so it is in neither property collection.
     */
    JacException.JACExceptionCode getErrorCode();

    void setErrorCode(JacException.JACExceptionCode errorCode);

    /**
     * Each EnabledEnum accessor pair from here on backs one SnmpPropertyIds constant, and that
     * constant's string name matches the accessor name.
     */
    EnabledEnum getServiceJobAccountingErrorReportEnable();

    void setServiceJobAccountingErrorReportEnable(EnabledEnum serviceJobAccountingErrorReportEnabled);

    void setJobAccountingLoginIDOnly(EnabledEnum jobAccountingLoginIDOnly);

    EnabledEnum getJobAccountingLoginIDOnly();

    EnabledEnum getJobAccountingScanEnabled();

    void setJobAccountingScanEnabled(EnabledEnum jobAccountingScanEnabled);

    EnabledEnum getJobAccountingPrintEnabled();

    void setJobAccountingPrintEnabled(EnabledEnum jobAccountingPrintEnabled);

    EnabledEnum getJobAccountingFaxEnabled();

    void setJobAccountingFaxEnabled(EnabledEnum jobAccountingFaxEnabled);

    EnabledEnum getJobAccountingCopyEnabled();

    void setJobAccountingCopyEnabled(EnabledEnum jobAccountingCopyEnabled);

    /**
     * JAC device property identifiers.
     */
    interface PropertyIds {
        IProperty<Long> JAC_DEVICE_ID = IResource.IResourcePropertyIds.ResourceId;
        IProperty<Long> CORE_DEVICE_ID = IForeignResource.IForeignResourcePropertyIds.ForeignResourceId;
        /**
         * The raw cast gives the new PropertyImpl its declared value type without any runtime
         * check, because generic type arguments are erased.
         */
        IProperty<String> ACCESS_CODE = (IProperty) new PropertyImpl("accessCode");
        IProperty<String> JAC_URL = (IProperty) new PropertyImpl("jacUrl");
        IProperty<JacStateEnum> JAC_STATE = (IProperty) new PropertyImpl("jacState");
        IProperty<String> JAC_SUPPORTED = (IProperty) new PropertyImpl("jacSupported");
        /**
         * This id and the next three are absent from SUPPORTED_PROPERTIES, so code that walks that
         * list does not see them.
         */
        IProperty<Long> LASTJOBINDEX = (IProperty) new PropertyImpl("lastJobIndex");
        IProperty<Long> NONHDDSCHEMA = (IProperty) new PropertyImpl("nonHddSchema");
        IProperty<Long> JACID = (IProperty) new PropertyImpl("jacId");
        IProperty<Long> JACSCHEMA = (IProperty) new PropertyImpl("jacSchema");
    }

    /**
     * SNMP property identifiers.
     */
    interface SnmpPropertyIds {
        /**
         * These six ids are the only members of SNMP_PROPERTIES.
         */
        IProperty<EnabledEnum> ERROR_REPORT_ENABLED = (IProperty) new PropertyImpl("ServiceJobAccountingErrorReportEnable");
        IProperty<EnabledEnum> COPY_JAC_ENABLED = (IProperty) new PropertyImpl("JobAccountingCopyEnabled");
        IProperty<EnabledEnum> FAX_JAC_ENABLED = (IProperty) new PropertyImpl("JobAccountingFaxEnabled");
        IProperty<EnabledEnum> PRINT_JAC_ENABLED = (IProperty) new PropertyImpl("JobAccountingPrintEnabled");
        IProperty<EnabledEnum> SCAN_JAC_ENABLED = (IProperty) new PropertyImpl("JobAccountingScanEnabled");
        IProperty<EnabledEnum> LOGIN_ID_ONLY = (IProperty) new PropertyImpl("JobAccountingLoginIDOnly");
    }
}
