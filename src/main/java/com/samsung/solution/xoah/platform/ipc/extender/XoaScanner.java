package com.samsung.solution.xoah.platform.ipc.extender;

import java.net.URL;
import java.util.Enumeration;

import org.osgi.framework.Bundle;

/**
 * Scanner for the configuration files inside an OSGi bundle according to XOA specific rules
 * 
 */
public class XoaScanner
{
    /**
     * Base directory inside a bundle where XOA components, services, system IDs and Remote UI descriptors are expected to be
     */
    private static final String XOA_CONTEXT_DIR = "/META-INF/xoa";

    /**
     * File name mask of the metadata file(s) describing the XOA services provided by the bundle 
     */
    private static final String XOA_PROVIDER_META_DATA_PATTERN = "*meta-data.xml";

    /**
     * File name mask of Remote UI descriptors inside a bundle
     */
    private static final String XOA_APPLICATION_REMOTE_UI_PATTERN = "*.remoteui.xml";

    /**
     * File name mask of XOA Application descriptors inside a bundle
     */
    public static final String XOA_APPLICATION = "xoa.xml";

    /**
     * Returns the provider metadata files directly under /META-INF/xoa; subdirectories are not
     * searched. The result is whatever findEntries gives, so callers must handle null when nothing
     * matches.
     */
    public Enumeration<URL> getProviderDescriptorUrls( Bundle bundle )
    {
        return bundle.findEntries( XOA_CONTEXT_DIR, XOA_PROVIDER_META_DATA_PATTERN, false );
    }

    /**
     * Returns the Remote UI descriptors directly under /META-INF/xoa, without recursion; null when
     * the bundle has none.
     */
    public Enumeration<URL> getRemoteUiUrls( Bundle bundle )
    {
        return bundle.findEntries( XOA_CONTEXT_DIR, XOA_APPLICATION_REMOTE_UI_PATTERN, false );
    }

    /**
     * Returns the URL of the first XOA application descriptor in the bundle, or null if there is none.
     */
    public URL getXoaApplicationUrl( Bundle bundle )
    {
        URL url = null;
        Enumeration<URL> entries = bundle.findEntries( XOA_CONTEXT_DIR, XOA_APPLICATION, false );
        // findEntries yields null rather than an empty enumeration when nothing matches, so this
        // check is what produces the null result.
        if ( entries != null )
        {
            url = entries.nextElement();
        }
        return url;
    }

}
