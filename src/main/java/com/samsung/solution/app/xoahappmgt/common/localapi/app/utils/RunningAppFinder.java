package com.samsung.solution.app.xoahappmgt.common.localapi.app.utils;

import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;

import java.util.List;

import net.xoaframework.app.XOAAppContainer;
import net.xoaframework.app.application.Application;

/**
 * Looks up an application among all applications known to the container.
 */
public class RunningAppFinder {

	/** XOA application container */
	private XOAAppContainer xoaAppContainer;

	/** Application finder */
	private AppFinder appFinder;

	/**
	 * Constructor
	 * 
	 * @param xoaAppContainer XOA application container
	 * @param appFinder Application finder
	 */
	public RunningAppFinder(XOAAppContainer xoaAppContainer, AppFinder appFinder) {
		this.xoaAppContainer = xoaAppContainer;
		this.appFinder = appFinder;
	}

	/**
	 * Find running {@link Application} using {@link ApplicationIdentificator}
	 * 
	 * @param applicationIdentificator Application identificator
	 * @return Found {@link Application}
	 */
	public Application find(ApplicationIdentificator applicationIdentificator) {

		Application result = null;

		final List<Application> applications = xoaAppContainer.getAllApplications();
		// Returns null when no application matches the identificator.
		result = appFinder.find(applications, applicationIdentificator);

		return result;
	}
}
