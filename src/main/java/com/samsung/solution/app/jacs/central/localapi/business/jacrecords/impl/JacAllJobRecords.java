/*
 * Implements IJacAllJobRecords as a mutable holder of six per-job-type int counts (colour and mono
 * copy, colour and mono print, scan, fax), a nullable Long id and a link to its JacJobRecordsImpl.
 * The getters and setters only store and return values, with no checks or derived totals. The
 * counts start at 0, and id and jobRecord start at null until set.
 */
package com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl;

import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.IJacAllJobRecords;

public class JacAllJobRecords implements IJacAllJobRecords {
	private Long id;
	private int copyColor;
	private int copyMono;
	private int printColor;
	private int printMono;
	private int scan;
	private int fax;
	/**
	 * Link to the owning record, set only through setJobRecord; toString includes it, so that
	 * record's own text is nested inside this one's output.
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
