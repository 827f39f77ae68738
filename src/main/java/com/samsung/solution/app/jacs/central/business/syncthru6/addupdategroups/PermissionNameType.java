/*
 * Maps the six permission names allowed in the XML name attribute to enum constants. Each constant
 * keeps the exact attribute text, so JAXB and fromValue convert both ways.
 */
package com.samsung.solution.app.jacs.central.business.syncthru6.addupdategroups;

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
	 * Scans the constants and compares the exact, case-sensitive text. For example, "Scan" gives
	 * SCAN, while "scan" or null matches nothing and throws IllegalArgumentException with the
	 * input as its message.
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
