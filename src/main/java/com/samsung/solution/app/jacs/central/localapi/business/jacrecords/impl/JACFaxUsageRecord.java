/*
 * Holds a mono fax count and a colour fax count as two mutable ints, both 0 until set.
 */
package com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl;

public class JACFaxUsageRecord {
	private int mono;
	private int color;

	public int getMono() {
		return mono;
	}

	public void setMono(int mono) {
		this.mono = mono;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}


}
