/*
 * Runs a scheduled backup by looking up each requested backup service through the provider manager
 * and asking each in turn for the URIs of the resources to save. The content behind every URI is
 * streamed as one entry into a single zip file at the task's backup path. Each service's settings
 * are recorded in a shared BackupRestoreXml, which is written to the bundle's data area at the end
 * and added to the same zip. The per-URI loop follows the task state, pausing or quitting between
 * URIs, and keeps the inherited progress counters up to date. If the task does not end with
 * CompletedNoErrors, runTask deletes the zip file.
 */
package com.samsung.solution.xoah.spireq.central.business.backuprestore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.xoaframework.backuprestore.IBackupService;
import net.xoaframework.ext.aa.IXoaUserDetails;
import net.xoaframework.ext.types.IServiceType;
import net.xoaframework.provider.IProviderManagerService;
import net.xoaframework.scheduler.CompletedTaskStateEnum;
import net.xoaframework.scheduler.ITask;
import net.xoaframework.solutionplatform.utils.OsgiUtils;
import net.xoaframework.spi.backuprestore.IBackupSpiService;
import net.xoaframework.spi.backuprestore.IBackupSpiSettings;
import net.xoaframework.spi.scheduler.AbstractSpiTask;
import net.xoaframework.spi.types.ISerializableSpi;

import org.apache.commons.lang.NotImplementedException;
import org.osgi.framework.BundleContext;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.log.LogService;

/**
 * <p>
 * This class is responsible for the backup of any application that
 * implements the IBackupService interface.
 * </p>
 * 
 * <p>
 * This class writes the backup files of all requested services, together
 * with a meta-data file, into a single zip file at the task's uri.
 * </p>
 * 
 * 
 */
public class BackupTaskImpl extends AbstractSpiTask
{
    private IProviderManagerService providerManagerService;
    private LogService logService;
    /**
     * Supplies the backup path, the password passed to each service's next call and the service
     * types to back up; it is also returned as the callback properties.
     */
    private BackupRestoreTaskPropertiesImpl<IServiceType> taskProperties = null;
    private BundleContext bundleContext;

    /**
     * Collects one entries group per application while services are backed up, so every service of
     * this task lands in one meta-data document.
     */
    private BackupRestoreXml backupMetaData;

    public BackupTaskImpl(LogService logService,
            EventAdmin eventAdminService,
            IProviderManagerService providerManagerService,
            String providerId,
            BundleContext bundleContext,
            BackupRestoreTaskPropertiesImpl<IServiceType> taskProperties,
            IXoaUserDetails xoaUserDetails)
    {
        // The application id comes from this bundle and the task's user id is the user name from
        // the supplied details; the factory provider and service ids are copied from the
        // properties.
        super(
                OsgiUtils.getApplicationId(bundleContext.getBundle()),
                BackupTaskImpl.class.getName(),
                IBackupService.class.getName(),
                xoaUserDetails.getUsername(),
                eventAdminService,
                providerId,
                BackupTaskImpl.class.getName(),
                taskProperties.getFactoryProviderId(),
                taskProperties.getFactoryServiceId()
                );

        this.logService = logService;
        this.bundleContext = bundleContext;
        this.providerManagerService = providerManagerService;
        this.taskProperties = taskProperties;
        // Because the meta-data is created here, its executionDate is when the task was
        // constructed, not when runTask starts; platform id and version are fixed literal strings.
        this.backupMetaData = new BackupRestoreXml(xoaUserDetails.getUsername(), "platformId", "platformApiVersion");
    }

