package com.samsung.dpd.unithru.sitemanagement.ui.export;

import java.util.ResourceBundle;

import net.xoaframework.solutionplatform.reportgenerator.controller.ISpecialCellProvider;
import net.xoaframework.solutionplatform.utils.OsgiUtils;

import org.eclipse.gemini.blueprint.context.BundleContextAware;
import org.osgi.framework.BundleContext;

/**
 * A base class for special export values which should be resolved to text values from the Xoa
 * resource bundle.
 */
public abstract class LocalizedByXoaCellProvider implements ISpecialCellProvider, BundleContextAware {

    private static final String XOA_RESOURCE_CONTEXT_DIR = "/META-INF/xoa";

    private static final String XOA_RESOURCE_NAME = "XOA";
    
    private BundleContext bundleContext = null;

    /**
     * Loads the Xoa resource bundle from the current OSGi bundle.
     * 
     * @return the Xoa resource bundle
     */
    protected ResourceBundle getResourceBundle() {
        // The path is the directory and base name joined by "/", giving "/META-INF/xoa/XOA"; the
        // bundle is looked up from this OSGi bundle, not the caller's.
        final String resourceFilePath = XOA_RESOURCE_CONTEXT_DIR + "/" + XOA_RESOURCE_NAME;
        // Requires setBundleContext to have run first; with a null context this throws before any
        // lookup.
        return OsgiUtils.loadResourceBundle(bundleContext.getBundle(), resourceFilePath);
    }

    /**
     * Called by the Blueprint container on creation; until then getResourceBundle cannot be used.
     */
    public void setBundleContext(final BundleContext bundleContext) {
        this.bundleContext = bundleContext;
    }
}
