/*
 * Runs one application management task per request on the executor and blocks the caller until it
 * ends. The factory builds a Callable for the identificator, and the executor runs it on a pool
 * thread. The calling thread waits on the returned Future. Either failure while waiting becomes an
 * AppRuntimeManagerException whose text and message code come from the retriever.
 */
package com.samsung.solution.app.xoahappmgt.common.localapi.app.tasks;

import com.samsung.solution.app.xoahappmgt.common.localapi.messagecode.retriever.IMessageCodeRetriever;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ProcessedApplication;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;

public class AppRuntimeManager implements IAppRuntimeManager {

	/** Executor service */
	private ExecutorService executorService;

	/** Management task factory */
	private IApplicationManagementTaskFactory managementTaskFactory;

	/** Message code retriever */
	private IMessageCodeRetriever messageCodeRetriever;

	public AppRuntimeManager(final ExecutorService executorService, final IApplicationManagementTaskFactory managementTaskFactory, final IMessageCodeRetriever messageCodeRetriever) {
		this.executorService = executorService;
		this.managementTaskFactory = managementTaskFactory;
		this.messageCodeRetriever = messageCodeRetriever;
	}

	@Override
	public ProcessedApplication startManagementTask(final ApplicationIdentificator applicationIdentificator) throws AppRuntimeManagerException {

		ProcessedApplication result = null;

		final Callable<ProcessedApplication> task = managementTaskFactory.createTask(applicationIdentificator);
		final Future<ProcessedApplication> futureTask = executorService.submit(task);

		try {
			// get() has no timeout, so the call stays synchronous for as long as the task runs,
			// even though the work itself happens on another thread.
			result = futureTask.get();
		} catch (final InterruptedException e) {

			// An interruption while waiting maps to its own message code; the InterruptedException
			// is not attached as the cause.
			final IMessageCode messageCode = messageCodeRetriever.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoahappmgt.app.rt.mgt.task.interrupted.error");
			throw new AppRuntimeManagerException(messageCode.getMessageFormat().format(null), messageCode);
		} catch (final ExecutionException e) {

			// ExecutionException wraps whatever the task threw, such as an
			// ApplicationManagerException from a manager. It is chained as the cause, so the
			// original failure stays reachable through getCause.
			final IMessageCode messageCode = messageCodeRetriever.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoahappmgt.app.rt.mgt.task.exception.error");
			throw new AppRuntimeManagerException(messageCode.getMessageFormat().format(null), messageCode, e);
		}

		return result;
	}
}
