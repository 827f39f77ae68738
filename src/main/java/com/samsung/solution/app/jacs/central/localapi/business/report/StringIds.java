/*
 * Holds the dotted string keys for report column names, report titles, job and user types, sort
 * directions and error texts, together with static helpers that turn report settings into those
 * keys. Each helper maps an enum, a Boolean or a requested column name to one value. Null, or any
 * input it does not match, falls back to a fixed default. The sort helpers come in pairs: sortBy
 * and getSortingOrder apply the same direction rule, the first returning a dotted key and the
 * second the plain word asc or desc, while sortTypeDevice and sortTypeUser turn a requested sort
 * column into a device property id or a user column key.
 */
package com.samsung.solution.app.jacs.central.localapi.business.report;

import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.devicemanagement.properties.types.IMarkerCounterUnit;

/**
 * Every member is static, so callers use the constants and helpers without creating an instance.
 */
public class StringIds {
	// column names

    public static final String REPORT_NAME = "jacs.central.business.report.columns.reportname";
    public static final String CREATION_DATE = "jacs.central.business.report.columns.creationdate";
    public static final String DEVICES = "jacs.central.business.report.columns.devices";
    public static final String JOB_TYPE = "jacs.central.business.report.columns.jobtype";
    public static final String UNITS_TYPE = "jacs.central.business.report.columns.unitstype";
    public static final String SORT_BY = "jacs.central.business.report.columns.sortby";
    public static final String NOT_SORTED = "jacs.central.business.report.columns.no.sort";
    public static final String SORT_TYPE = "jacs.central.business.report.columns.sorttype";
    public static final String PERIOD = "jacs.central.business.report.columns.period";
    public static final String MANAGED_DOMAINS = "jacs.central.business.report.parameters.managed.domains";
    public static final String MEDIA_TYPE = "jacs.central.business.report.columns.mediatype";
    public static final String IMPRESSIONS = "jacs.central.business.report.columns.impressions";
    public static final String SHEETS = "jacs.central.business.report.columns.sheets";
    public static final String DATE = "jacs.central.business.report.columns.format.mmddyyyy";
    public static final String DATE_AND_TIME = "jacs.central.business.report.columns.format.mmddyyyyhhmm";
    /**
     * ASC and DESC are the plain sort words returned by getSortingOrder, unlike ASCENDING and
     * DESCENDING below, which are dotted keys returned by sortBy.
     */
    public static final String ASC = "asc";
    public static final String DESC = "desc";
    public static final String ASCENDING = "jacs.central.business.report.columns.ascending";
    public static final String DESCENDING = "jacs.central.business.report.columns.descending";
    public static final String SERIAL = "serial";
    public static final String MAC = "mac";
    
    
    /**
     * Sort column name that sortTypeDevice compares ignoring case; a match selects the MAC address
     * property, and any other name selects the serial number.
     */
    public static final String DEVICE_MAC_ADDRESS = "DeviceMacAddress";
    
    /**
     * Plain column name that sortTypeUser compares ignoring case. It is private, and it differs
     * from the USER_TYPE key that a match returns.
     */
    private static final String USER_TYPE_COLUMN_NAME = "userType";
    public static final String USER_ID = "jacs.central.business.report.columns.UserId";           
    public static final String USER_TYPE = "jacs.central.business.report.columns.usertype";       
    public static final String USER_ACCOUNT = "jacs.central.business.report.columns.UserAccount";
    public static final String USER_NAME = "jacs.central.business.report.columns.UserName";     
    
    /**
     * ALL is also the fallback from id(JobTypeEnum) for null. UsageHistoryParameters.init stores
     * null when the job type is absent or given as all, so both cases end up here.
     */
    public static final String ALL = "jacs.central.business.report.columns.jobtype.all";      
    public static final String PRINT = "jacs.central.business.report.columns.jobtype.print";  
    public static final String COPY = "jacs.central.business.report.columns.jobtype.copy";
    public static final String FAX = "jacs.central.business.report.columns.jobtype.fax"; 
    public static final String SCAN = "jacs.central.business.report.columns.jobtype.scan";  
    public static final String DEVICE_GROUP="jacs.central.business.report.columns.devicegroup";
    public static final String DEVICE="jacs.central.business.report.columns.device";  
    public static final String USER_GROUP = "jacs.central.business.report.columns.UserGroup";   
    public static final String USER = "jacs.central.business.report.columns.usertype.user";
    public static final String USER_SUMMARY = "jacs.central.business.report.columns.usertype.usersummary";
    
    // column titles
    
