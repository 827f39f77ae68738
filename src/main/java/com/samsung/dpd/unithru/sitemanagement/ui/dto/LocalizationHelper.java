/*
 * Looks up a display string by key in the resource bundle at a fixed path, returning the key
 * itself when no string can be found.
 */
package com.samsung.dpd.unithru.sitemanagement.ui.dto;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import net.xoaframework.solutionplatform.utils.OsgiUtils;

public class LocalizationHelper {

    public static String getLocalizedString(String key) {
        // Starting from the key means both a missing bundle and a missing entry return it
        // unchanged, e.g. an unknown key "a.b" returns "a.b".
        String result = key;
        String resourceFilePath = "/META-INF/xoa/XOA";
        ResourceBundle resourceBundle = OsgiUtils.loadResourceBundle(resourceFilePath,
                LocalizationHelper.class.getClassLoader());
        if (resourceBundle != null) {
            try {
                result = resourceBundle.getString(key);
            } catch (MissingResourceException exception) {
                // do nothing
            }
        }

        return result;
    }
}
