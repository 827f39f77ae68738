/*
 * Builds a job usage report for the report framework: a title, a block of the chosen parameters, a
 * bar chart and a paged grid of usage counts. Each public entry point rebuilds
 * UsageHistoryParameters from the custom report parameter string and treats a missing job type as
 * All. The job type then picks one of four column sets: All, Print and Copy together, Scan, or
 * Fax. getReportContentEntries lays out the four entries, and the other overrides fill them in.
 * They return the title, parameter and chart maps, the grid row count, and the grid rows one page
 * at a time, each query going to the job records DAO through a JacReportParameterDto. The fields
 * are set only in the constructor, so calls share no changing state.
 */
package com.samsung.solution.app.jacs.central.business.device.core.report;

import com.samsung.solution.app.jacs.central.localapi.business.report.JacReportType;
import com.samsung.solution.app.jacs.central.localapi.business.report.JobTypeEnum;
import com.samsung.solution.app.jacs.central.localapi.business.report.ParamsUtils;
import com.samsung.solution.app.jacs.central.localapi.business.report.StringIds;
import com.samsung.solution.app.jacs.central.localapi.business.report.UsageHistoryParameters;
import com.samsung.solution.app.jacs.central.localapi.business.report.UsageProperties;
import com.samsung.solution.app.jacs.central.localapi.business.report.Utils;
import com.samsung.solution.app.jacs.central.localapi.dao.jacrecords.IJacJobRecordsDao;
import com.samsung.solution.app.jacs.central.localapi.dao.report.JacReportParameterDto;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.reportgenerator.AxisNames;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.reportgenerator.ChartEntry;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.reportgenerator.ChartType;

import java.awt.Color;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.xoaframework.devicemanagement.properties.IDeviceProperties;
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
 * Implements IReportDataProvider for one ReportType. The same instance answers every layout and
 * data request, taking all its input from the ReportParameterValues given to each call.
 */
public class JacUsageDataProvider implements IReportDataProvider {

    private static final Logger logger = Logger.getLogger(JacUsageDataProvider.class);
    /**
     * Fill colour for the "value" series. All four job-type branches of getChartData use it, so
     * each chart has the same single-coloured bars.
     */
    private static final Color COLOR = new Color(217, 241, 169);
    /**
     * Passed with the grid entry in getReportContentEntries. It is the same for every job type.
     */
    private static final int PAGE_SIZE = 100;

    /**
     * Returned unchanged by getReportType. It is a different field from the local reportType in
     * the paged data method, which holds a JacReportType.
     */
    private final ReportType reportType;
    /**
     * Source of every data row and count. It is queried by getChartData,
     * getReportContentEntryDataTotal and the paged getReportContentEntryData.
     */
    private final IJacJobRecordsDao jobRecordsDao;
    private final IChartModelFactoryService chartModelFactory;
    /**
     * Gives all localized strings: column headers, titles, chart labels, axis names and date
     * patterns.
     */
    private final PropertyLocalizer propertyLocalizer;

    /**
     * Column set for the All job type, given to UsageHistoryParameters.getColumnProperties in
     * getColumnPropertiesForDao. It holds the same ids in the same order as the All case of
     * getDefaultProperties. Adding a column therefore means changing both places and the matching
     * branch in getChartData.
     */
    private static final List<IProperty<?>> DEFAULT_PROPERTIES = Arrays.<IProperty<?>>asList(
            IDeviceProperties.HostName,
            IDeviceProperties.IpAddress,

            UsageProperties.JacsReportsPrintColorProperty,
            UsageProperties.JacsReportsPrintMonoProperty,
            UsageProperties.JacsReportsCopyColorProperty,
            UsageProperties.JacsReportsCopyMonoProperty,
            UsageProperties.JacsReportsFaxProperty,
            UsageProperties.JacsReportsScanProperty
    );

