package com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages;

/**
 * Result of a licensing command (activation, deactivation) on a device.
 */
public class LicensingResultMessage extends ResultMessage {

	/**
	 * Adds no fields; it differs from ResultMessage only by its type.
	 */
	private static final long serialVersionUID = -5012573394585460532L;
}
