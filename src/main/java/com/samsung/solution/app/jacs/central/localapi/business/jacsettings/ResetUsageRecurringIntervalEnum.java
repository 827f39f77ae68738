/*
 * Maps each usage-reset interval constant to a cron-style trigger string and turns a stored
 * setting back into a constant. It uses EndOfEveryMonth as the fallback for a missing setting or
 * an unknown name.
 */
package com.samsung.solution.app.jacs.central.localapi.business.jacsettings;

public enum ResetUsageRecurringIntervalEnum {

    EndOfEveryWeek("0 59 23 ? * SUN"),
    EndOfEveryMonth("0 59 23 L * ?"),
    EndOfEveryThreeMonths("0 59 23 L 3,6,9,12 ?"),
    EndOfEverySixMonths("0 59 23 L 6,12 ?"),
    EndOfEveryYear("0 59 23 L 12 ?"),
    /**
     * Has no trigger expression, so getTriggerExpression returns null for this constant and
     * callers must handle that null.
     */
    ManualReset(null);

    public static final ResetUsageRecurringIntervalEnum DEFAULT_INTERVAL = EndOfEveryMonth;

    private final String triggerExpression;;

    private ResetUsageRecurringIntervalEnum(final String triggerExpression) {
        this.triggerExpression = triggerExpression;
    }

    public String getTriggerExpression() {
        return triggerExpression;
    }

    /**
     * Matches case-sensitively: "EndOfEveryYear" gives EndOfEveryYear, while "yearly" falls back
     * to EndOfEveryMonth. A null name is not caught, because valueOf throws NullPointerException
     * for it.
     */
    public static ResetUsageRecurringIntervalEnum valueOrDefault(final String name) {
        try {
            return valueOf(name);
        } catch (IllegalArgumentException e) {
            // unknown name: fall back to the default interval
        }

        return DEFAULT_INTERVAL;
    }

    public static ResetUsageRecurringIntervalEnum valueOrDefault(final IJacSettings setting) {
        if (setting == null) {
            return DEFAULT_INTERVAL;
        }

        // Rejects, with no message, a setting keyed by anything other than
        // RESET_JAC_USAGE_INTERVAL.
        if (JacSettingsProperties.RESET_JAC_USAGE_INTERVAL != setting.getName()) {
            throw new IllegalArgumentException();
        }

        return valueOrDefault(setting.getValue());
    }
}
