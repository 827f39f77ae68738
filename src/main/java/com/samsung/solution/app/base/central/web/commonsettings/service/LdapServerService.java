/*
 * Sits between web requests and the LDAP server manager to list, create, update, validate and
 * remove LDAP server configurations. Manager and verification failures become LdapServerException
 * carrying the message code registered under a key, with that code's formatted text as the
 * message, or the key itself when no code is registered. On create and on connection update, the
 * verification service is asked to detect the user search base DN, and a failed detection is
 * ignored. Verification results are turned into DTOs whose action labels are read from this
 * bundle's resource file.
 */
package com.samsung.solution.app.base.central.web.commonsettings.service;

import com.samsung.solution.app.base.central.localapi.commonsettings.LdapServerException;
import com.samsung.solution.app.base.central.localapi.commonsettings.ldapserver.ILdapServerManagerBc;
import com.samsung.solution.app.base.central.localapi.commonsettings.ldapserver.LdapListSettings;
import com.samsung.solution.app.base.central.localapi.commonsettings.ldapserver.impl.BeLdapServerConfig;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.solutionplatform.ldap.ILdapVerificationService;
import net.xoaframework.solutionplatform.ldap.LdapVerificationResult;
import net.xoaframework.solutionplatform.listing.ListWithTotal;
import net.xoaframework.solutionplatform.messagecode.utils.MessageCodeException;
import net.xoaframework.solutionplatform.remoteui.IRemoteUiPortalServiceExtension;
import net.xoaframework.solutionplatform.utils.OsgiUtils;

import org.osgi.framework.BundleContext;
import org.osgi.service.log.LogService;

public class LdapServerService {
    /**
     * Base name of the resource bundle that localize loads from this bundle to label verification
     * actions.
     */
    private static final String RESOURCE_FILE_PATH = "/META-INF/xoa/XOA";

    /**
     * Message code keys; each one also serves as the message text when no code is registered under
     * it.
     */
    private static final String LDAP_VALIDATION_IS_FAILED = "commonsettings.ldap.validation.is.failed";
    private static final String COMMONSETTINGS_LDAP_SERVER_WHICH_HAS_SAME_NAME_IS_ALREADY_EXISTED = "commonsettings.ldap.server.which.has.same.name.is.already.existed";
    private static final String COMMONSETTINGS_LDAP_THE_OPERATION_FOR_DELETING_A_SELECTED_LDAP_IS_FAILED = "commonsettings.ldap.the.operation.for.deleting.a.selected.ldap.is.failed";
    private static final String COMMONSETTINGS_LDAP_THE_OPERATION_FOR_SAVING_A_LDAP_IS_FAILED = "commonsettings.ldap.the.operation.for.saving.a.ldap.is.failed";
    private final LogService logService;
    private final ILdapServerManagerBc ldapServerManagerBc;
    private final IRemoteUiPortalServiceExtension messageCodeManagerService;
    private final ILdapVerificationService ldapVerificationService;
    private final BundleContext bundleContext;

    /**
     * Every dependency is final and taken as given, with no null checks.
     */
    public LdapServerService(ILdapServerManagerBc ldapServerManagerBc, ILdapVerificationService ldapVerificationService, LogService logService,
                             IRemoteUiPortalServiceExtension messageCodeManagerService, BundleContext bundleContext) {
        this.ldapServerManagerBc = ldapServerManagerBc;
        this.ldapVerificationService = ldapVerificationService;
        this.logService = logService;
        this.messageCodeManagerService = messageCodeManagerService;
        this.bundleContext = bundleContext;
    }

    /**
     * The total is set to the size of the returned list, not to a separate count, so it equals the
     * number of items in this list.
     */
    public ListWithTotal<BeLdapServerConfig> loadLdapList(LdapListSettings ldapListSettings) {
        List<BeLdapServerConfig> ldapList = ldapServerManagerBc.getLdapList(ldapListSettings);
        return new ListWithTotal<BeLdapServerConfig>(ldapList, ldapList.size());
    }

