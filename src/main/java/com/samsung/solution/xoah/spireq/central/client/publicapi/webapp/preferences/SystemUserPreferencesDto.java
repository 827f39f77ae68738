/*
 * Holds a user id and a locale string. The Preset constructor reads the locale from the preset
 * under the LocaleId key, and toString prints both fields, one per line.
 */
package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.preferences;

import net.xoaframework.preferences.Preset;

public class SystemUserPreferencesDto {

	private String userId;
	private String locale;
	
	public SystemUserPreferencesDto() {}
	
	public SystemUserPreferencesDto(String userId_p, Preset preset_p)
	{
		this.userId = userId_p;
		// The preset is dereferenced here, so it must be non-null; the locale is whatever the
		// preset holds for that key.
		this.locale = preset_p.get(ISystemUserPreferencesKeys.LocaleId);
	}
	
	
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId_p) {
		userId = userId_p;
	}
	public String getLocale() {
		return locale;
	}
	public void setLocale(String locale_p) {
		locale = locale_p;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("userId: "+getUserId()+"\n");
		sb.append("locale: "+getLocale()+"\n");
		return sb.toString();
	}
	
	
}
