/*
 * A factory that creates ApplyCloningFileAction instances from a rule's stored bytes. It holds the
 * services each action needs and passes them, together with itself as the rule factory service,
 * into every new action. IOExceptions raised while the action decodes its payload, such as a
 * too-short byte array or malformed JSON, are rethrown as a DeserializerException with code
 * InvalidParameterValue. Its id is the factory's fully qualified class name.
 */
package com.samsung.solution.app.devicemgtext.central.business.cloning.rbta;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IDeviceConfigurationParametersService;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.rbta.AbstractActionFactory;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.ITaskHistoryManager;

import java.io.IOException;

import net.xoaframework.context.IXoaContextHolderService;
import net.xoaframework.ext.ui.remote.portal.IRemoteUiPortalService;
import net.xoaframework.rbta.IRule;
import net.xoaframework.scheduler.ITaskManagerService;
import net.xoaframework.scheduler.ITaskSchedulerService;
import net.xoaframework.solutionplatform.configuration.IDeviceConfigurationService2;
import net.xoaframework.spi.rbta.IActionSpi;
import net.xoaframework.spi.types.DeserializerException;

import org.osgi.service.log.LogService;

public class ApplyCloningFileActionFactory extends AbstractActionFactory
{
	// =========================================================================
	// PRIVATE FINAL SERVICES
	// =========================================================================

	private final IDeviceConfigurationService2 deviceConfigurationService;
	private final ITaskSchedulerService taskSchedulerService;
	private final ITaskManagerService taskManagerService;
	/**
	 * The same ITaskHistoryManager that the action stores as taskHistoryManager; it is forwarded
	 * unchanged.
	 */
	private final ITaskHistoryManager taskDtoManager;
	private final IXoaContextHolderService xoaContextHolderService;	
	private final IDeviceConfigurationParametersService deviceConfigurationParametersService;
	
	// =========================================================================
	// CONSTRUCTORS
	// =========================================================================

	public ApplyCloningFileActionFactory(final IRemoteUiPortalService remoteUiPortalService, final LogService logService, final String algorithm,
	                                     final String providerId, final String resourceClassName, final String foreignResourceClassName,
	                                     final IDeviceConfigurationService2 deviceConfigurationService, final ITaskSchedulerService taskSchedulerService,
	                                     final ITaskManagerService taskManagerService, final ITaskHistoryManager taskDtoManager,
	                                     final IXoaContextHolderService xoaContextHolderService,
	                                     final IDeviceConfigurationParametersService deviceConfigurationParametersService)
	{
		// The algorithm, provider and resource class names go only to the superclass; this class
		// does not read them.
		super(remoteUiPortalService, logService, algorithm, providerId, resourceClassName, foreignResourceClassName);
		this.deviceConfigurationService = deviceConfigurationService;
		this.taskSchedulerService = taskSchedulerService;
		this.taskManagerService = taskManagerService;
		this.taskDtoManager = taskDtoManager;
		this.xoaContextHolderService = xoaContextHolderService;
		this.deviceConfigurationParametersService = deviceConfigurationParametersService;
	}

	// =========================================================================
	// METHODS
	// =========================================================================

	@Override
	protected IActionSpi createActionSpi(final byte[] binaryValue, final IRule rule) throws DeserializerException
	{
		try
		{
			// Passing this where the action expects an IRuleFactorySpiService means the factory
			// must implement that interface. A new action, with a freshly decoded payload, is
			// built on every call.
			return new ApplyCloningFileAction(binaryValue, rule, this, remoteUiPortalService, logService, deviceConfigurationService, taskSchedulerService, taskManagerService, taskDtoManager, xoaContextHolderService, deviceConfigurationParametersService);
		}
		catch (final IOException e)
		{
			// Passed with no message code; the IOException is kept as the cause for diagnosis.
			throw new DeserializerException(null, DeserializerException.DeserializerExceptionCode.InvalidParameterValue, e);
		}
	}

	@Override
	public String getId()
	{
		// The id is derived from the class name, so it is identical for every instance and changes
		// if the class is renamed or moved.
		return ApplyCloningFileActionFactory.class.getName();
	}
}