    public void createLdapSettings(BeLdapServerConfig setting) throws LdapServerException {
        boolean added = false;
        try {
            // The inner catch swallows any detection failure, so setUserSearchBaseDn is skipped
            // and the setting is added with the base DN it arrived with.
            try {
                setting.setUserSearchBaseDn(ldapVerificationService.detectBaseDN(setting));
            } catch (Exception e) {
            }
            // A false return from the manager is reported below with the same-name message code.
            added = ldapServerManagerBc.addLdapSetting(setting);
        } catch (RuntimeException e) {
            IMessageCode messageCode = messageCodeManagerService.getRegisteredMessageCode(COMMONSETTINGS_LDAP_THE_OPERATION_FOR_SAVING_A_LDAP_IS_FAILED);
            String message = COMMONSETTINGS_LDAP_THE_OPERATION_FOR_SAVING_A_LDAP_IS_FAILED;
            if (messageCode != null) {
                // The registered message is formatted with no arguments; without a registered code
                // the key text is used as is.
                message = messageCode.getMessageFormat().format(null);
            }
            throw new LdapServerException(messageCode, LdapServerException.LdapServerCode.InvalidParameterValue, message, e);

        }
        // Kept outside the try, so this exception reaches the caller as it is instead of going
        // through the save-failure handler.
        if (!added) {
            IMessageCode messageCode = messageCodeManagerService.getRegisteredMessageCode(COMMONSETTINGS_LDAP_SERVER_WHICH_HAS_SAME_NAME_IS_ALREADY_EXISTED);
            String message = COMMONSETTINGS_LDAP_SERVER_WHICH_HAS_SAME_NAME_IS_ALREADY_EXISTED;
            if (messageCode != null) {
                message = messageCode.getMessageFormat().format(null);
            }
            throw new LdapServerException(messageCode, LdapServerException.LdapServerCode.InvalidParameterValue, message);
        }
    }

    /**
     * Any runtime failure during the communication check is rethrown as LdapServerException under
     * the validation-failed code. A null result list stays null after conversion.
     */
    public List<LdapVerificationResultDto> validateSettings(BeLdapServerConfig setting) throws LdapServerException {
        try {
            final List<LdapVerificationResult> validationResults = ldapVerificationService.validateCommunication(setting);

            return convertToVerificationResultDto(validationResults);
        } catch (RuntimeException e) {
            IMessageCode messageCode = messageCodeManagerService.getRegisteredMessageCode(LDAP_VALIDATION_IS_FAILED);
            String message = COMMONSETTINGS_LDAP_THE_OPERATION_FOR_SAVING_A_LDAP_IS_FAILED;
            if (messageCode != null) {
                message = messageCode.getMessageFormat().format(null);
            }
            throw new LdapServerException(messageCode, LdapServerException.LdapServerCode.InvalidParameterValue, message, e);
        }
    }

    /**
     * The id is narrowed to long for the lookup, and the stored config is validated exactly as a
     * submitted one would be.
     */
    public List<LdapVerificationResultDto> validateLdapSettingsById(Number id) throws LdapServerException {
        BeLdapServerConfig setting = ldapServerManagerBc.getLdapServerSettingById(id.longValue());
        return validateSettings(setting);
    }

