/*
 * Declares storage of EmailTemplate entries, with each read and each delete scoped by a managed
 * domain id.
 */
package com.samsung.solution.app.devicemgt.central.localapi.troublemgt;

import java.util.List;

/**
 * Operations of the email template repository.
 */
public interface IEmailTemplateRepository {

    void save(EmailTemplate emailTemplate);

    void delete(List<Long> resourceIds, Long managedDomainResourceId);

    EmailTemplate get(Long resourceId, Long managedDomainResourceId);

    List<EmailTemplate> getList(Long managedDomainResourceId, String resourceClassName, String foreignResourceClassName, Integer start, Integer limit, String sort, String dir, String search);

    /**
     * Takes the same filter and sort arguments as getList but has no start or limit arguments.
     */
    List<Long> getResourceIdList(Long managedDomainResourceId, String resourceClassName, String foreignResourceClassName, String sort, String dir, String search);
}
