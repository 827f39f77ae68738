/*
 * Holds the ews login, the ews password and a force-SSL flag. There are no setters, so values come
 * only from the three-argument constructor; the no-argument form leaves null, null and false.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages;

public class HttpSettingsContainer {
	
	private String ewsLogin;
	private String ewsPassword;
	private boolean forceSsl;
	
	public HttpSettingsContainer(){
		
	}
	
	public HttpSettingsContainer(String ewsLogin, String ewsPassword,	boolean forceSsl) {
		super();
		this.ewsLogin = ewsLogin;
		this.ewsPassword = ewsPassword;
		this.forceSsl = forceSsl;
	}
	public String getEwsLogin() {
		return ewsLogin;
	}
	public String getEwsPassword() {
		return ewsPassword;
	}
	public boolean isForceSsl() {
		return forceSsl;
	}
	
	
}
