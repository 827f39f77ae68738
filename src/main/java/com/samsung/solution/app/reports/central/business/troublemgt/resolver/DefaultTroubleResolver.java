/*
 * Checks a device for one configured trouble. getTroubles first adds a container for each alert in
 * the device's alert table whose code equals the configured alert code. Only when none match does
 * it test the configured detected error bit against the first two octets of the printer detected
 * error state, decoded by errorState in the configured byte order. Each container carries a
 * ResolvedTroubleDescriptor built from the trouble and the managed domain's stored descriptor. All
 * fields are set once in the constructor, so one instance serves any number of devices.
 */
package com.samsung.solution.app.reports.central.business.troublemgt.resolver;

import com.samsung.solution.app.reports.central.localapi.troublemgt.ITroubleRepository;
import com.samsung.solution.app.reports.central.localapi.troublemgt.TroubleDescriptorContainer;
import com.samsung.solution.app.reports.central.localapi.troublemgt.TroubleDescriptorEnum;
import com.samsung.solution.app.reports.central.localapi.troublemgt.model.DetectedErrorState;
import com.samsung.solution.app.reports.central.localapi.troublemgt.model.TroubleSourceEnum;
import com.samsung.solution.app.reports.central.localapi.troublemgt.resolver.IDefaultTroubleResolver;
import com.samsung.solution.app.reports.central.localapi.troublemgt.resolver.visitor.ITroubleResolverVisitor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.devicemanagement.properties.types.IAlert;
import net.xoaframework.devicemanagement.types.IDevice;

import org.springframework.transaction.annotation.Transactional;

/**
 * One trouble raised from what a device reports: from an alert of the device's alert table with
 * the resolver's alert code, or, when the device has no such alert, from the bit of the resolver's
 * detected error state in the device's detected error state (hex octets, first octet = bits
 * 0x8000..0x100; REVERSE swaps the two octets, IGNORE does not read the detected error state).
 */
public class DefaultTroubleResolver implements IDefaultTroubleResolver {

    private final ITroubleRepository troubleRepository;

    private final TroubleDescriptorEnum trouble;

    private final IAlert.GroupEnum alertGroup;

    private final IAlert.CodeEnum alertCode;

    private final DetectedErrorState detectedError;

    private final DetectedErrorStateByteOrder byteOrder;

    public DefaultTroubleResolver(ITroubleRepository troubleRepository, TroubleDescriptorEnum trouble,
            IAlert.GroupEnum alertGroup, IAlert.CodeEnum alertCode, DetectedErrorState detectedError,
            DetectedErrorStateByteOrder byteOrder) {
        this.troubleRepository = troubleRepository;
        this.trouble = trouble;
        this.alertGroup = alertGroup;
        this.alertCode = alertCode;
        this.detectedError = detectedError;
        // A null byte order becomes FORWARD, so the detected error state is still read unless
        // IGNORE is given explicitly.
        this.byteOrder = byteOrder == null ? DetectedErrorStateByteOrder.FORWARD : byteOrder;
    }

    @Override
    @Transactional(readOnly = true)
    public Collection<TroubleDescriptorContainer> getTroubles(IDevice device) {
        List<TroubleDescriptorContainer> troubles = new ArrayList<TroubleDescriptorContainer>();
        if (device == null) {
            return troubles;
        }
        List<IAlert> alerts = device.getPropertyValue(IDeviceProperties.AlertTable);
        // A null alert code turns the alert table search off. Comparing by identity is exact here
        // because the codes are enum constants.
        if (alerts != null && alertCode != null) {
            for (IAlert alert : alerts) {
                if (alert != null && alertCode == alert.getAlertCode()) {
                    troubles.add(new TroubleDescriptorContainer(alert, descriptor(device), TroubleSourceEnum.ALERT_TABLE));
                }
            }
        }
        // Reached only when the alert table gave nothing, so one call never reports the trouble
        // from both sources. For example, state "40 00" read FORWARD is 0x4000, and a detected
        // error id of 0x4000 makes the AND nonzero, so the trouble is added.
        if (troubles.isEmpty() && detectedError != null && byteOrder != DetectedErrorStateByteOrder.IGNORE
                && (errorState(device.getPropertyValue(IDeviceProperties.PrinterDetectedErrorState), byteOrder)
                        & detectedError.getId()) != 0) {
            troubles.add(new TroubleDescriptorContainer(null, descriptor(device), TroubleSourceEnum.PRT_DETECTED_ERR_STATE));
        }
        return troubles;
    }

    private ResolvedTroubleDescriptor descriptor(IDevice device) {
        // The repository is read once per container. If the domain has no stored descriptor, the
        // trouble's default severity is used.
        return new ResolvedTroubleDescriptor(trouble,
                troubleRepository.getTroubleDescriptor(Integer.valueOf(trouble.getCode()), device.getManagedDomainResourceId()));
    }

    /**
     * @return the first two octets of a detected error state given as hex digits (separators
     *         ignored) as a 16 bit value; 0 for none
     */
    static int errorState(String value, DetectedErrorStateByteOrder order) {
        if (value == null) {
            return 0;
        }
        // Removes "0x" prefixes in any case, then every non-hex character, so "0x04 80" becomes
        // "0480".
        String hex = value.replaceAll("(?i)0x", "").replaceAll("[^0-9A-Fa-f]", "");
        if (hex.isEmpty()) {
            return 0;
        }
        // For "0480", first is 0x04 and second is 0x80, so FORWARD gives 0x0480 and REVERSE gives
        // 0x8004. A single digit "8" gives first 8 and second 0, so FORWARD yields 0x0800. Digits
        // after the fourth are ignored.
        int first = Integer.parseInt(hex.substring(0, Math.min(2, hex.length())), 16);
        int second = hex.length() > 2 ? Integer.parseInt(hex.substring(2, Math.min(4, hex.length())), 16) : 0;
        return order == DetectedErrorStateByteOrder.REVERSE ? (second << 8) | first : (first << 8) | second;
    }

    @Override
    public void accept(ITroubleResolverVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public List<Integer> getTroubleDescriptorCodes(long id) {
        // The id argument is not read, and the list always holds the single configured code.
        return Collections.singletonList(Integer.valueOf(trouble.getCode()));
    }

    @Override
    public IAlert.GroupEnum getAlertGroup() {
        return alertGroup;
    }

    @Override
    public IAlert.CodeEnum getAlertCode() {
        return alertCode;
    }

    @Override
    public DetectedErrorState getDetectedError() {
        return detectedError;
    }
}
