package com.samsung.solution.app.reports.central.business.troublemgt.resolver;

import com.samsung.solution.app.reports.central.localapi.supplymgt.MarkerSuppliesUtils;
import com.samsung.solution.app.reports.central.localapi.troublemgt.ITroubleRepository;
import com.samsung.solution.app.reports.central.localapi.troublemgt.TroubleDescriptorContainer;
import com.samsung.solution.app.reports.central.localapi.troublemgt.TroubleDescriptorEnum;
import com.samsung.solution.app.reports.central.localapi.troublemgt.resolver.ISupplyLevelTroubleResolver;
import com.samsung.solution.app.reports.central.localapi.troublemgt.resolver.visitor.ITroubleResolverVisitor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.devicemanagement.properties.types.IAlert;
import net.xoaframework.devicemanagement.properties.types.IMarkerSupplies;
import net.xoaframework.devicemanagement.types.IDevice;

import org.apache.log4j.Logger;
import org.springframework.transaction.annotation.Transactional;

/**
 * The toner troubles the solution raises itself from the toner levels: a toner at or below the
 * empty level is "no toner", at or below the low level "low toner", at or below the early warning
 * level "low toner early warning". The levels (percent) are those set for the device, else those of
 * the first of its groups that has levels, else the supply levels of the managed domain's toner
 * trouble descriptors. These troubles replace the toner alerts the devices report themselves.
 */
public class SupplyLevelTroubleResolver implements ISupplyLevelTroubleResolver {

    private static final Logger logger = Logger.getLogger(SupplyLevelTroubleResolver.class);

    static final String EMPTY = "empty";
    static final String LOW = "low";
    static final String EARLY = "early";

    /**
     * This one unmodifiable list is returned to every caller.
     */
    private static final List<Integer> CODES = Collections.unmodifiableList(Arrays.asList(
            Integer.valueOf(TroubleDescriptorEnum.TonerNo.getCode()), Integer.valueOf(TroubleDescriptorEnum.TonerLow.getCode()),
            Integer.valueOf(TroubleDescriptorEnum.TonerLowEarlyWarning.getCode())));

    private final ITroubleRepository troubleRepository;

    public SupplyLevelTroubleResolver(ITroubleRepository troubleRepository) {
        this.troubleRepository = troubleRepository;
    }

    @Override
    @Transactional(readOnly = true)
    public Collection<TroubleDescriptorContainer> getTroubles(IDevice device) {
        List<TroubleDescriptorContainer> troubles = new ArrayList<TroubleDescriptorContainer>();
        List<IMarkerSupplies> supplies = device == null ? null : device.getPropertyValue(IDeviceProperties.MarkerSuppliesTable);
        if (supplies == null || supplies.isEmpty()) {
            return troubles;
        }
        // Levels are looked up once per device, not once per supply.
        Map<String, Integer> levels = levels(device);
        for (IMarkerSupplies supply : supplies) {
            // Non-toner supplies, and toners without a level or capacity, raise nothing.
            if (!MarkerSuppliesUtils.isToner(supply.getPrtMarkerSuppliesType()) || supply.getPrtMarkerSuppliesLevel() == null
                    || supply.getPrtMarkerSuppliesMaxCapacity() == null) {
                continue;
            }
            int percent = MarkerSuppliesUtils.calcuateLevelAsPercent(supply.getPrtMarkerSuppliesLevel(),
                    supply.getPrtMarkerSuppliesMaxCapacity());
            TroubleDescriptorEnum trouble = classify(percent, levels);
            if (trouble != null) {
                // One trouble per toner that reaches a level, carrying the supply; the domain's
                // descriptor gives its severity.
                troubles.add(new TroubleDescriptorContainer(null, new ResolvedTroubleDescriptor(trouble,
                        troubleRepository.getTroubleDescriptor(Integer.valueOf(trouble.getCode()), device.getManagedDomainResourceId())),
                        supply));
            }
        }
        logger.debug("Device " + device.getResourceId() + ": " + troubles.size() + " toner troubles");
        return troubles;
    }

    /** @return the toner levels that apply to the device: its own, its group's or its domain's */
    private Map<String, Integer> levels(IDevice device) {
        Long domain = device.getManagedDomainResourceId();
        Map<String, Integer> levels = troubleRepository.getDeviceSupplyLevel(device.getResourceId(), domain);
        // The repository must return an empty map, not null, when nothing is set.
        if (levels.isEmpty()) {
            List<Long> groups = device.getPropertyValue(IDevice.IDeviceHostManagedPropertyIds.GroupResourceIds);
            if (groups != null) {
                // Groups are tried in the order listed. The first group with any level wins, even
                // if it sets only some of the three.
                for (Long group : groups) {
                    levels = troubleRepository.getDeviceGroupSupplyLevel(group, domain);
                    if (!levels.isEmpty()) {
                        break;
                    }
                }
            }
        }
        // This is also reached when every group had no levels.
        if (levels.isEmpty()) {
            levels = troubleRepository.getDefaultSupplyLevel(domain);
        }
        return levels;
    }

    /**
     * @param percent the remaining toner in percent; negative for unknown
     * @param levels the empty, low and early warning levels; a missing level is not checked
     * @return the most serious toner trouble the level reaches, or null
     */
    static TroubleDescriptorEnum classify(int percent, Map<String, Integer> levels) {
        if (percent < 0) {
            return null;
        }
        // The most serious trouble is checked first, so overlapping levels give the worse trouble.
        // With empty 0, low 10 and early 25: 0 percent is no toner, 7 is low toner, 20 is early
        // warning and 30 raises nothing.
        if (reaches(percent, levels.get(EMPTY))) {
            return TroubleDescriptorEnum.TonerNo;
        }
        if (reaches(percent, levels.get(LOW))) {
            return TroubleDescriptorEnum.TonerLow;
        }
        if (reaches(percent, levels.get(EARLY))) {
            return TroubleDescriptorEnum.TonerLowEarlyWarning;
        }
        return null;
    }

    private static boolean reaches(int percent, Integer level) {
        // A missing or negative level never matches. A percent equal to the level counts as
        // reaching it.
        return level != null && level.intValue() >= 0 && percent <= level.intValue();
    }

    @Override
    public void accept(ITroubleResolverVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public List<Integer> getTroubleDescriptorCodes(long id) {
        return CODES;
    }

    /** @return the device alerts the toner trouble code stands for */
    @Override
    public List<IAlert.CodeEnum> getAlertCode(Integer level) {
        if (level == null) {
            return Collections.emptyList();
        }
        // Low toner and early warning both map to the almost-empty alert; any other code maps to
        // none.
        if (level.intValue() == TroubleDescriptorEnum.TonerNo.getCode()) {
            return Collections.singletonList(IAlert.CodeEnum.MarkerTonerEmpty);
        }
        if (level.intValue() == TroubleDescriptorEnum.TonerLow.getCode()
                || level.intValue() == TroubleDescriptorEnum.TonerLowEarlyWarning.getCode()) {
            return Collections.singletonList(IAlert.CodeEnum.MarkerTonerAlmostEmpty);
        }
        return Collections.emptyList();
    }

    @Override
    public IAlert.GroupEnum getAlertGroup(Integer level) {
        // The group is the same whatever the level.
        return IAlert.GroupEnum.MarkerSupplies;
    }
}
