/*
 * Holds one device's page counters as 144 primitive long fields: one for each combination of nine
 * job-type prefixes, the eight MEASURES and two units, each with a plain getter and setter. The
 * static fieldName turns a job type, a measure and a unit into the property name of one counter,
 * so code holding those three values can find the matching field or accessor by name. fieldName
 * itself reads and writes no counter. No method relates one counter to another or checks a value,
 * and every counter starts at zero.
 */
package com.samsung.solution.app.devicemgt.central.localapi.dao.model;

import java.io.Serializable;

import net.xoaframework.devicemanagement.properties.types.IMarkerCounterUnit.JobTypeEnum;
import net.xoaframework.devicemanagement.properties.types.IMarkerCounterUnit.UnitEnum;

/**
 * Page counters of a device split by job type, by measure (total, color, mono, simplex, duplex,
 * A3, A4, other sizes) and by unit (sheets, impressions). The property of one counter is named
 * {@link #fieldName(JobTypeEnum, String, UnitEnum)}, for example "printColorSheets".
 */
public class UsageCounters implements Serializable {

    /**
     * The number is fixed, so if a counter field is added, Java serialization still reads streams
     * written without it and leaves that field at its default of zero.
     */
    private static final long serialVersionUID = 1L;

    /** Measures of a job type's counters. */
    public static final String[] MEASURES = { "Total", "Color", "Mono", "Simplex", "Duplex", "A3", "A4", "Other" };

    /**
     * Every counter starts at 0, so a counter never set reads exactly like one set to zero; the
     * object does not record which counters were supplied. Each job type owns a run of sixteen
     * fields: the eight MEASURES in array order, with Sheets before Impressions for each.
     */
    private long copyTotalSheets;
    private long copyTotalImpressions;
    /**
     * Color and Mono have no link to Total. No method adds them up or compares them, so
     * copyTotalSheets holds whatever was last set, even if it differs from copyColorSheets plus
     * copyMonoSheets.
     */
    private long copyColorSheets;
    private long copyColorImpressions;
    private long copyMonoSheets;
    private long copyMonoImpressions;
    /**
     * Simplex and Duplex are each set on their own, and nothing derives one from the other or from
     * the Total counters.
     */
    private long copySimplexSheets;
    private long copySimplexImpressions;
    private long copyDuplexSheets;
    private long copyDuplexImpressions;
    /**
     * The size measures are A3, A4 and Other. No field exists for any other named size, so
     * fieldName can reach a size counter only through one of these three strings.
     */
    private long copyA3Sheets;
    private long copyA3Impressions;
    private long copyA4Sheets;
    private long copyA4Impressions;
    /**
     * Other is the last entry of MEASURES, so this field and copyOtherImpressions close the
     * sixteen-field copy block.
     */
    private long copyOtherSheets;
    private long copyOtherImpressions;
    /**
     * Counters reached through the prefix digitalReceive. fieldName lowercases only the first
     * character of the job type's name(), so a constant spelled DigitalReceive maps here. One
     * spelled DIGITAL_RECEIVE would produce dIGITAL_RECEIVETotalSheets, which matches no property
     * of this class.
     */
    private long digitalReceiveTotalSheets;
    private long digitalReceiveTotalImpressions;
    private long digitalReceiveColorSheets;
    private long digitalReceiveColorImpressions;
    private long digitalReceiveMonoSheets;
    private long digitalReceiveMonoImpressions;
    private long digitalReceiveSimplexSheets;
    private long digitalReceiveSimplexImpressions;
    private long digitalReceiveDuplexSheets;
    private long digitalReceiveDuplexImpressions;
    private long digitalReceiveA3Sheets;
    private long digitalReceiveA3Impressions;
    private long digitalReceiveA4Sheets;
    private long digitalReceiveA4Impressions;
    private long digitalReceiveOtherSheets;
    private long digitalReceiveOtherImpressions;
    /**
     * Counters for the prefix digitalSend. The capital S inside the prefix must come from name()
     * itself, because fieldName changes nothing past the first character. For example,
     * "DigitalSend" with "Duplex" and a sheets unit gives "digitalSendDuplexSheets", one of the
     * fields in this block.
     */
    private long digitalSendTotalSheets;
    private long digitalSendTotalImpressions;
    private long digitalSendColorSheets;
    private long digitalSendColorImpressions;
    private long digitalSendMonoSheets;
    private long digitalSendMonoImpressions;
    private long digitalSendSimplexSheets;
    private long digitalSendSimplexImpressions;
    private long digitalSendDuplexSheets;
    private long digitalSendDuplexImpressions;
    private long digitalSendA3Sheets;
    private long digitalSendA3Impressions;
    private long digitalSendA4Sheets;
    private long digitalSendA4Impressions;
    private long digitalSendOtherSheets;
    private long digitalSendOtherImpressions;
    /**
     * Counters for the prefix faxIn. A name() of FaxIn and one of faxIn both land here, because
     * lowercasing a character that is already lowercase leaves it unchanged.
     */
    private long faxInTotalSheets;
    private long faxInTotalImpressions;
    private long faxInColorSheets;
    private long faxInColorImpressions;
    private long faxInMonoSheets;
    private long faxInMonoImpressions;
    private long faxInSimplexSheets;
    private long faxInSimplexImpressions;
    private long faxInDuplexSheets;
    private long faxInDuplexImpressions;
    private long faxInA3Sheets;
    private long faxInA3Impressions;
    private long faxInA4Sheets;
    private long faxInA4Impressions;
    private long faxInOtherSheets;
    private long faxInOtherImpressions;
    /**
     * Counters for the prefix faxOut. Trace: name() FaxOut, measure "A4" and unit Impressions give
     * "faxOutA4Impressions". The same call with any other unit, including null, gives
     * "faxOutA4Sheets".
     */
    private long faxOutTotalSheets;
    private long faxOutTotalImpressions;
    private long faxOutColorSheets;
    private long faxOutColorImpressions;
    private long faxOutMonoSheets;
    private long faxOutMonoImpressions;
    private long faxOutSimplexSheets;
    private long faxOutSimplexImpressions;
    private long faxOutDuplexSheets;
    private long faxOutDuplexImpressions;
    private long faxOutA3Sheets;
    private long faxOutA3Impressions;
    private long faxOutA4Sheets;
    private long faxOutA4Impressions;
    private long faxOutOtherSheets;
    private long faxOutOtherImpressions;
    /**
     * Counters for the prefix localStorage, the longest prefix here. Its length makes no
     * difference to fieldName, which only appends the measure and unit to the adjusted job name.
     */
    private long localStorageTotalSheets;
    private long localStorageTotalImpressions;
    private long localStorageColorSheets;
    private long localStorageColorImpressions;
    private long localStorageMonoSheets;
    private long localStorageMonoImpressions;
    private long localStorageSimplexSheets;
    private long localStorageSimplexImpressions;
    private long localStorageDuplexSheets;
    private long localStorageDuplexImpressions;
    private long localStorageA3Sheets;
    private long localStorageA3Impressions;
    private long localStorageA4Sheets;
    private long localStorageA4Impressions;
    private long localStorageOtherSheets;
    private long localStorageOtherImpressions;
    /**
     * Counters for the prefix print. Trace: name() Print, measure "Simplex" and unit Impressions
     * become 'p' + "rint" + "Simplex" + "Impressions", that is "printSimplexImpressions".
     */
    private long printTotalSheets;
    private long printTotalImpressions;
    private long printColorSheets;
    private long printColorImpressions;
    private long printMonoSheets;
    private long printMonoImpressions;
    private long printSimplexSheets;
    private long printSimplexImpressions;
    private long printDuplexSheets;
    private long printDuplexImpressions;
    private long printA3Sheets;
    private long printA3Impressions;
    private long printA4Sheets;
    private long printA4Impressions;
    private long printOtherSheets;
    private long printOtherImpressions;
    /**
     * Counters for the prefix report. The measure must keep its capital: "Total" gives
     * reportTotalSheets, but "total" gives reporttotalSheets, which matches no field because every
     * field name capitalizes its measure.
     */
    private long reportTotalSheets;
    private long reportTotalImpressions;
    private long reportColorSheets;
    private long reportColorImpressions;
    private long reportMonoSheets;
    private long reportMonoImpressions;
    private long reportSimplexSheets;
    private long reportSimplexImpressions;
    private long reportDuplexSheets;
    private long reportDuplexImpressions;
    private long reportA3Sheets;
    private long reportA3Impressions;
    private long reportA4Sheets;
    private long reportA4Impressions;
    private long reportOtherSheets;
    private long reportOtherImpressions;
    /**
     * Counters for the prefix scan, the last of the nine blocks. A job type whose name() matches
     * none of the nine prefixes still gets a name from fieldName, but no field, getter or setter
     * carries that name.
     */
    private long scanTotalSheets;
    private long scanTotalImpressions;
    private long scanColorSheets;
    private long scanColorImpressions;
    private long scanMonoSheets;
    private long scanMonoImpressions;
    private long scanSimplexSheets;
    private long scanSimplexImpressions;
    private long scanDuplexSheets;
    private long scanDuplexImpressions;
    private long scanA3Sheets;
    private long scanA3Impressions;
    private long scanA4Sheets;
    private long scanA4Impressions;
    private long scanOtherSheets;
    private long scanOtherImpressions;

