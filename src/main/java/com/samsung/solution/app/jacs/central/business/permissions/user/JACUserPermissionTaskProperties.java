/*
 * Holds the inputs the user permission task reads both when it starts and when device replies
 * arrive: target user ids, a map keyed by device id, one permission map shared by assign and
 * modify, and per-user permission maps for import. These must be set before the task runs. Setters
 * store the given collections as they are, so later changes by the caller are seen by the task.
 * The static create method builds an instance from factory ids and sets the managed domain id.
 */
package com.samsung.solution.app.jacs.central.business.permissions.user;

import com.samsung.solution.app.jacs.central.business.task.JACBaseTaskProperties;
import com.samsung.solution.app.jacs.common.business.device.permissions.JacPermissionsProperties;

import java.util.List;
import java.util.Map;

public class JACUserPermissionTaskProperties extends JACBaseTaskProperties {

    private static final long serialVersionUID = 807788846917489663L;

    /**
     * This version string is passed to the base properties constructor.
     */
    private static final String VERSION = "1.0";

    private List<Long> userIds;

    private Map<Long, String> deviceMap;

    private Map<JacPermissionsProperties, String> parameters;

    private Map<Long, Boolean> progressMap;

    /**
     * Keyed by user id, each value is that user's own permission map. Only the import path reads
     * it.
     */
    private Map<Long, Map<JacPermissionsProperties, String>> importPermissionParameters;

    public JACUserPermissionTaskProperties(final String taskFactoryProviderId, final String taskFactoryServiceId) {
        super(VERSION, taskFactoryProviderId, taskFactoryServiceId);
    }

    public Map<JacPermissionsProperties, String> getParameters() {
        return this.parameters;
    }

    public void setParameters(final Map<JacPermissionsProperties, String> parameters) {
        this.parameters = parameters;
    }

    public List<Long> getUserIds() {
        return this.userIds;
    }

    public void setUserIds(final List<Long> userIds) {
        this.userIds = userIds;
    }

    public Map<Long, String> getDeviceMap() {
        return deviceMap;
    }

    public void setDeviceMap(final Map<Long, String> deviceMap) {
        this.deviceMap = deviceMap;
    }

    public Map<Long, Boolean> getProgressMap() {
        return this.progressMap;
    }

    public void setProgressMap(final Map<Long, Boolean> progressMap) {
        this.progressMap = progressMap;
    }

    public void setImportPermissionParameters(
            final Map<Long, Map<JacPermissionsProperties, String>> importPermissionParameters) {
        this.importPermissionParameters = importPermissionParameters;
    }

    public Map<Long, Map<JacPermissionsProperties, String>> getImportPermissionParameters() {
        return importPermissionParameters;
    }

    /**
     * Builds the properties with the factory provider and service ids and sets the managed domain
     * id. The collection fields stay null until their setters are called.
     */
    public static JACUserPermissionTaskProperties create(final String taskFactoryProviderId,
            final String taskFactoryServiceId,
            final Long managedDomainId) {
        final JACUserPermissionTaskProperties instance = new JACUserPermissionTaskProperties(taskFactoryProviderId,
                taskFactoryServiceId);
        instance.setManagedDomainId(managedDomainId);
        return instance;
    }
}
