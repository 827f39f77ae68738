/* Stand-in for the platform API type net.xoaframework.app.application.EAppKey (the host platform is not available): members the project calls. */
package net.xoaframework.app.application;

public enum EAppKey {
    ID, NAME, DESCRIPTION, PROVIDER, VERSION, TYPE, RELEASE
}