    /**
     * @param measure one of {@link #MEASURES}
     * @return the property name of the counter, e.g. "faxInA4Impressions"; any unit but
     *         impressions counts in sheets
     */
    public static String fieldName(JobTypeEnum jobType, String measure, UnitEnum unit) {
        // name() returns the enum constant's declared spelling, so the result follows how
        // JobTypeEnum spells its constants. A null jobType throws NullPointerException here,
        // before any string is built. Enum names are never empty, so charAt(0) always finds a
        // character.
        String job = jobType.name();
        // Trace: job name Copy, measure "Simplex" and unit Sheets give 'c' + "opy" + "Simplex" +
        // "Sheets", that is "copySimplexSheets". The char joins by string concatenation because
        // the next operand is a String. The measure is used unchecked, so a null measure is
        // appended as the text "null". A null unit fails the equals test and takes the Sheets
        // suffix.
        return Character.toLowerCase(job.charAt(0)) + job.substring(1) + measure
                + (UnitEnum.Impressions.equals(unit) ? "Impressions" : "Sheets");
    }

    /**
     * Accessor names follow the JavaBeans pattern. Capitalize the first letter of a fieldName
     * result and put get or set in front, and you have the accessor for that counter;
     * copyTotalSheets, for example, is read by this method.
     */
    public long getCopyTotalSheets() {
        return copyTotalSheets;
    }

    /**
     * Each setter overwrites its one field with the value given. Any long is accepted, including a
     * negative value or one below the current value. No setter adds to a counter or changes
     * another one.
     */
    public void setCopyTotalSheets(long copyTotalSheets) {
        this.copyTotalSheets = copyTotalSheets;
    }

    public long getCopyTotalImpressions() {
        return copyTotalImpressions;
    }

    public void setCopyTotalImpressions(long copyTotalImpressions) {
        this.copyTotalImpressions = copyTotalImpressions;
    }

    public long getCopyColorSheets() {
        return copyColorSheets;
    }

    public void setCopyColorSheets(long copyColorSheets) {
        this.copyColorSheets = copyColorSheets;
    }

    public long getCopyColorImpressions() {
        return copyColorImpressions;
    }

