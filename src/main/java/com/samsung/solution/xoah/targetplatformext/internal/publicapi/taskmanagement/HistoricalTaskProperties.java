package com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionRecord;

import java.util.List;

import net.xoaframework.spi.types.AbstractSerializableSpi;

/**
 * Historical task properties. Describes parameters of operation
 */
public class HistoricalTaskProperties<A extends ActionRecord> extends AbstractSerializableSpi
{
    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = -4569914939174477519L;
    private String taskName;
    private String taskFactoryProviderId;
    private String taskFactoryServiceId;
    private String applicationId;
    /**
     * No constructor sets this, so it stays null until setTaskUniqueAlias is called.
     */
    private String taskUniqueAlias;
    private String userId;
    private HistoricalTaskModeEnum factoryWorkType;
    /**
     * Both the constructors and the setter keep the caller's list itself, so later changes to that
     * list are seen here.
     */
    private List<A> actionProperties;
    private String taskNamePrefix;

    /**
     * @param taskFactoryProvId
     * @param taskFactorySvcId
     * @param applicationId_p
     * @param userId_p
     * @param factoryWorkType_p
     * @param actionProperties_p
     * @deprecated Prefer to use HistoricalTaskProperties with a task name and task name prefix
     */
    @Deprecated
    public HistoricalTaskProperties( String taskFactoryProvId, String taskFactorySvcId, String applicationId_p, String userId_p, HistoricalTaskModeEnum factoryWorkType_p,
        List<A> actionProperties_p )
    {
        // Task name and prefix become empty strings rather than null.
        super();
        this.taskFactoryProviderId = taskFactoryProvId;
        this.taskFactoryServiceId = taskFactorySvcId;
        this.applicationId = applicationId_p;
        this.taskName = "";
        this.userId = userId_p;
        this.factoryWorkType = factoryWorkType_p;
        this.actionProperties = actionProperties_p;
        this.taskNamePrefix = "";
    }

    /**
     * @param taskFactoryProvId
     * @param taskFactorySvcId
     * @param taskName_p
     * @param applicationId_p
     * @param userId_p
     * @param factoryWorkType_p
     * @param actionProperties_p
     * @param taskNamePrefix_p
     */
    public HistoricalTaskProperties( String taskFactoryProvId, String taskFactorySvcId, String taskName_p, String applicationId_p, String userId_p, HistoricalTaskModeEnum factoryWorkType_p,
        List<A> actionProperties_p, String taskNamePrefix_p )
    {
        // All values are stored as given, without null or empty checks.
        super();
        this.taskFactoryProviderId = taskFactoryProvId;
        this.taskFactoryServiceId = taskFactorySvcId;
        this.taskName = taskName_p;
        this.applicationId = applicationId_p;
        this.userId = userId_p;
        this.factoryWorkType = factoryWorkType_p;
        this.actionProperties = actionProperties_p;
        this.taskNamePrefix = taskNamePrefix_p;
    }

    /**
     * Always returns null.
     */
    @SuppressWarnings( "static-method" )
    public String getVersion()
    {
        return null;
    }

    /**
     * @return the taskFactoryProviderId
     */
    public String getFactoryProviderId()
    {
        return this.taskFactoryProviderId;
    }

    /**
     * @return the taskFactoryServiceId
     */
    public String getFactoryServiceId()
    {
        return this.taskFactoryServiceId;
    }

    /**
     * @return the applicationId
     */
    public String getApplicationId()
    {
        return this.applicationId;
    }

    /**
     * @return the taskUniqueAlias
     */
    public String getTaskUniqueAlias()
    {
        return this.taskUniqueAlias;
    }

    /**
     * @return the userId
     */
    public String getUserId()
    {
        return this.userId;
    }

    /**
     * @return the factoryWorkType
     */
    public HistoricalTaskModeEnum getFactoryWorkType()
    {
        return this.factoryWorkType;
    }

    /**
     * @param taskUniqueAlias
     */
    void setTaskUniqueAlias( String taskUniqueAlias )
    {
        this.taskUniqueAlias = taskUniqueAlias;
    }

    /**
     * @param actionProperties the actionProperties to set
     */
    public void setActionProperties( List<A> actionProperties )
    {
        this.actionProperties = actionProperties;
    }

    /**
     * @return the actionProperties
     */
    public List<A> getActionProperties()
    {
        return this.actionProperties;
    }

    /**
     * @param taskNamePrefix the taskNamePrefix to set
     */
    public void setTaskNamePrefix( String taskNamePrefix )
    {
        this.taskNamePrefix = taskNamePrefix;
    }

    /**
     * @return the taskNamePrefix
     */
    public String getTaskNamePrefix()
    {
        return this.taskNamePrefix;
    }

    /**
     * @param taskName_p the taskName to set
     */
    public void setTaskName( String taskName_p )
    {
        this.taskName = taskName_p;
    }

    /**
     * @return the taskName
     */
    public String getTaskName()
    {
        return this.taskName;
    }
}
