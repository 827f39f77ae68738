/*
 * Supplies the data for a user-group summary usage report made of a title, a parameters block, a
 * bar chart and a paged grid. Each data method parses the same custom string parameter into
 * UsageHistoryParameters and treats a missing job type as All. That job type selects the grid
 * columns, the resource keys and the chart entries. getReportContentEntries describes the layout,
 * and the two getReportContentEntryData overloads fill the entries: grid rows come from the paged
 * overload, and the row count comes from getReportContentEntryDataTotal. Both read through
 * IJacUserUsageDao. The only instance state is the four collaborators set in the constructor, so
 * no per-report data is kept between calls.
 */
package com.samsung.solution.app.jacs.central.business.device.core.report.usrgrpsumusg;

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

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.reportgenerator.ReportParameterValues;
import net.xoaframework.reportgenerator.ReportType;
import net.xoaframework.solutionplatform.reportgenerator.CustomReportParameter;
import net.xoaframework.solutionplatform.reportgenerator.IChartModelFactoryService;
import net.xoaframework.solutionplatform.reportgenerator.IReportDataProvider;
import net.xoaframework.solutionplatform.reportgenerator.ReportContentEntry;
import net.xoaframework.solutionplatform.reportgenerator.types.StringWithId;
import net.xoaframework.solutionplatform.reportimpl.utils.PropertyLocalizer;

import org.apache.log4j.Logger;

/**
 * Serves the report type it is constructed with, and builds content from UsageHistoryParameters on
 * each call.
 */
public class JacUserGroupSummaryUsageDataProvider implements IReportDataProvider {

	private static final Logger logger = Logger.getLogger(JacUserGroupSummaryUsageDataProvider.class);

	/**
	 * Fill colour registered under the series key "value" on every chart model that getChartData
	 * builds, whatever the job type.
	 */
	private static final java.awt.Color COLOR = new java.awt.Color(0xD9, 0xF1, 0xA9);
	
	/**
	 * Passed with the true flag to every grid ReportContentEntry created in
	 * getReportContentEntries.
	 */
	private static final int PAGE_SIZE = 100;

	/**
	 * Assigned once in the constructor and never reassigned; each call reads these shared
	 * collaborators without changing them.
	 */
	private final ReportType reportType;
	private final IChartModelFactoryService chartModelFactory;
	private final IJacUserUsageDao jacUserUsageDao;
	private final PropertyLocalizer propertyLocalizer;

	/**
	 * Default column properties for job type All. getColumnPropertiesForDao hands this list to
	 * UsageHistoryParameters.getColumnProperties, and the result goes to the DAO in the paged grid
	 * query.
	 */
	private static final List<IProperty<?>> DEFAULT_PROPERTIES = Arrays.asList(
			UsageProperties.JacsReportsUserGroupProperty, UsageProperties.JacsReportsPrintColorProperty,
			UsageProperties.JacsReportsPrintMonoProperty, UsageProperties.JacsReportsCopyColorProperty,
			UsageProperties.JacsReportsCopyMonoProperty, UsageProperties.JacsReportsFaxProperty,
			UsageProperties.JacsReportsScanProperty);
	/**
	 * Shared by both Copy and Print. Both job types map to this one list, just as
	 * getDefaultProperties gives them one header set.
	 */
	private static final List<IProperty<?>> DEFAULT_PROPERTIES_PRINT_COPY = Arrays.asList(UsageProperties.JacsReportsUserGroupProperty,
			UsageProperties.JacsReportsSimplexColorProperty, UsageProperties.JacsReportsSimplexMonoProperty,
			UsageProperties.JacsReportsDuplexColorProperty, UsageProperties.JacsReportsDuplexMonoProperty,
			UsageProperties.JacsReportsA3Property, UsageProperties.JacsReportsA4Property,
			UsageProperties.JacsReportsLetterProperty, UsageProperties.JacsReportsLegalProperty,
			UsageProperties.JacsReportsOtherPaperProperty, UsageProperties.JacsReportsStapleProperty);

