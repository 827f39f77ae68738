/*
 * Builds driver installation packages by driving NSIS script generation, and reads driver archives
 * to find their model name or check that they hold an INF file. For a driver package,
 * createInstallationPackage unzips the stored driver into a fresh temp directory, picks the INF
 * matching the requested OS bitness and renames it to a fixed name. It then compiles the
 * extraction script next to it. For a helper, it copies the helper script and executable into the
 * temp directory and compiles them with defines built from the request parameters. File access
 * goes through the driver file manager, resources through FileResourceHelper, and compilation
 * through ScriptGenerator.
 */
package com.samsung.solution.app.clientswmgmt.central.services.installation;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IDriverFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileManager;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.IDriverInstaller;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.IInstallationParams;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.InstallationManagerException;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOCase;
import org.apache.commons.io.IOUtils;
import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.commons.io.filefilter.SuffixFileFilter;
import org.apache.commons.io.filefilter.TrueFileFilter;
import org.apache.commons.lang.StringUtils;
import org.osgi.service.log.LogService;

/**
 * Driver Installer Class which implements the IDriverInstaller interface
 */
public class DriverInstallerImpl implements IDriverInstaller {

	/**
	 * Fixed name given to the chosen platform INF in its own directory before the extraction
	 * script is compiled.
	 */
	private static final String INF_FILE_NAME = "DriverInfo.INF";

	/**
	 * Folder under java.io.tmpdir, used only by getDriverFileSize for its short-lived copy of the
	 * driver file.
	 */
	private static final String TEMP_FOLDER_NAME = "SyncThru_Drivers";

	/**
	 * Extension of that short-lived copy, whose base name is a random UUID.
	 */
	private static final String TEMP_FILE_EXTN = ".tmp";

	/**
	 * Passed as the INSTALL_DIR define exactly as written, surrounding double quotes and the
	 * $APPDATA token included, so the script compiler resolves it rather than this JVM.
	 */
	private static final String TEMP_DIRECTORY_PATH = "\"$APPDATA" + File.separator + "SyncThru" + File.separator
			+ "Drivers\"";

	private static final String INSTALLER_DLL_FOLDER_NAME = "InstallerDll";
	private static final String HELPER_EXE_FOLDER_NAME = "InstallHelper";

    /**
     * Matched without a dot; findInfForPlatform compares it as a case-insensitive suffix, while
     * the zip scans below use an exact-case extension check.
     */
    private static final String FILE_EXTENSION = "inf";

    public static final String EXECUTE_HELPER_NSI = "ExecuteHelper.nsi";

	private final IFileManager<IDriverFileInfo> driverFileManager;
	private final LogService osgiLogService;
	private final FileResourceHelper fileResourceHelper;
	private final ScriptGenerator scriptGenerator;

	/**
     * Constructor
     * 
     * @param osgiLogService Log service used by SCR
     * @param driverFileManager Driver file manager
     */
    public DriverInstallerImpl(final LogService osgiLogService,
                               final IFileManager<IDriverFileInfo> driverFileManager,
                               final FileResourceHelper fileResourceHelper,
                               final ScriptGenerator scriptGenerator) {
        this.osgiLogService = osgiLogService;
        this.driverFileManager = driverFileManager;
        this.fileResourceHelper = fileResourceHelper;
        this.scriptGenerator = scriptGenerator;
    }
    
    /**
     * A null filter returns the full listing of the driver file manager; any other filter is
     * passed on to the listing service.
     */
    public List<IDriverFileInfo> getDriverList(IQueryFilter queryFilter) {
        IListingService<IDriverFileInfo> listingService = this.driverFileManager.getListingService();
                
        List<IDriverFileInfo> list = (queryFilter == null) ? listingService.getListing() : listingService.getListing(queryFilter);
        
        return list;
     }
  
