/*
 * Fixes a trouble's code, message key and severity at construction and never changes them. The
 * severity is the stored descriptor's custom severity, else its base severity, else the trouble's
 * default. So it can be null only when the descriptor gives none and the enum default is null.
 */
package com.samsung.solution.app.reports.central.business.troublemgt.resolver;

import com.samsung.solution.app.reports.central.localapi.troublemgt.ITroubleDescriptor;
import com.samsung.solution.app.reports.central.localapi.troublemgt.TroubleDescriptorEnum;
import com.samsung.solution.app.reports.central.localapi.troublemgt.model.TroubleDescriptor;

import net.xoaframework.solutionplatform.troublemgt.TroubleDescriptorSeverity;

/**
 * A trouble a resolver found: its code, the message key describing it and the severity set for the
 * device's managed domain (the custom severity of the domain's descriptor, else the code's default).
 */
public class ResolvedTroubleDescriptor implements ITroubleDescriptor {

    private final Integer code;

    private final String troubleDescription;

    private final TroubleDescriptorSeverity severityLevel;

    public ResolvedTroubleDescriptor(TroubleDescriptorEnum trouble, TroubleDescriptor persistent) {
        this.code = Integer.valueOf(trouble.getCode());
        this.troubleDescription = trouble.getStringKey();
        TroubleDescriptorSeverity severity = null;
        if (persistent != null) {
            severity = persistent.getTroubleCustomSeverityLevel() != null ? persistent.getTroubleCustomSeverityLevel()
                    : persistent.getTroubleSeverityLevel();
        }
        this.severityLevel = severity != null ? severity : trouble.getSeverity();
    }

    @Override
    public Integer getCode() {
        return code;
    }

    @Override
    public String getTroubleDescription() {
        return troubleDescription;
    }

    @Override
    public TroubleDescriptorSeverity getSeverityLevel() {
        return severityLevel;
    }

    @Override
    public boolean equals(Object obj) {
        // Null and objects of other types are never equal.
        if (!(obj instanceof ResolvedTroubleDescriptor)) {
            return false;
        }
        ResolvedTroubleDescriptor other = (ResolvedTroubleDescriptor) obj;
        // The description is left out of equality because it comes from the same enum constant as
        // the code. hashCode stays consistent with equals because equal objects always share a
        // code.
        return code.equals(other.code) && severityLevel == other.severityLevel;
    }

    @Override
    public int hashCode() {
        return code.hashCode();
    }

    @Override
    public String toString() {
        return "Trouble " + code + " (" + severityLevel + ")";
    }
}