    public void setCopyColorImpressions(long copyColorImpressions) {
        this.copyColorImpressions = copyColorImpressions;
    }

    public long getCopyMonoSheets() {
        return copyMonoSheets;
    }

    public void setCopyMonoSheets(long copyMonoSheets) {
        this.copyMonoSheets = copyMonoSheets;
    }

    public long getCopyMonoImpressions() {
        return copyMonoImpressions;
    }

    public void setCopyMonoImpressions(long copyMonoImpressions) {
        this.copyMonoImpressions = copyMonoImpressions;
    }

    public long getCopySimplexSheets() {
        return copySimplexSheets;
    }

    public void setCopySimplexSheets(long copySimplexSheets) {
        this.copySimplexSheets = copySimplexSheets;
    }

    public long getCopySimplexImpressions() {
        return copySimplexImpressions;
    }

    public void setCopySimplexImpressions(long copySimplexImpressions) {
        this.copySimplexImpressions = copySimplexImpressions;
    }

    /**
     * Sheets and impressions of one measure are independent fields with no conversion between
     * them. A caller that supplies only the sheets figure leaves the impressions counter at 0.
     */
    public long getCopyDuplexSheets() {
        return copyDuplexSheets;
    }

    public void setCopyDuplexSheets(long copyDuplexSheets) {
        this.copyDuplexSheets = copyDuplexSheets;
    }

    public long getCopyDuplexImpressions() {
        return copyDuplexImpressions;
    }

    public void setCopyDuplexImpressions(long copyDuplexImpressions) {
        this.copyDuplexImpressions = copyDuplexImpressions;
    }

    public long getCopyA3Sheets() {
        return copyA3Sheets;
    }

    public void setCopyA3Sheets(long copyA3Sheets) {
        this.copyA3Sheets = copyA3Sheets;
    }

    public long getCopyA3Impressions() {
        return copyA3Impressions;
    }

    public void setCopyA3Impressions(long copyA3Impressions) {
        this.copyA3Impressions = copyA3Impressions;
    }

    public long getCopyA4Sheets() {
        return copyA4Sheets;
    }

    public void setCopyA4Sheets(long copyA4Sheets) {
        this.copyA4Sheets = copyA4Sheets;
    }

    public long getCopyA4Impressions() {
        return copyA4Impressions;
    }

    public void setCopyA4Impressions(long copyA4Impressions) {
        this.copyA4Impressions = copyA4Impressions;
    }

    public long getCopyOtherSheets() {
        return copyOtherSheets;
    }

    public void setCopyOtherSheets(long copyOtherSheets) {
        this.copyOtherSheets = copyOtherSheets;
    }

    public long getCopyOtherImpressions() {
        return copyOtherImpressions;
    }

    public void setCopyOtherImpressions(long copyOtherImpressions) {
        this.copyOtherImpressions = copyOtherImpressions;
    }

    /**
     * Getters return the primitive field directly, so reading never yields null or throws. On a
     * fresh instance, every getter in this block returns 0.
     */
    public long getDigitalReceiveTotalSheets() {
        return digitalReceiveTotalSheets;
    }

    public void setDigitalReceiveTotalSheets(long digitalReceiveTotalSheets) {
        this.digitalReceiveTotalSheets = digitalReceiveTotalSheets;
    }

    public long getDigitalReceiveTotalImpressions() {
        return digitalReceiveTotalImpressions;
    }

    public void setDigitalReceiveTotalImpressions(long digitalReceiveTotalImpressions) {
        this.digitalReceiveTotalImpressions = digitalReceiveTotalImpressions;
    }

    public long getDigitalReceiveColorSheets() {
        return digitalReceiveColorSheets;
    }

    public void setDigitalReceiveColorSheets(long digitalReceiveColorSheets) {
        this.digitalReceiveColorSheets = digitalReceiveColorSheets;
    }

    public long getDigitalReceiveColorImpressions() {
        return digitalReceiveColorImpressions;
    }

    public void setDigitalReceiveColorImpressions(long digitalReceiveColorImpressions) {
        this.digitalReceiveColorImpressions = digitalReceiveColorImpressions;
    }

    public long getDigitalReceiveMonoSheets() {
        return digitalReceiveMonoSheets;
    }

    public void setDigitalReceiveMonoSheets(long digitalReceiveMonoSheets) {
        this.digitalReceiveMonoSheets = digitalReceiveMonoSheets;
    }

    public long getDigitalReceiveMonoImpressions() {
        return digitalReceiveMonoImpressions;
    }

    public void setDigitalReceiveMonoImpressions(long digitalReceiveMonoImpressions) {
        this.digitalReceiveMonoImpressions = digitalReceiveMonoImpressions;
    }

    public long getDigitalReceiveSimplexSheets() {
        return digitalReceiveSimplexSheets;
    }

    public void setDigitalReceiveSimplexSheets(long digitalReceiveSimplexSheets) {
        this.digitalReceiveSimplexSheets = digitalReceiveSimplexSheets;
    }

    public long getDigitalReceiveSimplexImpressions() {
        return digitalReceiveSimplexImpressions;
    }

    public void setDigitalReceiveSimplexImpressions(long digitalReceiveSimplexImpressions) {
        this.digitalReceiveSimplexImpressions = digitalReceiveSimplexImpressions;
    }

    public long getDigitalReceiveDuplexSheets() {
        return digitalReceiveDuplexSheets;
    }

    public void setDigitalReceiveDuplexSheets(long digitalReceiveDuplexSheets) {
        this.digitalReceiveDuplexSheets = digitalReceiveDuplexSheets;
    }

    public long getDigitalReceiveDuplexImpressions() {
        return digitalReceiveDuplexImpressions;
    }

