/*
 * Six constants naming driver file attributes, with no fields or methods.
 */
package com.samsung.solution.app.clientswmgmt.central.web;

public enum DriverEnum {
	Type, Default, FileName, OS, OSBit, Date
}
