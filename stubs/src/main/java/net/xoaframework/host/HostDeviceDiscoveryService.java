/*
 * Stand-in for the host platform's device discovery service (net.xoaframework.devicemanagement.IDeviceDiscoveryService;
 * the host program is not available here). A discovery task runs the algorithms of its parameters with the program's
 * own discovery classes (sopapi DiscoveryIpRange for IP ranges and host lists, DiscoveryBroadcast for a subnet
 * broadcast), reads the identity of each printer found through a device session and reports every printer found
 * (or host that failed) as an OSGi event, for the parts that keep devices. The host is also the task factory of
 * its discovery schedules, so the task scheduler can run them when they are due.
 */
package net.xoaframework.host;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.samsung.dpd.sopapi.device.Attribute;
import com.samsung.dpd.sopapi.device.DeviceLocator;
import com.samsung.dpd.sopapi.device.DeviceLocatorNetwork;
import com.samsung.dpd.sopapi.device.DeviceLocatorSnmp;
import com.samsung.dpd.sopapi.device.DeviceLocatorSnmp3;
import com.samsung.dpd.sopapi.device.impl.DeviceSessionImplementation;
import com.samsung.dpd.sopapi.discovery.Discovery;
import com.samsung.dpd.sopapi.discovery.DiscoveryBroadcast;
import com.samsung.dpd.sopapi.discovery.DiscoveryIpRange;
import com.samsung.dpd.sopapi.discovery.DiscoveryListener;
import com.samsung.solution.app.core.common.sopapi.DeviceLocatorFactory;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DiscoveryTaskSpiProperties;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.RemoteSiteConnectionSetting;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.IDeviceDiscoveryService;
import net.xoaframework.devicemanagement.discovery.IBroadcastDiscoveryParameters;
import net.xoaframework.devicemanagement.discovery.IDeviceDiscoveryAlgorithms;
import net.xoaframework.devicemanagement.discovery.IpRangeDiscoveryParameters;
import net.xoaframework.devicemanagement.types.IpRange;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.ISnmpManagementAgentSetting;
import net.xoaframework.ext.types.ISnmpV1ConnectionSetting;
import net.xoaframework.ext.types.ISnmpV2ConnectionSetting;
import net.xoaframework.ext.types.ISnmpV3ConnectionSetting;
import net.xoaframework.scheduler.CompletedTaskStateEnum;
import net.xoaframework.scheduler.IScheduledTaskInfo;
import net.xoaframework.scheduler.ITask;
import net.xoaframework.scheduler.ITaskSchedulerService;
import net.xoaframework.scheduler.TaskFactoryException;
import net.xoaframework.spi.scheduler.AbstractSpiTask;
import net.xoaframework.spi.scheduler.ISpiTask;
import net.xoaframework.spi.scheduler.ITaskFactorySpiService;
import net.xoaframework.spi.types.DeserializerException;
import net.xoaframework.spi.types.ISerializableSpi;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

import org.apache.log4j.Logger;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.service.event.EventAdmin;

