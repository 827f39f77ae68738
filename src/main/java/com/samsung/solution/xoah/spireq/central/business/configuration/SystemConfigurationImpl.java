/*
 * Per-bundle view of the system configuration. get and put check their arguments with
 * ParamChecker, then call the DAO from the shared ConfigDataHandler. put records serviceCaller as
 * the writer. After a successful write that replaces a different existing value, it sends one
 * DATA_CHANGED event with the single changed key. Invalid arguments are logged through logService
 * and rethrown wrapped in a RuntimeException.
 */
package com.samsung.solution.xoah.spireq.central.business.configuration;

import com.samsung.solution.xoah.spireq.central.business.configuration.helper.ParamChecker;
import com.samsung.solutions.xoah.spireq.central.localapi.configuration.InternalSystemConfiguration;

import java.util.HashMap;
import java.util.Map;

import net.xoaframework.configuration.ConfigurationEvent;
import net.xoaframework.configuration.SystemConfiguration;

import org.osgi.service.log.LogService;

/**
 * A system configuration implement class for any bundle who need this service.
 * 
 */
public class SystemConfigurationImpl implements SystemConfiguration, InternalSystemConfiguration {

    /**
     * Used only as the table name on the change event sent from put.
     */
    private static final String DEFAULT_TABLE = "XOAH_SPI_REQ_SystemConfig";
    private final ConfigDataHandler dataHandler;
    private final String serviceCaller;
    private LogService logService;

    public SystemConfigurationImpl(String serviceCaller, ConfigDataHandler dataHandler) {
        this.serviceCaller = serviceCaller;
        this.dataHandler = dataHandler;
    }

    @Override
    public String get(String key) {
        try {
            ParamChecker.checkStringParameter(new String[] { key });
        } catch (Exception ex) {
            logService.log(LogService.LOG_ERROR, "invalid key: " + ex);
            throw new RuntimeException(ex);
        }
        return dataHandler.getSystemConfigurationDao().get(key);
    }

    public Map<String, String> getAll() {
        return null;
    }

    @Override
    public boolean put(String key, String value) {
        try {
            ParamChecker.checkStringParameter(new String[] { key, value });
        } catch (Exception ex) {
            logService.log(LogService.LOG_ERROR, "invalid key or value : " + ex);
            throw new RuntimeException(ex);
        }
        // Read before the write so the old value can be compared. Example: "A" to "B" sends {key:
        // "B"}, while null to "B" or "B" to "B" sends nothing.
        final String existValue = dataHandler.getSystemConfigurationDao().get(key);
        boolean result = dataHandler.getSystemConfigurationDao().put(serviceCaller, key, value);
        // A false result from the DAO skips the event and is returned unchanged.
        if (result) {
            if (existValue != null && !existValue.equals(value)) {
                final Map<String, String> changedData = new HashMap<>();
                changedData.put(key, value);
                dataHandler.sendEvent(ConfigurationEvent.ConfigurationEventType.DATA_CHANGED, DEFAULT_TABLE, changedData);
            }
        }
        return result;
    }

    public LogService getLogService() {
        return logService;
    }

    /**
     * The constructor leaves this unset; get and put use it only to log rejected arguments.
     */
    public void setLogService(LogService logService) {
        this.logService = logService;
    }
}
