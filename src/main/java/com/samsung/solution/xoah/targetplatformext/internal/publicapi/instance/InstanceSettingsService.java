package com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance;

import java.util.Collection;

import net.xoaframework.ext.types.IServiceType;

/**
 * Service to get {@link Instance} specific information.
 */
public interface InstanceSettingsService extends IServiceType {
	/**
	 * @return true if multi-instance management is disabled
	 */
	boolean isMultiInstanceDisabled();

	/**
	 * Holds the information related to this instance.
	 * 
	 * @return information of this instance
	 */
	Instance getInstance();

	/**
	 * Resource IDs of Managed Domains.
	 * <br>
	 * See {@link InstanceSettingsService#isMultiInstanceDisabled()}.
	 * 
	 * @return resource IDs of managed domains
	 */
	Collection<Long> getInstanceMDomainIds();

}
