/* Stand-in for the platform API type net.xoaframework.app.par.EAppPackageKey (the host platform is not available): members the project calls. */
package net.xoaframework.app.par;

/**
 * Keys of the meta information of an application package.
 */
public enum EAppPackageKey {
    NAME, DESCRIPTION, PROVIDER, RELEASE
}
