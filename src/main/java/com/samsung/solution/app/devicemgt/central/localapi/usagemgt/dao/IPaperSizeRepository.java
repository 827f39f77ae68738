package com.samsung.solution.app.devicemgt.central.localapi.usagemgt.dao;

import java.util.Map;
import java.util.Set;

import net.xoaframework.devicemanagement.properties.types.IMarkerCounterUnit;
import net.xoaframework.ext.types.PaperTypeEnum;

/**
 * Stores which media sizes count as small and which as large paper in each managed domain.
 */
public interface IPaperSizeRepository {

    /** @return the media sizes of the managed domain that belong to the given paper type. */
    Set<IMarkerCounterUnit.MediaSizeEnum> getMediaSizes(long managedDomainResourceId, PaperTypeEnum paperType);

    /**
     * Replaces the paper types of the managed domain.
     *
     * @param mediaSizes media size name to paper type name ({@link PaperTypeEnum#name()})
     */
    void setMediaSizes(long managedDomainResourceId, Map<String, String> mediaSizes);
}