	/**
	 * @see IDriverInstaller#createInstallationPackage(Map, IDriverFileInfo)
	 * {@inheritDoc}
	 */
	@Override
	public InputStream createInstallationPackage(final Map<String, String> installationParameters,
			final IDriverFileInfo fileInfo) throws InstallationManagerException {
        InputStream installationPackageStream;
	    // OPERATION_TYPE must be present and must equal a constant name of
	    // IInstallationParams.OperationType.
	    final String operationType = installationParameters.get("OPERATION_TYPE");

        if (operationType == null) {
			throw new InstallationManagerException(
					InstallationManagerException.InstallationManagerExceptionCode.InstallationException,
					"Driver Installation cannot continue; Operation Type is null");
		}

        // An unknown name makes valueOf throw IllegalArgumentException, which leaves the method
        // unwrapped rather than as an InstallationManagerException.
        final IInstallationParams.OperationType type = IInstallationParams.OperationType.valueOf(operationType);

		if (fileInfo == null) {
			throw new InstallationManagerException(
					InstallationManagerException.InstallationManagerExceptionCode.InstallationException,
					"Driver Installation cannot continue; IFileInfo object is null");
		}

		// A new temp directory is made on every call before the branch, so both cases write under
		// their own directory.
		final File destDir = this.fileResourceHelper.createTempDir("unithru-driver-install");

		switch (type) {
		case CREATE_DRIVER_PACKAGE: 
		    try {
    
                // May be absent; getBitPrefix then falls back to X86.
                final String osBitType = installationParameters.get("OS_BIT_TYPE");
    
                final InputStream driverFileFromRepository = this.driverFileManager.getFileAsStream(fileInfo);
    
                // A null stream from the repository is turned into an installation error instead
                // of failing inside unzip.
                if (driverFileFromRepository == null) {
                    throw new InstallationManagerException(
                            InstallationManagerException.InstallationManagerExceptionCode.InstallationException,
                            "Driver File Stream is null. Installation cannot continue!");
                }
    
                this.fileResourceHelper.unzip(driverFileFromRepository, destDir);

                final String platform = getBitPrefix(osBitType);
                // Example: OS_BIT_TYPE "64" searches for an INF listing an OS whose text starts
                // with AMD64; "32" or no value searches for X86.
                final File infForPlatform = findInfForPlatform(destDir, getBitPrefix(osBitType));
                if (infForPlatform == null) {
                    throw new InstallationManagerException(
                            InstallationManagerException.InstallationManagerExceptionCode.InstallationException,
                            "No Driver File for platform " + platform + " found");
                }

                // The new name keeps the INF in its original directory, so files it sits beside in
                // the archive stay next to it.
                final File dest = new File(infForPlatform.getParentFile(), INF_FILE_NAME);
                // renameTo reports failure by returning false rather than throwing, so the result
                // must be checked here.
                if (false == infForPlatform.renameTo(dest)) {
                    this.osgiLogService.log(
                            LogService.LOG_ERROR,
                            "The rename of " + infForPlatform.getAbsolutePath() + " file has been failed!");
                    throw new InstallationManagerException(
                            InstallationManagerException.InstallationManagerExceptionCode.InstallationException,
                            "Couldn't rename file");
                }
                
                // May return null when the script compiler fails, since ScriptGenerator logs
                // errors instead of throwing.
                final InputStream nsiStream = createPackagingScript(destDir);
                
                return nsiStream;
		    }
		    catch (IOException e) {
	           this.osgiLogService.log(LogService.LOG_ERROR, "Exception during Driver Installation!", e);

		        throw new InstallationManagerException(
	                    InstallationManagerException.InstallationManagerExceptionCode.InstallationException, e);
               
            }
		case CREATE_HELPER: 
    		try {
                
                // Helper packaging needs no unzip; the driver is referenced by its database id and
                // size, not copied into the package.
                installationPackageStream = compileHelperScript(installationParameters, fileInfo, destDir);
                
                return installationPackageStream;
                
            } catch (IOException e) {
                this.osgiLogService.log(LogService.LOG_ERROR, "Exception during Driver Installation!", e);

                throw new InstallationManagerException(
                        InstallationManagerException.InstallationManagerExceptionCode.InstallationException, e);
            } catch (RuntimeException e) {
                this.osgiLogService.log(LogService.LOG_ERROR, "Exception during Driver Installation!", e);

                throw new InstallationManagerException(
                        InstallationManagerException.InstallationManagerExceptionCode.InstallationException, e);
            }
            
		}
		
		// Reached only for operation types that neither case handles.
		return null;
	}
    
