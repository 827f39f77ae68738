/* Stand-in for the platform API type net.xoaframework.messagecode.SeverityLevelEnum (the host platform is not available): members the project calls. */
package net.xoaframework.messagecode;

/** Severity of a message code. */
public enum SeverityLevelEnum {
    Normal, High, Severe
}
