/*
 * Builds a grouped job-accounting usage report for the report generator, made of a title, a
 * parameter block, a bar chart and a paged grid. getReportContentEntries lays out those four
 * entries and picks the grid columns. The getReportContentEntryData overloads and
 * getReportContentEntryDataTotal supply each entry's rows. Every method re-parses the custom
 * report parameter string into a UsageHistoryParameters and treats a missing job type as All.
 * Queries go to the user usage DAO with user type UserGroup. The job type picks the value columns,
 * title and chart bars, and the grouping type picks the leading identity columns.
 */
package com.samsung.solution.app.jacs.central.business.device.core.report.usergroupusage;

import com.samsung.solution.app.jacs.central.localapi.business.report.JacGroupingTypeEnum;
import com.samsung.solution.app.jacs.central.localapi.business.report.JacReportType;
import com.samsung.solution.app.jacs.central.localapi.business.report.JobTypeEnum;
import com.samsung.solution.app.jacs.central.localapi.business.report.ParamsUtils;
import com.samsung.solution.app.jacs.central.localapi.business.report.StringIds;
import com.samsung.solution.app.jacs.central.localapi.business.report.UsageHistoryParameters;
import com.samsung.solution.app.jacs.central.localapi.business.report.UsageProperties;
import com.samsung.solution.app.jacs.central.localapi.business.report.UserTypeEnum;
import com.samsung.solution.app.jacs.central.localapi.dao.report.IJacUserUsageDao;
import com.samsung.solution.app.jacs.central.localapi.dao.report.JacReportParameterDto;
import com.samsung.solution.app.jacs.common.business.exception.JacException;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.reportgenerator.AxisNames;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.reportgenerator.ChartEntry;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.reportgenerator.ChartType;

import java.awt.Color;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.ext.aa.IXoaUserDetails.IXoaUserDetailsPropertyIds;
import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.reportgenerator.ReportParameterValues;
import net.xoaframework.reportgenerator.ReportType;
import net.xoaframework.solutionplatform.reportgenerator.CustomReportParameter;
import net.xoaframework.solutionplatform.reportgenerator.IChartModelFactoryService;
import net.xoaframework.solutionplatform.reportgenerator.IReportDataProvider;
import net.xoaframework.solutionplatform.reportgenerator.ReportContentEntry;
import net.xoaframework.solutionplatform.reportgenerator.ReportContentEntry.EntryType;
import net.xoaframework.solutionplatform.reportgenerator.ReportContentEntry.FieldDescriptor;
import net.xoaframework.solutionplatform.reportgenerator.types.StringWithId;
import net.xoaframework.solutionplatform.reportimpl.utils.PropertyLocalizer;

import org.apache.log4j.Logger;

/**
 * Data provider implementation for user grouped job accounting history report
 */
public class JacUserGroupUsageDataProvider implements IReportDataProvider {
	/** logger */
	private final static Logger logger = Logger.getLogger(JacUserGroupUsageDataProvider.class);

	/**
	 * Fill colour of the single "value" series in every chart built by getChartData: a light
	 * green, RGB 217/241/169.
	 */
	private final static Color COLOR = new Color(217, 241, 169);

	/** Page size */
	private final static int PAGE_SIZE = 100;

	/** Report type */
	private final ReportType reportType;

	/** User usage DAO (report) */
	private final IJacUserUsageDao jacUserUsageDao;

	/** Chart model factory */
	private final IChartModelFactoryService chartModelFactory;

	/** Property localizer */
	private final PropertyLocalizer propertyLocalizer;

	/**
	 * Default column properties for job type All, given to
	 * UsageHistoryParameters.getColumnProperties by getColumnPropertiesForDao when the grid page
	 * is queried.
	 */
	private final static List<IProperty<?>> DEFAULT_PROPERTIES = Arrays.<IProperty<?>> asList(
		UsageProperties.JacsReportsUserIdProperty,
		UsageProperties.JacsReportsUserTypeProperty,
		UsageProperties.JacsReportsPrintColorProperty,
		UsageProperties.JacsReportsPrintMonoProperty,
		UsageProperties.JacsReportsCopyColorProperty,
		UsageProperties.JacsReportsCopyMonoProperty,
		UsageProperties.JacsReportsFaxProperty,
		UsageProperties.JacsReportsScanProperty,
		UsageProperties.JacsReportsUserGroupProperty
	);

