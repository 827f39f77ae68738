/*
 * Turns the boolean signature check of a .par file into an exception. checkIfValid asks the
 * injected IValidationVerificationChecker to validate the file. On success it returns silently; on
 * failure it builds a high-severity error code and throws ValidationCheckerException. Both
 * services come only from the constructor, so they must be non-null before the first call.
 */
package com.samsung.solution.app.xoahappmgt.central.localapi.vv;

import java.io.File;

import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;

/**
 * Check validation for the VRM.
 *
 */
public class ValidationChecker implements IValidationChecker {

	/**
	 * Message code manager.
	 */
	private IMessageCodeManagerService messageCodeManagerService;

	/**
	 * Validation / Verification service
	 */
	private IValidationVerificationChecker validationVerificationChecker;

	/**
	 * Constructor
	 *
	 * @param messageCodeManagerService_p
	 *            message code service
	 * @param validationVerificationChecker_p
	 *            Validation verification service
	 */
	public ValidationChecker(final IMessageCodeManagerService messageCodeManagerService_p, final IValidationVerificationChecker validationVerificationChecker_p) {
		super();
		this.messageCodeManagerService = messageCodeManagerService_p;
		this.validationVerificationChecker = validationVerificationChecker_p;
	}

	@Override
	public void checkIfValid(File file) throws ValidationCheckerException {
		// Signature validation of the .par
		if (!validationVerificationChecker.validatePar(file)) {
			// The message code is looked up only on the failing path, so a valid file costs no
			// lookup.
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
					SeverityLevelEnum.High, "xoahappmgt.par.file.validation.error");

			// The formatted text and the code object travel together, so callers can show the
			// message or react to the code.
			throw new ValidationCheckerException(messageCode.getMessageFormat().format(null), messageCode);
		}
	}
}
