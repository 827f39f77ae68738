/*
 * Stores par files as entries in named software repositories and finds or removes them by name and
 * version. The public add methods first check the file's size against the repository's entry
 * limit, then open the file and delegate to the private stream-based addPar, which creates the
 * entry with the plugin type. Names and versions are either given by the caller or, for the
 * single-file overload, a random UUID and the default version. Every public method reaches
 * getRepository, which creates the repository from the configured limits and extension list when
 * the service has none by that name. Detected failures become PluginVrmManagerException carrying a
 * message code.
 */
package com.samsung.solution.app.xoahappmgt.central.dao.repomanager.vrmutils;

import com.samsung.solution.app.xoahappmgt.central.localapi.repomanager.vrmutils.IPluginVrmManager;
import com.samsung.solution.app.xoahappmgt.central.localapi.repomanager.vrmutils.PluginVrmManagerException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ListingException;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;
import net.xoaframework.software.repository.IRepository;
import net.xoaframework.software.repository.IRepositoryEntry;
import net.xoaframework.software.repository.IRepositoryService;
import net.xoaframework.software.repository.RepositoryException;
import net.xoaframework.software.repository.RepositorySettings;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;
import org.osgi.framework.Version;

public class PluginVrmManager implements IPluginVrmManager {

	// Constants //////////////////////////////////////////////////////////////////////////////////////////////////////
	private static final Logger logger = Logger.getLogger(PluginVrmManager.class);

	/**
	 * Type tag passed to createRepositoryEntry for every par this class adds.
	 */
	private static final String PLUGIN_TYPE = "PluginType";

	/**
	 * Version given to entries added through the overload that takes no name or version; it is
	 * parsed as an OSGi Version.
	 */
	private static final String DEFAULT_VERSION = "1.0.0";
	// Attributes /////////////////////////////////////////////////////////////////////////////////////////////////////
	private IRepositoryService repositoryService;

	private IMessageCodeManagerService messageCodeManagerService;

	/**
	 * Used only when getRepository has to create a repository. checkParFileSize reads the limit
	 * from the repository's own settings, so an existing repository keeps whatever limit it was
	 * created with.
	 */
	private Long maxRepositorySizeMb;

	private Long maxRepositoryEntrySizeMb;

	/**
	 * Extension list placed in the settings of newly created repositories.
	 */
	private List<String> allowedExtensionList;
	// Construction ///////////////////////////////////////////////////////////////////////////////////////////////////
	public PluginVrmManager(IMessageCodeManagerService messageCodeManagerService, IRepositoryService repositoryService, Long maxRepositorySizeMb,
			Long maxRepositoryEntrySizeMb, List<String> allowedExtensionList) {
		super();
		this.messageCodeManagerService = messageCodeManagerService;
		this.repositoryService = repositoryService;
		this.maxRepositorySizeMb = maxRepositorySizeMb;
		this.maxRepositoryEntrySizeMb = maxRepositoryEntrySizeMb;
		this.allowedExtensionList = allowedExtensionList;
	}

