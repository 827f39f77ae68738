/*
 * Serves the configuration page as a Spring form controller that loads every configuration entry
 * into a ConfigurationContainerDto and saves the edited map back. Access depends on the current
 * user's root role and on the authentication mode. handleRequest turns away non-admins before
 * anything runs, unless the mode is null or NONE, where formBackingObject flags the form read-only
 * and the request-level onSubmit refuses their save. Only admin submissions reach the
 * command-level onSubmit, which calls saveAll and redisplays the page.
 */
package com.samsung.solution.app.base.central.web.configuration.controller;

import com.samsung.solution.app.base.central.web.configuration.model.ConfigurationContainerDto;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IConfigurationManagement;

import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.xoaframework.aa.AaManager;
import net.xoaframework.ext.aa.IRole;
import net.xoaframework.ext.aa.IXoaUserDetails;
import net.xoaframework.solutionplatform.aa.IAaManagerSpiService;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.validation.BindException;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.SimpleFormController;

public class ConfigurationController extends SimpleFormController {

    private final IConfigurationManagement configurationManagement;
    private final IAaManagerSpiService aaManager;

    public ConfigurationController(IConfigurationManagement configurationManagement,
                                   IAaManagerSpiService aaManager) {
        this.configurationManagement = configurationManagement;
        this.aaManager = aaManager;
        // Spring binds request parameters onto this type, but formBackingObject supplies the
        // instance, so the current values and the read-only flag come from there rather than from
        // a fresh object.
        setCommandClass(ConfigurationContainerDto.class);
    }

    @Override
    protected Object formBackingObject(HttpServletRequest httpServletRequest) throws Exception {
        // Read-only is the negation of the admin check, so it is true only for users who reach the
        // form without a root role, which handleRequest allows only when the mode is null or NONE.
        return new ConfigurationContainerDto(configurationManagement.getAll(), !containsAdminRole());
    }

    /**
     * <p>The administrator role is the {@link IRole#isRoot()} role, so a user containing any such role "is" the administrator.</p>
     *
     * @return true if the current user contains an administrator role
     */
    private boolean containsAdminRole() {
        // Each missing link counts as not admin: no context, no authentication, a principal that
        // is not IXoaUserDetails, or a null role set. An anonymous request therefore yields false
        // rather than an exception.
        SecurityContext securityContext = SecurityContextHolder.getContext();
        if (securityContext == null) {
            return false;
        }
        Authentication authentication = securityContext.getAuthentication();
        if (authentication == null) {
            return false;
        }
        Object principal = authentication.getPrincipal();
        if (!(principal instanceof IXoaUserDetails)) {
            return false;
        }
        Set<IRole> roles = ((IXoaUserDetails) principal).getRoles();
        if (roles == null) {
            return false;
        }
        // Returns at the first root role; an empty set falls through to false.
        for (IRole role : roles) {
            if (role.isRoot()) {
                return true;
            }
        }
        return false;
    }

    /**
     * We override the onSubmit method, to deny the save if the user doesn't contain an administrator role
     *
     * @see com.samsung.solution.app.base.central.web.configuration.controller.ConfigurationController#containsAdminRole
     */
    @Override
    protected ModelAndView onSubmit(HttpServletRequest request, HttpServletResponse response, Object command, BindException errors) throws
                                                                                                                                   Exception {
        // Checked again here because in mode NONE handleRequest lets non-admins through to view
        // the form; without this check they could post a save.
        if (!containsAdminRole()) {
            return new ModelAndView("notauth");
        }
        // The superclass chain ends in onSubmit(Object) below, which performs the actual save.
        return super.onSubmit(request, response, command, errors);
    }

    /**
     * We override the handleRequest method, for deny the GET if the user doesn't contain an administrator role; or display in read only mode in AA mode
     * none.
     */
    @Override
    public ModelAndView handleRequest(final HttpServletRequest request, final HttpServletResponse response) throws Exception {
        AaManager.AaMode aaMode = aaManager.getAuthenticationMode();
        // A null or NONE mode skips the check entirely, so the page renders for anyone and the
        // read-only flag governs the form.
        if (aaMode != null && !aaMode.equals(AaManager.AaMode.NONE) && !containsAdminRole()) {
            return new ModelAndView("notauth");
        }
        return super.handleRequest(request, response);
    }

    @Override
    protected ModelAndView onSubmit(Object command) throws Exception {
        ConfigurationContainerDto configurationContainer = (ConfigurationContainerDto) command;
        // The bound map is handed to saveAll as is, and the same command object is then shown
        // again under the configuration view.
        configurationManagement.saveAll(configurationContainer.getConfiguration());

        return new ModelAndView("configuration", "command", command);
    }
}
