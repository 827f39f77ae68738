/*
 * Maps each notification interval constant to a cron-style trigger string and turns a stored
 * setting back into a constant. It falls back to EveryDay when no usable value is found.
 */
package com.samsung.solution.app.jacs.central.localapi.business.jacsettings;

public enum NotifyUserRecurringIntervalEnum {

    EverySixHours("0 0 0/6 * * ?"),
    EveryTwelveHours("0 0 0/12 * * ?"),
    EveryDay("0 0 0 1/1 * ?"),
    EveryTwoDays("0 0 0 1/2 * ?"),
    EveryFiveDays("0 0 0 1/5 * ?");

    public static final NotifyUserRecurringIntervalEnum DEFAULT_INTERVAL = EveryDay;

    private final String triggerExpression;

    private NotifyUserRecurringIntervalEnum(final String triggerExpression) {
        this.triggerExpression = triggerExpression;
    }

    public String getTriggerExpression() {
        return triggerExpression;
    }

    /**
     * Matches constant names exactly and case-sensitively: "EveryTwoDays" gives EveryTwoDays,
     * while "everyday" reaches the catch and gives EveryDay. A null name makes valueOf throw
     * NullPointerException, which this catch does not take.
     */
    public static NotifyUserRecurringIntervalEnum valueOrDefault(final String name) {
        try {
            return valueOf(name);
        } catch (IllegalArgumentException e) {
            // unknown name: fall back to the default interval
        }

        return DEFAULT_INTERVAL;
    }

    public static NotifyUserRecurringIntervalEnum valueOrDefault(final IJacSettings setting) {
        if (setting == null) {
            return DEFAULT_INTERVAL;
        }

        // Accepts only an EMAIL_NOTIFICATION_INTERVAL setting, and any other key throws with no
        // message.
        if (JacSettingsProperties.EMAIL_NOTIFICATION_INTERVAL != setting.getName()) {
            throw new IllegalArgumentException();
        }

        return valueOrDefault(setting.getValue());
    }
}
