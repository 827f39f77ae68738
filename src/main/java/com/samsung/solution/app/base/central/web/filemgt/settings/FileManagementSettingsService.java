/*
 * Reads and updates two upload limits, maximum repository size and maximum file size, stored as
 * integer configuration properties under a fixed bundle id. setUploadFileSize writes both
 * properties first. It then pushes the new limits to each repository set to use system defaults
 * and leaves the others alone. Result messages come from a resource bundle loaded from this
 * service's OSGi bundle, with the key itself as fallback text.
 */
package com.samsung.solution.app.base.central.web.filemgt.settings;

import com.samsung.solution.app.base.central.web.filemgt.settings.entities.FileManagementSettingsDTO;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IConfigurationManagement;

import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import net.xoaframework.software.repository.IRepository;
import net.xoaframework.software.repository.IRepositoryService;
import net.xoaframework.software.repository.RepositoryException;
import net.xoaframework.software.repository.RepositorySettings;
import net.xoaframework.solutionplatform.utils.OsgiUtils;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.transaction.annotation.Transactional;

/**
 * 
 * Provides {@code FileManagemnetSettings} service
 * 
 * 
 */

public class FileManagementSettingsService {

    private static final String XOAH_BUNDLE_ID = "xoah.spireq.central.business";
    private static final String MAX_REPOSITORY_SIZE = "maxRepositorySize";
    private static final String MAX_FILE_SIZE = "maxFileSize";
    /**
     * Path handed to OsgiUtils.loadResourceBundle when looking up result messages.
     */
    private static final String RESOURCE_FILE_PATH = "/META-INF/xoa/XOA";

    private IRepositoryService repositoryService;
    private Bundle bundle;
    private IConfigurationManagement configurationManagement;


    /**
     * bundle stays null when no context is given; it is used only to load messages.
     */
    public FileManagementSettingsService(IRepositoryService repositoryServ, BundleContext context, IConfigurationManagement configurationManagement) {
        repositoryService = repositoryServ;
        if (context != null) {
            bundle = context.getBundle();
        }
        this.configurationManagement = configurationManagement;

    }

    public FileManagementSettingsService() {

    }

    /**
     * Retrieves file size
     * 
     * @return A {@link FileManagementSettingsDTO} instance.
     * @throws RepositoryException
     */
    public FileManagementSettingsDTO getUploadFileSize() throws RepositoryException {

        FileManagementSettingsDTO fileMainSettingsDTO = new FileManagementSettingsDTO();

        // Both limits are returned as strings, the same form in which setUploadFileSize parses
        // them back.
        Integer maxRepositorySize = configurationManagement.getIntConfigurationProperty(XOAH_BUNDLE_ID, MAX_REPOSITORY_SIZE);
        fileMainSettingsDTO.setRepositorySize(maxRepositorySize.toString());

        Integer maxFileSize = configurationManagement.getIntConfigurationProperty(XOAH_BUNDLE_ID, MAX_FILE_SIZE);
        fileMainSettingsDTO.setFileSize(maxFileSize.toString());

        return fileMainSettingsDTO;
    }

    /**
     * Updates the upload file size.
     * 
     * @param fileMainSettingsDTO
     * @return the localized result message
     * @throws RepositoryException
     */
    @Transactional
    public String setUploadFileSize(FileManagementSettingsDTO fileMainSettingsDTO) throws RepositoryException {
        // Starts as the error message and is replaced only after a repository is reconfigured. The
        // error text is therefore returned both on RepositoryException and when no repository uses
        // system defaults.
        String returnStr = getResourceString("filemgmt.upload.settings.error");
        try {
            // Long.valueOf throws NumberFormatException on non-numeric input; only
            // RepositoryException is caught below, so that exception leaves the method.
            Long repositorySize = Long.valueOf(fileMainSettingsDTO.getRepositorySize());
            Long fileSize = Long.valueOf(fileMainSettingsDTO.getFileSize());
            // The properties are stored before any repository is touched, so they keep the new
            // values even if the repository update later fails.
            configurationManagement.setIntConfigurationProperty(XOAH_BUNDLE_ID, MAX_REPOSITORY_SIZE, repositorySize.intValue());
            configurationManagement.setIntConfigurationProperty(XOAH_BUNDLE_ID, MAX_FILE_SIZE, fileSize.intValue());

            List<IRepository> repositories = repositoryService.getRepositories();
            RepositorySettings repositorySettingsTemp = null;
            for (IRepository repository : repositories) {
                if (repository == null)
                    continue;
                repositorySettingsTemp = repository.getRepositorySettings();
                // Repositories with their own settings keep them; only those following system
                // defaults take the new limits.
                if (repositorySettingsTemp == null || !repositorySettingsTemp.getUseSystemDefaults()) {
                    continue;
                }
                // -1 keeps the repository's current limit
                RepositorySettings repoSettings = new RepositorySettings(true, repositorySize == -1 ? repositorySettingsTemp.getMaxRepositorySizeMb() : repositorySize, fileSize == -1 ? repositorySettingsTemp.getMaxRepositoryEntrySizeMb() : fileSize, repositorySettingsTemp.getAllowedExtensionList());
                // For example, sizes -1 and 50 give a repository its current maximum repository
                // size and a 50 MB entry limit, with its extension list and a true use-defaults
                // flag carried over.
                repository.configure(repoSettings);
                returnStr = getResourceString("filemgmt.upload.settings.success");
            }
        } catch (RepositoryException e) {
            // The exception is only printed; the caller sees the error message instead.
            e.printStackTrace();
        }
        return returnStr;
    }

    private String getResourceString(final String resourceKey) {
        Locale locale = null;
        // The key doubles as the result when no bundle or entry is found.
        String sResult = resourceKey;

        ResourceBundle resourceBundle = OsgiUtils.loadResourceBundle(bundle, RESOURCE_FILE_PATH);
        if (resourceBundle == null) {
            // Saves the caller's locale and switches the thread to the JVM default before a second
            // load attempt. locale is non-null only on this path, which tells the restore step
            // below to run.
            locale = LocaleContextHolder.getLocale();
            LocaleContextHolder.setLocale(Locale.getDefault());
            resourceBundle = OsgiUtils.loadResourceBundle(bundle, RESOURCE_FILE_PATH);
        }

        if (resourceBundle != null) {
            try {
                sResult = resourceBundle.getString(resourceKey);
            } catch (MissingResourceException mre) {
                // falls back to the key itself
            }
        }

        // Restores the locale changed above so the fallback does not carry over into the rest of
        // the request.
        if (locale != null) {
            LocaleContextHolder.setLocale(locale);
        }

        return sResult;
    }
}