    public void setDigitalReceiveDuplexImpressions(long digitalReceiveDuplexImpressions) {
        this.digitalReceiveDuplexImpressions = digitalReceiveDuplexImpressions;
    }

    public long getDigitalReceiveA3Sheets() {
        return digitalReceiveA3Sheets;
    }

    public void setDigitalReceiveA3Sheets(long digitalReceiveA3Sheets) {
        this.digitalReceiveA3Sheets = digitalReceiveA3Sheets;
    }

    public long getDigitalReceiveA3Impressions() {
        return digitalReceiveA3Impressions;
    }

    public void setDigitalReceiveA3Impressions(long digitalReceiveA3Impressions) {
        this.digitalReceiveA3Impressions = digitalReceiveA3Impressions;
    }

    public long getDigitalReceiveA4Sheets() {
        return digitalReceiveA4Sheets;
    }

    public void setDigitalReceiveA4Sheets(long digitalReceiveA4Sheets) {
        this.digitalReceiveA4Sheets = digitalReceiveA4Sheets;
    }

    public long getDigitalReceiveA4Impressions() {
        return digitalReceiveA4Impressions;
    }

    public void setDigitalReceiveA4Impressions(long digitalReceiveA4Impressions) {
        this.digitalReceiveA4Impressions = digitalReceiveA4Impressions;
    }

    public long getDigitalReceiveOtherSheets() {
        return digitalReceiveOtherSheets;
    }

    public void setDigitalReceiveOtherSheets(long digitalReceiveOtherSheets) {
        this.digitalReceiveOtherSheets = digitalReceiveOtherSheets;
    }

    public long getDigitalReceiveOtherImpressions() {
        return digitalReceiveOtherImpressions;
    }

    public void setDigitalReceiveOtherImpressions(long digitalReceiveOtherImpressions) {
        this.digitalReceiveOtherImpressions = digitalReceiveOtherImpressions;
    }

    /**
     * The accessor blocks repeat the field layout: within each job type the pairs run in MEASURES
     * order, and for each measure the Sheets pair comes before the Impressions pair.
     */
    public long getDigitalSendTotalSheets() {
        return digitalSendTotalSheets;
    }

    public void setDigitalSendTotalSheets(long digitalSendTotalSheets) {
        this.digitalSendTotalSheets = digitalSendTotalSheets;
    }

    public long getDigitalSendTotalImpressions() {
        return digitalSendTotalImpressions;
    }

    public void setDigitalSendTotalImpressions(long digitalSendTotalImpressions) {
        this.digitalSendTotalImpressions = digitalSendTotalImpressions;
    }

    public long getDigitalSendColorSheets() {
        return digitalSendColorSheets;
    }

    public void setDigitalSendColorSheets(long digitalSendColorSheets) {
        this.digitalSendColorSheets = digitalSendColorSheets;
    }

    public long getDigitalSendColorImpressions() {
        return digitalSendColorImpressions;
    }

    public void setDigitalSendColorImpressions(long digitalSendColorImpressions) {
        this.digitalSendColorImpressions = digitalSendColorImpressions;
    }

    public long getDigitalSendMonoSheets() {
        return digitalSendMonoSheets;
    }

    public void setDigitalSendMonoSheets(long digitalSendMonoSheets) {
        this.digitalSendMonoSheets = digitalSendMonoSheets;
    }

    public long getDigitalSendMonoImpressions() {
        return digitalSendMonoImpressions;
    }

    public void setDigitalSendMonoImpressions(long digitalSendMonoImpressions) {
        this.digitalSendMonoImpressions = digitalSendMonoImpressions;
    }

    public long getDigitalSendSimplexSheets() {
        return digitalSendSimplexSheets;
    }

    public void setDigitalSendSimplexSheets(long digitalSendSimplexSheets) {
        this.digitalSendSimplexSheets = digitalSendSimplexSheets;
    }

    public long getDigitalSendSimplexImpressions() {
        return digitalSendSimplexImpressions;
    }

    public void setDigitalSendSimplexImpressions(long digitalSendSimplexImpressions) {
        this.digitalSendSimplexImpressions = digitalSendSimplexImpressions;
    }

    public long getDigitalSendDuplexSheets() {
        return digitalSendDuplexSheets;
    }

    public void setDigitalSendDuplexSheets(long digitalSendDuplexSheets) {
        this.digitalSendDuplexSheets = digitalSendDuplexSheets;
    }

    public long getDigitalSendDuplexImpressions() {
        return digitalSendDuplexImpressions;
    }

    public void setDigitalSendDuplexImpressions(long digitalSendDuplexImpressions) {
        this.digitalSendDuplexImpressions = digitalSendDuplexImpressions;
    }

    public long getDigitalSendA3Sheets() {
        return digitalSendA3Sheets;
    }

    public void setDigitalSendA3Sheets(long digitalSendA3Sheets) {
        this.digitalSendA3Sheets = digitalSendA3Sheets;
    }

    public long getDigitalSendA3Impressions() {
        return digitalSendA3Impressions;
    }

    public void setDigitalSendA3Impressions(long digitalSendA3Impressions) {
        this.digitalSendA3Impressions = digitalSendA3Impressions;
    }

    public long getDigitalSendA4Sheets() {
        return digitalSendA4Sheets;
    }

    public void setDigitalSendA4Sheets(long digitalSendA4Sheets) {
        this.digitalSendA4Sheets = digitalSendA4Sheets;
    }

    public long getDigitalSendA4Impressions() {
        return digitalSendA4Impressions;
    }

    public void setDigitalSendA4Impressions(long digitalSendA4Impressions) {
        this.digitalSendA4Impressions = digitalSendA4Impressions;
    }

    public long getDigitalSendOtherSheets() {
        return digitalSendOtherSheets;
    }

    public void setDigitalSendOtherSheets(long digitalSendOtherSheets) {
        this.digitalSendOtherSheets = digitalSendOtherSheets;
    }

