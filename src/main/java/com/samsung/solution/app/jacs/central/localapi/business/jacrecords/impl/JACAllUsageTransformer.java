/*
 * Holds one set of usage totals keyed by a serial string and a MAC string. It has seven int
 * counters (amount, fax, mono and colour print, mono and colour copy, scan) behind plain getters
 * and setters, and a toString that prints every field. Nothing is computed or checked here: each
 * setter overwrites its field and each getter returns it as stored, so any totalling has to happen
 * before the values are set.
 */
package com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl;

public class JACAllUsageTransformer {
	private String serial;
	private String mac;
	/**
	 * Stored separately from the other six counters, and nothing here keeps it equal to their sum;
	 * a reader gets exactly the last value set, or 0 if it was never set.
	 */
	private int amount;
	private int fax;
	private int printMono;
	private int printColor;
	private int copyMono;
	private int copyColor;
	private int scan;

	public String getSerial() {
		return serial;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public int getFax() {
		return fax;
	}

	public void setFax(int fax) {
		this.fax = fax;
	}

	public int getPrintMono() {
		return printMono;
	}

	public void setPrintMono(int printMono) {
		this.printMono = printMono;
	}

	public int getPrintColor() {
		return printColor;
	}

	public void setPrintColor(int printColor) {
		this.printColor = printColor;
	}

	public int getCopyMono() {
		return copyMono;
	}

	public void setCopyMono(int copyMono) {
		this.copyMono = copyMono;
	}

	public int getCopyColor() {
		return copyColor;
	}

	public void setCopyColor(int copyColor) {
		this.copyColor = copyColor;
	}

	public int getScan() {
		return scan;
	}

	public void setScan(int scan) {
		this.scan = scan;
	}

	@Override
	public String toString() {
		return "JACUsageTransformer [serial=" + serial + ", mac=" + mac
				+ ", amount=" + amount + ", fax=" + fax + ", printMono="
				+ printMono + ", printColor=" + printColor + ", copyMono="
				+ copyMono + ", copyColor=" + copyColor + ", scan=" + scan
				+ "]";
	}

}
