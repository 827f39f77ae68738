/*
 * Implements IJacAllJobRecordsSheets with the same field layout as JacAllJobRecords. It holds six
 * int counts (colour and mono copy, colour and mono print, scan, fax), a nullable Long id and a
 * JacJobRecordsImpl link. Accessors only store and return values: no count is derived from another
 * and none is range-checked, so negative values are kept as given. Ints start at 0, and id and
 * jobRecord start at null.
 */
package com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl;

import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.IJacAllJobRecordsSheets;

public class JacAllJobRecordsSheets implements IJacAllJobRecordsSheets {
	private Long id;
	private int copyColor;
	private int copyMono;
	private int printColor;
	private int printMono;
	private int scan;
	private int fax;
	/**
	 * Link to the owning record, null until setJobRecord is called; toString prints it as part of
	 * this object's text.
	 */
	private JacJobRecordsImpl jobRecord;

	@Override
	public int getCopyColor() {
		return copyColor;
	}

	@Override
	public void setCopyColor(int copyColor) {
		this.copyColor = copyColor;
	}

	@Override
	public int getCopyMono() {
		return copyMono;
	}

	@Override
	public void setCopyMono(int copyMono) {
		this.copyMono = copyMono;
	}

	@Override
	public int getPrintColor() {
		return printColor;
	}

	@Override
	public void setPrintColor(int printColor) {
		this.printColor = printColor;
	}

	@Override
	public int getPrintMono() {
		return printMono;
	}

	@Override
	public void setPrintMono(int printMono) {
		this.printMono = printMono;
	}

	@Override
	public int getScan() {
		return scan;
	}

	@Override
	public void setScan(int scan) {
		this.scan = scan;
	}

	@Override
	public String toString() {
		return "JacAllJobRecords [id=" + id + ", copyColor=" + copyColor
				+ ", copyMono=" + copyMono + ", printColor=" + printColor
				+ ", printMono=" + printMono + ", scan=" + scan + ", fax="
				+ fax + ", jobRecord=" + jobRecord + "]";
	}

	@Override
	public int getFax() {
		return fax;
	}

	@Override
	public void setFax(int fax) {
		this.fax = fax;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setJobRecord(JacJobRecordsImpl jobRecord) {
		this.jobRecord = jobRecord;
	}

	@Override
	public JacJobRecordsImpl getJobRecord() {
		return jobRecord;
	}

}
