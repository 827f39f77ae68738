package com.samsung.solution.app.clientswmgmt.central.services.installation;

/**
 * Enum class for Datatypes to be used in NSIS scripts 
 *
 */
public enum ScriptDatatypesEnum {
    String("t"),
    Boolean("b"),
    WChar("w"),
    Void("v");

	/**
	 * The code this type maps to in NSIS script text, e.g. String gives "t" and Void gives "v".
	 */
	private String nsisDataType;

	private ScriptDatatypesEnum(String nsisDataType) {
		this.nsisDataType = nsisDataType;
	}

	public String getNsisDataType() {
		return this.nsisDataType;
	}
}
