/*
 * Stand-in for the OSGi LogService that the host platform provided (not available here): writes to log4j.
 */
package net.xoaframework.host;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.osgi.framework.ServiceReference;
import org.osgi.service.log.LogService;

public class HostLogService implements LogService {

	private static final Logger logger = Logger.getLogger("osgi.log");

	public void log(int level, String message) {
		log(null, level, message, null);
	}

	public void log(int level, String message, Throwable exception) {
		log(null, level, message, exception);
	}

	@SuppressWarnings("rawtypes")
	public void log(ServiceReference sr, int level, String message) {
		log(sr, level, message, null);
	}

	@SuppressWarnings("rawtypes")
	public void log(ServiceReference sr, int level, String message, Throwable exception) {
		// OSGi log services keep the reference in the log entry; this stub only prefixes its text
		// to the message.
		logger.log(toLevel(level), sr == null ? message : sr + ": " + message, exception);
	}

	private static Level toLevel(int level) {
		switch (level) {
		case LOG_ERROR:
			return Level.ERROR;
		case LOG_WARNING:
			return Level.WARN;
		case LOG_INFO:
			return Level.INFO;
		default:
			return Level.DEBUG;
		}
	}
}
