package com.samsung.solution.app.clientswmgmt.central.services.installation;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileManager;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.ISmFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.ISmInstaller;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.InstallationManagerException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.solutionplatform.utils.OsgiUtils;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.NotImplementedException;
import org.apache.log4j.Level;
import org.osgi.service.log.LogService;

/**
 * Site Manager installer. Lists and downloads the application files kept by
 * the IFileManager and builds the client setup executable with NSIS.
 */
public class SiteManagerInstallerImpl implements ISmInstaller {
    
    /** File within NSIS dir that builds the client setup file. */
    private static final String NSIS_EXE = File.separator + "NSIS" + File.separator + "makensis.exe"; // the NSIS of the installation folder

    /** NSIS define for the application files directory. */
    private static final String APP_FILES_DIR_ARG = "/DappFilesDirArg=";
    
    /** NSIS define for the platform bitness. */
    private static final String PLATFORM_BITNESS_ARG = "/DPlatformBitnessArg=";
    
    /** NSIS define for the client bundle version. */
    private static final String CLIENT_VERSION_ARG = "/DClientBundleVersionArg=";
    
    /** Formatting parameter. */
    private static final String BLANK_SPACE = " ";
    
    /** The applicationsetup.nsi is the NSIS script that has parameters to compile into the exe */
    private static final String NSIS_SCRIPT_FILE = "applicationsetup.nsi"; // a class-path resource name has no leading slash

    /** Output file name */
    private static final String CLIENT_SETUP_FILE = "unithru-client.exe";
    /** The Osgi LogService Object. */
    private final LogService osgiLogService;
    /** File Manager object to access the Application specific Files */
    private final IFileManager<ISmFileInfo> smFileManager;
    /** The file resource helper. */
    private final FileResourceHelper fileResourceHelper;

    /**
     * Instantiates a new Site Manager applicaiton installer.
     * 
     * @param osgiLogService the osgi log service
     * @param smFileManager the Database File Manager instance                                
     * @param fileResourceHelper the file resource helper
     */
    public SiteManagerInstallerImpl(LogService osgiLogService, IFileManager<ISmFileInfo> smFileManager, FileResourceHelper fileResourceHelper) {
        super();
        this.osgiLogService = osgiLogService;
        this.fileResourceHelper = fileResourceHelper;
        this.smFileManager = smFileManager;
    }
    
