/*
 * Carries the id of an application for an auto-update request as a serializable holder. The public
 * constants are property key names, and no code here reads them.
 */
package com.samsung.solution.app.xoahappmgt.common.localapi.types;

import java.io.Serializable;

/**
 * 
 * Auto-update request for an application.
 *
 */
public class AutoUpdateRequest implements Serializable
{
	/** Property key of the force update enable flag.*/
	public static final String FORCE_UPDATE_PROPERTY_ID = "xoah.appmgt.enable.sitepar.forceupdate";

	public static final String FORCE_UNINSTALL_PROPERTY_ID = "xoah.appmgt.enable.sitepar.forceuninstall";
		
	public static final String ENABLE_AUTO_UPDATE_PROPERTY_ID = "xoah.appmgt.enable.sitepar.autoupdate";
	
	public static final String VERIFY_SITE_MANAGER_VERSION_FOR_APP_AUTOUPDATE = "xoah.appmgt.update.only.same.sm.version";
			
	/**
	 * A fixed value keeps serialized instances readable by this class after compatible changes to
	 * it.
	 */
	private static final long serialVersionUID = 3721114443342235264L;
	
	private String appId;
		
	public AutoUpdateRequest()
	{
		
	}
	
	/**
	 * The id is stored as given, with no check for null or format.
	 */
	public AutoUpdateRequest(final String appId_p)
	{
		this.appId = appId_p;
	}
	
	public String getAppId()
	{
		return this.appId;
	}
	
	public void setAppId(final String appId_p)
	{
		this.appId = appId_p;
	}
}
