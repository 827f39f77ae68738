/*
 * Turns discovery requests from the web layer into scheduled or one-off discovery tasks, and reads
 * back their results, templates and schedules. For a new or edited schedule,
 * extractDiscoverySettings builds a map from algorithm id to property lists; initializeDiscovery
 * or updateDiscoveryScheduleSettings hands that map to the device discovery service and then to
 * the scheduler. createDiscoveryParameters maps a stored map back into UI parameters. Results are
 * listed, counted and selected through the listing service, filtered by restrictions from
 * createCriterion. Templates move between XML and objects with XStream, with reading limited by
 * applyTemplateTypePermissions, and retries rebuild a host list from chosen results and start a
 * runnable task tied to the original schedule.
 */
package com.samsung.solution.app.devicemgt.central.web.discovery;

import com.samsung.solution.app.devicemgt.central.localapi.IDeviceManagementService;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.IDiscoveryConnectionSettingsProcessor;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.IDiscoveryRepository;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.IDiscoveryTemplateRepository;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.IPassiveDiscoveryService;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.exception.TemplateException;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DeviceConnectionSettingsDto;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DiscoveryResult;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DiscoveryTaskInfo;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DiscoveryTaskSpiProperties;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DiscoveryTemplate;
import com.samsung.solution.app.devicemgt.central.web.discovery.csv.CsvDiscoveryServiceHelper;
import com.samsung.solution.app.devicemgt.common.localapi.DeviceMgtErrorCode;
import com.samsung.solution.app.devicemgt.common.localapi.IDeviceDiscoveryAdditionalProperties;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.RemoteSiteConnectionSetting;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.sitemanagement.ISiteManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.ITaskHistoryManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.ITaskNameManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.TaskInstanceHistoryItem;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.xoacommunication.ISiteManagerPropertyIds;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.converters.javabean.JavaBeanConverter;
import com.thoughtworks.xstream.security.ArrayTypePermission;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.IDeviceDiscoveryService;
import net.xoaframework.devicemanagement.discovery.IBroadcastDiscoveryParameters;
import net.xoaframework.devicemanagement.discovery.IDeviceDiscoveryAlgorithms;
import net.xoaframework.devicemanagement.discovery.ILdapDiscoveryParameters;
import net.xoaframework.devicemanagement.discovery.ISlpDiscoveryParameters;
import net.xoaframework.devicemanagement.discovery.IpRangeDiscoveryParameters;
import net.xoaframework.devicemanagement.types.IpRange;
import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.ext.types.ILdapServerSettings;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ListingException;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.manageddomain.IManagedDomain;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;
import net.xoaframework.scheduler.ICompletedTaskInfo;
import net.xoaframework.scheduler.IScheduledTaskInfo;
import net.xoaframework.scheduler.ITask;
import net.xoaframework.scheduler.ITaskManagerService;
import net.xoaframework.scheduler.ITaskSchedulerService;
import net.xoaframework.scheduler.RecurringIntervalEnum;
import net.xoaframework.solutionplatform.aa.SecurityUtils;
import net.xoaframework.solutionplatform.listing.ListWithTotal;
import net.xoaframework.solutionplatform.remoteui.IRemoteUiPortalServiceExtension;
import net.xoaframework.spi.scheduler.ISpiTask;
import net.xoaframework.spi.scheduler.ITaskFactorySpiService;
import net.xoaframework.xoacommunication.IXoaSite;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Transactional;

public class DiscoveryManagementService implements IDiscoveryManagementService {

	/**
	 * Message code used for every template failure in this class: serialization, parsing, a
	 * missing template, or a UI parameter conversion that throws UnsupportedEncodingException.
	 */
	public static final String DEVICE_DISCOVERY_ERROR_WRONG_DEVICE_DISCOVERY_TEMPLATE =
		"device.discovery.error.template.wrong.file.loaded";
    
    /**
     * Semicolon-separated list passed unchanged as the SLP multicast address property;
     * extractDiscoverySettings sends this value for every SLP discovery, and
     * createDiscoveryParameters does not read it back.
     */
    private static final String DEFAULT_MULTICAST_ADDRESSES = "239.255.255.253;224.0.1.60;224.0.1.127;224.0.23.1;224.0.23.2";
    /**
     * Radius used for SLP discovery when the UI sends no radius string at all; an empty or
     * non-numeric string is rejected rather than replaced by this value.
     */
    private static final Integer DEFAULT_MULTICAST_RADIUS = 255;
	/**
	 * Only stores the collaborators and checks none of them for null, so a null service shows up
	 * later as a NullPointerException in whichever method first uses it.
	 */
	public DiscoveryManagementService(	
			IListingManagerService listingManagerService,
			IDeviceDiscoveryService deviceDiscoveryService,
			ITaskFactorySpiService<DiscoveryTaskSpiProperties> discoveryFactoryService,
			ITaskManagerService taskManagerService,
			ITaskSchedulerService taskSchedulerService,
			IDiscoveryTemplateRepository discoveryTemplateRepository,
			IDiscoveryRepository discoveryRepository,
			LogService logService,
			IMessageCodeManagerService messageCodeManagerService,
			ITaskHistoryManager taskDtoManager,
			IPassiveDiscoveryService passiveDiscoveryService,
			IDiscoveryConnectionSettingsProcessor connectionSettingsProcessor,
			IDeviceManagementService deviceManagementService,
			ITaskNameManager taskTypesManager,
	        IRemoteUiPortalServiceExtension remoteUiPortalService) {
		this.listingManagerService = listingManagerService;
		this.deviceDiscoveryService = deviceDiscoveryService;
		this.discoveryFactoryService = discoveryFactoryService;
		this.taskManagerService = taskManagerService;
		this.taskSchedulerService = taskSchedulerService;
		this.discoveryTemplateRepository = discoveryTemplateRepository;
		this.discoveryRepository = discoveryRepository;
		this.logService = logService;
		this.messageCodeManagerService = messageCodeManagerService;
		this.taskDtoManager = taskDtoManager;
	    this.passiveDiscoveryService = passiveDiscoveryService;
	    this.connectionSettingsProcessor = connectionSettingsProcessor;
	    this.deviceManagementService = deviceManagementService;
	    this.taskTypesManager = taskTypesManager;
	    this.remoteUiPortalService = remoteUiPortalService;
	}
	
	/**
	 * Returns null, not an empty collection, when the history manager gives no task list for the
	 * schedule. Each history item is paired with the found and failed counts from its stored
	 * DiscoveryTaskInfo; an instance with no task info is reported with 0 found and 0 failed.
	 */
	@Override
    @Transactional
	public Collection<DiscoveryTaskIntanceHistoryItem> getTasksForSchedule(Long scheduleId) throws AbstractBaseException {
		Collection<TaskInstanceHistoryItem> tasks = taskDtoManager.getTasksForSchedule(scheduleId);
		if(tasks != null){
			Collection<DiscoveryTaskIntanceHistoryItem> result = new ArrayList<DiscoveryTaskIntanceHistoryItem>();
			for (TaskInstanceHistoryItem item : tasks) {
				DiscoveryTaskInfo info = discoveryRepository.loadDiscoveryTaskInfo(item.getId(), false);
				if(info != null){
					result.add(new DiscoveryTaskIntanceHistoryItem(item, info.getNumberOfFoundDevices(), info.getNumberOfFailedDevices()));
				} else {
					result.add(new DiscoveryTaskIntanceHistoryItem(item, 0, 0));
				}
			}
			return result;
		}
		return null;
	}

	/**
	 * Rebuilds a single history row from the history item and its stored counts, with the same 0
	 * and 0 fallback as getTasksForSchedule when no task info exists; the history item is passed
	 * to the constructor as returned, null included.
	 */
	@Override
	public DiscoveryTaskIntanceHistoryItem updateTaskInstance(Long instanceId) throws AbstractBaseException {
		TaskInstanceHistoryItem item = taskDtoManager.getTaskInstanceHistoryItem(instanceId);
		DiscoveryTaskInfo info = discoveryRepository.loadDiscoveryTaskInfo(instanceId, false);
		if(info != null){
			return new DiscoveryTaskIntanceHistoryItem(item, info.getNumberOfFoundDevices(), info.getNumberOfFailedDevices());
		}
		return new DiscoveryTaskIntanceHistoryItem(item, 0, 0);
	}

