/*
 * Storage operations for InstanceImpl records keyed by instance id: add-or-update, lookup, full
 * update, delete and a state-only update, each declared to throw any exception.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.spi;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.Instance;

public interface InstancesDaoService {
	public InstanceImpl addOrUpdateInstanceInfo(InstanceImpl instance) throws Exception;
	public InstanceImpl getInstanceImpl(String instanceId) throws Exception;
	public void updateInstanceInfo(InstanceImpl instanceInfo) throws Exception;
	public void deleteInstanceInfo(final String instanceId) throws Exception;
	/**
	 * Changes only the state of the record with the given id, without passing a whole
	 * InstanceImpl.
	 */
	public void updateInstanceState(final String instanceId, Instance.State newState) throws Exception;
}
