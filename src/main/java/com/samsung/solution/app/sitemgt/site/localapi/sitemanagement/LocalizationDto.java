package com.samsung.solution.app.sitemgt.site.localapi.sitemanagement;

/**
 * Holds localization information
 * 
 * 
 */
public class LocalizationDto {

	/**
	 * Both fields may stay null when the no-argument constructor is used.
	 */
	private String locale;
	private String displayName;

	/**
	 * LocalizationDto constructor
	 */
	public LocalizationDto() {
	}

	/**
	 * LocalizationDto constructor
	 * 
	 * @param locale
	 * @param displayName
	 */
	public LocalizationDto(String locale, String displayName) {
		this.locale = locale;
		this.displayName = displayName;
	}

	/**
	 * Gets the display name
	 * 
	 * @return
	 */
	public String getDisplayName() {
		return displayName;
	}

	/**
	 * Sets the display name
	 * 
	 * @param displayName
	 */
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	/**
	 * Gets the locale
	 * 
	 * @return
	 */
	public String getLocale() {
		return locale;
	}

	/**
	 * Sets the locale
	 * 
	 * @param locale
	 */
	public void setLocale(String locale) {
		this.locale = locale;
	}

	@Override
	public String toString() {
		// Nulls are printed as "null", for example "null: null" for a default-constructed
		// instance.
		return locale + ": " + displayName; //$NON-NLS-1$
	}

}
