/*
 * Maps a site manager's type to a localized export label by appending the type to a fixed key
 * prefix and looking that key up in the Xoa bundle, with the raw type as the fallback.
 */
package com.samsung.dpd.unithru.sitemanagement.ui.export;

import com.samsung.dpd.unithru.sitemanagement.ui.dto.SiteManagerDTO;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * A cell value provider which handles localized strings for type of Site Manager.
 */
public class LocalizedSiteManagerTypeCellProvider extends LocalizedByXoaCellProvider {

    private static final String KEY_PREFIX = "site.management.export.type.name.";

    public static final String DEFAULT_VALUE = "unknown";

    public String getPropertyValue(final Object object) throws Exception {
        // Non-DTO objects keep "unknown", so the lookup uses the key ending in ".unknown".
        String type = DEFAULT_VALUE;
        if (object instanceof SiteManagerDTO) {
            type = ((SiteManagerDTO) object).getType();
        }

        ResourceBundle bundle = getResourceBundle();
        if (bundle != null) {
            try {
                return bundle.getString(KEY_PREFIX + type);
            } catch (MissingResourceException e) {
                return type;
            }
        }

        return type;
    }
}
