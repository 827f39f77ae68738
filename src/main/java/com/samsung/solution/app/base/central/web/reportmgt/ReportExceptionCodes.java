/*
 * String keys passed to the framework's message code service to build error codes for report
 * management failures. ReportErrorInterceptor uses REPORT_MGT_UNKNOWN_ERROR to build the code for
 * wrapped unexpected errors. As interface fields, all constants here are implicitly public, static
 * and final.
 */
package com.samsung.solution.app.base.central.web.reportmgt;

/**
 * Defines report exception codes
 */
public interface ReportExceptionCodes {
	public static final String REPORT_MGT_PROVIDER_NOT_AVAILABLE = "report.mgt.provider.not.available";

	public static final String REPORT_MGT_GENERATE_ERROR = "report.mgt.generate.error";

	public static final String REPORT_MGT_PARAMETERS_ERROR = "report.mgt.parameters.error";

	public static final String REPORT_MGT_NO_RESULR_ERROR = "report.mgt.no.result.error";

	public static final String REPORT_MGT_UNKNOWN_ERROR = "report.mgt.unknown.error";

	/**
	 * The key text differs from the constant's name, so any lookup must use the literal value
	 * exactly.
	 */
	public static final String REPORT_MGT_IMPORT_TEMPLATE_ERROR = "report.mgt.import.tempalate.error";

	public static final String REPORT_MGT_PROCESS_TEMPLATE_ERROR = "report.mgt.process.template.error";

	public static final String REPORT_MGT_LOADING_TEMPLATE_ERROR = "report.mgt.loading.template.error";

	public static final String REPORT_MGT_CREATE_TEMPLATE_ERROR = "report.mgt.create.template.error";
}
