/*
 * Chained key constants: PreferenceId extends ApplicationId, and LocaleId extends PreferenceId.
 */
package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.preferences;

public interface ISystemUserPreferencesKeys {

	String ApplicationId = "unithru.system";
	String PreferenceId = ApplicationId + ".user.preferences";
	String LocaleId = PreferenceId + "." + "LocaleId";

}