	/**
	 * Default column properties for Scan: colour and duplex counts followed by the destination
	 * columns.
	 */
	private static final List<IProperty<?>> DEFAULT_PROPERTIES_SCAN = Arrays.asList(
			UsageProperties.JacsReportsUserGroupProperty, UsageProperties.JacsReportsSimplexColorProperty,
			UsageProperties.JacsReportsSimplexMonoProperty, UsageProperties.JacsReportsDuplexColorProperty,
			UsageProperties.JacsReportsDuplexMonoProperty, UsageProperties.JacsReportsEmailProperty,
			UsageProperties.JacsReportsFtpProperty, UsageProperties.JacsReportsSmbProperty,
			UsageProperties.JacsReportsWebDAVProperty, UsageProperties.JacsReportsApplicationProperty,
			UsageProperties.JacsReportsUsbProperty, UsageProperties.JacsReportsOthersProperty);

	/**
	 * Default column properties for Fax: the user-group property plus one colour and one mono
	 * column.
	 */
	private static final List<IProperty<?>> DEFAULT_PROPERTIES_FAX = Arrays.asList(
			UsageProperties.JacsReportsUserGroupProperty, UsageProperties.JacsReportsColorProperty,
			UsageProperties.JacsReportsMonoProperty);

	/**
	 * Stores the collaborators as given with no null checks, so a null argument only shows up
	 * later as a NullPointerException on first use.
	 */
	public JacUserGroupSummaryUsageDataProvider(ReportType reportType, IJacUserUsageDao jacUserUsageDao,
			IChartModelFactoryService chartModelFactory, PropertyLocalizer propertyLocalizer) {
		super();
		this.reportType = reportType;
		this.jacUserUsageDao = jacUserUsageDao;
		this.chartModelFactory = chartModelFactory;
		this.propertyLocalizer = propertyLocalizer;
	}

	@Override
	public ReportType getReportType() {
		return reportType;
	}

