/*
 * Builds a detailed usage report of impression counts for the report generator framework, grouped
 * by device group, device, user group or user. The framework first calls getReportContentEntries
 * to get the layout, which is a title, a parameter header, a bar chart and a paged grid. It then
 * calls the getReportContentEntryData overloads and getReportContentEntryDataTotal for each of
 * those entries. Every call parses the UI settings string held by CustomReportParameter into
 * UsageHistoryParameters, builds a JacReportParameterDto from it and queries IJacUsageReportDao.
 * Grid rows of group reports get their group names and paths rewritten through the listing
 * services. Localized column names come from PropertyLocalizer and are collected once per instance
 * in detailedPropertiesNames.
 */
package com.samsung.solution.app.jacs.central.business.device.core.report;

import com.samsung.solution.app.jacs.central.localapi.business.report.JacGroupingTypeEnum;
import com.samsung.solution.app.jacs.central.localapi.business.report.JacReportType;
import com.samsung.solution.app.jacs.central.localapi.business.report.StringIds;
import com.samsung.solution.app.jacs.central.localapi.business.report.UsageHistoryParameters;
import com.samsung.solution.app.jacs.central.localapi.business.report.UsageProperties;
import com.samsung.solution.app.jacs.central.localapi.dao.report.IJacUsageReportDao;
import com.samsung.solution.app.jacs.central.localapi.dao.report.JacReportParameterDto;
import com.samsung.solution.app.jacs.common.business.exception.JacException;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.reportgenerator.AxisNames;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.reportgenerator.ChartEntry;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.reportgenerator.ChartType;

import java.awt.Color;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.devicemanagement.types.IDeviceGroup;
import net.xoaframework.ext.aa.IUserGroup;
import net.xoaframework.ext.aa.IXoaUserDetails.IXoaUserDetailsPropertyIds;
import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.reportgenerator.ReportParameterValues;
import net.xoaframework.reportgenerator.ReportType;
import net.xoaframework.solutionplatform.reportgenerator.CustomReportParameter;
import net.xoaframework.solutionplatform.reportgenerator.IChartModelFactoryService;
import net.xoaframework.solutionplatform.reportgenerator.IReportDataProvider;
import net.xoaframework.solutionplatform.reportgenerator.ReportContentEntry;
import net.xoaframework.solutionplatform.reportgenerator.ReportContentEntry.FieldDescriptor;
import net.xoaframework.solutionplatform.reportgenerator.types.StringWithId;
import net.xoaframework.solutionplatform.reportimpl.utils.PropertyLocalizer;

import org.apache.commons.collections.CollectionUtils;
import org.apache.log4j.Logger;

import static com.samsung.solution.app.jacs.central.localapi.business.report.ReportHistoryParameters.setReportHistoryParametersValues;
import static com.samsung.solution.app.jacs.central.localapi.business.report.UsageProperties.*;
import static net.xoaframework.solutionplatform.reportimpl.utils.ReportsUtils.asFieldDescriptorList;
import static net.xoaframework.solutionplatform.reportimpl.utils.ReportsUtils.createFieldDescriptor;
import static net.xoaframework.solutionplatform.reportimpl.utils.ReportsUtils.getCustomColumnsIdsOnly;
import static net.xoaframework.solutionplatform.reportimpl.utils.ReportsUtils.sortDescriptorsByCustomSortFromUI;

/**
 * Detailed usage report data provider.
 * This data provider can be used to generate Detailed Report for device group, device, user group or user
 * (depending on report's parameters).
 * It obtains parameters from UI via {@link CustomReportParameter} parameter instance.
 */
public class JacDetailedUsageDataProvider implements IReportDataProvider {
    /* Private fields */
    private static final Logger logger = Logger.getLogger(JacDetailedUsageDataProvider.class);
    /**
     * Fill colour of the chart's "value" series, passed to the chart model at the end of
     * getChartData.
     */
    private static final Color COLOR = new Color(217, 241, 169);    //define color of chart

    /**
     * Row count handed to the Grid entry in getReportContentEntries; the grid rows themselves
     * arrive through the paged getReportContentEntryData overload, using whatever start and limit
     * the framework passes there.
     */
    private static final int PAGE_SIZE = 100;	//maximal number of data rows for the grid
    /**
     * Separator written between segment names when a localized group path is rebuilt, so a path of
     * three groups becomes "A/B/C".
     */
    private static final String GROUP_DELIMITER = "/";
    /**
     * Regular expression for String.split: the Java literal gives the regex \\, which matches one
     * literal backslash, the separator inside path values returned by the DAO, so "1\5\9" splits
     * into "1", "5" and "9".
     */
    private static final String DAO_GROUP_DELIMITER_PATTERN = "\\\\";

    /**
     * Key passed to getResourceById so the listing services look a group up by its numeric id.
     */
    private static final String RESOURCE_ID_PROPERTY_ID = IResource.IResourcePropertyIds.ResourceId.getId();
    /**
     * Row keys read from and written into DAO rows while group names and paths are localized; the
     * *_PATH_IDS keys hold backslash-separated group ids and the *_PATH keys hold the matching
     * backslash-separated names, segment for segment.
     */
    private static final String DEVICE_GROUP_ID_PROPERTY_ID = UsageProperties.JacsReportsDeviceGroupIdProperty.getId();
    private static final String DEVICE_GROUP_NAME_PROPERTY_ID =
            UsageProperties.JacsReportsDeviceGroupNameProperty.getId();
    private static final String DEVICE_GROUP_PATH_IDS_PROPERTY_ID =
            UsageProperties.JacsReportsDeviceGroupPathIdsProperty.getId();
    private static final String DEVICE_GROUP_PATH_PROPERTY_ID =
            UsageProperties.JacsReportsDeviceGroupPathProperty.getId();
    private static final String USER_GROUP_ID_PROPERTY_ID = UsageProperties.JacsReportsUserGroupIdProperty.getId();
    private static final String USER_GROUP_NAME_PROPERTY_ID =
            UsageProperties.JacsReportsUserGroupNameProperty.getId();
    private static final String USER_GROUP_PATH_IDS_PROPERTY_ID =
            UsageProperties.JacsReportsUserGroupPathIdsProperty.getId();
    private static final String USER_GROUP_PATH_PROPERTY_ID = UsageProperties.JacsReportsUserGroupPathProperty.getId();

    /**
     * Collaborators supplied to the constructor and never reassigned; propertyLocalizer must
     * already be set when the constructor fills detailedPropertiesNames.
     */
    private final ReportType reportType;
    private final IJacUsageReportDao jacUsageReportDao;
    private final IChartModelFactoryService chartModelFactory;
    private final PropertyLocalizer propertyLocalizer;
    private final IListingManagerService listingManagerService;

    //name of columns for report
    @SuppressWarnings("unchecked")
    private static final List<IProperty<?>> REPORT_PROPERTIES = Arrays.asList(JacsReportsPrintMonoSimplexProperty,
            JacsReportsPrintMonoDuplexProperty, JacsReportsPrintColorSimplexProperty,
            JacsReportsPrintColorDuplexProperty, JacsReportsCopyMonoSimplexProperty,
            JacsReportsCopyMonoDuplexProperty, JacsReportsCopyColorSimplexProperty,
            JacsReportsCopyColorDuplexProperty, JacsReportsFaxMonoProperty, JacsReportsFaxColorProperty,
            JacsReportsScanProperty, JacsReportsTotalSmallProperty, JacsReportsTotalLargeProperty,
            JacsReportsTotalColorProperty, JacsReportsTotalMonoProperty, JacsReportsTotalTotalProperty);
    //name of columns for chart
    @SuppressWarnings("unchecked")
    private static final List<IProperty<?>> CHART_PROPERTIES = Arrays.asList(JacsReportsPrintMonoProperty,
            JacsReportsPrintColorProperty, JacsReportsCopyMonoProperty, JacsReportsCopyColorProperty,
            JacsReportsFaxProperty, JacsReportsScanProperty);
    //name of columns for chart
    private static final List<String> CHART_PROPERTIES_IDS = Arrays.asList(JacsReportsPrintMonoProperty.getId(),
            JacsReportsPrintColorProperty.getId(), JacsReportsCopyMonoProperty.getId(),
            JacsReportsCopyColorProperty.getId(), JacsReportsFaxProperty.getId(), JacsReportsScanProperty.getId());

