/*
 * Holds sixteen page counters of a device, one sheets/impressions pair for each measure: total,
 * color, mono, simplex, duplex, A3, A4 and other sizes. The fields are primitive longs with plain
 * accessors. An object therefore starts with every counter at 0, and a counter that was never set
 * cannot be told apart from a real zero. The class keeps no relation between the fields; for
 * example, color plus mono is not checked against the total.
 */
package com.samsung.solution.app.devicemgt.central.localapi.dao.model;

import java.io.Serializable;

/**
 * Page counters of a device over all job types, by measure (total, color, mono, simplex, duplex,
 * A3, A4, other sizes) and unit (sheets, impressions), e.g. "colorSheets".
 */
public class PagesPrinted implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The unit is part of each name, and each measure has its own sheets field and impressions
     * field.
     */
    private long totalSheets;
    private long totalImpressions;
    private long colorSheets;
    private long colorImpressions;
    private long monoSheets;
    private long monoImpressions;
    /**
     * Simplex and duplex counts are stored separately; neither is derived from the total or from
     * each other.
     */
    private long simplexSheets;
    private long simplexImpressions;
    private long duplexSheets;
    private long duplexImpressions;
    /**
     * The paper size split is A3, A4 and other; nothing here keeps their sum equal to the total.
     */
    private long a3Sheets;
    private long a3Impressions;
    private long a4Sheets;
    private long a4Impressions;
    private long otherSheets;
    private long otherImpressions;

    /**
     * Every setter stores its value as given, negative included, and none updates another counter.
     */
    public long getTotalSheets() {
        return totalSheets;
    }

    public void setTotalSheets(long totalSheets) {
        this.totalSheets = totalSheets;
    }

    public long getTotalImpressions() {
        return totalImpressions;
    }

    public void setTotalImpressions(long totalImpressions) {
        this.totalImpressions = totalImpressions;
    }

    public long getColorSheets() {
        return colorSheets;
    }

    public void setColorSheets(long colorSheets) {
        this.colorSheets = colorSheets;
    }

    public long getColorImpressions() {
        return colorImpressions;
    }

    public void setColorImpressions(long colorImpressions) {
        this.colorImpressions = colorImpressions;
    }

    public long getMonoSheets() {
        return monoSheets;
    }

    public void setMonoSheets(long monoSheets) {
        this.monoSheets = monoSheets;
    }

    public long getMonoImpressions() {
        return monoImpressions;
    }

    public void setMonoImpressions(long monoImpressions) {
        this.monoImpressions = monoImpressions;
    }

    public long getSimplexSheets() {
        return simplexSheets;
    }

    public void setSimplexSheets(long simplexSheets) {
        this.simplexSheets = simplexSheets;
    }

    public long getSimplexImpressions() {
        return simplexImpressions;
    }

    public void setSimplexImpressions(long simplexImpressions) {
        this.simplexImpressions = simplexImpressions;
    }

    public long getDuplexSheets() {
        return duplexSheets;
    }

    public void setDuplexSheets(long duplexSheets) {
        this.duplexSheets = duplexSheets;
    }

    public long getDuplexImpressions() {
        return duplexImpressions;
    }

    public void setDuplexImpressions(long duplexImpressions) {
        this.duplexImpressions = duplexImpressions;
    }

    public long getA3Sheets() {
        return a3Sheets;
    }

    public void setA3Sheets(long a3Sheets) {
        this.a3Sheets = a3Sheets;
    }

    public long getA3Impressions() {
        return a3Impressions;
    }

    public void setA3Impressions(long a3Impressions) {
        this.a3Impressions = a3Impressions;
    }

    public long getA4Sheets() {
        return a4Sheets;
    }

    public void setA4Sheets(long a4Sheets) {
        this.a4Sheets = a4Sheets;
    }

    public long getA4Impressions() {
        return a4Impressions;
    }

    public void setA4Impressions(long a4Impressions) {
        this.a4Impressions = a4Impressions;
    }

    public long getOtherSheets() {
        return otherSheets;
    }

    public void setOtherSheets(long otherSheets) {
        this.otherSheets = otherSheets;
    }

    public long getOtherImpressions() {
        return otherImpressions;
    }

    public void setOtherImpressions(long otherImpressions) {
        this.otherImpressions = otherImpressions;
    }
}
