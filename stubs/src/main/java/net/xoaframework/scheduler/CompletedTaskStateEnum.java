/* Stand-in for the platform API type net.xoaframework.scheduler.CompletedTaskStateEnum (the host platform is not available): members the project calls. */
package net.xoaframework.scheduler;

public enum CompletedTaskStateEnum {
    CompletedNoErrors, Cancelled, Failed, CompletedWithErrors
}