    /**
     * Maps a property id to its localized column name. Job-type columns carry a prefix, so a print
     * mono simplex id maps to the print label followed by the simplex mono label. The constructor
     * fills it with the sixteen job-type columns and the grouping columns of every grouping type.
     * getReportContentEntries uses its keys to tell built-in columns from custom ones, and
     * getColumnNameByPropertyId uses its values to name the sort column in the header.
     */
    private final Map<String, String> detailedPropertiesNames = new HashMap<>();    //store column names if necessary


    /* Public/protected methods */

    /**
     * Constructs new provider with given report type (see {@link ReportType})
     * @param reportType
     */
    public JacDetailedUsageDataProvider(ReportType reportType, IJacUsageReportDao jacUsageReportDao,
                                        IChartModelFactoryService chartModelFactory, PropertyLocalizer propertyLocalizer,
                                        IListingManagerService listingManagerService){
        // The fields are assigned before the map is filled because getDetailedUsageProperties and
        // getGroupingProperties both read propertyLocalizer.
        this.reportType = reportType;
        this.jacUsageReportDao = jacUsageReportDao;
        this.chartModelFactory = chartModelFactory;
        this.propertyLocalizer = propertyLocalizer;
        this.listingManagerService = listingManagerService;
        detailedPropertiesNames.putAll(getDetailedUsageProperties());
        // Grouping columns of all grouping types are merged, not just one, so the map covers
        // whichever grouping type a later request's settings name; JacGroupingTypeEnum.values()
        // never yields null, so getGroupingProperties always takes its switch here.
        for (JacGroupingTypeEnum groupingType : JacGroupingTypeEnum.values()) {
            detailedPropertiesNames.putAll(getGroupingProperties(groupingType));
        }
    }

    @Override
    public ReportType getReportType() {
        return this.reportType;
    }

    @Override
    public List<ReportContentEntry> getReportContentEntries(ReportParameterValues parameters) {
        //create medium parameters of report
        List<ReportContentEntry> elements = new ArrayList<>();
        // Entries are listed in display order: title, parameter header, chart, grid;
        // getReportContentEntryData later checks each entry's type to decide which data to return
        // for it.
        elements.add(new ReportContentEntry(ReportContentEntry.EntryType.Title.name()));
        // The header is described by seven labelled fields from getParamsDescriptors; their values
        // are filled in later by the Parameters branch of getReportContentEntryData.
        elements.add(new ReportContentEntry(ReportContentEntry.EntryType.Parameters.name(), getParamsDescriptors()));
        elements.add(new ReportContentEntry(ReportContentEntry.EntryType.Chart.name()));
        UsageHistoryParameters params = new UsageHistoryParameters(
                parameters.get(CustomReportParameter.getInstance()).getStringValue()
        );
        // the report's own columns (job types and the grouping columns) are not the user's additional ones
        List<String> customColumnIds = new ArrayList<>(getCustomColumnsIdsOnly(params.getColumnIds(), REPORT_PROPERTIES));
        // Uses the keys of detailedPropertiesNames, so a job-type or grouping column picked in the
        // UI is not also rendered a second time as a custom column.
        customColumnIds.removeAll(detailedPropertiesNames.keySet());
        List<FieldDescriptor> customColumnsDescriptors = propertyLocalizer.getLocalizedDescriptors(
                customColumnIds, new HashMap<>(0)
        );
        // The built-in columns depend on the requested ids and on the grouping type, which chooses
        // the identity columns that lead the grid: name and path for groups, host name and IP
        // address for devices, four columns for users.
        List<FieldDescriptor> defaultReportColumnsDescriptors =
                getFieldDescriptors(params.getColumnIds(), params.getGroupingType());
        List<FieldDescriptor> allDescriptors = new ArrayList<>(defaultReportColumnsDescriptors);
        allDescriptors.addAll(customColumnsDescriptors);
        // The built-in and custom descriptors are merged first and then reordered together to
        // follow the order of the column ids in the settings.
        List<FieldDescriptor> sortedDescriptors =
                sortDescriptorsByCustomSortFromUI(allDescriptors, params.getColumnIds());
        elements.add(
                new ReportContentEntry(
                    ReportContentEntry.EntryType.Grid.name(), sortedDescriptors, true, PAGE_SIZE
                )
        );
        return elements;
    }

    @Override
    public List<Map<String, String>> getReportContentEntryData(ReportContentEntry element, ReportParameterValues parameters) {
        // Title, Parameters and Chart entries each yield a single map; any other entry type, and a
        // title that cannot be generated, yield an empty list.
        List<Map<String, String>> result = new ArrayList<>();
        if (element.isTitle()) {
            UsageHistoryParameters params = new UsageHistoryParameters(
                    parameters.get(CustomReportParameter.getInstance()).getStringValue()
            );
            Map<String, String> map = new HashMap<>();
            JacGroupingTypeEnum groupingType = params.getGroupingType();
            // Example: a Report type is always a history title; an Analysis type with analysis
            // type "history", in any letter case, is also history; an Analysis with "Current" gets
            // the current-state title.
            boolean isHistoryReport = JacReportType.Report.equals(params.getJacReportType()) ||
                    (JacReportType.Analysis.equals(params.getJacReportType())
                            && "History".equalsIgnoreCase(params.getAnalysisType()));
            String title = generateTitle(isHistoryReport, groupingType);
            // A null title, which happens when the settings have no grouping type, returns the
            // empty list instead of a map holding a null value.
            if (title == null) {
                return result;
            }
            map.put(ReportContentEntry.EntryType.Title.name(), title);
            result.add(map);
        } else if (element.isParameters()) {
            UsageHistoryParameters params = new UsageHistoryParameters(
                    parameters.get(CustomReportParameter.getInstance()).getStringValue()
            );
            // Starts from five keys set to empty strings so every header field exists;
            // setReportHistoryParametersValues then fills them, using two date formats whose
            // patterns are themselves read from resource strings.
            Map<String, String> map = getReportHistoryParametersInitialMap();
            setReportHistoryParametersValues(
                    logger, map, params, listingManagerService, propertyLocalizer,
                    new SimpleDateFormat(propertyLocalizer.getResourceString(
                            "jacs.central.business.report.columns.format.mmddyyyyhhmm")),
                    new SimpleDateFormat(propertyLocalizer.getResourceString(
                            "jacs.central.business.report.columns.format.mmddyyyy"))
            );
            // With a sort property set, sortby gets the localized ascending or descending text and
            // sorttype the sort column's localized name; without one, sortby gets the no-sort text
            // and sorttype is never added.
            if (params.getSort() != null) {
                map.put("jacs.central.business.report.columns.sortby",
                        propertyLocalizer.getResourceString(StringIds.sortBy(params.isAsc())));
                // The lookup returns null for ids not in detailedPropertiesNames, such as a custom
                // column, and then sorttype is left out of the header.
                String sortingPropertyName = getColumnNameByPropertyId(params.getSort(), params.getGroupingType());
                if (sortingPropertyName != null && !sortingPropertyName.isEmpty()) {
                    map.put("jacs.central.business.report.columns.sorttype",sortingPropertyName);
                }
            } else {
                map.put("jacs.central.business.report.columns.sortby",
                        propertyLocalizer.getResourceString("jacs.central.business.report.columns.no.sort"));
            }
            result.add(map);

        } else if (element.isChart()) {
            // The chart entry's single map carries the serialized chart model built by
            // getChartData.
            result.add(getChartData(parameters));
        }
        return result;
    }