    /**
     * Produces one DTO per result, in input order. Known types get a localized action label, and
     * any other type gets its enum name; a null type leaves the action unset. Result, comment and
     * message code are filled only when findMessageCode returns a code, so an entry without one
     * carries at most the action.
     */
    private List<LdapVerificationResultDto> convertToVerificationResultDto(List<LdapVerificationResult> validationResults) {
        if (validationResults == null) {
            return null;
        }
        List<LdapVerificationResultDto> validationResultDtos = new ArrayList<LdapVerificationResultDto>();
        for (LdapVerificationResult validationResult : validationResults) {
            LdapVerificationResultDto verificationResultDto = new LdapVerificationResultDto();

            if (validationResult.getType() != null) {
                switch (validationResult.getType()) {
                    case LDAP_CONNECTION:
                        verificationResultDto.setAction(localize("ldap.verification.ldap.connection"));
                        break;
                    case LDAP_VERIFICATION:
                        verificationResultDto.setAction(localize("ldap.verification.ldap.verification"));
                        break;
                    case SOCKET_CONNECTION:
                        verificationResultDto.setAction(localize("ldap.verification.socket.connection"));
                        break;
                    default:
                        verificationResultDto.setAction(validationResult.getType().name());
                        break;
                }
            }

            IMessageCode messageCode = validationResult.findMessageCode(messageCodeManagerService);
            if (messageCode != null) {
                verificationResultDto.setResult(messageCode.getType());
                // The result's comment is passed as the single format argument, filling
                // placeholder {0} of the code's message.
                verificationResultDto.setComment(messageCode.getMessageFormat().format(new Object[] {validationResult.getComment()}));
                // The serialized message code bytes are decoded as UTF-8 so the DTO can carry them
                // as text.
                verificationResultDto.setMessageCode(new String(messageCode.serialize(), Charset.forName("UTF-8")));
            }
            validationResultDtos.add(verificationResultDto);
        }

        return validationResultDtos;
    }

    /**
     * Loads the bundle on every call and returns the key unchanged when the bundle is null or
     * lacks the key. For example, a missing "ldap.verification.socket.connection" shows that key
     * itself as the label.
     */
    private String localize(String localizationKey) {
        ResourceBundle resourceBundle = OsgiUtils.loadResourceBundle(bundleContext.getBundle(), RESOURCE_FILE_PATH);
        if (resourceBundle != null) {
            try {
                return resourceBundle.getString(localizationKey);
            } catch (MissingResourceException e) {
                // No action needed
            }
        }

        return localizationKey;
    }

    /**
     * Loads the stored config by id and copies only the connection fields onto it; user search and
     * group fields keep their stored values. If the id is not found, config is null and the
     * resulting NullPointerException is caught below and reported as a save failure.
     */
    public void updateLdapConnectionSettings(BeLdapServerConfig setting) throws LdapServerException {
        try {
            final BeLdapServerConfig config =  ldapServerManagerBc.getLdapServerSettingById(setting.getId());
            config.setServerAddress(setting.getServerAddress());
            config.setPort(setting.getPort());
            config.setKdcAddress(setting.getKdcAddress());
            config.setKerberosRealm(setting.getKerberosRealm());
            config.setKerberosRequired(setting.isKerberosRequired());
            config.setLoginId(setting.getLoginId());
            config.setPassword(setting.getPassword());
            try {
                // Detection runs against the incoming setting rather than the merged config. On
                // failure the stored base DN is kept, and the update still goes ahead.
                config.setUserSearchBaseDn(ldapVerificationService.detectBaseDN(setting));
            } catch (Exception e) {
                //We ignore the base DN detection problem
            }
            ldapServerManagerBc.updateLdapSetting(config);
        } catch (RuntimeException e) {
            logService.log(LogService.LOG_ERROR, e.getMessage(), e);
            IMessageCode messageCode = messageCodeManagerService.getRegisteredMessageCode(COMMONSETTINGS_LDAP_THE_OPERATION_FOR_SAVING_A_LDAP_IS_FAILED);
            String message = COMMONSETTINGS_LDAP_THE_OPERATION_FOR_SAVING_A_LDAP_IS_FAILED;
            if (messageCode != null) {
                message = messageCode.getMessageFormat().format(null);
            }
            throw new LdapServerException(messageCode, LdapServerException.LdapServerCode.InvalidParameterValue, message, e);
        }
    }

