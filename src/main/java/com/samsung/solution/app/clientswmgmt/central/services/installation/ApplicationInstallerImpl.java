/*
 * Builds installable packages from stored application files and lists those files.
 * createInstallationPackage checks its inputs and hands off to compileHelperScript, which copies a
 * bundled NSIS helper script and the stored file into a temp directory and gets the compiled
 * helper's stream from the ScriptGenerator. pullInstall unzips a stored archive into a temp
 * directory, runs makensis from the target platform on a bundled script with the directory,
 * version and bitness as defines, and streams back the client setup it produces. All storage
 * access goes through the injected file manager, and all temp-file work goes through
 * FileResourceHelper. Listing and download failures are logged and swallowed rather than thrown.
 */
package com.samsung.solution.app.clientswmgmt.central.services.installation;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IApplicationFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileManager;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.IApplicationInstaller;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.InstallationManagerException;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.InstallationManagerException.InstallationManagerExceptionCode;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.ListingException;
import net.xoaframework.solutionplatform.utils.OsgiUtils;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Level;
import org.osgi.service.log.LogService;

public class ApplicationInstallerImpl implements IApplicationInstaller
{
    /**
     * Name under which the helper script is copied into the working directory, and the script name
     * later handed to the ScriptGenerator to compile.
     */
    public static final String NSI_FILE_NAME = "ExecuteHelper.nsi";
    /**
     * Output name passed to the ScriptGenerator for the compiled helper executable.
     */
    public static final String OUTPUT_FILE_NAME = "PCAgentExecuter.exe";
    private static final String NSIS_EXE = File.separator + "NSIS" + File.separator + "makensis.exe"; // the NSIS of the installation folder
    /**
     * The three "/D" prefixes use makensis define syntax: each is joined to its value with no
     * space, e.g. PLATFORM_BITNESS_ARG plus the file's bitness forms one command-line argument.
     */
    private static final String APP_FILES_DIR_ARG = "/DappFilesDirArg=";
    private static final String PLATFORM_BITNESS_ARG = "/DPlatformBitnessArg=";
    private static final String CLIENT_VERSION_ARG = "/DClientBundleVersionArg=";
    private static final String BLANK_SPACE = " ";
    private static final String NSIS_SCRIPT_FILE = "applicationsetup.nsi"; // a class-path resource name has no leading slash
    /**
     * File the bundled script must leave in the working directory; pullInstall fails with code
     * Unknown if it is absent after makensis exits.
     */
    private static final String CLIENT_SETUP_FILE = "unithru-client.exe";

    /**
     * Name passed to createTempDir for helper builds; pullInstall uses its own name instead.
     */
    private static final String HELPER_EXE_FOLDER_NAME = "InstallHelper";
    private final LogService osgiLogService;
    private final IFileManager<IApplicationFileInfo> applicationFileManager;
    private final FileResourceHelper fileResourceHelper;
    private final ScriptGenerator scriptGenerator;

    public ApplicationInstallerImpl(LogService osgiLogService,
                                    IFileManager<IApplicationFileInfo> applicationFileManager,
                                    FileResourceHelper fileResourceHelper,
                                    ScriptGenerator scriptGenerator)
    {
        this.osgiLogService = osgiLogService;
        this.applicationFileManager = applicationFileManager;
        this.fileResourceHelper = fileResourceHelper;
        this.scriptGenerator = scriptGenerator;
    }

    /**
     * Returns the listing for the given filter. When the filter is null, it builds one from offset
     * 0 with Integer.MAX_VALUE results and null for the other two arguments, so every file is
     * listed. A ListingException is logged and the empty list created up front is returned, so
     * callers cannot tell a failure from an empty store.
     */
    public List<IApplicationFileInfo> getApplicationList(IQueryFilter queryFilter)
    {
        List<IApplicationFileInfo> list = new ArrayList<IApplicationFileInfo>();
        try
        {
            IListingService<IApplicationFileInfo> listingService = applicationFileManager.getListingService();

            if (queryFilter == null)
            {
                queryFilter = listingService.instanceQueryFilter(0, Integer.MAX_VALUE, null, null);
            }

            list = listingService.getListing(queryFilter);
        }
        catch (ListingException e)
        {
            osgiLogService.log(LogService.LOG_ERROR,
                    "ApplicationInstallerImpl.getApplicationList Exception while fetching application list.", e);
        }
        return list;
    }

