/*
 * An action fired by a rule applies one configuration item to the device carried by the triggering
 * event. The constructor decodes the item from the rule's stored bytes: it skips a 2-byte prefix,
 * parses the rest as UTF-8 JSON into a CloningItem, and keeps the converted
 * DeviceConfigurationItem in params. When execute runs, it builds a single device/properties pair
 * and asks the configuration service for a runnable task. The task history manager may take that
 * task; if it returns null, a one-off scheduled task is registered instead. Either path logs the
 * resulting task id.
 */
package com.samsung.solution.app.devicemgtext.central.business.cloning.rbta;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationItem;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IDeviceConfigurationParametersService;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.rbta.AbstractActionSpi;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.ITaskHistoryManager;

import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.LinkedList;

import net.xoaframework.context.IXoaContext;
import net.xoaframework.context.IXoaContextHolderService;
import net.xoaframework.devicemanagement.IDeviceConfigurationService;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.ext.ui.remote.portal.IRemoteUiPortalService;
import net.xoaframework.manageddomain.IManagedDomain;
import net.xoaframework.rbta.IRule;
import net.xoaframework.rbta.RbtaException;
import net.xoaframework.scheduler.ITask;
import net.xoaframework.scheduler.ITaskManagerService;
import net.xoaframework.scheduler.ITaskSchedulerService;
import net.xoaframework.scheduler.RecurringIntervalEnum;
import net.xoaframework.solutionplatform.configuration.DevicesPropertiesPair;
import net.xoaframework.solutionplatform.configuration.IDeviceConfigurationService2;
import net.xoaframework.spi.rbta.IRuleFactorySpiService;
import net.xoaframework.spi.scheduler.ISpiScheduledTaskInfo;
import net.xoaframework.spi.scheduler.ISpiTask;
import net.xoaframework.spi.types.IExecutionContextSpi;

import org.codehaus.jackson.map.ObjectMapper;
import org.osgi.service.event.Event;
import org.osgi.service.log.LogService;

public class ApplyCloningFileAction extends AbstractActionSpi
{	
	// =========================================================================
	// PRIVATE FINAL VARIABLES
	// =========================================================================
	
	private static final String UTF_8 = "utf-8";
	
	// =========================================================================
	// PRIVATE VARIABLES
	// =========================================================================
	
	private DeviceConfigurationItem params;
	
	/**
	 * Kept for its name, which becomes both the task-history owner name and the scheduled task
	 * name in execute.
	 */
	private IRule rule;
	
	// =========================================================================
	// SERVICES
	// =========================================================================
	
	private final IDeviceConfigurationService2 deviceConfigurationService;
	
	private final ITaskSchedulerService taskSchedulerService;
	private final ITaskManagerService taskManagerService;	
	private final ITaskHistoryManager taskHistoryManager;	
	private final IXoaContextHolderService xoaContextHolderService;
	private final IDeviceConfigurationParametersService deviceConfigurationParametersService;
	
	// =========================================================================
	// CONSTANTS
	// =========================================================================
	
	private static final String TASK_TYPE = IDeviceConfigurationService.class.getName();
	
	// =========================================================================
	// CONSTRUCTORS
	// =========================================================================
	
	public ApplyCloningFileAction(final byte[] binaryValue,
	                              final IRule rule,
	                              final IRuleFactorySpiService ruleFactorySpiService,
	                              final IRemoteUiPortalService remoteUiPortalService,
	                              final LogService logService,
	                              final IDeviceConfigurationService2 deviceConfigurationService,
	                              final ITaskSchedulerService taskSchedulerService,
	                              final ITaskManagerService taskManagerService,
	                              final ITaskHistoryManager taskHistoryManager,
	                              final IXoaContextHolderService xoaContextHolderService,
	                              final IDeviceConfigurationParametersService deviceConfigurationParametersService)
	throws IOException
	{	
		// The raw bytes, including the 2-byte prefix, are also handed to the superclass.
		super(binaryValue, rule, ruleFactorySpiService, remoteUiPortalService, logService);		
			
		this.deviceConfigurationService = deviceConfigurationService;
		this.taskSchedulerService = taskSchedulerService;
		this.taskManagerService = taskManagerService;
		this.taskHistoryManager = taskHistoryManager;
		this.xoaContextHolderService = xoaContextHolderService;
		this.deviceConfigurationParametersService = deviceConfigurationParametersService;
		this.rule = rule;
		
		// Anything shorter than the prefix cannot hold a payload; the IOException is turned into a
		// DeserializerException by the factory. A null array fails here with a
		// NullPointerException.
		if (binaryValue.length < 2)
		{
			throw new IOException();
		}
		
		// Skip the first 2 bytes of binaryValue to get the JSON payload
		final byte[] dest = new byte[binaryValue.length - 2];
		// Worked example: a 10-byte value gives an 8-byte dest, copied from source index 2 onward.
		System.arraycopy(binaryValue, 2, dest, 0, dest.length);
		
		// An unknown charset name would surface as UnsupportedEncodingException, which is an
		// IOException and is declared by the constructor.
		String json = new String(dest, UTF_8);
		
		ObjectMapper mapper = new ObjectMapper();
		
		// Malformed JSON fails here with an IOException from Jackson. After convert only the
		// item's type and data survive; id and resourceId are dropped.
		this.params = mapper.readValue(json, CloningItem.class).convert();
	}
	

