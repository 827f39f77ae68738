/*
 * Declares storage operations over DiscoveryResult and DiscoveryTaskInfo records: saving, loading
 * and deleting them, looking up results by task id together with serial number and MAC address, a
 * device, a host name or a status, listing the ids of new devices for a task track id, and raising
 * per-task counters. Methods hold no state of their own, and every lookup takes the task id first,
 * followed by narrower keys.
 */
package com.samsung.solution.app.devicemgt.central.localapi.discovery;

import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DiscoveryResult;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DiscoveryTaskInfo;
import java.util.Collection;
import java.util.List;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.listing.IQueryFilter;

/**
 * Operations of the discovery repository.
 */
public interface IDiscoveryRepository {

    void saveDiscoveryResult(DiscoveryResult discoveryResult);

    /**
     * Returns a plain Object, so a caller has to cast it to whatever detached filter type the
     * implementation builds from the query filter.
     */
    Object createDetachedFilter(IQueryFilter queryFilter);

    /**
     * The lock flag is passed by the caller at load time, so the task info can be read plainly or
     * locked for a later saveDiscoveryTaskInfo.
     */
    DiscoveryTaskInfo loadDiscoveryTaskInfo(Long taskId, boolean lock);

    void saveDiscoveryTaskInfo(DiscoveryTaskInfo discoveryTaskInfo);

    void deleteDiscoveryResult(DiscoveryResult discoveryResult);

    void deleteDiscoveryTaskInfo(DiscoveryTaskInfo discoveryTaskInfo);

    void deleteDiscoveryTaskHistoryByTaskId(Long taskResourceId);

    List<Long> getNewDeviceIdsForTask(Long taskTrackId);

    /**
     * This overload and the status overload below take the same serial number and MAC address
     * keys; the second adds a status filter.
     */
    DiscoveryResult getDiscoveryResults(Long taskId, String deviceSerialNumber, String deviceMacAddress);

    DiscoveryResult getDiscoveryResults(Long taskId, IDevice device);

    DiscoveryResult getDiscoveryResultsByHostName(Long taskId, String hostName);

    /**
     * Like getDiscoveryResultsByHostName, with the result's status as an extra key.
     */
    DiscoveryResult getDiscoveryResultsByHostNameAndStatus(Long taskId, String hostName, DiscoveryResult.Status status);

    DiscoveryResult getDiscoveryResults(Long taskId, String deviceSerialNumber, String deviceMacAddress, DiscoveryResult.Status status);

    DiscoveryResult getDiscoveryResults(Long taskId, IDevice device, DiscoveryResult.Status status);

    DiscoveryResult getDiscoveryResults(Long discoveryResultResourceId);

    /**
     * Bulk form of the single-id lookup above.
     */
    Collection<DiscoveryResult> getDiscoveryResults(Collection<Long> discoveryResultResourceIds);

    Collection<DiscoveryResult> getDiscoveryResults(Long taskId, DiscoveryResult.Status status);

    /**
     * Takes a primitive long, unlike the Long ids elsewhere here, so a null task id cannot be
     * passed.
     */
    void incrementNumberFoundDevices(long taskResourceId);

    void incrementNumberOfFailedDevices(long taskResourceId);
}
