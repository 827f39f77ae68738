/*
 * A serializable bean tying one media size, given by name, to a PaperTypeEnum within a managed
 * domain. IPaperSizeRepository.setMediaSizes takes the same pairing as a map of names.
 */
package com.samsung.solution.app.devicemgt.central.localapi.usagemgt.model;

import java.io.Serializable;
import net.xoaframework.ext.types.PaperTypeEnum;

/**
 * Whether a media size counts as small or large paper in the usage statistics of a managed domain.
 */
public class PaperSize implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Neither constructor sets this id; it stays null until set.
     */
    private Long id;
    private Long managedDomainResourceId;
    /**
     * Kept as a String name, while IPaperSizeRepository.getMediaSizes returns MediaSizeEnum
     * values. Nothing here checks the name against that enum.
     */
    private String mediaSize;
    private PaperTypeEnum paperType;

    public PaperSize() {
    }

    /**
     * Sets every field except the id.
     */
    public PaperSize(Long managedDomainResourceId, String mediaSize, PaperTypeEnum paperType) {
        this.managedDomainResourceId = managedDomainResourceId;
        this.mediaSize = mediaSize;
        this.paperType = paperType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getManagedDomainResourceId() {
        return managedDomainResourceId;
    }

    public void setManagedDomainResourceId(Long managedDomainResourceId) {
        this.managedDomainResourceId = managedDomainResourceId;
    }

    public String getMediaSize() {
        return mediaSize;
    }

    public void setMediaSize(String mediaSize) {
        this.mediaSize = mediaSize;
    }

    public PaperTypeEnum getPaperType() {
        return paperType;
    }

    public void setPaperType(PaperTypeEnum paperType) {
        this.paperType = paperType;
    }
}