    /**
     * After performBackup, the task is marked finished only if it is still RUNNING with no
     * recorded error. Any other combination, such as STOPPING after a stop request or the
     * CompletedWithErrors that createMetaDataFile sets, is only logged and left as it is. Any
     * exception marks the task finished with errors.
     */
    protected void runTask()
    {

        logService.log(LogService.LOG_DEBUG, "BackupTaskImpl(runTask): "
                + this.toString());

        try
        {
            performBackup();
            
            if (getTaskState() == ITask.RunningTaskState.RUNNING && getCompletedTaskState() == CompletedTaskStateEnum.CompletedNoErrors)
            {
                setTaskStateInfo(ITask.RunningTaskState.FINISHED, CompletedTaskStateEnum.CompletedNoErrors, null, null);
            }
            else
            {
                logService.log(LogService.LOG_ERROR, " completed with errors: "
                                + " taskState: " + getTaskState()
                                + " completedTaskState: " + getCompletedTaskState()
                                + " completedTaskStateDetails: " + getCompletedTaskDetails()
                                + " completedTaskStateDescription: " + getCompletedTaskStateDescription());
            }            
                       
        } 
        catch (Exception e)
        {
            e.printStackTrace();
            setTaskStateInfo(ITask.RunningTaskState.FINISHED, CompletedTaskStateEnum.CompletedWithErrors, e.getMessage()
                            , "BackupTaskImpl failed name: " + getTaskName()
                                    + " resourceId: " + getResourceId());
        }
        finally
        {
            // Reads the inherited field directly. On every outcome other than a clean finish,
            // including a stopped task, the zip at the backup path is deleted. delete returns
            // false when no file exists, for example when the stream could not be opened.
            if (completedTaskState != CompletedTaskStateEnum.CompletedNoErrors)
            {
                File backUpFile = new File(taskProperties.getBackupRestoreUri());
                boolean bDeleted = backUpFile.delete();
                logService.log(LogService.LOG_DEBUG, "BackupTaskImpl(runTask): fileDeleted: " + bDeleted);
            }
        }
    }

    public ISerializableSpi getCallbackProperties()
    {
        return taskProperties;
    }

    public Long getUserResourceId()
    {
        throw new NotImplementedException();
    }

    @Override
    public String toString()
    {

        StringBuffer sb = new StringBuffer();
        sb.append("resourceId: " + getResourceId() + "\n");
        sb.append("taskName: " + getTaskName() + "\n");
        sb.append("taskState: " + getTaskState() + "\n");
        sb.append("applicationId: " + getApplicationId() + "\n");
        sb.append("userId: " + getUserId() + "\n");
        sb.append("startTime: " + getStartTime() + "\n");

        return sb.toString();

    }

    // /////////////////////////////////////////////////////////////////////////////////////////
    // PRIVATE METHODS
    // /////////////////////////////////////////////////////////////////////////////////////////
    
    private IBackupSpiService getBackupSpiService(IBackupService backupService)
    {
        // Uses the service object itself when it already implements the SPI interface. Otherwise
        // it asks the provider manager for the SPI service registered under the same provider and
        // service ids. A null result makes backup skip the service and carry on with the next one.
        IBackupSpiService backupSpiService = null;
        
        if (backupService instanceof IBackupSpiService)
        {
            backupSpiService = (IBackupSpiService)backupService;
        }
        else
        {
            backupSpiService = (IBackupSpiService)providerManagerService
                    .getXoaService(IBackupSpiService.class.getName(), 
                                    backupService.getProviderId(), 
                                    backupService.getId());
        }
        return backupSpiService;
    }

    /**
     * Creates a ZipOutput stream object from the task's uri
     * 
     * @return ZipOutputStream The stream objectZipped file
     */
    private ZipOutputStream openZipOutputStream()
    {
        ZipOutputStream zipOutputStream = null;

        try
        {
            // Opening the stream creates or truncates the file at the backup path. Any failure,
            // such as a missing parent directory, is printed and yields null, which performBackup
            // reports as a task error.
            File file = new File(taskProperties.getBackupRestoreUri());
            
            zipOutputStream = new ZipOutputStream(new FileOutputStream(file));           
        } 
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return zipOutputStream;
    }


    /**
     * Copies data from the input stream extracted from the URI to the relative
     * path within the zip file.
     * 
     * @param uri
     *            The URI read from the backup service
     * @param zipOutputStream
     *            The zip file's output stream we write to
     * @throws Exception
     *             Exception if anything goes wrong
     * 
     */
    private void loadUriToZipFile(URI uri, ZipOutputStream zipOutputStream)
            throws Exception
    {
        InputStream is = null;
        try
        {
            // URI.toURL throws IllegalArgumentException for a relative URI, and only schemes with
            // a registered URL handler can be opened.
            URL url = uri.toURL();
            is = url.openStream();
            // the zip entry name is the file portion of the url
            String zipEntryName = url.getFile();

            // The entry name keeps the URL's whole path and query, leading slash included: for
            // file:/data/app/settings.xml the entry is /data/app/settings.xml. Two URIs with the
            // same path give a duplicate entry, and putNextEntry then throws ZipException.
            zipOutputStream.putNextEntry(new ZipEntry(zipEntryName));

            byte[] buf = new byte[1024];
            int len;
            // Copies in 1 KB chunks; the entry is not closed here but is closed implicitly by the
            // next putNextEntry or by closing the zip stream.
            while ((len = is.read(buf)) > 0)
            {
                zipOutputStream.write(buf, 0, len);
            }

        }
        finally
        {
            // Only the source stream is closed here, because the zip stream belongs to
            // performBackup; an exception from the copy still propagates after this cleanup and
            // aborts the whole backup.
            try
            {
                if (is != null)
                    is.close();
            } 
            catch (IOException ioe)
            {
                this.logService
                        .log(LogService.LOG_ERROR,
                                "BackupTaskImpl(loadUriToZipFile): close failed on uri: "
                                        + uri.toString());
            }
        }
    }

