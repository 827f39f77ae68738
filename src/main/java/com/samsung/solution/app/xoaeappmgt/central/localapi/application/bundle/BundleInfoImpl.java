/*
 * Holds one bundle's symbolic name, version and type as strings in a key-to-value map, filled by
 * one of three constructors: from bundle-info XML, from bundle XML, or from a bundle installed in
 * the OSGi framework. Only the bundle-info XML path also records config and resource file names.
 * Equality and hash code use only symbolic name and version, so infos built from different sources
 * for the same bundle match. The OSGi bundle is never stored; it is looked up on demand from name
 * and version.
 */
package com.samsung.solution.app.xoaeappmgt.central.localapi.application.bundle;

import com.samsung.solution.app.xoaeappmgt.central.localapi.application.ApplicationImpl;
import com.samsung.solution.app.xoaeappmgt.central.localapi.xml.BundleInfoXml;
import com.samsung.solution.app.xoaeappmgt.central.localapi.xml.BundleXml;

import java.util.Hashtable;
import java.util.Map;

import net.xoaframework.app.bundle.EBundleInfoKey;
import net.xoaframework.app.bundle.EBundleInfoType;
import net.xoaframework.ext.app.application.IApplication;
import net.xoaframework.solutionplatform.ipc.application.bundle.IBundleInfo;
import net.xoaframework.solutionplatform.utils.OsgiUtils;

import org.osgi.framework.Bundle;

/**
 * This is a POJO to store application bundle meta information.
 * 
 */
public class BundleInfoImpl implements IBundleInfo {

    /**
     * Hashtable rejects null values, so a constructor whose source gives a null type, name or
     * version, or a setter called with null, throws NullPointerException.
     */
    private Map<EBundleInfoKey, String> metaInfoMap;
    private IApplication application;
    protected String configFileName;
    protected String resourceFileName;

    /**
     * Shared by the public constructors so each one starts with an empty map and only has to fill
     * in its keys.
     */
    private BundleInfoImpl(IApplication parentApp) {
        this.application = parentApp;
        metaInfoMap = new Hashtable<>();
    }

    public BundleInfoImpl(IApplication parentApp, BundleInfoXml bundleInfoXml) {
        this(parentApp);
        // TYPE is set only here and in the Bundle constructor; after the BundleXml constructor
        // getMetaInfo(TYPE) returns null and toString prints "type: null".
        metaInfoMap.put(EBundleInfoKey.TYPE, bundleInfoXml.getType());
        metaInfoMap.put(EBundleInfoKey.SYMNAME, bundleInfoXml.getSymName());
        metaInfoMap.put(EBundleInfoKey.VERSION, bundleInfoXml.getVersion());
        // Only this constructor sets the file names; the other two leave both fields null.
        configFileName = bundleInfoXml.getConfigFileName();
        resourceFileName = bundleInfoXml.getResourceFileName();
    }

    public BundleInfoImpl(IApplication parentApp, BundleXml bundleXml) {
        this(parentApp);
        metaInfoMap.put(EBundleInfoKey.SYMNAME, bundleXml.getSymbolicName());
        metaInfoMap.put(EBundleInfoKey.VERSION, bundleXml.getVersion());
    }

    public BundleInfoImpl(IApplication parentApp, Bundle bundle) {
        this(parentApp);
        metaInfoMap.put(EBundleInfoKey.SYMNAME, bundle.getSymbolicName());
        // Version comes from the installed bundle's manifest header; a bundle without that header
        // makes this put throw NullPointerException.
        metaInfoMap.put(EBundleInfoKey.VERSION, bundle.getHeaders().get("Bundle-Version"));
        metaInfoMap.put(EBundleInfoKey.TYPE, EBundleInfoType.NormalBundle.toString());
    }

    public IApplication getApplication() {
        return application;
    }

    public String getMetaInfo(EBundleInfoKey key) {
        return metaInfoMap.get(key);
    }

    /**
     * Resolves the same name and version pair as getBundle, so the two methods perform the same
     * lookup.
     */
    public Bundle getOsgiBundle() {
        return OsgiUtils.getBundle(getSymbolicName(), getVersion());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getSymbolicName() {
        return getMetaInfo(EBundleInfoKey.SYMNAME);
    }

    public String getResourceFileName() {
        return resourceFileName;
    }

    public String getConfigFile() {
        return configFileName;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getVersion() {
        return getMetaInfo(EBundleInfoKey.VERSION);
    }

    public Bundle getBundle() {
        return OsgiUtils.getBundle(metaInfoMap.get(EBundleInfoKey.SYMNAME), metaInfoMap.get(EBundleInfoKey.VERSION));
    }

    public void setSymbolicName(String symbolicName) {
        metaInfoMap.put(EBundleInfoKey.SYMNAME, symbolicName);
    }

    public void setVersion(String version) {
        metaInfoMap.put(EBundleInfoKey.VERSION, version);

    }

    /**
     * Throws ClassCastException if the parent application is not an ApplicationImpl.
     */
    public String getInstallPath() {
        return ((ApplicationImpl) application).getInstallDir();
    }

    @Override
    public int hashCode() {
        // Name and version are the same two values equals compares, so equal infos hash alike: the
        // result is 31 times the name's hash plus the version's hash.
        int result = getSymbolicName().hashCode();
        result = 31 * result + getVersion().hashCode();
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        boolean retVal = false;
        if (this == obj) {
            retVal = true;
        } else if (obj instanceof IBundleInfo) {
            IBundleInfo bundleInfo = (IBundleInfo) obj;
            // Accepts any IBundleInfo implementation, and type and file names are ignored, so a
            // bundle built from XML equals one built from the framework when name and version
            // match.
            if (bundleInfo.getSymbolicName().equals(this.getSymbolicName()) && bundleInfo.getVersion().equals(this.getVersion())) {
                retVal = true;
            }
        }
        return retVal;
    }

    @Override
    public String toString() {
        // The trailing newline lets several infos be concatenated one per line.
        return " symbolicName: " + getMetaInfo(EBundleInfoKey.SYMNAME) + " version: " + getMetaInfo(EBundleInfoKey.VERSION) + " type: "
                + getMetaInfo(EBundleInfoKey.TYPE) + "\n";
    }
}