    @Override
    public List<Map<String, String>> getReportContentEntryData(ReportContentEntry element,
                                                               ReportParameterValues parameters, Integer start, Integer limit) {
        // Serves the grid rows of one page; start and limit are passed through unchanged to the
        // DAO.
        UsageHistoryParameters params = new UsageHistoryParameters(
                parameters.get(CustomReportParameter.getInstance()).getStringValue()
        );
        String sortBy = params.getSort();
        JacReportType reportType = params.getJacReportType();
        // A missing or Chart report type defaults to Report for grid data.
        if (reportType == null || reportType == JacReportType.Chart) {
            reportType = JacReportType.Report;
        }
        // Only the sort property is passed here; generateReportParameters derives the ascending or
        // descending order from the settings, and only when a sort property is set. ChartReport
        // and Analysis types are passed through unchanged.
        JacReportParameterDto reportParams = generateReportParameters(params, reportType,
                getReportColumnPropertiesForDao(params), start, limit, sortBy);

        List<Map<String, String>> list;
        // DAO failures are logged and rethrown as unchecked exceptions, so the report request
        // fails instead of showing an empty grid.
        try {
            list = jacUsageReportDao.getList(reportParams);
        } catch (AbstractBaseException e) {
            logger.error(e.getMessage(), e);
            throw new RuntimeException(e);
        }

        // Only device group and user group reports get names and paths rewritten, in place, in the
        // DAO rows; device and user reports return the rows exactly as the DAO built them.
        if (isDeviceGroupUsageReport(params)) {
            return setLocalizedDeviceGroupPropertyValues(list);
        } else if (isUserGroupUsageReport(params)) {
            return setLocalizedUserGroupPropertyValues(list);
        }
        return list;
    }

    /**
     * Builds the chart content from one unpaged, unsorted DAO query, keeping only the six chart
     * columns and turning every value into one bar.
     */
    private Map<String, String> getChartData(ReportParameterValues parameters) {
        Map<String, String> map = new HashMap<>();
        List<ChartEntry> data = new ArrayList<>();
        UsageHistoryParameters params = new UsageHistoryParameters(
                parameters.get(CustomReportParameter.getInstance()).getStringValue());

        // Example: a null, Report or ChartReport type becomes ChartReport, while Chart, Analysis
        // or any other type becomes Chart; the DAO receives only one of these two.
        JacReportType chartType = params.getJacReportType();
        if (chartType != null && !JacReportType.Report.equals(chartType)
                            && !JacReportType.ChartReport.equals(chartType)) {
            chartType = JacReportType.Chart;
        } else {
            chartType = JacReportType.ChartReport;
        }
        // No start, limit or sort is given, so the DAO is asked for every matching row.
        JacReportParameterDto reportParams = generateReportParameters(params, chartType,
                getChartColumnPropertiesForDao(params), null, null, null);

        List<Map<String, String>> list;
        try {
            list = jacUsageReportDao.getList(reportParams);
        } catch (AbstractBaseException e) {
            logger.error(e.getMessage(), e);
            throw new RuntimeException(e);
        }
        // With a null list the returned map has no ChartModel key, so no chart model is produced
        // for that request.
        if (list == null) {
            return map;
        }
        // Only values displayed in chart should be transferred to client.
        int lSize = list.size();
        // An index loop is used because rows are replaced or removed during the pass. After
        // list.remove(i), i is stepped back and lSize refreshed, so the row that moved into slot i
        // is still visited. Example: for rows [A, B, C] where B has no chart keys, B is removed at
        // i=1, i drops to 0 and then rises to 1, C is processed there, and lSize is now 2.
        for (int i = 0; i < lSize; i++) {
            Map<String, String> srcMap = list.get(i);
            // A LinkedHashMap filled in CHART_PROPERTIES_IDS order fixes the bar order to print
            // mono, print colour, copy mono, copy colour, fax, scan, whatever key order the DAO
            // row had.
            Map<String, String> dstMap = new LinkedHashMap<> ();
            // Null rows are skipped and left in the list as they are.
            if (srcMap != null) {
                for (String columnKey : CHART_PROPERTIES_IDS) {
                    if (columnKey != null && srcMap.containsKey(columnKey)) {
                        dstMap.put(columnKey, srcMap.get(columnKey));
                    }
                }
                // A row that has none of the chart columns is dropped; a row that has some is
                // replaced by its reduced copy.
                if (dstMap.size() != 0) {
                    list.set(i, dstMap);
                }
                else {
                    list.remove(i);
                    --i;
                    lSize = list.size();
                }
            }
        }

        // Each remaining key of each row adds one bar labelled with its localized job type; if the
        // DAO returns several rows, the same label appears once per row.
        for (Map<String, String> dataMap : list) {
            for (Map.Entry<String, String> entry : dataMap.entrySet()) {
                // Each kept value is parsed with Long.valueOf, so it must be decimal integer text.
                Long lValue = Long.valueOf((entry.getValue()));
                if (entry.getKey().equals(JacsReportsPrintMonoProperty.getId())){
                    data.add(
                        new ChartEntry(propertyLocalizer.getResourceString(
                                "jacs.central.business.report.columns.PrintMono"), lValue));

                } else if (entry.getKey().equals(JacsReportsPrintColorProperty.getId())) {
                    data.add(
                        new ChartEntry(propertyLocalizer.getResourceString(
                                "jacs.central.business.report.columns.PrintColor"), lValue));

                } else if (entry.getKey().equals(JacsReportsCopyMonoProperty.getId())) {
                    data.add(
                        new ChartEntry(propertyLocalizer.getResourceString(
                                "jacs.central.business.report.columns.CopyMono"), lValue));

                } else if (entry.getKey().equals(JacsReportsCopyColorProperty.getId())){
                    data.add(
                        new ChartEntry(propertyLocalizer.getResourceString(
                                "jacs.central.business.report.columns.CopyColor"), lValue));

                } else if (entry.getKey().equals(JacsReportsFaxProperty.getId())){
                    data.add(
                        new ChartEntry(propertyLocalizer.getResourceString(
                                "jacs.central.business.report.columns.Fax"), lValue));

                } else if (entry.getKey().equals(JacsReportsScanProperty.getId())) {
                    data.add(
                        new ChartEntry(propertyLocalizer.getResourceString(
                                "jacs.central.business.report.columns.Scan"), lValue));
                }
            }
        }

        // The model is a bar chart with a job-type axis and an impressions axis, with all entries
        // in the "value" colour; its serialized text is stored under the ChartModel key.
        map.put(ReportContentEntry.EntryType.ChartModel.name(), chartModelFactory.newChartModel()
                        .addType(ChartType.Bar)
                        .addAxisNames(
                            new AxisNames(
                                    propertyLocalizer.getResourceString(
                                            "jacs.central.business.report.columns.jobtype"),
                                    propertyLocalizer.getResourceString(
                                            "jacs.central.business.report.columns.impressions")
                            )
                        )
                        .addColor("value", COLOR)
                        .addChartEntries(data)
                        .toContentString());
        return map;
    }

