package com.samsung.solution.app.reports.central.localapi.troublemgt;

import net.xoaframework.solutionplatform.troublemgt.TroubleDescriptorSeverity;

/**
 * Represent a trouble descriptor - generalized information about trouble.
 */
public interface ITroubleDescriptor {

    /**
     * @return trouble code
     */
    Integer getCode();

    /**
     * @return trouble description
     */
    String getTroubleDescription();

    /**
     * @return severity level of trouble
     */
    TroubleDescriptorSeverity getSeverityLevel();
}
