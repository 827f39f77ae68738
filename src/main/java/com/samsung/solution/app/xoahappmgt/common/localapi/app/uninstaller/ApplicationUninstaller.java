/*
 * Uninstalls an application through the container and blocks until the resulting job finishes. The
 * container returns an AppJob, which is registered to obtain an id. The JobCompletionTracker then
 * waits on the job by that id. Only a Success result yields a ProcessedApplication with that id.
 * Any other result, or an XOAAppException from the container, becomes an
 * ApplicationManagerException with the uninstall error message code.
 */
package com.samsung.solution.app.xoahappmgt.common.localapi.app.uninstaller;

import com.samsung.solution.app.xoahappmgt.common.localapi.app.informer.IJobRegistry;
import com.samsung.solution.app.xoahappmgt.common.localapi.app.informer.JobData;
import com.samsung.solution.app.xoahappmgt.common.localapi.app.utils.RunningAppFinder;
import com.samsung.solution.app.xoahappmgt.common.localapi.appmanager.AbstractRunningApplicationManager;
import com.samsung.solution.app.xoahappmgt.common.localapi.appmanager.ApplicationManagerException;
import com.samsung.solution.app.xoahappmgt.common.localapi.ipcjob.JobCompletionTracker;
import com.samsung.solution.app.xoahappmgt.common.localapi.messagecode.retriever.IMessageCodeRetriever;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ProcessedApplication;

import net.xoaframework.app.XOAAppContainer;
import net.xoaframework.app.XOAAppException;
import net.xoaframework.app.application.Application;
import net.xoaframework.app.job.AppJob;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;

public class ApplicationUninstaller extends AbstractRunningApplicationManager {

	/** XOA application container */
	private XOAAppContainer xoaAppContainer;

	/**
	 * Blocks onManage until the uninstall job reports completion.
	 */
	private JobCompletionTracker jobCompletionTracker;

	/** Message code retriever */
	private IMessageCodeRetriever messageCodeRetriever;

	/** Job registry */
	private IJobRegistry jobRegistry;

	/**
	 * Constuctor
	 * 
	 * @param xoaAppContainer XOA application container
	 * @param runningAppFinder Running application finder
	 * @param jobRegistry Job registry
	 */
	public ApplicationUninstaller(final XOAAppContainer xoaAppContainer, final JobCompletionTracker jobCompletionTracker, final RunningAppFinder runningAppFinder, final IMessageCodeRetriever messageCodeRetriever,
			final IJobRegistry jobRegistry) {

		super(runningAppFinder);
		this.xoaAppContainer = xoaAppContainer;
		this.jobCompletionTracker = jobCompletionTracker;
		this.messageCodeRetriever = messageCodeRetriever;
		this.jobRegistry = jobRegistry;
	}

	@Override
	public ProcessedApplication onManage(final Application application) throws ApplicationManagerException {

		ProcessedApplication result = null;

		try {

			// Starts the uninstall as a container job, which is not necessarily finished when this
			// call returns.
			final AppJob appJob = xoaAppContainer.uninstall(application);
			// Registering first gives the id that both the tracker and the returned
			// ProcessedApplication use.
			final JobData jobData = jobRegistry.add(appJob);

			// Waiting for completion
			jobCompletionTracker.waitForComplete(jobData.getId(), appJob);

			// Check result
			final AppJob.EJobResult jobResult = appJob.getJobResult();
			// The constant is on the left, so a null job result counts as failure instead of
			// throwing.
			if (!(AppJob.EJobResult.Success.equals(jobResult))) {

				final IMessageCode messageCode = messageCodeRetriever.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoahappmgt.app.mgt.ipc.uninstall.error");
				throw new ApplicationManagerException(messageCode.getMessageFormat().format(null), messageCode);
			}

			result = new ProcessedApplication(jobData.getId(), application);

		} catch (final XOAAppException e) {

			// Uses the same message code as a failed result, but here the container's exception is
			// chained as the cause.
			final IMessageCode messageCode = messageCodeRetriever.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoahappmgt.app.mgt.ipc.uninstall.error");
			throw new ApplicationManagerException(messageCode.getMessageFormat().format(null), messageCode, e);
		}

		return result;
	}
}