    @Override
    public Long getReportContentEntryDataTotal(ReportContentEntry reportContentEntry, ReportParameterValues parameters) {
        // Non-grid entries report a total of 1, matching the single map they return; a null entry
        // is treated like a grid and counted.
        if (reportContentEntry != null && !reportContentEntry.isGrid()) {
            return 1L;
        }
        List<Map<String, String>> list = null;
        // With null parameters no query runs and the total is null.
        if (parameters != null) {
            UsageHistoryParameters params = new UsageHistoryParameters(
                    parameters.get(CustomReportParameter.getInstance()).getStringValue()
            );

            JacReportType reportType = params.getJacReportType();
            // The same defaulting as in the paged grid method keeps the total in step with the
            // rows served there.
            if (reportType == null || reportType == JacReportType.Chart) {
                reportType = JacReportType.Report;
            }
            // Paging is left unset, so the whole result set is loaded just to count it; the total
            // is the size of that list.
            JacReportParameterDto reportParams = generateReportParameters(params, reportType,
                    getReportColumnPropertiesForDao(params), null, null, null);
            // Both exception types are wrapped unchecked, without the logging done on the other
            // query paths.
            try {
                list = jacUsageReportDao.getList(reportParams);
            } catch (JacException e) {
                throw new RuntimeException(e);
            } catch (AbstractBaseException e) {
                throw new RuntimeException(e);
            }
        }

        Long result = null;
        if (list != null) {
            result = (long) list.size();
        }
        return result;
    }

    /**
     * Obtain all detailed usage report field names from UI proxy bundle.
     * Doesn't return grouping properties
     * @return
     * Map of (resourceID, resourceValue) pairs.
     */
    private Map<String, String> getDetailedUsageProperties() {
        // The LinkedHashMap keeps the print, copy, fax, scan, total order only until the
        // constructor copies these entries into the HashMap field.
        Map<String, String> res = new LinkedHashMap<>();

        putPrintColumnsToPropertiesMap(res);
        putCopyColumnsToPropertiesMap(res);
        putFaxColumnsToPropertiesMap(res);
        putScanColumnsToPropertiesMap(res);
        putTotalColumnsToPropertiesMap(res);

        return res;
    }

    /**
     * Obtain grouping report field names from UI proxy bundle.
     * @param groupingType
     * Type of reports grouping for this data provider instance (
     * can be device or user or device group or user group).
     * @return
     * Map of (resourceID, resourceValue) pairs.
     */
    private Map<String, String> getGroupingProperties(JacGroupingTypeEnum groupingType) {
        // Returns the grouping-type identity columns keyed by property id, with the same keys and
        // labels that getGroupingFieldDescriptor uses for that type.
        Map<String, String> result = new HashMap<>();
        // A null type logs a warning and returns an empty map; the constructor never passes null,
        // but getColumnNameByPropertyId passes the request's grouping type, which can be null.
        if (groupingType == null) {
            logger.warn("Can't get grouping properties: grouping type is not set");
            return result;
        }
        switch (groupingType) {
            case DEVICE_GROUP:
                result.put(DEVICE_GROUP_NAME_PROPERTY_ID,
                        propertyLocalizer.getResourceString(
                                "jacs.central.business.report.columns.devicegroup.name"));
                result.put(DEVICE_GROUP_PATH_PROPERTY_ID,
                        propertyLocalizer.getResourceString(
                                "jacs.central.business.report.columns.devicegroup.path"));
                break;
            case DEVICE:
                result.put(IDeviceProperties.HostName.getId(),
                        propertyLocalizer.getResourceString("jacs.central.business.report.columns.hostname"));
                result.put(IDeviceProperties.IpAddress.getId(),
                        propertyLocalizer.getResourceString("jacs.central.business.report.columns.ipaddress"));
                break;
            case USER_GROUP:
                result.put(UsageProperties.JacsReportsUserGroupNameProperty.getId(),
                        propertyLocalizer.getResourceString("jacs.central.business.report.columns.usergroup.name"));
                result.put(UsageProperties.JacsReportsUserGroupPathProperty.getId(),
                        propertyLocalizer.getResourceString("jacs.central.business.report.columns.usergroup.path"));
                break;
            case USER:
                // User reports carry four identity columns: account id, user name, user id and
                // user type.
                result.put(IXoaUserDetailsPropertyIds.AccountId.getId(),
                        propertyLocalizer.getResourceString("jacs.central.business.report.columns.UserAccount"));
                result.put(IXoaUserDetailsPropertyIds.Name.getId(),
                        propertyLocalizer.getResourceString("jacs.central.business.report.columns.UserName"));
                result.put(UsageProperties.JacsReportsUserIdProperty.getId(),
                        propertyLocalizer.getResourceString("jacs.central.business.report.columns.UserId"));
                result.put(UsageProperties.JacsReportsUserTypeProperty.getId(),
                        propertyLocalizer.getResourceString("jacs.central.business.report.columns.UserType"));
                break;
        }
        return result;
    }

    /**
     * Obtain report parameters for report's medium header. See {@link ReportContentEntry.FieldDescriptor}.
     * @return
     * A list of parameter entries.
     */
    private List<FieldDescriptor> getParamsDescriptors() {
        // Seven labelled header fields, in display order; their keys are the keys the Parameters
        // branch puts into its map, which are the five initial keys plus sortby and sorttype.
        List<FieldDescriptor> descriptors = new ArrayList<>();
        descriptors.add(
            new ReportContentEntry.FieldDescriptor("jacs.central.business.report.columns.reportname",
                    propertyLocalizer.getResourceString("jacs.central.business.report.columns.reportname"))
        );
        descriptors.add(
            new ReportContentEntry.FieldDescriptor("jacs.central.business.report.columns.creationdate",
                    propertyLocalizer.getResourceString("jacs.central.business.report.columns.creationdate"))
        );
        descriptors.add(
            new ReportContentEntry.FieldDescriptor("jacs.central.business.report.parameters.managed.domains",
                    propertyLocalizer.getResourceString("jacs.central.business.report.parameters.managed.domains"))
        );
        descriptors.add(
            new ReportContentEntry.FieldDescriptor("jacs.central.business.report.columns.sortby",
                    propertyLocalizer.getResourceString("jacs.central.business.report.columns.sortby"))
        );
        descriptors.add(
            new ReportContentEntry.FieldDescriptor("jacs.central.business.report.columns.sorttype",
                    propertyLocalizer.getResourceString("jacs.central.business.report.columns.sorttype"))
        );
        descriptors.add(
            new ReportContentEntry.FieldDescriptor("jacs.central.business.report.columns.period",
                    propertyLocalizer.getResourceString("jacs.central.business.report.columns.period"))
        );
        descriptors.add(
            new ReportContentEntry.FieldDescriptor("jacs.central.business.report.parameters.comment",
                    propertyLocalizer.getResourceString("jacs.central.business.report.parameters.comment"))
        );
        return descriptors;
    }