	/**
	 * Schedules a new discovery run. The settings map is built first, so a bad SLP radius, an
	 * unknown LDAP config or a CSV parse error is reported before the schedule type is checked,
	 * and the settings are logged even when scheduling then fails. Returns the resource id of the
	 * scheduled task.
	 */
	@Override
	public Long initializeDiscovery(DiscoveryUIParameters discoveryParameters) throws AbstractBaseException {
		String siteName = discoveryParameters.getSiteManagerName();
		// Wraps the site manager name chosen in the UI as the connection setting handed to
		// createScheduledTask.
		IXoaSiteConnectionSetting xoaSiteConnectionSetting = new RemoteSiteConnectionSetting(siteName);
		Map<String, Collection<IProperty<?>>> parameters = extractDiscoverySettings(discoveryParameters);
		
		// Besides one entry per enabled algorithm, the map gets a "DISCOVERY_TASK_INFO" entry
		// holding the requesting user's resource id and the run-on-all-site-managers flag;
		// createDiscoveryParameters ignores this key when a schedule is read back.
		List<IProperty<?>> discoveryTaskInfo = new ArrayList<IProperty<?>>();
        discoveryTaskInfo.add(IResource.IResourcePropertyIds.UserResourceId.createPropertyWithValue(SecurityUtils.getUserResourceId()));
        discoveryTaskInfo.add(IDeviceDiscoveryAdditionalProperties.runDiscoveryOnAllSiteManagers.createPropertyWithValue(discoveryParameters.getRunDiscoveryOnAllSiteManagers()));

		
		parameters.put("DISCOVERY_TASK_INFO", discoveryTaskInfo);

		// A missing start date means the first run is scheduled for the current time.
		Calendar startTime = discoveryParameters.getStartDate();
		if(startTime == null){
			startTime = Calendar.getInstance();
		}
		RecurringIntervalEnum recurringInterval = discoveryParameters.getScheduleType();
		// A schedule type is required; without it no task is created and a
		// CannotInitializeDeviceDiscovery error is thrown.
		if(recurringInterval == null){
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, DeviceMgtErrorCode.CannotInitializeDeviceDiscovery.getId());
			throw new DeviceManagementException(messageCode, 
					DeviceManagementException.DeviceManagementExceptionCode.Unknown, 
					messageCode.getMessageFormat().format(null));
		}
		// The discovery service builds the task from the site and parameters; start time, name and
		// interval are set on it before schedule() so the scheduled task carries them.
		IScheduledTaskInfo task = deviceDiscoveryService.createScheduledTask(xoaSiteConnectionSetting, parameters);
		task.setStartTime(startTime.getTime());
		task.setTaskName(discoveryParameters.getName());
		task.setRecurringInterval(recurringInterval);
		taskSchedulerService.schedule(task);
		return task.getResourceId();	
	}

	/**
	 * Builds the algorithm map: each enabled algorithm gets one key from
	 * IDeviceDiscoveryAlgorithms holding its own parameters plus the connection settings written
	 * by the processor, and, where local WMI devices are enabled, a Local twin key with the same
	 * algorithm parameters. Flags that are false or null add nothing, since only Boolean.TRUE
	 * counts. updateDiscoveryScheduleSettings calls this too, so changes here affect new and
	 * edited schedules alike. For example, broadcast and SLP enabled with no radius give two keys,
	 * Broadcast and Slp, the latter with radius 255.
	 */
	private Map<String, Collection<IProperty<?>>> extractDiscoverySettings(DiscoveryUIParameters discoveryParameters)
			throws AbstractBaseException {
		Map<String, Collection<IProperty<?>>> parameters = new HashMap<String, Collection<IProperty<?>>>();
		
		// Messages are collected and logged only at the end, so an exception thrown partway logs
		// nothing for the algorithms already processed.
		Collection<String> logMessages = new ArrayList<String>();
		
		// With no connection settings from the UI, a new DTO that enables SNMP v1/v2 with the
		// default SNMP v1/v2 settings is used, and every algorithm below receives it.
		DeviceConnectionSettingsDto discoveryConnectionSettings = discoveryParameters.getConnectionSettings();
		if(discoveryConnectionSettings == null){
			discoveryConnectionSettings = new DeviceConnectionSettingsDto();
			discoveryConnectionSettings.setSnmpV1V2Enabled(true);
			discoveryConnectionSettings.setDefaultSnmpV12ConnectionSettingsUsed(true);
		}
		// A domain id of null or 0 on the connection settings counts as unset and is replaced by
		// the domain from the UI parameters; any other value is kept. A DTO supplied by the UI is
		// changed in place.
		if(discoveryConnectionSettings.getManagedDomainResourceId() == null || discoveryConnectionSettings.getManagedDomainResourceId().equals(0L)) {
		    discoveryConnectionSettings.setManagedDomainResourceId(discoveryParameters.getManagedDomainResourceId());
		}
		
		if(Boolean.TRUE.equals(discoveryParameters.getBroadcastEnabled())){
			Collection<IProperty<?>> algorithmParams = new ArrayList<IProperty<?>>();
			algorithmParams.add(IBroadcastDiscoveryParameters.SubNetMask.createPropertyWithValue(discoveryParameters.getBroadcastSubnetMask()));
			// The processor gets this list together with the DTO, and the list is put into the map
			// only after the call, so the connection settings the processor writes travel with the
			// broadcast parameters.
			connectionSettingsProcessor.writeAlgorithmConnectionSettingsInfo(algorithmParams, discoveryConnectionSettings);

			logMessages.add("Broadcast discovery enabled. The subnet mask: "+discoveryParameters.getBroadcastSubnetMask());
			
			parameters.put(IDeviceDiscoveryAlgorithms.Broadcast.getId(), algorithmParams);
		}

		if(Boolean.TRUE.equals(discoveryParameters.getIprangeEnabled())){
			Collection<IProperty<?>> algorithmParams = new ArrayList<IProperty<?>>();
			// With IP range enabled but a null range collection, no IpRange entry is added and
			// nothing is logged for it.
			Collection<IPRange> ipRanges = discoveryParameters.getIpRanges();
			if(ipRanges != null){
				Collection<IpRange> ipRangeList = new ArrayList<IpRange>();
				for (IPRange range : ipRanges) {
					logMessages.add("IPRange discovery enabled. The range: "+range.getFromIP()+" ~ "+range.getToIP());
					ipRangeList.add(new IpRange(range.getFromIP(), range.getToIP()));
				}
				algorithmParams.add(IpRangeDiscoveryParameters.IpRangeParam.createPropertyWithValue(ipRangeList));

				connectionSettingsProcessor.writeAlgorithmConnectionSettingsInfo(algorithmParams, discoveryConnectionSettings);
				parameters.put(IDeviceDiscoveryAlgorithms.IpRange.getId(), algorithmParams);

				// IPRANGE - for local
		        if(Boolean.TRUE.equals(discoveryConnectionSettings.getLocalWmiDeviceEnabled())){
		            // A fresh list is built so the processor's second write does not land in the
		            // list already stored under the IpRange key.
		            algorithmParams = new ArrayList<IProperty<?>>();
		            algorithmParams.add(IpRangeDiscoveryParameters.IpRangeParam.createPropertyWithValue(ipRangeList));
		            connectionSettingsProcessor.writeAlgorithmConnectionSettingsInfo(algorithmParams, discoveryConnectionSettings);
		            // Only the log text depends on whether default local credentials are used; the
		            // parameters are the same either way.
		            if(Boolean.TRUE.equals(discoveryConnectionSettings.getDefaultLocalConnectionSettingsUsed())){
		                logMessages.add("Local devices discovery enabled for ipRange. Account is default");
		            } else {
		                logMessages.add("Local devices discovery enabled for ipRange. Account is "+discoveryConnectionSettings.getLocalDeviceLogin());
		            }
		            parameters.put(IDeviceDiscoveryAlgorithms.LocalIpRange.getId(), algorithmParams);
		        }
			}
		}
		
		if(Boolean.TRUE.equals(discoveryParameters.getSlpEnabled())){
			Collection<IProperty<?>> algorithmParams = new ArrayList<IProperty<?>>();
			Integer multicastRadiusValue;
			// Radius parsing: "64" gives 64 and null gives 255, while "abc", "" or " 64" fail
			// Integer.valueOf and abort the whole extraction as CannotInitializeDeviceDiscovery
			// with code UnsupportedProperty.
			String multicastRadius = discoveryParameters.getMulticastRadius();
			if(multicastRadius != null) {
				try {
					multicastRadiusValue = Integer.valueOf(discoveryParameters.getMulticastRadius());
				} catch (NumberFormatException e) {
					IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, DeviceMgtErrorCode.CannotInitializeDeviceDiscovery.getId());
					throw new DeviceManagementException(messageCode, 
							DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, 
							messageCode.getMessageFormat().format(null));
				}
			} else {
				multicastRadiusValue = DEFAULT_MULTICAST_RADIUS;
			}
			algorithmParams.add(ISlpDiscoveryParameters.Radius.createPropertyWithValue(multicastRadiusValue));
			algorithmParams.add(ISlpDiscoveryParameters.MulicastAddress.createPropertyWithValue(DEFAULT_MULTICAST_ADDRESSES));
			connectionSettingsProcessor.writeAlgorithmConnectionSettingsInfo(algorithmParams, discoveryConnectionSettings);
			logMessages.add("SLP discovery enabled. The radius: "+multicastRadiusValue+" the addresses: "+DEFAULT_MULTICAST_ADDRESSES);
			parameters.put(IDeviceDiscoveryAlgorithms.Slp.getId(), algorithmParams);
		}

		if(Boolean.TRUE.equals(discoveryParameters.getLdapEnabled())){
			Collection<IProperty<?>> algorithmParams = new ArrayList<IProperty<?>>();
			// With LDAP enabled but no config id, no LDAP entry is added and nothing is logged.
			if(discoveryParameters.getLdapConfigId() != null){
				Long ldapConfigId = discoveryParameters.getLdapConfigId().longValue();
				// The config id must match stored LDAP server settings; an id that matches none
				// aborts the whole extraction with CannotInitializeDeviceDiscovery, so no
				// algorithm is scheduled.
				ILdapServerSettings config = getLdapServerSettingById(ldapConfigId);
	            if (config == null){
					IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, DeviceMgtErrorCode.CannotInitializeDeviceDiscovery.getId());
					throw new DeviceManagementException(messageCode, 
							DeviceManagementException.DeviceManagementExceptionCode.Unknown, 
							messageCode.getMessageFormat().format(null));
				}
				// The id is stored along with address, port, login and password copied from the
				// settings at this moment; createDiscoveryParameters reads back only the id and
				// looks the address up again.
				algorithmParams.add(IDeviceDiscoveryAdditionalProperties.ldapConfigId.createPropertyWithValue(ldapConfigId));
				algorithmParams.add(ILdapDiscoveryParameters.Name.createPropertyWithValue(config.getServerAddress()));
				algorithmParams.add(ILdapDiscoveryParameters.Port.createPropertyWithValue(config.getPort()));
				algorithmParams.add(ILdapDiscoveryParameters.LoginId.createPropertyWithValue(config.getLoginId()));
				algorithmParams.add(ILdapDiscoveryParameters.LoginPassword.createPropertyWithValue(config.getPassword()));
				connectionSettingsProcessor.writeAlgorithmConnectionSettingsInfo(algorithmParams, discoveryConnectionSettings);
				parameters.put(IDeviceDiscoveryAlgorithms.Ldap.getId(), algorithmParams);

				// The log line names server, port and login but leaves out the password.
				logMessages.add(" Ldap discovery initialized. The Server name: "+config.getServerAddress()+" port: "+config.getPort()+" login name: "+config.getLoginId());
				
		        if(Boolean.TRUE.equals(discoveryConnectionSettings.getLocalWmiDeviceEnabled())){
		            // LocalLdap repeats the same five properties in a fresh list, which the
		            // processor then fills again for local WMI discovery.
		            algorithmParams = new ArrayList<IProperty<?>>();
		            algorithmParams.add(IDeviceDiscoveryAdditionalProperties.ldapConfigId.createPropertyWithValue(ldapConfigId));
		            algorithmParams.add(ILdapDiscoveryParameters.Name.createPropertyWithValue(config.getServerAddress()));
		            algorithmParams.add(ILdapDiscoveryParameters.Port.createPropertyWithValue(config.getPort()));
		            algorithmParams.add(ILdapDiscoveryParameters.LoginId.createPropertyWithValue(config.getLoginId()));
		            algorithmParams.add(ILdapDiscoveryParameters.LoginPassword.createPropertyWithValue(config.getPassword()));
		            connectionSettingsProcessor.writeAlgorithmConnectionSettingsInfo(algorithmParams, discoveryConnectionSettings);
		            parameters.put(IDeviceDiscoveryAlgorithms.LocalLdap.getId(), algorithmParams);
		                
                    if(Boolean.TRUE.equals(discoveryConnectionSettings.getDefaultLocalConnectionSettingsUsed())){
                        logMessages.add("Local devices discovery enabled for LDAP. Account is default");
                    } else {
                        logMessages.add("Local devices discovery enabled for LDAP. Account is "+discoveryConnectionSettings.getLocalDeviceLogin());
                    }
		        }
			}
		}
		
		if(Boolean.TRUE.equals(discoveryParameters.getCsvEnabled())){
			Collection<IProperty<?>> algorithmParams = new ArrayList<IProperty<?>>();
			Collection<String> hosts;
			// The uploaded CSV is parsed only when no host list is already given, for example by a
			// schedule update. Either host list is added to the algorithm parameters here.
			if (discoveryParameters.getHostListCollection() == null) {
			    // Any exception from the CSV helper propagates and aborts the whole extraction.
			    hosts = CsvDiscoveryServiceHelper.processParameter(messageCodeManagerService, 
			            new StringReader(discoveryParameters.getCsvFileData()));
			} else {
			    hosts = discoveryParameters.getHostListCollection();
			}
			// The same host collection object goes under both Csv and LocalCsv; the file name is
			// stored too, and it is the only CSV value createDiscoveryParameters shows again.
			algorithmParams.add(IDeviceDiscoveryAdditionalProperties.hostListCollection.createPropertyWithValue(hosts));
			algorithmParams.add(IDeviceDiscoveryAdditionalProperties.csvFileName.createPropertyWithValue(discoveryParameters.getCsvFileName()));
			connectionSettingsProcessor.writeAlgorithmConnectionSettingsInfo(algorithmParams, discoveryConnectionSettings);
			parameters.put(IDeviceDiscoveryAlgorithms.Csv.getId(), algorithmParams);

			logMessages.add("CSV discovery initialized. The hosts: "+hosts);
		
	        // Local WMI discovery gets its own copy of the host list and file name under the
	        // LocalCsv key.
	        if(Boolean.TRUE.equals(discoveryConnectionSettings.getLocalWmiDeviceEnabled())){
	            algorithmParams = new ArrayList<IProperty<?>>();
	            algorithmParams.add(IDeviceDiscoveryAdditionalProperties.hostListCollection.createPropertyWithValue(hosts));
	            algorithmParams.add(IDeviceDiscoveryAdditionalProperties.csvFileName.createPropertyWithValue(discoveryParameters.getCsvFileName()));
	            connectionSettingsProcessor.writeAlgorithmConnectionSettingsInfo(algorithmParams, discoveryConnectionSettings);
	            parameters.put(IDeviceDiscoveryAlgorithms.LocalCsv.getId(), algorithmParams);
                if(Boolean.TRUE.equals(discoveryConnectionSettings.getDefaultLocalConnectionSettingsUsed())){
                    logMessages.add("Local devices discovery enabled for CSV. Account is default");
                } else {
                    logMessages.add("Local devices discovery enabled for CSV. Account is "+discoveryConnectionSettings.getLocalDeviceLogin());
                }
	        }
		}
		
		// When no message was collected an error is logged; the map, possibly empty, is returned
		// either way, and neither caller in this class rejects an empty one.
		if(logMessages.isEmpty()){
			logService.log(LogService.LOG_ERROR, "The discovery settings are empty!");
		} else {
			for (String message : logMessages) {
				logService.log(LogService.LOG_INFO, message);
			}
		}
		return parameters;
	}
	
	/**
	 * Looks up LDAP server settings by resource id through the listing service and returns the
	 * first match, or null when none matches. Callers treat null differently:
	 * extractDiscoverySettings throws, createDiscoveryParameters only leaves the config name
	 * unset.
	 */
	@SuppressWarnings("unchecked")
    private ILdapServerSettings getLdapServerSettingById(Long ldapConfigId) throws AbstractBaseException{
        IListingService<ILdapServerSettings> ldapListingService =
            (IListingService<ILdapServerSettings>)listingManagerService.getService(ILdapServerSettings.class.getName());
        Iterator<ILdapServerSettings> ldapIterator = ldapListingService.getIterator(Arrays.asList(
                    new Object[] {ldapListingService.getRestrictionFactory().eq(IResource.IResourcePropertyIds.ResourceId.getId(), ldapConfigId) }));
        if (ldapIterator.hasNext()){
            return ldapIterator.next();
        }
        return null;
    }

	/**
	 * Deletes in a fixed order: every result row carrying the track id, then the task info, then
	 * the task history entry. If the task info is missing, the result rows are already deleted
	 * when DiscoveryTaskNotFound is thrown and the history entry is left in place.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void deleteDiscoveryResults(Long taskTrackId) throws AbstractBaseException {
		IListingService<DiscoveryResult> discoveryResultListingService = (IListingService<DiscoveryResult>)listingManagerService.
				getService(DiscoveryResult.class.getName());
		IRestrictionFactory factory = discoveryResultListingService.getRestrictionFactory();
		List<Object> criterion = new ArrayList<Object>(Arrays.asList(factory.eq("discoveryTrackId", taskTrackId)));
		int pageSize = 1000;
		int from = 0;
		// The filter is built with a page of 1000 from offset 0, but only its criteria and order
		// are handed to getIterator, which walks the matching results itself.
		IQueryFilter queryFilter = discoveryResultListingService.instanceQueryFilter(from, pageSize, null, criterion);
	    Iterator<DiscoveryResult> discoveryResultIterator = discoveryResultListingService.getIterator(
	    		queryFilter.getCriteria(), queryFilter.getOrder());
		// Results are deleted one at a time through the repository while iterating.
		while (discoveryResultIterator.hasNext()){
			discoveryRepository.deleteDiscoveryResult(discoveryResultIterator.next());
		}
		DiscoveryTaskInfo taskInfo = discoveryRepository.loadDiscoveryTaskInfo(taskTrackId, false);
		if(taskInfo != null){
			discoveryRepository.deleteDiscoveryTaskInfo(taskInfo);
		} else {
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, DeviceMgtErrorCode.DiscoveryTaskNotFound.getId());
			throw new DeviceManagementException(messageCode, 
					DeviceManagementException.DeviceManagementExceptionCode.Unknown, 
					messageCode.getMessageFormat().format(null));
		}
		taskDtoManager.deleteTask(taskTrackId);
	}
	
	/**
	 * Serializes with a fresh XStream per call; the JavaBeanConverter registered at priority -10
	 * ranks above XStream's field-reflection fallback, so template beans are written through their
	 * getters and setters, matching the reader in convertXmlToDiscoveryTemplate. Any runtime
	 * failure becomes the wrong-template error, and its cause is not kept.
	 */
	@Override
	public String convertDiscoveryTemplateToXml(DiscoveryTemplate discoveryTempalte) throws AbstractBaseException {
		try {
			XStream xStream = new XStream();
			xStream.registerConverter(new JavaBeanConverter(xStream.getMapper()), -10);
			return xStream.toXML(discoveryTempalte);
		} catch (RuntimeException e) {
			IMessageCode messageCode = messageCodeManagerService.instance(
					MessageTypeEnum.Error, SeverityLevelEnum.Normal, DEVICE_DISCOVERY_ERROR_WRONG_DEVICE_DISCOVERY_TEMPLATE);
			throw new DeviceManagementException(messageCode, 
					DeviceManagementException.DeviceManagementExceptionCode.Unknown, 
					messageCode.getMessageFormat().format(null));
		}
	}
	
	/**
	 * Parses the XML into a template, wraps it in UI parameters and names it after the file; a
	 * null file name gives the name "template", and the name read from the XML is overwritten
	 * either way. XML errors come from convertXmlToDiscoveryTemplate; only the wrapper's
	 * UnsupportedEncodingException is caught here.
	 */
	@Override
	public DiscoveryUIParameters createDiscoveryTemplateFromFile(String xml, String fileName) throws AbstractBaseException {
		String templateName;
		if (fileName == null){
			templateName = "template";
		} else{
			templateName = fileName;
		}
		DiscoveryUIParameters template;
		try {
			template = new DiscoveryUIParameters(convertXmlToDiscoveryTemplate(xml));
		} catch (UnsupportedEncodingException e) {
			IMessageCode messageCode = messageCodeManagerService.instance(
					MessageTypeEnum.Error, SeverityLevelEnum.Normal, DEVICE_DISCOVERY_ERROR_WRONG_DEVICE_DISCOVERY_TEMPLATE);
			throw new DeviceManagementException(messageCode, 
					DeviceManagementException.DeviceManagementExceptionCode.Unknown, 
					messageCode.getMessageFormat().format(null));
		}
		template.setName(templateName);
		return template;
	}
	
	/**
	 * An unknown template id gives the wrong-template error rather than a not-found code.
	 */
	@Override
	public String  loadAndConvertDiscoveryTemplateToXml(Long templateId) throws AbstractBaseException {
		DiscoveryTemplate template = discoveryTemplateRepository.loadDiscoveryTemplate(templateId);
		if(template == null) {
			IMessageCode messageCode = messageCodeManagerService.instance(
					MessageTypeEnum.Error, SeverityLevelEnum.Normal, DEVICE_DISCOVERY_ERROR_WRONG_DEVICE_DISCOVERY_TEMPLATE);
			throw new DeviceManagementException(messageCode, 
					DeviceManagementException.DeviceManagementExceptionCode.Unknown, 
					messageCode.getMessageFormat().format(null));
		}
		// The loaded template is copied into a new DiscoveryTemplate through applyTemplate and
		// that copy is serialized, so the XML holds only what applyTemplate copies.
		DiscoveryTemplate toBeConverted = new DiscoveryTemplate();
		toBeConverted.applyTemplate(template);
		return convertDiscoveryTemplateToXml(toBeConverted);
	}
	
	/**
	 * Reads XML with the same converter setup as the writer plus the type allow-list from
	 * applyTemplateTypePermissions, which has to be in place before fromXML runs. A document whose
	 * root is not a DiscoveryTemplate is rejected; that rejection is itself caught by the
	 * Throwable handler and rethrown with the same message code, so callers see one error for
	 * every failure, including ones outside RuntimeException.
	 */
	@Override
	public DiscoveryTemplate convertXmlToDiscoveryTemplate(String xml) throws AbstractBaseException {
		try {
			XStream xStream = new XStream();
			xStream.registerConverter(new JavaBeanConverter(xStream.getMapper()), -10);
			applyTemplateTypePermissions(xStream);
			Object template = xStream.fromXML(xml);
			if(template instanceof DiscoveryTemplate) {
				return (DiscoveryTemplate) template;
			}
			IMessageCode messageCode = messageCodeManagerService.instance(
					MessageTypeEnum.Error, SeverityLevelEnum.Normal, DEVICE_DISCOVERY_ERROR_WRONG_DEVICE_DISCOVERY_TEMPLATE);
			throw new DeviceManagementException(messageCode, 
					DeviceManagementException.DeviceManagementExceptionCode.Unknown, 
					messageCode.getMessageFormat().format(null));
		} catch(Throwable t1) {
			//in case of some runtime exceptions during file loading:
			IMessageCode messageCode = messageCodeManagerService.instance(
					MessageTypeEnum.Error, SeverityLevelEnum.Normal, DEVICE_DISCOVERY_ERROR_WRONG_DEVICE_DISCOVERY_TEMPLATE);
			throw new DeviceManagementException(messageCode, 
					DeviceManagementException.DeviceManagementExceptionCode.Unknown, 
					messageCode.getMessageFormat().format(null));
		}		
	}
	
	/**
	 * Adding NoTypePermission.NONE first starts from a deny-all state; the later calls allow null,
	 * primitives, arrays, String, anything assignable to Collection, Map, Date or Calendar, and
	 * every type in DiscoveryTemplate's package or its subpackages through the "**" wildcard. XML
	 * naming any other type makes fromXML throw, which the caller turns into the wrong-template
	 * error, so a new template field type outside these groups needs an entry here.
	 */
	private static void applyTemplateTypePermissions(XStream xStream) {
		xStream.addPermission(NoTypePermission.NONE);
		xStream.addPermission(NullPermission.NULL);
		xStream.addPermission(PrimitiveTypePermission.PRIMITIVES);
		xStream.addPermission(ArrayTypePermission.ARRAYS);
		xStream.allowTypes(new Class[] {String.class});
		xStream.allowTypeHierarchy(Collection.class);
		xStream.allowTypeHierarchy(Map.class);
		xStream.allowTypeHierarchy(Date.class);
		xStream.allowTypeHierarchy(Calendar.class);
		xStream.allowTypesByWildcard(new String[] {DiscoveryTemplate.class.getPackage().getName() + ".**"});
	}
	
	/**
	 * The name argument replaces whatever name the UI parameters produced before the template is
	 * stored. A conversion failure becomes a TemplateException with the wrong-template code;
	 * repository failures pass through.
	 */
	@Override
	public void saveDiscoveryTemplate(String name, DiscoveryUIParameters discoveryParameters) throws TemplateException {
		DiscoveryTemplate template;
		try {
			template = discoveryParameters.createTemplate();
		} catch (UnsupportedEncodingException e) {
			IMessageCode messageCode =
					messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, DEVICE_DISCOVERY_ERROR_WRONG_DEVICE_DISCOVERY_TEMPLATE);
			throw new TemplateException(messageCode.getMessageFormat().format(null), messageCode);
		}
		template.setName(name);
		discoveryTemplateRepository.saveDiscoveryTemplate(template);
	}
	@Override
	public void deleteDiscoveryTemplate(Long templateId) throws TemplateException {
		discoveryTemplateRepository.deleteDiscoveryTemplate(templateId);
	}
	
	/**
	 * Unlike saveDiscoveryTemplate, no name is set here, so the stored template takes the name
	 * produced by createTemplate.
	 */
	@Override
	public void rewriteDiscoveryTemplate(Long templateId, DiscoveryUIParameters discoveryParameters) throws TemplateException {
		try {
			discoveryTemplateRepository.rewriteDiscoveryTemplate(templateId, discoveryParameters.createTemplate());
		} catch (UnsupportedEncodingException e) {
			IMessageCode messageCode =
					messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, DEVICE_DISCOVERY_ERROR_WRONG_DEVICE_DISCOVERY_TEMPLATE);
			throw new TemplateException(messageCode.getMessageFormat().format(null), messageCode);
		}
	}
	
	/**
	 * A null list from the repository yields an empty collection; a single template that fails to
	 * convert aborts the whole load with a TemplateException instead of being skipped.
	 */
	@Override
	public Collection<DiscoveryUIParameters> loadDiscoveryTemplates() throws TemplateException {
		Collection<DiscoveryUIParameters> discoveryUIParameters = new ArrayList<DiscoveryUIParameters>();
		Collection<DiscoveryTemplate> discoveryTempaltes = discoveryTemplateRepository.loadDiscoveryTemplates();
		if(discoveryTempaltes != null){
			for (DiscoveryTemplate discoveryTemplate : discoveryTempaltes) {
				try {
					discoveryUIParameters.add(new DiscoveryUIParameters(discoveryTemplate));
				} catch (UnsupportedEncodingException e) {
					IMessageCode messageCode = 
							messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, DEVICE_DISCOVERY_ERROR_WRONG_DEVICE_DISCOVERY_TEMPLATE);
					throw new TemplateException(messageCode.getMessageFormat().format(null), messageCode);
				}
			}
		}
		return discoveryUIParameters;
	}

    /**
     * Lists every LDAP server setting, unfiltered and in listing order, as address plus id; the
     * Long resource id is narrowed with intValue, the same narrowing createDiscoveryParameters
     * applies to a stored config id.
     */
    @Override
    public Collection<LdapServerDto> getAllLdapServers() {
        Collection<LdapServerDto> ldapServersNames = new ArrayList<LdapServerDto>();
        @SuppressWarnings("unchecked")
        IListingService<ILdapServerSettings> ldapListingService =
                (IListingService<ILdapServerSettings>)listingManagerService.getService(ILdapServerSettings.class.getName());
        Iterator<ILdapServerSettings> ldapIterator = ldapListingService.getIterator();
        while (ldapIterator.hasNext()){
            ILdapServerSettings ldapServerSettings = ldapIterator.next();
            ldapServersNames.add(new LdapServerDto(ldapServerSettings.getServerAddress(), Integer.valueOf(ldapServerSettings.getResourceId().intValue())));
        }
        return ldapServersNames;
    }
    
    /**
     * Returns one page of results together with the total count for the same filter, and turns
     * each result's description into a display message.
     */
    @Override
	@Transactional(readOnly = true)
    public ListWithTotal<UIDiscoveryResult> getDiscoveryResults(DiscoveryResultModelParameters discoveryResultModelParams)
            throws ListingException {

        @SuppressWarnings("unchecked")
        IListingService<DiscoveryResult> discoveryResultListingService
                = (IListingService<DiscoveryResult>) listingManagerService.getService(DiscoveryResult.class.getName());

        List<Object> criterion = createCriterion(discoveryResultModelParams, discoveryResultListingService.getRestrictionFactory());
        // A null criterion list means no filter was set, and an empty page with total 0 is
        // returned rather than every result.
        if (criterion == null) {
            return new ListWithTotal(new ArrayList<UIDiscoveryResult>(), 0L);
        }
        List<ListingOrder> orderList = null;
        // The ListingOrder flag is the inverse of isSortFieldDescending, so descending true passes
        // false; without a sort field no order is given.
        if (discoveryResultModelParams.getSortFieldName() != null){
            orderList = new ArrayList<ListingOrder>();
            orderList.add(new ListingOrder(discoveryResultModelParams.getSortFieldName(), !discoveryResultModelParams.isSortFieldDescending()));
        }
		// A page size of 0 falls back to 10; start is passed as the offset as given.
		int pageSize = discoveryResultModelParams.getPageSize();
		if(pageSize == 0){
			//defaul page size
			pageSize = 10;
		}
		int from = discoveryResultModelParams.getStart();
        IQueryFilter queryFilter = discoveryResultListingService.instanceQueryFilter(from, pageSize, orderList, criterion);
		List<DiscoveryResult> discoveryResult = discoveryResultListingService.getListing(queryFilter);
		long total = discoveryResultListingService.getTotal(queryFilter);
		Map<String, IMessageCode> messageCodes = new HashMap<String, IMessageCode>();
		ArrayList<UIDiscoveryResult> results = new ArrayList<UIDiscoveryResult>();
		for (DiscoveryResult foundDevice : discoveryResult) {
			UIDiscoveryResult uiResult = new UIDiscoveryResult(foundDevice);
			String messageCodeDescription = foundDevice.getDescription();
			if (messageCodeDescription != null) {
				IMessageCode messageCode = messageCodes.get(messageCodeDescription);
				if (messageCode == null) {
				    messageCode = remoteUiPortalService.getRegisteredMessageCode(messageCodeDescription);
				    if (messageCode == null) {
				        messageCode = messageCodeManagerService.instance(
					    	MessageTypeEnum.Information, SeverityLevelEnum.Normal, messageCodeDescription);
				    }
					messageCodes.put(foundDevice.getDescription(), messageCode);
				}
				if (messageCode != null) {
					uiResult.setDescription(messageCode.getMessageFormat().format(new Object[] {foundDevice.getIpAddress()}));
				}
				
			}
			results.add(uiResult);
		}	
        return new ListWithTotal(results, total);
    }	
	
    /**
     * Uses the same filter as getDiscoveryResults but fetches every matching id in one query, from
     * offset 0 with Integer.MAX_VALUE as page size and no order; an unset filter gives an empty
     * list, not every id.
     */
    @Override
	@SuppressWarnings("unchecked")
    public List<Long> getDiscoveryResultsIds(DiscoveryResultModelParameters discoveryResultModelParams)
            throws ListingException {

        IListingService<DiscoveryResult> discoveryResultListingService
                = (IListingService<DiscoveryResult>) listingManagerService.getService(DiscoveryResult.class.getName());

        List<Object> criterion = createCriterion(discoveryResultModelParams, discoveryResultListingService.getRestrictionFactory());
        if (criterion == null) {
            return new ArrayList<Long>();
        }
        IQueryFilter queryFilter = discoveryResultListingService.instanceQueryFilter(0, Integer.MAX_VALUE, null, criterion);
        return discoveryResultListingService.getResourceIdList(queryFilter);
    }
    
	/**
	 * Replaces the algorithm settings of an existing schedule but keeps its site: the remote site
	 * setting comes from the old stored properties, so the site manager name in the new UI
	 * parameters is not used. The old properties are decoded from the schedule's binary callback
	 * parameter first; an unknown schedule id gives DiscoveryTaskNotFound.
	 */
	@Override
	public void updateDiscoveryScheduleSettings(Long scheduleId,
			DiscoveryUIParameters discoveryParameters) throws AbstractBaseException {
		IScheduledTaskInfo oldDiscoverySchedule = taskDtoManager.getScheduleTaskInfo(scheduleId);
		if(oldDiscoverySchedule != null){
			DiscoveryTaskSpiProperties oldSpiProperties = discoveryFactoryService.getTaskPropertiesFromBinary(oldDiscoverySchedule.getCallbackParam());
			// With CSV enabled and no new file uploaded, the host list from the old Csv entry is
			// copied into the UI parameters, so extractDiscoverySettings reuses it instead of
			// parsing a file.
			if(Boolean.TRUE.equals(discoveryParameters.getCsvEnabled()) && discoveryParameters.getCsvFileData() == null) {
                Collection<IProperty<?>> csvProperties = oldSpiProperties.getParameter().get(IDeviceDiscoveryAlgorithms.Csv.getId());
				for (IProperty<?> csvProperty : csvProperties) {
					if(IDeviceDiscoveryAdditionalProperties.hostListCollection.getId().equals(csvProperty.getId())){
						discoveryParameters.setHostListCollection((Collection<String>) csvProperty.getValue());
					}
				}
			}
			Map<String, Collection<IProperty<?>>> parameters = extractDiscoverySettings(discoveryParameters);
			IScheduledTaskInfo newDiscoverySchedule =  deviceDiscoveryService.updateScheduledTask(oldDiscoverySchedule, 
					oldSpiProperties.getRemoteXoaSiteConnectionSetting(), parameters);
			taskSchedulerService.update(newDiscoverySchedule);
		} else {
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, DeviceMgtErrorCode.DiscoveryTaskNotFound.getId());
			throw new DeviceManagementException(messageCode, 
					DeviceManagementException.DeviceManagementExceptionCode.Unknown, 
					messageCode.getMessageFormat().format(null));
		}
	}
	
    /**
     * Builds the listing restrictions shared by the result listing, id and selection methods,
     * adding one restriction for each filter that is set and returning null while none is. A track
     * id of 0 means results of any task.
     */
    public static List<Object> createCriterion(DiscoveryResultModelParameters modelParameters, IRestrictionFactory factory) throws ListingException {
        List<Object> criterion = null;
		if (modelParameters.getDiscoveryTaskTrackId().longValue() != 0){
			criterion = 
					putCriterionToTheListOrCreateTheListIfAbsent(criterion, 
							factory.eq(DiscoveryResult.discoveryTrackIdProperty.getId(), modelParameters.getDiscoveryTaskTrackId()));
		}
		if (modelParameters.getSiteManagerId() != null) {
			criterion =   putCriterionToTheListOrCreateTheListIfAbsent(criterion,
            		factory.eq(DiscoveryResult.siteManagerIdProperty.getId(), modelParameters.getSiteManagerId()));
		}
		String searchFilter = modelParameters.getSearchFilter();
		// A blank or whitespace-only search is ignored; otherwise "lab" becomes "%lab%" and the
		// nested or restrictions match it case-insensitively anywhere in MAC address, serial
		// number, host name, IP address or model name. The untrimmed text is used, so " lab" keeps
		// its leading space.
		if (searchFilter != null && !"".equals(searchFilter.trim())) {
			searchFilter = "%" + searchFilter + "%";
			criterion =  putCriterionToTheListOrCreateTheListIfAbsent(criterion,
            		factory.or(factory.ilike(DiscoveryResult.deviceMacAddressProperty.getId(), searchFilter),
                    factory.or(factory.ilike(DiscoveryResult.deviceSerialNumberProperty.getId(), searchFilter),
                    factory.or(factory.ilike(DiscoveryResult.deviceHostNameProperty.getId(), searchFilter),
                    factory.or(factory.ilike(DiscoveryResult.ipAddressProperty.getId(), searchFilter),
                    factory.ilike(DiscoveryResult.deviceModelNameProperty.getId(), searchFilter))))));
		}
        String statusFilter = modelParameters.getStatusFilter();
		// The status filter is compared ignoring case with "success" and "failed"; any other
		// value, null included, adds no status restriction.
		if ("success".equalsIgnoreCase(statusFilter)) {
			criterion = putCriterionToTheListOrCreateTheListIfAbsent(criterion,
            		factory.eq(DiscoveryResult.statusProperty.getId(), DiscoveryResult.Status.Success));
		} else if ("failed".equalsIgnoreCase(statusFilter)){
			criterion = putCriterionToTheListOrCreateTheListIfAbsent(criterion,
            		factory.eq(DiscoveryResult.statusProperty.getId(), DiscoveryResult.Status.Failed));
        }
		// Included ids are parsed to Long into a set, so duplicates collapse; a non-numeric id
		// throws NumberFormatException. An empty collection adds no restriction, which leaves
		// results unfiltered by id rather than matching none.
		Collection<String> stringIds = modelParameters.getIncludeResultIds();
        if (stringIds != null){
        	Collection<Long> ids =new HashSet<Long>();
        	for(String s:stringIds){
        		ids.add(Long.valueOf(s));
        	}
        	if (ids.size() > 0 ){
        		criterion = putCriterionToTheListOrCreateTheListIfAbsent(criterion,
                		factory.in(IResource.IResourcePropertyIds.ResourceId.getId(), ids));
        	}
        }
        // Each excluded id adds its own not-equal restriction, and null entries are skipped.
        stringIds = modelParameters.getExcludeResultIds();
        if (stringIds != null){
        	for (String id : stringIds) {
        		if(id != null){
        			criterion = putCriterionToTheListOrCreateTheListIfAbsent(criterion,
        					factory.ne(IResource.IResourcePropertyIds.ResourceId.getId(), Long.valueOf(id)));
        		}
			}
        }
        Long managedDomainId = modelParameters.getManagedDomainResourceId();
        // The managed domain restriction is only added to an existing list: track id 0, no site,
        // blank search, status "all" and no ids with domain 5 still give null, and each caller in
        // this class then returns an empty result.
        if(managedDomainId!=null && criterion!=null) {
            criterion.add(factory.eq(IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(), managedDomainId));
        }
		return criterion;
    }
    /**
     * Creates the list on first use, which lets createCriterion return null until a restriction is
     * added; afterwards the same list is appended to and returned.
     */
    private static List<Object> putCriterionToTheListOrCreateTheListIfAbsent(List<Object> criteria, Object criterion){
		if(criteria == null){
			criteria = new ArrayList<Object>();
		}
		criteria.add(criterion);
		return criteria;
	}

	/**
	 * Collects the resource ids of every matching result by walking an iterator; the filter is
	 * created with a page of 100, but only its criteria and order reach getIterator. An unset
	 * filter gives an empty list.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<Long> getTotalSelection(DiscoveryResultModelParameters settings) throws ListingException {
		IListingService<DiscoveryResult> listingService= (IListingService<DiscoveryResult>)listingManagerService.
			getService(DiscoveryResult.class.getName());
		List<Object> criterion = createCriterion(settings, listingService.getRestrictionFactory());
		if(criterion == null){
		    return new ArrayList<Long>();
		}
		IQueryFilter queryFilter = listingService.instanceQueryFilter(0, 100, null, criterion);
		Iterator<DiscoveryResult> devices = listingService.getIterator(queryFilter.getCriteria(), queryFilter.getOrder());
		List<Long> deviceIds = new ArrayList<Long>();
		while(devices.hasNext()){
			deviceIds.add(devices.next().getResourceId());
		}
		return deviceIds;
	}

	/**
	 * Combines the site's stored passive discovery parameters with the default connection settings
	 * of the domain found by getDefaultManagedDomain.
	 */
	@Override
	public PassiveDiscoveryUISettings loadPassiveDicoverySettings(String siteManagerId) throws ListingException {
        return new PassiveDiscoveryUISettings(passiveDiscoveryService.loadPassiveDiscoveryParameters(siteManagerId),
                deviceManagementService.loadDefaultConnectionSettings(getDefaultManagedDomain()));
	}

    /**
     * Waits for the managed domain listing service with a timeout argument of 30000, then takes
     * the first domain named "Default"; if the service is not obtained, the wait is interrupted,
     * or no such domain exists, id 1 is returned.
     */
    private Long getDefaultManagedDomain() {
        long defaultMdId = 1; // Default
        @SuppressWarnings("unchecked")
        IListingService<IManagedDomain> managedDomainListingService = null;
        try {
            managedDomainListingService = (IListingService<IManagedDomain>) listingManagerService.getService(
                IManagedDomain.class.getName(), 30000);
        } catch (InterruptedException e) {
        }
        if (managedDomainListingService != null) {
            List<IManagedDomain> mdList = managedDomainListingService
                .getListingByProperty(IManagedDomain.IManagedDomainPropertyIds.Name.getId(), "Default");
            if (mdList != null && mdList.size() > 0) {
             defaultMdId = mdList.get(0).getResourceId();
            }
        }
        return defaultMdId;
    }
    
	/**
	 * Requires a remote site id; with one, the SLP and mDNS flags, the three defaults-used flags
	 * and the connection settings are applied together with a connection setting for that site.
	 * Without one, SiteManagerNotSpecified is thrown and nothing is applied.
	 */
	@Override
	public void updatePassiveDicoverySettings(PassiveDiscoveryUISettings settings) throws ListingException, DeviceManagementException {
	    String siteName = settings.getRemoteSiteId();	   
        if(siteName != null){
            IXoaSiteConnectionSetting xoaSiteConnectionSetting = new RemoteSiteConnectionSetting(siteName);	
            passiveDiscoveryService.applyPassiveDiscoveryParameters(settings.getRemoteSiteId(), 
                settings.isSlpPassiveDiscoveryEnabled(), settings.isMdnsPassiveDiscoveryEnabled(),
                xoaSiteConnectionSetting, settings.getSnmpV1V2DefaultsUsed(), 
                settings.getSnmpV3DefaultsUsed(), settings.getHttpDefaultsUsed(), settings.getConnectionSettings());
        } else {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, DeviceMgtErrorCode.SiteManagerNotSpecified.getId());
            throw new DeviceManagementException(messageCode, 
                    DeviceManagementException.DeviceManagementExceptionCode.Unknown, 
                    messageCode.getMessageFormat().format(null));
        }
	}

	/**
	 * Changes only the start time, name and recurring interval of an existing schedule, leaving
	 * its discovery settings as stored; an unknown schedule id gives DiscoveryTaskNotFound.
	 */
	@Override
	public void updateSchedule(Long scheduleId, String name,
			Calendar newStartDate, String recurringInterval)
			throws AbstractBaseException {
		IScheduledTaskInfo currentInfo = taskDtoManager.getScheduleTaskInfo(scheduleId);
		if(currentInfo != null){
			currentInfo.setStartTime(newStartDate.getTime());
			currentInfo.setTaskName(name);
			currentInfo.setRecurringInterval(RecurringIntervalEnum.valueOf(recurringInterval));
			taskSchedulerService.update(currentInfo);
		} else {
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, DeviceMgtErrorCode.DiscoveryTaskNotFound.getId());
			throw new DeviceManagementException(messageCode, 
					DeviceManagementException.DeviceManagementExceptionCode.Unknown, 
					messageCode.getMessageFormat().format(null));
		}
		
	}
	
	/**
	 * Rebuilds editable UI parameters from a stored schedule: decodes the binary callback
	 * parameter, lets the processor write the task's default connection settings for the
	 * schedule's domain, then reads the connection settings DTO, so the read sees what was just
	 * written. A null DTO gives UnknownDiscoveryResult; an unknown schedule gives
	 * DiscoveryTaskNotFound.
	 */
	@Override
	public DiscoveryUIParameters getDiscoveryParametersByScheduleId(
			Long scheduleId) throws AbstractBaseException {
		IScheduledTaskInfo discoverySchedule = taskDtoManager.getScheduleTaskInfo(scheduleId);
		if(discoverySchedule != null){
			DiscoveryTaskSpiProperties spiProperties = discoveryFactoryService.getTaskPropertiesFromBinary(discoverySchedule.getCallbackParam());
			connectionSettingsProcessor.writeTaskDefaultConnectionSettings(spiProperties, discoverySchedule.getManagedDomainResourceId());
            DeviceConnectionSettingsDto connectionSettings = connectionSettingsProcessor.readDeviceConnectionSettingsDto(spiProperties, discoverySchedule.getManagedDomainResourceId());
			if(connectionSettings == null){
				IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, DeviceMgtErrorCode.UnknownDiscoveryResult.getId());
				throw new DeviceManagementException(messageCode, 
						DeviceManagementException.DeviceManagementExceptionCode.Unknown, 
						messageCode.getMessageFormat().format(null));
			}
			// Null text fields become empty strings before the DTO goes into the UI parameters.
			removeNullsFromConnectionSettings(connectionSettings);
			return createDiscoveryParameters(spiProperties, connectionSettings);
		} else {
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, DeviceMgtErrorCode.DiscoveryTaskNotFound.getId());
			throw new DeviceManagementException(messageCode, 
					DeviceManagementException.DeviceManagementExceptionCode.Unknown, 
					messageCode.getMessageFormat().format(null));
		}
	}

	/**
	 * Reverses extractDiscoverySettings for the Broadcast, IpRange, Slp, Ldap and Csv keys only;
	 * Local keys, DISCOVERY_TASK_INFO and any other key are ignored, and a key with a null
	 * property list is skipped, leaving that algorithm disabled. Values of an unexpected type are
	 * skipped too, so a radius stored as a String is not shown. The CSV host list and the SLP
	 * addresses are not restored, only the CSV file name and the radius.
	 */
	private DiscoveryUIParameters createDiscoveryParameters(
			DiscoveryTaskSpiProperties spiProperties,
			DeviceConnectionSettingsDto connectionSettings) throws AbstractBaseException {
		DiscoveryUIParameters result = new DiscoveryUIParameters();
		Map<String, Collection<IProperty<?>>> parameter = spiProperties.getParameter();
		if(parameter != null){
			for (Map.Entry<String, Collection<IProperty<?>>> algorithmParameter : parameter.entrySet()) {
				Collection<IProperty<?>> properties = algorithmParameter.getValue();
				if(properties != null){
					if(IDeviceDiscoveryAlgorithms.Broadcast.getId().equals(algorithmParameter.getKey())){
						result.setBroadcastEnabled(true);
						for (IProperty<?> property : properties) {
							if(IBroadcastDiscoveryParameters.SubNetMask.getId().equals(property.getId())){
								Object propertyValue = property.getValue();
								if(propertyValue instanceof String){
									result.setBroadcastSubnetMask(propertyValue.toString());
								}
							}
						}
					} else if(IDeviceDiscoveryAlgorithms.IpRange.getId().equals(algorithmParameter.getKey())){
						result.setIprangeEnabled(true);
						for (IProperty<?> property : properties) {
							if(IpRangeDiscoveryParameters.IpRangeParam.getId().equals(property.getId())){
								Object propertyValue = property.getValue();
								if(propertyValue instanceof Collection){
									List<IPRange> ipRanges = new ArrayList<IPRange>();
									// The value is cast unchecked to a collection of IpRange, and
									// each element is wrapped back into the UI IPRange type.
									Collection<IpRange> ranges = (Collection<IpRange>) propertyValue;
									for (IpRange range : ranges) {
										ipRanges.add(new IPRange(range));
									}
									result.setIpRanges(ipRanges);
								}
							}
						}
					} else if(IDeviceDiscoveryAlgorithms.Slp.getId().equals(algorithmParameter.getKey())){
						result.setSlpEnabled(true);
						for (IProperty<?> property : properties) {
							if(ISlpDiscoveryParameters.Radius.getId().equals(property.getId())){
								Object propertyValue = property.getValue();
								if(propertyValue instanceof Integer){
									result.setMulticastRadius(propertyValue.toString());
								}
							}
						}
					} else if(IDeviceDiscoveryAlgorithms.Ldap.getId().equals(algorithmParameter.getKey())){
						result.setLdapEnabled(true);
						for (IProperty<?> property : properties) {
						    if(IDeviceDiscoveryAdditionalProperties.ldapConfigId.getId().equals(property.getId())){
		                        Object propertyValue = property.getValue();
		                        // A stored Long config id is narrowed to the UI's int; the server
		                        // address is looked up again, so a config that no longer exists
		                        // leaves the name unset while the id is still shown.
		                        if(propertyValue instanceof Long){
		                            Long pLong = (Long)propertyValue; 
		                            result.setLdapConfigId(pLong.intValue());
		                            ILdapServerSettings settings = getLdapServerSettingById((Long)propertyValue);
		                            if (settings != null){
		                                result.setLdapConfigName(settings.getServerAddress());
		                            }
		                        }
						    }
						}
                    } else if(IDeviceDiscoveryAlgorithms.Csv.getId().equals(algorithmParameter.getKey())){
					    result.setCsvEnabled(true);
					    for (IProperty<?> property : properties) {
					        if(IDeviceDiscoveryAdditionalProperties.csvFileName.getId().equals(property.getId())){
					            Object propertyValue = property.getValue();
					            if(propertyValue instanceof String){
		                            result.setCsvFileName(propertyValue.toString());
		                        }
					        }
					    }
					}
				}
			}
		}
		
		// Connection settings come from the processor, not from the parameter map, so they are set
		// once after the algorithm loop.
		result.setConnectionSettings(connectionSettings);
		return result;
	}
	
	/**
	 * Retries every result of the task whose status is Failed; with none, retryDiscoveryResults
	 * throws NothingToRetry.
	 */
	@Override
	public void retryFailedResults(Long discoveryTaskId) throws AbstractBaseException {
		Collection<DiscoveryResult> failedResults = discoveryRepository.getDiscoveryResults(discoveryTaskId, DiscoveryResult.Status.Failed);
		retryDiscoveryResults(discoveryTaskId, failedResults);
	}

	/**
	 * Selected ids may be any Number type and are converted to a set of Long, dropping duplicates;
	 * results are loaded by id alone, so the task id only serves to find the schedule the retry
	 * belongs to. A null selection throws NothingToRetry.
	 */
	@Override
	public void retrySelectedResults(Long discoveryTaskId, Collection<? extends Number> selections) throws AbstractBaseException {
		if(selections != null){
			Collection<Long> selectionsLong = new HashSet<Long>();
			for(Number s:selections){
				selectionsLong.add(s.longValue());
			}
			Collection<DiscoveryResult> selectedResults = discoveryRepository.getDiscoveryResults(selectionsLong);
			retryDiscoveryResults(discoveryTaskId, selectedResults);
		}else {
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, DeviceMgtErrorCode.NothingToRetry.getId());
			throw new DeviceManagementException(messageCode, 
					DeviceManagementException.DeviceManagementExceptionCode.Unknown, 
					messageCode.getMessageFormat().format(null));			
		}
	}

	/**
	 * Starts a one-off task that rediscovers the IP addresses of the given results with the
	 * original schedule's connection settings. A null or empty result collection throws
	 * NothingToRetry before any lookup; the chain from completed task to scheduled task id to
	 * schedule info must then resolve fully, and a missing link at any step throws
	 * DiscoveryTaskNotFound.
	 */
	private void retryDiscoveryResults(Long discoveryTaskId, Collection<DiscoveryResult> results) throws AbstractBaseException {
		if(results == null || results.isEmpty()){
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, DeviceMgtErrorCode.NothingToRetry.getId());
			throw new DeviceManagementException(messageCode, 
					DeviceManagementException.DeviceManagementExceptionCode.Unknown, 
					messageCode.getMessageFormat().format(null));
		}
		ICompletedTaskInfo completedTaskInfo =  taskDtoManager.getCompletedTaskInfo(discoveryTaskId);
		if(completedTaskInfo != null){
			Long scheduleTaskId = completedTaskInfo.getScheduledTaskResourceId();
			if(scheduleTaskId != null){
			    IScheduledTaskInfo scheduledTaskInfo = taskDtoManager.getScheduleTaskInfo(scheduleTaskId);
				if(scheduledTaskInfo != null){
				    
						
				    Long managedDomainId = scheduledTaskInfo.getManagedDomainResourceId();
					DiscoveryTaskSpiProperties properties = discoveryFactoryService.getTaskPropertiesFromBinary(scheduledTaskInfo.getCallbackParam());					
			        IXoaSiteConnectionSetting remoteXoaSiteConnectionSetting = properties.getRemoteXoaSiteConnectionSetting();
	                // A stored host id of "remote1" is replaced by a site manager of type Local
	                // from the listing; if the listing service is missing, no such site is found
	                // or the query fails, the stored setting is used unchanged, and a query
	                // failure is only logged.
	                if ("remote1".equals(remoteXoaSiteConnectionSetting.getHostId())) {
	                    @SuppressWarnings("unchecked")
	                    IListingService<IXoaSite> listingService = (IListingService<IXoaSite>)listingManagerService.getService(IXoaSite.class.getName());
	                    if (listingService != null) {
	                        IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();
	                        List<Object> criteriaList = new ArrayList<Object>();
	                        try {
	                            criteriaList.add(restrictionFactory.eq(ISiteManagerPropertyIds.TYPE.getId(), ISiteManager.SiteManagerType.Local));
	                            final Iterator<IXoaSite> siteIterator = listingService.getIterator(criteriaList);
	                            if (siteIterator.hasNext()){
	                                // The replacement setting reads the site name from the
	                                // iterator when getHostId is called, not when it is created.
	                                remoteXoaSiteConnectionSetting = new IXoaSiteConnectionSetting(){

	                                    @Override
	                                    public String getHostId() {
	                                        return siteIterator.next().getName();
	                                    }
	                                    
	                                };
	                            }
	                        } catch (ListingException e) {
	                            logService.log(LogService.LOG_ERROR, "Failed to get local site manager", e);
	                        }
	                    }
	                }					
					Collection<String> hostNames = new HashSet<String>();
					for (DiscoveryResult discoveryResult : results) {
						hostNames.add(discoveryResult.getIpAddress());
					}										
					// The retry map has a single key, retryDiscoveryAlgorithm, holding the host
					// list plus the connection settings written by the processor.
					Map<String, Collection<IProperty<?>>> retryParams = new HashMap<String, Collection<IProperty<?>>>();
					Collection<IProperty<?>> params = new ArrayList<IProperty<?>>();
					params.add(IDeviceDiscoveryAdditionalProperties.hostListCollection.createPropertyWithValue(hostNames));
					
					DeviceConnectionSettingsDto connectionSettings = connectionSettingsProcessor.readDeviceConnectionSettingsDto(properties, managedDomainId);
					// Without connection settings the failure is only logged; no task starts and
					// no exception reaches the caller.
					if (connectionSettings != null) {
					       connectionSettingsProcessor.writeAlgorithmConnectionSettingsInfo(params, connectionSettings);
	                        retryParams.put(IDeviceDiscoveryAdditionalProperties.retryDiscoveryAlgorithm.getId(), params);
	                        ITask task = deviceDiscoveryService.createRunnableTask(remoteXoaSiteConnectionSetting, retryParams);
	                         // For SPI tasks the original schedule id and domain id are set before
	                         // start, linking the run to that schedule; other task types start
	                         // without them.
	                         if (task instanceof ISpiTask){
	                            ISpiTask spiTask = (ISpiTask)task;
	                            spiTask.setScheduledTaskResourceId(scheduleTaskId);
	                            spiTask.setManagedDomainResourceId(managedDomainId);
	                        }
	                        taskManagerService.start(task);
					} else {
                        logService.log(LogService.LOG_ERROR, "retryDiscoveryResults: Can't get the connections settings for device");
					}
				} else {
					IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, DeviceMgtErrorCode.DiscoveryTaskNotFound.getId());
					throw new DeviceManagementException(messageCode, 
							DeviceManagementException.DeviceManagementExceptionCode.Unknown, 
							messageCode.getMessageFormat().format(null));
				}
			} else {
				IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, DeviceMgtErrorCode.DiscoveryTaskNotFound.getId());
				throw new DeviceManagementException(messageCode, 
						DeviceManagementException.DeviceManagementExceptionCode.Unknown, 
						messageCode.getMessageFormat().format(null));
			}
		} else {
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, DeviceMgtErrorCode.DiscoveryTaskNotFound.getId());
			throw new DeviceManagementException(messageCode, 
					DeviceManagementException.DeviceManagementExceptionCode.Unknown, 
					messageCode.getMessageFormat().format(null));
		}
	}

	/**
	 * Replaces null with an empty string, in place, in seven text fields: local device login, SNMP
	 * v1/v2 read and write communities, SNMP v3 context and user names, SWS login and host name.
	 * Every other field is left as it is.
	 */
	private void removeNullsFromConnectionSettings(DeviceConnectionSettingsDto connectionSettings) {
		if(connectionSettings.getLocalDeviceLogin() == null){
			connectionSettings.setLocalDeviceLogin("");
		}
		if(connectionSettings.getSnmpV12ReadCommunity() == null){
			connectionSettings.setSnmpV12ReadCommunity("");
		}
		if(connectionSettings.getSnmpV12WriteCommunity() == null){
			connectionSettings.setSnmpV12WriteCommunity("");
		}
		if(connectionSettings.getSnmpV3ContextName() == null){
			connectionSettings.setSnmpV3ContextName("");
		}
		if(connectionSettings.getSnmpV3UserName() == null){
			connectionSettings.setSnmpV3UserName("");
		}
		if(connectionSettings.getSwsLogin() == null){
			connectionSettings.setSwsLogin("");
		}
		if(connectionSettings.getHostName() == null){
		    connectionSettings.setHostName("");
		}
	}
	
	/**
	 * Reports whether any network interface on this host has an IPv4 address, stopping at the
	 * first one found; only the address type is checked, so a loopback interface with an IPv4
	 * address also counts. A null interface list, or a SocketException, which is logged, gives
	 * false.
	 */
	@Override
	public boolean checkBroadcastEnabled() throws AbstractBaseException{
		boolean result=false;
		try {
			Enumeration<NetworkInterface> nets = NetworkInterface.getNetworkInterfaces();
			if(nets != null){
				for(NetworkInterface netint: Collections.list(nets)) {
					result = ipv4Configured(netint);
					if(result) break;
				}
			}
		} catch (SocketException e) {
            logService.log(LogService.LOG_ERROR, "Error while checking IPv4 support on interfaces - "
            		+e.toString());
			result = false;
		}
		return result;
	 }

	/**
	 * True as soon as one address of the interface is an Inet4Address; an interface with only IPv6
	 * addresses, or none, gives false.
	 */
	private boolean ipv4Configured(NetworkInterface netint) {
		boolean result = false;
		Enumeration<InetAddress> inetAddresses = netint.getInetAddresses();
		for (InetAddress inetAddress: Collections.list(inetAddresses)) {
		    if(inetAddress instanceof Inet4Address) {
		        result = true;
		        break;
		    }
		}
		return result;
	}
	
	/**
	 * The default name comes from the task name manager for the task type named after
	 * IDeviceDiscoveryService within the given domain.
	 */
	@Override
	public String getDefaultDiscoveryTaskName(Long managedDomainId) {
	    return taskTypesManager.getDefaultTaskNameForType(IDeviceDiscoveryService.class.getName(), managedDomainId);
	}
	
	/**
	 * The task name manager derives the alternative from the given task name within the domain.
	 */
	@Override
    public String getAlternativeDiscoveryTaskName(Long managedDomainId, String taskName) {
        return taskTypesManager.getAlternativeNameForTask(taskName, managedDomainId);
    }
	
	/**
	 * Collaborators set once by the constructor; the class holds no other state, so each call
	 * works only on its arguments and these services.
	 */
	private final IDiscoveryRepository discoveryRepository;
	private final IDiscoveryTemplateRepository discoveryTemplateRepository;
	private final ITaskSchedulerService taskSchedulerService;
	private final ITaskManagerService taskManagerService;
	/**
	 * Decodes a schedule's binary callback parameter into DiscoveryTaskSpiProperties, the only way
	 * this class reads back a stored schedule's algorithm map and site setting.
	 */
	private final ITaskFactorySpiService<DiscoveryTaskSpiProperties> discoveryFactoryService;
	private final IListingManagerService listingManagerService;
	private final IDeviceDiscoveryService deviceDiscoveryService;
	private final LogService logService;
	private final IMessageCodeManagerService messageCodeManagerService;
	/**
	 * Task history manager: source of history items, schedule info and completed task info, and
	 * where deleteDiscoveryResults removes the history entry.
	 */
	private final ITaskHistoryManager taskDtoManager;
	private final IPassiveDiscoveryService passiveDiscoveryService;
	/**
	 * Writes connection settings into algorithm parameter lists and reads them back from stored
	 * task properties; used by extraction, schedule loading and retry.
	 */
	private final IDiscoveryConnectionSettingsProcessor connectionSettingsProcessor;
	private final IDeviceManagementService deviceManagementService;
	private final ITaskNameManager taskTypesManager;
	private final IRemoteUiPortalServiceExtension remoteUiPortalService;
}