	/**
	 * Default column properties shared by the Copy and Print job types. The paper-size and staple
	 * entries here differ from the Large/Small header ids that getDefaultProperties uses for the
	 * same job types.
	 */
	private final static List<IProperty<?>> DEFAULT_PROPERTIES_PRINT_COPY = Arrays.<IProperty<?>> asList(
		UsageProperties.JacsReportsUserIdProperty,
		UsageProperties.JacsReportsUserTypeProperty,
		UsageProperties.JacsReportsSimplexColorProperty,
		UsageProperties.JacsReportsSimplexMonoProperty,
		UsageProperties.JacsReportsDuplexColorProperty,
		UsageProperties.JacsReportsDuplexMonoProperty,
		UsageProperties.JacsReportsA3Property,
		UsageProperties.JacsReportsA4Property,
		UsageProperties.JacsReportsLetterProperty,
		UsageProperties.JacsReportsLegalProperty,
		UsageProperties.JacsReportsOtherPaperProperty,
		UsageProperties.JacsReportsStapleProperty,
		UsageProperties.JacsReportsUserGroupProperty
	);

	/**
	 * Default column properties for Scan jobs; unlike the All and Print/Copy lists, the user group
	 * property comes first here.
	 */
	private final static List<IProperty<?>> DEFAULT_PROPERTIES_SCAN = Arrays.<IProperty<?>> asList(
		UsageProperties.JacsReportsUserGroupProperty,
		UsageProperties.JacsReportsUserIdProperty,
		UsageProperties.JacsReportsUserTypeProperty,
		UsageProperties.JacsReportsSimplexColorProperty,
		UsageProperties.JacsReportsSimplexMonoProperty,
		UsageProperties.JacsReportsDuplexColorProperty,
		UsageProperties.JacsReportsDuplexMonoProperty,
		UsageProperties.JacsReportsEmailProperty,
		UsageProperties.JacsReportsFtpProperty,
		UsageProperties.JacsReportsSmbProperty,
		UsageProperties.JacsReportsWebDAVProperty,
		UsageProperties.JacsReportsApplicationProperty,
		UsageProperties.JacsReportsUsbProperty,
		UsageProperties.JacsReportsOthersProperty
	);

	/**
	 * Default column properties for Fax jobs: the user identity columns plus one colour and one
	 * mono count.
	 */
	private final static List<IProperty<?>> DEFAULT_PROPERTIES_FAX = Arrays.<IProperty<?>> asList(
		UsageProperties.JacsReportsUserGroupProperty,
		UsageProperties.JacsReportsUserIdProperty,
		UsageProperties.JacsReportsUserTypeProperty,
		UsageProperties.JacsReportsColorProperty,
		UsageProperties.JacsReportsMonoProperty
	);

	/**
	 * Constructor
	 * 
	 * @param reportType Report type
	 * @param iJacUserUsageDao User usage DAO (report)
	 * @param chartModelFactory Chart model factory
	 * @param propertyLocalizer Property localizer
	 */
	public JacUserGroupUsageDataProvider(ReportType reportType, IJacUserUsageDao iJacUserUsageDao, IChartModelFactoryService chartModelFactory, PropertyLocalizer propertyLocalizer) {
		super();

		// The collaborators are fixed at construction and the class holds no other instance state,
		// so every method works only from its arguments and these four references.
		this.reportType = reportType;
		this.jacUserUsageDao = iJacUserUsageDao;
		this.chartModelFactory = chartModelFactory;
		this.propertyLocalizer = propertyLocalizer;
	}

	@Override
	public ReportType getReportType() {
		return reportType;
	}

