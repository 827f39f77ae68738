/*
 * Holds one set of scan sheet counts linked to a job record, as a plain mutable object behind
 * IJacScanJobsReportSheets. It carries a Long id, eleven int counters and a link to a
 * JacJobRecordsImpl. Every method simply gets or sets one field. Nothing is checked or derived,
 * and no state is shared beyond the instance itself.
 */
package com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl;

import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.IJacScanJobsReportSheets;

public class JacScanJobsReportSheets implements IJacScanJobsReportSheets {

    /**
     * Boxed, so it stays null until setId is called, and callers can tell an unset id from any
     * numeric one.
     */
    private Long id;
    /**
     * The four side and color counters and the seven destination counters below start at 0. They
     * take any int, negative ones included, because no setter checks its argument.
     */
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
    private int others;
    /**
     * Typed by the concrete JacJobRecordsImpl, as the interface signatures also are; it is null
     * until setJobRecord is called.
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
