/* Stand-in for the platform API type net.xoaframework.ext.log.EventTypeEnum (the host platform is not available): members the project calls. */
package net.xoaframework.ext.log;

public enum EventTypeEnum {
    Information, Error, Warning, SuccessAudit, FailureAudit
}
