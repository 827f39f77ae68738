package com.samsung.solution.app.jacs.central.localapi.business.resetusage;

import com.samsung.solution.app.jacs.central.localapi.business.IJacTaskManager;
import com.samsung.solution.app.jacs.central.localapi.business.jacsettings.ResetUsageRecurringIntervalEnum;
import com.samsung.solution.app.jacs.common.business.exception.JacException;

/**
 * Task manager for usage resets, scheduled with the reset-specific interval enum rather than the
 * generic scheduler interval.
 */
public interface IJacResetUsageManager extends IJacTaskManager<ResetUsageRecurringIntervalEnum> {

    /**
     * Executes resetusage operation on the specified device
     *
     * @param deviceId the coredevice id
     * @param mdId     the managed domain id
     * @throws JacException
     */
    void resetUsageNow(Long deviceId, Long mdId) throws JacException;
}