    public static final String ACCOUNTING_ALL_USAGE = "jacs.central.business.report.columns.title.accountingallusage";
    /**
     * This group, like the user, user summary and user group summary groups below, has exactly one
     * title per job type: all, print, copy, fax and scan.
     */
    public static final String ACCOUNTING_PRINT_USAGE = "jacs.central.business.report.columns.title.accountingprintusage";
    public static final String ACCOUNTING_COPY_USAGE = "jacs.central.business.report.columns.title.accountingcopyusage";
    public static final String ACCOUNTING_FAX_USAGE = "jacs.central.business.report.columns.title.accountingfaxusage";
    public static final String ACCOUNTING_SCAN_USAGE = "jacs.central.business.report.columns.title.accountingscanusage";

	public static final String ACCOUNTING_ALL_USER_USAGE = "jacs.central.business.report.columns.title.accountingalluserusage";
	public static final String ACCOUNTING_PRINT_USER_USAGE = "jacs.central.business.report.columns.title.accountingprintuserusage";
	public static final String ACCOUNTING_COPY_USER_USAGE = "jacs.central.business.report.columns.title.accountingcopyuserusage";
	public static final String ACCOUNTING_FAX_USER_USAGE = "jacs.central.business.report.columns.title.accountingfaxuserusage";
	public static final String ACCOUNTING_SCAN_USER_USAGE = "jacs.central.business.report.columns.title.accountingscanuserusage";
	
	
	public static final String ACCOUNTING_ALL_USER_SUMMARY_USAGE = "jacs.central.business.report.columns.title.accountingallusersummaryusage";
	public static final String ACCOUNTING_PRINT_USER_SUMMARY_USAGE = "jacs.central.business.report.columns.title.accountingprintusersummaryusage";
	public static final String ACCOUNTING_COPY_USER_SUMMARY_USAGE = "jacs.central.business.report.columns.title.accountingcopyusersummaryusage";
	public static final String ACCOUNTING_FAX_USER_SUMMARY_USAGE = "jacs.central.business.report.columns.title.accountingfaxusersummaryusage";
	public static final String ACCOUNTING_SCAN_USER_SUMMARY_USAGE = "jacs.central.business.report.columns.title.accountingscanusersummaryusage";
	
	
	/**
	 * Unlike the other title groups, this one also holds the device group title, and its keys use
	 * jobaccounting rather than accounting in the last part.
	 */
	public static final String ACCOUNTING_ALL_USER_GROUP_USAGE = "jacs.central.business.report.columns.title.jobaccountingallusergroupusage";
	public static final String ACCOUNTING_ALL_DEVICE_GROUP_USAGE = "jacs.central.business.report.columns.title.jobaccountingalldevicegroupusage";
    public static final String ACCOUNTING_PRINT_USER_GROUP_USAGE = "jacs.central.business.report.columns.title.jobaccountingprintusergroupusage";
    public static final String ACCOUNTING_COPY_USER_GROUP_USAGE = "jacs.central.business.report.columns.title.jobaccountingcopyusergroupusage";
    public static final String ACCOUNTING_FAX_USER_GROUP_USAGE = "jacs.central.business.report.columns.title.jobaccountingfaxusergroupusage";
    public static final String ACCOUNTING_SCAN_USER_GROUP_USAGE = "jacs.central.business.report.columns.title.jobaccountingscanusergroupusage";
	
	public static final String ACCOUNTING_ALL_USER_GROUP_SUMMARY_USAGE = "jacs.central.business.report.columns.title.accountingallusergroupsummaryusage";
	public static final String ACCOUNTING_PRINT_USER_GROUP_SUMMARY_USAGE = "jacs.central.business.report.columns.title.accountingprintusergroupsummaryusage";
	public static final String ACCOUNTING_COPY_USER_GROUP_SUMMARY_USAGE = "jacs.central.business.report.columns.title.accountingcopyusergroupsummaryusage";
	public static final String ACCOUNTING_FAX_USER_GROUP_SUMMARY_USAGE = "jacs.central.business.report.columns.title.accountingfaxusergroupsummaryusage";
	public static final String ACCOUNTING_SCAN_USER_GROUP_SUMMARY_USAGE = "jacs.central.business.report.columns.title.accountingscanusergroupsummaryusage";
	
	/**
	 * One detailed title per target kind: device group, device, user group and user.
	 */
	public static final String ACCOUNTING_DETAILED_USAGE_BY_DEVICE_GROUP = "jacs.central.business.report.columns.title.detailed.devicegroup";
	public static final String ACCOUNTING_DETAILED_USAGE_BY_DEVICE = "jacs.central.business.report.columns.title.detailed.device";
	public static final String ACCOUNTING_DETAILED_USAGE_BY_USER_GROUP = "jacs.central.business.report.columns.title.detailed.usergroup";
	public static final String ACCOUNTING_DETAILED_USAGE_BY_USER = "jacs.central.business.report.columns.title.detailed.user";
	
