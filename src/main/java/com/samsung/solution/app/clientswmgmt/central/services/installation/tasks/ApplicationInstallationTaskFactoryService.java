/*
 * Turns serialized task bytes into runnable installation tasks for the scheduler. deserialize
 * reads the bytes with getTaskPropertiesFromBinary, whose object stream accepts only classes that
 * pass isTaskPropertyClass and refuses every proxy class, then gives the properties to
 * createRunnableTask. Each task gets the bundle's symbolic name, the current user id, and this
 * factory's provider and service ids, which are the same strings
 * ApplicationInstallationTaskSchedulerImpl uses when it schedules a task.
 */
package com.samsung.solution.app.clientswmgmt.central.services.installation.tasks;

import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.ApplicationInstallationTaskProperties;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.IApplicationInstallationDao;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.IApplicationInstallationTask;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

import net.xoaframework.scheduler.TaskFactoryException;
import net.xoaframework.solutionplatform.aa.SecurityUtils;
import net.xoaframework.spi.scheduler.ISpiTask;
import net.xoaframework.spi.scheduler.ITaskFactorySpiService;
import net.xoaframework.spi.types.DeserializerException;

import org.osgi.framework.BundleContext;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.log.LogService;

/**
 * Task factory that builds application installation tasks from their
 * serialized task properties.
 */
public class ApplicationInstallationTaskFactoryService implements ITaskFactorySpiService<ApplicationInstallationTaskProperties> {
    
    private BundleContext bundleContext;
    private IApplicationInstallationDao installationTaskDao;
    private EventAdmin eventAdmin;
    private LogService logService;
    public ApplicationInstallationTaskFactoryService(BundleContext bundleContext,
    LogService logService, EventAdmin eventAdmin,
    IApplicationInstallationDao installationTaskDao) {
        super();
        this.bundleContext = bundleContext;
        this.logService = logService;
        this.eventAdmin = eventAdmin;
        this.installationTaskDao = installationTaskDao;
    }

    /**
     * With this constructor all four fields stay null, and getApplicationId and createRunnableTask
     * use them.
     */
    public ApplicationInstallationTaskFactoryService() {   
    }
    
    /**
    * @return ApplicationId of the bundle
    */
    private String getApplicationId() {
        // The symbolic name becomes the task's application id, the same value the scheduler class
        // computes.
        return bundleContext.getBundle().getSymbolicName();
    }
    
    /**
     * {@inheritDoc}
     */
    public String getId() {
        // Used twice in createRunnableTask, as the task's service id and as its task factory
        // service id.
        return ApplicationInstallationTaskFactoryService.class.getName();
    }

    /**
     * {@inheritDoc}
     */
    public String getProviderId() {
        return "Samsung.UniThru";
    }

    /**
     * {@inheritDoc}
     */
    public String getAlgorithm() {
        return "application Installation";
    }

