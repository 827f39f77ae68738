package com.samsung.dpd.unithru.sitemanagement.ui.export;

import com.samsung.dpd.unithru.sitemanagement.ui.dto.SiteManagerDTO;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * A cell value provider which converts the Calendar object stored as last Site Manager connected
 * time to a string, based on a locale-specified formatter.
 */
public class LocalizedLastConnectedTimeCellProvider extends LocalizedByXoaCellProvider {

    private static final String DATE_TIME_FORMAT = "site.management.export.date.time.format.key";

    public String getPropertyValue(final Object object) throws Exception {
        if (object instanceof SiteManagerDTO) {
            Calendar dateTime = ((SiteManagerDTO) object).getLastTimeConnected();
            // The pattern is read from the resource bundle on every call, so each cell builds its
            // own formatter and none is shared across threads.
            SimpleDateFormat shortFormat = new SimpleDateFormat(getDateTimeFormat());
            // A DTO with no last connected time yields an empty cell.
            if (dateTime == null) {
                return "";
            }
            return shortFormat.format(dateTime.getTime());
        }
        // Non-DTO values are written via toString, so a null object throws.
        return object.toString();
    }

    /**
     * Falls back to "yyyy-MM-dd HH:mm" both when the bundle is absent and when the key is missing,
     * e.g. a value shown as "2024-03-05 14:07".
     */
    private String getDateTimeFormat() {
        ResourceBundle bundle = getResourceBundle();
        if (bundle != null) {
            try {
                return bundle.getString(DATE_TIME_FORMAT);
            } catch (MissingResourceException e) {
                return "yyyy-MM-dd HH:mm";
            }
        }
        return "yyyy-MM-dd HH:mm";
    }
}
