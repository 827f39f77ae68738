package com.samsung.solution.app.devicemgt.central.dao.utils;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.osgi.framework.ServiceReference;
import org.osgi.service.log.LogService;

/**
 * Gives the DAOs of the part the OSGi log service. The wiring registers the service by creating an
 * instance of this class; until then, and after it is cleared, messages go to log4j.
 */
public class ServiceUtils {

    private static final Logger logger = Logger.getLogger(ServiceUtils.class);

    /**
     * The field is volatile, so a service set on one thread is seen by logging on other threads
     * without locking.
     */
    private static volatile LogService logService;

    private static final LogService LOG4J_LOG_SERVICE = new Log4jLogService();

    /** Registers the log service for the DAOs. */
    public ServiceUtils(LogService logService) {
        // The constructor only sets the static field. Each new instance replaces the service for
        // all DAOs, and null sends logging back to log4j.
        setLogService(logService);
    }

    public static void setLogService(LogService service) {
        logService = service;
    }

    /** @return the registered log service, or one writing to log4j when none is registered. */
    public static LogService getLogService() {
        // The field is read once, so clearing it between the check and the return cannot yield
        // null.
        LogService service = logService;
        return service != null ? service : LOG4J_LOG_SERVICE;
    }

    /** Writes the OSGi log levels to log4j. */
    private static final class Log4jLogService implements LogService {

        /**
         * LOG_DEBUG and any unknown level both map to DEBUG.
         */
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

        @Override
        public void log(int level, String message) {
            logger.log(toLevel(level), message);
        }

        @Override
        public void log(int level, String message, Throwable exception) {
            logger.log(toLevel(level), message, exception);
        }

        @Override
        @SuppressWarnings("rawtypes")
        public void log(ServiceReference sr, int level, String message) {
            // The service reference is ignored. Only level, message and exception reach log4j.
            logger.log(toLevel(level), message);
        }

        @Override
        @SuppressWarnings("rawtypes")
        public void log(ServiceReference sr, int level, String message, Throwable exception) {
            logger.log(toLevel(level), message, exception);
        }
    }
}