    /**
     * Callback to trigger the backup on the given service
     * 
     * @param backupSpiService
     *            The service to which the backup callback is sent
     * @param zipOutputStream
     *            OutputStream used to write the given data to the zip file
     * @return true if the backup loop should quit
     * @throws Exception
     * 
     */
    private boolean backup(IBackupSpiService backupSpiService,
            ZipOutputStream zipOutputStream) throws Exception
    {
        // Returns true to stop the whole backup. For a non-null service it registers the
        // application's group first, then calls next with the task password to get the URIs. The
        // progress counters are reset for each service, so they reflect only the current service's
        // URIs.
        boolean bQuit = false;

        if (!bQuit)
        {
            if (backupSpiService != null)
            {

                logService.log(
                        LogService.LOG_DEBUG,
                        " calling backup :  taskState: " + getTaskState() + " serviceId: "
                                + backupSpiService.getId() + " providerId: "
                                + backupSpiService.getProviderId()); 

                BackupEntriesXml backupEntriesXml = backupMetaData.createOrRetrieveBackupEntries(backupSpiService);

                // Retrieve the list of URIs from the IBackupSpiService
                IBackupSpiSettings backupProviderSpiSettings = backupSpiService.next(taskProperties.getPassword());

                if (backupProviderSpiSettings != null)
                {

                    this.totalNumberOfElementsToProcess = backupProviderSpiSettings.getUriList().size(); 
                    this.numberOfElementsProcessed = 0;

                    // Process each URI in the list
                    while (numberOfElementsProcessed < backupProviderSpiSettings.getUriList().size() && !bQuit)
                    {

                        URI uri = backupProviderSpiSettings.getUriList().get((int) numberOfElementsProcessed);

                        // The index advances only in RUNNING, so a PAUSED pass calls pause and
                        // then re-checks the state for the same URI, while STOPPING sets the quit
                        // flag without copying. Example: with three URIs and a pause after the
                        // first, URI 0 is copied, pause is called, then URIs 1 and 2 are copied
                        // and the counter ends at 3.
                        switch (getTaskState())
                        {
                            case RUNNING:
                                loadUriToZipFile(uri, zipOutputStream);
                                this.numberOfElementsProcessed++;
                                break;
                            case PAUSED:
                                logService.log(LogService.LOG_DEBUG,
                                                "BackupTaskImpl(backup): pause detected for task: " + getTaskName());
                                pause();
                                break;
                            case STOPPING:
                                bQuit = true;
                                break;
                        }
                    } // while
                    
                    // One entry built from this call's settings is attached to the application's
                    // group once the copy loop ends.
                    BackupEntryXml backupEntryXml = new BackupEntryXml(backupProviderSpiSettings);
                    backupEntriesXml.setBackupEntry(backupEntryXml);
                }
                else
                {                    
                    logService.log(
                            LogService.LOG_DEBUG,
                            "BackupTaskImpl(backup): backupProviderSpiSettings is null.  existing backup task. serviceId: "
                                    + backupSpiService.getId() + " providerId: "
                                    + backupSpiService.getProviderId());

                    // A null settings object stops the backup of every remaining service, not just
                    // this one.
                    bQuit = true;                    
                }
            } // if
        }
        return bQuit;
    }

