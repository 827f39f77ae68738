/*
 * Lists the four report output kinds: report, analysis, chart and chart report.
 */
package com.samsung.solution.app.jacs.central.localapi.business.report;

public enum JacReportType {

    Report,
    Analysis,
    Chart,
    ChartReport;

}
