package com.samsung.solution.app.xoahappmgt.central.dao.syslicmanager;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.license.ILicenseSettings;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.license.spi.LicenseSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * The customer and system details of a system licence registration, as label and value pairs in
 * a fixed order; used for the registration mail and the registration PDF. Missing values are
 * given as empty text.
 */
final class LicenseRegistrationInfo {

    private LicenseRegistrationInfo() {
    }

    /**
     * The order is fixed: company name, then the fields only LicenseSettings has, then e-mail,
     * then the system hardware id. A plain ILicenseSettings yields only company name and e-mail.
     */
    static List<String[]> fields(final ILicenseSettings registration) {
        final List<String[]> fields = new ArrayList<String[]>();
        add(fields, "Company name", registration.getCompanyName());
        if (registration instanceof LicenseSettings) {
            final LicenseSettings settings = (LicenseSettings) registration;
            add(fields, "First name", settings.getFirstName());
            add(fields, "Last name", settings.getLastName());
            add(fields, "Country", settings.getCountryName());
            add(fields, "Dealer name", settings.getDealerName());
            // A missing number of devices becomes empty text rather than "null".
            add(fields, "Number of devices", null == settings.getNumberOfDevices() ? null : settings.getNumberOfDevices().toString());
        }
        add(fields, "E-mail", registration.getEmail());
        if (registration instanceof LicenseSettings) {
            add(fields, "System hardware id", ((LicenseSettings) registration).getSystemHwrId());
        }
        return fields;
    }

    /**
     * One "label: value" line per field.
     */
    static String text(final ILicenseSettings registration) {
        final StringBuilder text = new StringBuilder();
        for (final String[] field : fields(registration)) {
            // Every line, including the last, ends with CR LF. Values are never null here because
            // add replaces null with empty text.
            text.append(field[0]).append(": ").append(field[1]).append("\r\n");
        }
        return text.toString();
    }

    private static void add(final List<String[]> fields, final String label, final String value) {
        // Each entry is a two-element array: label at index 0, value at index 1.
        fields.add(new String[] { label, null == value ? "" : value });
    }
}
