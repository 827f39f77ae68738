package com.samsung.solution.app.xoahappmgt.common.localapi.types;

import java.util.List;

/**
 * Pairs an application identity with the identities it depends on. Both fields stay null until
 * set.
 */
public class ApplicationInfo
{
	private ApplicationIdentificator applicationIdentificator;

	/** 
	 * Dependency list
	 */
	private List<ApplicationIdentificator> dependencyList;
	

	/**
	 * Default empty constructor
	 */
	public ApplicationInfo(){
	}
	
	
		
	/**
	 * Sets application identificator
	 * 
	 * @param applicationIdentificator_p
	 */
	public void setApplicationIdentificator(ApplicationIdentificator applicationIdentificator_p) 
	{
		this.applicationIdentificator = applicationIdentificator_p;
	}

	/**
	 * Returns application identificator
	 * 
	 * @return
	 */
	public ApplicationIdentificator getApplicationIdentificator() 
	{
		return applicationIdentificator;
	}
	
	/**
	 * Sets dependency list
	 * 
	 * @param dependencyList_p
	 */
	public void setDependencyList(List<ApplicationIdentificator> dependencyList_p) 
	{
		// The list is stored by reference, so later changes by the caller show through
		// getDependencyList().
		this.dependencyList = dependencyList_p;
	}

	/**
	 * Returns dependency list
	 * 
	 * @return dependencyList
	 */
	public List<ApplicationIdentificator> getDependencyList() 
	{
		return dependencyList;
	}
}
