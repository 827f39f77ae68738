/*
 * Binds the generic task manager to NotifyUserRecurringIntervalEnum as its interval type and adds
 * no methods of its own.
 */
package com.samsung.solution.app.jacs.central.localapi.business.notifyusage;

import com.samsung.solution.app.jacs.central.localapi.business.IJacTaskManager;
import com.samsung.solution.app.jacs.central.localapi.business.jacsettings.NotifyUserRecurringIntervalEnum;

public interface IJacNotifyUsageManager extends IJacTaskManager<NotifyUserRecurringIntervalEnum> {}
