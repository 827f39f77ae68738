/*
 * Serves product version details through a Spring MVC controller. Each request builds a new
 * VersionDTO in two steps. It first copies text values from the version manager's product-specific
 * Properties, then adds three platform version strings looked up by key. The DTO is returned under
 * the model key "productInfo" for the view named "jsonView". Read errors are logged, and whatever
 * fields were filled by then are still returned.
 */
package com.samsung.solution.app.base.central.web.version.controller;

import com.samsung.solution.app.base.central.web.version.entities.VersionDTO;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.version.IVersionManagerService;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Collections;
import java.util.InvalidPropertiesFormatException;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.osgi.service.log.LogService;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.Controller;

public class VersionUiController implements Controller {

    private final IVersionManagerService versionManagerService;

    private final LogService logService;

    public VersionUiController(IVersionManagerService versionManagerService, LogService logService) {
        super();
        this.versionManagerService = versionManagerService;
        this.logService = logService;
    }

    @Override
    public ModelAndView handleRequest(final HttpServletRequest request, final HttpServletResponse response)
            throws Exception {
        // The model is a single-entry immutable map. Nothing is cached, so every request re-reads
        // the properties and version lookups.
        return new ModelAndView("jsonView", Collections.singletonMap("productInfo", getVersionData()));
    }

    public VersionDTO getVersionData() {
        return parseVersionFile();
    }

    /**
     * Returns exactly what getVersionData returns, since both delegate to the same parse.
     */
    public VersionDTO getDetailData() {
        return parseVersionFile();
    }

    /**
     * Never returns null. If one of the caught exceptions is thrown, fields set before it keep
     * their values and the later ones stay null. Other exceptions propagate to the caller.
     */
    private VersionDTO parseVersionFile() {
        final VersionDTO version = new VersionDTO();
        try {
            final Properties properties = versionManagerService.getProductSpecificProperties();
            version.setAboutUniThru(properties.getProperty("about"));
            version.setVersion(properties.getProperty("version"));
            final String b2bVersion = properties.getProperty("b2bversion");
            // An empty or missing "b2bversion" leaves the field null instead of storing "".
            if (StringUtils.isNotEmpty(b2bVersion)) {
                version.setB2bVersion(b2bVersion);
            }
            version.setVersionDate(properties.getProperty("versionDate"));
            version.setCopyRight(properties.getProperty("copyRight"));
            version.setLicense(properties.getProperty("license"));
            version.setDatabaseName(properties.getProperty("databaseName"));
            version.setInstalledPath(properties.getProperty("installedPath"));
            // These three come from keyed getVersion lookups, not from the properties object read
            // above.
            version.setPlatformApiVersion(versionManagerService.getVersion("xoa.platform.api.version"));
            version.setCoreImplementationVersion(versionManagerService.getVersion("xoa.platform.core.version"));
            version.setPlatformImplementaitonVersion(versionManagerService
                    .getVersion("xoa.platform.impl.version"));
        } catch (final FileNotFoundException e) {
            logService.log(LogService.LOG_ERROR, "Version Data File not found", e);
        } catch (final InvalidPropertiesFormatException e) {
            logService.log(LogService.LOG_ERROR, "VersionUiController error", e);
        } catch (final IOException e) {
            logService.log(LogService.LOG_ERROR, "VersionUiController error", e);
        }
        return version;
    }
}
