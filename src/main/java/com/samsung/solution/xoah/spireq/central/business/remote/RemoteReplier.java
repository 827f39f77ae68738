/*
 * Handles the receiving side of remote calls. For each RemoteRequest it finds matching services in
 * the local OSGi registry by class name and filter, takes the first reference, and invokes the
 * named method reflectively with the sent arguments. The result, a failed lookup, or a reflection
 * failure is returned inside a RemoteResponse instead of being thrown, so the calling side's proxy
 * can rethrow it. Debug messages are built only when debug logging is enabled.
 */
package com.samsung.solution.xoah.spireq.central.business.remote;

import java.lang.reflect.InvocationTargetException;

import net.xoaframework.solutionplatform.utils.OsgiUtils;
import net.xoaframework.xoacommunication.IReplier;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

import org.apache.commons.beanutils.MethodUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

public class RemoteReplier implements IReplier<RemoteRequest, RemoteResponse> {
	
	private static final Logger logger = Logger.getLogger(RemoteReplier.class);
	
	/**
	 * Returned inside the response when no service matches; being an Exception, it can be rethrown
	 * by the proxy on the calling side.
	 */
	public static class OsgiServiceNotFoundException extends Exception {

		private static final long serialVersionUID = -6531422277258277240L;

		public OsgiServiceNotFoundException() {
		}

		public OsgiServiceNotFoundException(String message) {
			super(message);
		}

		public OsgiServiceNotFoundException(String message, Throwable cause) {
			super(message, cause);
		}

		public OsgiServiceNotFoundException(Throwable cause) {
			super(cause);
		}
		
	}
	
	private final BundleContext bundleContext;

	public RemoteReplier(BundleContext bundlecontext) {
		this.bundleContext = bundlecontext;
	}

	private String getLogMessage(String serviceClass, String serviceFilter) {
		// Builds the text used in every log line and in the not-found message; the filter part is
		// left out when the filter is null or empty.
		return "service with id=" + serviceClass + (StringUtils.isEmpty(serviceFilter)?"":"filter="+serviceFilter);
	}
	
	@Override
	public RemoteResponse onRequest(IXoaSiteConnectionSetting xoaSiteConnectionSetting, RemoteRequest request) {
		if (logger.isDebugEnabled()) {
			logger.debug("Remote call received for: " 
				+ getLogMessage(request.getServiceClass(), request.getServiceFilter()) + " on method: " + request.getCommand());
		}
		ServiceReference[] serviceReferences = OsgiUtils.getServiceReferences(bundleContext, request.getServiceClass(), request.getServiceFilter());
		if (serviceReferences != null && serviceReferences.length> 0) {
			if (logger.isDebugEnabled()) {
				logger.debug(getLogMessage(request.getServiceClass(), request.getServiceFilter()) + " total services found: " + serviceReferences.length);
			}
			// When several services match, the first reference in the returned array is used.
			ServiceReference serviceReference = serviceReferences[0];
			// The caller's context class loader is saved so that the finally block restores it
			// whatever the outcome.
			final ClassLoader cl = Thread.currentThread().getContextClassLoader();
			try {
				Object service = bundleContext.getService(serviceReference);
				ClassLoader classLoader = service.getClass().getClassLoader();
				// Switching to the service's own class loader lets code in the service that relies
				// on the context loader resolve classes from its bundle.
				Thread.currentThread().setContextClassLoader(classLoader); 
				if (logger.isDebugEnabled()) {
					logger.debug(getLogMessage(request.getServiceClass(), request.getServiceFilter()) + " calling on method: " + request.getCommand());
				}
				Object returnValue = MethodUtils.invokeMethod(service, request.getCommand(), request.getParams());
				if (logger.isDebugEnabled()) {
					logger.debug(getLogMessage(request.getServiceClass(), request.getServiceFilter()) + " method: " + request.getCommand() + " successeded.");
				}
				return new RemoteResponse(returnValue);
			} catch (NoSuchMethodException e) {
				String msg = "Error: " + getLogMessage(request.getServiceClass(), request.getServiceFilter());
				logger.error(msg, e);
				return new RemoteResponse(e);
			} catch (IllegalAccessException e) {
				String msg = "Error: " + getLogMessage(request.getServiceClass(), request.getServiceFilter());
				logger.error(msg, e);
				return new RemoteResponse(e);
			} catch (InvocationTargetException e) {
				String msg = "Error: " + getLogMessage(request.getServiceClass(), request.getServiceFilter());
				logger.error(msg, e);
				return new RemoteResponse(e);
			}finally {
				Thread.currentThread().setContextClassLoader(cl);
			}
		}
		// Reached only when no reference matched; the not-found exception carries the same text
		// that is logged.
		String msg = getLogMessage(request.getServiceClass(), request.getServiceFilter()) + " not found";
		logger.error(msg);
		return new RemoteResponse(new OsgiServiceNotFoundException(msg));
	}

}
