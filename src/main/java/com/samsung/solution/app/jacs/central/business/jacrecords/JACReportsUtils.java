/*
 * Maps one job's attributes onto the counter fields of job report objects. Each method classifies
 * the job by its color mode and, for print, copy and scan, by media path and by paper size or scan
 * destination. It then hands the page count to the matching setter and returns the record it was
 * given. The methods keep no state and do not call one another.
 */
package com.samsung.solution.app.jacs.central.business.jacrecords;

import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacAllJobRecords;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacCopyJobsReport;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacFaxJobsReport;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacPrintJobsReport;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacScanJobsReport;

public class JACReportsUtils {

    /**
     * Routes nbPages to one counter chosen by jobType ("print", "copy", "fax" or "scan", ignoring
     * case); any other type returns the record untouched. Neither jobType nor colorMode is
     * null-checked, so both must be non-null. Example: ("Copy", "mono", 5) fails the color test
     * and calls setCopyMono(5).
     */
    public JacAllJobRecords fillRecord(JacAllJobRecords record, String jobType, String colorMode, int nbPages) {
        if (jobType.equalsIgnoreCase("print")) {
            // Only "color", "true color" and "256" count as color, ignoring case; every other
            // mode, such as "mono" or "gray", goes to the mono setter.
            if (colorMode.equalsIgnoreCase("color") || colorMode.equalsIgnoreCase("true color") || colorMode.equalsIgnoreCase("256")) {
                record.setPrintColor(nbPages);
            } else {
                record.setPrintMono(nbPages);
            }
        } else if (jobType.equalsIgnoreCase("copy")) {
            if (colorMode.equalsIgnoreCase("color") || colorMode.equalsIgnoreCase("true color") || colorMode.equalsIgnoreCase("256")) {
                record.setCopyColor(nbPages);
            } else {
                record.setCopyMono(nbPages);
            }
        } else if (jobType.equalsIgnoreCase("fax")) {
            // Fax and scan ignore colorMode here.
            record.setFax(nbPages);
        } else if (jobType.equalsIgnoreCase("scan")) {
            record.setScan(nbPages);
        }

        return record;
    }

    
	/**
	 * Runs three separate steps: the color and media counter, the paper counter and the staple
	 * counter. A null colorMode skips the first step and a null paperSize skips the second.
	 * mediaPath is read only when colorMode is non-null, and must then be non-null. Example:
	 * ("True Color", "duplex", "Letter", 2, 10) calls setDuplexColor(10), setLetter(10) and
	 * setStaple(2).
	 */
	public JacPrintJobsReport fillPrintRecord(JacPrintJobsReport record,
			String colorMode, String mediaPath, String paperSize, int stapleJobs, int nbPages) {
		if (colorMode != null) {
			if (colorMode.equalsIgnoreCase("color")
					|| colorMode.equalsIgnoreCase("true color")
					|| colorMode.equalsIgnoreCase("256")) {
				// Any media path other than "duplex", ignoring case, counts as simplex.
				if (mediaPath.equalsIgnoreCase("duplex")) {
					record.setDuplexColor(nbPages);
				} else {
					record.setSimplexColor(nbPages);
				}
			} else {
				if (mediaPath.equalsIgnoreCase("duplex")) {
					record.setDuplexMono(nbPages);
				} else {
					record.setSimplexMono(nbPages);
				}
			}
		}

		// Sizes other than A4, A3, letter and legal, such as "b5", go to the other-paper counter.
		if (paperSize != null) {
			if (paperSize.equalsIgnoreCase("a4")) {
				record.setA4Paper(nbPages);
			} else if (paperSize.equalsIgnoreCase("a3")) {
				record.setA3Paper(nbPages);
			} else if (paperSize.equalsIgnoreCase("letter")) {
				record.setLetter(nbPages);
			} else if (paperSize.equalsIgnoreCase("legal")) {
				record.setLegal(nbPages);
			} else
				record.setOtherPaper(nbPages);
		}

		// A negative stapleJobs leaves the staple counter unset; zero is still passed on.
		if (stapleJobs >= 0) {
			record.setStaple(stapleJobs);
		}
		return (record);
	}

