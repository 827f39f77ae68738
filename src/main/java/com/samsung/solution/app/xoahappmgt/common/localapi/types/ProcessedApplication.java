package com.samsung.solution.app.xoahappmgt.common.localapi.types;

import net.xoaframework.app.application.Application;

/**
 * An application on which a lifecycle action (install, uninstall, start, stop) was performed, with
 * the id of the job record of that action in the job registry.
 */
public class ProcessedApplication {

	/** Id of the job record of the action */
	private final Long id;

	/** The application the action was performed on */
	private final Application application;

	/**
	 * Both references are fixed after construction. Neither is checked, so either may be null.
	 */
	public ProcessedApplication(final Long id, final Application application) {
		this.id = id;
		this.application = application;
	}

	public Long getId() {
		return id;
	}

	public Application getApplication() {
		return application;
	}

	@Override
	public String toString() {
		// The application part is printed with the Application's own toString.
		return "ProcessedApplication[id=" + id + ", application=" + application + "]";
	}
}
