/*
 * Maps one job entry's attributes onto counters of a report-sheet record. Each fill method takes a
 * record, chooses the setter for the matching category by a case-insensitive string compare,
 * passes the amount to it and returns the same record. A colour mode of "color", "true color" or
 * "256" counts as colour, and any other value counts as mono. A media path of "duplex" selects
 * duplex, and anything else selects simplex.
 */
package com.samsung.solution.app.jacs.central.business.jacrecords;

import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacAllJobRecordsSheets;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacCopyJobsReportSheets;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacFaxJobsReportSheets;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacPrintJobsReportSheets;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacScanJobsReportSheets;

public class JACReportSheetsUtils {
    /**
     * jobType must not be null, and colorMode must not be null for print or copy. An unknown job
     * type returns the record untouched, and fax and scan ignore the colour mode.
     */
    public JacAllJobRecordsSheets fillRecord(JacAllJobRecordsSheets record, String jobType, String colorMode, int amount) {
        if (jobType.equalsIgnoreCase("print")) {
            if (colorMode.equalsIgnoreCase("color") || colorMode.equalsIgnoreCase("true color") || colorMode.equalsIgnoreCase("256")) {
                record.setPrintColor(amount);
            }
            else {
                record.setPrintMono(amount);
            }
        }
        else if (jobType.equalsIgnoreCase("copy")) {
            if (colorMode.equalsIgnoreCase("color") || colorMode.equalsIgnoreCase("true color") || colorMode.equalsIgnoreCase("256")) {
                record.setCopyColor(amount);
            }
            else {
                record.setCopyMono(amount);
            }
        }
        else if (jobType.equalsIgnoreCase("fax")) {
            record.setFax(amount);
        }
        else if (jobType.equalsIgnoreCase("scan")) {
            record.setScan(amount);
        }

        return record;
    }

    /**
     * A null colorMode skips the colour and sides counters, and a null paperSize skips the paper
     * counters. When colorMode is set, mediaPath must not be null. For example, colour "True
     * Color", path "DUPLEX", paper "B5", staple -1 and amount 3 set duplex colour to 3 and other
     * paper to 3 and leave staple alone.
     */
    public JacPrintJobsReportSheets fillPrintRecord(JacPrintJobsReportSheets record, String colorMode, String mediaPath,
            String paperSize, int staple, int amount) {
        if (colorMode != null) {
            if (colorMode.equalsIgnoreCase("color") || colorMode.equalsIgnoreCase("true color") || colorMode.equalsIgnoreCase("256")) {
                if (mediaPath.equalsIgnoreCase("duplex")) {
                    record.setDuplexColor(amount);
                }
                else {
                    record.setSimplexColor(amount);
                }
            }
            else {
                if (mediaPath.equalsIgnoreCase("duplex")) {
                    record.setDuplexMono(amount);
                }
                else {
                    record.setSimplexMono(amount);
                }
            }
        }

        // Only A4, A3, letter and legal have their own counters, and every other non-null size
        // goes to other paper.
        if (paperSize != null) {
            if (paperSize.equalsIgnoreCase("a4")) {
                record.setA4Paper(amount);
            }
            else if (paperSize.equalsIgnoreCase("a3")) {
                record.setA3Paper(amount);
            }
            else if (paperSize.equalsIgnoreCase("letter")) {
                record.setLetter(amount);
            }
            else if (paperSize.equalsIgnoreCase("legal")) {
                record.setLegal(amount);
            }
            else {
                record.setOtherPaper(amount);
            }
        }

        // A negative staple leaves the record's staple unchanged. Note that the staple value, not
        // the amount, is what gets stored.
        if (staple >= 0) {
            record.setStaple(staple);
        }

        return record;
    }

    /**
     * Uses the same rules and null handling as fillPrintRecord, applied to a copy record.
     */
    public JacCopyJobsReportSheets fillCopyRecord(JacCopyJobsReportSheets record, String colorMode, String mediaPath,
            String paperSize, int staple, int amount) {
        if (colorMode != null) {
            if (colorMode.equalsIgnoreCase("color") || colorMode.equalsIgnoreCase("true color") || colorMode.equalsIgnoreCase("256")) {
                if (mediaPath.equalsIgnoreCase("duplex")) {
                    record.setDuplexColor(amount);
                }
                else {
                    record.setSimplexColor(amount);
                }
            }
            else {
                if (mediaPath.equalsIgnoreCase("duplex")) {
                    record.setDuplexMono(amount);
                }
                else {
                    record.setSimplexMono(amount);
                }
            }
        }

        if (paperSize != null) {
            if (paperSize.equalsIgnoreCase("a4")) {
                record.setA4Paper(amount);
            }
            else if (paperSize.equalsIgnoreCase("a3")) {
                record.setA3Paper(amount);
            }
            else if (paperSize.equalsIgnoreCase("letter")) {
                record.setLetter(amount);
            }
            else if (paperSize.equalsIgnoreCase("legal")) {
                record.setLegal(amount);
            }
            else {
                record.setOtherPaper(amount);
            }
        }

        if (staple >= 0) {
            record.setStaple(staple);
        }

        return record;
    }

    /**
     * colorMode must not be null here, and fax has no sides or paper breakdown.
     */
    public JacFaxJobsReportSheets fillFaxRecord(JacFaxJobsReportSheets record, String colorMode, int amount) {
        if (colorMode.equalsIgnoreCase("color") || colorMode.equalsIgnoreCase("true color") || colorMode.equalsIgnoreCase("256")) {
            record.setColor(amount);
        }
        else {
            record.setMono(amount);
        }

        return record;
    }

    /**
     * A null colorMode or a null destination skips that group of counters. mediaPath must not be
     * null when colorMode is set.
     */
    public JacScanJobsReportSheets fillScanRecord(JacScanJobsReportSheets record, String colorMode, String mediaPath,
            String destination, int amount) {
        if (colorMode != null) {
            if (colorMode.equalsIgnoreCase("color") || colorMode.equalsIgnoreCase("true color") || colorMode.equalsIgnoreCase("256")) {
                if (mediaPath.equalsIgnoreCase("duplex")) {
                    record.setDuplexColor(amount);
                }
                else {
                    record.setSimplexColor(amount);
                }
            }
            else {
                if (mediaPath.equalsIgnoreCase("duplex")) {
                    record.setDuplexMono(amount);
                }
                else {
                    record.setSimplexMono(amount);
                }
            }
        }

        // For example, destination "WebDAV" with amount 2 sets the WebDAV counter to 2, while
        // "sftp" falls through to the others counter.
        if (destination != null) {
            if (destination.equalsIgnoreCase("email")) {
                record.setEmail(amount);
            }
            else if (destination.equalsIgnoreCase("ftp")) {
                record.setFtp(amount);
            }
            else if (destination.equalsIgnoreCase("smb")) {
                record.setSmb(amount);
            }
            else if (destination.equalsIgnoreCase("application")) {
                record.setApplication(amount);
            }
            else if (destination.equalsIgnoreCase("usb")) {
                record.setUsb(amount);
            }
            else if (destination.equalsIgnoreCase("webdav") ) {
                record.setWebDAV(amount);
            }
            else {
                record.setOthers(amount);
            }
        }

        return record;
    }
}