    public long getDigitalSendOtherImpressions() {
        return digitalSendOtherImpressions;
    }

    public void setDigitalSendOtherImpressions(long digitalSendOtherImpressions) {
        this.digitalSendOtherImpressions = digitalSendOtherImpressions;
    }

    /**
     * Trace through the array: a job named FaxIn, MEASURES[2] ("Mono") and unit Sheets give
     * "faxInMonoSheets". Under the bean pattern, its getter is getFaxInMonoSheets in this block.
     */
    public long getFaxInTotalSheets() {
        return faxInTotalSheets;
    }

    public void setFaxInTotalSheets(long faxInTotalSheets) {
        this.faxInTotalSheets = faxInTotalSheets;
    }

    public long getFaxInTotalImpressions() {
        return faxInTotalImpressions;
    }

    public void setFaxInTotalImpressions(long faxInTotalImpressions) {
        this.faxInTotalImpressions = faxInTotalImpressions;
    }

    public long getFaxInColorSheets() {
        return faxInColorSheets;
    }

    public void setFaxInColorSheets(long faxInColorSheets) {
        this.faxInColorSheets = faxInColorSheets;
    }

    public long getFaxInColorImpressions() {
        return faxInColorImpressions;
    }

    public void setFaxInColorImpressions(long faxInColorImpressions) {
        this.faxInColorImpressions = faxInColorImpressions;
    }

    public long getFaxInMonoSheets() {
        return faxInMonoSheets;
    }

    public void setFaxInMonoSheets(long faxInMonoSheets) {
        this.faxInMonoSheets = faxInMonoSheets;
    }

    public long getFaxInMonoImpressions() {
        return faxInMonoImpressions;
    }

    public void setFaxInMonoImpressions(long faxInMonoImpressions) {
        this.faxInMonoImpressions = faxInMonoImpressions;
    }

    public long getFaxInSimplexSheets() {
        return faxInSimplexSheets;
    }

    public void setFaxInSimplexSheets(long faxInSimplexSheets) {
        this.faxInSimplexSheets = faxInSimplexSheets;
    }

    public long getFaxInSimplexImpressions() {
        return faxInSimplexImpressions;
    }

    public void setFaxInSimplexImpressions(long faxInSimplexImpressions) {
        this.faxInSimplexImpressions = faxInSimplexImpressions;
    }

    public long getFaxInDuplexSheets() {
        return faxInDuplexSheets;
    }

    public void setFaxInDuplexSheets(long faxInDuplexSheets) {
        this.faxInDuplexSheets = faxInDuplexSheets;
    }

    public long getFaxInDuplexImpressions() {
        return faxInDuplexImpressions;
    }

    public void setFaxInDuplexImpressions(long faxInDuplexImpressions) {
        this.faxInDuplexImpressions = faxInDuplexImpressions;
    }

    public long getFaxInA3Sheets() {
        return faxInA3Sheets;
    }

    public void setFaxInA3Sheets(long faxInA3Sheets) {
        this.faxInA3Sheets = faxInA3Sheets;
    }

    public long getFaxInA3Impressions() {
        return faxInA3Impressions;
    }

    public void setFaxInA3Impressions(long faxInA3Impressions) {
        this.faxInA3Impressions = faxInA3Impressions;
    }

    public long getFaxInA4Sheets() {
        return faxInA4Sheets;
    }

    public void setFaxInA4Sheets(long faxInA4Sheets) {
        this.faxInA4Sheets = faxInA4Sheets;
    }

    public long getFaxInA4Impressions() {
        return faxInA4Impressions;
    }

    public void setFaxInA4Impressions(long faxInA4Impressions) {
        this.faxInA4Impressions = faxInA4Impressions;
    }

    public long getFaxInOtherSheets() {
        return faxInOtherSheets;
    }

    public void setFaxInOtherSheets(long faxInOtherSheets) {
        this.faxInOtherSheets = faxInOtherSheets;
    }

    public long getFaxInOtherImpressions() {
        return faxInOtherImpressions;
    }

    public void setFaxInOtherImpressions(long faxInOtherImpressions) {
        this.faxInOtherImpressions = faxInOtherImpressions;
    }

    /**
     * Setting one faxOut counter touches only that field. Setting faxOutTotalImpressions to 40,
     * say, leaves faxOutTotalSheets and every per-measure faxOut counter at its earlier value.
     */
    public long getFaxOutTotalSheets() {
        return faxOutTotalSheets;
    }

    public void setFaxOutTotalSheets(long faxOutTotalSheets) {
        this.faxOutTotalSheets = faxOutTotalSheets;
    }

    public long getFaxOutTotalImpressions() {
        return faxOutTotalImpressions;
    }

    public void setFaxOutTotalImpressions(long faxOutTotalImpressions) {
        this.faxOutTotalImpressions = faxOutTotalImpressions;
    }

    public long getFaxOutColorSheets() {
        return faxOutColorSheets;
    }

    public void setFaxOutColorSheets(long faxOutColorSheets) {
        this.faxOutColorSheets = faxOutColorSheets;
    }

    public long getFaxOutColorImpressions() {
        return faxOutColorImpressions;
    }

    public void setFaxOutColorImpressions(long faxOutColorImpressions) {
        this.faxOutColorImpressions = faxOutColorImpressions;
    }

    public long getFaxOutMonoSheets() {
        return faxOutMonoSheets;
    }

    public void setFaxOutMonoSheets(long faxOutMonoSheets) {
        this.faxOutMonoSheets = faxOutMonoSheets;
    }

    public long getFaxOutMonoImpressions() {
        return faxOutMonoImpressions;
    }

    public void setFaxOutMonoImpressions(long faxOutMonoImpressions) {
        this.faxOutMonoImpressions = faxOutMonoImpressions;
    }

