/*
 * Lists the six permission names that a user's Permission name attribute may hold. Each constant
 * stores its attribute text, which value() returns: PRINT_MONO gives "PrintMono".
 */
package com.samsung.solution.app.jacs.central.business.syncthru6.addupdateusers;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "PermissionNameType")
@XmlEnum
public enum PermissionNameType {

	@XmlEnumValue("PrintColor")
	PRINT_COLOR("PrintColor"),
	@XmlEnumValue("PrintMono")
	PRINT_MONO("PrintMono"),
	@XmlEnumValue("CopyColor")
	COPY_COLOR("CopyColor"),
	@XmlEnumValue("CopyMono")
	COPY_MONO("CopyMono"),
	@XmlEnumValue("Scan")
	SCAN("Scan"),
	@XmlEnumValue("Fax")
	FAX("Fax");

	private final String value;

	PermissionNameType(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	/**
	 * Compares the input with each constant's text, exactly and case-sensitively. For example,
	 * "Fax" returns FAX, but "FAX", an unknown name or null throws IllegalArgumentException.
	 */
	public static PermissionNameType fromValue(String v) {
		for (PermissionNameType c : PermissionNameType.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}

}