    /**
     * Obtain grouping field descriptor (printed grouping name),
     * print/copy/scan/fax field descriptors and total field descriptor.
     * See {@link ReportContentEntry.FieldDescriptor}.
     * @param groupingType
     * Grouping type of the current detailed usage report.
     * @return
     * List of the report's column field descriptors.
     */
    private List<FieldDescriptor> getFieldDescriptors(Collection<String> initialColumnIds,
                                                      JacGroupingTypeEnum groupingType) {
        // The ids are copied into a new HashSet, so the caller's collection is never changed and
        // repeated ids collapse; a null collection is treated as empty.
        Collection<String> columnIds = new HashSet<>();
        if (initialColumnIds != null) {
            columnIds.addAll(initialColumnIds);
        }
        // The group keys grouping, print, copy, scan, fax and total are added to the set handed to
        // every asFieldDescriptorList call, alongside the requested leaf column ids.
        columnIds.add("grouping");
        columnIds.add("print");
        columnIds.add("copy");
        columnIds.add("scan");
        columnIds.add("fax");
        columnIds.add("total");
        // Tree of columns: grouping, then print with four leaves, copy with four, scan as a single
        // leaf, fax with two and total with five; leaf labels have no job-type prefix here because
        // they sit under a group header.
        return asFieldDescriptorList(columnIds, getGroupingFieldDescriptor(groupingType, columnIds),
            createFieldDescriptor("print", propertyLocalizer.getResourceString(
                            "jacs.central.business.report.columns.jobtype.print"),
                asFieldDescriptorList(columnIds,
                    new ReportContentEntry.FieldDescriptor(
                            JacsReportsPrintMonoSimplexProperty.getId(),
                            propertyLocalizer.getResourceString(
                                    "jacs.central.business.report.columns.SimplexMono")
                    ),
                    new ReportContentEntry.FieldDescriptor(
                            JacsReportsPrintColorSimplexProperty.getId(),
                            propertyLocalizer.getResourceString(
                                    "jacs.central.business.report.columns.SimplexColor")
                    ),
                    new ReportContentEntry.FieldDescriptor(
                            JacsReportsPrintMonoDuplexProperty.getId(),
                            propertyLocalizer.getResourceString(
                                    "jacs.central.business.report.columns.DuplexMono")
                    ),
                    new ReportContentEntry.FieldDescriptor(
                            JacsReportsPrintColorDuplexProperty.getId(),
                            propertyLocalizer.getResourceString(
                                    "jacs.central.business.report.columns.DuplexColor")
                    )
                )
            ),
            createFieldDescriptor("copy", propertyLocalizer.getResourceString(
                    "jacs.central.business.report.columns.jobtype.copy"),
                asFieldDescriptorList(columnIds,
                    new ReportContentEntry.FieldDescriptor(
                            JacsReportsCopyMonoSimplexProperty.getId(),
                            propertyLocalizer.getResourceString(
                                    "jacs.central.business.report.columns.SimplexMono")
                    ),
                    new ReportContentEntry.FieldDescriptor(
                            JacsReportsCopyColorSimplexProperty.getId(),
                            propertyLocalizer.getResourceString(
                                    "jacs.central.business.report.columns.SimplexColor")
                    ),
                    new ReportContentEntry.FieldDescriptor(
                            JacsReportsCopyMonoDuplexProperty.getId(),
                            propertyLocalizer.getResourceString(
                                    "jacs.central.business.report.columns.DuplexMono")
                    ),
                    new ReportContentEntry.FieldDescriptor(
                            JacsReportsCopyColorDuplexProperty.getId(),
                            propertyLocalizer.getResourceString(
                                    "jacs.central.business.report.columns.DuplexColor")
                    )
                )
            ),
            new ReportContentEntry.FieldDescriptor(
                    JacsReportsScanProperty.getId(),
                    propertyLocalizer.getResourceString("jacs.central.business.report.columns.jobtype.scan")
            ),
            createFieldDescriptor("fax",
                    propertyLocalizer.getResourceString("jacs.central.business.report.columns.jobtype.fax"),
                asFieldDescriptorList(columnIds,
                        new ReportContentEntry.FieldDescriptor(
                                JacsReportsFaxMonoProperty.getId(),
                                propertyLocalizer.getResourceString("jacs.central.business.report.columns.Mono")
                        ),
                        new ReportContentEntry.FieldDescriptor(
                                JacsReportsFaxColorProperty.getId(),
                                propertyLocalizer.getResourceString("jacs.central.business.report.columns.Color")
                        )
                )
            ),
            createFieldDescriptor("total", propertyLocalizer.getResourceString(
                    "jacs.central.business.report.columns.Total"),
                asFieldDescriptorList(columnIds,
                    new ReportContentEntry.FieldDescriptor(
                            JacsReportsTotalMonoProperty.getId(),
                            propertyLocalizer.getResourceString("jacs.central.business.report.columns.Mono")
                    ),
                    new ReportContentEntry.FieldDescriptor(
                            JacsReportsTotalColorProperty.getId(),
                            propertyLocalizer.getResourceString("jacs.central.business.report.columns.Color")
                    ),
                    new ReportContentEntry.FieldDescriptor(
                            JacsReportsTotalSmallProperty.getId(),
                            propertyLocalizer.getResourceString("jacs.central.business.report.columns.Small")
                    ),
                    new ReportContentEntry.FieldDescriptor(
                            JacsReportsTotalLargeProperty.getId(),
                            propertyLocalizer.getResourceString("jacs.central.business.report.columns.Large")
                    ),
                    new ReportContentEntry.FieldDescriptor(JacsReportsTotalTotalProperty.getId(),
                            propertyLocalizer.getResourceString("jacs.central.business.report.columns.Total"))
                )
            )
        );
    }

    /**
     * Returns the "grouping" header with identity-column leaves for the given type, and adds
     * "grouping" to the caller's collection. Device groups and user groups get name and path,
     * devices get host name and IP address, and users get account, name, id and type. A null type
     * logs a warning and returns null.
     */
    private FieldDescriptor getGroupingFieldDescriptor(JacGroupingTypeEnum groupingType,
                                                                Collection<String> columnIds) {
        if (groupingType == null) {
            logger.warn("Can't get grouping field descriptor: grouping type is not set");
            return null;
        }
        columnIds.add("grouping");
        switch (groupingType) {
            case DEVICE_GROUP:
                return createFieldDescriptor("grouping",
                    propertyLocalizer.getResourceString("jacs.central.business.report.columns.devicegroup"),
                        asFieldDescriptorList(columnIds,
                            new ReportContentEntry.FieldDescriptor(
                                UsageProperties.JacsReportsDeviceGroupNameProperty.getId(),
                                propertyLocalizer.getResourceString(
                                    "jacs.central.business.report.columns.devicegroup.name")
                            ),
                            new ReportContentEntry.FieldDescriptor(
                                UsageProperties.JacsReportsDeviceGroupPathProperty.getId(),
                                propertyLocalizer.getResourceString(
                                    "jacs.central.business.report.columns.devicegroup.path")
                            )
                        )
                );
            case DEVICE:
                return createFieldDescriptor("grouping",
                    propertyLocalizer.getResourceString("jacs.central.business.report.columns.device"),
                        asFieldDescriptorList(columnIds,
                            new ReportContentEntry.FieldDescriptor(
                                IDeviceProperties.HostName.getId(),
                                propertyLocalizer.getResourceString("jacs.central.business.report.columns.hostname")
                            ),
                            new ReportContentEntry.FieldDescriptor(
                                IDeviceProperties.IpAddress.getId(),
                                propertyLocalizer.getResourceString("jacs.central.business.report.columns.ipaddress")
                            )
                        )
                );
            case USER_GROUP:
                return createFieldDescriptor("grouping",
                        propertyLocalizer.getResourceString("jacs.central.business.report.columns.UserGroup"),
                        asFieldDescriptorList(columnIds,
                            new ReportContentEntry.FieldDescriptor(
                                    UsageProperties.JacsReportsUserGroupNameProperty.getId(),
                                    propertyLocalizer.getResourceString("jacs.central.business.report.columns.usergroup.name")
                            ),
                            new ReportContentEntry.FieldDescriptor(
                                    UsageProperties.JacsReportsUserGroupPathProperty.getId(),
                                    propertyLocalizer.getResourceString("jacs.central.business.report.columns.usergroup.path")
                            )
                        )
                );
            case USER:
                return createFieldDescriptor("grouping",
                        propertyLocalizer.getResourceString("jacs.central.business.report.columns.usertype.user"),
                        asFieldDescriptorList(columnIds,
                            new ReportContentEntry.FieldDescriptor(
                                    IXoaUserDetailsPropertyIds.AccountId.getId(),
                                    propertyLocalizer.getResourceString("jacs.central.business.report.columns.UserAccount")),
                            new ReportContentEntry.FieldDescriptor(
                                    IXoaUserDetailsPropertyIds.Name.getId(),
                                    propertyLocalizer.getResourceString("jacs.central.business.report.columns.UserName")),
                            new ReportContentEntry.FieldDescriptor(
                                    UsageProperties.JacsReportsUserIdProperty.getId(),
                                    propertyLocalizer.getResourceString("jacs.central.business.report.columns.UserId")),
                            new ReportContentEntry.FieldDescriptor(
                                    UsageProperties.JacsReportsUserTypeProperty.getId(),
                                    propertyLocalizer.getResourceString("jacs.central.business.report.columns.UserType"))
                        )
                );
        }
        // Reached only for an enum constant that none of the cases above handles.
        logger.warn("Can't get grouping field descriptor: unknown grouping type is set");
        return null;
    }

