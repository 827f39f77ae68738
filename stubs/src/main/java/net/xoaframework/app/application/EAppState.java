/* Stand-in for the platform API type net.xoaframework.app.application.EAppState (the host platform is not available): members the project calls. */
package net.xoaframework.app.application;

public enum EAppState {
    INSTALLING, ENABLED, REMOVING, UNKNOWN, DISABLED
}
