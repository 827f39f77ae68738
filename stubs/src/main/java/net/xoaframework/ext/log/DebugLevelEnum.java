/* Stand-in for the platform API type net.xoaframework.ext.log.DebugLevelEnum (the host platform is not available): members the project calls. */
package net.xoaframework.ext.log;

public enum DebugLevelEnum {
    Debug, Error, Warning, Info, Off
}