    /**
     * Gets the application list.
     * 
     * @param queryFilter the query filter
     * @return the application list
     */
    public List<ISmFileInfo> getApplicationList(IQueryFilter queryFilter) {
        // Starts empty so that a failed lookup returns an empty list, never null.
        List<ISmFileInfo> list = new ArrayList<ISmFileInfo>();
        try {
            IListingService<ISmFileInfo> listingService = smFileManager.getListingService();
            // A null filter means no restriction: a default one is built with 0 and
            // Integer.MAX_VALUE as its bounds.
            if (queryFilter == null) {
                queryFilter = listingService.instanceQueryFilter(0, Integer.MAX_VALUE, null, null);
            }
            list = listingService.getListing(queryFilter);
        } catch (Exception e) {
            // Errors are logged and swallowed; the caller cannot tell a failure from an empty
            // listing.
            osgiLogService.log(
                    LogService.LOG_ERROR,
                    "ApplicationInstallerImpl.getApplicationList Exception while fetching application list. Reason: " + e.getMessage());
        }
        return list;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public InputStream createInstallationPackage(Map<String, String> installationParameters, ISmFileInfo fileInfo) throws InstallationManagerException {
        // installationParameters itself must not be null. Only the presence of OPERATION_TYPE is
        // checked here.
        String operationType = installationParameters.get("OPERATION_TYPE");
        
        if (operationType == null)
        {
            throw new InstallationManagerException(InstallationManagerException.InstallationManagerExceptionCode.InstallationException, "Application Installation cannot continue; Operation Type is null");
        }
        
        if (fileInfo == null)
        {
            throw new InstallationManagerException(InstallationManagerException.InstallationManagerExceptionCode.InstallationException, "Application Installation cannot continue; IFileInfo object is null");                                        
        }
        
        InputStream inputStream = null;
        // Compiling the scripts to create the executable
        try {
            // Only IOException is wrapped below; unchecked exceptions from the build pass through
            // unchanged.
            inputStream = compileHelperScript(installationParameters, fileInfo);
        } catch (IOException e) {
            osgiLogService.log(LogService.LOG_ERROR, "Exception during Driver Installation!", e);
            throw new InstallationManagerException(InstallationManagerException.InstallationManagerExceptionCode.InstallationException, e);
        }
        
        return inputStream;
    }
    
    /**
     *  Compile NSIS extractor. Not available; always throws NotImplementedException.
     * 
     * @param installationParameters the installation parameters
     * @param fileInfo the application file info
     * 
     * @return the input stream of the setup file
     * @throws IOException declared for subclasses
     */
    protected InputStream compileHelperScript(Map<String, String> installationParameters, ISmFileInfo fileInfo) throws IOException {
        throw new NotImplementedException("Removed because of WebServiceInvoker.exe has bad license");
    }
    
    /**
     * Download application file.
     * 
     * @param applicationFileInfo the application file info
     * 
     * @return the stream, or null if it could not be read
     */
    public InputStream downloadApplicationFile(ISmFileInfo applicationFileInfo) {
        // Returns null when the file cannot be read, so callers must check for null and close any
        // stream they get.
        InputStream inputStream = null;
        try {
            inputStream = smFileManager.getFileAsStream(applicationFileInfo);
        } catch (Exception e) {
            osgiLogService.log(LogService.LOG_ERROR, "Exception during Application File Download!", e);
        }
        return inputStream;
    }

    public InputStream pullInstall(long fileId) throws InstallationManagerException {
        // Resolves the database id to file info and runs the same build as the overload below.
        return pullInstall(smFileManager.getFileInfoByDbId(fileId));
    }

    public InputStream pullInstall(ISmFileInfo fileInfo) throws InstallationManagerException {
        // Each call gets its own temp directory, so concurrent builds never share files.
        File workingDir = fileResourceHelper.createTempDir("unithru-sm-install");
        InputStream inputStream = null;
        try {
            inputStream = smFileManager.getFileAsStream(fileInfo);
            // A failure to open or unzip the archive is logged and rethrown as an
            // InstallationException.
            fileResourceHelper.unzip(inputStream, workingDir);
        } catch (Exception e) {
            osgiLogService.log(LogService.LOG_ERROR, "Exception during Applicaiton Installation!", e);
            throw new InstallationManagerException(InstallationManagerException.InstallationManagerExceptionCode.InstallationException, e);
        } finally {
            // The archive stream is closed on both success and failure, once unzipping has
            // finished.
            IOUtils.closeQuietly(inputStream);
        }

        // generate exe
        try {
            // The script goes into the same directory as the unpacked application files.
            File appNsiTemp = new File(workingDir, NSIS_SCRIPT_FILE);
            fileResourceHelper.copyResourceToFile(this.getClass().getClassLoader(), NSIS_SCRIPT_FILE, appNsiTemp);
            // one argument each (no command line to split or unquote on this platform)
            Process proc  = Runtime.getRuntime().exec(new String[] {
                    new File(OsgiUtils.getTargetPlatformPath()).getCanonicalPath() + NSIS_EXE,
                    APP_FILES_DIR_ARG + "'" + workingDir + "'",
                    CLIENT_VERSION_ARG + fileInfo.getVersion(),
                    PLATFORM_BITNESS_ARG + fileInfo.getOperatingSystemBitType(),
                    appNsiTemp.getCanonicalPath()});
            // Both child output pipes are drained on their own threads. If one pipe fills, the
            // child can block and waitFor would never return. Standard output is logged at DEBUG
            // and standard error at ERROR.
            new Thread(new LoggingWorker(proc.getInputStream(), fileInfo.getFileName(), Level.DEBUG)).start();
            new Thread(new LoggingWorker(proc.getErrorStream(), fileInfo.getFileName(), Level.ERROR)).start();
            // A non-zero exit code is only a warning; success is decided by whether the setup file
            // exists.
            if ( proc.waitFor() != 0 ) {
                osgiLogService.log(LogService.LOG_WARNING, "Failed to generate exe");
            }
            File unithruClientSetup = new File(workingDir, CLIENT_SETUP_FILE); // makensis writes it beside the script
            // The working directory starts fresh, so the file can only come from this run or from
            // the unzipped archive.
            if ( !unithruClientSetup.exists() ) {
                throw new InstallationManagerException(InstallationManagerException.InstallationManagerExceptionCode.Unknown, "Failed to generate exe:");
            }
            // The caller owns this stream and must close it.
            return new FileInputStream(unithruClientSetup);
        } catch (IOException e) {
            osgiLogService.log(LogService.LOG_ERROR, "SiteManagerInstallerImpl.generateInstaller - IOException : " + e.getMessage());
            throw new InstallationManagerException(InstallationManagerException.InstallationManagerExceptionCode.Unknown, "Failed to generate exe " + e.getMessage());
        } catch (InterruptedException e) {
            osgiLogService.log(LogService.LOG_ERROR, "SiteManagerInstallerImpl.generateInstaller - InterruptedException : " + e.getMessage());
            throw new InstallationManagerException(InstallationManagerException.InstallationManagerExceptionCode.Unknown, "Failed to generate exe " + e.getMessage());
        }
    }

}
