/*
 * Gives callers transactional save, load, list, id-list and delete of e-mail templates, each
 * forwarded to the template repository. Queries run in read-only transactions and writes in
 * read-write ones. Any Spring DataAccessException from the repository passes through the private
 * helper, which logs it and wraps it in a TroubleManagementException. That exception always
 * carries the same error message code. Null list settings and an empty delete list return at once
 * without a repository call.
 */
package com.samsung.solution.app.devicemgt.central.business;

import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.EmailTemplate;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.EmailTemplateSettings;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.IEmailTemplateManager;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.IEmailTemplateRepository;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.exception.TroubleManagementException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;

import org.apache.log4j.Logger;
import org.springframework.dao.DataAccessException;
import org.springframework.transaction.annotation.Transactional;

/**
 * Stores the notification e-mail templates through the e-mail template repository; a template
 * needs a name, and repository failures are reported as trouble management errors.
 */
public class EmailTemplateManager implements IEmailTemplateManager {

    private static final Logger logger = Logger.getLogger(EmailTemplateManager.class);

    /** Message code of a template that cannot be stored or read. */
    static final String EMAIL_TEMPLATE_ERROR = "device.trouble.error.email.template";

    /**
     * Holds the persistence calls. Each public method makes at most one call on it.
     */
    private final IEmailTemplateRepository emailTemplateRepository;

    /**
     * Used only to build the message code attached to thrown exceptions.
     */
    private final IMessageCodeManagerService messageCodeManagerService;

    public EmailTemplateManager(IEmailTemplateRepository emailTemplateRepository,
            IMessageCodeManagerService messageCodeManagerService) {
        this.emailTemplateRepository = emailTemplateRepository;
        this.messageCodeManagerService = messageCodeManagerService;
    }

    @Override
    @Transactional
    public void saveTemplate(EmailTemplate emailTemplate) throws TroubleManagementException {
        // The name is trimmed only for this check, so an all-blank name is rejected while a name
        // with outer spaces is saved as given. A null template makes the getter call throw a
        // NullPointerException.
        if (emailTemplate.getTemplateName() == null || emailTemplate.getTemplateName().trim().length() == 0) {
            // The cause is null because no repository call has failed yet, and nothing is saved.
            throw exception("An e-mail template needs a name", null);
        }
        try {
            emailTemplateRepository.save(emailTemplate);
        } catch (DataAccessException e) {
            throw exception("Cannot save e-mail template " + emailTemplate.getTemplateName(), e);
        }
    }

    @Override
    @Transactional(readOnly = true)
    public EmailTemplate getTemplate(Long resourceId, Long managedDomainResourceId) throws TroubleManagementException {
        try {
            // Passes the repository result through unchanged. The error text below names only the
            // template id, not the managed domain.
            return emailTemplateRepository.get(resourceId, managedDomainResourceId);
        } catch (DataAccessException e) {
            throw exception("Cannot load e-mail template " + resourceId, e);
        }
    }

    @Override
    @Transactional(readOnly = true)
    public List<EmailTemplate> getTemplateList(EmailTemplateSettings settings) throws TroubleManagementException {
        // Null settings yields an immutable empty list, not an exception.
        if (settings == null) {
            return Collections.emptyList();
        }
        try {
            // Start and limit page the query. The result is copied into a new ArrayList, so
            // callers can change the returned list.
            return new ArrayList<EmailTemplate>(emailTemplateRepository.getList(settings.getManagedDomainResourceId(),
                    settings.getResourceClassName(), settings.getForeignResourceClassName(), settings.getStart(),
                    settings.getLimit(), settings.getSort(), settings.getDir(), settings.getSearch()));
        } catch (DataAccessException e) {
            throw exception("Cannot list e-mail templates", e);
        }
    }

    @Override
    @Transactional(readOnly = true)
    public List<Long> loadIds(EmailTemplateSettings settings) throws TroubleManagementException {
        if (settings == null) {
            return Collections.emptyList();
        }
        try {
            // No start or limit is passed, so the ids of every matching template are returned.
            // Sorting and search match getTemplateList. The list is returned as the repository
            // gives it.
            return emailTemplateRepository.getResourceIdList(settings.getManagedDomainResourceId(),
                    settings.getResourceClassName(), settings.getForeignResourceClassName(), settings.getSort(),
                    settings.getDir(), settings.getSearch());
        } catch (DataAccessException e) {
            throw exception("Cannot list e-mail template ids", e);
        }
    }

    @Override
    @Transactional
    public void deleteTemplate(List<Long> resourceIds, Long managedDomainResourceId) throws TroubleManagementException {
        // A null or empty id list is treated as nothing to delete, and the repository is not
        // called.
        if (resourceIds == null || resourceIds.isEmpty()) {
            return;
        }
        try {
            emailTemplateRepository.delete(resourceIds, managedDomainResourceId);
        } catch (DataAccessException e) {
            throw exception("Cannot delete e-mail templates " + resourceIds, e);
        }
    }

    /**
     * Returns the exception rather than throwing it, so each caller writes "throw exception(...)"
     * and the compiler sees the method end there. Every failure is logged once here, with its
     * cause when one exists.
     */
    private TroubleManagementException exception(String message, Throwable cause) {
        logger.error(message, cause);
        // Every exception from this class gets the same Error type, Normal severity and
        // EMAIL_TEMPLATE_ERROR code. Callers can tell the failures apart only by the message text.
        IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                EMAIL_TEMPLATE_ERROR);
        return new TroubleManagementException(message, cause, messageCode);
    }
}