    /**
     * Generate localized report title depending on its sub type (history or current),
     * and given grouping type. See {@link ReportContentEntry.EntryType}.
     * @param isHistoryReport
     * Flag for checking if the title is for History report or not.
     * @param groupingType
     * Grouping type for this usage data provider instance. It's used to get localized name
     * of usage grouping type for printing it to title.
     * @return
     * Localized title, generated for given history flag value and given grouping type.
     */
    private String generateTitle(boolean isHistoryReport, JacGroupingTypeEnum groupingType) {
        // A null grouping type gives a null title, which the Title branch turns into an empty
        // list.
        if (groupingType == null) {
            logger.error("Can't generate report title: null grouping type is set to " +
                    "detailed device usage data provider");
            return null;
        }
        String result;
        // The resource key follows the pattern title.detailed.<grouping>, with ".history" appended
        // for history reports, for example title.detailed.usergroup.history.
        if (isHistoryReport) {
            switch (groupingType) {
                case DEVICE_GROUP:
                    result = propertyLocalizer.getResourceString(
                            "jacs.central.business.report.columns.title.detailed.devicegroup.history");
                    break;
                case DEVICE:
                    result = propertyLocalizer.getResourceString(
                            "jacs.central.business.report.columns.title.detailed.device.history");
                    break;
                case USER_GROUP:
                    result = propertyLocalizer.getResourceString(
                            "jacs.central.business.report.columns.title.detailed.usergroup.history");
                    break;
                case USER:
                    result = propertyLocalizer.getResourceString(
                            "jacs.central.business.report.columns.title.detailed.user.history");
                    break;
                default:
                    logger.error("Can't generate report title: wrong grouping type is set to " +
                            "detailed device usage data provider");
                    return null;
            }
        } else {
            switch (groupingType) {
                case DEVICE_GROUP:
                    result = propertyLocalizer.getResourceString(
                            "jacs.central.business.report.columns.title.detailed.devicegroup");
                    break;
                case DEVICE:
                    result = propertyLocalizer.getResourceString(
                            "jacs.central.business.report.columns.title.detailed.device");
                    break;
                case USER_GROUP:
                    result = propertyLocalizer.getResourceString(
                            "jacs.central.business.report.columns.title.detailed.usergroup");
                    break;
                case USER:
                    result = propertyLocalizer.getResourceString(
                            "jacs.central.business.report.columns.title.detailed.user");
                    break;
                default:
                    logger.error("Can't generate report title: wrong grouping type is set to " +
                            "detailed device usage data provider");
                    return null;
            }
        }
        return result;
    }

    /**
     * Get localized report's column name as it stands in the report.
     * Search is done by given property ID.
     * @param propertyId
     * Property ID which assigned to the specified column name.
     * @param groupingType
     * Grouping type of the current report to get grouping column property name:
     * depending on granulation type, its property has different name.
     * @return
     * Localized column name, associated with the property ID, or null if
     * such ID doesn't exists in properties map.
     */
    private String getColumnNameByPropertyId(String propertyId, JacGroupingTypeEnum groupingType) {
        // columnsDetailed is the field map itself, not a copy, so the grouping names are merged
        // into the shared map, over keys the constructor already added, before the lookup.
        // Example: sorting by the device host name id returns the localized host name label, while
        // sorting by a custom column id returns null.
        if (propertyId != null) {
            Map<String, String> columnsDetailed = detailedPropertiesNames;
            columnsDetailed.putAll(getGroupingProperties(groupingType));
            return columnsDetailed.get(propertyId);
        }
        return null;
    }

    /**
     * Get initial map of values used for generation of report's initial parameters page.
     * All the fields are empty but must be presented in map.
     * Keys must be given directly from the parameter's names (or their localization IDs).
     * @return
     * Map of initial parameters names and their default values (empty strings).
     */
    private static Map<String, String> getReportHistoryParametersInitialMap() {
        // Only five keys are preset; sortby and sorttype are added afterwards by the Parameters
        // branch of getReportContentEntryData.
        Map<String, String> initialMap = new HashMap<>();
        initialMap.put("jacs.central.business.report.columns.reportname", "");
        initialMap.put("jacs.central.business.report.columns.creationdate", "");
        initialMap.put("jacs.central.business.report.parameters.managed.domains", "");
        initialMap.put("jacs.central.business.report.columns.period", "");
        initialMap.put("jacs.central.business.report.parameters.comment", "");
        return initialMap;
    }

    private JacReportParameterDto generateReportParameters(UsageHistoryParameters params,
                                         JacReportType reportType, Collection<IProperty<?>> columnProperties,
                                         Integer start, Integer limit, String sortBy) {
        // With no sort property, both sortBy and sortType reach the DTO as null.
        String sortType = sortBy != null ? StringIds.getSortingOrder(params.isAsc()) : null;
        Calendar from = null;
        Calendar to = null;
        // The date range is dropped only when the analysis type equals "Current" exactly, in this
        // case; a null analysis type or any other value, such as "History", passes params' from
        // and to through.
        if (!"Current".equals(params.getAnalysisType())) {
            to = params.getTo();
            from = params.getFrom();
        }

        Boolean isAllDomainsSelected = params.getIsAllDomainsSelected();
        // A missing all-domains flag is sent to the DAO as false.
        if (isAllDomainsSelected == null) {
            isAllDomainsSelected = false;
        }

        JacGroupingTypeEnum groupingType = params.getGroupingType();
        // The source of the ids depends on the grouping: device ids for device group and device
        // reports, and the generic id list for user group and user reports. A null grouping type
        // or an empty source leaves an empty list, never null.
        Collection<Long> ids = new ArrayList<>();
        if (groupingType != null) {
            switch (groupingType) {
                case DEVICE_GROUP:
                case DEVICE:
                    if (!CollectionUtils.isEmpty(params.getDeviceIds())) {
                        ids.addAll(params.getDeviceIds());
                    }
                    break;
                case USER_GROUP:
                case USER:
                    if (!CollectionUtils.isEmpty(params.getIds())) {
                        ids.addAll(params.getIds());
                    }
                    break;
            }
        }
        // groupId always comes from the device group id in the settings, whatever the grouping
        // type.
        return JacReportParameterDto.builder()
                .ids(ids)
                .groupId(params.getDeviceGroupId())
                .dateFrom(from)
                .dateTo(to)
                .pagingStart(start)
                .pagingLimit(limit)
                .jacReportType(reportType)
                .groupingType(groupingType)
                .columnProperties(columnProperties)
                .sortBy(sortBy)
                .sortType(sortType)
                .isAllDomainsSelected(isAllDomainsSelected)
                .managedDomainIds(params.getManagedDomainIds())
                .build();
    }