    /**
     * OPERATION_TYPE and fileInfo are only checked for presence; the operation type's value is not
     * used beyond this check. An IOException from building the package is logged and rethrown as
     * InstallationException, with the original exception kept as the cause.
     */
    @Override
    public InputStream createInstallationPackage(Map<String, String> installationParameters, IApplicationFileInfo fileInfo)
            throws InstallationManagerException
    {
        String operationType = installationParameters.get("OPERATION_TYPE");

        if (operationType == null)
        {
            throw new InstallationManagerException(InstallationManagerExceptionCode.InstallationException,
                    "Application Installation cannot continue; Operation Type is null");
        }

        if (fileInfo == null)
        {
            throw new InstallationManagerException(InstallationManagerExceptionCode.InstallationException,
                    "Application Installation cannot continue; IFileInfo object is null");
        }

        try
        {
            return compileHelperScript(installationParameters, fileInfo);
        }
        catch (IOException e)
        {
            osgiLogService.log(LogService.LOG_ERROR, "Exception during Driver Installation!", e);
            throw new InstallationManagerException(InstallationManagerExceptionCode.InstallationException, e);
        }
    }

    /**
     * The order matters: the temp directory must exist before the script and the stored file are
     * copied into it, and both must be in place before the generator compiles. The returned stream
     * comes straight from the ScriptGenerator.
     */
    private InputStream compileHelperScript(
            Map<String, String> installationParameters,
            IApplicationFileInfo fileInfo) throws IOException
    {
        //Create temp directory.
        File workingDir = fileResourceHelper.createTempDir(HELPER_EXE_FOLDER_NAME);

        //Copy From Resources
        fileResourceHelper.copyResourceToFile(getClass().getClassLoader(), "application/ExecuteHelper.nsi", new File(workingDir, NSI_FILE_NAME));

        // Keeps the uploaded file's extension under a fixed base name, e.g. "tool.v2.msi" gives
        // "SetupPCAgent.msi". substringAfterLast returns an empty string when there is no dot, so
        // "tool" gives "SetupPCAgent.".
        String pcAgentFileName = "SetupPCAgent." + StringUtils.substringAfterLast(fileInfo.getFileName(), ".");

        //Application File from DB
        InputStream applicationStream = null;
        try
        {
            // The stream is closed in the finally block even if the copy fails; closeQuietly also
            // accepts the null left behind when getFileAsStream throws.
            applicationStream = this.applicationFileManager.getFileAsStream(fileInfo);

            //Copy From DB

            fileResourceHelper.copyStreamToFile(applicationStream, new File(workingDir, pcAgentFileName));
        }
        finally
        {
            IOUtils.closeQuietly(applicationStream);
        }

        // TreeMap keeps the script arguments sorted by key name and accepts a null REST_URL when
        // the parameter map lacks one. APP_NAME carries the same name used for the copied file, so
        // the script can locate it.
        Map<String, String> map = new TreeMap<String, String>();
        map.put(ScriptArguments.REST_URL.name(), installationParameters.get("REST_URL"));
        map.put(ScriptArguments.APP_NAME.name(), pcAgentFileName);

        return this.scriptGenerator.getGeneratedFileStream(workingDir, NSI_FILE_NAME, OUTPUT_FILE_NAME, map);
    }

    /**
     * Returns the stored file's open stream, which the caller must close, or null when the file
     * manager throws any exception.
     */
    public InputStream downloadApplicationFile(IApplicationFileInfo applicationFileInfo)
    {
        InputStream inputStream = null;
        try
        {
            inputStream = applicationFileManager.getFileAsStream(applicationFileInfo);
        }
        catch (Exception e)
        {
            osgiLogService.log(LogService.LOG_ERROR, "Exception during Application File Download!", e);
        }

        return inputStream;
    }

    /**
     * Resolves the database id to file info before delegating; a missing record becomes an
     * InstallationException with the message "File not found".
     */
    @Override
    public InputStream pullInstall(long fileId) throws InstallationManagerException
    {
        IApplicationFileInfo fileInfo = applicationFileManager.getFileInfoByDbId(fileId);
        if (fileInfo == null)
            throw new InstallationManagerException(
                    InstallationManagerExceptionCode.InstallationException, "File not found");

        return pullInstall(fileInfo);
    }

