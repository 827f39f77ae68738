package com.samsung.solution.app.devicemgt.central.localapi.usagemgt.dao;

import com.samsung.solution.app.devicemgt.central.localapi.usagemgt.model.PaperRatio;

/**
 * Stores the large to small paper ratio of each managed domain.
 */
public interface IPaperRatioRepository {

    /** @return the paper ratio entry of the managed domain, or null when there is none. */
    PaperRatio get(long managedDomainResourceId);

    void save(PaperRatio paperRatio);
}