    /**
     * {@inheritDoc}
     */
    public String getServiceClassName() {
        return ITaskFactorySpiService.class.getName();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ISpiTask deserialize(byte[] binaryValue) throws DeserializerException {
        ISpiTask spiTask = null;

        try {
            // Any failure, including a TaskFactoryException from a refused class or malformed
            // bytes, is logged and rethrown as a DeserializerException with code
            // InvalidParameterValue.
            spiTask = createRunnableTask(getTaskPropertiesFromBinary(binaryValue)); 
        }
        catch (Exception e) {
            logService.log(LogService.LOG_ERROR, e.getMessage(), e);
            throw new DeserializerException(null,
                                            DeserializerException.DeserializerExceptionCode.InvalidParameterValue,
                                            e.getMessage(),
                                            e);
        }

        return spiTask;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ISpiTask createRunnableTask(ApplicationInstallationTaskProperties taskProperties) {
        // The user id comes from SecurityUtils when the task is built, not from the stored bytes;
        // provider id and factory id fill both the task's own and its factory's slots.
        return new ApplicationInstallationTaskImpl(getApplicationId(), "application Installation Task",
                                                    IApplicationInstallationTask.class.getName(), 
                                                    SecurityUtils.getUserId(),
                                                    this.eventAdmin, this.getProviderId(), this.getId(),
                                                    this.getProviderId(), this.getId(), 
                                                    taskProperties, this.logService, 
                                                    this.installationTaskDao);
    }
    

    @Override
    public ApplicationInstallationTaskProperties getTaskPropertiesFromBinary(byte[] taskProperties)
                                                                  throws TaskFactoryException {
        ApplicationInstallationTaskProperties taskProps = null;
        // A null array throws NullPointerException here, before the try, so it is not wrapped in
        // TaskFactoryException.
        ByteArrayInputStream is = new ByteArrayInputStream(taskProperties);

        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(is) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    // resolveClass runs for each class descriptor in the stream, including the
                    // classes of nested fields, so every class in the object graph goes through
                    // the filter after loading.
                    Class<?> clazz = super.resolveClass(desc);
                    if (!isTaskPropertyClass(clazz)) {
                        throw new InvalidClassException(desc.getName(), "Unexpected class in task properties");
                    }
                    return clazz;
                }

                @Override
                protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
                    // Dynamic proxies are refused whatever interfaces they list.
                    throw new InvalidClassException("Unexpected proxy class in task properties");
                }
            };
            
            // If the root object is another allowed type, for example a String, the cast throws
            // ClassCastException, which is not caught here; deserialize wraps it.
            taskProps = (ApplicationInstallationTaskProperties) ois.readObject();
        }
        catch (IOException e) {
            throw new TaskFactoryException(null,
                                           TaskFactoryException.TaskFactoryExceptionCode.Unknown,
                                           e.getMessage(),
                                           e);
        }
        catch (ClassNotFoundException e) {
            throw new TaskFactoryException(null,
                                           TaskFactoryException.TaskFactoryExceptionCode.Unknown,
                                           e.getMessage(),
                                           e);
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                }
                catch (IOException e) {
                    // A failure to close is also wrapped, with no message of its own.
                    throw new TaskFactoryException(null,
                                                   TaskFactoryException.TaskFactoryExceptionCode.Unknown,
                                                   e);
                }
            }
        }
        return taskProps;
    }
    
    /**
     * Tells whether a class may appear in serialized task properties.
     * 
     * @param clazz the class read from the stream
     * @return true if the class belongs to the task properties or to java.lang / java.util
     */
    private static boolean isTaskPropertyClass(Class<?> clazz) {
        Class<?> type = clazz;
        // Arrays are judged by their innermost component type, so String[][] is checked as
        // java.lang.String.
        while (type.isArray()) {
            type = type.getComponentType();
        }
        // isAssignableFrom is true for ApplicationInstallationTaskProperties itself and for each
        // of its superclasses and interfaces, such as Object.
        if (type.isPrimitive() || type.isAssignableFrom(ApplicationInstallationTaskProperties.class)) {
            return true;
        }
        String name = type.getName();
        // A class in the default package gets an empty package name, so only the checks above can
        // accept it.
        String packageName = name.lastIndexOf('.') < 0 ? "" : name.substring(0, name.lastIndexOf('.'));
        String propertiesName = ApplicationInstallationTaskProperties.class.getName();
        String propertiesPackage = propertiesName.substring(0, propertiesName.lastIndexOf('.'));
        // The package must match exactly: java.util.HashMap passes, but
        // java.util.concurrent.ConcurrentHashMap has package java.util.concurrent and is refused.
        return "java.lang".equals(packageName) || "java.util".equals(packageName) || propertiesPackage.equals(packageName);
    }

    /**
     * Performs no checks, so every properties object passes.
     */
    @Override
    public void validateParams(ApplicationInstallationTaskProperties taskProperties) throws TaskFactoryException {
    }
    
    public void validateParams(byte[] taskProperties) throws TaskFactoryException {
        // Reading the bytes through the filtered stream is the only check here; malformed bytes or
        // a refused class throw TaskFactoryException.
        validateParams(getTaskPropertiesFromBinary(taskProperties));
    }
}