    public long getFaxOutSimplexSheets() {
        return faxOutSimplexSheets;
    }

    public void setFaxOutSimplexSheets(long faxOutSimplexSheets) {
        this.faxOutSimplexSheets = faxOutSimplexSheets;
    }

    public long getFaxOutSimplexImpressions() {
        return faxOutSimplexImpressions;
    }

    public void setFaxOutSimplexImpressions(long faxOutSimplexImpressions) {
        this.faxOutSimplexImpressions = faxOutSimplexImpressions;
    }

    public long getFaxOutDuplexSheets() {
        return faxOutDuplexSheets;
    }

    public void setFaxOutDuplexSheets(long faxOutDuplexSheets) {
        this.faxOutDuplexSheets = faxOutDuplexSheets;
    }

    public long getFaxOutDuplexImpressions() {
        return faxOutDuplexImpressions;
    }

    public void setFaxOutDuplexImpressions(long faxOutDuplexImpressions) {
        this.faxOutDuplexImpressions = faxOutDuplexImpressions;
    }

    public long getFaxOutA3Sheets() {
        return faxOutA3Sheets;
    }

    public void setFaxOutA3Sheets(long faxOutA3Sheets) {
        this.faxOutA3Sheets = faxOutA3Sheets;
    }

    public long getFaxOutA3Impressions() {
        return faxOutA3Impressions;
    }

    public void setFaxOutA3Impressions(long faxOutA3Impressions) {
        this.faxOutA3Impressions = faxOutA3Impressions;
    }

    public long getFaxOutA4Sheets() {
        return faxOutA4Sheets;
    }

    public void setFaxOutA4Sheets(long faxOutA4Sheets) {
        this.faxOutA4Sheets = faxOutA4Sheets;
    }

    public long getFaxOutA4Impressions() {
        return faxOutA4Impressions;
    }

    public void setFaxOutA4Impressions(long faxOutA4Impressions) {
        this.faxOutA4Impressions = faxOutA4Impressions;
    }

    public long getFaxOutOtherSheets() {
        return faxOutOtherSheets;
    }

    public void setFaxOutOtherSheets(long faxOutOtherSheets) {
        this.faxOutOtherSheets = faxOutOtherSheets;
    }

    public long getFaxOutOtherImpressions() {
        return faxOutOtherImpressions;
    }

    public void setFaxOutOtherImpressions(long faxOutOtherImpressions) {
        this.faxOutOtherImpressions = faxOutOtherImpressions;
    }

    /**
     * Trace: a job named LocalStorage with "Total" and unit Sheets gives
     * "localStorageTotalSheets". Capitalize its first letter and prefix get, and you have this
     * method's name.
     */
    public long getLocalStorageTotalSheets() {
        return localStorageTotalSheets;
    }

    public void setLocalStorageTotalSheets(long localStorageTotalSheets) {
        this.localStorageTotalSheets = localStorageTotalSheets;
    }

    public long getLocalStorageTotalImpressions() {
        return localStorageTotalImpressions;
    }

    public void setLocalStorageTotalImpressions(long localStorageTotalImpressions) {
        this.localStorageTotalImpressions = localStorageTotalImpressions;
    }

    public long getLocalStorageColorSheets() {
        return localStorageColorSheets;
    }

    public void setLocalStorageColorSheets(long localStorageColorSheets) {
        this.localStorageColorSheets = localStorageColorSheets;
    }

    public long getLocalStorageColorImpressions() {
        return localStorageColorImpressions;
    }

    public void setLocalStorageColorImpressions(long localStorageColorImpressions) {
        this.localStorageColorImpressions = localStorageColorImpressions;
    }

    public long getLocalStorageMonoSheets() {
        return localStorageMonoSheets;
    }

    public void setLocalStorageMonoSheets(long localStorageMonoSheets) {
        this.localStorageMonoSheets = localStorageMonoSheets;
    }

    public long getLocalStorageMonoImpressions() {
        return localStorageMonoImpressions;
    }

    public void setLocalStorageMonoImpressions(long localStorageMonoImpressions) {
        this.localStorageMonoImpressions = localStorageMonoImpressions;
    }

    public long getLocalStorageSimplexSheets() {
        return localStorageSimplexSheets;
    }

    public void setLocalStorageSimplexSheets(long localStorageSimplexSheets) {
        this.localStorageSimplexSheets = localStorageSimplexSheets;
    }

    public long getLocalStorageSimplexImpressions() {
        return localStorageSimplexImpressions;
    }

    public void setLocalStorageSimplexImpressions(long localStorageSimplexImpressions) {
        this.localStorageSimplexImpressions = localStorageSimplexImpressions;
    }

    public long getLocalStorageDuplexSheets() {
        return localStorageDuplexSheets;
    }

    public void setLocalStorageDuplexSheets(long localStorageDuplexSheets) {
        this.localStorageDuplexSheets = localStorageDuplexSheets;
    }

    public long getLocalStorageDuplexImpressions() {
        return localStorageDuplexImpressions;
    }

    public void setLocalStorageDuplexImpressions(long localStorageDuplexImpressions) {
        this.localStorageDuplexImpressions = localStorageDuplexImpressions;
    }

    public long getLocalStorageA3Sheets() {
        return localStorageA3Sheets;
    }

    public void setLocalStorageA3Sheets(long localStorageA3Sheets) {
        this.localStorageA3Sheets = localStorageA3Sheets;
    }

    public long getLocalStorageA3Impressions() {
        return localStorageA3Impressions;
    }

    public void setLocalStorageA3Impressions(long localStorageA3Impressions) {
        this.localStorageA3Impressions = localStorageA3Impressions;
    }

    public long getLocalStorageA4Sheets() {
        return localStorageA4Sheets;
    }

