/*
 * Holds the inputs of one group-permission task: the target devices, the group ids, one shared
 * permission map for assign, modify and delete, a per-group permission map for import, and a
 * progress map. The task reads these through getters while running and while handling device
 * results, so the fields its type needs must be set before it starts.
 */
package com.samsung.solution.app.jacs.central.business.permissions.group;

import com.samsung.solution.app.jacs.central.business.task.JACBaseTaskProperties;
import com.samsung.solution.app.jacs.common.business.device.permissions.JacPermissionsProperties;

import java.util.List;
import java.util.Map;

public class JACGroupPermissionTaskProperties extends JACBaseTaskProperties {

    /**
     * A fixed serial version keeps serialized instances readable across builds of this class.
     */
    private static final long serialVersionUID = 2929870283655654094L;
    /**
     * Passed to the base properties constructor by every instance.
     */
    private static final String VERSION = "1.0";

    /**
     * Read by the Assign, Modify and Delete paths, both when dispatching and when handling each
     * device result.
     */
    private List<Long> groupIds;
    /**
     * Its keys are the device ids used for progress reset, per-device records, dispatch and
     * failure finalization.
     */
    private Map<Long, String> deviceMap;
    private Map<JacPermissionsProperties, String> parameters;
    private Map<Long, Boolean> progressMap;
    /**
     * Group id to that group's permission values; used only by the import path.
     */
    private Map<Long, Map<JacPermissionsProperties, String>> importPermissionParameters;

    public JACGroupPermissionTaskProperties(String taskFactoryProviderId, String taskFactoryServiceId) {
        super(VERSION, taskFactoryProviderId, taskFactoryServiceId);
    }

    public Map<JacPermissionsProperties, String> getParameters() {
        return parameters;
    }

    public void setParameters(Map<JacPermissionsProperties, String> parameters) {
        this.parameters = parameters;
    }

    public Map<Long, String> getDeviceMap() {
        return this.deviceMap;
    }

    public void setDeviceMap(Map<Long, String> deviceMap) {
        this.deviceMap = deviceMap;
    }

    public Map<Long, Boolean> getProgressMap() {
        return this.progressMap;
    }

    public void setProgressMap(Map<Long, Boolean> progressMap) {
        this.progressMap = progressMap;
    }

    public void setGroupIds(List<Long> groupIds) {
        this.groupIds = groupIds;
    }

    public List<Long> getGroupIds() {
        return groupIds;
    }

    public void setImportPermissionParameters(
            Map<Long, Map<JacPermissionsProperties, String>> importPermissionParameters) {
        this.importPermissionParameters = importPermissionParameters;
    }

    public Map<Long, Map<JacPermissionsProperties, String>> getImportPermissionParameters() {
        return importPermissionParameters;
    }

    /**
     * Sets only the managed domain id; all other fields stay null until their setters run.
     */
    public static JACGroupPermissionTaskProperties create(final String taskFactoryProviderId,
            final String taskFactoryServiceId, final Long managedDomainId) {
        JACGroupPermissionTaskProperties instance = new JACGroupPermissionTaskProperties(taskFactoryProviderId,
                taskFactoryServiceId);
        instance.setManagedDomainId(managedDomainId);
        return instance;
    }

}
