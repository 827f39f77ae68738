/* Stand-in for the platform API type net.xoaframework.app.bundle.EBundleInfoKey (the host platform is not available): members the project calls. */
package net.xoaframework.app.bundle;

public enum EBundleInfoKey {
    SYMNAME, VERSION, TYPE
}