    /**
     * Treats the stored file as a zip archive and unpacks it into a fresh temp directory, then
     * compiles it with makensis and returns a FileInputStream on the setup, which the caller must
     * close. Unzip I/O errors map to code InstallationException; compile-stage I/O errors,
     * interruption and missing output map to Unknown.
     */
    public InputStream pullInstall(IApplicationFileInfo fileInfo) throws InstallationManagerException
    {
        File workingDir = fileResourceHelper.createTempDir("unithru-app-install");
        InputStream inputStream = null;
        try
        {
            inputStream = applicationFileManager.getFileAsStream(fileInfo);
            // A null stream raises a RuntimeException, which leaves the method unwrapped because
            // only IOException is caught; the finally block still runs.
            if (inputStream == null) throw new RuntimeException("Application File Stream is null. Installation cannot continue!");

            fileResourceHelper.unzip(inputStream, workingDir);
        }
        catch (IOException e)
        {
            osgiLogService.log(LogService.LOG_ERROR, "Exception during Application Installation!", e);
            throw new InstallationManagerException(InstallationManagerExceptionCode.InstallationException, e);
        }
        finally
        {
            IOUtils.closeQuietly(inputStream);
        }

        //Generate exe file and return new InputStream HERE.
        try
        {
            //Copy NSIS file from resource and pass compile parameters
            File appNsiTemp = new File(workingDir, NSIS_SCRIPT_FILE);
            // The script is a class-path resource, so it is written out as a real file because
            // makensis needs a path on disk.
            fileResourceHelper.copyResourceToFile(getClass().getClassLoader(), NSIS_SCRIPT_FILE, appNsiTemp);

            File targetPlatform = new File(OsgiUtils.getTargetPlatformPath());

            // Passing an argument array means no shell splits or parses the command, so each
            // define stays a single element even if its value contains spaces. The directory value
            // is wrapped in single quotes inside its argument. The script path comes last, after
            // the defines it reads.
            Process proc = Runtime.getRuntime().exec(new String[] {
                    targetPlatform.getCanonicalPath() + NSIS_EXE,//NSIS Location
                    APP_FILES_DIR_ARG + "'" + workingDir + "'",//Dir Location
                    CLIENT_VERSION_ARG + fileInfo.getVersion(),//Client Version
                    PLATFORM_BITNESS_ARG + fileInfo.getOperatingSystemBitType(),//Client Type
                    appNsiTemp.getCanonicalPath()// NSIS script location
            });

            // Both output pipes are drained on their own threads while waitFor blocks. Without
            // this, a full, unread pipe could stall makensis and waitFor would never return.
            // Standard output is logged at DEBUG and standard error at ERROR.
            Thread logWorker = new Thread(new LoggingWorker(proc.getInputStream(), fileInfo.getFileName(), Level.DEBUG));
            logWorker.start();
            Thread errorWorker = new Thread(new LoggingWorker(proc.getErrorStream(), fileInfo.getFileName(), Level.ERROR));
            errorWorker.start();
            // A non-zero exit code only logs a warning; whether the run succeeded is decided by
            // the existence check on the setup file below.
            if (proc.waitFor() != 0)
            {
                osgiLogService.log(LogService.LOG_WARNING, "Failed to generate exe");
            }

            // The setup is read from the working directory, where makensis writes it beside the script, so
            // a file left by an earlier run cannot pass the existence check.
            File unithruClientSetup = new File(workingDir, CLIENT_SETUP_FILE);

            if (!unithruClientSetup.exists())
            {
                throw new InstallationManagerException(InstallationManagerExceptionCode.Unknown, "Failed to generate exe:");
            }
            //Return the generated client setup
            return new FileInputStream(unithruClientSetup);
        }
        catch (IOException e)
        {
            // I/O errors while copying the script, launching makensis or opening the output are
            // wrapped with code Unknown, unlike the InstallationException code used for the unzip
            // stage.
            throw new InstallationManagerException(InstallationManagerExceptionCode.Unknown, "Failed to generate exe", e);
        }
        catch (InterruptedException e)
        {
            throw new InstallationManagerException(InstallationManagerExceptionCode.Unknown, "Failed to generate exe ", e);
        }
    }
}
