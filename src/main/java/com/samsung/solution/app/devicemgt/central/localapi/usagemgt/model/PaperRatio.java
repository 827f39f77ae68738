/*
 * A serializable bean holding one managed domain's paper ratio value, stored and read through
 * IPaperRatioRepository.
 */
package com.samsung.solution.app.devicemgt.central.localapi.usagemgt.model;

import java.io.Serializable;

/**
 * How many small sheets one large sheet counts as in the usage statistics of a managed domain.
 */
public class PaperRatio implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long managedDomainResourceId;
    /**
     * Boxed Float, so it can be null, and nothing here checks its range. With a ratio of 2.0, one
     * large sheet counts as two small ones.
     */
    private Float paperRatioValue;

    /**
     * The no-argument constructor leaves both fields null; the two-argument one sets both at once.
     */
    public PaperRatio() {
    }

    public PaperRatio(Long managedDomainResourceId, Float paperRatioValue) {
        this.managedDomainResourceId = managedDomainResourceId;
        this.paperRatioValue = paperRatioValue;
    }

    public Long getManagedDomainResourceId() {
        return managedDomainResourceId;
    }

    public void setManagedDomainResourceId(Long managedDomainResourceId) {
        this.managedDomainResourceId = managedDomainResourceId;
    }

    public Float getPaperRatioValue() {
        return paperRatioValue;
    }

    public void setPaperRatioValue(Float paperRatioValue) {
        this.paperRatioValue = paperRatioValue;
    }
}