    /**
     * Copies the user search and group import fields onto the stored config. A null setting or an
     * unknown id only logs a warning and returns normally, without throwing.
     */
    public void updateLdapUserSearchSettings(BeLdapServerConfig setting) throws LdapServerException {
        try {
            if (setting != null) {
                final BeLdapServerConfig config =  ldapServerManagerBc.getLdapServerSettingById(setting.getId());
                if (config != null) {
                    config.setUserBindDn(setting.getUserBindDn());
                    config.setUserSearchBaseDn(setting.getUserSearchBaseDn());
                    config.setUserSearchCustomFilter(setting.getUserSearchCustomFilter());
                    config.setIdAttributeName(setting.getIdAttributeName());

                    config.setGroupImportMethod(setting.getGroupImportMethod());
                    config.setGroupBaseDn(setting.getGroupBaseDn());
                    config.setGroupMembershipAttribute(setting.getGroupMembershipAttribute());
                    config.setGroupNameAttribute(setting.getGroupNameAttribute());

                    ldapServerManagerBc.updateLdapSetting(config);
                } else {
                    logService.log(LogService.LOG_WARNING, "Cannot load server settings for user search update id=" + setting.getId());
                }
            } else {
                logService.log(LogService.LOG_WARNING, "Empty LDAP settings came for user search update");
            }
        } catch (RuntimeException e) {
            logService.log(LogService.LOG_ERROR, e.getMessage(), e);
            IMessageCode messageCode = messageCodeManagerService.getRegisteredMessageCode(COMMONSETTINGS_LDAP_THE_OPERATION_FOR_SAVING_A_LDAP_IS_FAILED);
            String message = COMMONSETTINGS_LDAP_THE_OPERATION_FOR_SAVING_A_LDAP_IS_FAILED;
            if (messageCode != null) {
                message = messageCode.getMessageFormat().format(null);
            }
            throw new LdapServerException(messageCode, LdapServerException.LdapServerCode.InvalidParameterValue, message, e);
        }
    }

    public BeLdapServerConfig getLdapServerSettingById(Number id) {
        return ldapServerManagerBc.getLdapServerSettingById(id.longValue());
    }

    /**
     * Collects resource ids, not getId values, of the listed configs. A null list gives an empty
     * immutable list.
     */
    public List<Long> loadIds(LdapListSettings ldapListSettings) {
        List<BeLdapServerConfig> ldapList = ldapServerManagerBc.getLdapList(ldapListSettings);
        if (ldapList != null) {
            List<Long> ids = new ArrayList<Long>(ldapList.size());
            for (BeLdapServerConfig ldapServerConfig : ldapList) {
                ids.add(ldapServerConfig.getResourceId());
            }
            return ids;
        }
        return Collections.emptyList();
    }

    /**
     * Looks up and removes each id in order. The first failure stops the loop, and removals
     * already done stay in place.
     */
    public void removeLdapServers(List<? extends Number> list) throws LdapServerException {
        for (Number ldapId : list) {
            removeLdapSettings(ldapServerManagerBc.getLdapServerSettingById(ldapId.longValue()));
        }
    }

    public void removeLdapSettings(BeLdapServerConfig setting) throws LdapServerException {
        try {
            ldapServerManagerBc.removeLdapServerSetting(setting);
        } catch (MessageCodeException e) {
            // Message-code exceptions are rethrown unchanged, so they keep their own code instead
            // of the generic delete-failure code used below.
            throw e;
        } catch (RuntimeException e) {
            logService.log(LogService.LOG_ERROR, e.getMessage(), e);
            IMessageCode messageCode = messageCodeManagerService.getRegisteredMessageCode(COMMONSETTINGS_LDAP_THE_OPERATION_FOR_DELETING_A_SELECTED_LDAP_IS_FAILED);
            String message = COMMONSETTINGS_LDAP_THE_OPERATION_FOR_DELETING_A_SELECTED_LDAP_IS_FAILED;
            if (messageCode != null) {
                message = messageCode.getMessageFormat().format(null);
            }
            throw new LdapServerException(messageCode, LdapServerException.LdapServerCode.InvalidParameterValue, message, e);
        }
    }
}
