package com.samsung.solution.app.xoahappmgt.common.localapi.types;

/**
 * Class provides eula text
 * 
 *
 */
public class ApplicationLicenseInfo 
{
	/**
	 * Names the application the EULA text belongs to. It is null after the default constructor
	 * until set.
	 */
	private ApplicationIdentificator applicationIdentificator;
	
	/**
	 * Eula Text
	 */
	private String eulaText;
	
	
	/**
	 * Default empty constructor
	 */
	public ApplicationLicenseInfo(){
		
	}
	
	
	/**
	 * Constructs instance of ApplicationLicenseInfo
	 * @param applicationIdentificator_p 
	 * @param eulaText_p
	 */
	public ApplicationLicenseInfo(ApplicationIdentificator applicationIdentificator_p,String eulaText_p){
		
		// Both values are stored as given; neither is checked for null.
		this.applicationIdentificator = applicationIdentificator_p;
		this.eulaText = eulaText_p;
	}
	
	
	
	/**
	 * Returns eula text
	 * @return
	 */
	public String getEulaText() {
		return eulaText;
	}

	/**
	 * Sets eula text
	 * @param eulaText_p
	 */
	public void setEulaText(String eulaText_p) {
		this.eulaText = eulaText_p;
	}

	/**
	 * Returns application identificator
	 * @return
	 */
	public ApplicationIdentificator getApplicationIdentificator() {
		return applicationIdentificator;
	}

	/**
	 * Sets application identificator
	 * @param applicationIdentificator_p
	 */
	public void setApplicationIdentificator(ApplicationIdentificator applicationIdentificator_p) {
		this.applicationIdentificator = applicationIdentificator_p;
	}
	
	

}
