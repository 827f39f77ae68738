/* Stand-in for the platform API type net.xoaframework.scheduler.RecurringIntervalEnum (the host platform is not available): members the project calls. */
package net.xoaframework.scheduler;

public enum RecurringIntervalEnum {
    OnceScheduled, Daily, Weekly, Monthly, OnceNotScheduled, Cron, Hourly
}
