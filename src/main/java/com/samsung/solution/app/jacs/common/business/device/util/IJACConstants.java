/*
 * Shared constants for talking to devices: an application id string, a CGI path for each
 * operation, a page size, per-device user and group limits, scheme names, default ports and HTTP
 * timeouts. JACUtils reads the limits and the socket timeout. Interface fields are implicitly
 * public, static and final, so the two scheme fields declared without final still cannot be
 * reassigned.
 */
package com.samsung.solution.app.jacs.common.business.device.util;

public interface IJACConstants {
    
 //------- JAC EXTERNAL I/F PATHS ---------//
    
    public static final String APPLICATION_ID = "Job Accounting";

    /**
     * Each CGI path starts with a slash and carries no scheme or host; the collect-job-records
     * path further down has no leading slash.
     */
    public static final String IS_ENABLE = "/JACIsEnable.cgi";

    public static final String SET_ACCESS_CODE = "/JACSetAccessCode.cgi";
    
    public static final String RESET_ACCESS_CODE = "/JACResetAccessCode.cgi";

    public static final String SUPPORTED_JOB_TYPE = "/JACSupportedJobType.cgi";

    public static final String GET_JAC_URL = "/JACGetUrl.cgi";

    public static final String SET_JAC_URL = "/JACSetUrl.cgi";
    
    public static final String RESET_JAC_USAGE = "/JACResetUsage.cgi";
    
    public static final String DELETE_JAC_RECORDS = "/JACDeleteRecords.cgi";
    
    public static final String GET_JAC_RECORDS = "/JACGetAccountRecords.cgi";
    
    public static final String ADD_JAC_USERS = "/JACAddUser.cgi";

    public static final String UPDATE_JAC_USERS = "/JACUpdateUser.cgi";
    
    public static final String REMOVE_JAC_USERS = "/JACRemoveUser.cgi";

    public static final String ADD_JAC_GROUPS = "/JACAddUserGroup.cgi";
    
    public static final String UPDATE_JAC_GROUPS = "/JACUpdateUserGroup.cgi";
    
    public static final String REMOVE_JAC_GROUPS = "/JACRemoveUserGroup.cgi";

    public static final String GET_USER_USAGE = "/JACGetUserUsage.cgi";
    
    public static final String GET_GROUP_USAGE = "/JACGetGroupUsage.cgi";
    
    public static final int PAGE_SIZE = 100;
 
    /**
     * The default user limit, used by JACUtils.checkMaxUsers when the schema code matches none of
     * its special cases; the limits below replace it for those cases.
     */
    public static final int MAX_USER_COUNT = 1200;

    /**
     * The default group limit; the no-HDD group limit of 150 is higher than this default of 100.
     */
    public static final int MAX_GROUP_COUNT = 100;

    public static final int NO_HDD_MAX_USER_COUNT = 150;

    public static final int NO_HDD_MAX_GROUP_COUNT = 150;
    
    public static final int NO_HDD_LOW_SPEC_MAX_USER_COUNT = 20;

    public static final int NO_HDD_LOW_SPEC_MAX_GROUP_COUNT = 20;

    public static final int MAX_USER_COUNT_HIGH_SPEC = 1500;

    /**
     * URL of JACS to collect JobRecords from a Samsung Device.
     */
    public static final String JAC_COLLECT_JOBRECORDS_PATH = "jacplugin/device/collectJobRecords.djs";

    public static String JAC_HTTP = "http";

    public static String JAC_HTTPS = "https";

    public static final String HTTP_SO_TIMEOUT_NAME = "jac.http.response.timeout";

    /**
     * Standard default ports for HTTP and HTTPS.
     */
    public static final int DEFAULT_HTTP_PORT = 80;

    public static final int DEFAULT_HTTPS_PORT = 443;

    public static final int HTTP_CONNECTION_TIMEOUT = 20000;

    /**
     * Returned as is by JACUtils.getHttpSoTimeout; no helper here returns the connection timeout
     * of 20000.
     */
    public static final int HTTP_SO_TIMEOUT = 60000;

    public static final int KEY_SIZE = 16;
}