    public void setLocalStorageA4Sheets(long localStorageA4Sheets) {
        this.localStorageA4Sheets = localStorageA4Sheets;
    }

    public long getLocalStorageA4Impressions() {
        return localStorageA4Impressions;
    }

    public void setLocalStorageA4Impressions(long localStorageA4Impressions) {
        this.localStorageA4Impressions = localStorageA4Impressions;
    }

    public long getLocalStorageOtherSheets() {
        return localStorageOtherSheets;
    }

    public void setLocalStorageOtherSheets(long localStorageOtherSheets) {
        this.localStorageOtherSheets = localStorageOtherSheets;
    }

    public long getLocalStorageOtherImpressions() {
        return localStorageOtherImpressions;
    }

    public void setLocalStorageOtherImpressions(long localStorageOtherImpressions) {
        this.localStorageOtherImpressions = localStorageOtherImpressions;
    }

    /**
     * Trace: a job named Print, MEASURES[0] ("Total") and unit Impressions give
     * "printTotalImpressions", which getPrintTotalImpressions reads under the bean pattern.
     */
    public long getPrintTotalSheets() {
        return printTotalSheets;
    }

    public void setPrintTotalSheets(long printTotalSheets) {
        this.printTotalSheets = printTotalSheets;
    }

    public long getPrintTotalImpressions() {
        return printTotalImpressions;
    }

    public void setPrintTotalImpressions(long printTotalImpressions) {
        this.printTotalImpressions = printTotalImpressions;
    }

    public long getPrintColorSheets() {
        return printColorSheets;
    }

    public void setPrintColorSheets(long printColorSheets) {
        this.printColorSheets = printColorSheets;
    }

    public long getPrintColorImpressions() {
        return printColorImpressions;
    }

    public void setPrintColorImpressions(long printColorImpressions) {
        this.printColorImpressions = printColorImpressions;
    }

    public long getPrintMonoSheets() {
        return printMonoSheets;
    }

    public void setPrintMonoSheets(long printMonoSheets) {
        this.printMonoSheets = printMonoSheets;
    }

    public long getPrintMonoImpressions() {
        return printMonoImpressions;
    }

    public void setPrintMonoImpressions(long printMonoImpressions) {
        this.printMonoImpressions = printMonoImpressions;
    }

    public long getPrintSimplexSheets() {
        return printSimplexSheets;
    }

    public void setPrintSimplexSheets(long printSimplexSheets) {
        this.printSimplexSheets = printSimplexSheets;
    }

    public long getPrintSimplexImpressions() {
        return printSimplexImpressions;
    }

    public void setPrintSimplexImpressions(long printSimplexImpressions) {
        this.printSimplexImpressions = printSimplexImpressions;
    }

    public long getPrintDuplexSheets() {
        return printDuplexSheets;
    }

    public void setPrintDuplexSheets(long printDuplexSheets) {
        this.printDuplexSheets = printDuplexSheets;
    }

    public long getPrintDuplexImpressions() {
        return printDuplexImpressions;
    }

    public void setPrintDuplexImpressions(long printDuplexImpressions) {
        this.printDuplexImpressions = printDuplexImpressions;
    }

    public long getPrintA3Sheets() {
        return printA3Sheets;
    }

    public void setPrintA3Sheets(long printA3Sheets) {
        this.printA3Sheets = printA3Sheets;
    }

    public long getPrintA3Impressions() {
        return printA3Impressions;
    }

    public void setPrintA3Impressions(long printA3Impressions) {
        this.printA3Impressions = printA3Impressions;
    }

    public long getPrintA4Sheets() {
        return printA4Sheets;
    }

    public void setPrintA4Sheets(long printA4Sheets) {
        this.printA4Sheets = printA4Sheets;
    }

    public long getPrintA4Impressions() {
        return printA4Impressions;
    }

    public void setPrintA4Impressions(long printA4Impressions) {
        this.printA4Impressions = printA4Impressions;
    }

    public long getPrintOtherSheets() {
        return printOtherSheets;
    }

    public void setPrintOtherSheets(long printOtherSheets) {
        this.printOtherSheets = printOtherSheets;
    }

    public long getPrintOtherImpressions() {
        return printOtherImpressions;
    }

    public void setPrintOtherImpressions(long printOtherImpressions) {
        this.printOtherImpressions = printOtherImpressions;
    }

    /**
     * The report accessors keep no history: a set replaces the stored value, and a get returns
     * only the latest one.
     */
    public long getReportTotalSheets() {
        return reportTotalSheets;
    }

    public void setReportTotalSheets(long reportTotalSheets) {
        this.reportTotalSheets = reportTotalSheets;
    }

    public long getReportTotalImpressions() {
        return reportTotalImpressions;
    }

    public void setReportTotalImpressions(long reportTotalImpressions) {
        this.reportTotalImpressions = reportTotalImpressions;
    }

    public long getReportColorSheets() {
        return reportColorSheets;
    }

    public void setReportColorSheets(long reportColorSheets) {
        this.reportColorSheets = reportColorSheets;
    }

    public long getReportColorImpressions() {
        return reportColorImpressions;
    }

    public void setReportColorImpressions(long reportColorImpressions) {
        this.reportColorImpressions = reportColorImpressions;
    }

    public long getReportMonoSheets() {
        return reportMonoSheets;
    }

    public void setReportMonoSheets(long reportMonoSheets) {
        this.reportMonoSheets = reportMonoSheets;
    }

    public long getReportMonoImpressions() {
        return reportMonoImpressions;
    }

    public void setReportMonoImpressions(long reportMonoImpressions) {
        this.reportMonoImpressions = reportMonoImpressions;
    }

    public long getReportSimplexSheets() {
        return reportSimplexSheets;
    }