    // Adds Print columns data to given map
    private void putPrintColumnsToPropertiesMap(Map<String, String> res) {
        // Example: if the print label resolves to "Print" and SimplexMono to "Simplex Mono", the
        // column name becomes "Print Simplex Mono".
        String jobTypeString = propertyLocalizer.getResourceString("jacs.central.business.report.columns.jobtype.print");
        res.put(JacsReportsPrintMonoSimplexProperty.getId(), getColumnNameWithJobType(jobTypeString,
            "jacs.central.business.report.columns.SimplexMono"));
        res.put(JacsReportsPrintMonoDuplexProperty.getId(), getColumnNameWithJobType(jobTypeString,
                "jacs.central.business.report.columns.DuplexMono"));
        res.put(JacsReportsPrintColorSimplexProperty.getId(), getColumnNameWithJobType(jobTypeString,
                "jacs.central.business.report.columns.SimplexColor"));
        res.put(JacsReportsPrintColorDuplexProperty.getId(), getColumnNameWithJobType(jobTypeString,
                "jacs.central.business.report.columns.DuplexColor"));
    }

    // Adds Copy columns data to given map
    private void putCopyColumnsToPropertiesMap(Map<String, String> res) {
        String jobTypeString = propertyLocalizer.getResourceString("jacs.central.business.report.columns.jobtype.copy");
        res.put(JacsReportsCopyMonoSimplexProperty.getId(), getColumnNameWithJobType(jobTypeString,
                "jacs.central.business.report.columns.SimplexMono"));
        res.put(JacsReportsCopyMonoDuplexProperty.getId(), getColumnNameWithJobType(jobTypeString,
                "jacs.central.business.report.columns.DuplexMono"));
        res.put(JacsReportsCopyColorSimplexProperty.getId(), getColumnNameWithJobType(jobTypeString,
                "jacs.central.business.report.columns.SimplexColor"));
        res.put(JacsReportsCopyColorDuplexProperty.getId(), getColumnNameWithJobType(jobTypeString,
                "jacs.central.business.report.columns.DuplexColor"));
    }

    // Adds Fax columns data to given map
    private void putFaxColumnsToPropertiesMap(Map<String, String> res) {
        String jobTypeString = propertyLocalizer.getResourceString("jacs.central.business.report.columns.jobtype.fax");
        res.put(JacsReportsFaxMonoProperty.getId(), getColumnNameWithJobType(jobTypeString,
                "jacs.central.business.report.columns.Mono"));
        res.put(JacsReportsFaxColorProperty.getId(), getColumnNameWithJobType(jobTypeString,
                "jacs.central.business.report.columns.Color"));
    }

    // Adds Scan columns data to given map
    private void putScanColumnsToPropertiesMap(Map<String, String> res) {
        // Scan has a single column, so its name is the scan label alone, with no job-type prefix.
        res.put(JacsReportsScanProperty.getId(),
                propertyLocalizer.getResourceString("jacs.central.business.report.columns.Scan"));
    }

    // Adds Total columns data to given map
    private void putTotalColumnsToPropertiesMap(Map<String, String> res) {
        // The Total label is the prefix for the small, large, mono and colour columns, while the
        // overall total column uses the bare label rather than the label repeated twice.
        String jobTypeString = propertyLocalizer.getResourceString("jacs.central.business.report.columns.Total");
        res.put(JacsReportsTotalSmallProperty.getId(), getColumnNameWithJobType(jobTypeString,
                "jacs.central.business.report.columns.Small"));
        res.put(JacsReportsTotalLargeProperty.getId(), getColumnNameWithJobType(jobTypeString,
                "jacs.central.business.report.columns.Large"));
        res.put(JacsReportsTotalMonoProperty.getId(), getColumnNameWithJobType(jobTypeString,
                "jacs.central.business.report.columns.Mono"));
        res.put(JacsReportsTotalColorProperty.getId(), getColumnNameWithJobType(jobTypeString,
                "jacs.central.business.report.columns.Color"));
        res.put(JacsReportsTotalTotalProperty.getId(),
                propertyLocalizer.getResourceString("jacs.central.business.report.columns.Total"));
    }

    // Generate localized column name including job type name (e.g. Print Color)
    private String getColumnNameWithJobType(String jobTypeName, String resourceKey) {
        // The job-type name and the localized sub-label are joined with one space.
        String jobTypePrefix = jobTypeName + " ";
        return jobTypePrefix + propertyLocalizer.getResourceString(resourceKey);
    }

    // Returns flag value, showing if the usage report is generated for device group
    private boolean isDeviceGroupUsageReport(UsageHistoryParameters params) {
        // Also false when the settings carry no grouping type.
        return JacGroupingTypeEnum.DEVICE_GROUP.equals(params.getGroupingType());
    }

    // Returns flag value, showing if the usage report is generated for user group
    private boolean isUserGroupUsageReport(UsageHistoryParameters params) {
        return JacGroupingTypeEnum.USER_GROUP.equals(params.getGroupingType());
    }


    // Set localized user group name and path values into dao-retrieved data for report field substitution
    private List<Map<String, String>> setLocalizedUserGroupPropertyValues(List<Map<String, String>> list) {
        // The listing service is fetched once and reused for every row; rows are changed in place
        // and the same list is returned.
        IListingService<IUserGroup> userGroupListingService =
                listingManagerService.getService(IUserGroup.class.getName());
        for (Map<String, String> dataEntry : list) {
            updateEntryWithLocalizedUserGroupName(userGroupListingService, dataEntry);
            updateEntryWithLocalizedUserGroupPath(userGroupListingService, dataEntry);
        }
        return list;
    }

    // Set localized device group name and path values into dao-retrieved data for report field substitution
    private List<Map<String, String>> setLocalizedDeviceGroupPropertyValues(List<Map<String, String>> list) {
        // Fetches the device group listing service once and rewrites each row's name and path in
        // place, the same way the user group variant does.
        IListingService<IDeviceGroup> groupListingService =
                listingManagerService.getService(IDeviceGroup.class.getName());
        for (Map<String, String> dataEntry : list) {
            updateEntryWithLocalizedDeviceGroupName(groupListingService, dataEntry);
            updateEntryWithLocalizedDeviceGroupPath(groupListingService, dataEntry);
        }
        return list;
    }

    // Observes user group name localization id and modifies it by the considered name
    private void updateEntryWithLocalizedUserGroupName(IListingService<IUserGroup> userGroupListingService,
                                                       Map<String, String> dataEntry) {
        // Replaces the DAO's group name with the name of the group found by that id, so the
        // current name is shown; if the lookup finds nothing, the DAO value stays. The id text
        // must parse as a long.
        if (dataEntry.containsKey(USER_GROUP_ID_PROPERTY_ID)) {
            Long userGroupId = Long.parseLong(dataEntry.get(USER_GROUP_ID_PROPERTY_ID));
            IUserGroup userGroup = userGroupListingService.getResourceById(RESOURCE_ID_PROPERTY_ID, userGroupId);
            if (userGroup != null) {
                dataEntry.put(USER_GROUP_NAME_PROPERTY_ID, userGroup.getName());
            }
        } else {
            logger.warn("No user group name property is received in Data Provider");
        }
    }

