/*
 * Collects three JVM system properties and the delimiter from CsvUtils once, at construction, into
 * one map that serves as the user context. Every method here ignores the user id, so all callers
 * read and write the same map. getUserContext hands out the stored map itself, so values put in
 * later also show up through it.
 */
package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.usercontext;

import com.samsung.solutions.xoah.spireq.central.localapi.preferences.IUserContextService;

import java.util.HashMap;
import java.util.Map;

import net.xoaframework.solutionplatform.reportgenerator.utils.CsvUtils;

public class UserContextServiceImpl implements IUserContextService {

    private final Map<String, String> userContext;

    public UserContextServiceImpl() {
        userContext = initializeUserContextFromSystemProperties();
    }

    /**
     * Initialize information about current user from system properties
     * @return filled map, or null if no value was found
     */
    private Map<String, String> initializeUserContextFromSystemProperties() {
        // Each entry is added only when its source is non-null, so an unset property leaves its
        // key absent rather than mapped to null.
        Map<String, String> userContext = new HashMap<>();

        String defaultUserColumns = System.getProperty("default.user.columns");
        if (defaultUserColumns != null) {
            userContext.put("default.user.columns", defaultUserColumns);
        }
        String defaultDeviceColumns = System.getProperty("default.device.columns");
        if (defaultDeviceColumns != null) {
            userContext.put("default.device.columns", defaultDeviceColumns);
        }
        String jacDisabled = System.getProperty("platform.jac.disabled");
        if (jacDisabled != null) {
            userContext.put("platform.jac.disabled", jacDisabled);
        }
        String defaultColumnsDelimiter = CsvUtils.getCsvDelimiter();
        if (defaultColumnsDelimiter != null) {
            userContext.put("default.csv.delimiter", defaultColumnsDelimiter);
        }

        // When none of the four values is found, the constructor stores null instead of an empty
        // map.
        if (!userContext.isEmpty()) {
            return userContext;
        }
        return null;
    }

    @Override
    public Map<String, String> getUserContext(Long userResourceId) {
        return userContext;
    }

    public String getUserContextValue(Long userResourceId, String contextKey) {
        return userContext.get(contextKey);
    }

    public void putUserContextValue(Long userResourceId, String key, String value) {
        userContext.put(key, value);
    }
}
