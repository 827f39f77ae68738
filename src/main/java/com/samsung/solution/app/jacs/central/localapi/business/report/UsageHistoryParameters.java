/*
 * Reads a report request, given as a nested map of strings, numbers, lists and sub-maps, into
 * typed fields for a usage history report. The fields cover target ids, managed domains, paging,
 * sorting, columns, job, user and report types, and a from/to period. init does all the parsing in
 * a fixed order: super.init first, then one target block or the flat form, then top-level paging
 * and domain settings, then columns and sorting, and finally the remaining settings, read from the
 * custom sub-map when one exists. The private lookup helpers return null for absent keys, so a
 * setting that is not given leaves its field null, except from and to, which init always sets.
 * After parsing, the fields are plain properties, and getColumnProperties turns the column ids
 * into property objects.
 */
package com.samsung.solution.app.jacs.central.localapi.business.report;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Map;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.solutionplatform.reportgenerator.Parameters;
import net.xoaframework.solutionplatform.reportimpl.utils.TimePeriod;
import net.xoaframework.solutionplatform.utils.ObjectUtils;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

public class UsageHistoryParameters extends Parameters {

    /**
     * Keys that init reads. Several of them, such as ids, groupId and managedDomains, are read
     * both at the top level and inside a target block.
     */
    private static final String LIMIT_KEY = "limit";
    private static final String START_KEY = "start";
    private static final String DIR_KEY = "dir";
    private static final String SORTMODE_KEY = "sortmode";
    private static final String SORT_KEY = "sort";
    /**
     * dir is compared with ASC in the flat form and with asc in the custom block, and both
     * comparisons are case-sensitive. So "asc" gives false in the flat form, and "ASC" gives false
     * in the custom form.
     */
    private static final String ASC_ID = "ASC";
    private static final String ASC_ID_LOWER = "asc";
    private static final String ID_KEY = "ids";
    private static final String DEVICE_IDS_KEY = "deviceIds";
    private static final String GROUP_ID_KEY = "groupId";
    private static final String TARGET_DEVICE_GROUP_KEY = "targetDeviceGroup";
    private static final String TARGET_DEVICE_KEY = "targetDevice";
    private static final String TARGET_USER_GROUP_KEY = "targetUserGroup";
    private static final String TARGET_USER_KEY = "targetUser";
    private static final String COLUMNS_KEY = "columns";
    private static final String CUSTOM_KEY = "custom";
    private static final String IS_ALL_DOMAINS_SELECTED_KEY = "isAllDomainsSelected";
    private static final String MANAGED_DOMAINS_KEY = "managedDomains";
    private static final String MANAGED_DOMAIN_RESOURCE_ID = "managedDomainResourceId";
    private static final String IS_CROSS_MD = "isCrossMd";
    private static final String JOB_TYPE_KEY = "jobType";
    private static final String USER_TYPE_KEY = "userType";
    private static final String JAC_REPORT_TYPE_KEY = "jacReportType";
    private static final String ANALYSIS_TYPE_KEY = "analysisType";
    private static final String GROUPING_TYPE_KEY = "groupingType";
    private static final String FROM_KEY = "from";
    private static final String TO_KEY = "to";
    private static final String PERIOD_KEY = "period";
    private static final String TYPE_KEY = "type";
    /**
     * A jobType of exactly all is stored as a null jobType.
     */
    private static final String ALL_KEY = "all";
    
    private Integer limit;
    private Integer start;
    private String sortMode;
    private String sort;
    /**
     * Three values: true means ascending, false means descending, and null appears only when the
     * flat form has no dir key. The custom form always sets true or false.
     */
    private Boolean asc;
    /**
     * init always sets from and to, through setHistoryParameters, from the current time or from
     * the period map.
     */
    private Calendar from;
    private Calendar to;
    /**
     * Holds device ids under a targetDevice block and user or user group ids under the user
     * blocks. In the flat form it comes from the top-level ids list.
     */
    private Collection<Long> ids;
    private Collection<Long> deviceIds;
    private Long deviceGroupId;
    private Collection<String> columnIds;
    private JacGroupingTypeEnum groupingType;
    private JacReportType jacReportType;
    private String analysisType;
    /**
     * Null means all job types; StringIds.id maps null to ALL.
     */
    private JobTypeEnum jobType;
    private UserTypeEnum userType;
    private Boolean isAllDomainsSelected;
    private Collection<Long> managedDomainIds;
    private Long managedDomainResourceId;
    private Boolean isCrossMd;
    
