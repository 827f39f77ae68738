/* Stand-in for the platform API type net.xoaframework.provisioning.DataProvisionInfo (the host platform is not available): members the project calls. */
package net.xoaframework.provisioning;

/**
 * What a data provisioning run is to do: the kind of provisioning (e.g. cleanup), the resource
 * class it is for, and either the trigger of a recurring run or the time range of a one-off run.
 */
public class DataProvisionInfo implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private final String triggerType;

    private final java.util.Calendar startTime;

    private final java.util.Calendar endTime;

    private final DataProvisioningEnum provisioningType;

    private final String resourceClassName;

    /** A recurring run with the given trigger type (null: the default trigger). */
    public DataProvisionInfo(String triggerType, DataProvisioningEnum provisioningType, String resourceClassName) {
        this.triggerType = triggerType;
        this.startTime = null;
        this.endTime = null;
        this.provisioningType = provisioningType;
        this.resourceClassName = resourceClassName;
    }

    /** A one-off run for the data of the time range [startTime, endTime]. */
    public DataProvisionInfo(java.util.Calendar startTime, java.util.Calendar endTime,
            DataProvisioningEnum provisioningType, String resourceClassName) {
        this.triggerType = null;
        this.startTime = startTime;
        this.endTime = endTime;
        this.provisioningType = provisioningType;
        this.resourceClassName = resourceClassName;
    }

    public String getTriggerType() {
        return triggerType;
    }

    public java.util.Calendar getStartTime() {
        return startTime;
    }

    public java.util.Calendar getEndTime() {
        return endTime;
    }

    public DataProvisioningEnum getProvisioningType() {
        return provisioningType;
    }

    public String getResourceClassName() {
        return resourceClassName;
    }

    @Override
    public String toString() {
        return "DataProvisionInfo[" + provisioningType + " " + resourceClassName + " trigger=" + triggerType
                + (startTime != null ? " from=" + startTime.getTime() : "") + (endTime != null ? " to=" + endTime.getTime() : "")
                + "]";
    }
}