	// Methods ////////////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * add new par file to repository
	 * @param repoName
	 * @param file
	 * @return IRepositoryEntry
	 * @throws PluginVrmManagerException
	 */
	@Override
	public IRepositoryEntry addPar(String repoName, File file) throws PluginVrmManagerException {
		IRepositoryEntry repositoryEntry = null;
		InputStream inputStream = null;
		// The size check runs before the file is opened, so an oversized file is rejected without
		// being read. It may still create the repository on the way.
		checkParFileSize(repoName, file);
		try {
			// A missing file passes the size check, because File.length returns 0 for it, and
			// fails here with the not-found code instead.
			inputStream = new FileInputStream(file);
			repositoryEntry = addPar(repoName, inputStream);
		} catch (FileNotFoundException e) {
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High,
					"xoahappmgt.plugin.vrm.manager.add.file.not.found");
			throw new PluginVrmManagerException(messageCode.getMessageFormat().format(null), messageCode, e);
		} finally {
			// closeQuietly ignores a null stream and close errors. The stream stays open until the
			// repository call has consumed it.
			IOUtils.closeQuietly(inputStream);
		}
		return repositoryEntry;
	}

	/**
	 * add new par file to repository
	 * @param repoName
	 * @param file
	 * @return IRepositoryEntry
	 * @throws PluginVrmManagerException
	 */
	@Override
	public IRepositoryEntry addPar(String repoName, String repoFileName, String repoFileVersion, File file) throws PluginVrmManagerException {
		IRepositoryEntry repositoryEntry = null;
		InputStream is = null;
		checkParFileSize(repoName, file);
		try {
			is = new FileInputStream(file);
			repositoryEntry = addPar(repoName, repoFileName, repoFileVersion, is);
		} catch (FileNotFoundException e) {
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High,
					"xoahappmgt.plugin.vrm.manager.add.file.not.found");
			throw new PluginVrmManagerException(messageCode.getMessageFormat().format(null), messageCode, e);
		} finally {
			IOUtils.closeQuietly(is);
		}
		return repositoryEntry;
	}

	/**
	 * add par file to repository, replacing an existing entry with the same name and version
	 * @param repoName
	 * @param file
	 * @return IRepositoryEntry
	 * @throws PluginVrmManagerException
	 */
	@Override
	public IRepositoryEntry addOrUpdatePar(String repoName, String repoFileName, String repoFileVersion, File file) throws PluginVrmManagerException {
		// The size check comes first, so an oversized replacement never removes the existing
		// entry.
		checkParFileSize(repoName, file);
		IRepositoryEntry repositoryEntry = getRepositoryEntry(repoName, repoFileName, repoFileVersion);
		if (repositoryEntry != null) {
			// Removal happens before the add. If the add then fails, the previous entry is already
			// gone and is not restored.
			removePar(repoName, repoFileName, repoFileVersion);
		}

		return addPar(repoName, repoFileName, repoFileVersion, file);
	}

	@Override
	public void removePar(String repoName, String name, String version) throws PluginVrmManagerException {
		// Obtaining the repository may create it, so removing from an unknown repository leaves an
		// empty repository behind.
		IRepository repository = getRepository(repoName);
		IRepositoryEntry repositoryEntry = getRepositoryEntry(repository, name, version);

		try {
			// A missing entry is only logged, so removing the same name and version twice does not
			// throw.
			if (null != repositoryEntry) {
				logger.info("repository enry [" + repoName + ", " + name + ", , " + version + "] exists. removing");
				repository.remove(repositoryEntry);
			} else {
				logger.info("repository enry [" + repoName + ", " + name + ", , " + version + "] doesn't exist, no need to remove.");
			}
		} catch (RepositoryException e) {
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoahappmgt.plugin.vrm.manager.remove.error");
			throw new PluginVrmManagerException(messageCode.getMessageFormat().format(null), messageCode, e);
		}
	}

	/**
	 * gets the repository entry
	 * @param repoName
	 * @param name
	 * @param version
	 * @return
	 * @throws PluginVrmManagerException
	 */
	@Override
	public IRepositoryEntry getRepositoryEntry(String repoName, String name, String version) throws PluginVrmManagerException {
		return getRepositoryEntry(getRepository(repoName), name, version);
	}

	/**
	 * add new par file to repository under a random name and the default version
	 * @param repoName
	 * @param inputStream
	 * @return IRepositoryEntry
	 * @throws PluginVrmManagerException
	 */
	private IRepositoryEntry addPar(String repoName, InputStream inputStream) throws PluginVrmManagerException {
		// A random UUID name gives each call its own entry name, all under version 1.0.0.
		String name = UUID.randomUUID().toString();
		return addPar(repoName, name, DEFAULT_VERSION, inputStream);
	}

	private IRepositoryEntry addPar(String repoName, String repoFileName, String repoFileVersion, InputStream inputStream) throws PluginVrmManagerException {
		IRepositoryEntry repositoryEntry = null;
		IRepository repository = null;
		repository = getRepository(repoName);
		try {
			logger.info("Adding repository enry [" + repoName + ", " + repoFileName + ", , " + repoFileVersion + "]");
			// A version string that is not a valid OSGi version, such as 1.a, makes the Version
			// constructor throw IllegalArgumentException, which this catch does not cover.
			repositoryEntry = repository.createRepositoryEntry(repoFileName, new Version(repoFileVersion), inputStream, PLUGIN_TYPE);
		} catch (RepositoryException e) {
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High,
					"xoahappmgt.plugin.vrm.manager.create.entry.error");
			throw new PluginVrmManagerException(messageCode.getMessageFormat().format(null), messageCode);
		}
		// A repository that returns no entry without throwing is reported with a separate
		// add-error code.
		if (null == repositoryEntry) {
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoahappmgt.plugin.vrm.manager.add.error");
			throw new PluginVrmManagerException(messageCode.getMessageFormat().format(null), messageCode);
		}
		return repositoryEntry;
	}

	private void checkParFileSize(String repoName, File file) throws PluginVrmManagerException {

		IRepository repository = getRepository(repoName);
		// Converts the repository's megabyte limit to bytes. For example, a limit of 10 becomes 10
		// × 1024 × 1024 = 10,485,760 bytes.
		Long maxRepositoryEntrySize = repository.getRepositorySettings().getMaxRepositoryEntrySizeMb() * 1024L * 1024L;
		Long actualRepositoryEntrySize = file.length();

		logger.info("Checking par file size. File " + file.getAbsolutePath() + " size is " + actualRepositoryEntrySize + ". Repository " + repoName
				+ " max file size is " + maxRepositoryEntrySize);
		// The comparison is strict, so a file of exactly 10,485,760 bytes passes and one of
		// 10,485,761 is rejected.
		if (actualRepositoryEntrySize > maxRepositoryEntrySize) {
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoahappmgt.repository.file.size.exceed.error");
			throw new PluginVrmManagerException(messageCode.getMessageFormat().format(null), messageCode);
		}
	}

	private IRepository getRepository(String repoName) throws PluginVrmManagerException {
		// Existing repositories are returned as they are; the configured limits apply only to ones
		// created below.
		IRepository repository = repositoryService.getRepository(repoName);

		if (null == repository) {
			try {
				RepositorySettings repositorySettings = new RepositorySettings(true, maxRepositorySizeMb, maxRepositoryEntrySizeMb, allowedExtensionList);
				repository = repositoryService.create(repoName, repositorySettings);
			} catch (RepositoryException e) {
				IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High,
						"xoahappmgt.plugin.vrm.manager.create.repo.error");
				throw new PluginVrmManagerException(messageCode.getMessageFormat().format(null), messageCode);
			}
			// A null result from create is treated like a thrown creation error and gets the same
			// code.
			if (null == repository) {
				IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High,
						"xoahappmgt.plugin.vrm.manager.create.repo.error");
				throw new PluginVrmManagerException(messageCode.getMessageFormat().format(null), messageCode);
			}
		}
		return repository;
	}

	private IRepositoryEntry getRepositoryEntry(IRepository repository, String name, String version) throws PluginVrmManagerException {

		IRepositoryEntry repositoryEntry = null;
		// Without a listing service, or below without a restriction factory, the method returns
		// null. Callers then treat the entry as absent: addOrUpdatePar adds without removing, and
		// removePar logs that nothing exists.
		IListingService<IRepositoryEntry> listingService = repository.getListingService();
		if (null != listingService) {
			IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();
			if (null != restrictionFactory) {
				try {
					List<Object> criteria = new ArrayList<Object>();
					// Both criteria are exact matches, on the name field and on the fileVersion
					// field.
					criteria.add(restrictionFactory.eq("name", name));
					String versionFilter = null;
					if (version != null) {
						try {
							// Normalising through OSGi Version makes the filter match how entries
							// were stored. For example, 1.0 becomes 1.0.0, the same form new
							// Version produced when the entry was created.
							versionFilter = new Version(version).toString();
						} catch (RuntimeException e) {
							// An unparsable version is logged and searched for as the raw string.
							versionFilter = version; // fall back to the raw version string
							logger.error(e);
						}
					}
					// With a null version, the fileVersion criterion is built with a null value.
					criteria.add(restrictionFactory.eq("fileVersion", versionFilter));
					IQueryFilter filter = listingService.instanceQueryFilter(0, 1, null, criteria);
					List<IRepositoryEntry> resultList = listingService.getListing(filter);
					// Only a listing of exactly one entry counts as found; zero or several results
					// leave the entry null.
					if (resultList != null && resultList.size() == 1) {
						repositoryEntry = resultList.get(0);
					}
				} catch (ListingException e) {
					IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High,
							"xoahappmgt.plugin.vrm.manager.get.error");
					throw new PluginVrmManagerException(messageCode.getMessageFormat().format(null), messageCode);
				}
			}
		} else {
			logger.error("Cannot get repository entry " + name + " No listing service found.");
		}
		return repositoryEntry;
	}

}
