package com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.spi;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.Instance;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.InstanceSettingsService;

import java.util.concurrent.Future;

/**
 * Management operations on top of InstanceSettingsService. Most of them complete asynchronously
 * through a Future, and every method can throw any Exception.
 */
public interface InstanceManagementSpiService extends InstanceSettingsService {
	/**
	 * Commit role change async.
	 * 
	 * @param newRole
	 * @param maxTimeoutSeconds
	 *            (seconds)
	 * @return new role
	 */
	Future<Instance.Role> changeInstanceRole(Instance.Role newRole, Integer maxTimeoutSeconds) throws Exception;

	/**
	 * Updates the instance asynchronously.
	 * 
	 * @param instance
	 * @return updated instance
	 * @throws Exception
	 */
	Future<Instance> updateInstance(Instance instance) throws Exception;

	Instance.State getState() throws Exception;

	/**
	 * The timeout is in seconds, as with stop. The Future yields the resulting state.
	 */
	Future<Instance.State> start(Integer maxWaitTimeSeconds) throws Exception;

	Future<Instance.State> stop(Integer maxWaitTimeSeconds) throws Exception;

	/**
	 * Removes the instance.
	 * 
	 * @param instanceResourceId
	 *            instance to remove
	 */
	void removeInstance(String instanceResourceId) throws Exception;

	/**
	 * Forces detection of the instance role.
	 */
	void forceDetectInstanceRole() throws Exception;
}
