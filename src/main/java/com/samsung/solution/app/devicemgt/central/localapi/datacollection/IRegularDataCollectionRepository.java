package com.samsung.solution.app.devicemgt.central.localapi.datacollection;

/**
 * Operations of the regular data collection repository.
 */
public interface IRegularDataCollectionRepository {

    /**
     * True when the managed domain's schedules are flagged for reset.
     */
    boolean checkWhetherWeShouldReset(Long managedDomainId);

    void setReset(Long managedDomainId, boolean reset);
}
