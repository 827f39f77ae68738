/*
 * Implements IJacColorCounters as a mutable holder of a Long id, a colour-mode string and four int
 * counters for black, cyan, magenta and yellow. It carries no JacJobRecordsImpl link and defines
 * no toString, so its values are read only through the getters. Counters start at 0 and are stored
 * exactly as set.
 */
package com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl;

import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.IJacColorCounters;

public class JacColorCounters implements IJacColorCounters {
	private Long id;
	/**
	 * Free-form string: nothing limits it to known values, and null is accepted.
	 */
	private String colorMode;
	private int black;
	private int cyan;
	private int magenta;
	private int yellow;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	@Override
	public String getColorMode() {
		return colorMode;
	}

	@Override
	public void setColorMode(String colorMode) {
		this.colorMode = colorMode;
	}

	@Override
	public int getBlack() {
		return black;
	}

	@Override
	public void setBlack(int black) {
		this.black = black;
	}

	@Override
	public int getCyan() {
		return cyan;
	}

	@Override
	public void setCyan(int cyan) {
		this.cyan = cyan;
	}

	@Override
	public int getMagenta() {
		return magenta;
	}

	@Override
	public void setMagenta(int magenta) {
		this.magenta = magenta;
	}

	@Override
	public int getYellow() {
		return yellow;
	}

	@Override
	public void setYellow(int yellow) {
		this.yellow = yellow;
	}

}
