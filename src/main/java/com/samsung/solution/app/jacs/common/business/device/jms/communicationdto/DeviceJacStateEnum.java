package com.samsung.solution.app.jacs.common.business.device.jms.communicationdto;

/**
 * Enum for jac state
 *
 */
public enum DeviceJacStateEnum {

	/**
	 * Jac is disabled
	 */
	DISABLED,

	/**
	 * Jac is enabled
	 */
	ENABLED,

	/**
	 * Jac is occupied
	 */
	OCCUPIED

}
