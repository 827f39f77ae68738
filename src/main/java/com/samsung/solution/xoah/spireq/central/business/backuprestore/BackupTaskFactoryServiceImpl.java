/*
 * Scheduler task factory that turns serialized task properties back into runnable backup or
 * restore tasks. deserialize reads the bytes with Java object serialization through
 * getTaskPropertiesFromBinary. It checks that the stored factory service and provider ids match
 * this factory's own, then hands the properties to createRunnableTask, which picks the task class
 * from the task type. The bundle context, log, event admin and provider manager passed to the
 * constructor are shared by every task it creates.
 */
package com.samsung.solution.xoah.spireq.central.business.backuprestore;

import com.samsung.solution.xoah.spireq.central.business.messagecode.XoahSpiReqMesssageCodes;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

import net.xoaframework.ext.types.IServiceType;
import net.xoaframework.provider.IProviderManagerService;
import net.xoaframework.scheduler.TaskFactoryException;
import net.xoaframework.solutionplatform.aa.SecurityUtils;
import net.xoaframework.spi.scheduler.ISpiTask;
import net.xoaframework.spi.scheduler.ITaskFactorySpiService;
import net.xoaframework.spi.types.DeserializerException;

import org.osgi.framework.BundleContext;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.log.LogService;

public class BackupTaskFactoryServiceImpl implements
        ITaskFactorySpiService<BackupRestoreTaskPropertiesImpl<IServiceType>>
{

    private LogService logService;
    private EventAdmin eventAdminService;
    private BundleContext bundleContext;
    private IProviderManagerService providerManagerService;

    public BackupTaskFactoryServiceImpl(BundleContext bundleContext,
            LogService logService, EventAdmin eventAdminService,
            IProviderManagerService providerManagerService)
    {
        this.bundleContext = bundleContext;
        this.logService = logService;
        this.eventAdminService = eventAdminService;
        this.providerManagerService = providerManagerService;
    }

    /**
     * Every exception leaving this method is a DeserializerException. The outer catch also catches
     * the mismatch exception thrown below and any TaskFactoryException from decoding, logs it, and
     * rethrows it wrapped in a new DeserializerException.
     */
    @Override
    public ISpiTask deserialize(byte[] taskProperties)
            throws DeserializerException
    {

        ISpiTask spiTask = null;
        try
        {
            BackupRestoreTaskPropertiesImpl<IServiceType> templateProperties = getTaskPropertiesFromBinary(taskProperties);

            // Properties written for another factory are rejected: the stored service id must
            // equal this class's name and the stored provider id must equal getProviderId. A null
            // stored id makes equals throw a NullPointerException, which ends in the same catch.
            if (templateProperties.getFactoryServiceId().equals(getId())
                    && templateProperties.getFactoryProviderId().equals(
                            getProviderId()))
            {
                spiTask = createRunnableTask(templateProperties);
            } 
            else 
            {
                logService
                        .log(LogService.LOG_ERROR,
                                "BackupTaskFactoryServiceImpl(deserialize): unable to deserialize properties because task factory specified is invalid");
                Object[] args = { "Invalid task factory provider and service id specified." };

                // This exception does not reach the caller as is; the catch below wraps it again,
                // so the caller sees this message formatted into the generic message code.
                throw new DeserializerException(
                        XoahSpiReqMesssageCodes.Unknown,
                        DeserializerException.DeserializerExceptionCode.InvalidParameterValue,
                        XoahSpiReqMesssageCodes.Unknown.getMessageFormat()
                                .format(args));
            }

        } catch (Exception e) 
        {
            e.printStackTrace();
            logService
                    .log(LogService.LOG_ERROR,
                            "BackupTaskFactoryServiceImpl(deserialize): unable to deserialize properties msg: "
                                    + e.getMessage(), e);
            Object[] args = { e.getMessage() };

            throw new DeserializerException(
                    XoahSpiReqMesssageCodes.Unknown,
                    DeserializerException.DeserializerExceptionCode.InvalidParameterValue,
                    XoahSpiReqMesssageCodes.Unknown.getMessageFormat().format(
                            args), e
                    );
        }

        return spiTask;
    }

    /**
     * Reads exactly one object from the bytes with Java serialization. An empty or truncated array
     * fails with an IOException, and a class that cannot be loaded fails with a
     * ClassNotFoundException; each is logged and rethrown as a TaskFactoryException.
     */
    @SuppressWarnings("unchecked")
    @Override
    public BackupRestoreTaskPropertiesImpl<IServiceType> getTaskPropertiesFromBinary(
            byte[] taskProperties) throws TaskFactoryException
    {

        BackupRestoreTaskPropertiesImpl taskProps = null;

        ByteArrayInputStream is = new ByteArrayInputStream(taskProperties);

        try
        {
            ObjectInputStream ois = new ObjectInputStream(is);
            // The cast is raw, so the generic service type inside is not checked; an object of
            // another class fails here with a ClassCastException, which neither catch handles.
            taskProps = (BackupRestoreTaskPropertiesImpl) ois.readObject();

        } 
        catch (IOException e)
        {
            logService
                    .log(LogService.LOG_ERROR,
                            "BackupTaskFactoryServiceImpl(getTaskPropertiesFromBinary): unable to deserialize properties msg: "
                                    + e.getMessage(), e);
            Object[] args = { e.getMessage() };
            throw new TaskFactoryException(
                    XoahSpiReqMesssageCodes.Unknown,
                    TaskFactoryException.TaskFactoryExceptionCode.Unknown,
                    XoahSpiReqMesssageCodes.Unknown.getMessageFormat().format(
                            args), e);
        } 
        catch (ClassNotFoundException e)
        {
            logService
                    .log(LogService.LOG_ERROR,
                            "BackupTaskFactoryServiceImpl(getTaskPropertiesFromBinary): unable to deserialize properties msg: "
                                    + e.getMessage(), e);
            Object[] args = { e.getMessage() };

            throw new TaskFactoryException(
                    XoahSpiReqMesssageCodes.Unknown,
                    TaskFactoryException.TaskFactoryExceptionCode.Unknown,
                    XoahSpiReqMesssageCodes.Unknown.getMessageFormat().format(
                            args), e);
        }

        return taskProps;
    }

    /**
     * Picks the task class from the task type, and any other type value leaves the result null.
     * The user details returned by SecurityUtils.getUserDetails at this moment are passed in, and
     * BackupTaskImpl takes its user name from them. The two constructors take their arguments in
     * different orders.
     */
    @Override
    public ISpiTask createRunnableTask(
            BackupRestoreTaskPropertiesImpl<IServiceType> taskProperties)
    {

        ISpiTask task = null;
        switch (taskProperties.getTaskType())
        {
            case BackupTask:
                task = new BackupTaskImpl(logService, eventAdminService,
                        providerManagerService, getProviderId(),
                        bundleContext, taskProperties,
                        SecurityUtils.getUserDetails());
                break;
            case RestoreTask:
                task = new RestoreTaskImpl(bundleContext, logService,
                        eventAdminService, providerManagerService,
                        getProviderId(), taskProperties,
                        SecurityUtils.getUserDetails());
                break;
        }
        return task;
    }


    /**
     * getAlgorithm, getId and getTaskFactoryPid all resolve to this class's fully qualified name.
     */
    public String getAlgorithm()
    {
        return BackupTaskFactoryServiceImpl.class.getName();
    }

    @Override
    public String getId()
    {
        // deserialize compares stored properties against this value, so renaming or moving the
        // class makes previously serialized properties fail the id check.
        return BackupTaskFactoryServiceImpl.class.getName();
    }

    @Override
    public String getProviderId()
    {
        // Fixed provider id that each created task receives and that deserialize requires in
        // stored properties; changing it makes earlier serialized properties fail the check.
        return "Samsung.UniThru";
    }

    public String getServiceClassName()
    {
        return ITaskFactorySpiService.class.getName();
    }

    public String getTaskFactoryPid()
    {
        return getId();
    }

    @Override
    public void validateParams(
            BackupRestoreTaskPropertiesImpl<IServiceType> taskProperties)
            throws TaskFactoryException
    {
    }

    /**
     * The bytes are decoded first, so decoding failures surface here as a TaskFactoryException
     * before the decoded properties reach the typed overload.
     */
    public void validateParams(byte[] taskProperties)
            throws TaskFactoryException
    {
        validateParams(getTaskPropertiesFromBinary(taskProperties));

    }

    public void initialized()
    {
        logService.log(LogService.LOG_DEBUG,
                "ITaskFactorySpiService(initialized) BackupTaskFactoryServiceImpl" + " id: "
                        + getId() + " providerId: " + getProviderId());

    }

}