    public void setReportSimplexSheets(long reportSimplexSheets) {
        this.reportSimplexSheets = reportSimplexSheets;
    }

    public long getReportSimplexImpressions() {
        return reportSimplexImpressions;
    }

    public void setReportSimplexImpressions(long reportSimplexImpressions) {
        this.reportSimplexImpressions = reportSimplexImpressions;
    }

    public long getReportDuplexSheets() {
        return reportDuplexSheets;
    }

    public void setReportDuplexSheets(long reportDuplexSheets) {
        this.reportDuplexSheets = reportDuplexSheets;
    }

    public long getReportDuplexImpressions() {
        return reportDuplexImpressions;
    }

    public void setReportDuplexImpressions(long reportDuplexImpressions) {
        this.reportDuplexImpressions = reportDuplexImpressions;
    }

    public long getReportA3Sheets() {
        return reportA3Sheets;
    }

    public void setReportA3Sheets(long reportA3Sheets) {
        this.reportA3Sheets = reportA3Sheets;
    }

    public long getReportA3Impressions() {
        return reportA3Impressions;
    }

    public void setReportA3Impressions(long reportA3Impressions) {
        this.reportA3Impressions = reportA3Impressions;
    }

    public long getReportA4Sheets() {
        return reportA4Sheets;
    }

    public void setReportA4Sheets(long reportA4Sheets) {
        this.reportA4Sheets = reportA4Sheets;
    }

    public long getReportA4Impressions() {
        return reportA4Impressions;
    }

    public void setReportA4Impressions(long reportA4Impressions) {
        this.reportA4Impressions = reportA4Impressions;
    }

    public long getReportOtherSheets() {
        return reportOtherSheets;
    }

    public void setReportOtherSheets(long reportOtherSheets) {
        this.reportOtherSheets = reportOtherSheets;
    }

    public long getReportOtherImpressions() {
        return reportOtherImpressions;
    }

    public void setReportOtherImpressions(long reportOtherImpressions) {
        this.reportOtherImpressions = reportOtherImpressions;
    }

    /**
     * The scan accessors close the class. MEASURES[1] ("Color") with a job named Scan and unit
     * Sheets leads to getScanColorSheets in this block.
     */
    public long getScanTotalSheets() {
        return scanTotalSheets;
    }

    public void setScanTotalSheets(long scanTotalSheets) {
        this.scanTotalSheets = scanTotalSheets;
    }

    public long getScanTotalImpressions() {
        return scanTotalImpressions;
    }

    public void setScanTotalImpressions(long scanTotalImpressions) {
        this.scanTotalImpressions = scanTotalImpressions;
    }

    public long getScanColorSheets() {
        return scanColorSheets;
    }

    public void setScanColorSheets(long scanColorSheets) {
        this.scanColorSheets = scanColorSheets;
    }

    public long getScanColorImpressions() {
        return scanColorImpressions;
    }

    public void setScanColorImpressions(long scanColorImpressions) {
        this.scanColorImpressions = scanColorImpressions;
    }

    public long getScanMonoSheets() {
        return scanMonoSheets;
    }

    public void setScanMonoSheets(long scanMonoSheets) {
        this.scanMonoSheets = scanMonoSheets;
    }

    public long getScanMonoImpressions() {
        return scanMonoImpressions;
    }

    public void setScanMonoImpressions(long scanMonoImpressions) {
        this.scanMonoImpressions = scanMonoImpressions;
    }

    public long getScanSimplexSheets() {
        return scanSimplexSheets;
    }

    public void setScanSimplexSheets(long scanSimplexSheets) {
        this.scanSimplexSheets = scanSimplexSheets;
    }

    public long getScanSimplexImpressions() {
        return scanSimplexImpressions;
    }

    public void setScanSimplexImpressions(long scanSimplexImpressions) {
        this.scanSimplexImpressions = scanSimplexImpressions;
    }

    public long getScanDuplexSheets() {
        return scanDuplexSheets;
    }

    public void setScanDuplexSheets(long scanDuplexSheets) {
        this.scanDuplexSheets = scanDuplexSheets;
    }

    public long getScanDuplexImpressions() {
        return scanDuplexImpressions;
    }

    public void setScanDuplexImpressions(long scanDuplexImpressions) {
        this.scanDuplexImpressions = scanDuplexImpressions;
    }

    public long getScanA3Sheets() {
        return scanA3Sheets;
    }

    public void setScanA3Sheets(long scanA3Sheets) {
        this.scanA3Sheets = scanA3Sheets;
    }

    public long getScanA3Impressions() {
        return scanA3Impressions;
    }

    public void setScanA3Impressions(long scanA3Impressions) {
        this.scanA3Impressions = scanA3Impressions;
    }

    public long getScanA4Sheets() {
        return scanA4Sheets;
    }

    public void setScanA4Sheets(long scanA4Sheets) {
        this.scanA4Sheets = scanA4Sheets;
    }

    public long getScanA4Impressions() {
        return scanA4Impressions;
    }

    public void setScanA4Impressions(long scanA4Impressions) {
        this.scanA4Impressions = scanA4Impressions;
    }

    public long getScanOtherSheets() {
        return scanOtherSheets;
    }

    public void setScanOtherSheets(long scanOtherSheets) {
        this.scanOtherSheets = scanOtherSheets;
    }

    /**
     * Last counter of the last block: a job named Scan, MEASURES[MEASURES.length - 1] ("Other")
     * and unit Impressions give "scanOtherImpressions", which this method reads.
     */
    public long getScanOtherImpressions() {
        return scanOtherImpressions;
    }

    /**
     * Replaces the value without checking its range or comparing it to the matching
     * scanOtherSheets counter.
     */
    public void setScanOtherImpressions(long scanOtherImpressions) {
        this.scanOtherImpressions = scanOtherImpressions;
    }
}
