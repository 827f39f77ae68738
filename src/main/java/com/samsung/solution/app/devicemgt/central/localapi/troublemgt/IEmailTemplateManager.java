package com.samsung.solution.app.devicemgt.central.localapi.troublemgt;

import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.exception.TroubleManagementException;

import java.util.List;

/**
 * Stores the notification e-mail templates of the managed domains.
 */
public interface IEmailTemplateManager {

    /** Creates the template, or updates it when it has an id. */
    void saveTemplate(EmailTemplate emailTemplate) throws TroubleManagementException;

    /** @return the template of the managed domain, or null when there is none with this id. */
    EmailTemplate getTemplate(Long resourceId, Long managedDomainResourceId) throws TroubleManagementException;

    /** @return one page of the templates the settings ask for. */
    List<EmailTemplate> getTemplateList(EmailTemplateSettings settings) throws TroubleManagementException;

    /** @return the ids of all templates the settings ask for, in their order. */
    List<Long> loadIds(EmailTemplateSettings settings) throws TroubleManagementException;

    /** Deletes the templates of the managed domain. */
    void deleteTemplate(List<Long> resourceIds, Long managedDomainResourceId) throws TroubleManagementException;
}
