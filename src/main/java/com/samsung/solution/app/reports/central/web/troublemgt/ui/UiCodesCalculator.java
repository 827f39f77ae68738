/*
 * Visits trouble resolvers for one trouble code and collects, without duplicates, detected error
 * states, alert codes grouped by alert group, and which sources contributed: DEVICE for default
 * resolvers, SOLUTION for supply-level ones. The visit methods fill mutable fields that the string
 * getters then render, so the getters reflect only the visits made before they are called. State
 * accumulates across every visit on the instance.
 */
package com.samsung.solution.app.reports.central.web.troublemgt.ui;

import com.samsung.solution.app.reports.central.localapi.troublemgt.model.DetectedErrorState;
import com.samsung.solution.app.reports.central.localapi.troublemgt.resolver.IDefaultTroubleResolver;
import com.samsung.solution.app.reports.central.localapi.troublemgt.resolver.ISupplyLevelTroubleResolver;
import com.samsung.solution.app.reports.central.localapi.troublemgt.resolver.visitor.ITroubleResolverVisitor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.xoaframework.devicemanagement.properties.types.IAlert;

import org.apache.commons.lang.StringUtils;

public class UiCodesCalculator implements ITroubleResolverVisitor {
    private static final String LOCALIZATION_READY_SUFFIX_DEVICE = "DEVICE";
    private static final String LOCALIZATION_READY_SUFFIX_SOLUTION = "SOLUTION";
    /**
     * Handed to supply-level resolvers to choose alert group and codes; default resolvers are not
     * given it.
     */
    private final Integer troubleCode;

    private Map<IAlert.GroupEnum, List<IAlert.CodeEnum>> alertCodes = new HashMap<>();
    private List<DetectedErrorState> detectedErrorStates = new ArrayList<>();
    /**
     * Holds at most the two source suffixes, kept sorted, so DEVICE precedes SOLUTION when both
     * are present.
     */
    private List<String> troubleSources = new ArrayList<>(2);


    public UiCodesCalculator(Integer troubleCode) {
        this.troubleCode = troubleCode;
    }

    public void visit(IDefaultTroubleResolver troubleResolver) {
        addDetectedError(troubleResolver.getDetectedError());
        addAlertCode(troubleResolver.getAlertCode(), troubleResolver.getAlertGroup());
        // Sorting after each insert keeps the joined source string independent of visit order.
        if(!troubleSources.contains(LOCALIZATION_READY_SUFFIX_DEVICE)) {
            troubleSources.add(LOCALIZATION_READY_SUFFIX_DEVICE);
            Collections.sort(troubleSources);
        }
    }

    public void visit(ISupplyLevelTroubleResolver troubleResolver) {
        // All codes returned for this trouble code go into this one group; the local alertCodes
        // shadows the field, while addAlertCode writes to the field.
        final IAlert.GroupEnum alertGroup = troubleResolver.getAlertGroup(troubleCode);
        final List<IAlert.CodeEnum> alertCodes = troubleResolver.getAlertCode(troubleCode);
        for (IAlert.CodeEnum alertCode : alertCodes) {
            addAlertCode(alertCode, alertGroup);
        }
        if(!troubleSources.contains(LOCALIZATION_READY_SUFFIX_SOLUTION)) {
            troubleSources.add(LOCALIZATION_READY_SUFFIX_SOLUTION);
            Collections.sort(troubleSources);
        }
    }

    private void addDetectedError(DetectedErrorState detectedError) {
        if (!detectedErrorStates.contains(detectedError)) {
            detectedErrorStates.add(detectedError);
        }
    }

    private void addAlertCode(IAlert.CodeEnum alertCode, IAlert.GroupEnum alertGroup) {
        // A group's first code gets a new ArrayList because Arrays.asList alone is fixed-size and
        // would reject later add calls; later codes are appended only if absent.
        if (!alertCodes.keySet().contains(alertGroup)) {
            alertCodes.put(alertGroup, new ArrayList<>(Arrays.asList(alertCode)));
        }
        else {
            List<IAlert.CodeEnum> codeEnums = alertCodes.get(alertGroup);
            if (!codeEnums.contains(alertCode)) {
                codeEnums.add(alertCode);
            }
        }
    }

    public String getDetectedErrorStatesAsString() {
        if (detectedErrorStates.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (DetectedErrorState des : detectedErrorStates) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            // Masking with 0xffff keeps the low 16 bits, so the id prints as four hex digits; for
            // example, id 26 prints as (001A).
            sb.append(String.format("%s(%04X)", des.name(), des.getId() & 0xffff));
        }

        return sb.toString();
    }

    public String getAlertCodesAsString() {
        if (alertCodes.isEmpty()) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        // Group order follows HashMap iteration and is unspecified; each code prints as [CODE,
        // GROUP].
        for (IAlert.GroupEnum groupEnum : alertCodes.keySet()) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            StringBuilder codes = new StringBuilder();
            for (IAlert.CodeEnum codeEnum : alertCodes.get(groupEnum)) {
                if (codes.length() > 0) {
                    codes.append(", ");
                }
                codes.append(String.format("[%s, %s]", codeEnum.name(), groupEnum.name()));
            }
            sb.append(codes);
        }

        return sb.toString();
    }

    @Override
    public String toString() {
        // Alert codes come first, then detected errors, with ", " between them only when both are
        // non-empty.
        StringBuilder sb = new StringBuilder();
        sb.append(getAlertCodesAsString());
        final String detectedErrorCodes = getDetectedErrorStatesAsString();
        if (!detectedErrorCodes.isEmpty()) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(detectedErrorCodes);
        }
        return sb.toString();
    }

    public String getTroubleSource() {
        // Yields "DEVICE", "SOLUTION", "DEVICE, SOLUTION", or an empty string if nothing was
        // visited.
        return StringUtils.join(troubleSources, ", ");
    }

    public String getDefaultTroubleSource() {
        // Constant, whatever was visited.
        return LOCALIZATION_READY_SUFFIX_DEVICE;
    }
}
