/*
 * Keeps the plugin packages uploaded to the central server. An upload is checked, parsed, stored
 * in the file repository and recorded as a database row; later reads, lists, removals and EULA
 * lookups go through that row to the stored file. An upload runs in a fixed order: the signature
 * check, metadata extraction and the split of the unique id, the verification check, the signer
 * read, the repository write, and only then the swap of an old row for the new one. Failures
 * returned to the caller leave as SolutionAppParManagerException, and keys raised here get High
 * severity message codes.
 */
package com.samsung.solution.app.xoahappmgt.central.dao.repomanager;

import com.samsung.solution.app.xoahappmgt.central.dao.repomanager.apputils.AppMetaInfoExtractor;
import com.samsung.solution.app.xoahappmgt.central.dao.repomanager.apputils.AppMetaInfoExtractorException;
import com.samsung.solution.app.xoahappmgt.central.dao.repomanager.apputils.PluginAppMetaInfo;
import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.AppInfoManagerException;
import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.central.ICMAppInfoManager;
import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.central.types.CentralManagerAppInfoEntity;
import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.types.ApplicationFullInfo;
import com.samsung.solution.app.xoahappmgt.central.localapi.repomanager.ISolutionAppParManager;
import com.samsung.solution.app.xoahappmgt.central.localapi.repomanager.SolutionAppParManagerException;
import com.samsung.solution.app.xoahappmgt.central.localapi.repomanager.vrmutils.IPluginVrmManager;
import com.samsung.solution.app.xoahappmgt.central.localapi.repomanager.vrmutils.PluginVrmManagerException;
import com.samsung.solution.app.xoahappmgt.central.localapi.vv.IValidationChecker;
import com.samsung.solution.app.xoahappmgt.central.localapi.vv.IValidationVerificationChecker;
import com.samsung.solution.app.xoahappmgt.central.localapi.vv.ValidationCheckerException;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import net.xoaframework.app.XOAAppException;
import net.xoaframework.app.application.Application;
import net.xoaframework.app.license.License;
import net.xoaframework.app.par.AppPackage;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;
import net.xoaframework.software.repository.IRepositoryEntry;
import net.xoaframework.solutionplatform.ipc.par.IParProcessor;
import net.xoaframework.solutionplatform.ipc.par.ParFactory;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Plugin repository of the central server. An uploaded package is accepted only when every entry
 * is signed by a chain that leads to the maker's root certificate (ValidationChecker); it is then
 * read for its single application, stored in the file repository under its unique application id
 * and version, and recorded as a CentralManagerAppInfoEntity. The verification.key check
 * (verifyApp) is recorded in the row as the verified flag.
 * <p>
 * The list methods take their text arguments in the order the callers pass them: search text,
 * sort property, sort direction.
 */
public class SolutionAppParManager implements ISolutionAppParManager {

	private static final Logger logger = Logger.getLogger(SolutionAppParManager.class);

	/** Type of the applications uploaded as plugins; the installed plugin list shows this type. */
	private static final String PLUGIN_APP_TYPE = "Custom";

	/** Separator of vendor id and application id in the unique application id. */
	private static final String APP_ID_DELIMITER = "_";

	/**
	 * Entry names are upper-cased before this comparison, so signature and manifest entries in any
	 * letter case are skipped when looking for the signer.
	 */
	private static final String META_INF = "META-INF/";

	/**
	 * Charset used to turn the licence's EULA stream into text.
	 */
	private static final String EULA_CHARSET = "UTF-8";

	/** Properties the search text is matched against. */
	private static final String[] SEARCH_PROPERTIES = { "name", "appRegId", "vendorRegId", "version", "provider", "description" };

	private final IMessageCodeManagerService messageCodeManagerService;
	private final IValidationChecker validationChecker;
	private final IValidationVerificationChecker validationVerificationChecker;
	private final AppMetaInfoExtractor appMetaInfoExtractor;
	private final IPluginVrmManager pluginVrmManager;
	private final ICMAppInfoManager cmAppInfoManager;
	/**
	 * Name of the file repository every upload is written to; removals and reads use the
	 * repository name stored in the row instead.
	 */
	private final String repositoryName;