    public InputStream pullInstall(long fileId) throws InstallationManagerException {
        // Looks up the file info by database id, then returns the stored file stream; the caller
        // must close it.
        return driverFileManager.getFileAsStream(driverFileManager.getFileInfoByDbId(fileId));
     }

	/**
	 * Returns "AMD64" only when the text parses to 64; null or any other number gives "X86", and
	 * non-numeric text throws NumberFormatException.
	 */
	protected static String getBitPrefix(String osBitType) {
	    String osBitStr = "X86";
	    if (null != osBitType) {
			final int osBit = Integer.parseInt(osBitType);
			if (osBit == 64) {
			    osBitStr = "AMD64";
			}
		}
	    return osBitStr;
	}

    protected File findInfForPlatform(final File sourceDir, final String desiredOsBit) {
        final IOFileFilter filter = new SuffixFileFilter(FILE_EXTENSION, IOCase.INSENSITIVE);
        // TrueFileFilter as the directory filter makes the listing recurse into every subdirectory
        // of the unzipped archive.
        final Collection<File> infFiles = FileUtils.listFiles(sourceDir, filter, TrueFileFilter.INSTANCE);

        for (File infFile : infFiles) {
            InputStream inputStream = null;
            try {
                inputStream = new FileInputStream(infFile);
                DriverInfAnalyser analyser = new DriverInfAnalyser(inputStream);

                final Collection<DriverInfAnalyser.OSDescription> supportedOses = analyser.getSupportedOses();
                for (DriverInfAnalyser.OSDescription description : supportedOses) {
                    // The first INF, in listing order, with any supported OS matching the prefix
                    // wins; later matches are not considered.
                    if (StringUtils.startsWithIgnoreCase(description.toString(), desiredOsBit)) {
                        return infFile;
                    }
                }
            } catch (IOException e) {
                // An unreadable or unparsable INF is logged and skipped so the search continues
                // with the next file.
                this.osgiLogService.log(LogService.LOG_WARNING, "Couldn't parse file", e);
            } catch (DriverAnalyserException e) {
                this.osgiLogService.log(LogService.LOG_WARNING, "Couldn't analize driver file", e);
            } finally {
                IOUtils.closeQuietly(inputStream);
            }
        }
        // No INF matched, which the caller reports as a missing platform driver.
        return null;
    }

	protected InputStream createPackagingScript(final File destDir) throws IOException {
	    // The compiler is run inside this subfolder, so the script, DLL and generated
	    // DriverExtract.exe all sit together.
	    final File workingDir = new File(destDir, INSTALLER_DLL_FOLDER_NAME);
	    this.fileResourceHelper.mkdirsOrFail(workingDir);

	    this.fileResourceHelper.copyResourceToFile(getClass().getClassLoader(), "installer_dll/ExtractDriverFiles.nsi",
	            new File(workingDir, "ExtractDriverFiles.nsi"));
	    this.fileResourceHelper.copyResourceToFile(getClass().getClassLoader(), "installer_dll/UniThru_DriverInstaller.dll",
	            new File(workingDir, "UniThru_DriverInstaller.dll"));
	    
	    // TreeMap sorts the keys, so the defines are always passed in the same order: INSTALL_DIR,
	    // then TEMP_DIR.
	    final Map<String, String> map = new TreeMap<String, String>();
	    map.put(ScriptArguments.INSTALL_DIR.name(), TEMP_DIRECTORY_PATH);
	    // Canonical path of the unzip directory, where the renamed INF and the other driver files
	    // now are.
	    map.put(ScriptArguments.TEMP_DIR.name(), destDir.getCanonicalPath());
	    
	    return this.scriptGenerator.getGeneratedFileStream(workingDir, "ExtractDriverFiles.nsi", "DriverExtract.exe",
	            map);
    }
    
