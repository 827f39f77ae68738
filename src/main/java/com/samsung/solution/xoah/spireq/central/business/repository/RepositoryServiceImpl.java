/*
 * Implements the repository service on top of a repository DAO. It creates, lists, finds and
 * removes repositories by name, logs each outcome, and turns DAO exceptions into
 * RepositoryException with code Unknown. Two size limits, maximum repository size and maximum file
 * size, are kept in configuration management, and repositories created with the system-defaults
 * flag take their limits from there. At construction the DAO receives the remote repository
 * toolset and the limits are registered. Then, while a reset flag is set, the limits are copied
 * from the first existing repository that uses system defaults.
 */
package com.samsung.solution.xoah.spireq.central.business.repository;

import com.samsung.solution.xoah.spireq.central.business.messagecode.XoahSpiReqMesssageCodes;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IConfigurationManagement;
import com.samsung.solutions.xoah.spireq.central.localapi.repository.IRemoteRepositoryToolset;
import com.samsung.solutions.xoah.spireq.central.localapi.repository.IRepositoryDaoService;
import com.samsung.solutions.xoah.spireq.central.localapi.repository.RepositoryDaoException;

import java.util.List;

import net.xoaframework.software.repository.IRepository;
import net.xoaframework.software.repository.IRepositoryService;
import net.xoaframework.software.repository.RepositoryException;
import net.xoaframework.software.repository.RepositorySettings;

import org.osgi.service.log.LogService;

public class RepositoryServiceImpl implements IRepositoryService {
    /**
     * Flag that makes construction copy the size limits from existing repositories; it is cleared
     * after the copy.
     */
    private static final String RESET_REPOSITORY_SETTINGS = "reset.repository.settings";
    private static final String MAX_REPOSITORY_SIZE = "maxRepositorySize";
    private static final String MAX_FILE_SIZE = "maxFileSize";
    private final IRepositoryDaoService repositoryDaoService;
    private final LogService logService;
    private final IConfigurationManagement configurationManagement;

    /**
     * Order matters: the DAO gets the toolset before any repository is listed, and both limits are
     * registered with the given defaults before setConfigurationPropertiesFromRepositories may
     * overwrite them. The casts narrow the long defaults to int.
     */
    public RepositoryServiceImpl(LogService loggerService, IRepositoryDaoService repDaoService,
            long defaultMaxRepositorySize, long defaultMaxFileSize, IRemoteRepositoryToolset repositoryToolset,
            IConfigurationManagement configurationManagement) {
        this.logService = loggerService;
        this.repositoryDaoService = repDaoService;
        this.repositoryDaoService.setRepositoryToolset(repositoryToolset);
        this.configurationManagement = configurationManagement;
        this.configurationManagement.register(MAX_REPOSITORY_SIZE, (int) defaultMaxRepositorySize);
        this.configurationManagement.register(MAX_FILE_SIZE, (int) defaultMaxFileSize);

        setConfigurationPropertiesFromRepositories();

    }

    /**
     * With the flag on, repositories are scanned in list order, null entries are skipped, and the
     * first one whose settings use system defaults supplies both limits before the loop stops. For
     * example, if that repository reports 500 and 20 from its size getters, the two properties
     * become 500 and 20. The flag is cleared even when nothing matched, so later constructions
     * skip the scan until the flag is set to true again.
     */
    private void setConfigurationPropertiesFromRepositories() {
        this.configurationManagement.register(RESET_REPOSITORY_SETTINGS, true);
        boolean reset = this.configurationManagement.getBoolConfigurationProperty(RESET_REPOSITORY_SETTINGS);
        if (reset) {
            List<IRepository> repositories = this.getRepositories();
            for (IRepository repository : repositories) {
                if (null == repository) {
                    continue;
                }
                RepositorySettings repositorySettings = repository.getRepositorySettings();
                if (repositorySettings != null && repositorySettings.getUseSystemDefaults()) {
                    this.configurationManagement.setIntConfigurationProperty(MAX_REPOSITORY_SIZE, repositorySettings
                            .getMaxRepositorySizeMb().intValue());
                    this.configurationManagement.setIntConfigurationProperty(MAX_FILE_SIZE, repositorySettings
                            .getMaxRepositoryEntrySizeMb().intValue());
                    break;
                }
            }
            this.configurationManagement.setBoolConfigurationProperty(RESET_REPOSITORY_SETTINGS, false);
        }
    }

