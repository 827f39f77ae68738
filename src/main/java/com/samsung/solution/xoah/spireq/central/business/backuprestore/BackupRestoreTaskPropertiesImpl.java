/*
 * Carries everything a backup or restore task needs: the task factory's ids, the password, whether
 * it backs up or restores, the file URI and a copied description of each participating service.
 * The manager serializes instances into scheduled tasks, so the services are stored as
 * Serializable ServiceTypeImpl copies instead of the objects passed in.
 */
package com.samsung.solution.xoah.spireq.central.business.backuprestore;

import java.io.Serializable;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;

import net.xoaframework.ext.types.IServiceType;
import net.xoaframework.spi.types.AbstractSerializableSpi;

/**
 * T only constrains the constructor's input; the stored collection is typed as IServiceType either
 * way.
 */
public class BackupRestoreTaskPropertiesImpl<T extends IServiceType> extends AbstractSerializableSpi 
{
	private static final long serialVersionUID = -851904588286608207L;
	
    private String taskFactoryServiceId;

    private String taskFactoryProviderId;

    private URI backupRestoreUri;

    /**
     * Holds only ServiceTypeImpl copies made in the constructor; getServices returns this list
     * itself.
     */
    private Collection<IServiceType> services;

    private TaskTypeEnum taskType;

    private String password;

    public enum TaskTypeEnum
    {
        BackupTask, RestoreTask
    }

    /**
     * A non-static inner class, so each copy also holds a reference to the enclosing properties
     * object.
     */
    public class ServiceTypeImpl implements IServiceType, Serializable
    {
        private static final long serialVersionUID = -1601008172324218902L;

        private String id;

        private String providerId;

        private String algorithm;

        private String serviceClassName;

        /**
         * Copies the four identifying strings once; later changes to the source service are not
         * reflected.
         */
        public ServiceTypeImpl(IServiceType service_p)
        {
            id = service_p.getId();
            providerId = service_p.getProviderId();
            algorithm = service_p.getAlgorithm();
            serviceClassName = service_p.getServiceClassName();
        }

        @Override
        public String getAlgorithm()
        {
            return algorithm;
        }

        @Override
        public String getId()
        {
            return id;
        }

        @Override
        public String getProviderId()
        {
            return providerId;
        }

        @Override
        public String getServiceClassName()
        {
            return serviceClassName;
        }
    }

    /**
     * services_p must not be null, since the loop iterates it directly; an empty collection yields
     * an empty list.
     */
    public BackupRestoreTaskPropertiesImpl(String taskFactoryProviderId_p, String taskFactoryServiceId_p, String password_p,
                                           TaskTypeEnum taskType_p, URI backupRestoreUri_p, Collection<T> services_p)
    {
        this.taskFactoryProviderId = taskFactoryProviderId_p;
        this.taskFactoryServiceId = taskFactoryServiceId_p;
        this.password = password_p;
        this.taskType = taskType_p;
        this.backupRestoreUri = backupRestoreUri_p;
        this.services = new ArrayList<IServiceType>();

        for (T service : services_p)
        {
            this.services.add(new ServiceTypeImpl(service));
        }
    }

    /**
     * Always returns null; no version is kept.
     */
    public String getVersion()
    {
        return null;
    }

    public String getFactoryProviderId()
    {
        return taskFactoryProviderId;
    }

    public String getFactoryServiceId()
    {
        return taskFactoryServiceId;
    }

    public URI getBackupRestoreUri()
    {
        return backupRestoreUri;
    }

    public Collection<IServiceType> getServices()
    {
        return services;
    }

    public TaskTypeEnum getTaskType()
    {
        return taskType;
    }

    public String getPassword()
    {
        return password;
    }
    
    /**
     * The service list is not included in the output.
     */
    @Override
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        
        sb.append(" getTaskFactoryServiceId: " + getFactoryServiceId() + "\n");
        sb.append(" getTaskFactoryProviderId: " + getFactoryProviderId() + "\n");
        sb.append(" getBackupRestoreUri: " + getBackupRestoreUri() + "\n");
        sb.append(" taskType: " + getTaskType() + "\n");
        // the password itself is masked
        sb.append(" getPassword: " + (getPassword() != null ? "****" : null) + "\n");
        
        return sb.toString();
    }
}
