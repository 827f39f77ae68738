/* Stand-in for the platform API type net.xoaframework.spi.scheduler.ITaskFactorySpiService (the host platform is not available): members the project calls. */
package net.xoaframework.spi.scheduler;

import net.xoaframework.ext.types.IServiceType;
import net.xoaframework.scheduler.TaskFactoryException;
import net.xoaframework.spi.types.DeserializerException;
import net.xoaframework.spi.types.ISerializableSpi;

/**
 * Creates runnable tasks from task parameters, also from their stored binary form.
 *
 * @param <T> the task parameter type
 */
public interface ITaskFactorySpiService<T extends ISerializableSpi> extends IServiceType {

    /** @return the task made from the binary parameters */
    ISpiTask deserialize(byte[] taskProperties) throws DeserializerException;

    T getTaskPropertiesFromBinary(byte[] taskProperties) throws TaskFactoryException;

    ISpiTask createRunnableTask(T taskProperties);

    void validateParams(T taskProperties) throws TaskFactoryException;

    /** Checks the parameters given in their stored binary form. */
    void validateParams(byte[] taskProperties) throws TaskFactoryException;
}