    /**
     * Column set shared by Print and Copy. It is the only set with the Small and Large columns,
     * and Large is the one value getChartData parses as a decimal.
     */
    private static final List<IProperty<?>> DEFAULT_PROPERTIES_PRINT_COPY = Arrays.<IProperty<?>>asList(
            IDeviceProperties.HostName,
            IDeviceProperties.IpAddress,

            UsageProperties.JacsReportsSimplexColorProperty,
            UsageProperties.JacsReportsSimplexMonoProperty,
            UsageProperties.JacsReportsDuplexColorProperty,
            UsageProperties.JacsReportsDuplexMonoProperty,
            UsageProperties.JacsReportsSmallProperty,
            UsageProperties.JacsReportsLargeProperty
    );

    /**
     * Column set for Scan. It keeps the simplex and duplex columns of Print and Copy but puts the
     * destination columns (Email, Ftp, Smb, WebDAV, Application, Usb, Others) in place of Small
     * and Large.
     */
    private static final List<IProperty<?>> DEFAULT_PROPERTIES_SCAN = Arrays.<IProperty<?>>asList(
            IDeviceProperties.HostName,
            IDeviceProperties.IpAddress,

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
     * Column set for Fax: after host name and IP address, only one colour and one mono count.
     */
    private static final List<IProperty<?>> DEFAULT_PROPERTIES_FAX = Arrays.<IProperty<?>>asList(
            IDeviceProperties.HostName,
            IDeviceProperties.IpAddress,

            UsageProperties.JacsReportsColorProperty,
            UsageProperties.JacsReportsMonoProperty
    );

    /**
     * Builds an ordered map from property id to localized column header for one job type.
     * getReportContentEntries passes it with the user's column ids to getLocalizedDescriptors. The
     * LinkedHashMap keeps the headers in the order they are put here, which matches the order of
     * the DEFAULT_PROPERTIES lists.
     */
    private Map<String, String> getDefaultProperties(JobTypeEnum jobTypeEnum) {
        Map<String, String> res = new LinkedHashMap<String, String>();
        // There is no default case, so a job type not listed returns an empty map. A null argument
        // would throw NullPointerException at the switch, which is why every caller first replaces
        // null with All.
        switch (jobTypeEnum) {
            case All:
                res.put(IDeviceProperties.HostName.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.hostname"));
                res.put(IDeviceProperties.IpAddress.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.ipaddress"));

                res.put(UsageProperties.JacsReportsPrintColorProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.PrintColor"));
                res.put(UsageProperties.JacsReportsPrintMonoProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.PrintMono"));
                res.put(UsageProperties.JacsReportsCopyColorProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.CopyColor"));
                res.put(UsageProperties.JacsReportsCopyMonoProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.CopyMono"));
                res.put(UsageProperties.JacsReportsFaxProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.Fax"));
                res.put(UsageProperties.JacsReportsScanProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.Scan"));
                break;
            // Copy falls through to Print, so both job types get the same eight columns. This
            // matches DEFAULT_PROPERTIES_PRINT_COPY.
            case Copy:
            case Print:

                res.put(IDeviceProperties.HostName.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.hostname"));
                res.put(IDeviceProperties.IpAddress.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.ipaddress"));

                res.put(UsageProperties.JacsReportsSimplexColorProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.SimplexColor"));
                res.put(UsageProperties.JacsReportsSimplexMonoProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.SimplexMono"));
                res.put(UsageProperties.JacsReportsDuplexColorProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.DuplexColor"));
                res.put(UsageProperties.JacsReportsDuplexMonoProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.DuplexMono"));
                res.put(UsageProperties.JacsReportsSmallProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.Small"));
                res.put(UsageProperties.JacsReportsLargeProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.Large"));
                break;
            // Scan keeps the simplex and duplex headers and adds seven destination headers. The
            // keys are the ids in DEFAULT_PROPERTIES_SCAN.
            case Scan:

                res.put(IDeviceProperties.HostName.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.hostname"));
                res.put(IDeviceProperties.IpAddress.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.ipaddress"));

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
            // Fax has only the two address columns and one colour and one mono column, the same
            // ids as DEFAULT_PROPERTIES_FAX.
            case Fax:

                res.put(IDeviceProperties.HostName.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.hostname"));
                res.put(IDeviceProperties.IpAddress.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.ipaddress"));

                res.put(UsageProperties.JacsReportsColorProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.Color"));
                res.put(UsageProperties.JacsReportsMonoProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.Mono"));
                break;
        }

        return res;
    }

    /**
     * Only stores the four collaborators; nothing is checked. All later calls depend on them being
     * usable.
     */
    public JacUsageDataProvider(final ReportType reportType,
                                final IJacJobRecordsDao jobRecordsDao,
                                final IChartModelFactoryService chartModelFactory,
                                final PropertyLocalizer propertyLocalizer) {
        this.reportType = reportType;
        this.jobRecordsDao = jobRecordsDao;
        this.chartModelFactory = chartModelFactory;
        this.propertyLocalizer = propertyLocalizer;
    }

    @Override
    public ReportType getReportType() {
        return reportType;
    }

    @Override
    public List<ReportContentEntry> getReportContentEntries(ReportParameterValues parameters) {
        final List<ReportContentEntry> elements = new ArrayList<ReportContentEntry>();

        elements.add(new ReportContentEntry(ReportContentEntry.EntryType.Title.name()));
        // The descriptors list the seven parameter keys. The Parameters branch of
        // getReportContentEntryData fills these same keys.
        elements.add(new ReportContentEntry(ReportContentEntry.EntryType.Parameters.name(), getParamsDescriptors()));
        elements.add(new ReportContentEntry(ReportContentEntry.EntryType.Chart.name()));

        final UsageHistoryParameters params =
                new UsageHistoryParameters(parameters.get(CustomReportParameter.getInstance()).getStringValue());

        JobTypeEnum jobType = params.getJobType();

        // A report saved with no job type is shown as an All usage report: All columns here, and
        // the All title and chart in the data methods.
        if (jobType == null) {
            jobType = JobTypeEnum.All;
        }

        // The five cases differ only in the job type given to getDefaultProperties. The true flag
        // and PAGE_SIZE are the same for each. A job type not listed adds no Grid entry.
        switch (jobType) {
            case All:
                elements.add(new ReportContentEntry(
                        ReportContentEntry.EntryType.Grid.name(),
                        propertyLocalizer.getLocalizedDescriptors(params.getColumnIds(), getDefaultProperties(JobTypeEnum.All)),
                        true,
                        PAGE_SIZE
                ));
                break;
            case Copy:
                elements.add(new ReportContentEntry(
                        ReportContentEntry.EntryType.Grid.name(),
                        propertyLocalizer.getLocalizedDescriptors(params.getColumnIds(), getDefaultProperties(JobTypeEnum.Copy)),
                        true,
                        PAGE_SIZE
                ));
                break;
            case Print:
                elements.add(new ReportContentEntry(
                        ReportContentEntry.EntryType.Grid.name(),
                        propertyLocalizer.getLocalizedDescriptors(params.getColumnIds(), getDefaultProperties(JobTypeEnum.Print)),
                        true,
                        PAGE_SIZE
                ));
                break;
            case Scan:
                elements.add(new ReportContentEntry(
                        ReportContentEntry.EntryType.Grid.name(),
                        propertyLocalizer.getLocalizedDescriptors(params.getColumnIds(), getDefaultProperties(JobTypeEnum.Scan)),
                        true,
                        PAGE_SIZE
                ));
                break;
            case Fax:
                elements.add(new ReportContentEntry(
                        ReportContentEntry.EntryType.Grid.name(),
                        propertyLocalizer.getLocalizedDescriptors(params.getColumnIds(), getDefaultProperties(JobTypeEnum.Fax)),
                        true,
                        PAGE_SIZE
                ));
                break;
        }
        return elements;
    }

    @Override
    public List<Map<String, String>> getReportContentEntryData(final ReportContentEntry element, final ReportParameterValues parameters) {
        final List<Map<String, String>> result = new ArrayList<Map<String, String>>();
        if (element.isTitle()) {
            final UsageHistoryParameters params =
                    new UsageHistoryParameters(parameters.get(CustomReportParameter.getInstance()).getStringValue());

            final Map<String, String> map = new HashMap<String, String>();
            JobTypeEnum jobType = params.getJobType();
            if (jobType == null) {
                jobType = JobTypeEnum.All;
            }

            // The title key depends on the job type. For example, Scan gives the
            // accountingscanusage string and a missing job type gives the accountingallusage
            // string. A job type not listed leaves the map empty, but it is still added.
            switch (jobType) {
                case All:
                    map.put(ReportContentEntry.EntryType.Title.name(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.title.accountingallusage"));
                    break;
                case Copy:
                    map.put(ReportContentEntry.EntryType.Title.name(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.title.accountingcopyusage"));
                    break;
                case Print:
                    map.put(ReportContentEntry.EntryType.Title.name(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.title.accountingprintusage"));
                    break;
                case Scan:
                    map.put(ReportContentEntry.EntryType.Title.name(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.title.accountingscanusage"));
                    break;
                case Fax:
                    map.put(ReportContentEntry.EntryType.Title.name(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.title.accountingfaxusage"));
                    break;
            }
            result.add(map);
        } else if (element.isParameters()) {
            final UsageHistoryParameters params =
                    new UsageHistoryParameters(parameters.get(CustomReportParameter.getInstance()).getStringValue());

            // ParamsUtils fills the report name, creation date, devices and period. The two
            // formats are built from localized patterns, one with hours and minutes and one with
            // the date only. The pattern strings therefore come from the resource bundle, not from
            // code.
            final Map<String, String> map = ParamsUtils.newParamsEntry(params, null, new String[]{
                            "jacs.central.business.report.columns.reportname",
                            "jacs.central.business.report.columns.creationdate",
                            "jacs.central.business.report.columns.devices",
                            "jacs.central.business.report.columns.period"},
                    new Format[]{
                            new SimpleDateFormat(propertyLocalizer.getResourceString("jacs.central.business.report.columns.format.mmddyyyyhhmm")),
                            new SimpleDateFormat(propertyLocalizer.getResourceString("jacs.central.business.report.columns.format.mmddyyyy"))
                    });
            map.put("jacs.central.business.report.columns.jobtype", propertyLocalizer.getResourceString(StringIds.id(params.getJobType())));

            final String sort = params.getSort();
            final Boolean asc = params.isAsc();

            // The sort field and direction appear only when both are set. Otherwise sortby shows
            // the localized no-sort text and no sorttype key is added. The empty HashMap means no
            // custom column names are applied to the sort column label.
            if (sort != null && asc != null) {
                map.put("jacs.central.business.report.columns.sortby", propertyLocalizer.getResourceString(StringIds.sortBy(asc)));
                map.put("jacs.central.business.report.columns.sorttype", Utils.getCustomisedOrLocalizedColumnName(StringIds.sortTypeDevice(sort), new HashMap<String, String>(), propertyLocalizer));
            } else {
                map.put("jacs.central.business.report.columns.sortby", propertyLocalizer.getResourceString("jacs.central.business.report.columns.no.sort"));
            }

            result.add(map);
        } else if (element.isChart()) {
            result.add(getChartData(parameters));
        }
        return result;
    }

    /**
     * Queries chart rows and turns them into a bar chart. The DAO is asked for the Chart report
     * type with no paging and no sort. Each row is cut down to the requested columns, and each
     * kept value that has a chart label becomes one ChartEntry. The result is one map with the
     * chart content string under the ChartModel key. If the DAO returns null, the map is empty.
     */
    private Map<String, String> getChartData(ReportParameterValues parameters) {
        Map<String, String> map = new HashMap<String, String>();
        List<ChartEntry> data = new ArrayList<ChartEntry>();
        final UsageHistoryParameters params =
                new UsageHistoryParameters(parameters.get(CustomReportParameter.getInstance()).getStringValue());

        JobTypeEnum jobType = params.getJobType();
        if (jobType == null) {
            jobType = JobTypeEnum.All;
        }

        Calendar from = null;
        Calendar to = null;

        // The Current analysis type leaves both dates null in the query. Any other value,
        // including a null analysis type, since "Current".equals(null) is false, takes from and to
        // from the parameters.
        if (!"Current".equals(params.getAnalysisType())) {
            to = params.getTo();
            from = params.getFrom();
        }
        // Column properties come from getColumnPropertiesForDao, so the DAO is asked only for
        // columns in the job type's set that the user chose.
        final JacReportParameterDto reportParams = JacReportParameterDto.builder()
                .ids(params.getDeviceIds())
                .groupId(params.getDeviceGroupId())
                .managedDomainIds(params.getManagedDomainIds())
                .jobType(jobType)
                .dateFrom(from)
                .dateTo(to)
                .pagingStart(null)
                .pagingLimit(null)
                .jacReportType(JacReportType.Chart)
                .groupingType(params.getGroupingType())
                .columnProperties(getColumnPropertiesForDao(params, jobType))
                .sortBy(null)
                .sortType(null)
                .build();

        List<Map<String, String>> list;

        // The DAO's AbstractBaseException is logged and rethrown unchecked, because this method
        // declares no checked exceptions. Other runtime exceptions pass through without logging.
        try {
            list = jobRecordsDao.getList(reportParams);
        } catch (AbstractBaseException abe) {
            logger.error(abe.getMessage(), abe);
            throw new RuntimeException(abe);
        }

        if (list == null) {
            return map;
        }

        // Filters the DAO list in place, so the list must support set and remove. Each row keeps
        // only the keys in params.getColumnIds, in that order. A row with none of them is removed.
        // After a removal, i is stepped back and lSize refreshed so the row that moved into slot i
        // is checked next. For example, with rows [A, B, C] where B matches nothing: at i = 1, B
        // is removed, i becomes 0 and lSize 2, and ++i then checks C at index 1. Null rows, or a
        // null column list, leave rows as they are.
        for (int i = 0, lSize = list.size(); i < lSize; ++i) {
            final Map<String, String> srcMap = list.get(i);
            final Map<String, String> dstMap = new LinkedHashMap<String, String>();
            final Collection<String> columnIds = params.getColumnIds();
            if (srcMap != null && columnIds != null) {
                for (final String columnKey : columnIds) {
                    if (columnKey != null && srcMap.containsKey(columnKey)) {
                        dstMap.put(columnKey, srcMap.get(columnKey));
                    }
                }

                if (dstMap.size() != 0) {
                    list.set(i, dstMap);
                } else {
                    list.remove(i);
                    --i;
                    lSize = list.size();
                }
            }
        }

        // Switches on the job type stored in the DTO, which holds the defaulted job type. Each
        // matching column value becomes its own bar. With several rows the same label is added
        // once per row, and the values are not added together.
        switch (reportParams.getJobType()) {
            case All:
                for (Map<String, String> dataMap : list) {
                    for (Map.Entry<String, String> entry : dataMap.entrySet()) {
                        // Every value is parsed before its key is checked. So each column left in
                        // the row must hold a whole-number string, or Long.valueOf throws
                        // NumberFormatException.
                        Long value = Long.valueOf(entry.getValue());
                        if (entry.getKey().equals(UsageProperties.JacsReportsPrintColorProperty.getId())) {
                            data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.PrintColor"), value));
                        } else if (entry.getKey().equals(UsageProperties.JacsReportsPrintMonoProperty.getId())) {
                            data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.PrintMono"), value));
                        } else if (entry.getKey().equals(UsageProperties.JacsReportsCopyColorProperty.getId())) {
                            data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.CopyColor"), value));
                        } else if (entry.getKey().equals(UsageProperties.JacsReportsCopyMonoProperty.getId())) {
                            data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.CopyMono"), value));
                        } else if (entry.getKey().equals(UsageProperties.JacsReportsFaxProperty.getId())) {
                            data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.Fax"), value));
                        } else if (entry.getKey().equals(UsageProperties.JacsReportsScanProperty.getId())) {
                            data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.Scan"), value));
                        }
                    }
                }
                // The All chart labels its horizontal axis with the job type text. The Print,
                // Copy, Scan and Fax charts use the media type text, and all four use impressions
                // for the values.
                map.put(
                        ReportContentEntry.EntryType.ChartModel.name(),
                        chartModelFactory.newChartModel()
                                .addType(ChartType.Bar)
                                .addAxisNames(new AxisNames(propertyLocalizer.getResourceString("jacs.central.business.report.columns.jobtype"), propertyLocalizer.getResourceString("jacs.central.business.report.columns.impressions")))
                                .addColor("value", COLOR)
                                .addChartEntries(data)
                                .toContentString()
                );
                break;
            case Copy:
            case Print:
                for (Map<String, String> dataMap : list) {
                    for (Map.Entry<String, String> entry : dataMap.entrySet()) {
                        // Large is the only column parsed as a float and rounded to the nearest
                        // whole number. For example, "12.6" becomes 13 and "12.4" becomes 12. All
                        // other keys in this branch must hold whole-number strings.
                        if (entry.getKey().equals(UsageProperties.JacsReportsLargeProperty.getId())) {
                            Long value = (long) Math.round(Float.valueOf(entry.getValue()));
                            data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.Large"), value));
                        } else {
                            // Keys with no label in this chain, such as the host name or IP
                            // address, are parsed but add no bar.
                            Long value = Long.valueOf(entry.getValue());
                            if (entry.getKey().equals(UsageProperties.JacsReportsSimplexColorProperty.getId())) {
                                data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.SimplexColor"), value));
                            } else if (entry.getKey().equals(UsageProperties.JacsReportsSimplexMonoProperty.getId())) {
                                data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.SimplexMono"), value));
                            } else if (entry.getKey().equals(UsageProperties.JacsReportsDuplexColorProperty.getId())) {
                                data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.DuplexColor"), value));
                            } else if (entry.getKey().equals(UsageProperties.JacsReportsDuplexMonoProperty.getId())) {
                                data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.DuplexMono"), value));
                            } else if (entry.getKey().equals(UsageProperties.JacsReportsSmallProperty.getId())) {
                                data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.Small"), value));
                            }
                        }
                    }
                }
                map.put(
                        ReportContentEntry.EntryType.ChartModel.name(),
                        chartModelFactory.newChartModel()
                                .addType(ChartType.Bar)
                                .addAxisNames(new AxisNames(propertyLocalizer.getResourceString("jacs.central.business.report.columns.mediatype"), propertyLocalizer.getResourceString("jacs.central.business.report.columns.impressions")))
                                .addColor("value", COLOR)
                                .addChartEntries(data)
                                .toContentString()
                );
                break;
            // Scan has eleven possible bars: four simplex and duplex counts and seven
            // destinations. Each is parsed with Long.valueOf before its key is matched.
            case Scan:
                for (Map<String, String> dataMap : list) {
                    for (Map.Entry<String, String> entry : dataMap.entrySet()) {
                        Long value = Long.valueOf(entry.getValue());
                        if (entry.getKey().equals(UsageProperties.JacsReportsSimplexColorProperty.getId())) {
                            data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.SimplexColor"), value));
                        } else if (entry.getKey().equals(UsageProperties.JacsReportsSimplexMonoProperty.getId())) {
                            data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.SimplexMono"), value));
                        } else if (entry.getKey().equals(UsageProperties.JacsReportsDuplexColorProperty.getId())) {
                            data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.DuplexColor"), value));
                        } else if (entry.getKey().equals(UsageProperties.JacsReportsDuplexMonoProperty.getId())) {
                            data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.DuplexMono"), value));
                        } else if (entry.getKey().equals(UsageProperties.JacsReportsEmailProperty.getId())) {
                            data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.Email"), value));
                        } else if (entry.getKey().equals(UsageProperties.JacsReportsFtpProperty.getId())) {
                            data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.Ftp"), value));
                        } else if (entry.getKey().equals(UsageProperties.JacsReportsSmbProperty.getId())) {
                            data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.Smb"), value));
                        } else if (entry.getKey().equals(UsageProperties.JacsReportsWebDAVProperty.getId())) {
                            data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.WebDav"), value));
                        } else if (entry.getKey().equals(UsageProperties.JacsReportsApplicationProperty.getId())) {
                            data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.Application"), value));
                        } else if (entry.getKey().equals(UsageProperties.JacsReportsUsbProperty.getId())) {
                            data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.Usb"), value));
                        } else if (entry.getKey().equals(UsageProperties.JacsReportsOthersProperty.getId())) {
                            data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.Others"), value));
                        }
                    }
                }
                map.put(
                        ReportContentEntry.EntryType.ChartModel.name(),
                        chartModelFactory.newChartModel()
                                .addType(ChartType.Bar)
                                .addAxisNames(new AxisNames(propertyLocalizer.getResourceString("jacs.central.business.report.columns.mediatype"), propertyLocalizer.getResourceString("jacs.central.business.report.columns.impressions")))
                                .addColor("value", COLOR)
                                .addChartEntries(data)
                                .toContentString()
                );
                break;
            // Fax gives at most two bars per row, colour and mono. Every other kept value must
            // still parse as a long.
            case Fax:
                for (Map<String, String> dataMap : list) {
                    for (Map.Entry<String, String> entry : dataMap.entrySet()) {
                        Long value = Long.valueOf(entry.getValue());
                        if (entry.getKey().equals(UsageProperties.JacsReportsColorProperty.getId())) {
                            data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.Color"), value));
                        } else if (entry.getKey().equals(UsageProperties.JacsReportsMonoProperty.getId())) {
                            data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.Mono"), value));
                        }
                    }
                }
                map.put(
                        ReportContentEntry.EntryType.ChartModel.name(),
                        chartModelFactory.newChartModel()
                                .addType(ChartType.Bar)
                                .addAxisNames(new AxisNames(propertyLocalizer.getResourceString("jacs.central.business.report.columns.mediatype"), propertyLocalizer.getResourceString("jacs.central.business.report.columns.impressions")))
                                .addColor("value", COLOR)
                                .addChartEntries(data)
                                .toContentString()
                );
                break;
        }

        return map;
    }

    @Override
    public Long getReportContentEntryDataTotal(ReportContentEntry reportContentEntry, ReportParameterValues parameters) {
        if (reportContentEntry != null && !reportContentEntry.isGrid()) {
            return 1l;
        }
        List<Map<String, String>> list = null;
        if (parameters != null) {

            final UsageHistoryParameters params =
                    new UsageHistoryParameters(parameters.get(CustomReportParameter.getInstance()).getStringValue());

            JobTypeEnum jobType = params.getJobType();
            if (jobType == null) {
                jobType = JobTypeEnum.All;
            }

            final String sortBy = params.getSort();
            // The sort direction comes from isAsc only when a sort column is set. Otherwise both
            // sort values stay null.
            final String sortType = sortBy != null ? StringIds.getSortingOrder(params.isAsc()) : null;

            Calendar from = null;
            Calendar to = null;

            if (!"Current".equals(params.getAnalysisType())) {
                to = params.getTo();
                from = params.getFrom();
            }

            // This query uses JacReportType.Analysis and sorting but no paging. The row count is
            // therefore that of the whole sorted result, not of one page.
            JacReportParameterDto reportParams = JacReportParameterDto.builder()
                    .ids(params.getDeviceIds())
                    .groupId(params.getDeviceGroupId())
                    .managedDomainIds(params.getManagedDomainIds())
                    .jobType(jobType)
                    .dateFrom(from)
                    .dateTo(to)
                    .pagingStart(null)
                    .pagingLimit(null)
                    .jacReportType(JacReportType.Analysis)
                    .groupingType(params.getGroupingType())
                    .columnProperties(getColumnPropertiesForDao(params, jobType))
                    .sortBy(sortBy)
                    .sortType(sortType)
                    .build();
            // Any exception from the DAO, checked or not, is wrapped in RuntimeException without
            // logging.
            try {
                list = jobRecordsDao.getList(reportParams);

            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        Long result = null;
        if (list != null) {
            result = Long.valueOf(list.size());
        }
        return result;
    }

    @Override
    public List<Map<String, String>> getReportContentEntryData(ReportContentEntry element, ReportParameterValues parameters, Integer start, Integer limit) {
        final UsageHistoryParameters params =
                new UsageHistoryParameters(parameters.get(CustomReportParameter.getInstance()).getStringValue());

        JacReportType reportType = params.getJacReportType();

        if (reportType == null) {
            reportType = JacReportType.Report;
        }

        // The direction string is built only when a sort column is present, so sortBy and sortType
        // are both set or both null.
        final String sortType = params.getSort() != null ? StringIds.getSortingOrder(params.isAsc()) : null;
        final String sortBy = params.getSort();

        JobTypeEnum jobType = params.getJobType();
        if (jobType == null) {
            jobType = JobTypeEnum.All;
        }
        Collection<IProperty<?>> columns = getColumnPropertiesForDao(params, jobType);

        Calendar from = null;
        Calendar to = null;

        // The same date rule as the chart and count queries: Current leaves the range null, and
        // any other analysis type uses from and to.
        if (!"Current".equals(params.getAnalysisType())) {
            to = params.getTo();
            from = params.getFrom();
        }

        JacReportParameterDto reportParams = JacReportParameterDto.builder()
                .ids(params.getDeviceIds())
                .groupId(params.getDeviceGroupId())
                .managedDomainIds(params.getManagedDomainIds())
                .jobType(jobType)
                .dateFrom(from)
                .dateTo(to)
                .pagingStart(start)
                .pagingLimit(limit)
                .jacReportType(reportType)
                .groupingType(params.getGroupingType())
                .columnProperties(columns)
                .sortBy(sortBy)
                .sortType(sortType)
                .build();

        // DAO failures are wrapped in RuntimeException without logging, as in the count method.
        try {
            return jobRecordsDao.getList(reportParams);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Picks the column set for the job type and lets UsageHistoryParameters choose from it. Print
     * and Copy share one set. A job type not listed returns null, so every caller passes a job
     * type already defaulted to All.
     */
    private Collection<IProperty<?>> getColumnPropertiesForDao(UsageHistoryParameters historyParameters, JobTypeEnum jobType) {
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
        }
        return null;
    }

    /**
     * Builds the seven parameter fields in display order: name, creation date, devices, job type,
     * sort by, sort type, period. Each field uses its resource key both as its id and to look up
     * its label, and these ids are the keys filled in the Parameters branch of
     * getReportContentEntryData.
     */
    private List<ReportContentEntry.FieldDescriptor> getParamsDescriptors() {
        final List<ReportContentEntry.FieldDescriptor> descriptors = new ArrayList<ReportContentEntry.FieldDescriptor>();
        descriptors.add(new ReportContentEntry.FieldDescriptor("jacs.central.business.report.columns.reportname", propertyLocalizer.getResourceString("jacs.central.business.report.columns.reportname")));

        descriptors.add(new ReportContentEntry.FieldDescriptor("jacs.central.business.report.columns.creationdate", propertyLocalizer.getResourceString("jacs.central.business.report.columns.creationdate")));

        descriptors.add(new ReportContentEntry.FieldDescriptor("jacs.central.business.report.columns.devices", propertyLocalizer.getResourceString("jacs.central.business.report.columns.devices")));

        descriptors.add(new ReportContentEntry.FieldDescriptor("jacs.central.business.report.columns.jobtype", propertyLocalizer.getResourceString("jacs.central.business.report.columns.jobtype")));

        descriptors.add(new ReportContentEntry.FieldDescriptor("jacs.central.business.report.columns.sortby", propertyLocalizer.getResourceString("jacs.central.business.report.columns.sortby")));

        descriptors.add(new ReportContentEntry.FieldDescriptor("jacs.central.business.report.columns.sorttype", propertyLocalizer.getResourceString("jacs.central.business.report.columns.sorttype")));

        descriptors.add(new ReportContentEntry.FieldDescriptor("jacs.central.business.report.columns.period", propertyLocalizer.getResourceString("jacs.central.business.report.columns.period")));

        return descriptors;
    }

}
