/*
 * Restores applications from a zip backup as a pausable scheduler task. runTask creates a
 * temporary work folder and calls performRestore. performRestore opens the backup, has extract
 * copy every file entry into the folder and reads the meta-data entry. It then passes the listed
 * backup entries, one at a time while the task is RUNNING, to restore. restore skips services that
 * were not requested, looks the restore service up in the provider manager and gives it the
 * password and a RestoreSettings that points at the extracted files. Progress is kept in the
 * inherited counters, and runTask's finally block removes the work folder once it exists, or
 * leaves it for deletion at exit.
 */
package com.samsung.solution.xoah.spireq.central.business.backuprestore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import net.xoaframework.backuprestore.IRestoreService;
import net.xoaframework.ext.aa.IXoaUserDetails;
import net.xoaframework.ext.types.IServiceType;
import net.xoaframework.provider.IProviderManagerService;
import net.xoaframework.scheduler.CompletedTaskStateEnum;
import net.xoaframework.scheduler.ITask;
import net.xoaframework.solutionplatform.utils.OsgiUtils;
import net.xoaframework.spi.backuprestore.IBackupSpiSettings;
import net.xoaframework.spi.backuprestore.IRestoreSpiService;
import net.xoaframework.spi.scheduler.AbstractSpiTask;
import net.xoaframework.spi.types.ISerializableSpi;

import org.osgi.framework.BundleContext;
import org.osgi.framework.Version;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.log.LogService;

/**
 * <p>
 * This class is responsible for the restore of any application that
 * implements the IRestoreService interface.
 * </p>
 * 
 * <p>
 * It opens the zip file written by {@link BackupTaskImpl} at the task's uri, reads its meta-data
 * file, extracts the data files into a temporary folder and hands each backup entry, with the
 * URIs of its extracted files, to the restore service the entry names - if that service is one
 * of the services the restore was requested for.
 * </p>
 */
public class RestoreTaskImpl extends AbstractSpiTask
{
    private IProviderManagerService providerManagerService;
    private LogService logService;
    /**
     * Holds the backup URI, the password, the requested services and the factory ids, and is also
     * handed out as the task's callback properties.
     */
    private BackupRestoreTaskPropertiesImpl<IServiceType> taskProperties = null;
    private BundleContext bundleContext;

    public RestoreTaskImpl(BundleContext bundleContext,
            LogService logService,
            EventAdmin eventAdminService,
            IProviderManagerService providerManagerService,
            String providerId,
            BackupRestoreTaskPropertiesImpl<IServiceType> taskProperties,
            IXoaUserDetails xoaUserDetails)
    {
        // The application id comes from the calling bundle, the user from the user details and the
        // factory ids from the task properties, so taskProperties and xoaUserDetails must not be
        // null.
        super(
                OsgiUtils.getApplicationId(bundleContext.getBundle()),
                RestoreTaskImpl.class.getName(),
                IRestoreService.class.getName(),
                xoaUserDetails.getUsername(),
                eventAdminService,
                providerId,
                RestoreTaskImpl.class.getName(),
                taskProperties.getFactoryProviderId(),
                taskProperties.getFactoryServiceId()
                );

        this.logService = logService;
        this.bundleContext = bundleContext;
        this.providerManagerService = providerManagerService;
        this.taskProperties = taskProperties;
    }

    protected void runTask()
    {
        logService.log(LogService.LOG_DEBUG, "RestoreTaskImpl(runTask): " + this.toString());

        File workFolder = null;
        try
        {
            // The folder is created first so that the finally block can remove it; if creation
            // fails, workFolder stays null and nothing is deleted.
            workFolder = createWorkFolder();
            performRestore(workFolder);

            // performRestore can end early in two ways: with the task FINISHED with errors when
            // there is no meta-data file, or still RUNNING but CompletedWithErrors when a restore
            // service is missing. A stop request also leaves the task out of RUNNING, so only a
            // task that is still running with CompletedNoErrors is marked finished; every other
            // outcome is logged and its state is left as it was set.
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
            // Any exception ends the task FINISHED with errors and puts the exception message in
            // its details, including a missing data file or a failing restore service.
            logService.log(LogService.LOG_ERROR, "RestoreTaskImpl(runTask) failed: " + e.getMessage(), e);
            setTaskStateInfo(ITask.RunningTaskState.FINISHED, CompletedTaskStateEnum.CompletedWithErrors, e.getMessage()
                            , "RestoreTaskImpl failed name: " + getTaskName()
                                    + " resourceId: " + getResourceId());
        }
        finally
        {
            if (workFolder != null)
            {
                deleteRecursively(workFolder);
            }
        }
    }

