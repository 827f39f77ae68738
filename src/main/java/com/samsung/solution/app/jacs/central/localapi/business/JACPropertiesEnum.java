/*
 * Property-name constants with no fields or behaviour of their own.
 */
package com.samsung.solution.app.jacs.central.localapi.business;

public enum JACPropertiesEnum
{
	jacDeviceId,
	coreDeviceId,
	accessCode,
	newAccessCode,
	oldAccessCode,
	jacUrl,
	jacState,
	lastJobIndex,
	nonHddSchema,
	jacId,
	jacSchema
}
