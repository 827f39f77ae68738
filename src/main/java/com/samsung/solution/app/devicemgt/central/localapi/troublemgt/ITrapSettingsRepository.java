package com.samsung.solution.app.devicemgt.central.localapi.troublemgt;

/**
 * Operations of the trap settings repository.
 */
public interface ITrapSettingsRepository {

    /**
     * Returns a Boolean, so a caller must handle null before unboxing it.
     */
    Boolean getTroubleTrapsListenOption(Long managedDomainId);

    void setTroubleTrapsListenOption(Boolean option, Long managedDomainId);
}
