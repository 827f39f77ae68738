package com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.expchecker;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IMessageCodeRetriever;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionRecord;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionRecordManagerException;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskActionRecordManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskRecordManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.TaskRecord;

import java.util.Date;

import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;
import net.xoaframework.spi.scheduler.AbstractSpiTask;
import net.xoaframework.spi.types.ISerializableSpi;

import org.apache.commons.lang.NotImplementedException;
import org.apache.log4j.Logger;
import org.osgi.service.event.EventAdmin;

/**
 * Implements a task that marks expired action records as failed.
 * <P>
 */
public class ExpCheckerTask extends AbstractSpiTask {

    private static final Logger logger = Logger.getLogger(ExpCheckerTask.class.getName());

    private ITaskActionRecordManager<ActionRecord> taskActionRecordManager;
    private ExpCheckerTaskProps taskProperties;
    private IMessageCodeRetriever messageCodeRetriever;

    /**
     * Constructs an expiration checker task instance, with the given properties.
     *
     * @param taskProperties            Properties of the task to instantiate
     * @param taskRecordManager         The task record manager
     * @param taskActionRecordManager   The task action record manager
     * @param eventAdmin                The event admin service
     */
    @Deprecated
    public ExpCheckerTask(ExpCheckerTaskProps taskProperties, ITaskRecordManager<TaskRecord> taskRecordManager,
            ITaskActionRecordManager<ActionRecord> taskActionRecordManager, EventAdmin eventAdmin) {

        // All three constructors read from taskProperties before anything else, so null properties
        // fail at once. The same factory provider and service ids fill both id pairs of the
        // superclass.
        super(taskProperties.getApplicationId(), taskProperties.getTaskName(), ExpCheckerTask.class.getName(),
                taskProperties.getUserId(), eventAdmin,
                taskProperties.getFactoryProviderId(), taskProperties.getFactoryServiceId(),
                taskProperties.getFactoryProviderId(), taskProperties.getFactoryServiceId());

        this.taskProperties = taskProperties;
        this.taskActionRecordManager = taskActionRecordManager;
        // With no retriever, runTask falls back to marking records failed without an error code.
        this.messageCodeRetriever = null;
    }

    /**
     * Constructs an expiration checker task instance, with the given properties.
     *
     * @param taskProperties                    Properties of the task to instantiate
     * @param taskRecordManager                 The task record manager
     * @param taskActionRecordManager           The task action record manager
     * @param eventAdmin                        The event admin service
     * @param messageCodeRetriever              The message code provider
     */
    @Deprecated
    public ExpCheckerTask(ExpCheckerTaskProps taskProperties, ITaskRecordManager<TaskRecord> taskRecordManager,
            ITaskActionRecordManager<ActionRecord> taskActionRecordManager, EventAdmin eventAdmin,
            IMessageCodeRetriever messageCodeRetriever) {

        super(taskProperties.getApplicationId(), taskProperties.getTaskName(), ExpCheckerTask.class.getName(),
                taskProperties.getUserId(), eventAdmin,
                taskProperties.getFactoryProviderId(), taskProperties.getFactoryServiceId(),
                taskProperties.getFactoryProviderId(), taskProperties.getFactoryServiceId());

        this.taskProperties = taskProperties;
        this.taskActionRecordManager = taskActionRecordManager;
        this.messageCodeRetriever = messageCodeRetriever;
    }

    /**
     * Constructs an expiration checker task instance, with the given properties.
     *
     * @param taskProperties                    Properties of the task to instantiate
     * @param taskActionRecordManager           The task action record manager
     * @param eventAdmin                        The event admin service
     * @param messageCodeRetriever              The message code provider
     */
    public ExpCheckerTask(ExpCheckerTaskProps taskProperties,
            ITaskActionRecordManager<ActionRecord> taskActionRecordManager, EventAdmin eventAdmin,
            IMessageCodeRetriever messageCodeRetriever) {

        super(taskProperties.getApplicationId(), taskProperties.getTaskName(), ExpCheckerTask.class.getName(),
                taskProperties.getUserId(), eventAdmin,
                taskProperties.getFactoryProviderId(), taskProperties.getFactoryServiceId(),
                taskProperties.getFactoryProviderId(), taskProperties.getFactoryServiceId());

        this.taskProperties = taskProperties;
        this.taskActionRecordManager = taskActionRecordManager;
        this.messageCodeRetriever = messageCodeRetriever;
    }

    @Override
    protected void runTask() {

        try {
            // Records older than this date are considered expired.
            Long currentDateInMillis = new Date().getTime();
            // The interval is subtracted from the current time, so records older than that instant
            // count as expired. For example, with now = 1,000,000 ms and an interval of 60,000,
            // the limit is 940,000. A null interval throws NullPointerException here, which the
            // RuntimeException handler logs.
            Long expirationDateInMillis = currentDateInMillis - this.taskProperties.getCheckingIntervalMillis().intValue();

            // The message is built even when debug logging is off, so getActionRecordClass() is
            // called on every run.
            logger.debug("Expiration checker task is executing. Schedule id=" + getScheduledTaskResourceId()
                    + ", taskActionRecordClass=" + this.taskActionRecordManager.getActionRecordClass().getName());

            // The error code is looked up on every run and passed along with the expiration limit.
            // Without a retriever, the overload without a code is used.
            if (null != this.messageCodeRetriever) {
                String errorCode = messageCodeRetriever.getCode(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                        "task.history.management.task.expiration.error");
                this.taskActionRecordManager.setAllExpiredActionRecordsFailed(expirationDateInMillis, errorCode);
            } else {
                this.taskActionRecordManager.setAllExpiredActionRecordsFailed(expirationDateInMillis);
            }
        }
        catch (ActionRecordManagerException e) {
            // Both handlers only log. The run ends normally and no failure reaches the caller of
            // runTask.
            logger.error("Error while executing expiration task", e);
        }
        catch (RuntimeException e) {
            logger.error("Error while executing expiration task", e);
        }
    }

    @Override
    public ISerializableSpi getCallbackProperties() {
        // Returns the same properties object, which the factory reads back from bytes with Java
        // deserialization.
        return this.taskProperties;
    }

    /**
     * Always throws NotImplementedException, so callers must not ask this task for a user resource
     * id.
     */
    @Override
    public Long getUserResourceId() {
        // No resource native id, because there is no resource associated to this task.
        throw new NotImplementedException();
    }
}