    /**
     * When the settings use system defaults, a new RepositorySettings replaces them, taking the
     * configured limits and keeping the flag and the allowed extension list. Null settings, or
     * settings without the flag, go to the DAO unchanged. A RepositoryDaoException is logged and
     * rethrown as a RepositoryException with code Unknown; its message is the Unknown message
     * format filled with the DAO message as its single argument.
     */
    public IRepository create(String name, RepositorySettings repositorySettings) throws RepositoryException {
        IRepository repository = null;
        try {
            if (repositorySettings != null && repositorySettings.getUseSystemDefaults()) {
                Integer maxRepositorySize = this.configurationManagement
                        .getIntConfigurationProperty(MAX_REPOSITORY_SIZE);
                Integer maxFileSize = this.configurationManagement.getIntConfigurationProperty(MAX_FILE_SIZE);
                repositorySettings = new RepositorySettings(repositorySettings.getUseSystemDefaults(),
                        maxRepositorySize.longValue(), maxFileSize.longValue(),
                        repositorySettings.getAllowedExtensionList());
            }
            repository = repositoryDaoService.createRepository(name, repositorySettings);
            logService.log(LogService.LOG_DEBUG, "Repository " + name + " has been created.");

        } catch (RepositoryDaoException e) {
            logService.log(LogService.LOG_ERROR, "Failed to create " + name + " repository", e);
            Object[] args = {e.getMessage()};
            throw new RepositoryException(XoahSpiReqMesssageCodes.Unknown,
                    RepositoryException.RepositoryExceptionCode.Unknown,
                    XoahSpiReqMesssageCodes.Unknown.getMessageFormat().format(args), e);
        }
        return repository;
    }


    /**
     * Returns the DAO's list as it is; the size is only used for the debug log.
     */
    public List<IRepository> getRepositories() {
        List<IRepository> listOfReps = repositoryDaoService.getAllRepositories();
        if (listOfReps.size() > 0) {
            logService.log(LogService.LOG_DEBUG, "Get the list of repositories. " +
                    listOfReps.size() + " repositories has been found.");
        } else {
            logService.log(LogService.LOG_DEBUG, "No repository has been found.");
        }
        return listOfReps;
    }


    @Override
    public IRepository getRepository(String name) {
        IRepository repository = repositoryDaoService.getRepositoryByName(name);
        if (null != repository) {
            logService.log(LogService.LOG_DEBUG, name + " repository has been found.");
        } else {
            logService.log(LogService.LOG_DEBUG, "Canot find " + name + " repository.");
        }
        return repository;
    }

    @Override
    public IRepository remove(String name) throws RepositoryException {
        IRepository rep = getRepository(name);
        try {
            repositoryDaoService.removeRepositoryByName(name);
            logService.log(LogService.LOG_DEBUG, name + " repository has been deleted.");
        } catch (RepositoryDaoException e) {
            logService.log(LogService.LOG_ERROR, "Failed to delete " + name + " repository", e);
            Object [] args = {e.getMessage()};
            throw new RepositoryException(XoahSpiReqMesssageCodes.Unknown,
                    RepositoryException.RepositoryExceptionCode.Unknown,
                    XoahSpiReqMesssageCodes.Unknown.getMessageFormat().format(args), e);
        }
        return rep;
    }

    /**
     * Fixed identifiers for this service provider; getServiceClassName reports the interface name
     * it implements.
     */
    public String getAlgorithm() {
        return "com.samsung.solution.xoah.spireq.central.business";
    }

    public String getId() {
        return RepositoryServiceImpl.class.getName();
    }

    public String getProviderId() {
        return "Samsung.UniThru";
    }

    public String getServiceClassName() {
        return IRepositoryService.class.getName();
    }

    public IRepository rename(String repositoryName, String newRepositoryName) throws RepositoryException {
        return null;
    }
}
