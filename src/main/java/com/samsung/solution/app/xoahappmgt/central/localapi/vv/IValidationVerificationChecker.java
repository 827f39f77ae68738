package com.samsung.solution.app.xoahappmgt.central.localapi.vv;

import java.io.File;

/**
 * Both checks report failure as false and never throw, so callers cannot tell a bad file from an
 * unreadable one.
 */
public interface IValidationVerificationChecker {

	/**
	 * Check if the jar has valid signature.
	 *
	 * @param file
	 *          , jar that has to be verified
	 * @return boolean true if the validation passes otherwise return false
	 */
	public boolean validatePar(File file);

	/**
	 * Check if the jar's content can be verified .
	 *
	 * @param file
	 *          , jar that has to be verified
	 * @param appId
	 *          , application id
	 * @param vendorId
	 *          , vendor id
	 * @return boolean: true if the verifications passes otherwise return false
	 */
	public boolean verifyApp(File file, String appId, String vendorId);
}
