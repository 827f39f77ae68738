/*
 * Works as around-advice for intercepted method calls. Framework exceptions pass through unchanged
 * after a warning log. Any other Throwable, Errors included, is logged at error level and replaced
 * by a ReportException of kind Unknown, with the original kept as its cause.
 */
package com.samsung.solution.app.base.central.web.reportmgt;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.apache.log4j.Logger;

/**
 * Intercepts method calls, logs thrown exceptions with log4j and throws them
 * further. Unexpected errors are wrapped into {@link ReportException}.
 */
public class ReportErrorInterceptor implements MethodInterceptor {
	private static final Logger logger = Logger
			.getLogger(ReportErrorInterceptor.class);

	private final IMessageCodeManagerService messageService;

	public ReportErrorInterceptor(IMessageCodeManagerService messageService) {
		this.messageService = messageService;
	}

	@Override
	public Object invoke(MethodInvocation methodInvocation) throws Throwable {
		try {
			// AbstractBaseException is caught first, so a ReportException from the call or from a
			// nested interceptor is never wrapped twice.
			return methodInvocation.proceed();
		} catch (AbstractBaseException e) {
			logger.warn("Intercepted " + getMethodName(methodInvocation), e);
			throw e;
		} 
		catch (Throwable e) {
			logger.error(
					"Intercepted unexpected error on "
							+ getMethodName(methodInvocation), e);

			// The message code is built from the unknown-error key with Error type and Normal
			// severity.
			IMessageCode code = messageService.instance(
					MessageTypeEnum.Error,
					SeverityLevelEnum.Normal,
					ReportExceptionCodes.REPORT_MGT_UNKNOWN_ERROR);

			throw new ReportException(code, ReportException.ExceptionCode.Unknown, e);
		}
	}

	/**
	 * Null checks keep logging from throwing while another exception is being handled.
	 */
	private String getMethodName(MethodInvocation methodInvocation) {
		if (methodInvocation != null && methodInvocation.getMethod() != null) {
			return methodInvocation.getMethod().getName();
		} else {
			return "null method";
		}
	}

}
