/*
 * Turns a site manager row into a localized connected or disconnected label for export, reading
 * the state from the DTO and the text from the Xoa resource bundle supplied by the base class.
 */
package com.samsung.dpd.unithru.sitemanagement.ui.export;

import com.samsung.dpd.unithru.sitemanagement.ui.dto.SiteManagerDTO;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * A cell value provider which handles localized strings for connected/disconnected state for Site
 * Manager.
 */
public class LocalizedSiteManagerConnectedCellProvider extends LocalizedByXoaCellProvider {

    private static final String CONNECTED_KEY = "site.management.connected.key";

    private static final String DISCONNECTED_KEY = "site.management.disconnected.key";

    public String getPropertyValue(final Object object) throws Exception {
        // Any object that is not a SiteManagerDTO is reported as disconnected.
        boolean connected = false;
        if (object instanceof SiteManagerDTO) {
            connected = ((SiteManagerDTO) object).isConnected();
        }

        ResourceBundle bundle = getResourceBundle();
        if (bundle != null) {
            try {
                return bundle.getString(connected ? CONNECTED_KEY : DISCONNECTED_KEY);
            } catch (MissingResourceException e) {
                // falls back to the raw boolean value
            }
        }
        // Reached when the bundle is null or lacks the key, so the cell shows "true" or "false".
        return String.valueOf(connected);
    }
}
