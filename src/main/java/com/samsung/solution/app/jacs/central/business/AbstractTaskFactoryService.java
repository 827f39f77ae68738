/*
 * Turns serialized task property bytes into property objects and builds runnable tasks from them.
 * getTaskPropertiesFromBinary reads one Java-serialized object and wraps class-lookup and I/O
 * failures in a TaskFactoryException; deserialize and the byte-array validateParams both go
 * through it. deserialize accepts the properties only when their factory service id and provider
 * id match this factory's, then passes them to createRunnableTask.
 */
package com.samsung.solution.app.jacs.central.business;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.ITaskNameManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

import net.xoaframework.scheduler.TaskFactoryException;
import net.xoaframework.solutionplatform.utils.ObjectUtils;
import net.xoaframework.spi.scheduler.ISpiTask;
import net.xoaframework.spi.scheduler.ITaskFactorySpiService;
import net.xoaframework.spi.types.AbstractSerializableSpi;
import net.xoaframework.spi.types.DeserializerException;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

/**
 * An abstract superclass for all task factories.
 *
 * @param <P> the type of the callback params
 */
public abstract class AbstractTaskFactoryService<P extends AbstractSerializableSpi> implements ITaskFactorySpiService<P> {

    private static final Logger logger = Logger.getLogger(AbstractTaskFactoryService.class);

    private final ITaskNameManager taskNameManager;

    /**
     * Initialize a new instance of {@link AbstractTaskFactoryService}.
     *
     * @param taskNameManager task names manager
     */
    protected AbstractTaskFactoryService(ITaskNameManager taskNameManager) {
        this.taskNameManager = taskNameManager;
    }

    @Override
    public P getTaskPropertiesFromBinary(byte[] taskProperties) throws TaskFactoryException {
        try {
            ObjectInputStream objectInputStream = new ObjectInputStream(new ByteArrayInputStream(taskProperties));
            try {
                // Only the first object in the stream is read; any bytes after it are ignored.
                return ObjectUtils.uncheckedCast(objectInputStream.readObject());
            } catch (ClassNotFoundException ex) {
                throw new TaskFactoryException(null,
                        TaskFactoryException.TaskFactoryExceptionCode.Unknown, ex.getMessage(), ex);
            } finally {
                // Runs whether readObject returns or throws; close errors are swallowed so they
                // cannot replace the result or the original exception.
                IOUtils.closeQuietly(objectInputStream);
            }
        } catch (IOException ex) {
            // Covers IOException from both the stream constructor (such as a bad stream header)
            // and readObject.
            throw new TaskFactoryException(null,
                    TaskFactoryException.TaskFactoryExceptionCode.Unknown, ex.getMessage(), ex);
        }
    }

    /**
     * Default implementation does nothing.
     * Subclasses may validate the task properties.
     *
     * @param taskProperties the task properties to validate
     */
    @Override
    public void validateParams(P taskProperties) throws TaskFactoryException {
    }

    /**
     * If the bytes cannot be decoded, the TaskFactoryException propagates before any property
     * validation runs.
     */
    public void validateParams(final byte[] binaryParams) throws TaskFactoryException {
        validateParams(getTaskPropertiesFromBinary(binaryParams));
    }

    @Override
    public ISpiTask deserialize(final byte[] binaryValue) throws DeserializerException {
        try {
            final P taskProperties = getTaskPropertiesFromBinary(binaryValue);
            // Rejects a null object or properties made for another factory; for example, bytes
            // written by a different subclass carry a factory service id other than what getId
            // returns here.
            if ((taskProperties == null)
                    || !getId().equals(taskProperties.getFactoryServiceId())
                    || !getProviderId().equals(taskProperties.getFactoryProviderId())) {
                throw new DeserializerException(null,
                        DeserializerException.DeserializerExceptionCode.InvalidParameterValue, "Invalid taskParams");
            }

            return createRunnableTask(taskProperties);
        } catch (TaskFactoryException e) {
            logger.error(e.getMessage(), e);
            // Decoding failures are logged with their cause but rethrown with the same generic
            // message as a mismatch, without chaining the original exception.
            throw new DeserializerException(null,
                    DeserializerException.DeserializerExceptionCode.InvalidParameterValue, "Invalid taskParams");
        }
    }

    public String getId() {
        // Uses the runtime class, so each concrete subclass has its own id, which deserialize
        // checks against.
        return getClass().getName();
    }

    public String getProviderId() {
        return "Samsung.UniThru";
    }

    public String getAlgorithm() {
        return ITaskFactorySpiService.class.getName();
    }

    public String getServiceClassName() {
        return ITaskFactorySpiService.class.getName();
    }

    public String generateTaskName(String taskTypeName, Long managedDomainId) {
        return taskNameManager.getDefaultTaskNameForType(taskTypeName, managedDomainId);
    }
}
