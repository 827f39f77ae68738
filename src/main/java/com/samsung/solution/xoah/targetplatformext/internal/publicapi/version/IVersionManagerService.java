package com.samsung.solution.xoah.targetplatformext.internal.publicapi.version;

import java.io.IOException;
import java.util.Properties;

import net.xoaframework.ext.types.IServiceType;

/**
 * Version Manager Service interface
 */
public interface IVersionManagerService extends IServiceType {

    /**
     * Id for public API version.
     */
    public static final String PLATFORM_API_ID = "xoa.platform.api.version";

    /**
     * Id for platform implementation version.
     */
    public static final String PLATFORM_IMPL_ID = "xoa.platform.impl.version";
    
    /**
     * Id for platform core version.
     */
    public static final String PLATFORM_CORE_ID = "xoa.platform.core.version";
    
    /**
     * Keys for product-level entries, used alongside the platform version IDs above. They are
     * short, unprefixed names, unlike the dotted xoa.platform keys, so they must stay distinct
     * from those IDs.
     */
    public static final String PRODUCT_NAME_ID = "productName";
    public static final String PRODUCT_ABOUT_ID = "about";
    public static final String PRODUCT_VERSION_ID = "version";
    /**
     * Declared separately from PRODUCT_VERSION_ID, so a product can carry two independent version
     * strings under different keys.
     */
    public static final String PRODUCT_B2B_VERSION_ID = "b2bversion";
    public static final String PRODUCT_VERSION_DATE_ID = "versionDate";
    public static final String PRODUCT_COPYRIGHT_ID = "copyRight";
    public static final String PRODUCT_LICENCE_ID = "license";
    public static final String PRODUCT_DATABASE_NAME_ID = "databaseName";
    /**
     * Any change to these string values changes the key that callers and stored product properties
     * must use, so existing lookups by the old text would no longer match.
     */
    public static final String PRODUCT_INSTALLED_PATH_ID = "installedPath";


    /**
     * Returns the version of the requested component.
     * 
     * @param ID
     *            ID of the requested version.
     * @return the component's version.
     * @see IVersionManagerService#PLATFORM_API_ID
     */
    public String getVersion(final String ID);

    /**
     * Sets the version of the given component.
     * 
     * @param ID
     *            ID of the requested version.
     * @param version
     *            to be set.
     * @see IVersionManagerService#PLATFORM_API_ID
     */
    public String setVersion(final String ID, final String version);

    /**
     * Sets the version of the given bundle.
     * 
     * @param bundle
     *            the symbolic name of the bundle.
     * @param id
     *            ID under which the bundle's version is set.
     */
    public String setVersionByBundleSymbolicName(final String bundle, final String id);

    /**
     * Returns the product specific properties.
     */
    Properties getProductSpecificProperties() throws IOException;
}
