/*
 * Reads and writes per-domain paper settings by delegating to a paper size repository and a paper
 * ratio repository. Domain ids arrive as Number and are converted to long before each repository
 * call. Reads run in read-only transactions. The combined setter writes media sizes first and then
 * updates the ratio on the domain's existing entry within one transaction.
 */
package com.samsung.solution.app.devicemgt.central.web.settings.impl;

import com.samsung.solution.app.devicemgt.central.localapi.usagemgt.dao.IPaperRatioRepository;
import com.samsung.solution.app.devicemgt.central.localapi.usagemgt.dao.IPaperSizeRepository;
import com.samsung.solution.app.devicemgt.central.localapi.usagemgt.model.PaperRatio;
import com.samsung.solution.app.devicemgt.central.web.settings.ISettingsManager;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.xoaframework.devicemanagement.properties.types.IMarkerCounterUnit;
import net.xoaframework.ext.types.PaperTypeEnum;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.transaction.annotation.Transactional;

public class SettingsManager implements ISettingsManager
{
    private final IPaperSizeRepository  paperSizeRepository;
    private final IPaperRatioRepository paperRatioRepository;

    public SettingsManager(IPaperSizeRepository paperSizeRepository,
            IPaperRatioRepository paperRatioRepository)
    {
        this.paperSizeRepository = paperSizeRepository;
        this.paperRatioRepository = paperRatioRepository;
    }

    @Override
    @Transactional(readOnly = true)
    public Set<IMarkerCounterUnit.MediaSizeEnum> getMediaSizes(Number domainId, PaperTypeEnum parerType)
    {
        return paperSizeRepository.getMediaSizes(domainId.longValue(), parerType);
    }

    @Override
    @Transactional(readOnly = true)
    public Number getPaperRatio(Number domainId)
    {
        PaperRatio paperRatio = paperRatioRepository.get(domainId.longValue());
        // A domain without a stored entry yields null rather than a default ratio.
        return paperRatio == null ? null : paperRatio.getPaperRatioValue();
    }

    /**
     * Collapses several domains' ratios into one value. It returns null for an empty or null
     * collection, for a null id, or for a domain lacking an entry. It returns -1.0f when any value
     * differs from the first domain's value. Otherwise it returns that shared value. For example,
     * ratios 1.5 and 1.5 give 1.5, while 1.5 and 2.0 give -1.0f.
     */
    @Override
    @Transactional(readOnly = true)
    public Number getPaperRatioMultiDomain(Collection<Number> selectedMdIds)
    {
        if (!CollectionUtils.isEmpty(selectedMdIds))
        {
            PaperRatio initialPaperRatio = getPaperRatioForDomain(selectedMdIds.iterator().next());
            if (initialPaperRatio == null)
            {
                return null;
            }
            Number initialPaperRatioValue = initialPaperRatio.getPaperRatioValue();
            if (initialPaperRatioValue == null)
            {
                return null;
            }
            // The loop also revisits the first domain, which always matches itself.
            for (Number domainId : selectedMdIds)
            {
                PaperRatio paperRatio = getPaperRatioForDomain(domainId);
                if (paperRatio == null)
                {
                    return null;
                }
                Number paperRatioValue = paperRatio.getPaperRatioValue();
                // equals on the boxed first value also treats a later null ratio as a difference,
                // giving -1.0f.
                if (!initialPaperRatioValue.equals(paperRatioValue))
                {
                    return -1.0f;
                }
            }
            return initialPaperRatioValue;
        }
        return null;
    }

    @Transactional(readOnly = true)
    private PaperRatio getPaperRatioForDomain(Number domainId)
    {
        // A null id short-circuits to null without calling the repository.
        return domainId == null ? null : paperRatioRepository.get(domainId.longValue());
    }

    @Override
    @Transactional(readOnly = true)
    public Map<String, Object> getMediaSizesAndPaperRatio(Number domainId)
    {
        // The map holds three entries, keyed "Small", "Large" and "paperRatio", each filled by the
        // single-domain getters above.
        final Map<String, Object> res = new HashMap<>(3);
        res.put(PaperTypeEnum.Small.name(), getMediaSizes(domainId, PaperTypeEnum.Small));
        res.put(PaperTypeEnum.Large.name(), getMediaSizes(domainId, PaperTypeEnum.Large));
        res.put("paperRatio", getPaperRatio(domainId));
        return res;
    }

    @Override
    @Transactional
    public void setMediaSizesAndPaperRatio(Number domainId, Map<String, String> mediaSizes,
            Number paperRatio)
    {
        paperSizeRepository.setMediaSizes(domainId.longValue(), mediaSizes);
        // Only an existing entry is updated; no ratio entry is created here, so a domain without
        // one keeps no ratio.
        PaperRatio entry = paperRatioRepository.get(domainId.longValue());
        if (entry != null)
        {
            // Every managed domain has its entry, made with the domain
            // (ManagedDomainDeviceGroupsInitializer). A null paperRatio throws here.
            entry.setPaperRatioValue(paperRatio.floatValue());
        }
    }
}