public class HostDeviceDiscoveryService implements IDeviceDiscoveryService,
		ITaskFactorySpiService<DiscoveryTaskSpiProperties> {

	private static final Logger logger = Logger.getLogger(HostDeviceDiscoveryService.class);

	public static final String PROVIDER_ID = "XOA.DeviceManagement";
	public static final String SERVICE_ID = "DeviceDiscovery";
	public static final String APPLICATION_ID = "XOA.DeviceManagement";

	/** Topic of the event sent for each printer found; its properties are the EVENT_* keys. */
	public static final String TOPIC_DEVICE_FOUND = "net/xoaframework/devicemanagement/discovery/DEVICE_FOUND";
	/** Topic of the event sent for each host that failed. */
	public static final String TOPIC_DEVICE_FAILED = "net/xoaframework/devicemanagement/discovery/DEVICE_FAILED";

	public static final String EVENT_HOST = "host";
	public static final String EVENT_SNMP_VERSION = "snmpVersion";
	public static final String EVENT_READ_COMMUNITY = "readCommunity";
	public static final String EVENT_WRITE_COMMUNITY = "writeCommunity";
	public static final String EVENT_SNMP3_USER = "snmp3UserName";
	public static final String EVENT_ERROR = "error";
	public static final String EVENT_TASK_RESOURCE_ID = "taskResourceId";
	public static final String EVENT_SCHEDULED_TASK_RESOURCE_ID = "scheduledTaskResourceId";
	public static final String EVENT_MANAGED_DOMAIN_RESOURCE_ID = "managedDomainResourceId";
	public static final String EVENT_SITE = "siteHostId";
	public static final String EVENT_ALGORITHM = "algorithm";
	/** The parameters (connection settings included) of the algorithm that found the printer. */
	public static final String EVENT_PARAMETERS = "algorithmParameters";

	/** Identity attributes read from each printer found; each becomes an event property of the same name. */
	static final String[] IDENTITY_ATTRIBUTES = {"sysName", "sysDescr", "sysObjectID", "sysLocation", "sysContact",
			"prtGeneralSerialNumber", "ifPhysAddress", "modelName", "manufacturerName"};

	/** Parameter id of a host list (CSV discovery and retries). */
	static final String HOST_LIST_PARAMETER = "HostListDiscoveryIps";
	static final String RETRY_ALGORITHM = "retryDiscoveryAlgorithm";
	/** Entry of the parameters that holds data of the task (who asked for it), not an algorithm. */
	static final String TASK_INFO_ENTRY = "DISCOVERY_TASK_INFO";
	static final String DEVICE_CONNECTION_SETTINGS_ENCRYPTION =
			"com.samsung.solution.app.devicemgt.central.localapi.dao.IDeviceConnectionSettingsEncryptionService";

	private static final long DEFAULT_TIMEOUT = 2000;
	private static final int THREADS = 4;
	private static final int REQUESTS = 16;

	private final BundleContext context;

	public HostDeviceDiscoveryService(BundleContext context) {
		this.context = context;
	}

	// ---- IDeviceDiscoveryService

	public IScheduledTaskInfo createScheduledTask(IXoaSiteConnectionSetting site,
			Map<String, Collection<IProperty<?>>> parameters) throws DeviceManagementException {
		ITaskSchedulerService scheduler = service(ITaskSchedulerService.class);
		if (scheduler == null) {
			throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.Unknown,
					"No task scheduler service");
		}
		DiscoveryTaskSpiProperties taskParameters = parameters(site, parameters);
		return scheduler.instanceScheduledTaskInfo(APPLICATION_ID, "Discovery", IDeviceDiscoveryService.class.getName(),
				PROVIDER_ID, SERVICE_ID, taskParameters.getBinaryValue(), net.xoaframework.solutionplatform.aa.SecurityUtils.getUserId(),
				IScheduledTaskInfo.ScheduledTaskRecurringRuleEnum.ContinueIfActive);
	}

	public IScheduledTaskInfo updateScheduledTask(IScheduledTaskInfo schedule, IXoaSiteConnectionSetting site,
			Map<String, Collection<IProperty<?>>> parameters) throws DeviceManagementException {
		schedule.setCallbackParam(parameters(site, parameters).getBinaryValue());
		return schedule;
	}

	public ITask createRunnableTask(IXoaSiteConnectionSetting site, Map<String, Collection<IProperty<?>>> parameters)
			throws DeviceManagementException {
		return createRunnableTask(parameters(site, parameters));
	}

	/** The parameters as the parts read them back from a schedule (the site kept by its host id). */
	private static DiscoveryTaskSpiProperties parameters(IXoaSiteConnectionSetting site,
			Map<String, Collection<IProperty<?>>> parameters) {
		return new DiscoveryTaskSpiProperties(PROVIDER_ID, SERVICE_ID,
				site == null ? null : new RemoteSiteConnectionSetting(site.getHostId()), parameters);
	}

	// ---- ITaskFactorySpiService

	public ISpiTask createRunnableTask(DiscoveryTaskSpiProperties taskProperties) {
		return new DiscoveryTask(decrypted(taskProperties), service(EventAdmin.class));
	}

	/**
	 * The parts hand connection settings with their secrets (communities, passwords) encrypted, as
	 * they store them; the discovery needs them plain. They are decrypted through the parts' connection
	 * settings encryption service when one is registered.
	 */
	private DiscoveryTaskSpiProperties decrypted(DiscoveryTaskSpiProperties taskProperties) {
		Object encryption = service(DEVICE_CONNECTION_SETTINGS_ENCRYPTION);
		if (!(encryption instanceof com.samsung.solution.app.devicemgt.central.localapi.dao.IDeviceConnectionSettingsEncryptionService)) {
			return taskProperties;
		}
		com.samsung.solution.app.devicemgt.central.localapi.dao.IDeviceConnectionSettingsEncryptionService decryptor =
				(com.samsung.solution.app.devicemgt.central.localapi.dao.IDeviceConnectionSettingsEncryptionService) encryption;
		Map<String, Collection<IProperty<?>>> plain = new LinkedHashMap<String, Collection<IProperty<?>>>();
		for (Map.Entry<String, Collection<IProperty<?>>> algorithm : taskProperties.getParameter().entrySet()) {
			List<IProperty<?>> parameters = new ArrayList<IProperty<?>>();
			for (IProperty<?> parameter : algorithm.getValue()) {
				Object value = parameter == null ? null : parameter.getValue();
				if (value instanceof net.xoaframework.ext.types.IConnectionSetting) {
					parameters.add(withValue(parameter, decryptor.decryptDeviceConnectionSettings(
							(net.xoaframework.ext.types.IConnectionSetting) value)));
				} else {
					parameters.add(parameter);
				}
			}
			plain.put(algorithm.getKey(), parameters);
		}
		return new DiscoveryTaskSpiProperties(PROVIDER_ID, SERVICE_ID, taskProperties.getRemoteXoaSiteConnectionSetting(), plain);
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static IProperty<?> withValue(IProperty parameter, Object value) {
		return parameter.createPropertyWithValue(value);
	}

	private Object service(String className) {
		if (context == null) {
			return null;
		}
		ServiceReference<?> reference = context.getServiceReference(className);
		return reference == null ? null : context.getService(reference);
	}

	public ISpiTask deserialize(byte[] taskProperties) throws DeserializerException {
		try {
			return createRunnableTask(read(taskProperties));
		} catch (TaskFactoryException e) {
			throw new DeserializerException(null, DeserializerException.DeserializerExceptionCode.InvalidParameterValue, e.getMessage(), e);
		}
	}

	public DiscoveryTaskSpiProperties getTaskPropertiesFromBinary(byte[] taskProperties) throws TaskFactoryException {
		return read(taskProperties);
	}

	public void validateParams(DiscoveryTaskSpiProperties taskProperties) throws TaskFactoryException {
		if (taskProperties == null || taskProperties.getParameter().isEmpty()) {
			throw new TaskFactoryException(null, TaskFactoryException.TaskFactoryExceptionCode.InvalidTaskProperties, "A discovery needs at least one algorithm");
		}
	}

	public void validateParams(byte[] taskProperties) throws TaskFactoryException {
		validateParams(read(taskProperties));
	}

	public String getId() {
		return SERVICE_ID;
	}

	public String getProviderId() {
		return PROVIDER_ID;
	}

	public String getAlgorithm() {
		return null;
	}

	public String getServiceClassName() {
		return IDeviceDiscoveryService.class.getName();
	}

	private static DiscoveryTaskSpiProperties read(byte[] bytes) throws TaskFactoryException {
		if (bytes == null) {
			throw new TaskFactoryException(null, TaskFactoryException.TaskFactoryExceptionCode.InvalidTaskProperties, "No discovery parameters");
		}
		try {
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
			try {
				return (DiscoveryTaskSpiProperties) in.readObject();
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new TaskFactoryException(null, TaskFactoryException.TaskFactoryExceptionCode.InvalidTaskProperties, "Cannot read discovery parameters: " + e.getMessage());
		} catch (ClassNotFoundException e) {
			throw new TaskFactoryException(null, TaskFactoryException.TaskFactoryExceptionCode.InvalidTaskProperties, "Cannot read discovery parameters: " + e.getMessage());
		} catch (ClassCastException e) {
			throw new TaskFactoryException(null, TaskFactoryException.TaskFactoryExceptionCode.InvalidTaskProperties, "Not discovery parameters: " + e.getMessage());
		}
	}

	private <T> T service(Class<T> type) {
		if (context == null) {
			return null;
		}
		ServiceReference<?> reference = context.getServiceReference(type.getName());
		return reference == null ? null : type.cast(context.getService(reference));
	}

	/** One run of a discovery: every algorithm of the parameters, one after the other. */
	public static class DiscoveryTask extends AbstractSpiTask {

		private static final long serialVersionUID = 1L;

		private final DiscoveryTaskSpiProperties parameters;
		private final transient EventAdmin eventAdmin;
		private final List<String> found = Collections.synchronizedList(new ArrayList<String>());
		private final List<String> failed = Collections.synchronizedList(new ArrayList<String>());

		DiscoveryTask(DiscoveryTaskSpiProperties parameters, EventAdmin eventAdmin) {
			super(APPLICATION_ID, "Discovery", IDeviceDiscoveryService.class.getName(),
					net.xoaframework.solutionplatform.aa.SecurityUtils.getUserId(), eventAdmin, PROVIDER_ID,
					SERVICE_ID, PROVIDER_ID, SERVICE_ID);
			this.parameters = parameters;
			this.eventAdmin = eventAdmin;
		}

		public ISerializableSpi getCallbackProperties() {
			return parameters;
		}

		/** @return the hosts where a printer was found, in the order found */
		public List<String> getFoundHosts() {
			synchronized (found) {
				return new ArrayList<String>(found);
			}
		}

		public List<String> getFailedHosts() {
			synchronized (failed) {
				return new ArrayList<String>(failed);
			}
		}

		@Override
		protected void runTask() {
			Map<String, Collection<IProperty<?>>> algorithms = parameters.getParameter();
			totalNumberOfElementsToProcess = algorithms.size();
			List<String> unsupported = new ArrayList<String>();
			for (Map.Entry<String, Collection<IProperty<?>>> algorithm : algorithms.entrySet()) {
				if (getTaskState() == RunningTaskState.STOPPING) {
					break;
				}
				if (TASK_INFO_ENTRY.equals(algorithm.getKey())) {
					numberOfElementsProcessed++;
					continue;
				}
				Collection<IProperty<?>> algorithmParameters = algorithm.getValue();
				try {
					List<Discovery> discoveries = discoveries(algorithm.getKey(), algorithmParameters);
					if (discoveries == null) {
						unsupported.add(algorithm.getKey());
					} else {
						for (Discovery discovery : discoveries) {
							run(discovery, algorithm.getKey(), algorithmParameters);
						}
					}
				} catch (IOException e) {
					logger.warn("Discovery " + algorithm.getKey() + " failed", e);
					failed.add(algorithm.getKey() + ": " + e.getMessage());
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					break;
				}
				numberOfElementsProcessed++;
			}
			completedPrivateData = getFoundHosts();
			completedTaskDetails = "Found " + found.size() + " device(s), " + failed.size() + " failed"
					+ (unsupported.isEmpty() ? "" : "; algorithms not supported here: " + unsupported);
			if (getTaskState() == RunningTaskState.STOPPING) {
				completedTaskState = CompletedTaskStateEnum.Cancelled;
			} else if (!failed.isEmpty() || !unsupported.isEmpty()) {
				completedTaskState = CompletedTaskStateEnum.CompletedWithErrors;
			}
		}

		/** @return the discoveries of the algorithm, or null when the algorithm is not supported here */
		private List<Discovery> discoveries(String algorithm, Collection<IProperty<?>> algorithmParameters)
				throws IOException {
			long timeout = timeout(algorithmParameters);
			List<Discovery> result = new ArrayList<Discovery>();
			if (IDeviceDiscoveryAlgorithms.IpRange.getId().equals(algorithm)) {
				Collection<IpRange> ranges = value(algorithmParameters, IpRangeDiscoveryParameters.IpRangeParam.getId());
				if (ranges != null) {
					for (IpRange range : ranges) {
						DiscoveryIpRange discovery = new DiscoveryIpRange(InetAddress.getByName(range.getFromAddress()),
								InetAddress.getByName(range.getToAddress()), timeout, THREADS, REQUESTS);
						enableSnmp(discovery, algorithmParameters);
						result.add(discovery);
					}
				}
			} else if (IDeviceDiscoveryAlgorithms.Csv.getId().equals(algorithm) || RETRY_ALGORITHM.equals(algorithm)) {
				Collection<String> hosts = value(algorithmParameters, HOST_LIST_PARAMETER);
				if (hosts != null) {
					for (String host : hosts) {
						InetAddress address;
						try {
							address = InetAddress.getByName(host);
						} catch (IOException e) {
							failed.add(host);
							post(TOPIC_DEVICE_FAILED, host, null, algorithm, algorithmParameters, e);
							continue;
						}
						DiscoveryIpRange discovery = new DiscoveryIpRange(address, address, timeout, 1, 1);
						enableSnmp(discovery, algorithmParameters);
						result.add(discovery);
					}
				}
			} else if (IDeviceDiscoveryAlgorithms.Broadcast.getId().equals(algorithm)) {
				String mask = value(algorithmParameters, IBroadcastDiscoveryParameters.SubNetMask.getId());
				DiscoveryBroadcast discovery = new DiscoveryBroadcast(broadcastAddress(mask), timeout, THREADS, REQUESTS);
				for (ISnmpManagementAgentSetting setting : snmpSettings(algorithmParameters)) {
					if (setting instanceof ISnmpV3ConnectionSetting) {
						continue;
					}
					ISnmpV1ConnectionSetting v1 = (ISnmpV1ConnectionSetting) setting;
					if (setting instanceof ISnmpV2ConnectionSetting) {
						discovery.enableSnmp2(v1.getGetCommunityName(), v1.getSetCommunityName());
					} else {
						discovery.enableSnmp1(v1.getGetCommunityName(), v1.getSetCommunityName());
					}
				}
				if (snmpSettings(algorithmParameters).isEmpty()) {
					discovery.enableSnmp2("public", "private");
				}
				result.add(discovery);
			} else {
				return null;
			}
			return result;
		}

		private void run(Discovery discovery, final String algorithm, final Collection<IProperty<?>> algorithmParameters)
				throws InterruptedException {
			final DeviceSessionImplementation session = new DeviceSessionImplementation();
			session.setSnmpTimeout((int) timeout(algorithmParameters));
			discovery.addDiscoveryListener(new DiscoveryListener() {
				public void newDeviceFound(DeviceLocator deviceLocator) {
					String host = deviceLocator instanceof DeviceLocatorNetwork
							? ((DeviceLocatorNetwork) deviceLocator).getHostName() : String.valueOf(deviceLocator);
					found.add(host);
					post(TOPIC_DEVICE_FOUND, host, identity(session, deviceLocator), algorithm, algorithmParameters, null);
				}

				public void newDeviceFoundException(String host, Throwable exception) {
					failed.add(host);
					post(TOPIC_DEVICE_FAILED, host, null, algorithm, algorithmParameters, exception);
				}
			});
			discovery.start();
			discovery.waitDiscovery();
		}

		private static Map<String, Object> identity(DeviceSessionImplementation session, DeviceLocator locator) {
			Map<String, Object> identity = new HashMap<String, Object>();
			if (locator instanceof DeviceLocatorSnmp) {
				DeviceLocatorSnmp snmp = (DeviceLocatorSnmp) locator;
				identity.put(EVENT_SNMP_VERSION, snmp.getProtocolVersion() == DeviceLocatorSnmp.ProtocolVersion.SNMP1 ? 1 : 2);
				identity.put(EVENT_READ_COMMUNITY, snmp.getReadCommunityName());
				identity.put(EVENT_WRITE_COMMUNITY, snmp.getWriteCommunityName());
			} else if (locator instanceof DeviceLocatorSnmp3) {
				identity.put(EVENT_SNMP_VERSION, 3);
				identity.put(EVENT_SNMP3_USER, ((DeviceLocatorSnmp3) locator).getUserName());
			}
			Attribute[] attributes;
			try {
				attributes = session.getAttributes(locator, IDENTITY_ATTRIBUTES);
			} catch (RuntimeException e) {
				// one attribute the printer cannot give fails the whole read: read them one by one
				logger.debug("Cannot read the identity of " + locator + " at once", e);
				attributes = new Attribute[IDENTITY_ATTRIBUTES.length];
				for (int i = 0; i < IDENTITY_ATTRIBUTES.length; i++) {
					try {
						attributes[i] = session.getAttribute(locator, IDENTITY_ATTRIBUTES[i]);
					} catch (RuntimeException one) {
						logger.debug("Cannot read " + IDENTITY_ATTRIBUTES[i] + " of " + locator, one);
					} catch (DeviceManagementException one) {
						logger.debug("Cannot read " + IDENTITY_ATTRIBUTES[i] + " of " + locator, one);
					}
				}
			}
			for (int i = 0; i < attributes.length; i++) {
				if (attributes[i] == null || attributes[i].getFailure() != null) {
					continue;
				}
				try {
					Object value = attributes[i].getValue();
					if (value != null) {
						identity.put(IDENTITY_ATTRIBUTES[i], value.toString());
					}
				} catch (DeviceManagementException e) {
					logger.debug("Cannot read " + IDENTITY_ATTRIBUTES[i] + " of " + locator, e);
				}
			}
			return identity;
		}

		private void post(String topic, String host, Map<String, Object> identity, String algorithm,
				Collection<IProperty<?>> algorithmParameters, Throwable error) {
			if (eventAdmin == null) {
				return;
			}
			Hashtable<String, Object> properties = new Hashtable<String, Object>();
			if (identity != null) {
				properties.putAll(identity);
			}
			properties.put(EVENT_HOST, host);
			properties.put(EVENT_ALGORITHM, algorithm);
			properties.put(EVENT_PARAMETERS, new ArrayList<IProperty<?>>(algorithmParameters));
			put(properties, EVENT_SITE, parameters.getRemoteXoaSiteConnectionSetting() == null ? null
					: parameters.getRemoteXoaSiteConnectionSetting().getHostId());
			put(properties, EVENT_TASK_RESOURCE_ID, getResourceId());
			put(properties, EVENT_SCHEDULED_TASK_RESOURCE_ID, getScheduledTaskResourceId());
			put(properties, EVENT_MANAGED_DOMAIN_RESOURCE_ID, getManagedDomainResourceId());
			if (error != null) {
				properties.put(EVENT_ERROR, String.valueOf(error.getMessage() != null ? error.getMessage() : error));
			}
			eventAdmin.sendEvent(new org.osgi.service.event.Event(topic, (Map<String, Object>) properties));
		}

		private static void put(Map<String, Object> map, String key, Object value) {
			if (value != null) {
				map.put(key, value);
			}
		}
	}

	// ---- parameters

	private static void enableSnmp(DiscoveryIpRange discovery, Collection<IProperty<?>> algorithmParameters) {
		List<ISnmpManagementAgentSetting> settings = snmpSettings(algorithmParameters);
		if (settings.isEmpty()) {
			discovery.enableSnmp2("public", "private");
			discovery.enableSnmp1("public", "private");
			return;
		}
		for (ISnmpManagementAgentSetting setting : settings) {
			if (setting instanceof ISnmpV3ConnectionSetting) {
				DeviceLocatorSnmp3 v3 = (DeviceLocatorSnmp3) DeviceLocatorFactory.createSnmpLocator(setting);
				discovery.enableSnmp3(v3.getUserName(), v3.getContextName(), v3.getAuthProtocol(), v3.getAuthPassword(),
						v3.getPrivProtocol(), v3.getPrivPassword());
			} else if (setting instanceof ISnmpV2ConnectionSetting) {
				ISnmpV1ConnectionSetting v2 = (ISnmpV1ConnectionSetting) setting;
				discovery.enableSnmp2(v2.getGetCommunityName(), v2.getSetCommunityName());
			} else {
				ISnmpV1ConnectionSetting v1 = (ISnmpV1ConnectionSetting) setting;
				discovery.enableSnmp1(v1.getGetCommunityName(), v1.getSetCommunityName());
			}
		}
	}

	/** The enabled SNMP settings among the parameters' values. */
	static List<ISnmpManagementAgentSetting> snmpSettings(Collection<IProperty<?>> algorithmParameters) {
		List<ISnmpManagementAgentSetting> settings = new ArrayList<ISnmpManagementAgentSetting>();
		if (algorithmParameters != null) {
			for (IProperty<?> parameter : algorithmParameters) {
				Object value = parameter == null ? null : parameter.getValue();
				if (value instanceof ISnmpV3ConnectionSetting) {
					if (((ISnmpV3ConnectionSetting) value).isSnmpEnabled()) {
						settings.add((ISnmpManagementAgentSetting) value);
					}
				} else if (value instanceof ISnmpV1ConnectionSetting) {
					if (((ISnmpV1ConnectionSetting) value).isSnmpEnabled()) {
						settings.add((ISnmpManagementAgentSetting) value);
					}
				}
			}
		}
		return settings;
	}

	/** The longest SNMP timeout of the settings (milliseconds), or the default. */
	static long timeout(Collection<IProperty<?>> algorithmParameters) {
		long timeout = 0;
		for (ISnmpManagementAgentSetting setting : snmpSettings(algorithmParameters)) {
			timeout = Math.max(timeout, setting.getTimeOutValue());
		}
		return timeout > 0 ? timeout : DEFAULT_TIMEOUT;
	}

	@SuppressWarnings("unchecked")
	static <T> T value(Collection<IProperty<?>> algorithmParameters, String id) {
		if (algorithmParameters != null) {
			for (IProperty<?> parameter : algorithmParameters) {
				if (parameter != null && id.equals(parameter.getId())) {
					return (T) parameter.getValue();
				}
			}
		}
		return null;
	}

	/** The broadcast address of this host's first IPv4 network with the mask (or the limited broadcast). */
	static InetAddress broadcastAddress(String mask) throws IOException {
		if (mask == null || mask.trim().length() == 0) {
			return InetAddress.getByName("255.255.255.255");
		}
		byte[] host = InetAddress.getLocalHost().getAddress();
		byte[] bits = InetAddress.getByName(mask.trim()).getAddress();
		if (host.length != bits.length) {
			return InetAddress.getByName("255.255.255.255");
		}
		byte[] broadcast = new byte[host.length];
		for (int i = 0; i < host.length; i++) {
			broadcast[i] = (byte) (host[i] | ~bits[i]);
		}
		return InetAddress.getByAddress(broadcast);
	}

}