    // Observes user group path localization ids and modifies them
    // by considered path (as it exists in settings tree)
    private void updateEntryWithLocalizedUserGroupPath(IListingService<IUserGroup> userGroupListingService,
                                                       Map<String, String> dataEntry) {
        // Rebuilds the path only when both the id path and the name path are present. Example: ids
        // "1\5\9" with names "R\A\B", where group 5 cannot be found, gives group 1's current name,
        // then "A" and "B" taken from the DAO names, joined as "<name>/A/B".
        if (dataEntry.containsKey(USER_GROUP_PATH_IDS_PROPERTY_ID) && dataEntry.containsKey(USER_GROUP_PATH_PROPERTY_ID)) {
            String[] pathIdsSplit = getGroupPathValuesSplit(dataEntry, USER_GROUP_PATH_IDS_PROPERTY_ID);
            String[] pathNamesSplit = getGroupPathValuesSplit(dataEntry, USER_GROUP_PATH_PROPERTY_ID);
            int pathDepth = pathIdsSplit.length;
            // The id and name segments must pair one to one; on a count mismatch the DAO path is
            // left untouched.
            if (pathNamesSplit.length != pathDepth) {
                logger.warn("User group path parameters set to data provider are inconsistent. " +
                        "Localized group path won't be gotten");
                return;
            }
            try {
                StringBuilder groupPathBuilder = new StringBuilder();
                for (int i = 0; i < pathDepth; ++i) {
                    Long groupId = Long.parseLong(pathIdsSplit[i]);
                    IUserGroup userGroup = userGroupListingService.getResourceById(RESOURCE_ID_PROPERTY_ID, groupId);
                    if (userGroup != null) {
                        groupPathBuilder.append(userGroup.getName()).append(GROUP_DELIMITER);
                    } else {
                        // At the first group that cannot be found, that segment and all later ones
                        // are copied from the DAO names, and no further lookups are made.
                        for (int j = i; j < pathDepth; ++j) {
                            groupPathBuilder.append(pathNamesSplit[j]).append(GROUP_DELIMITER);
                        }
                        break;
                    }
                }
                // Removes the trailing "/" after the last segment; the builder is empty only when
                // the id path split into no segments at all.
                if (groupPathBuilder.length() > 0) {
                    groupPathBuilder.deleteCharAt(groupPathBuilder.length() - 1);
                    dataEntry.put(USER_GROUP_PATH_PROPERTY_ID, groupPathBuilder.toString());
                } else {
                    logger.warn("User group path properties received in Data Provider are empty");
                }
            } catch (NumberFormatException e) {
                logger.error("Inconsistent user group path ids property value is received in Data Provider");
            }

        } else {
            logger.warn("No user group path properties is received in Data Provider");
        }
    }

    // Observes device group name localization id and modifies it by the considered name
    private void updateEntryWithLocalizedDeviceGroupName(IListingService<IDeviceGroup> groupListingService,
                                                         Map<String, String> dataEntry) {
        // Same as the user group name step: the name of the group found by the row's id replaces
        // the DAO value, which stays if no group is found.
        if (dataEntry.containsKey(DEVICE_GROUP_ID_PROPERTY_ID)) {
            Long deviceGroupId = Long.parseLong(dataEntry.get(DEVICE_GROUP_ID_PROPERTY_ID));
            IDeviceGroup deviceGroup = groupListingService.getResourceById(RESOURCE_ID_PROPERTY_ID, deviceGroupId);
            if (deviceGroup != null) {
                dataEntry.put(DEVICE_GROUP_NAME_PROPERTY_ID, deviceGroup.getName());
            }
        } else {
            logger.warn("No device group name property is received in Data Provider");
        }
    }

    // Observes device group path localization ids and modifies them
    // by considered path (as it exists in settings tree)
    private void updateEntryWithLocalizedDeviceGroupPath(IListingService<IDeviceGroup> groupListingService,
                                                         Map<String, String> dataEntry) {
        // Same path rebuild as for user groups, using device group lookups; mismatched segment
        // counts leave the path as it is, and groups that cannot be found fall back to the DAO
        // names from that point on.
        if (dataEntry.containsKey(DEVICE_GROUP_PATH_IDS_PROPERTY_ID) && dataEntry.containsKey(DEVICE_GROUP_PATH_PROPERTY_ID)) {
            String[] pathIdsSplit = getGroupPathValuesSplit(dataEntry, DEVICE_GROUP_PATH_IDS_PROPERTY_ID);
            String[] pathNamesSplit = getGroupPathValuesSplit(dataEntry, DEVICE_GROUP_PATH_PROPERTY_ID);
            int pathDepth = pathIdsSplit.length;
            if (pathNamesSplit.length != pathDepth) {
                logger.warn("Device group path parameters set to data provider are inconsistent. " +
                        "Localized group path won't be gotten");
                return;
            }
            try {
                StringBuilder groupPathBuilder = new StringBuilder();
                for (int i = 0; i < pathDepth; ++i) {
                    Long groupId = Long.parseLong(pathIdsSplit[i]);
                    IDeviceGroup group = groupListingService.getResourceById(RESOURCE_ID_PROPERTY_ID, groupId);
                    if (group != null) {
                        groupPathBuilder.append(group.getName()).append(GROUP_DELIMITER);
                    } else {
                        for (int j = i; j < pathDepth; ++j) {
                            groupPathBuilder.append(pathNamesSplit[j]).append(GROUP_DELIMITER);
                        }
                        break;
                    }
                }
                if (groupPathBuilder.length() > 0) {
                    groupPathBuilder.deleteCharAt(groupPathBuilder.length() - 1);
                    dataEntry.put(DEVICE_GROUP_PATH_PROPERTY_ID, groupPathBuilder.toString());
                } else {
                    logger.warn("Device group path properties received in Data Provider are empty");
                }

            } catch (NumberFormatException e) {
                logger.error("Inconsistent device group path ids property value is received in Data Provider");
            }
        } else {
            logger.warn("No device group path properties is received in Data Provider");
        }
    }

    /**
     * A missing value gives an empty array; String.split also drops trailing empty segments, so
     * "1\5\" yields only "1" and "5".
     */
    private String[] getGroupPathValuesSplit(Map<String, String> dataEntry, String pathPropertyId) {
        String[] result = new String[0];
        String pathValue = dataEntry.get(pathPropertyId);
        if (pathValue != null) {
            result = pathValue.split(DAO_GROUP_DELIMITER_PATTERN);
        }
        return result;
    }

    /**
     * The grid's DAO columns are chosen by the settings from the sixteen job-type properties in
     * REPORT_PROPERTIES.
     */
    private Collection<IProperty<?>> getReportColumnPropertiesForDao(UsageHistoryParameters historyParameters) {
        return historyParameters.getColumnProperties(REPORT_PROPERTIES);
    }

    /**
     * The chart's DAO columns are chosen by the settings from the six combined properties in
     * CHART_PROPERTIES, whose ids getChartData later keeps.
     */
    private Collection<IProperty<?>> getChartColumnPropertiesForDao(UsageHistoryParameters historyParameters) {
        return historyParameters.getColumnProperties(CHART_PROPERTIES);
    }
}