    public ISerializableSpi getCallbackProperties()
    {
        return taskProperties;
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
        sb.append("uri: " + taskProperties.getBackupRestoreUri() + "\n");
        return sb.toString();
    }

    // /////////////////////////////////////////////////////////////////////////////////////////
    // PRIVATE METHODS
    // /////////////////////////////////////////////////////////////////////////////////////////

    private File createWorkFolder() throws IOException
    {
        // createTempFile reserves a unique name by creating an empty file, which is deleted and
        // recreated as a directory under the same name; if either step fails, an IOException is
        // raised.
        File folder = File.createTempFile("restore", ".dir");
        if (!folder.delete() || !folder.mkdirs())
        {
            throw new IOException("Cannot create temporary folder " + folder);
        }
        return folder;
    }

    /**
     * Extracts every entry of the backup file into the work folder.
     *
     * @return the extracted files by zip entry name
     */
    private Map<String, File> extract(ZipFile zipFile, File workFolder) throws IOException
    {
        Map<String, File> files = new HashMap<String, File>();
        Enumeration<? extends ZipEntry> entries = zipFile.entries();
        int index = 0;
        while (entries.hasMoreElements())
        {
            ZipEntry entry = entries.nextElement();
            // Directories are skipped before the index is incremented, so only file entries use up
            // an index; for example, the third file entry a/b/data.bin becomes 2_data.bin.
            if (entry.isDirectory())
            {
                continue;
            }
            // Entries are stored under their index so that no entry name can point outside the
            // work folder.
            String simpleName = new File(entry.getName()).getName();
            File target = new File(workFolder, (index++) + "_" + simpleName);
            InputStream in = zipFile.getInputStream(entry);
            OutputStream out = new FileOutputStream(target);
            try
            {
                byte[] buf = new byte[8192];
                int len;
                // read returns -1 at the end of the stream, and the > 0 test also stops the copy
                // on a read of 0.
                while ((len = in.read(buf)) > 0)
                {
                    out.write(buf, 0, len);
                }
            }
            finally
            {
                out.close();
                in.close();
            }
            // The map is keyed by the entry's full name in the zip, which is the name the
            // meta-data file and each entry's data files are looked up by; when two entries share
            // a name, the later one wins.
            files.put(entry.getName(), target);
        }
        return files;
    }

    private void performRestore(File workFolder) throws Exception
    {
        File backupFile = new File(taskProperties.getBackupRestoreUri());
        ZipFile zipFile = new ZipFile(backupFile);
        Map<String, File> files;
        try
        {
            // Extraction happens inside the try so the zip is closed even when it fails;
            // extraction errors reach runTask.
            files = extract(zipFile, workFolder);
        }
        finally
        {
            zipFile.close();
        }

        File metaDataFile = files.get(BackupRestoreXml.BACKUP_RESTORE_META_DATA_FILE_NAME);
        if (metaDataFile == null)
        {
            // Without a meta-data file the task ends here with errors, and runTask then only logs
            // this because the state is no longer RUNNING.
            this.setTaskStateInfo(ITask.RunningTaskState.FINISHED, CompletedTaskStateEnum.CompletedWithErrors,
                    "no meta data file in " + backupFile, "Completed with errors");
            return;
        }
        BackupRestoreXml backupMetaData = BackupRestoreXml.unmarshall(metaDataFile.getAbsolutePath());

        List<BackupEntryXml> backupEntries = new ArrayList<BackupEntryXml>();
        // The entries of every entries group are flattened into one list in document order, and
        // its size is the progress total.
        for (BackupEntriesXml entriesXml : backupMetaData.getBackupEntries())
        {
            backupEntries.addAll(entriesXml.getBackupEntry());
        }
        this.totalNumberOfElementsToProcess = backupEntries.size();

        boolean bQuit = false;
        // The loop continues from numberOfElementsProcessed. On PAUSED it calls pause() and then
        // checks the state again on the next pass. STOPPING or any other state ends the loop and
        // leaves the remaining entries unrestored.
        while (numberOfElementsProcessed < backupEntries.size() && !bQuit)
        {
            switch (getTaskState())
            {
                case RUNNING:
                    // The counter advances only after restore returns, so an exception stops the
                    // loop and the later entries are not restored.
                    restore(backupEntries.get((int) numberOfElementsProcessed), files);
                    this.numberOfElementsProcessed++;
                    break;
                case PAUSED:
                    logService.log(LogService.LOG_DEBUG,
                            "RestoreTaskImpl(performRestore): pause detected for task: " + getTaskName());
                    pause();
                    break;
                case STOPPING:
                    bQuit = true;
                    break;
                default:
                    bQuit = true;
                    break;
            }
        }
    }

