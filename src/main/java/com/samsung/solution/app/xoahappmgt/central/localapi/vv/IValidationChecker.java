package com.samsung.solution.app.xoahappmgt.central.localapi.vv;

import java.io.File;

/**
 * Perform validation check for VRM
 *
 */

public interface IValidationChecker {

	/**
	 * Returns normally only if the file passes. Otherwise it throws.
	 */
	void checkIfValid(File file) throws ValidationCheckerException;
}