	public void execute(final IExecutionContextSpi executionContext) throws RbtaException
	{
		// The action does nothing unless the context holds an Event whose "EventResourceKey"
		// property is an IDevice; a missing event or any other resource returns silently.
		final Event event = (Event) executionContext.getValue(Event.class.getName());
		
		if (event != null)
		{
			final Object resource = event.getProperty("EventResourceKey");
			
			if (resource instanceof IDevice)
			{
				final IDevice device = (IDevice) resource;
				final Collection<DevicesPropertiesPair> devicesProps = generateDeviceProperties(device);

				try
				{					
					// The task is created from the single pair returned by
					// generateDeviceProperties.
					ITask task = deviceConfigurationService.createRunnableTask2(devicesProps);

					// The cast requires the created task to implement ISpiTask, or a
					// ClassCastException escapes uncaught. A null return selects the scheduling
					// fallback below.
					task = taskHistoryManager.putTaskUnderSchedule(rule.getName(), TASK_TYPE, getSelectedManagedDomainId(), (ISpiTask)task);
					
					final Long taskId;
					
					if (task == null)
					{
						// Fallback path: the task is registered with the scheduler to run once,
						// starting now, in the current managed domain and under the rule's name.
						// Its id is taken from the schedule's own resource id.
						final ISpiScheduledTaskInfo schedule = (ISpiScheduledTaskInfo) deviceConfigurationService.createScheduledTask2(devicesProps);
						
						schedule.setManagedDomainResourceId(getSelectedManagedDomainId());
						
						schedule.setStartTime(Calendar.getInstance().getTime());
						schedule.setTaskName(rule.getName());
						schedule.setRecurringInterval(RecurringIntervalEnum.OnceNotScheduled);
						taskSchedulerService.schedule(schedule);
						
						taskId = schedule.getResourceId();
					}
					else
					{
						// Here the accepted task is started directly, and its id comes from the
						// scheduled-task resource id it carries.
						taskManagerService.start(task);
						taskId = task.getScheduledTaskResourceId();
					}

					logService.log(LogService.LOG_INFO, "Device Configuration RBTA Action: Successful. Task id=" + taskId);
				}
				catch (final AbstractBaseException e)
				{
					// Only AbstractBaseException is caught; the log keeps the cause, and the
					// message code is carried into an RbtaException with code Unknown. Other
					// runtime failures propagate unchanged.
					logService.log(LogService.LOG_ERROR, e.getMessage(), e);
					
					throw new RbtaException(e.getMessageCode(), RbtaException.RbtaExceptionCode.Unknown, e);
				}
			}
		}
	}
	
	/**
	 * Returns one pair that targets only the event's device with the properties converted from
	 * params, wrapped as a one-element list.
	 */
	private Collection<DevicesPropertiesPair> generateDeviceProperties(final IDevice device)
	{
		final Collection<DevicesPropertiesPair> devicesProps = new LinkedList<DevicesPropertiesPair>();
		final DevicesPropertiesPair pair = new DevicesPropertiesPair();
		
		pair.properties = deviceConfigurationParametersService.convertItemsWithValueToProperties(Arrays.asList(params));
		pair.deviceIds = Arrays.asList(device.getResourceId());
		
		devicesProps.add(pair);
		return devicesProps;
	}
	

	/**
	 * Returns null when no context is bound to the current caller.
	 */
	private IManagedDomain getSelectedManagedDomain()
	{
		final IXoaContext xoaContext = xoaContextHolderService.getXoaContext();

		if (xoaContext != null)
		{
			return xoaContext.getManagedDomain();
		}
		else
		{
			return null;
		}
	}

	/**
	 * Falls back to 0 when there is no context or no managed domain, so callers always get a
	 * non-null boxed value; for example, with no context the result is 0L.
	 */
	private Long getSelectedManagedDomainId()
	{
		long managedDomainId = 0;
		
		final IManagedDomain managedDomain = getSelectedManagedDomain();

		if (managedDomain != null)
		{
			managedDomainId = managedDomain.getResourceId();
		}
		
		return managedDomainId;
	}
	

	/**
	 * The value returned is the item's id, which convert filled from the JSON "type" field, not
	 * the JSON "id" field. It is null only if construction had left params unset.
	 */
	@Override
	protected String getStringForReplacement()
	{
		if (params == null)
		{
			return null;
		}
		else
		{
			return params.getId();
		}
	}
	
	/**
	 * Bean that Jackson fills through its setters from the JSON payload; convert projects it onto
	 * a DeviceConfigurationItem.
	 */
	public static class CloningItem
	{
		private String id;
		private String data;
		private String resourceId;
		private String type;

		public DeviceConfigurationItem convert()
		{
			DeviceConfigurationItem configurationItem = new DeviceConfigurationItem();
			// Mapping is type to id and data to data; id and resourceId are not copied.
			configurationItem.setId(this.type);
			configurationItem.setData(this.data);
			
			return configurationItem;
		}

		public String getId()
		{
			return id;
		}

		public void setId(String id)
		{
			this.id = id;
		}

		public String getData()
		{
			return data;
		}

		public void setData(String data)
		{
			this.data = data;
		}

		public String getResourceId()
		{
			return resourceId;
		}

		public void setResourceId(String resourceId)
		{
			this.resourceId = resourceId;
		}

		public String getType()
		{
			return type;
		}

		public void setType(String type)
		{
			this.type = type;
		}
	}
}
