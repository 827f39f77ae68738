/*
 * Declares the service-level operations on notification e-mail templates, which work with the
 * plain-text EmailTemplateDTO and report failures as TroubleManagementException.
 */
package com.samsung.solution.app.devicemgt.central.localapi.troublemgt;

import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.exception.TroubleManagementException;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.ui.EmailTemplateDTO;
import java.util.List;
import java.util.Map;
import net.xoaframework.solutionplatform.listing.ListWithTotal;
import net.xoaframework.solutionplatform.model.DataResult;

/**
 * Operations of the email template management service.
 */
public interface IEmailTemplateManagementService {

    DataResult getUserEmails(List<Object> userIds);

    void saveEmailTemplate(EmailTemplateDTO emailTemplateDTO) throws TroubleManagementException;

    EmailTemplateDTO getEmailTemplate(Long resourceId, Long managedDomainResourceId) throws TroubleManagementException;

    /**
     * Returns each template as a map of its values together with the total count, for a paged
     * list. loadIdsForEmailTemplate takes the same settings to get ids.
     */
    ListWithTotal<Map<String, Object>> getEmailTemplateList(EmailTemplateSettings settings) throws TroubleManagementException;

    List<Long> loadIdsForEmailTemplate(EmailTemplateSettings settings) throws TroubleManagementException;

    /**
     * Takes an array of ids, where IEmailTemplateManager.deleteTemplate takes a List.
     */
    void deleteEmailTemplate(Long[] resourceIds, Long managedDomainResourceId) throws TroubleManagementException;
}
