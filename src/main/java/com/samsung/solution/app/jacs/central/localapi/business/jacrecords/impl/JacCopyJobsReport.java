/*
 * Implements IJacCopyJobsReport as a mutable holder of copy counts for one JacJobRecordsImpl. It
 * has four side-by-colour counts (simplex or duplex, colour or mono), five paper-size counts (A3,
 * A4, letter, legal, other), a staple count and a nullable Long id. The class only stores what is
 * set: it derives no field from another and does not check that the side counts and the paper-size
 * counts agree. Every int starts at 0.
 */
package com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl;

import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.IJacCopyJobsReport;

public class JacCopyJobsReport implements IJacCopyJobsReport {
	private Long id;
	private int simplexColor;
	private int simplexMono;
	private int duplexColor;
	private int duplexMono;
	private int a3Paper;
	private int a4Paper;
	private int letter;
	private int legal;
	private int otherPaper;
	private int staple;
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
	public int getA3Paper() {
		return a3Paper;
	}

	@Override
	public void setA3Paper(int a3paper) {
		a3Paper = a3paper;
	}

	@Override
	public int getA4Paper() {
		return a4Paper;
	}

	@Override
	public void setA4Paper(int a4paper) {
		a4Paper = a4paper;
	}

	@Override
	public int getLetter() {
		return letter;
	}

	@Override
	public void setLetter(int letter) {
		this.letter = letter;
	}

	@Override
	public int getLegal() {
		return legal;
	}

	@Override
	public void setLegal(int legal) {
		this.legal = legal;
	}

	@Override
	public int getOtherPaper() {
		return otherPaper;
	}

	@Override
	public void setOtherPaper(int otherPaper) {
		this.otherPaper = otherPaper;
	}

	@Override
	public int getStaple() {
		return staple;
	}

	@Override
	public void setStaple(int staple) {
		this.staple = staple;
	}
}
