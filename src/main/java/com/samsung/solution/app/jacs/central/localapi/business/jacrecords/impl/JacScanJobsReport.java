/*
 * Implements IJacScanJobsReport as a mutable holder of scan counts for one JacJobRecordsImpl. It
 * has four simplex or duplex, colour or mono counts, seven destination counts (email, FTP, SMB,
 * WebDAV, application, USB, others) and a nullable Long id. Fields are only stored and returned.
 * No count is derived from the others, and nothing checks that the destination counts add up to
 * the side counts. Each int starts at 0, and id and jobRecord start at null.
 */
package com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl;

import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.IJacScanJobsReport;

public class JacScanJobsReport implements IJacScanJobsReport {
	private Long id;
	private int simplexColor;
	private int simplexMono;
	private int duplexColor;
	private int duplexMono;
	private int email;
	private int ftp;
	private int smb;
	private int webDAV;
	private int application;
	private int usb;
	/**
	 * Catch-all destination count; it is not computed from the other six destination fields, so
	 * whoever fills the record decides what goes here.
	 */
	private int others;
	/**
	 * Link to the owning record, null until setJobRecord is called.
	 */
	private JacJobRecordsImpl jobRecord;

	@Override
	public void setJobRecord(JacJobRecordsImpl jobRecord) {
		this.jobRecord = jobRecord;
	}

	@Override
	public JacJobRecordsImpl getJobRecord() {
		return jobRecord;
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	@Override
	public int getSimplexColor() {
		return simplexColor;
	}

	@Override
	public void setSimplexColor(int simplexColor) {
		this.simplexColor = simplexColor;
	}

	@Override
	public int getSimplexMono() {
		return simplexMono;
	}

	@Override
	public void setSimplexMono(int simplexMono) {
		this.simplexMono = simplexMono;
	}

	@Override
	public int getDuplexColor() {
		return duplexColor;
	}

	@Override
	public void setDuplexColor(int duplexColor) {
		this.duplexColor = duplexColor;
	}

	@Override
	public int getDuplexMono() {
		return duplexMono;
	}

	@Override
	public void setDuplexMono(int duplexMono) {
		this.duplexMono = duplexMono;
	}

	@Override
	public int getEmail() {
		return email;
	}

	@Override
	public void setEmail(int email) {
		this.email = email;
	}

	@Override
	public int getFtp() {
		return ftp;
	}

	@Override
	public void setFtp(int ftp) {
		this.ftp = ftp;
	}

	@Override
	public int getSmb() {
		return smb;
	}

	@Override
	public void setSmb(int smb) {
		this.smb = smb;
	}

	@Override
	public int getWebDAV() {
		return webDAV;
	}

	@Override
	public void setWebDAV(int webDAV) {
		this.webDAV = webDAV;
	}

	@Override
	public int getApplication() {
		return application;
	}

	@Override
	public void setApplication(int application) {
		this.application = application;
	}

	@Override
	public int getUsb() {
		return usb;
	}

	@Override
	public void setUsb(int usb) {
		this.usb = usb;
	}

	@Override
	public int getOthers() {
		return others;
	}

	@Override
	public void setOthers(int others) {
		this.others = others;
	}
}