    private void createMetaDataFile(ZipOutputStream zipOutputStream)
    {
        // Marshals the meta-data to the bundle data file and copies it into the zip under that
        // file's own name; the file itself stays in the data area. A null file (no groups, or a
        // marshal failure) or an exception sets STOPPING with CompletedWithErrors, which makes
        // runTask log the failure and delete the zip.
        FileInputStream fis = null;
        try
        {
            File metaDataFile = BackupRestoreXml.marshall(bundleContext, backupMetaData);
            
            if (metaDataFile != null)
            {
                fis = new FileInputStream(metaDataFile);
                String metaDataFileName = metaDataFile.getName();
                zipOutputStream.putNextEntry(new ZipEntry(metaDataFileName));
                byte[] buf = new byte[1024];
                int len;
                while ((len = fis.read(buf)) > 0)
                {
                    zipOutputStream.write(buf, 0, len);
                }
            }
            else
            {
                this.setTaskStateInfo(ITask.RunningTaskState.STOPPING, 
                        CompletedTaskStateEnum.CompletedWithErrors,
                        "failed to create meta data file",
                        "Completed with errors");                
            }

        } 
        catch (Exception e)
        {
            e.printStackTrace();
            this.setTaskStateInfo(ITask.RunningTaskState.STOPPING, 
                    CompletedTaskStateEnum.CompletedWithErrors,
                    "failed to create meta data file",
                    "Completed with errors");
        } 
        finally
        {
            if (fis != null)
            {
                try 
                {
                    fis.close();
                } 
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }
    

    private void performBackup() throws Exception
    {
        // create the zip file we are going to write to
        ZipOutputStream zipOutputStream = openZipOutputStream();

        // The assert fires only when assertions are enabled; the if below handles the null case
        // without them.
        assert (zipOutputStream != null) : "BackupTaskImpl zipOutputStream is null";
        if (zipOutputStream != null)
        {
            try
            {
                boolean bQuit = false;

                // All requested service types are resolved before any backup starts, and services
                // are backed up in the order of the properties' collection.
                Collection<IBackupService> backupServices = getServices(taskProperties.getServices());

                //for each service, 
                //  1. invoke backup on it 
                //  2. add new backup.meta-data record(IBackupSpiSettings information) about the backup to a list to
                //     be written out later.
                for (IBackupService backupService : backupServices)
                {
                    IBackupSpiService backupSpiService = getBackupSpiService(backupService);
 
                    // every service writes into the same zip stream
                    bQuit = backup(backupSpiService, zipOutputStream);
                    
                    if (bQuit)
                    {
                        logService.log(LogService.LOG_INFO
                                        , " BackupTaskImpl(performeBackup): bQuit is true exiting from main loop");
                        break;
                    }
                }
                // Must follow the loop because it marshals the groups the services filled. It runs
                // even after an early quit and makes the meta-data the last entry in the zip.
                createMetaDataFile(zipOutputStream);
            } finally
            {
                try
                {
                    // Closing writes the zip's central directory, without which the file is not a
                    // readable zip. It also runs when a service throws, before the exception
                    // reaches runTask.
                    zipOutputStream.close();
                } catch (IOException ioe)
                {
                    ioe.printStackTrace();
                    logService
                            .log(LogService.LOG_ERROR,
                                    "BackupTaskImpl(performBackup) error closing zipOuputStream "
                                            + "msg: " + ioe.getMessage(), ioe);

                }
            }
        } 
        else
        {
            // A stream that could not be opened finishes the task with errors right here; runTask
            // then logs it and tries to delete the file.
            this.setTaskStateInfo(ITask.RunningTaskState.FINISHED, CompletedTaskStateEnum.CompletedWithErrors,
                    "URI is null " + "uri: " + taskProperties.getBackupRestoreUri(), "Completed with errors");
        }
    }

    /**
     * Retreive the IBackupService interfaces for this from the system.
     * 
     * @return Collection<IBackupService> the IBackupService interfaces of the given service types
     * 
     */
    private Collection<IBackupService> getServices(Collection<IServiceType> serviceTypes)
    {
        // Resolves each service type through the provider manager by class name, provider id and
        // service id, and casts the result to IBackupService; a registered service of another type
        // fails the cast.
        Collection<IBackupService> services = new ArrayList<IBackupService>();

        for (IServiceType serviceType : serviceTypes)
        {
            IBackupService backupService = (IBackupService) providerManagerService
                    .getXoaService(serviceType
                            .getServiceClassName(),
                            serviceType.getProviderId(),
                            serviceType.getId()
                            );
            services.add(backupService);
        }
        return services;
    }

}
