/*
 * Eight constants naming application file attributes, with no fields or methods.
 */
package com.samsung.solution.app.clientswmgmt.central.web;

public enum ClientSoftwareManagementEnum {
	IsDefault, 
	FileName,
	UploadDate,
	Version,
	SupportedOperatingSystem,
	OperatingSystemBitType,
	Description,
	FileGroup
}
