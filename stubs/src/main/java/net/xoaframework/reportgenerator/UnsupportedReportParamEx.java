/* Stand-in for the platform API type net.xoaframework.reportgenerator.UnsupportedReportParamEx (the host platform is not available): members the project calls. */
package net.xoaframework.reportgenerator;

/**
 * A report parameter has a value the report generator or exporter does not support.
 */
public class UnsupportedReportParamEx extends Exception {

    private static final long serialVersionUID = 1L;

    public UnsupportedReportParamEx(String message) {
        super(message);
    }

    public UnsupportedReportParamEx(String message, Throwable cause) {
        super(message, cause);
    }
}
