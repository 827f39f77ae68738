package com.samsung.solution.app.reports.central.localapi.troublemgt;

import com.samsung.solution.app.reports.central.localapi.troublemgt.model.TroubleDescriptor;

import net.xoaframework.devicemanagement.types.IDevice;

/**
 * Bridges descriptor interfaces and their stored entity form, scoped per managed domain.
 */
public interface ITroubleDescriptorPersist {
	
	/**
     * Convert ITroubleDescriptor to TroubleDescriptor
     * 
     * @param troubleDescriptor
     *            ITroubleDescriptor
     * @param devManagedDomainId
     *            Long
     * @return TroubleDescriptor
     */
    TroubleDescriptor makePersistentTroubleDescriptor(ITroubleDescriptor troubleDescriptor, Long devManagedDomainId);

    /**
     * Get persistent TroubleDescriptor for ITroubleDescriptor
     * 
     * @param troubleDescriptor
     *            ITroubleDescriptor
     * @param device
     *            IDevice
     * @return ITroubleDescriptor
     */
    ITroubleDescriptor getPersistentTroubleDescriptor(ITroubleDescriptor troubleDescriptor, IDevice device);

}