	/**
	 * Same steps and rules as fillPrintRecord, applied to a copy report.
	 */
	public JacCopyJobsReport fillCopyRecord(JacCopyJobsReport record,
			String colorMode, String mediaPath, String paperSize, int stapleJobs, int nbPages) {
		if (colorMode != null) {
			if (colorMode.equalsIgnoreCase("color")
					|| colorMode.equalsIgnoreCase("true color")
					|| colorMode.equalsIgnoreCase("256")) {
				if (mediaPath.equalsIgnoreCase("duplex")) {
					record.setDuplexColor(nbPages);
				} else {
					record.setSimplexColor(nbPages);
				}
			} else {
				if (mediaPath.equalsIgnoreCase("duplex")) {
					record.setDuplexMono(nbPages);
				} else {
					record.setSimplexMono(nbPages);
				}
			}
		}

		if (paperSize != null) {
			if (paperSize.equalsIgnoreCase("a4")) {
				record.setA4Paper(nbPages);
			} else if (paperSize.equalsIgnoreCase("a3")) {
				record.setA3Paper(nbPages);
			} else if (paperSize.equalsIgnoreCase("letter")) {
				record.setLetter(nbPages);
			} else if (paperSize.equalsIgnoreCase("legal")) {
				record.setLegal(nbPages);
			} else
				record.setOtherPaper(nbPages);
		}

		if (stapleJobs >= 0) {
			record.setStaple(stapleJobs);
		}
		return (record);
	}

	/**
	 * colorMode is not null-checked and must be non-null; color modes go to setColor and
	 * everything else to setMono.
	 */
	public JacFaxJobsReport fillFaxRecord(JacFaxJobsReport record,
			String colorMode, int nbPages) {
		if (colorMode.equalsIgnoreCase("color")
				|| colorMode.equalsIgnoreCase("true color")
				|| colorMode.equalsIgnoreCase("256")) {
			record.setColor(nbPages);
		} else {
			record.setMono(nbPages);
		}

		return record;
	}

	/**
	 * The color and duplex step matches fillPrintRecord, but the second step sorts by scan
	 * destination instead of paper size. A null output sets no destination counter.
	 */
	public JacScanJobsReport fillScanRecord(JacScanJobsReport record,
			String colorMode, String mediaPath, String output, int nbPages) {
		if (colorMode != null) {
			if (colorMode.equalsIgnoreCase("color")
					|| colorMode.equalsIgnoreCase("true color")
					|| colorMode.equalsIgnoreCase("256")) {
				if (mediaPath.equalsIgnoreCase("duplex")) {
					record.setDuplexColor(nbPages);
				} else {
					record.setSimplexColor(nbPages);
				}
			} else {
				if (mediaPath.equalsIgnoreCase("duplex")) {
					record.setDuplexMono(nbPages);
				} else {
					record.setSimplexMono(nbPages);
				}
			}
		}

		if (output != null) {
			if (output.equalsIgnoreCase("email")) {
				record.setEmail(nbPages);
			} else if (output.equalsIgnoreCase("ftp")) {
				record.setFtp(nbPages);
			} else if (output.equalsIgnoreCase("smb")) {
				record.setSmb(nbPages);
			} else if (output.equalsIgnoreCase("application")) {
				record.setApplication(nbPages);
			} else if (output.equalsIgnoreCase("usb")) {
				record.setUsb(nbPages);
			} else if (output.equalsIgnoreCase("webdav")) {
				record.setWebDAV(nbPages);
			} else {
				// Any non-null destination not named above, for example "cloud", lands in the
				// others counter.
				record.setOthers(nbPages);
			}
		}

		return record;
	}

}
