/*
 * Contract for per-domain paper settings: media sizes by paper type, the paper ratio, a combined
 * view, and writing both back together.
 */
package com.samsung.solution.app.devicemgt.central.web.settings;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

import net.xoaframework.devicemanagement.properties.types.IMarkerCounterUnit;
import net.xoaframework.ext.types.PaperTypeEnum;

public interface ISettingsManager
{
    Set<IMarkerCounterUnit.MediaSizeEnum> getMediaSizes(Number domainId, PaperTypeEnum parerType);

    Number getPaperRatio(Number domainId);

    /**
     * SettingsManager returns the common ratio, null, or -1.0 when the domains' ratios differ.
     */
    Number getPaperRatioMultiDomain(Collection<Number> selectedMdIds);

    Map<String, Object> getMediaSizesAndPaperRatio(Number domainId);

    void setMediaSizesAndPaperRatio(Number domainId, Map<String, String> mediaSizes, Number paperRatio);
}
