/*
 * Wraps a LogService and routes all four log variants through the shared destroyed-proxy flag in
 * IpcConstants. While the flag is clear, calls go to the wrapped service; once it is set, messages
 * go to standard output, with the exception's message appended when one is given. The flag is also
 * set here when the wrapped call throws ServiceProxyDestroyedException.
 */
package com.samsung.solution.xoah.platform.ipc;

import org.eclipse.gemini.blueprint.service.importer.ServiceProxyDestroyedException;
import org.osgi.framework.ServiceReference;
import org.osgi.service.log.LogService;

public class IpcLogServiceImpl implements LogService {

	private LogService logService;

	public IpcLogServiceImpl(LogService service) {
		logService = service;
	}

	@Override
	public void log(int level, String message) {
		if (IpcConstants.getServiceProxyDestroyed() == true) {
			// Level and service reference are dropped on this path; only the text is printed.
			System.out.println(message);
		} else {
			try {
				logService.log(level, message);
			} catch (ServiceProxyDestroyedException spde) {
				// The message of the call that trips the flag is neither logged nor printed; only
				// later calls go to standard output.
				IpcConstants.setServiceProxyDestroyed();
			}
		}
	}

	@Override
	public void log(int level, String message, Throwable exception) {
		if (IpcConstants.getServiceProxyDestroyed() == true) {
			// For message "load failed" and an exception whose message is "timeout", this prints
			// "load failed exception: timeout".
			System.out.println(message + " exception: " + exception.getMessage());
		} else {
			try {
				logService.log(level, message, exception);
			} catch (ServiceProxyDestroyedException spde) {
				IpcConstants.setServiceProxyDestroyed();
			}
		}
	}

	@Override
	public void log(ServiceReference sr, int level, String message) {
		if (IpcConstants.getServiceProxyDestroyed() == true) {
			System.out.println(message);
		} else {
			try {
				logService.log(sr, level, message);
			} catch (ServiceProxyDestroyedException spde) {
				IpcConstants.setServiceProxyDestroyed();
			}
		}
	}

	@Override
	public void log(ServiceReference sr, int level, String message, Throwable exception) {
		if (IpcConstants.getServiceProxyDestroyed() == true) {
			System.out.println(message + " exception: " + exception.getMessage());
		} else {
			try {
				logService.log(sr, level, message, exception);
			} catch (ServiceProxyDestroyedException spde) {
				IpcConstants.setServiceProxyDestroyed();
			}
		}
	}

}