	/**
	 * Same four targets as the detailed titles above, each with a .history suffix added to the
	 * key.
	 */
	public static final String ACCOUNTING_DETAILED_USAGE_BY_DEVICE_GROUP_HISTORY = "jacs.central.business.report.columns.title.detailed.devicegroup.history";
	public static final String ACCOUNTING_DETAILED_USAGE_BY_DEVICE_HISTORY = "jacs.central.business.report.columns.title.detailed.device.history";
	public static final String ACCOUNTING_DETAILED_USAGE_BY_USER_GROUP_HISTORY = "jacs.central.business.report.columns.title.detailed.usergroup.history";
	public static final String ACCOUNTING_DETAILED_USAGE_BY_USER_HISTORY = "jacs.central.business.report.columns.title.detailed.user.history";
	
	
	public static final String DEVICE_GROUP_PATH_NON_DEFINED = "jacs.central.business.report.devicegroup.path.nondefined";
	
	/**
	 * Key for a report parameter comment, with one value for the normal case and a separate value
	 * for the cross-MD case.
	 */
	public static final String PAPER_RATIO_COMMENT_KEY="jacs.central.business.report.parameters.comment";
	public static final String PAPER_RATIO_COMMENT_VALUE="jacs.central.business.report.parameters.comment.value";
	public static final String DIFFERENT_PAPER_RATIO_CROSS_MD_COMMENT_VALUE="jacs.central.business.report.parameters.crossmd.comment.value";
	
	/**
	 * Error keys for a user type or job type that the report code rejects.
	 */
	public static final String INVALID_USER_TYPE = "jacs.central.business.report.columns.error.invalidusertype";
	public static final String INVALID_JOB_TYPE = "jacs.central.business.report.columns.error.invalidjobtype";

	
	/**
	 * Print, Copy, Fax and Scan each map to their own key, so Fax gives the .jobtype.fax key.
	 * Null, and any other constant of the enum, map to ALL, so a constant added to the enum later
	 * shows as all until a branch is written for it.
	 */
	public static String id(JobTypeEnum jobType){
		if (jobType==null){
			return ALL;
		}
		if (JobTypeEnum.Print.equals(jobType)){
			return PRINT;
		}else if (JobTypeEnum.Copy.equals(jobType)){
			return COPY;
		}else         if (JobTypeEnum.Fax.equals(jobType)){
			return FAX;
		}else         if (JobTypeEnum.Scan.equals(jobType)){
			return SCAN;
		}else {
			return ALL;
		}
	}

	/**
	 * Only Sheets maps to SHEETS. Null and every other unit map to IMPRESSIONS, which makes
	 * impressions the default unit key.
	 */
	public static String id(IMarkerCounterUnit.UnitEnum unit) {
		if (unit==null){
			return IMPRESSIONS;
		}
		if (IMarkerCounterUnit.UnitEnum.Sheets.equals(unit)){
			return SHEETS;
		}else{
			return IMPRESSIONS;
		}
	}
	
	/**
	 * This maps UserSummary to the summary key and everything else, null included, to USER. Keep
	 * the mapping in step with the title keys chosen per user type.
	 */
	public static String id(UserTypeEnum userType) {
		if (userType==null){
			return USER;
		}
		if (UserTypeEnum.UserSummary.equals(userType)){
			return USER_SUMMARY;
		}else{
			return USER;
		}
	}

	/**
	 * Null counts as ascending. The null test must come first: sortBy==true unboxes the Boolean
	 * and would throw NullPointerException on null. So true or null gives ASCENDING, and only
	 * false gives DESCENDING.
	 */
	public static String sortBy(Boolean sortBy) {
		if (sortBy==null || sortBy==true){
			return ASCENDING;
		}else{
			return DESCENDING;
		}
	}

	/**
	 * Returns a device property id to sort on rather than a dotted key. For example,
	 * "devicemacaddress" matches DEVICE_MAC_ADDRESS and gives the MacAddress id, while null, an
	 * empty string or "serial" all give the SerialNumber id.
	 */
	public static String sortTypeDevice(String sortType) {
	    if (sortType!=null){
	        if(StringIds.DEVICE_MAC_ADDRESS.equalsIgnoreCase(sortType)){
	            return IDeviceProperties.MacAddress.getId();
	        }
	    }
        return IDeviceProperties.SerialNumber.getId();
    }
	
	/**
	 * Same rule as sortBy, with the null test again guarding the unboxing, but the result is the
	 * plain word asc or desc. A null from UsageHistoryParameters.getAsc therefore sorts ascending.
	 */
	public static String getSortingOrder(Boolean ascending) {
		if (ascending==null || ascending==true){
			return ASC;
		}else{
			return DESC;
		}
	}
	
	/**
	 * Returns a dotted column key. For example, "USERTYPE" matches userType ignoring case and
	 * gives USER_TYPE, while null or any other name gives USER_ID.
	 */
	public static String sortTypeUser(String sortType){
	    if (sortType!=null){
	        if (USER_TYPE_COLUMN_NAME.equalsIgnoreCase(sortType)){
	           return USER_TYPE;
	        }
	    }
        return USER_ID;
	}
}