   protected InputStream compileHelperScript(Map<String, String> installationParameters,
           final IDriverFileInfo driverFileInfo, final File destDir) throws IOException {
	    // Separate subfolder from the extraction case, holding the helper script, helper
	    // executable and generated ExecuteHelper.exe.
	    File workingDir = new File(destDir, HELPER_EXE_FOLDER_NAME);

	    fileResourceHelper.mkdirsOrFail(workingDir);

	    this.fileResourceHelper.copyResourceToFile(getClass().getClassLoader(), "install_helper/ExecuteHelper.nsi",
	            new File(workingDir, EXECUTE_HELPER_NSI));
	    this.fileResourceHelper.copyResourceToFile(getClass().getClassLoader(), "install_helper/Driver_Install_SyncThru6.exe",
	            new File(workingDir, "Driver_Install_SyncThru6.exe"));

        final Map<String, String> map = new TreeMap<String, String>();
	    // INSTALL_DIR and HELPER_EXE_DIR are both given the same canonical working directory.
	    map.put(ScriptArguments.INSTALL_DIR.name(), workingDir.getCanonicalPath());
	    map.put(ScriptArguments.HELPER_EXE_DIR.name(), workingDir.getCanonicalPath());
	    
	    // Values taken from the request map may be null when a key is missing; they are passed on
	    // as given.
	    map.put(ScriptArguments.REST_URL.name(), installationParameters.get("REST_URL"));
	    // The driver is referred to by its repository database id, not by file name.
	    map.put(ScriptArguments.DRIVER_ID.name(), String.valueOf(driverFileInfo.getDbId()));
	    
	    map.put(ScriptArguments.DEVICE_MODEL.name(), installationParameters.get("DEVICE_MODEL_NAME"));
	    map.put(ScriptArguments.PORT.name(), installationParameters.get("DESTINATION_PORT"));
	    map.put(ScriptArguments.DRIVER_MODEL_NAME.name(), installationParameters.get("DRIVER_MODEL_NAME"));
        // Reads the whole driver file to measure it; 0 is passed when the size could not be found.
        map.put(ScriptArguments.DRIVER_FILE_SIZE.name(), String.valueOf(getDriverFileSize(driverFileInfo)));
	    
	    return this.scriptGenerator.getGeneratedFileStream(workingDir, EXECUTE_HELPER_NSI, "ExecuteHelper.exe", map);
    }

    /**
     * Measures the size by copying the repository stream into a temp file and reading its length,
     * returning 0 when fileInfo or its stream is null or any I/O step fails.
     */
    private long getDriverFileSize(final IDriverFileInfo fileInfo) {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        long fileSize = 0;
        File tmpFile = null;
        try {
            if (fileInfo != null) {
                inputStream = this.driverFileManager.getFileAsStream(fileInfo);
                if (null != inputStream) {
                    final File tmpDir = new File(System.getProperties().getProperty(
                            "java.io.tmpdir")
                            + File.separator + TEMP_FOLDER_NAME);
                    if (!tmpDir.exists()) {
                        // A failed mkdirs is only logged; opening the temp file below then throws
                        // and the method returns 0.
                        if (!tmpDir.mkdirs()) {
                            this.osgiLogService.log(LogService.LOG_ERROR, "The creation of "
                                    + tmpDir.getCanonicalPath() + "has been failed. Create it manually.");
                        }
                    }
                    // A random UUID name keeps concurrent calls from writing to the same temp
                    // file.
                    tmpFile = new File(tmpDir + File.separator + UUID.randomUUID() + TEMP_FILE_EXTN);
                    outputStream = new FileOutputStream(tmpFile);
                    // IOUtils.copy reports -1 past 2 GB, so the size is taken from the file length
                    // below rather than from this count.
                    final int bytesCopied = IOUtils.copy(inputStream, outputStream);
                    this.osgiLogService.log(LogService.LOG_INFO, getClass().getSimpleName()
                            + "driver file copied to temp file, bytes copied " + bytesCopied);
                    if (tmpFile.exists()) {
                         fileSize = tmpFile.length();
                    }
                }
            }
        } catch (final IOException ioException) {
            this.osgiLogService.log(LogService.LOG_ERROR, "cannot get driver file size", ioException);
        } finally {
            IOUtils.closeQuietly(outputStream);
            IOUtils.closeQuietly(inputStream);
            // the temp file can only be deleted once its stream is closed
            FileUtils.deleteQuietly(tmpFile);
        }
        return fileSize;
    }

