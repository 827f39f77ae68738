/* Stand-in for the platform API type net.xoaframework.app.bundle.BundleInfo (the host platform is not available): members the project calls. */
package net.xoaframework.app.bundle;

/**
 * Meta information of one bundle of an application (symbolic name, version, type).
 */
public interface BundleInfo {

    String getMetaInfo(EBundleInfoKey key);
}
