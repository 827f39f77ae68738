package com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.expchecker;

import net.xoaframework.spi.types.AbstractSerializableSpi;

/**
 * Task properties stored by the scheduler as Java-serialized bytes and read back by
 * ExpCheckerTaskFactory.
 */
public class ExpCheckerTaskProps extends AbstractSerializableSpi {

    /**
     * Changing this value makes previously stored properties fail to deserialize, which the
     * factory reports as TaskFactoryException with the Unknown code.
     */
    private static final long serialVersionUID = -750419818537142580L;

    private String taskFactoryProviderId;
    private String taskFactoryServiceId;

    private String applicationId;
    private String taskName;
    private String userId;
    /**
     * Being an Integer, the interval is at most 2,147,483,647 ms, about 24.8 days. Null is
     * accepted here but makes each run fail and be logged.
     */
    private Integer checkingIntervalMillis;

    /**
     * Creates a ExpCheckerTaskProps instance given all the required parameters
     *
     * @param taskFactoryProvId             The scheduler factory provider Id
     * @param taskFactorySvcId              The scheduler factory service Id
     * @param applicationId_p               The targetPlatformCore Application ID
     * @param taskName_p                    The task name
     * @param userId_p                      The task owner user Id
     * @param checkingIntervalMillis_v      The checking interval in milliseconds
     */
    public ExpCheckerTaskProps(String taskFactoryProvId, String taskFactorySvcId, String applicationId_p, String taskName_p,
            String userId_p, Integer checkingIntervalMillis_v) {
        // Values are stored unchecked. ExpCheckerTaskFactory.validateParams rejects null or empty
        // string fields.
        this.taskFactoryProviderId = taskFactoryProvId;
        this.taskFactoryServiceId = taskFactorySvcId;

        this.applicationId = applicationId_p;
        this.taskName = taskName_p;
        this.userId = userId_p;
        this.checkingIntervalMillis = checkingIntervalMillis_v;
    }

    @Override
    public String getVersion() {
        return null;
    }

    /**
     * @return The scheduler task factory provider Id
     */
    public String getFactoryProviderId() {
        return this.taskFactoryProviderId;
    }

    /**
     * @return The scheduler task factory service Id
     */
    public String getFactoryServiceId() {
        return this.taskFactoryServiceId;
    }

    /**
     * @return The application ID
     */
    public String getApplicationId() {
        return this.applicationId;
    }

    /**
     * @return The task name
     */
    public String getTaskName() {
        return this.taskName;
    }

    /**
     * @return The task owner user Id
     */
    public String getUserId() {
        return this.userId;
    }

    /**
     * @return The checking interval in milliseconds
     */
    public Integer getCheckingIntervalMillis() {
        return this.checkingIntervalMillis;
    }

}