    /**
     * @see IDriverInstaller#pullInstall(IDriverFileInfo)
     *      {@inheritDoc}
     */
	public InputStream pullInstall(final IDriverFileInfo fileInfo) throws InstallationManagerException {
		// This overload never packages anything; it always throws with the Unknown code.
		throw new InstallationManagerException(InstallationManagerException.InstallationManagerExceptionCode.Unknown);
	}

    /**
     * 
     * @see IDriverInstaller#getDriverModelName(InputStream driverFileStream)
     * 
     */
	public String getDriverModelName(final InputStream driverFileStream) {
		// Reads the archive entry by entry and returns the first non-empty driver name found in an
		// INF, or null if none is found or parsing fails.
		ZipInputStream zipInputStream = null;
		String driverModelName = null;

		try {
			// Closing this wrapper in the finally block also closes the caller's stream.
			zipInputStream = new ZipInputStream(new BufferedInputStream(driverFileStream));
			ZipEntry entry;
			while ((entry = zipInputStream.getNextEntry()) != null) {
				// Only the last path segment of the entry name is checked, so INF files in
				// subfolders match too.
				final File zippedEntryFile = new File(entry.getName());
				if (FilenameUtils.isExtension(zippedEntryFile.getName(), FILE_EXTENSION)) {
					// The analyser reads from the zip stream positioned at the current entry, so
					// it only sees that entry's bytes.
					final DriverInfAnalyser analyser = new DriverInfAnalyser(zipInputStream);
					driverModelName = analyser.getDriverName();
					// An INF with an empty or null name does not stop the scan; the next INF is
					// tried.
					if (StringUtils.isNotEmpty(driverModelName)) {
						break;
					}
				} else {
					this.osgiLogService.log(LogService.LOG_DEBUG, new StringBuilder().append("File ")
							.append(zippedEntryFile.getName()).append(" have been ignored because extension is not ")
							.append(FILE_EXTENSION).toString());
				}
			}
		} catch (final IOException e) {
			this.osgiLogService.log(LogService.LOG_ERROR, "Exception while parsing Driver INF file", e);
		} catch (final DriverAnalyserException e) {
			this.osgiLogService.log(LogService.LOG_ERROR, "Exception while parsing Driver INF file", e);
		} finally {
			IOUtils.closeQuietly(zipInputStream);
		}
		
		return driverModelName;
	}
	
    /**
     * @see IDriverInstaller#validateDriverArchive(InputStream driverFileStream)
     * 
     */
	public boolean validateDriverArchive(final InputStream driverFileStream) {
		// True as soon as any entry, in any folder, has the exact inf extension; false for an
		// archive with none, an empty archive, or a read error.
		ZipInputStream zipInputStream = null;
		boolean validDriverArchive = false;
		try {
			zipInputStream = new ZipInputStream(new BufferedInputStream(driverFileStream));
			ZipEntry entry;
			while ((entry = zipInputStream.getNextEntry()) != null) {
				final File zippedEntryFile = new File(entry.getName());
				if (FilenameUtils.isExtension(zippedEntryFile.getName(), FILE_EXTENSION)) {
					validDriverArchive = true;
					break;
				}
			}
		} catch (final IOException e) {
			this.osgiLogService.log(LogService.LOG_ERROR, "Exception while parsing Driver INF file", e);
		} finally {
			IOUtils.closeQuietly(zipInputStream);
		}
		
		return validDriverArchive;
	}
    
}
