package com.samsung.solution.app.xoahappmgt.common.localapi.types;

import java.util.List;

/**
 * Carries the application identities for a site details query. The list is null after the default
 * constructor.
 */
public class SiteDetailsRequest 
{


	private List<ApplicationIdentificator> appIds;
	
	//Default constructor
	public SiteDetailsRequest(){
		
	}
	

	/**
	 * The list is kept by reference, not copied.
	 */
	public SiteDetailsRequest(List<ApplicationIdentificator> appIds_p){
		this.appIds = appIds_p;
	}


	/**
	 * @return The appIds.
	 */
	public List<ApplicationIdentificator> getAppIds() {
		return appIds;
	}


	/**
	 * @param appIds_p The appIds to set.
	 */
	public void setAppIds(List<ApplicationIdentificator> appIds_p) {
		this.appIds = appIds_p;
	}
	
	
	
}
