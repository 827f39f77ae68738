/*
 * A checked exception carrying only an integer code, fixed at construction, with no message or
 * cause.
 */
package com.samsung.dpd.sopapi.snmp;

public class SnmpException extends Exception{
	private static final long serialVersionUID = 3567649928344637572L;

    public int getCode() {
		return code;
	}

	private final int code;

	public SnmpException(int code){
		this.code = code;
	}

}
