/*
 * Declares the operations the discovery web layer calls on a single service. They cover starting
 * discovery runs and deleting their results, saving and loading discovery templates and converting
 * them to and from XML, paging and selecting results, passive discovery settings, discovery
 * schedules and their task history, retrying results, and proposing task names. Results, selection
 * ids and totals all take the same DiscoveryResultModelParameters filter, so one filter object can
 * drive a page of rows and a whole-selection id list. Template operations report problems through
 * TemplateException, while most other operations use AbstractBaseException.
 */
package com.samsung.solution.app.devicemgt.central.web.discovery;

import com.samsung.solution.app.devicemgt.central.localapi.discovery.exception.TemplateException;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DiscoveryTemplate;

import java.util.Calendar;
import java.util.Collection;
import java.util.List;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.solutionplatform.listing.ListWithTotal;

public interface IDiscoveryManagementService {
	public Long initializeDiscovery(DiscoveryUIParameters params) throws AbstractBaseException;
    public void deleteDiscoveryResults(Long discoveryId) throws AbstractBaseException;
    /**
     * Saving takes a new name together with the parameters, whereas rewriteDiscoveryTemplate below
     * addresses an existing template by id instead of by name.
     */
    public void saveDiscoveryTemplate(String templateName, DiscoveryUIParameters discoveryTemplate)
            throws TemplateException;
    public void rewriteDiscoveryTemplate(Long templateId, DiscoveryUIParameters discoveryTemplate)
            throws TemplateException;
    public void deleteDiscoveryTemplate(Long templateId) throws TemplateException;
    public Collection<DiscoveryUIParameters> loadDiscoveryTemplates() throws TemplateException;
    public Collection<LdapServerDto> getAllLdapServers();
    /**
     * Returns the rows together with a total count from ListWithTotal, so the caller can page
     * without a separate count query.
     */
    public ListWithTotal<UIDiscoveryResult> getDiscoveryResults(DiscoveryResultModelParameters params)
            throws AbstractBaseException;
    /**
     * Takes the same filter type as getDiscoveryResults but returns only ids, which suits bulk
     * actions on the filtered rows.
     */
    public List<Long> getDiscoveryResultsIds(DiscoveryResultModelParameters params) throws AbstractBaseException;
    public List<Long> getTotalSelection(DiscoveryResultModelParameters filter) throws AbstractBaseException;
    /**
     *
     * @param remoteSiteId This parameter is used if settings for specific remote site are requested
     * @return Loaded Discovery Settings
     * @throws AbstractBaseException
     */
    public PassiveDiscoveryUISettings loadPassiveDicoverySettings(String remoteSiteId) throws AbstractBaseException;
    /**
     *
     * @param discoverySettings Passive discovery settings to store
     * @throws AbstractBaseException
     */
    public void updatePassiveDicoverySettings(PassiveDiscoveryUISettings discoverySettings) throws AbstractBaseException;

    public Collection<DiscoveryTaskIntanceHistoryItem> getTasksForSchedule(Long id) throws AbstractBaseException;
    /**
     * The recurrence interval is passed as a String, not a typed value, so callers must use
     * whatever format the implementation parses.
     */
    public void updateSchedule(Long scheduleId, String name, Calendar newStartDate, String recurringInterval)
            throws AbstractBaseException;
    public DiscoveryUIParameters getDiscoveryParametersByScheduleId(Long scheduleId) throws AbstractBaseException;
    public void updateDiscoveryScheduleSettings(Long scheduleId, DiscoveryUIParameters discoveryParameters)
            throws AbstractBaseException;
    public void retryFailedResults(Long discoveryId)
            throws AbstractBaseException;
    /**
     * The wildcard Number type lets callers pass collections of Long, Integer or other numeric ids
     * without converting them first.
     */
    public void retrySelectedResults(Long discoveryId, Collection<? extends Number> deviceDiscoveredIds)
            throws AbstractBaseException;
    public DiscoveryTaskIntanceHistoryItem updateTaskInstance(Long taskInstanceId) throws AbstractBaseException;
    /**
     * This method and the two after it form a round trip: the XML from
     * convertDiscoveryTemplateToXml or loadAndConvertDiscoveryTemplateToXml is the format
     * convertXmlToDiscoveryTemplate reads.
     */
    public DiscoveryTemplate convertXmlToDiscoveryTemplate(String xml) throws AbstractBaseException;
    public String convertDiscoveryTemplateToXml(DiscoveryTemplate template) throws AbstractBaseException;
    public String loadAndConvertDiscoveryTemplateToXml(Long templateId) throws AbstractBaseException;
    /**
     * Also takes the uploaded file's name beside its XML content, unlike
     * convertXmlToDiscoveryTemplate.
     */
    public DiscoveryUIParameters createDiscoveryTemplateFromFile(String xml, String fileName) throws AbstractBaseException;

    public boolean checkBroadcastEnabled() throws AbstractBaseException;

    String getDefaultDiscoveryTaskName(Long managedDomainId);

    /**
     * Takes the name already in use so the implementation can return a different one in the same
     * managed domain.
     */
    String getAlternativeDiscoveryTaskName(Long managedDomainId, String existingName);
}
