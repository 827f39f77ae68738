package com.samsung.solution.app.devicemgt.central.web.configuration;

import com.samsung.solution.app.devicemgt.central.localapi.configuration.model.DeviceConfigurationTemplate;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationItem;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.web.DeviceConfigurationCategoryDto;

import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.solutionplatform.listing.ListWithTotal;

/**
 * Service for device configurations management, touch of XOAH UI
 */

public interface IDeviceConfigurationManagementService {

	/**
	 * Initialize configuration
	 * 
	 * @param parameters
	 * @return TaskId
	 * @throws AbstractBaseException
	 */
	Long initializeConfiguration(InitializeConfigurationUIParameters parameters) throws AbstractBaseException;

	/**
	 * Restart task
	 * 
	 * @param taskId
	 * @throws AbstractBaseException
	 */
	void restartTask(Long taskId) throws AbstractBaseException;

	/**
	 * Get Device Configuration Details (Including response and request data).
	 * 
	 * @param deviceId
	 * @return ConfigurationDetailModel
	 * @throws AbstractBaseException
	 */
	ConfigurationDetailModel getDeviceConfigurationDetails(Long deviceId) throws AbstractBaseException;

	/**
	 * 
	 * Load configuration schedules.
	 * 
	 * @param managedDomainResourceId managed domain id
	 * 
	 * @return Collection of Configuration Tasks
	 * @throws AbstractBaseException
	 */
	Collection<ConfigurationScheduleHistoryItem> loadConfigurationSchedules(Long managedDomainResourceId) throws AbstractBaseException;

	/**
	 * 
	 * Load configuration schedules.
	 * 
	 * @param managedDomainResourceId managed domain id
	 * 
	 * @param sortByName
	 *            to sort the schedules by name
	 * 
	 * @return Collection of Configuration Tasks
	 * @throws AbstractBaseException
	 */
	Collection<ConfigurationScheduleHistoryItem> loadConfigurationSchedules(Long managedDomainResourceId,
			boolean sortByName) throws AbstractBaseException;

	/**
	 * Load configuration task instances for specific task id.
	 * 
	 * @param taskId configuration template id
	 * @return Collection of Configuration Task Instances
	 * @throws AbstractBaseException
	 */
	Collection<ConfigurationTaskInstanceHistoryItem> loadConfigurationTasks(Long taskId) throws AbstractBaseException;

	/**
	 * Get configuration results device ids
	 * 
	 * @param params
	 *            device search parameters
	 * @return Collection of device ids
	 * @throws AbstractBaseException
	 */
	Collection<Long> getConfigurationResultsIds(ConfigurationResultModelParameters params) throws AbstractBaseException;

	/**
	 * Retry failed results
	 * 
	 * @param configurationTaskId
	 * @throws AbstractBaseException
	 */
	void retryFailedResults(Long configurationTaskId) throws AbstractBaseException;

	/**
	 * 
	 * Retry selected results
	 * 
	 * @param taskId
	 * @param resultInstanceIds
	 * @throws AbstractBaseException
	 */
	void retrySelectedResults(Long taskId, Collection<Number> resultInstanceIds) throws AbstractBaseException;

	/**
	 * Get configuration results
	 * 
	 * @param params
	 *            device search parameters
	 * @return ListWithTotal of UIConfigurationResult entries
	 * @throws AbstractBaseException
	 */
	ListWithTotal<UIConfigurationResult> getConfigurationResult(ConfigurationResultModelParameters params)
            throws AbstractBaseException;

	/**
	 * Get Schedule Results
	 * 
	 * @param params
	 *            device search parameters
	 * @return ListWithTotal of ConfigurationTaskInstanceHistoryItem entries
	 * @throws AbstractBaseException
	 */
	ListWithTotal<ConfigurationTaskInstanceHistoryItem> getScheduleResults(ConfigurationResultModelParameters params)
            throws AbstractBaseException;

	/**
	 * Get Device Configuration categories
	 * 
	 * @param deviceId
	 * @return Collection of DeviceConfigurationCategoryDto
	 * @throws AbstractBaseException
	 */
	Collection<DeviceConfigurationCategoryDto> getDeviceConfigurationCategories(Long deviceId) throws AbstractBaseException;


