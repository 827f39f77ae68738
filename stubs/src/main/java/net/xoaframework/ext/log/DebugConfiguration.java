/* Stand-in for the platform API type net.xoaframework.ext.log.DebugConfiguration (the host platform is not available): members the project calls. */
package net.xoaframework.ext.log;

public class DebugConfiguration {
}