	/**
	 * Builds an ordered map from property id to localized column header for the grid. The
	 * LinkedHashMap keeps insertion order, so the columns come out as group name, group path, then
	 * the job-type columns. For example, Fax gives four entries (name, path, Color, Mono), All and
	 * Copy/Print give eight each, and Scan gives thirteen.
	 */
	private Map<String, String> getDefaultProperties(JobTypeEnum jobTypeEnum) {
		Map<String, String> res = new LinkedHashMap<>();
		res.put(UsageProperties.JacsReportsUserGroupNameProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.usergroup.name"));
		res.put(UsageProperties.JacsReportsUserGroupPathProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.usergroup.path"));
		// Switching on a null enum throws NullPointerException, but the only caller here passes
		// enum constants. Any value not listed leaves just the name and path columns.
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
	 * Declares the report layout in a fixed order: title, parameters, chart, then one grid whose
	 * columns depend on the job type. Only the parameters entry carries field descriptors at this
	 * point.
	 */
	@Override
	public List<ReportContentEntry> getReportContentEntries(ReportParameterValues parameters) {
		List<ReportContentEntry> elements = new ArrayList<>();
		elements.add(new ReportContentEntry(ReportContentEntry.EntryType.Title.name()));
		elements.add(new ReportContentEntry(ReportContentEntry.EntryType.Parameters.name(), getParamsDescriptors()));
		elements.add(new ReportContentEntry(ReportContentEntry.EntryType.Chart.name()));

		// The custom parameter must be a StringWithId. Any other type fails with a
		// ClassCastException.
		UsageHistoryParameters params = new UsageHistoryParameters(parameters.get(CustomReportParameter.getInstance()).getStringValue());
		JobTypeEnum jobType = params.getJobType();

		// This same All default is repeated in each method, so the title, chart, grid columns and
		// DAO queries stay on one job type when none is given.
		if (jobType == null) {
			jobType = JobTypeEnum.All;
		}

		switch (jobType) {
		case All:
			// getDefaultProperties is called twice: the key set gives the ordered column ids, and
			// the map gives their localized names. Each call rebuilds the map and reads the
			// resources again, but both calls yield the same keys.
			elements.add(new ReportContentEntry(ReportContentEntry.EntryType.Grid.name(),
					propertyLocalizer.getLocalizedDescriptors(getDefaultProperties(JobTypeEnum.All).keySet(), getDefaultProperties(JobTypeEnum.All)), true, PAGE_SIZE));
			break;
		case Copy:
			elements.add(new ReportContentEntry(ReportContentEntry.EntryType.Grid.name(),
					propertyLocalizer.getLocalizedDescriptors(getDefaultProperties(JobTypeEnum.Copy).keySet(), getDefaultProperties(JobTypeEnum.Copy)), true, PAGE_SIZE));
			break;
		case Print:
			elements.add(new ReportContentEntry(ReportContentEntry.EntryType.Grid.name(),
					propertyLocalizer.getLocalizedDescriptors(getDefaultProperties(JobTypeEnum.Print).keySet(), getDefaultProperties(JobTypeEnum.Print)), true, PAGE_SIZE));
			break;
		case Scan:
			elements.add(new ReportContentEntry(ReportContentEntry.EntryType.Grid.name(),
					propertyLocalizer.getLocalizedDescriptors(getDefaultProperties(JobTypeEnum.Scan).keySet(), getDefaultProperties(JobTypeEnum.Scan)), true, PAGE_SIZE));
			break;
		case Fax:
			elements.add(new ReportContentEntry(ReportContentEntry.EntryType.Grid.name(),
					propertyLocalizer.getLocalizedDescriptors(getDefaultProperties(JobTypeEnum.Fax).keySet(), getDefaultProperties(JobTypeEnum.Fax)), true, PAGE_SIZE));
			break;
		// A job type outside these five cases adds no grid entry, so the layout ends after the
		// chart.
		default:
		}

		return elements;
	}

	@Override
	public List<Map<String, String>> getReportContentEntryData(ReportContentEntry element, ReportParameterValues parameters) {
		List<Map<String, String>> result = new ArrayList<>();
		if (element.isTitle()) {
			UsageHistoryParameters paramsTemp = new UsageHistoryParameters(parameters.get(CustomReportParameter.getInstance()).getStringValue());

			// The title is a single-key map keyed by the Title entry type name, and its localized
			// text is chosen per job type.
			Map<String, String> map = new HashMap<>();
			JobTypeEnum jobType = paramsTemp.getJobType();

			if (jobType == null) {
				jobType = JobTypeEnum.All;
			}

			switch (jobType) {
			case All:
				map.put(ReportContentEntry.EntryType.Title.name(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.title.accountingallusergroupsummaryusage"));
				break;
			case Copy:
				map.put(ReportContentEntry.EntryType.Title.name(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.title.accountingcopyusergroupsummaryusage"));
				break;
			case Print:
				map.put(ReportContentEntry.EntryType.Title.name(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.title.accountingprintusergroupsummaryusage"));
				break;
			case Scan:
				map.put(ReportContentEntry.EntryType.Title.name(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.title.accountingscanusergroupsummaryusage"));
				break;
			case Fax:
				map.put(ReportContentEntry.EntryType.Title.name(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.title.accountingfaxusergroupsummaryusage"));
				break;
			// For an unlisted job type the empty map is still added, so the list always has one
			// element here.
			default:
			}
			result.add(map);
		} else if (element.isParameters()) {
			UsageHistoryParameters params = new UsageHistoryParameters(parameters.get(CustomReportParameter.getInstance()).getStringValue());
			// ParamsUtils.newParamsEntry gets the parsed parameters, null, four column keys and
			// two SimpleDateFormat instances. Their patterns are read from resources on each call,
			// so a change to the resource text changes the date layout.
			Map<String, String> map = (ParamsUtils.newParamsEntry(
					params,
					null,
					new String[] { "jacs.central.business.report.columns.reportname", "jacs.central.business.report.columns.creationdate",
							"jacs.central.business.report.columns.devices", "jacs.central.business.report.columns.period" },
					new Format[] {
							new SimpleDateFormat(propertyLocalizer.getResourceString("jacs.central.business.report.columns.format.mmddyyyyhhmm")),
							new SimpleDateFormat(propertyLocalizer.getResourceString("jacs.central.business.report.columns.format.mmddyyyy")) }));
			// Uses the job type exactly as parsed, without the All default applied elsewhere, to
			// look up the resource id of its display text.
			map.put("jacs.central.business.report.columns.jobtype", propertyLocalizer.getResourceString(StringIds.id(params.getJobType())));
			result.add(map);
		} else if (element.isChart()) {
			result.add(getChartData(parameters));
		}
		return result;
	}

	/**
	 * Queries the DAO with the Chart report type and no paging, column selection or sorting. It
	 * then emits one ChartEntry per column for each returned row, in a fixed order. The entries
	 * are wrapped in a bar chart model whose content string is stored under the ChartModel key.
	 * For example, Fax with two rows yields four entries: Color, Mono, Color, Mono, with the
	 * labels repeated.
	 */
	private Map<String, String> getChartData(ReportParameterValues parameters) {

		Map<String, String> map = new HashMap<>();
		List<ChartEntry> data = new ArrayList<>();

		UsageHistoryParameters params = new UsageHistoryParameters(parameters.get(CustomReportParameter.getInstance()).getStringValue());

		JobTypeEnum jobType = params.getJobType();

		if (jobType == null) {
			jobType = JobTypeEnum.All;
		}

		// Null pagingStart and pagingLimit ask for the whole result in one query, because the
		// chart sums up every row rather than a page.
		JacReportParameterDto jacReportParameterDto = JacReportParameterDto.builder().ids(params.getIds()).userType(UserTypeEnum.UserGroupSummary)
				.jobType(jobType).dateFrom(params.getFrom()).dateTo(params.getTo()).pagingStart(null).pagingLimit(null)
				.jacReportType(JacReportType.Chart).groupingType(params.getGroupingType()).columnProperties(null).sortBy(null).sortType(null).build();

		List<Map<String, String>> list;
		// A DAO failure is logged and rethrown unchecked, so the request fails instead of drawing
		// an empty chart.
		try {
			list = jacUserUsageDao.getList(jacReportParameterDto);
		} catch (AbstractBaseException e) {
			logger.error(e.getMessage(), e);
			throw new RuntimeException(e);
		}

		switch (jobType) {
		case All:
			// Each value goes through Long.valueOf(String), so every row must carry integer text
			// for all six keys. A missing key or text such as "3.5" throws NumberFormatException.
			for (final Map<String, String> dataMap : list) {
				data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.PrintColor"), Long.valueOf(dataMap
						.get(UsageProperties.JacsReportsPrintColorProperty.getId()))));
				data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.PrintMono"), Long.valueOf(dataMap
						.get(UsageProperties.JacsReportsPrintMonoProperty.getId()))));
				data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.CopyColor"), Long.valueOf(dataMap
						.get(UsageProperties.JacsReportsCopyColorProperty.getId()))));
				data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.CopyMono"), Long.valueOf(dataMap
						.get(UsageProperties.JacsReportsCopyMonoProperty.getId()))));
				data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.Fax"), Long.valueOf(dataMap.get(UsageProperties.JacsReportsFaxProperty.getId()))));
				data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.Scan"), Long.valueOf(dataMap.get(UsageProperties.JacsReportsScanProperty.getId()))));
			}

			// Only the All chart labels its x-axis by job type; the other cases label it by media
			// type, and all use impressions on the y-axis.
			map.put(ReportContentEntry.EntryType.ChartModel.name(),
					chartModelFactory.newChartModel().addType(ChartType.Bar)
							.addAxisNames(new AxisNames(propertyLocalizer.getResourceString("jacs.central.business.report.columns.jobtype"), propertyLocalizer.getResourceString("jacs.central.business.report.columns.impressions")))
							.addColor("value", COLOR).addChartEntries(data).toContentString());
			break;

		case Copy:
			for (final Map<String, String> dataMap : list) {
				data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.SimplexColor"), Long.valueOf(dataMap
						.get(UsageProperties.JacsReportsSimplexColorProperty.getId()))));
				data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.SimplexMono"), Long.valueOf(dataMap
						.get(UsageProperties.JacsReportsSimplexMonoProperty.getId()))));
				data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.DuplexColor"), Long.valueOf(dataMap
						.get(UsageProperties.JacsReportsDuplexColorProperty.getId()))));
				data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.DuplexMono"), Long.valueOf(dataMap
						.get(UsageProperties.JacsReportsDuplexMonoProperty.getId()))));

				// Large may be absent from a row, and then it is charted as 0. When present it is
				// parsed with Float.valueOf, so text like "12.5" is accepted here, while the other
				// columns need integer text.
				if (dataMap.get(UsageProperties.JacsReportsLargeProperty.getId()) != null) {
					data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.Large"), Float.valueOf(dataMap
							.get(UsageProperties.JacsReportsLargeProperty.getId()))));
				} else {
					data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.Large"), 0l));
				}
				// Small falls back to 0 when absent, but when present it must parse as an integer.
				if (dataMap.get(UsageProperties.JacsReportsSmallProperty.getId()) != null) {
					data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.Small"), Long.valueOf((dataMap
							.get(UsageProperties.JacsReportsSmallProperty.getId())))));
				} else {
					data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.Small"), 0l));
				}

			}

			map.put(ReportContentEntry.EntryType.ChartModel.name(),
					chartModelFactory.newChartModel().addType(ChartType.Bar).addAxisNames(new AxisNames(propertyLocalizer.getResourceString("jacs.central.business.report.columns.mediatype"),
							propertyLocalizer.getResourceString("jacs.central.business.report.columns.impressions"))).addColor("value", COLOR).addChartEntries(data).toContentString());
			break;
		case Print:
			// Only this branch tolerates a null list. With null, the chart model is still built,
			// with no entries.
			if (list != null) {
				for (final Map<String, String> dataMap : list) {
					data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.SimplexColor"), Long.valueOf(dataMap
							.get(UsageProperties.JacsReportsSimplexColorProperty.getId()))));
					data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.SimplexMono"), Long.valueOf(dataMap
							.get(UsageProperties.JacsReportsSimplexMonoProperty.getId()))));
					data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.DuplexColor"), Long.valueOf(dataMap
							.get(UsageProperties.JacsReportsDuplexColorProperty.getId()))));
					data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.DuplexMono"), Long.valueOf(dataMap
							.get(UsageProperties.JacsReportsDuplexMonoProperty.getId()))));

					if (dataMap.get(UsageProperties.JacsReportsLargeProperty.getId()) != null) {
						// A fractional Large value is rounded to the nearest whole number before
						// charting: for example "12.5" becomes Math.round(12.5f) = 13, then Long
						// 13, and "12.4" becomes 12.
						data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.Large"), Long.valueOf(Math.round(Float.valueOf((dataMap
								.get(UsageProperties.JacsReportsLargeProperty.getId()))))) ));
					} else {
						data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.Large"), 0l));
					}
					if (dataMap.get(UsageProperties.JacsReportsSmallProperty.getId()) != null) {
						data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.Small"), Long.valueOf((dataMap
								.get(UsageProperties.JacsReportsSmallProperty.getId())))));
					} else {
						data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.Small"), 0l));
					}
				}
			}
			map.put(ReportContentEntry.EntryType.ChartModel.name(),
					chartModelFactory.newChartModel().addType(ChartType.Bar).addAxisNames(new AxisNames(propertyLocalizer.getResourceString("jacs.central.business.report.columns.mediatype"),
							propertyLocalizer.getResourceString("jacs.central.business.report.columns.impressions"))).addColor("value", COLOR).addChartEntries(data).toContentString());
			break;

		case Scan:
			// Eleven entries per row: four colour and duplex counts, then seven destination
			// counts, all of which must be integer text.
			for (final Map<String, String> dataMap : list) {
				data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.SimplexColor"), Long.valueOf(dataMap
						.get(UsageProperties.JacsReportsSimplexColorProperty.getId()))));
				data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.SimplexMono"), Long.valueOf(dataMap
						.get(UsageProperties.JacsReportsSimplexMonoProperty.getId()))));
				data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.DuplexColor"), Long.valueOf(dataMap
						.get(UsageProperties.JacsReportsDuplexColorProperty.getId()))));
				data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.DuplexMono"), Long.valueOf(dataMap
						.get(UsageProperties.JacsReportsDuplexMonoProperty.getId()))));
				data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.Email"),
						Long.valueOf(dataMap.get(UsageProperties.JacsReportsEmailProperty.getId()))));
				data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.Ftp"),
						Long.valueOf(dataMap.get(UsageProperties.JacsReportsFtpProperty.getId()))));
				data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.Smb"),
						Long.valueOf(dataMap.get(UsageProperties.JacsReportsSmbProperty.getId()))));
				data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.WebDav"),
						Long.valueOf(dataMap.get(UsageProperties.JacsReportsWebDAVProperty.getId()))));
				data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.Application"),
						Long.valueOf(dataMap.get(UsageProperties.JacsReportsApplicationProperty.getId()))));
				data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.Usb"),
						Long.valueOf(dataMap.get(UsageProperties.JacsReportsUsbProperty.getId()))));
				data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.Others"),
						Long.valueOf(dataMap.get(UsageProperties.JacsReportsOthersProperty.getId()))));
			}

			map.put(ReportContentEntry.EntryType.ChartModel.name(),
					chartModelFactory.newChartModel().addType(ChartType.Bar).addAxisNames(new AxisNames(propertyLocalizer.getResourceString("jacs.central.business.report.columns.mediatype"),
							propertyLocalizer.getResourceString("jacs.central.business.report.columns.impressions"))).addColor("value", COLOR).addChartEntries(data).toContentString());
			break;

		case Fax:
			// Two entries per row, Color then Mono, both parsed as integers.
			for (final Map<String, String> dataMap : list) {
				data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.Color"), Long.valueOf(dataMap
						.get(UsageProperties.JacsReportsColorProperty.getId()))));
				data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.Mono"), Long.valueOf(dataMap
						.get(UsageProperties.JacsReportsMonoProperty.getId()))));

			}
			map.put(ReportContentEntry.EntryType.ChartModel.name(),
					chartModelFactory.newChartModel().addType(ChartType.Bar).addAxisNames(new AxisNames(propertyLocalizer.getResourceString("jacs.central.business.report.columns.mediatype"),
							propertyLocalizer.getResourceString("jacs.central.business.report.columns.impressions"))).addColor("value", COLOR).addChartEntries(data).toContentString());
			break;
		// An unlisted job type leaves the map without a ChartModel key.
		default:
		}
		return map;
	}

	@Override
	public Long getReportContentEntryDataTotal(ReportContentEntry reportContentEntry, ReportParameterValues parameters) {
		if (reportContentEntry != null && !reportContentEntry.isGrid()) {
			return 1l;
		}

		// Stays null unless a query runs, which is what makes the method return null when
		// parameters are null.
		List list = null;
		if (parameters != null) {
			UsageHistoryParameters params = new UsageHistoryParameters(parameters.get(CustomReportParameter.getInstance()).getStringValue());

			try {
				JobTypeEnum jobType = params.getJobType();

				if (jobType == null) {
					jobType = JobTypeEnum.All;
				}

				// Built from the same ids, dates, job type, grouping and report-type default as
				// the paged query, but without paging or a column selection, so every row is
				// counted.
				JacReportParameterDto jacReportParameterDto = JacReportParameterDto.builder().ids(params.getIds())
						.userType(UserTypeEnum.UserGroupSummary).jobType(jobType)
						.dateFrom(params.getFrom()).dateTo(params.getTo()).pagingStart(null).pagingLimit(null)
						.jacReportType(params.getJacReportType() != null ? params.getJacReportType() : JacReportType.Report)
						.groupingType(params.getGroupingType()).columnProperties(null).sortBy(null).sortType(null).build();
				list = jacUserUsageDao.getList(jacReportParameterDto);
			} catch (JacException e) {
				logger.error(e.getMessage(),e);
				throw new RuntimeException(e);
			} catch (AbstractBaseException e) {
				logger.error(e.getMessage(),e);
				throw new RuntimeException(e);
			}
		}
		Long result = null;
		if (list != null) {
			// The count is the list size cast to a long, so an empty result gives 0, not null.
			result = (long) list.size();
		}
		return result;
	}

	@Override
	public List<Map<String, String>> getReportContentEntryData(ReportContentEntry element, ReportParameterValues parameters, Integer start, Integer limit) {
		UsageHistoryParameters params = new UsageHistoryParameters(parameters.get(CustomReportParameter.getInstance()).getStringValue());

		JobTypeEnum jobType = params.getJobType();
		if (jobType == null) {
			jobType = JobTypeEnum.All;
		}

		JacReportParameterDto jacReportParameterDto = JacReportParameterDto.builder().ids(params.getIds()).userType(UserTypeEnum.UserGroupSummary)
				.jobType(jobType).dateFrom(params.getFrom())
				.dateTo(params.getTo()).pagingStart(start).pagingLimit(limit)
				.jacReportType(params.getJacReportType() != null ? params.getJacReportType() : JacReportType.Report)
				.groupingType(params.getGroupingType()).columnProperties(getColumnPropertiesForDao(params, jobType))
				.sortBy(null).sortType(null).build();

		// Failures are logged and rethrown unchecked, like the count and chart queries, so no
		// partial page is returned.
		try {
			return jacUserUsageDao.getList(jacReportParameterDto);
		} catch (AbstractBaseException e) {
			logger.error(e.getMessage(),e);
			throw new RuntimeException(e);
		}
	}

	/**
	 * Maps the job type to its default property list and lets UsageHistoryParameters choose the
	 * columns from that list. A job type not listed leaves the result null, and that null is what
	 * the DAO then receives.
	 */
	private Collection<IProperty<?>> getColumnPropertiesForDao(UsageHistoryParameters historyParameters, JobTypeEnum jobType) {
		Collection<IProperty<?>> columnPropertiesForDao = null;
		switch (jobType) {

		case All:
			columnPropertiesForDao = historyParameters.getColumnProperties(DEFAULT_PROPERTIES);
			break;
		case Copy:
		case Print:
			columnPropertiesForDao = historyParameters.getColumnProperties(DEFAULT_PROPERTIES_PRINT_COPY);
			break;
		case Scan:
			columnPropertiesForDao = historyParameters.getColumnProperties(DEFAULT_PROPERTIES_SCAN);
			break;
		case Fax:
			columnPropertiesForDao = historyParameters.getColumnProperties(DEFAULT_PROPERTIES_FAX);
			break;
		}
		return columnPropertiesForDao;
	}

	/**
	 * Descriptors for the parameters entry. Each one uses a resource key as its field id and the
	 * localized text of that same key as its label, in the order report name, creation date,
	 * devices, job type.
	 */
	private List<ReportContentEntry.FieldDescriptor> getParamsDescriptors() {
		List<ReportContentEntry.FieldDescriptor> descriptors = new ArrayList<ReportContentEntry.FieldDescriptor>();
		descriptors.add(new ReportContentEntry.FieldDescriptor("jacs.central.business.report.columns.reportname", propertyLocalizer.getResourceString("jacs.central.business.report.columns.reportname")));
		descriptors.add(new ReportContentEntry.FieldDescriptor("jacs.central.business.report.columns.creationdate", propertyLocalizer.getResourceString("jacs.central.business.report.columns.creationdate")));
		descriptors.add(new ReportContentEntry.FieldDescriptor("jacs.central.business.report.columns.devices", propertyLocalizer.getResourceString("jacs.central.business.report.columns.devices")));
		descriptors.add(new ReportContentEntry.FieldDescriptor("jacs.central.business.report.columns.jobtype", propertyLocalizer.getResourceString("jacs.central.business.report.columns.jobtype")));

		return descriptors;
	}
}
