/*
 * Finds XOA descriptor files inside an OSGi bundle. Each method calls Bundle.findEntries on a
 * fixed directory with a file pattern and no recursion, so files in nested folders are not found.
 * findEntries returns null when nothing matches, and the enumeration methods pass that null on to
 * the caller.
 */
package com.samsung.solution.xoah.spireq.central.business.extender;

import java.net.URL;
import java.util.Enumeration;

import org.osgi.framework.Bundle;

public class XoaScanner
{

    private static final String XOA_CONTEXT_DIR = "/META-INF/xoa";

    private static final String XOA_WEB_APP_DIR = "/WEB-INF";

    private static final String WEB_XML = "web.xml";

    private static final String XOA_PROVIDER_META_DATA_PATTERN = "*meta-data.xml";

    /**
     * The asterisk matches any prefix, so a file named app.remoteui.xml directly in the XOA
     * directory is found.
     */
    private static final String XOA_APPLICATION_REMOTE_UI_PATTERN = "*.remoteui.xml";
    
    private static final String XOA_APPLICATION = "xoa.xml";
    
    // ///////////////////////////////////////////////////////////////////////////
    // /// Public methods     //////////////////////////////////////////////////////
    // ///////////////////////////////////////////////////////////////////////////
    public Enumeration<URL> getProviderDescriptorUrls(Bundle bundle)
    {
        return bundle.findEntries(XOA_CONTEXT_DIR, XOA_PROVIDER_META_DATA_PATTERN, false);
    }

    public Enumeration<URL> getRemoteUiUrls(Bundle bundle)
    {
        return bundle.findEntries(XOA_CONTEXT_DIR, XOA_APPLICATION_REMOTE_UI_PATTERN, false);
    }
    
    public URL getXoaApplicationUrl(Bundle bundle)
    {
        Enumeration<URL> entries = bundle.findEntries(XOA_CONTEXT_DIR, XOA_APPLICATION, false);
        URL url = null;
        // The null check is needed because findEntries gives null, not an empty enumeration, when
        // nothing matches; the method then returns null.
        if (entries != null)
        {
            // only the first match is used
            url = entries.nextElement();
        }
        return url;
    }
    
    public URL getWebAppUrl(Bundle bundle)
    {
        Enumeration<URL> entries = bundle.findEntries(XOA_WEB_APP_DIR, WEB_XML, false);
        URL url = null;
        if (entries != null)
        {
            // only the first match is used
            url = entries.nextElement();
        }
        return url;
    }

}