    /**
     * Hands one backup entry to its restore service, when that service is one of the requested
     * ones and is registered.
     */
    private void restore(BackupEntryXml backupEntry, Map<String, File> files) throws Exception
    {
        // A skipped entry still counts as processed, because the loop increments the counter after
        // every return.
        if (!isRequested(backupEntry.getRestoreServiceProviderId(), backupEntry.getRestoreServiceId()))
        {
            logService.log(LogService.LOG_DEBUG, "RestoreTaskImpl(restore): skipping entry of service "
                    + backupEntry.getRestoreServiceProviderId() + "/" + backupEntry.getRestoreServiceId());
            return;
        }
        IRestoreSpiService restoreSpiService = (IRestoreSpiService) providerManagerService.getXoaService(
                IRestoreSpiService.class.getName(), backupEntry.getRestoreServiceProviderId(),
                backupEntry.getRestoreServiceId());
        if (restoreSpiService == null)
        {
            // A missing service records CompletedWithErrors but keeps the task RUNNING, so the
            // remaining entries are still restored and runTask logs the errors instead of
            // reporting success.
            this.setTaskStateInfo(ITask.RunningTaskState.RUNNING, CompletedTaskStateEnum.CompletedWithErrors,
                    "restore service not found: " + backupEntry.getRestoreServiceProviderId() + "/"
                            + backupEntry.getRestoreServiceId(), "Completed with errors");
            return;
        }

        List<URI> uris = new ArrayList<URI>();
        // Every data file the entry names must have been extracted; one missing file throws and
        // aborts the whole restore through runTask's catch.
        for (String dataFile : backupEntry.getDataFile())
        {
            File file = files.get(dataFile);
            if (file == null)
            {
                throw new IOException("Data file " + dataFile + " missing in backup " + taskProperties.getBackupRestoreUri());
            }
            uris.add(file.toURI());
        }

        logService.log(LogService.LOG_DEBUG, " calling restore: serviceId: " + backupEntry.getRestoreServiceId()
                + " providerId: " + backupEntry.getRestoreServiceProviderId() + " files: " + uris.size());
        restoreSpiService.restore(taskProperties.getPassword(), new RestoreSettings(backupEntry, uris));
    }

    private boolean isRequested(String providerId, String serviceId)
    {
        // A null service set means nothing was requested, so every entry is skipped.
        Collection<IServiceType> services = taskProperties.getServices();
        if (services == null)
        {
            return false;
        }
        for (IServiceType service : services)
        {
            if (equal(providerId, service.getProviderId()) && equal(serviceId, service.getId()))
            {
                return true;
            }
        }
        return false;
    }

    private static boolean equal(String a, String b)
    {
        // A null id matches only a null id.
        return a == null ? b == null : a.equals(b);
    }

    private static void deleteRecursively(File file)
    {
        // listFiles returns null for a plain file, which ends the recursion there.
        File[] children = file.listFiles();
        if (children != null)
        {
            for (File child : children)
            {
                deleteRecursively(child);
            }
        }
        if (!file.delete())
        {
            // A file that cannot be deleted now is left for deletion when the JVM exits.
            file.deleteOnExit();
        }
    }

    /** The settings of one backup entry, pointing at the extracted files. */
    private static final class RestoreSettings implements IBackupSpiSettings
    {
        private final BackupEntryXml backupEntry;
        private final List<URI> uris;

        RestoreSettings(BackupEntryXml backupEntry, List<URI> uris)
        {
            this.backupEntry = backupEntry;
            this.uris = uris;
        }

        public List<URI> getUriList()
        {
            return uris;
        }

        public String getRestoreServiceId()
        {
            return backupEntry.getRestoreServiceId();
        }

        public String getRestoreServiceProviderId()
        {
            return backupEntry.getRestoreServiceProviderId();
        }

        public Version getVersion()
        {
            // An entry without a version reports Version.emptyVersion; otherwise the string is
            // parsed by Version, which throws IllegalArgumentException on a malformed version.
            return backupEntry.getVersion() == null ? Version.emptyVersion : new Version(backupEntry.getVersion());
        }

        public boolean isIncremental()
        {
            return backupEntry.isIncremental();
        }
    }
}
