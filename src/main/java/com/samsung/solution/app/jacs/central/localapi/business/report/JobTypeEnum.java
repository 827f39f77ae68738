/*
 * Lists five job categories for reports: all, print, copy, fax and scan.
 */
package com.samsung.solution.app.jacs.central.localapi.business.report;

public enum JobTypeEnum {

       All,
       Print,
       Copy,
       Fax,
       Scan

}