	public SolutionAppParManager(final IMessageCodeManagerService messageCodeManagerService, final IValidationChecker validationChecker,
			final IValidationVerificationChecker validationVerificationChecker, final AppMetaInfoExtractor appMetaInfoExtractor,
			final IPluginVrmManager pluginVrmManager, final ICMAppInfoManager cmAppInfoManager, final String repositoryName) {
		this.messageCodeManagerService = messageCodeManagerService;
		this.validationChecker = validationChecker;
		this.validationVerificationChecker = validationVerificationChecker;
		this.appMetaInfoExtractor = appMetaInfoExtractor;
		this.pluginVrmManager = pluginVrmManager;
		this.cmAppInfoManager = cmAppInfoManager;
		this.repositoryName = repositoryName;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public CentralManagerAppInfoEntity addApplicationInfo(final String filePath) throws SolutionAppParManagerException {
		// A null path, or one that is not an existing regular file such as a directory, is refused
		// before any check runs.
		final File parFile = (null == filePath) ? null : new File(filePath);
		if (null == parFile || !parFile.isFile()) {
			throw error("xoahappmgt.app.metainfo.file.not.found", null);
		}
		try {
			// Refuses the package unless it is signed up to the root certificate.
			validationChecker.checkIfValid(parFile);

			// Metadata is read only after the signature check has passed, so unsigned packages are
			// not parsed.
			final PluginAppMetaInfo metaInfo = appMetaInfoExtractor.getAppMetaInfo(filePath);
			// The identificator built here is the key for the verification check, the duplicate
			// lookup and the stored row.
			final ApplicationIdentificator applicationIdentificator = toIdentificator(metaInfo);
			// The verification outcome does not stop the upload; a false result is only stored as
			// the verified flag.
			final boolean verified = validationVerificationChecker.verifyApp(parFile, applicationIdentificator.getAppId(),
					applicationIdentificator.getVendorId());

			final ApplicationFullInfo fullInfo = new ApplicationFullInfo();
			fullInfo.setApplicationIdentificator(applicationIdentificator);
			fullInfo.setName(metaInfo.getName());
			fullInfo.setRelease(metaInfo.getVersion());
			fullInfo.setType(PLUGIN_APP_TYPE);
			fullInfo.setProvider(applicationIdentificator.getVendorId());
			fullInfo.setDescription(metaInfo.getDescription());
			// Always true here, because reaching this line means the signature check above did not
			// throw.
			fullInfo.setValidSignature(true);
			fullInfo.setSamsungVerified(verified);
			// A failure to read the signer is only logged there; signer and issuer stay unset and
			// the upload goes on.
			readSigner(parFile, fullInfo);

			// The existing row with the same app id, vendor id and version is looked up before the
			// file is stored, so it can be removed once the new file is in place.
			final CentralManagerAppInfoEntity previous = cmAppInfoManager.getInstallPackage(CentralManagerAppInfoEntity.class,
					applicationIdentificator.getAppId(), applicationIdentificator.getVendorId(), applicationIdentificator.getVersion());

			final IRepositoryEntry repositoryEntry;
			try {
				// The same application and version uploaded again replaces the stored file.
				repositoryEntry = pluginVrmManager.addOrUpdatePar(repositoryName, metaInfo.getAppId(), applicationIdentificator.getVersion(),
						parFile);
			} catch (final IllegalArgumentException e) {
				// the version is not in major.minor.micro form
				throw error("xoahappmgt.par.processing.wrong.format", e);
			}
			// The old row is removed only after the repository write succeeded; if that write
			// throws, the old row is left alone.
			if (null != previous) {
				logger.info("Replacing uploaded package of " + applicationIdentificator);
				cmAppInfoManager.removeInstallPackage(CentralManagerAppInfoEntity.class, previous.getId());
			}
			final CentralManagerAppInfoEntity appInfo = new CentralManagerAppInfoEntity(fullInfo, repositoryEntry);
			// The new row is built from the full info and the new repository entry, and the entity
			// the app info manager stores is what the caller gets.
			return cmAppInfoManager.addInstallPackage(appInfo);
		} catch (final ValidationCheckerException e) {
			// Only the signature failure is logged here; the other catches just wrap the cause.
			logger.error("Package refused, signature check failed: " + filePath);
			throw new SolutionAppParManagerException(e);
		} catch (final AppMetaInfoExtractorException e) {
			throw new SolutionAppParManagerException(e);
		} catch (final PluginVrmManagerException e) {
			throw new SolutionAppParManagerException(e);
		} catch (final AppInfoManagerException e) {
			throw new SolutionAppParManagerException(e);
		}
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void removeApplicationInfo(final long id) throws SolutionAppParManagerException {
		try {
			// Looking up by row id first gives the repository coordinates needed to delete the
			// stored file.
			final CentralManagerAppInfoEntity appInfo = cmAppInfoManager.getInstallPackage(CentralManagerAppInfoEntity.class, id);
			if (null == appInfo) {
				throw error("xoahappmgt.repository.removeapp.error", null);
			}
			// The file is removed before the row, so a failure there throws with the row still in
			// place.
			pluginVrmManager.removePar(appInfo.getRepoName(), appInfo.getRepoFileName(), appInfo.getRepoFileVersion());
			cmAppInfoManager.removeInstallPackage(CentralManagerAppInfoEntity.class, id);
		} catch (final AppInfoManagerException e) {
			throw new SolutionAppParManagerException(e);
		} catch (final PluginVrmManagerException e) {
			throw new SolutionAppParManagerException(e);
		}
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<CentralManagerAppInfoEntity> getApplicationInfoList(final int firstResult, final int maxResults, final String search,
			final String sort, final String dir) throws SolutionAppParManagerException {
		try {
			// Paging and search text pass straight through; the search text is matched against
			// SEARCH_PROPERTIES.
			return cmAppInfoManager.getPagedInstallPackages(CentralManagerAppInfoEntity.class, firstResult, maxResults, search,
					SEARCH_PROPERTIES, null, sort, dir);
		} catch (final AppInfoManagerException e) {
			throw new SolutionAppParManagerException(e);
		}
	}

	/**
	 * Returns the ids of all rows matching the search, in the requested order; paging is not
	 * applied, so "select all" covers every page.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Long> getAllApplicationInfoIds(final int firstResult, final int maxResults, final String search, final String sort,
			final String dir) throws SolutionAppParManagerException {
		try {
			// Uses the same search and order as the paged list, so the ids match what the user
			// sees on any page.
			return cmAppInfoManager.getAllIds(CentralManagerAppInfoEntity.class, search, SEARCH_PROPERTIES, null, sort, dir);
		} catch (final AppInfoManagerException e) {
			throw new SolutionAppParManagerException(e);
		}
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public int getApplicationInfoListFullSize(final String search, final String sort, final String dir) throws SolutionAppParManagerException {
		try {
			// Counts the rows the search text matches; order does not change a count, so sort and
			// dir are not passed on.
			return cmAppInfoManager.getPagedInstallPackagesFullSize(CentralManagerAppInfoEntity.class, search, SEARCH_PROPERTIES, null);
		} catch (final AppInfoManagerException e) {
			throw new SolutionAppParManagerException(e);
		}
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public CentralManagerAppInfoEntity getApplicationInfo(final ApplicationIdentificator applicationIdentificator)
			throws SolutionAppParManagerException {
		try {
			// A null result, which the callers here check for, means no matching upload.
			return cmAppInfoManager.getInstallPackage(CentralManagerAppInfoEntity.class, applicationIdentificator.getAppId(),
					applicationIdentificator.getVendorId(), applicationIdentificator.getVersion());
		} catch (final AppInfoManagerException e) {
			throw new SolutionAppParManagerException(e);
		}
	}

	/**
	 * Reads the EULA from the licence of the application in its stored package; null when the
	 * application has no licence or its licence has no EULA.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public String getApplicationEULA(final ApplicationIdentificator applicationIdentificator) throws SolutionAppParManagerException {
		final CentralManagerAppInfoEntity appInfo = getApplicationInfo(applicationIdentificator);
		if (null == appInfo) {
			// An unknown application and a missing stored file are reported under different
			// message keys.
			throw error("xoahappmgt.repository.getapp.error", null);
		}
		final IRepositoryEntry repositoryEntry;
		try {
			repositoryEntry = pluginVrmManager.getRepositoryEntry(appInfo.getRepoName(), appInfo.getRepoFileName(), appInfo.getRepoFileVersion());
		} catch (final PluginVrmManagerException e) {
			throw new SolutionAppParManagerException(e);
		}
		if (null == repositoryEntry) {
			throw error("xoahappmgt.repository.central.file.not.found", null);
		}

		InputStream packageStream = null;
		InputStream eulaStream = null;
		IParProcessor parProcessor = null;
		File workFile = null;
		File workDir = null;
		try {
			packageStream = repositoryEntry.getInputStream();
			// The processor gets the package stream together with a temp file path, and it unpacks
			// into a directory whose name is derived from nanoTime, so separate calls use separate
			// directories.
			workFile = File.createTempFile("eula_", ".par");
			workDir = new File(System.getProperty("java.io.tmpdir"), "eula_" + System.nanoTime());
			parProcessor = ParFactory.loadParProcessor(packageStream, workFile.getPath());
			final AppPackage appPackage = parProcessor.load(workDir.getPath(), true);
			// A package may hold several applications, and the EULA comes from the one whose
			// identificator equals the requested one; a null at any step of the chain gives a null
			// EULA.
			final Application application = findApplication(appPackage, applicationIdentificator);
			final License license = (null == application) ? null : application.getLicense();
			eulaStream = (null == license) ? null : license.getEULA();
			// The whole EULA is read into memory as UTF-8 text before the streams are closed in
			// finally.
			return (null == eulaStream) ? null : IOUtils.toString(eulaStream, EULA_CHARSET);
		} catch (final IOException e) {
			throw error("xoahappmgt.par.processing.error", e);
		} catch (final XOAAppException e) {
			throw error("xoahappmgt.par.processing.error", e);
		} finally {
			IOUtils.closeQuietly(eulaStream);
			IOUtils.closeQuietly(packageStream);
			if (null != parProcessor) {
				try {
					parProcessor.cleanUp();
				} catch (final XOAAppException e) {
					logger.error("Cannot clean up package work files", e);
				}
			}
			FileUtils.deleteQuietly(workFile);
			FileUtils.deleteQuietly(workDir);
		}
	}

	private static Application findApplication(final AppPackage appPackage, final ApplicationIdentificator applicationIdentificator) {
		final List<Application> applications = appPackage.getAllApplications();
		if (null != applications) {
			for (final Application application : applications) {
				try {
					// Building an identificator from a packaged application can throw for a
					// malformed id; that application is skipped and the search goes on.
					if (applicationIdentificator.equals(new ApplicationIdentificator(application))) {
						return application;
					}
				} catch (final IllegalArgumentException e) {
					logger.warn("Application with malformed id in package: " + application);
				}
			}
		}
		return null;
	}

	/**
	 * Splits the unique id (vendorId_appId) the same way as the identificator of an installed
	 * application does, so both name the same application.
	 */
	private ApplicationIdentificator toIdentificator(final PluginAppMetaInfo metaInfo) throws SolutionAppParManagerException {
		final String uniqueAppId = metaInfo.getAppId();
		// For example, "V1_App" gives vendor V1 and app App. "_App" gives an empty vendor, and
		// "V1_" gives only one part because split drops trailing empty strings, so both are
		// refused.
		final String[] parts = (null == uniqueAppId) ? new String[0] : uniqueAppId.split(APP_ID_DELIMITER);
		if (parts.length < 2 || parts[0].length() == 0 || parts[1].length() == 0 || null == metaInfo.getVersion()) {
			throw error("xoahappmgt.par.processing.wrong.format", null);
		}
		// The constructor takes the app id first and then the vendor id, so the two halves are
		// passed in reverse of their order in the unique id.
		return new ApplicationIdentificator(parts[1], parts[0], metaInfo.getVersion());
	}

	/**
	 * Takes the signer and the issuer of the first signed content entry. The package has already
	 * passed the signature check, so every content entry carries certificates.
	 */
	private static void readSigner(final File parFile, final ApplicationFullInfo fullInfo) {
		JarFile jarFile = null;
		try {
			// Opening with verification on makes the JDK check each entry's signature as the entry
			// is read.
			jarFile = new JarFile(parFile, true);
			final byte[] buffer = new byte[1024];
			for (final Enumeration<JarEntry> entries = jarFile.entries(); entries.hasMoreElements();) {
				final JarEntry entry = entries.nextElement();
				// Directories and META-INF entries, which hold the signature data itself, are
				// skipped, so the search starts at the first content entry.
				if (entry.isDirectory() || entry.getName().toUpperCase(Locale.ENGLISH).startsWith(META_INF)) {
					continue;
				}
				// certificates are known only after the entry has been read to its end
				final InputStream in = jarFile.getInputStream(entry);
				try {
					while (in.read(buffer) != -1) {
						// read through
					}
				} finally {
					IOUtils.closeQuietly(in);
				}
				final Certificate[] certificates = entry.getCertificates();
				// The first certificate of the chain is the signer; its subject and issuer names
				// become the signer and issuer fields, and the loop stops at the first entry that
				// has one.
				if (null != certificates && certificates.length > 0 && certificates[0] instanceof X509Certificate) {
					final X509Certificate signerCert = (X509Certificate) certificates[0];
					fullInfo.setSigner(signerCert.getSubjectX500Principal().getName());
					fullInfo.setIssuer(signerCert.getIssuerX500Principal().getName());
					return;
				}
			}
		} catch (final IOException e) {
			// Read failures are only logged, so a package whose signer cannot be read is still
			// accepted, without signer details.
			logger.warn("Cannot read the signer of " + parFile, e);
		} finally {
			if (null != jarFile) {
				try {
					jarFile.close();
				} catch (final IOException e) {
					logger.warn("Cannot close " + parFile, e);
				}
			}
		}
	}

	private SolutionAppParManagerException error(final String messageKey, final Throwable cause) {
		// Severity is High for every key raised here; the exception text is the code's message
		// pattern formatted with no arguments.
		final IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, messageKey);
		return new SolutionAppParManagerException(messageCode.getMessageFormat().format(null), messageCode, cause);
	}
}