    public UsageHistoryParameters(String v) {
        super(v);
    }
    
    public UsageHistoryParameters(final Map<String, Object> v) {
        super(v);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void init(Map<String, Object> parameters) {
        // The base class reads the map before any field below is filled; the same map is then read
        // again here.
        super.init(parameters);
        
        // Target blocks are checked in this fixed order, and only the first one present is read.
        // With both targetDevice and targetUser present, only the device block counts. Each helper
        // returns null when the sub-map lacks the requested key.
        if (parameters.containsKey(TARGET_DEVICE_KEY)){
            this.ids = getLongValues(parameters, TARGET_DEVICE_KEY, ID_KEY);
            this.deviceGroupId = getLongValue(parameters, TARGET_DEVICE_KEY, GROUP_ID_KEY);
            this.deviceIds= getLongValues(parameters, TARGET_DEVICE_KEY, DEVICE_IDS_KEY);
            this.managedDomainIds = getLongValues(parameters, TARGET_DEVICE_KEY, MANAGED_DOMAINS_KEY);
        } else if (parameters.containsKey(TARGET_DEVICE_GROUP_KEY)){
            // A device group target leaves ids and deviceIds null.
            this.deviceGroupId = getLongValue(parameters, TARGET_DEVICE_GROUP_KEY, GROUP_ID_KEY);
            this.managedDomainIds = getLongValues(parameters, TARGET_DEVICE_GROUP_KEY, MANAGED_DOMAINS_KEY);
        }else if (parameters.containsKey(TARGET_USER_KEY)){
            this.ids = getLongValues(parameters, TARGET_USER_KEY, ID_KEY);
            // The user blocks read isAllDomainsSelected but no groupId, so deviceGroupId stays
            // null for user targets.
            this.isAllDomainsSelected = getValue(parameters, TARGET_USER_KEY, IS_ALL_DOMAINS_SELECTED_KEY);
            this.managedDomainIds = getLongValues(parameters, TARGET_USER_KEY, MANAGED_DOMAINS_KEY);
        }else if (parameters.containsKey(TARGET_USER_GROUP_KEY)){
            this.isAllDomainsSelected = getValue(parameters, TARGET_USER_GROUP_KEY, IS_ALL_DOMAINS_SELECTED_KEY);
            this.managedDomainIds = getLongValues(parameters, TARGET_USER_GROUP_KEY, MANAGED_DOMAINS_KEY);
            this.ids = getLongValues(parameters, TARGET_USER_GROUP_KEY, ID_KEY);
        }else{
            // The flat form is used when no target block is present. Here ids is a list of
            // numbers, while deviceIds is one string of ids separated by whitespace or commas; for
            // example "4 7 9" or "4,7,9" gives [4, 7, 9].
            if (parameters.containsKey(ID_KEY)) {
                // CollectionUtils.collect builds a new list, passing each element of the ids value
                // through Number2LongTransformer.
                this.ids = (Collection<Long>) CollectionUtils.collect(
                    (Collection<Number>) parameters.get(ID_KEY), Number2LongTransformer.INSTANCE);
            }
            if (parameters.containsKey(DEVICE_IDS_KEY)) {
                this.deviceIds = (Collection<Long>) CollectionUtils.collect(
                    Arrays.asList(StringUtils.split((String) parameters.get(DEVICE_IDS_KEY), ", \t\r\n")),
                    String2LongTransformer.INSTANCE);
            }
            // In the flat form, groupId and isAllDomainsSelected come straight from the top level.
            // managedDomains must hold numbers, as ids does.
            this.deviceGroupId = getLongValue(parameters, GROUP_ID_KEY);
            this.isAllDomainsSelected = getValue(parameters, IS_ALL_DOMAINS_SELECTED_KEY);
            if (parameters.containsKey(MANAGED_DOMAINS_KEY)) {
                this.managedDomainIds = (Collection<Long>) CollectionUtils.collect(
                    (Collection<Number>) parameters.get(MANAGED_DOMAINS_KEY), Number2LongTransformer.INSTANCE);
            }
        }
        // These four settings are always read from the top level, whichever target form was used.
        this.isCrossMd = getValue(parameters, IS_CROSS_MD);
        this.managedDomainResourceId = getLongValue(parameters, MANAGED_DOMAIN_RESOURCE_ID);
        this.start = getIntValue(parameters, START_KEY);
        // A start or limit beyond the int range wraps; see getIntValue.
        this.limit = getIntValue(parameters, LIMIT_KEY);
        // With a custom block, columns, sort, dir and sortMode come only from that block. A dir
        // that is absent or not exactly asc leaves asc false.
        if (parameters.containsKey(CUSTOM_KEY)) {
            this.columnIds = (Collection<String>) getValue(parameters, CUSTOM_KEY, COLUMNS_KEY);

            this.sort = (String) getValue(parameters, CUSTOM_KEY, SORT_KEY);
            this.asc = ASC_ID_LOWER.equals(getValue(parameters, CUSTOM_KEY, DIR_KEY));
            this.sortMode = (String) getValue(parameters, CUSTOM_KEY, SORTMODE_KEY);
            // Rebinding parameters to the custom sub-map makes every later read in init come from
            // inside custom rather than the top level: analysisType, groupingType, period,
            // jobType, userType and jacReportType.
            parameters = (Map<String, Object>) parameters.get(CUSTOM_KEY);
        } else {
            // columns may be a Collection or an Object array, and each element is passed through
            // ObjectTransformer into a new list. Any other type leaves columnIds null.
            Object obj = getValue(parameters, COLUMNS_KEY);
            if (obj != null) {
                Collection<?> cols = null;
                if (obj instanceof Collection<?>) {
                    cols = (Collection<?>) obj;
                } else if (obj instanceof Object[]) {
                    cols = Arrays.asList((Object[]) obj);
                }
                
               this.columnIds = (Collection<String>)(cols != null ? 
                       CollectionUtils.collect(cols, new ObjectTransformer<String>()) : null) ;
            }
            this.sort = (String) getValue(parameters,SORT_KEY);
            this.sortMode = (String) getValue(parameters, SORTMODE_KEY);
            // Without a dir key, asc stays null here, unlike in the custom form.
            if (parameters.containsKey(DIR_KEY)) {
                this.asc = ASC_ID.equals(parameters.get(DIR_KEY));
            }
        }
        analysisType = getValue(parameters, ANALYSIS_TYPE_KEY);
        groupingType = JacGroupingTypeEnum.fromString((String) getValue(parameters, GROUPING_TYPE_KEY));
        // Reads period from the same map as the settings around it, so with a custom block it
        // reads custom.period.
        setHistoryParameters(parameters);
        
        String v = getValue(parameters,JOB_TYPE_KEY);
        // For example, "Print" gives JobTypeEnum.Print, while "all" or an absent key gives null.
        // Any string that is not a constant name, such as "print" in lowercase, makes valueOf
        // throw IllegalArgumentException, which ends init.
        this.jobType = (null == v) || (v.equals(ALL_KEY))  ? null : JobTypeEnum.valueOf(v);
        
        v = getValue(parameters,USER_TYPE_KEY);
        // Same valueOf rule, but with no all shortcut: only an absent or null value leaves
        // userType null.
        this.userType = (null == v ? null : UserTypeEnum.valueOf(v));

        v = getValue(parameters,JAC_REPORT_TYPE_KEY);
        this.jacReportType = (null == v ? null : JacReportType.valueOf(v));
    }
    
    public Integer getLimit() {
        return limit;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public Integer getStart() {
        return start;
    }

    public void setStart(Integer start) {
        this.start = start;
    }

    public String getSortMode() {
        return sortMode;
    }

    public void setSortMode(String sortMode) {
        this.sortMode = sortMode;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    /**
     * Same field as isAsc. It may be null, which StringIds.getSortingOrder and sortBy both treat
     * as ascending.
     */
    public Boolean getAsc() {
        return asc;
    }

    public void setAsc(Boolean asc) {
        this.asc = asc;
    }

    public Calendar getFrom() {
        return from;
    }

    public void setFrom(Calendar from) {
        this.from = from;
    }

    public Calendar getTo() {
        return to;
    }

    public void setTo(Calendar to) {
        this.to = to;
    }

    public Collection<Long> getIds() {
        return ids;
    }

    public void setIds(Collection<Long> ids) {
        this.ids = ids;
    }

    public Collection<Long> getDeviceIds() {
        return deviceIds;
    }

    public void setDeviceIds(Collection<Long> deviceIds) {
        this.deviceIds = deviceIds;
    }

    public Long getDeviceGroupId() {
        return deviceGroupId;
    }

    public void setDeviceGroupId(Long deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
    }

    public Collection<String> getColumnIds() {
        return columnIds;
    }

    public void setColumnIds(Collection<String> columnIds) {
        this.columnIds = columnIds;
    }

    public JacGroupingTypeEnum getGroupingType() {
        return groupingType;
    }

    public void setGroupingType(JacGroupingTypeEnum groupingType) {
        this.groupingType = groupingType;
    }

    public JacReportType getJacReportType() {
		return jacReportType;
	}
    
	public void setJacReportType(JacReportType jacReportType) {
		this.jacReportType = jacReportType;
	}
	
    public String getAnalysisType() {
        return analysisType;
    }

    public void setAnalysisType(String analysisType) {
        this.analysisType = analysisType;
    }
    
    public JobTypeEnum getJobType() {
		return jobType;
	}

	public void setJobType(JobTypeEnum jobType) {
		this.jobType = jobType;
	}
	
	public UserTypeEnum getUserType() {
		return userType;
	}

	public void setUserType(UserTypeEnum userType) {
		this.userType = userType;
	}
	
	public Boolean getIsAllDomainsSelected() {
        return isAllDomainsSelected;
    }

    public void setIsAllDomainsSelected(Boolean isAllDomainsSelected) {
        this.isAllDomainsSelected = isAllDomainsSelected;
    }

    public Collection<Long> getManagedDomainIds() {
        return managedDomainIds;
    }

    public void setManagedDomainIds(Collection<Long> managedDomainIds) {
        this.managedDomainIds = managedDomainIds;
    }

    public Long getManagedDomainResourceId() {
        return managedDomainResourceId;
    }

    public void setManagedDomainResourceId(Long managedDomainResourceId) {
        this.managedDomainResourceId = managedDomainResourceId;
    }

    public Boolean getIsCrossMd() {
        return isCrossMd;
    }

    public void setIsCrossMd(Boolean isCrossMd) {
        this.isCrossMd = isCrossMd;
    }

	/**
	 * Both ends start at the current time, and the period map, when present, replaces them. from
	 * and to are strings of epoch milliseconds: for example, period {from: "0"} sets from to the
	 * epoch and leaves to at the current time. A non-numeric string makes Long.parseLong throw
	 * NumberFormatException.
	 */
	private void setHistoryParameters(Map<String, Object> parameters) {
		from = Calendar.getInstance();
		to = Calendar.getInstance();

		Map<String, Object> period = getValue(parameters, PERIOD_KEY);
		if (period != null) {
			if (period.containsKey(FROM_KEY)) {
				from.setTimeInMillis(Long.parseLong((String) period.get(FROM_KEY)));
			}
			if (period.containsKey(TO_KEY)) {
				to.setTimeInMillis(Long.parseLong((String) period.get(TO_KEY)));
			}
			if (period.containsKey(TYPE_KEY)) {
				// When a type is given, TimePeriod receives the from and to built so far, whether
				// parsed or current, and its results replace both ends.
				final TimePeriod tp = new TimePeriod((String) period.get(TYPE_KEY), null, from, to);
				from = tp.getFrom();
				to = tp.getTo();
			}
		}
		// These two calls run in every case, including when no period map was given.
		TimePeriod.cleanTime(from);
		TimePeriod.correctTime(to);
	}
    
    /**
     * Returns defaults only when columnIds is null. An empty column list gives an empty result,
     * not the defaults. Otherwise each id is passed through String2PropertyTransformer into a new
     * collection.
     */
    @SuppressWarnings("unchecked")
    public Collection<IProperty<?>> getColumnProperties(Collection<IProperty<?>> defaults) {
        return columnIds != null ? (Collection<IProperty<?>>) ObjectUtils.uncheckedCast(CollectionUtils
            .collect(columnIds, String2PropertyTransformer.INSTANCE)) : defaults;
    }
    
    /**
     * Returns the same field as getAsc, including null.
     */
    public Boolean isAsc(){
        return this.asc;
    }
    
    /**
     * Returns null when mapName is absent or its map lacks valueName, so callers cannot tell an
     * absent key from a stored null. The result type T is set by the caller's assignment.
     */
    @SuppressWarnings("unchecked")
    private static <T> T getValue(Map<String, Object> map, String mapName, String valueName) {
        if (!map.containsKey(mapName)) {
            return null;
        }
        Map<String, Object> m = (Map<String, Object>) ObjectUtils.uncheckedCast(map.get(mapName));
        if (!m.containsKey(valueName)) {
            return null;
        }
        return (T) ObjectUtils.uncheckedCast(m.get(valueName));
    }
    
    /**
     * One-level form of the lookup above; it returns null for an absent key.
     */
    @SuppressWarnings("unchecked")
    private static <T> T getValue(Map<String, Object> parameters, String parameterKey) {
        return parameters.containsKey(parameterKey) ? (T) ObjectUtils.uncheckedCast(parameters.get(parameterKey)) : null;
    }
    
    /**
     * Accepts any Number in the sub-map and widens it with longValue, so an Integer 12 becomes
     * 12L. An absent key or a stored null gives null.
     */
    private static Long getLongValue(Map<String, Object> map, String mapName, String valueName) {
        Number v = getValue(map,mapName,valueName);
        return v != null ? Long.valueOf(v.longValue()) : null;
    }

    /**
     * The containsKey test repeats the one inside getValue. A key that is present with a null
     * value still gives null.
     */
    private static Long getLongValue(Map<String, Object> parameters, String parameterKey) {
        Long v = null;
        if (parameters.containsKey(parameterKey)) {
            Number n = getValue(parameters, parameterKey);
            v = n != null ? Long.valueOf(n.longValue()) : null;
        }
        return v;
    }
    
    /**
     * intValue narrows the number, so a Long of 3000000000 becomes -1294967296. An absent key or a
     * null value gives null.
     */
    private static Integer getIntValue(Map<String, Object> parameters, String parameterKey) {
        Integer v = null;
        if (parameters.containsKey(parameterKey)) {
            Number n = getValue(parameters, parameterKey);
            v = n != null ? Integer.valueOf(n.intValue()) : null;
        }
        return v;
    }
    
    /**
     * Public helper that init uses for the target blocks. It returns null, not an empty list, when
     * either key is missing. Otherwise it returns a new collection with each element passed
     * through Number2LongTransformer, so the stored value must be a collection of numbers.
     */
    @SuppressWarnings("unchecked")
    public static Collection<Long> getLongValues(Map<String, Object> map, String mapName, String valueName){
        Collection<Long> v = null;
        Collection<Number> col = getValue(map, mapName, valueName);
        if(col != null){
            v = (Collection<Long>) ObjectUtils.uncheckedCast(CollectionUtils.collect(
                col, Number2LongTransformer.INSTANCE));
        }
        return v;
    }
}
