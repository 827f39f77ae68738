/*
 * Builds ExpCheckerTask instances for the scheduler SPI, either from an ExpCheckerTaskProps object
 * or from a byte array holding one in Java serialized form. The constructors capture the record
 * managers, the EventAdmin service, an optional message code retriever and a service id, and
 * createRunnableTask hands the same instances to every task it builds. deserialize decodes the
 * bytes with getTaskPropertiesFromBinary and then calls createRunnableTask. The byte-array
 * validateParams also decodes first, then applies the field checks.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.expchecker;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IMessageCodeRetriever;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionRecord;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskActionRecordManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskRecordManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.TaskRecord;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

import net.xoaframework.scheduler.TaskFactoryException;
import net.xoaframework.spi.scheduler.ISpiTask;
import net.xoaframework.spi.scheduler.ITaskFactorySpiService;
import net.xoaframework.spi.types.DeserializerException;

import org.osgi.service.event.EventAdmin;

public class ExpCheckerTaskFactory implements ITaskFactorySpiService<ExpCheckerTaskProps> {

    private ITaskRecordManager<TaskRecord> taskRecordManager;
    private ITaskActionRecordManager<ActionRecord> taskActionRecordManager;
    private EventAdmin eventAdminService;
    /**
     * Null when either deprecated constructor is used; each task built then calls
     * setAllExpiredActionRecordsFailed without an error code.
     */
    private IMessageCodeRetriever messageCodeRetriever;

    /**
     * Returned as is by getServiceClassName.
     */
    private String serviceClassName = "ITaskFactorySpiService";
    private String algorithm = "TaskFactory";
    /**
     * Stays null with the three-argument constructor, so getId returns null for such a factory.
     */
    private String serviceId;

    /**
     * Constructs an expiration checker task factory instance.
     *
     * @param taskRecordManager                 The task record manager
     * @param taskActionRecordManager           The task action record manager
     * @param eventAdminSvc                     The event admin service
     */
    @Deprecated
    public ExpCheckerTaskFactory(ITaskRecordManager<TaskRecord> taskRecordManager,
            ITaskActionRecordManager<ActionRecord> taskActionRecordManager, EventAdmin eventAdminSvc) {
        // messageCodeRetriever and serviceId are left at their default of null.
        this.taskRecordManager = taskRecordManager;
        this.taskActionRecordManager = taskActionRecordManager;
        this.eventAdminService = eventAdminSvc;
    }

    /**
     * Constructs an expiration checker task factory instance.
     *
     * @param taskRecordManager                 The task record manager
     * @param taskActionRecordManager           The task action record manager
     * @param eventAdminSvc                     The event admin service
     * @param serviceIdVal                      Service Id
     */
    @Deprecated
    public ExpCheckerTaskFactory(ITaskRecordManager<TaskRecord> taskRecordManager,
            ITaskActionRecordManager<ActionRecord> taskActionRecordManager, EventAdmin eventAdminSvc,
            String serviceIdVal) {
        this.taskRecordManager = taskRecordManager;
        this.taskActionRecordManager = taskActionRecordManager;
        this.eventAdminService = eventAdminSvc;
        this.messageCodeRetriever = null;
        this.serviceId = serviceIdVal;
    }

    /**
     * Constructs an expiration checker task factory instance.
     *
     * @param taskRecordManager                 The task record manager
     * @param taskActionRecordManager           The task action record manager
     * @param eventAdminSvc                     The event admin service
     * @param messageCodeRetriever              The message code provider
     * @param serviceIdVal                      Service Id
     */
    public ExpCheckerTaskFactory(ITaskRecordManager<TaskRecord> taskRecordManager,
            ITaskActionRecordManager<ActionRecord> taskActionRecordManager, EventAdmin eventAdminSvc,
            IMessageCodeRetriever messageCodeRetriever, String serviceIdVal) {
        this.taskRecordManager = taskRecordManager;
        this.taskActionRecordManager = taskActionRecordManager;
        this.eventAdminService = eventAdminSvc;
        this.messageCodeRetriever = messageCodeRetriever;
        this.serviceId = serviceIdVal;
    }

    @Override
    public ISpiTask createRunnableTask(ExpCheckerTaskProps taskProperties) {

        // The task's superclass constructor reads taskProperties directly, so null properties end
        // in a NullPointerException here.
        ExpCheckerTask task = new ExpCheckerTask(taskProperties, this.taskRecordManager, this.taskActionRecordManager,
                this.eventAdminService, this.messageCodeRetriever);

        return task;
    }

    @Override
    public ISpiTask deserialize(byte[] taskProperties) throws DeserializerException {
        // Any exception, checked or runtime, is printed and rethrown as a DeserializerException
        // with code InvalidParameterValue. Only the original exception's message is carried into
        // it.
        ISpiTask spiTask = null;
        try {
            ExpCheckerTaskProps props = getTaskPropertiesFromBinary(taskProperties);
            // validateParams is not called on this path, so properties with empty fields still
            // yield a task.
            spiTask = createRunnableTask(props);
            return spiTask;
        } catch (Exception e) {
            e.printStackTrace();
            throw new DeserializerException(null,
                    DeserializerException.DeserializerExceptionCode.InvalidParameterValue, e.getMessage());
        }
    }

    @Override
    public ExpCheckerTaskProps getTaskPropertiesFromBinary(byte[] taskProperties) throws TaskFactoryException {
        ExpCheckerTaskProps taskProps = null;
        // ByteArrayInputStream reads the length of the array, so a null argument throws a
        // NullPointerException here, which this method does not catch.
        ByteArrayInputStream is = new ByteArrayInputStream(taskProperties);

        try {
            // The ObjectInputStream constructor reads the stream header at once. Empty or
            // truncated input therefore fails here with an IOException.
            ObjectInputStream ois = new ObjectInputStream(is);
            // A stream holding an object of another class raises a ClassCastException, which is
            // not caught here. deserialize turns it into a DeserializerException.
            taskProps = (ExpCheckerTaskProps) ois.readObject();
            return taskProps;
        } catch (IOException e) {
            // Both the I/O and the class-loading failures are wrapped with code Unknown, keeping
            // the original exception as the cause.
            throw new TaskFactoryException(null, TaskFactoryException.TaskFactoryExceptionCode.Unknown, e);
        } catch (ClassNotFoundException e) {
            throw new TaskFactoryException(null, TaskFactoryException.TaskFactoryExceptionCode.Unknown, e);
        }
    }

    @Override
    public void validateParams(ExpCheckerTaskProps taskProperties) throws TaskFactoryException {
        // The checks run in order and stop at the first field that is null or has length zero.
        // Every failure uses the same InvalidTaskProperties code, so the field at fault is not
        // reported. For example, an empty applicationId combined with a null taskName fails on the
        // applicationId check. Only these five string fields are examined, and null taskProperties
        // throws a NullPointerException.
        if (null == taskProperties.getApplicationId() || 0 == taskProperties.getApplicationId().length()) {
            throw new TaskFactoryException(null, TaskFactoryException.TaskFactoryExceptionCode.InvalidTaskProperties);
        } else if (null == taskProperties.getFactoryProviderId()
                || 0 == taskProperties.getFactoryProviderId().length()) {
            throw new TaskFactoryException(null, TaskFactoryException.TaskFactoryExceptionCode.InvalidTaskProperties);
        } else if (null == taskProperties.getFactoryServiceId() || 0 == taskProperties.getFactoryServiceId().length()) {
            throw new TaskFactoryException(null, TaskFactoryException.TaskFactoryExceptionCode.InvalidTaskProperties);
        } else if (null == taskProperties.getTaskName() || 0 == taskProperties.getTaskName().length()) {
            throw new TaskFactoryException(null, TaskFactoryException.TaskFactoryExceptionCode.InvalidTaskProperties);
        } else if (null == taskProperties.getUserId() || 0 == taskProperties.getUserId().length()) {
            throw new TaskFactoryException(null, TaskFactoryException.TaskFactoryExceptionCode.InvalidTaskProperties);
        }
    }

    @Override
    public void validateParams(byte[] taskProperties) throws TaskFactoryException {
        // A decoding failure surfaces as the TaskFactoryException from getTaskPropertiesFromBinary
        // before any field is checked.
        validateParams(getTaskPropertiesFromBinary(taskProperties));
    }

    @Override
    public String getAlgorithm() {
        return algorithm;
    }

    @Override
    public String getId() {
        return serviceId;
    }

    @Override
    public String getProviderId() {
        // A fixed literal, independent of the constructor arguments.
        return "Samsung.UniThru";
    }

    @Override
    public String getServiceClassName() {
        return serviceClassName;
    }
}