	/**
	 * Maps each value-column id to its localized header for one job type, keeping insertion order
	 * through the LinkedHashMap. Copy and Print share the same six columns. A job-type constant
	 * with no case here yields an empty map, so the grid then shows only the grouping columns.
	 */
	private Map<String, String> getDefaultProperties(JobTypeEnum jobTypeEnum) {

		Map<String, String> res = new LinkedHashMap<String, String>();
		switch (jobTypeEnum) {

		case All:
			res.put(UsageProperties.JacsReportsPrintColorProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.PrintColor"));
			res.put(UsageProperties.JacsReportsPrintMonoProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.PrintMono"));
			res.put(UsageProperties.JacsReportsCopyColorProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.CopyColor"));
			res.put(UsageProperties.JacsReportsCopyMonoProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.CopyMono"));
			res.put(UsageProperties.JacsReportsFaxProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.Fax"));
			res.put(UsageProperties.JacsReportsScanProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.Scan"));
			break;

		case Copy:
		case Print:
			res.put(UsageProperties.JacsReportsSimplexColorProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.SimplexColor"));
			res.put(UsageProperties.JacsReportsSimplexMonoProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.SimplexMono"));
			res.put(UsageProperties.JacsReportsDuplexColorProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.DuplexColor"));
			res.put(UsageProperties.JacsReportsDuplexMonoProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.DuplexMono"));
			res.put(UsageProperties.JacsReportsLargeProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.Large"));
			res.put(UsageProperties.JacsReportsSmallProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.Small"));
			break;

		case Scan:
			res.put(UsageProperties.JacsReportsSimplexColorProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.SimplexColor"));
			res.put(UsageProperties.JacsReportsSimplexMonoProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.SimplexMono"));
			res.put(UsageProperties.JacsReportsDuplexColorProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.DuplexColor"));
			res.put(UsageProperties.JacsReportsDuplexMonoProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.DuplexMono"));
			res.put(UsageProperties.JacsReportsEmailProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.Email"));
			res.put(UsageProperties.JacsReportsFtpProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.Ftp"));
			res.put(UsageProperties.JacsReportsSmbProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.Smb"));
			res.put(UsageProperties.JacsReportsWebDAVProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.WebDav"));
			res.put(UsageProperties.JacsReportsApplicationProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.Application"));
			res.put(UsageProperties.JacsReportsUsbProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.Usb"));
			res.put(UsageProperties.JacsReportsOthersProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.Others"));
			break;

		case Fax:
			res.put(UsageProperties.JacsReportsColorProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.Color"));
			res.put(UsageProperties.JacsReportsMonoProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.Mono"));
			break;
		}

		return res;
	}

	/**
	 * Declares the report layout in a fixed order: Title, Parameters, Chart, then the Grid. Only
	 * the Parameters and Grid entries carry field descriptors; the Title and Chart entries get
	 * their content later from getReportContentEntryData.
	 */
	@Override
	public List<ReportContentEntry> getReportContentEntries(ReportParameterValues parameters) {
		List<ReportContentEntry> elements = new ArrayList<ReportContentEntry>();
		elements.add(new ReportContentEntry(EntryType.Title.name()));
		elements.add(new ReportContentEntry(EntryType.Parameters.name(), getParamsDescriptors()));
		elements.add(new ReportContentEntry(EntryType.Chart.name()));

		// The custom report parameter must be present, because get(...) is dereferenced directly;
		// its string value carries job type, grouping, ids, dates, sort and column choices.
		final UsageHistoryParameters params = new UsageHistoryParameters(parameters.get(CustomReportParameter.getInstance()).getStringValue());

		JobTypeEnum jobType = params.getJobType();
		// A missing job type is treated as All, the same default applied in the title, chart,
		// total and paged-data paths, so the header set always matches the data that is queried.
		if (jobType == null) {
			jobType = JobTypeEnum.All;
		}

		// The grouping columns go first, and the job-type columns are added after them with
		// putAll, so on a duplicate id the job-type header wins. A null grouping type adds the
		// user columns.
		Map<String, String> props = getGroupingProperties(params.getGroupingType());

		// Each case passes the constant it matched, so this is the same as
		// getDefaultProperties(jobType) for the five handled types, and an unhandled constant adds
		// no value columns.
		switch (jobType) {

		case All:
			props.putAll(getDefaultProperties(JobTypeEnum.All));
			break;

		case Copy:
			props.putAll(getDefaultProperties(JobTypeEnum.Copy));
			break;

		case Print:
			props.putAll(getDefaultProperties(JobTypeEnum.Print));
			break;

		case Scan:
			props.putAll(getDefaultProperties(JobTypeEnum.Scan));
			break;

		case Fax:
			props.putAll(getDefaultProperties(JobTypeEnum.Fax));
			break;

		default:
			// nothing to do
			break;
		}

		// The descriptors come from the requested column ids looked up against props; the trailing
		// true and PAGE_SIZE mark the grid for paging in pages of 100 rows.
		elements.add(new ReportContentEntry(EntryType.Grid.name(), propertyLocalizer.getLocalizedDescriptors(params.getColumnIds(), props), true, Integer.valueOf(PAGE_SIZE)));

		return elements;
	}

	/**
	 * Returns the identity columns that lead the grid, keyed by property id. The grouping type
	 * decides which entity each row describes: a user with its device, a user group, or a device
	 * group.
	 */
	private Map<String, String> getGroupingProperties(JacGroupingTypeEnum groupingType) {

		// The order of the shown columns comes from params.getColumnIds(); without them it is this
		// map's order.
		final Map<String, String> result = new LinkedHashMap<String, String>();
		// as the user usage DAO groups the rows: by user when no grouping is given
		switch (groupingType == null ? JacGroupingTypeEnum.USER : groupingType) {

		// Grouping by device shows the same seven columns as grouping by user: user group, device
		// MAC and serial number, then user id, type, account and name.
		case DEVICE:
		case USER:
			result.put(UsageProperties.JacsReportsUserGroupProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.UserGroup"));
			result.put(IDeviceProperties.MacAddress.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.MacAddress"));
			result.put(IDeviceProperties.SerialNumber.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.SerialNumber"));
			result.put(UsageProperties.JacsReportsUserIdProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.UserId"));
			result.put(UsageProperties.JacsReportsUserTypeProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.usertype"));
			result.put(IXoaUserDetailsPropertyIds.AccountId.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.UserAccount"));
			result.put(IXoaUserDetailsPropertyIds.Name.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.UserName"));
			break;

		// Rows grouped by user group are identified only by the group's name and path, so no user
		// or device columns are offered.
		case USER_GROUP:
			result.put(UsageProperties.JacsReportsUserGroupNameProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.usergroup.name"));
			result.put(UsageProperties.JacsReportsUserGroupPathProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.usergroup.path"));
			break;

		// Device-group rows carry only the group's name and path, mirroring the user-group case.
		case DEVICE_GROUP:
			result.put(UsageProperties.JacsReportsDeviceGroupNameProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.devicegroup.name"));
			result.put(UsageProperties.JacsReportsDeviceGroupPathProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.devicegroup.path"));
			break;
		}

		// A grouping constant with no case here returns an empty map, so the grid's columns then
		// come only from the job type.
		return result;
	}

	/**
	 * Fills the non-paged entries: one map for the title, one for the parameter block, and one for
	 * the chart. Any other entry type, including the grid, gets an empty list from this overload.
	 */
	@Override
	public List<Map<String, String>> getReportContentEntryData(ReportContentEntry element, ReportParameterValues parameters) {

		final List<Map<String, String>> result = new ArrayList<Map<String, String>>();
		if (element.isTitle()) {
			final UsageHistoryParameters paramsTemp = new UsageHistoryParameters(parameters.get(CustomReportParameter.getInstance()).getStringValue());
			final Map<String, String> map = new HashMap<String, String>();
			// The title depends only on the job type. For example, Scan selects the
			// "jobaccountingscanusergroupusage" resource string under the Title key.
			JobTypeEnum jobType = paramsTemp.getJobType();
			if (jobType == null) {
				jobType = JobTypeEnum.All;
			}
			switch (jobType) {
			case All:
				map.put(EntryType.Title.name(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.title.jobaccountingallusergroupusage"));
				break;
			case Copy:
				map.put(EntryType.Title.name(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.title.jobaccountingcopyusergroupusage"));
				break;
			case Print:
				map.put(EntryType.Title.name(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.title.jobaccountingprintusergroupusage"));
				break;
			case Scan:
				map.put(EntryType.Title.name(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.title.jobaccountingscanusergroupusage"));
				break;
			case Fax:
				map.put(EntryType.Title.name(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.title.jobaccountingfaxusergroupusage"));
				break;
			// An unhandled job type leaves the map empty, but it is still added below, so the
			// title result always holds exactly one map.
			default:
				break;
			}
			result.add(map);

		} else if (element.isParameters()) {
			// The parameters are parsed again here rather than reused from the title branch,
			// because each branch handles a separate call.
			final UsageHistoryParameters params = new UsageHistoryParameters(parameters.get(CustomReportParameter.getInstance()).getStringValue());
			// The four label keys and the two date formats, a date-time pattern and a date-only
			// pattern, both read from localized resources, are passed to ParamsUtils to build the
			// base parameter entry.
			final Map<String, String> map = ParamsUtils.newParamsEntry(params, null,
				new String[] {
					"jacs.central.business.report.columns.reportname",
					"jacs.central.business.report.columns.creationdate",
					"jacs.central.business.report.columns.devices",
					"jacs.central.business.report.columns.period"
				},
				new Format[] {
					new SimpleDateFormat(propertyLocalizer.getResourceString("jacs.central.business.report.columns.format.mmddyyyyhhmm")),
					new SimpleDateFormat(propertyLocalizer.getResourceString("jacs.central.business.report.columns.format.mmddyyyy"))
				}
			);
			// Job type and user type are shown as localized labels, looked up through the string
			// ids that StringIds derives from the enum values.
			map.put("jacs.central.business.report.columns.jobtype", propertyLocalizer.getResourceString(StringIds.id(params.getJobType())));
			map.put("jacs.central.business.report.columns.usertype", propertyLocalizer.getResourceString(StringIds.id(params.getUserType())));
			// The sort direction and sort column are listed only when a sort column was chosen.
			if(params.getSort() != null){
				map.put("jacs.central.business.report.columns.sortby", propertyLocalizer.getResourceString(StringIds.sortBy(params.isAsc())));
				map.put("jacs.central.business.report.columns.sorttype", propertyLocalizer.getResourceString(StringIds.sortTypeUser(params.getSort())));
			} else {
				// Without a sort column, the sortby slot shows a "no sort" text and no sorttype
				// key is written at all.
				map.put("jacs.central.business.report.columns.sortby", propertyLocalizer.getResourceString("jacs.central.business.report.columns.no.sort"));
			}
			result.add(map);

		} else if (element.isChart()) {
			// The chart map holds at most one key, ChartModel, whose value is the serialized chart
			// content.
			result.add(getChartData(parameters));
		}

		return result;
	}

	/**
	 * Queries all matching rows as a chart report, keeps only the requested columns, and turns
	 * each recognised value column of each row into one bar. Rows are not summed, so two rows that
	 * both have PrintColor give two PrintColor bars. The result is an empty map when the DAO
	 * returns null or the job type has no case.
	 */
	@SuppressWarnings("unchecked")
	private Map<String, String> getChartData(ReportParameterValues parameters) {
		final Map<String, String> map = new HashMap<String, String>();
		List<ChartEntry> data = new ArrayList<ChartEntry>();
		// The parameters are re-parsed from the same custom string as in the other methods, so all
		// entries agree on job type, ids and dates.
		final UsageHistoryParameters params = new UsageHistoryParameters(parameters.get(CustomReportParameter.getInstance()).getStringValue());

		JobTypeEnum jobType = params.getJobType();
		if (jobType == null) {
			jobType = JobTypeEnum.All;
		}

		// Paging, column properties and sorting are all null, so the DAO is asked for the whole
		// chart data set in its own order for the selected ids and date range.
		JacReportParameterDto reportParams = JacReportParameterDto.builder()
				.ids(params.getIds())
				.userType(UserTypeEnum.UserGroup)
				.jobType(jobType)
				.dateFrom(params.getFrom())
				.dateTo(params.getTo())
				.pagingStart(null)
				.pagingLimit(null)
				.jacReportType(JacReportType.Chart)
				.groupingType(params.getGroupingType())
				.columnProperties(null)
				.sortBy(null)
				.sortType(null)
				.build();

		List<Map<String, String>> list;

		// DAO failures are logged and rethrown unchecked, which aborts the chart rather than
		// producing an empty one.
		try {
			list = jacUserUsageDao.getList(reportParams);
		} catch (AbstractBaseException e) {
			logger.error(e.getMessage(), e);
			throw new RuntimeException(e);
		}
		  
		// A null result from the DAO returns the map without a ChartModel key, which differs from
		// an empty list: an empty list still produces a chart with no bars.
		if (list == null) {
			return map;
		}

		Map<String, String> srcMap;
		Map<String, String> dstMap;
	    Collection<String> columnIds;
		// Projects each row onto the requested column ids, in the order of those ids. lSize is
		// re-read after each removal and i is stepped back, so the row that slides into the freed
		// index is still examined. For example, with rows [A, B, C] where B keeps no columns, B is
		// removed at i=1, i becomes 0 and then 1 again, C is checked there, and lSize drops to 2.
		for (int i = 0, lSize = list.size(); i < lSize; i++) {
			srcMap = list.get(i);
			dstMap = new LinkedHashMap<String, String>();
			// Null rows are neither projected nor removed; they stay in the list as they are.
			if (srcMap != null) {
				columnIds = params.getColumnIds();
				if (columnIds != null) {
					for (String columnKey : columnIds) {
						// Only columns present in both the requested ids and the row survive. With
						// no requested column ids at all, every non-null row ends up empty and is
						// removed.
						if (columnKey != null && srcMap.containsKey(columnKey)) {
							dstMap.put(columnKey, srcMap.get(columnKey));
						}
					}
				}
				// A row that keeps at least one column replaces the original in place, so the
				// DAO's list is modified rather than copied.
				if (dstMap.size() != 0) {
					list.set(i, dstMap);
				} else {
					list.remove(i);
					i--;
					lSize = list.size();
				}
			}
		}

		// Every chart is a bar chart with the shared colour; the cases differ only in which keys
		// become bars and in the x-axis label. All uses "jobtype"; the others use "mediatype".
		switch (jobType) {

		case All:
			for (final Map<String, String> dataMap : list) {
				for (final Entry<String, String> entry : dataMap.entrySet()) {
					// For All, each kept value is parsed as a long before its key is checked.
					// Every column that survives the projection, label columns included, must
					// therefore hold a decimal integer string, or NumberFormatException
					// propagates.
					final Long lValue = Long.valueOf(entry.getValue());
					if (entry.getKey().equals(UsageProperties.JacsReportsPrintColorProperty.getId())) {
						data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.PrintColor"), lValue));
					} else if (entry.getKey().equals(UsageProperties.JacsReportsPrintMonoProperty.getId())) {
						data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.PrintMono"), lValue));
					} else if (entry.getKey().equals(UsageProperties.JacsReportsCopyColorProperty.getId())) {
						data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.CopyColor"), lValue));
					} else if (entry.getKey().equals(UsageProperties.JacsReportsCopyMonoProperty.getId())) {
						data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.CopyMono"), lValue));
					} else if (entry.getKey().equals(UsageProperties.JacsReportsFaxProperty.getId())) {
						data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.Fax"), lValue));
					} else if (entry.getKey().equals(UsageProperties.JacsReportsScanProperty.getId())) {
						data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.Scan"), lValue));
					}
				}
			}
			// The model is built even when data is empty, so a query with no matching rows still
			// yields a ChartModel key, with no bars.
			map.put(EntryType.ChartModel.name(), chartModelFactory.newChartModel()
				.addType(ChartType.Bar)
				.addAxisNames(new AxisNames(propertyLocalizer.getResourceString("jacs.central.business.report.columns.jobtype"), propertyLocalizer.getResourceString("jacs.central.business.report.columns.impressions")))
				.addColor("value", COLOR)
				.addChartEntries(data)
				.toContentString()
			);
			break;

		// Copy and Print share one chart layout: the six value columns also used as their grid
		// headers.
		case Copy:
		case Print:
			for (final Map<String, String> dataMap : list) {
				for (final Entry<String, String> entry : dataMap.entrySet()) {
					if (entry.getKey().equals(UsageProperties.JacsReportsLargeProperty.getId())) {
						// The Large value is read as a float and rounded to the nearest whole
						// number before charting, e.g. "12.6" becomes 13 and "12.4" becomes 12.
						final Long lValue = (long) Math.round(Float.valueOf(entry.getValue()).floatValue());
						data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.Large"), lValue));
					} else {
						// Every other key in a Copy or Print row is parsed as a long before its
						// key is compared, with the same integer-string requirement as the All
						// case.
						final Long lValue = Long.valueOf(entry.getValue());
						if (entry.getKey().equals(UsageProperties.JacsReportsSmallProperty.getId())) {
							data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.Small"), lValue));
						} else if (entry.getKey().equals(UsageProperties.JacsReportsSimplexColorProperty.getId())) {
							data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.SimplexColor"), lValue));
						} else if (entry.getKey().equals(UsageProperties.JacsReportsSimplexMonoProperty.getId())) {
							data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.SimplexMono"), lValue));
						} else if (entry.getKey().equals(UsageProperties.JacsReportsDuplexColorProperty.getId())) {
							data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.DuplexColor"), lValue));
						} else if (entry.getKey().equals(UsageProperties.JacsReportsDuplexMonoProperty.getId())) {
							data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.DuplexMono"), lValue));
						}
					}
				}
			}
			map.put(EntryType.ChartModel.name(), chartModelFactory.newChartModel()
				.addType(ChartType.Bar)
				.addAxisNames(new AxisNames(propertyLocalizer.getResourceString("jacs.central.business.report.columns.mediatype"), propertyLocalizer.getResourceString("jacs.central.business.report.columns.impressions")))
				.addColor("value", COLOR)
				.addChartEntries(data)
				.toContentString()
			);
			break;

		// Scan has one bar per simplex/duplex colour and mono count and one per destination
		// (email, FTP, SMB, WebDAV, application, USB, others), in that order within each row.
		case Scan:
			for (final Map<String, String> dataMap : list) {
				for (final Entry<String, String> entry : dataMap.entrySet()) {
					final Long lValue = Long.valueOf(entry.getValue());
					if (entry.getKey().equals(UsageProperties.JacsReportsSimplexColorProperty.getId())) {
						data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.SimplexColor"), lValue));
					} else if (entry.getKey().equals(UsageProperties.JacsReportsSimplexMonoProperty.getId())) {
						data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.SimplexMono"), lValue));
					} else if (entry.getKey().equals(UsageProperties.JacsReportsDuplexColorProperty.getId())) {
						data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.DuplexColor"), lValue));
					} else if (entry.getKey().equals(UsageProperties.JacsReportsDuplexMonoProperty.getId())) {
						data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.DuplexMono"), lValue));
					} else if (entry.getKey().equals(UsageProperties.JacsReportsEmailProperty.getId())) {
						data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.Email"), lValue));
					} else if (entry.getKey().equals(UsageProperties.JacsReportsFtpProperty.getId())) {
						data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.Ftp"), lValue));
					} else if (entry.getKey().equals(UsageProperties.JacsReportsSmbProperty.getId())) {
						data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.Smb"), lValue));
					} else if (entry.getKey().equals(UsageProperties.JacsReportsWebDAVProperty.getId())) {
						data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.WebDav"), lValue));
					} else if (entry.getKey().equals(UsageProperties.JacsReportsApplicationProperty.getId())) {
						data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.Application"), lValue));
					} else if (entry.getKey().equals(UsageProperties.JacsReportsUsbProperty.getId())) {
						data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.Usb"), lValue));
					} else if (entry.getKey().equals(UsageProperties.JacsReportsOthersProperty.getId())) {
						data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.Others"), lValue));
					}
				}
			}
			map.put(EntryType.ChartModel.name(), chartModelFactory.newChartModel()
				.addType(ChartType.Bar)
				.addAxisNames(new AxisNames(propertyLocalizer.getResourceString("jacs.central.business.report.columns.mediatype"), propertyLocalizer.getResourceString("jacs.central.business.report.columns.impressions")))
				.addColor("value", COLOR)
				.addChartEntries(data)
				.toContentString()
			);
			break;

		// Fax rows contribute at most two bars each, one for the colour count and one for the mono
		// count.
		case Fax:
			for (final Map<String, String> dataMap : list) {
				for (final Entry<String, String> entry : dataMap.entrySet()) {
					final Long lValue = Long.valueOf(entry.getValue());
					if (entry.getKey().equals(UsageProperties.JacsReportsColorProperty.getId())) {
						data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.Color"), lValue));
					} else if (entry.getKey().equals(UsageProperties.JacsReportsMonoProperty.getId())) {
						data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.Mono"), lValue));
					}
				}
			}
			map.put(EntryType.ChartModel.name(), chartModelFactory.newChartModel()
				.addType(ChartType.Bar)
				.addAxisNames(new AxisNames(propertyLocalizer.getResourceString("jacs.central.business.report.columns.mediatype"), propertyLocalizer.getResourceString("jacs.central.business.report.columns.impressions")))
				.addColor("value", COLOR)
				.addChartEntries(data)
				.toContentString()
			);
			break;

		// A job type with no case builds no chart model, so the returned map is empty.
		default:
			// nothing to do
			break;

		}

		return map;
	}

	/**
	 * Reports how many rows the grid has so it can be paged. Every non-grid entry counts as
	 * exactly one. A null entry is treated like the grid and counted.
	 */
	@Override
	public Long getReportContentEntryDataTotal(ReportContentEntry reportContentEntry, ReportParameterValues parameters) {

		if ((reportContentEntry != null) && !reportContentEntry.isGrid()) {
			return Long.valueOf(1L);
		}

		// With null parameters no query is made and the method returns null rather than zero.
		List<Map<String, String>> list = null;
		if (parameters != null) {

			final UsageHistoryParameters params = new UsageHistoryParameters(parameters.get(CustomReportParameter.getInstance()).getStringValue());

			JobTypeEnum jobType = params.getJobType();
			if (jobType == null) {
				jobType = JobTypeEnum.All;
			}

			JacReportType reportType = params.getJacReportType();
			// A Chart report type is replaced by Report, so the total counts the rows the grid
			// will show and not the chart rows.
			if (reportType == null || (reportType == JacReportType.Chart)) {
				reportType = JacReportType.Report;
			}

			// The same filters as the paged query but without paging, column properties or sort,
			// so the list size is the full row count. The whole result is fetched just to take its
			// size.
			JacReportParameterDto reportParams = JacReportParameterDto.builder()
					.ids(params.getIds())
					.userType(UserTypeEnum.UserGroup)
					.jobType(jobType)
					.dateFrom(params.getFrom())
					.dateTo(params.getTo())
					.pagingStart(null)
					.pagingLimit(null)
					.jacReportType(reportType)
					.groupingType(params.getGroupingType())
					.columnProperties(null)
					.sortBy(null)
					.sortType(null)
					.build();

			// Both exception types are wrapped unchecked without logging, unlike the chart and
			// paged-data paths, which log first.
			try {
				list = jacUserUsageDao.getList(reportParams);
			} catch (JacException e) {
				throw new RuntimeException(e);
			} catch (AbstractBaseException e) {
				throw new RuntimeException(e);
			}
		}

		// A null list from the DAO gives a null total, while an empty list gives 0.
		Long result = null;
		if (list != null) {
			result = Long.valueOf(list.size());
		}

		return result;
	}

	/**
	 * Fetches one grid page straight from the DAO. start and limit are passed through unchanged,
	 * and the requested columns are sent as properties rather than filtered afterwards as
	 * getChartData does.
	 */
	@Override
	public List<Map<String, String>> getReportContentEntryData(ReportContentEntry element, ReportParameterValues parameters, Integer start, Integer limit) {

		final UsageHistoryParameters params = new UsageHistoryParameters(parameters.get(CustomReportParameter.getInstance()).getStringValue());

		JobTypeEnum jobType = params.getJobType();
		String sortBy = params.getSort();
		// The sort order is derived only when a sort column is set; with no sort column, both
		// sortBy and sortType stay null and the DAO receives no sorting.
		String sortType = params.getSort() != null ? StringIds.getSortingOrder(params.isAsc()) : null;

		if (jobType == null) {
			jobType = JobTypeEnum.All;
		}

		// Unlike the total, a Chart report type is kept here. Only a missing type falls back to
		// Report.
		JacReportType reportType = params.getJacReportType();
		if (reportType == null) {
			reportType = JacReportType.Report;
		}

		// The column properties follow the job type after its All default, so the DAO gets the
		// default list matching the job type used for the grid headers.
		JacReportParameterDto reportParams = JacReportParameterDto.builder()
				.ids(params.getIds())
				.userType(UserTypeEnum.UserGroup)
				.jobType(jobType)
				.dateFrom(params.getFrom())
				.dateTo(params.getTo())
				.pagingStart(start)
				.pagingLimit(limit)
				.jacReportType(reportType)
				.groupingType(params.getGroupingType())
				.columnProperties(getColumnPropertiesForDao(params, jobType))
				.sortBy(sortBy)
				.sortType(sortType)
				.build();

		// Rows come back in the DAO's own shape and order, and DAO failures are logged and
		// rethrown unchecked.
		try {
			return jacUserUsageDao.getList(reportParams);
		} catch (AbstractBaseException e) {
			logger.error(e.getMessage(), e);
			throw new RuntimeException(e);
		}
	}

	/**
	 * Get column properties for DAO from report parameters object
	 * 
	 * @param historyParameters Report parameters object
	 * @param jobType Job type
	 * @return Corresponding column properties
	 */
	private Collection<IProperty<?>> getColumnPropertiesForDao(UsageHistoryParameters historyParameters, JobTypeEnum jobType) {
		// Each job type hands its matching default list to
		// UsageHistoryParameters.getColumnProperties; Copy and Print share one list.
		switch (jobType) {
			case All:
				return historyParameters.getColumnProperties(DEFAULT_PROPERTIES);
			case Copy:
			case Print:
				return historyParameters.getColumnProperties(DEFAULT_PROPERTIES_PRINT_COPY);
			case Scan:
				return historyParameters.getColumnProperties(DEFAULT_PROPERTIES_SCAN);
			case Fax:
				return historyParameters.getColumnProperties(DEFAULT_PROPERTIES_FAX);
			// An unhandled job type yields null column properties for the DAO.
			default:
				return null;
		}
	}

	/**
	 * Builds the fixed row labels of the parameter block, each keyed by the same resource key used
	 * for the values that getReportContentEntryData puts into the Parameters map, so a label pairs
	 * with its value by key.
	 */
	private List<FieldDescriptor> getParamsDescriptors() {
		final List<FieldDescriptor> descriptors = new ArrayList<FieldDescriptor>();
		descriptors.add(new FieldDescriptor("jacs.central.business.report.columns.reportname", propertyLocalizer.getResourceString("jacs.central.business.report.columns.reportname")));
		descriptors.add(new FieldDescriptor("jacs.central.business.report.columns.creationdate", propertyLocalizer.getResourceString("jacs.central.business.report.columns.creationdate")));
		descriptors.add(new FieldDescriptor("jacs.central.business.report.columns.devices", propertyLocalizer.getResourceString("jacs.central.business.report.columns.devices")));
		descriptors.add(new FieldDescriptor("jacs.central.business.report.columns.jobtype", propertyLocalizer.getResourceString("jacs.central.business.report.columns.jobtype")));
		descriptors.add(new FieldDescriptor("jacs.central.business.report.columns.sortby", propertyLocalizer.getResourceString("jacs.central.business.report.columns.sortby")));
		descriptors.add(new FieldDescriptor("jacs.central.business.report.columns.sorttype", propertyLocalizer.getResourceString("jacs.central.business.report.columns.sorttype")));
		descriptors.add(new FieldDescriptor("jacs.central.business.report.columns.period", propertyLocalizer.getResourceString("jacs.central.business.report.columns.period")));
		return descriptors;
	}
}