    /**
     * Update schedule settings
     * @param scheduleId
     * @param name
     * @param newStartDate
     * @param recurringInterval
     */
    void updateConfigurationSchedule(Long scheduleId, String name, Calendar newStartDate, String recurringInterval) throws AbstractBaseException;

    /**
     * Load configuration
     * @param id
     */
    ConfigurationTemplateDto loadConfigurationTemplate(Long id) throws AbstractBaseException;

    /**
     * Load configurations
     */
    Collection<ConfigurationTemplateDto> loadConfigurationTemplates() throws AbstractBaseException;

    /**
     * Saves configuration as new one (consumes list of model dto to store template data)
     * @param name
     * @param configurationTemplateDto
     */
    void saveNewConfigurationTemplate(String name, Collection<DeviceConfigurationItem> configurationTemplateDto) throws AbstractBaseException;

    /**
     * Updates specified configuration template with new data
     * @param id
     * @param configurationTemplateDto
     */
    void rewriteConfigurationTemplate(Long id, Collection<DeviceConfigurationItem> configurationTemplateDto) throws AbstractBaseException;

    /**
     * Removes the configuration template with the given id.
     */
    void deleteConfigurationTemplate(Long id) throws AbstractBaseException;

    /**
     * Converts specified xml data into dto configuration template
     * @param xmlContent
     */
    DeviceConfigurationTemplate convertXmlToConfigurationTemplate(String xmlContent) throws AbstractBaseException;

    /**
     * Converts specified configuration template into xml representation
     * @param template
     */
    String convertConfigurationTemplateToXml(DeviceConfigurationTemplate template) throws AbstractBaseException;

    /**
     * Loads and converts specified configuration to xml representation
     * @param id
     */
    String loadAndConvertConfigurationTemplateToXml(Long id) throws AbstractBaseException;

    /**
     * Creates dto configuration template entity from file content. Additionally performs device sources validation
     * @param xml
     * @param fileName
     */
    ConfigurationTemplateDto createConfigurationTemplateFromFile(String xml, String fileName) throws AbstractBaseException;

    /**
     * Get detailed configuration history
     * @param params device search parameters
     * @return ListWithTotal of UIConfigurationPropertyResult entries
     * @throws AbstractBaseException
     */
    ListWithTotal<UIConfigurationPropertyResult> getDetailedConfigurationHistory(ConfigurationDetailsModelParameters params)
            throws AbstractBaseException;


    /**
     * Generates new configuration template from an existing configuration schedule
     * @param taskId
     */
    void createConfigurationTemplateBasedOnConfigurationTask(Long taskId, String templateName, Long templateId)
            throws AbstractBaseException;

    /**
     * Update task model data
     * @param id
     */
    ConfigurationTaskInstanceHistoryItem updateTaskInstance(Long id) throws AbstractBaseException;

    /**
     * Get devices configuration properties for particular schedule
     * @param parameters
     */
    ListWithTotal<UIConfigurationResult> getConfigurationScheduleDevicesInformation(ConfigurationResultModelParameters parameters)
            throws AbstractBaseException;

    /**
     * Get devices configuration properties for particular device in particular schedule
     * @param parameters
     */
    Collection<UIConfigurationPropertyResult> getConfigurationSchedulePropertiesInformation(Map<Object, Object> parameters)
            throws AbstractBaseException;

    /**
     * Gets input tray names supported by specified devices
     * @param deviceIds
     */
    List<String> getDevicesInputTraysNames(Collection<Number> deviceIds);

    /**
     * Gets output tray names supported by specified devices
     * @param deviceIds
     */
    List<String> getDevicesOutputTraysNames(Collection<Number> deviceIds);

    /**
     * get localized default task name
     */
    String getDefaultConfigurationTaskName(Long managedDomainId);

    /**
     * get formatted name
     */
    String getAlternativeConfigurationTaskName(Long managedDomainId, String existingName);

    /**
     * Returns a count for the given ids as a Long.
     */
    Long getNumOfAvailableSelected(Collection<Number> ids) throws AbstractBaseException;

    /**
     * Returns the count of failed results for the task as a Long.
     */
    Long getNumOfFailed(Long taskId) throws AbstractBaseException;
}
