/* Stand-in for the platform API type net.xoaframework.app.bundle.EBundleInfoType (the host platform is not available): members the project calls. */
package net.xoaframework.app.bundle;

/**
 * Kind of an application bundle.
 */
public enum EBundleInfoType {
    NormalBundle, FragmentBundle
}
