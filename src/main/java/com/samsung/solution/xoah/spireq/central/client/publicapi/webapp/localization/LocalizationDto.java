/*
 * Pairs a locale code with its display name for sending to the client side, built either empty for
 * the setters to fill or with both values at once.
 */
package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.localization;

/**
 * This class is used to send localization data to the client side.
 */
public class LocalizationDto {

    private String locale;
    private String displayName;
    
    public LocalizationDto() {
        super();
    }
    
    /**
     * Takes both arguments as given, with no null check.
     */
    public LocalizationDto(String locale_p, String displayName_p) {
    	locale = locale_p;
		displayName = displayName_p;
	}

	public String getDisplayName() {
        return displayName;
    }
    
    public void setDisplayName(String displayName_p) {
        this.displayName = displayName_p;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale_p) {
        this.locale = locale_p;
    }
}
