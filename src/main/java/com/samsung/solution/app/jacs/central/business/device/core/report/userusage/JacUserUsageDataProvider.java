/*
 * Supplies the title, parameter, chart and paged grid content for user usage reports through the
 * IReportDataProvider callbacks. Each callback parses the custom report parameter string into
 * UsageHistoryParameters again, then uses job type All and user type User when those are missing,
 * so the callbacks share no state and can run in any order. getReportContentEntries lays out a
 * Title, Parameters, Chart and Grid entry. The unpaged getReportContentEntryData fills the first
 * three; the paged overload and getReportContentEntryDataTotal serve the grid rows and their count
 * from IJacUserUsageDao. The instance holds only the report type and the collaborators given to
 * the constructor, plus static column lists and constants.
 */
package com.samsung.solution.app.jacs.central.business.device.core.report.userusage;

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

import static com.samsung.solution.app.jacs.central.localapi.business.report.JobTypeEnum.All;
import static com.samsung.solution.app.jacs.central.localapi.business.report.JobTypeEnum.Copy;
import static com.samsung.solution.app.jacs.central.localapi.business.report.JobTypeEnum.Fax;
import static com.samsung.solution.app.jacs.central.localapi.business.report.JobTypeEnum.Print;
import static com.samsung.solution.app.jacs.central.localapi.business.report.JobTypeEnum.Scan;
import static com.samsung.solution.app.jacs.central.localapi.business.report.StringIds.getSortingOrder;
import static com.samsung.solution.app.jacs.central.localapi.business.report.UserTypeEnum.User;

/**
 * A branch on job type recurs in getDefaultProperties, getReportContentEntries, the title lookup,
 * getChartData and getColumnPropertiesForDao, and most of them branch again on User versus
 * UserSummary. A new job or user type therefore has to be handled in each of these places.
 */
public class JacUserUsageDataProvider implements IReportDataProvider {
    private static final Logger logger = Logger.getLogger(JacUserUsageDataProvider.class);
    /**
     * Fill color registered for the "value" series of every bar chart that getChartData builds,
     * whatever the job type.
     */
    private static final Color COLOR = new Color(217, 241, 169);
    /**
     * Rows per page given to each Grid entry created in getReportContentEntries; the paged data
     * method takes its start and limit from its caller, not from this constant.
     */
    private static final int PAGE_SIZE = 100;

    /**
     * Set once in the constructor and returned unchanged by getReportType.
     */
    private final ReportType reportType;

    /**
     * The only source of usage rows: getChartData, getReportContentEntryDataTotal and the paged
     * getReportContentEntryData each call its getList with a JacReportParameterDto.
     */
    private final IJacUserUsageDao jacUserUsageDao;

    /**
     * getChartData starts a new chart model from it for each chart and serializes the finished
     * model with toContentString.
     */
    private final IChartModelFactoryService chartModelFactory;

    /**
     * Turns every resource key used here into display text and builds the localized grid
     * descriptors, so titles, headers, chart labels and error messages all pass through it.
     */
    private final PropertyLocalizer propertyLocalizer;

    /**
     * Column list passed to UsageHistoryParameters.getColumnProperties when the job type is All:
     * device and user identity, then the print, copy, fax and scan counters. The grid header order
     * comes from getDefaultProperties, not from this list.
     */
    private static final List<IProperty<?>> DEFAULT_PROPERTIES_USER = Arrays.asList(
            IDeviceProperties.MacAddress,
            IDeviceProperties.SerialNumber,
            IXoaUserDetailsPropertyIds.AccountId,
            IXoaUserDetailsPropertyIds.Name,
            UsageProperties.JacsReportsUserIdProperty,
            UsageProperties.JacsReportsUserTypeProperty,
            UsageProperties.JacsReportsPrintColorProperty,
            UsageProperties.JacsReportsPrintMonoProperty,
            UsageProperties.JacsReportsCopyColorProperty,
            UsageProperties.JacsReportsCopyMonoProperty,
            UsageProperties.JacsReportsFaxProperty,
            UsageProperties.JacsReportsScanProperty
    );

    /**
     * Column list shared by Copy and Print in getColumnPropertiesForDao: identity columns, simplex
     * and duplex counters in color and mono, then the A3, A4, Letter, Legal, OtherPaper and Staple
     * counters.
     */
    private static final List<IProperty<?>> DEFAULT_PROPERTIES_PRINT_COPY_USER = Arrays.asList(
            IDeviceProperties.MacAddress,
            IDeviceProperties.SerialNumber,
            IXoaUserDetailsPropertyIds.AccountId,
            IXoaUserDetailsPropertyIds.Name,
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
            UsageProperties.JacsReportsStapleProperty
    );

    /**
     * Scan column list for getColumnPropertiesForDao: identity columns, simplex and duplex
     * counters, then the Email, Ftp, Smb, WebDAV, Application, Usb and Others counters.
     */
    private static final List<IProperty<?>> DEFAULT_PROPERTIES_SCAN_USER = Arrays.asList(
            IDeviceProperties.MacAddress,
            IDeviceProperties.SerialNumber,
            IXoaUserDetailsPropertyIds.AccountId,
            IXoaUserDetailsPropertyIds.Name,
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
     * Fax column list for getColumnPropertiesForDao: the identity columns plus only the Color and
     * Mono counters.
     */
    private static final List<IProperty<?>> DEFAULT_PROPERTIES_FAX_USER = Arrays.asList(
            IDeviceProperties.MacAddress,
            IDeviceProperties.SerialNumber,
            IXoaUserDetailsPropertyIds.AccountId,
            IXoaUserDetailsPropertyIds.Name,
            UsageProperties.JacsReportsUserIdProperty,
            UsageProperties.JacsReportsUserTypeProperty,
            UsageProperties.JacsReportsColorProperty,
            UsageProperties.JacsReportsMonoProperty
    );


    /**
     * Stores the collaborators without checking them; a null argument only shows up as a
     * NullPointerException when a method that uses it runs.
     */
    public JacUserUsageDataProvider(
            ReportType reportType,
            IJacUserUsageDao iJacUserUsageDao,
            IChartModelFactoryService chartModelFactory,
            PropertyLocalizer propertyLocalizer) {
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
     * Builds the grid header map for one job type and user type, keyed by property id with the
     * localized header text as value. If the user type is neither User nor UserSummary, the map
     * comes back empty. A null job type makes the enum switch throw NullPointerException, and a
     * null user type fails on equals. That is why every caller substitutes All and User first.
     */
    private Map<String, String> getDefaultProperties(JobTypeEnum jobTypeEnum, UserTypeEnum userTypeEnum) {
        // LinkedHashMap keeps insertion order, so the order of the puts below is the order of the
        // grid columns.
        Map<String, String> res = new LinkedHashMap<>();
        switch (jobTypeEnum) {
            // All shows one total per job kind: print and copy each split into color and mono,
            // then fax and scan. It has no simplex or duplex breakdown.
            case All:
                if (userTypeEnum.equals(User)) {
                    res.put(IDeviceProperties.MacAddress.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.MacAddress"));
                    res.put(IDeviceProperties.SerialNumber.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.SerialNumber"));
                    res.put(UsageProperties.JacsReportsUserIdProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.UserId"));
                    res.put(UsageProperties.JacsReportsUserTypeProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.usertype"));
                    res.put(IXoaUserDetailsPropertyIds.AccountId.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.UserAccount"));
                    res.put(IXoaUserDetailsPropertyIds.Name.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.UserName"));
                    res.put(UsageProperties.JacsReportsPrintColorProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.PrintColor"));
                    res.put(UsageProperties.JacsReportsPrintMonoProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.PrintMono"));
                    res.put(UsageProperties.JacsReportsCopyColorProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.CopyColor"));
                    res.put(UsageProperties.JacsReportsCopyMonoProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.CopyMono"));
                    res.put(UsageProperties.JacsReportsFaxProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.Fax"));
                    res.put(UsageProperties.JacsReportsScanProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.Scan"));
                } else if (userTypeEnum.equals(UserTypeEnum.UserSummary)) {
                    res.put(UsageProperties.JacsReportsUserIdProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.UserId"));
                    res.put(UsageProperties.JacsReportsUserTypeProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.usertype"));
                    res.put(IXoaUserDetailsPropertyIds.AccountId.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.UserAccount"));
                    res.put(IXoaUserDetailsPropertyIds.Name.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.UserName"));
                    res.put(UsageProperties.JacsReportsUserGroupProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.UserGroup"));
                    res.put(UsageProperties.JacsReportsPrintColorProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.PrintColor"));
                    res.put(UsageProperties.JacsReportsPrintMonoProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.PrintMono"));
                    res.put(UsageProperties.JacsReportsCopyColorProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.CopyColor"));
                    res.put(UsageProperties.JacsReportsCopyMonoProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.CopyMono"));
                    res.put(UsageProperties.JacsReportsFaxProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.Fax"));
                    res.put(UsageProperties.JacsReportsScanProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.Scan"));
                }
                break;
            // Copy falls through to Print, so both job types get the same headers: simplex and
            // duplex counts in color and mono, then Large and Small.
            case Copy:
            case Print:
                if (userTypeEnum.equals(User)) {
                    res.put(IDeviceProperties.MacAddress.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.MacAddress"));
                    res.put(IDeviceProperties.SerialNumber.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.SerialNumber"));
                    res.put(UsageProperties.JacsReportsUserIdProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.UserId"));
                    res.put(UsageProperties.JacsReportsUserTypeProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.usertype"));
                    res.put(IXoaUserDetailsPropertyIds.AccountId.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.UserAccount"));
                    res.put(IXoaUserDetailsPropertyIds.Name.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.UserName"));
                    res.put(UsageProperties.JacsReportsSimplexColorProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.SimplexColor"));
                    res.put(UsageProperties.JacsReportsSimplexMonoProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.SimplexMono"));
                    res.put(UsageProperties.JacsReportsDuplexColorProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.DuplexColor"));
                    res.put(UsageProperties.JacsReportsDuplexMonoProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.DuplexMono"));
                    res.put(UsageProperties.JacsReportsLargeProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.Large"));
                    res.put(UsageProperties.JacsReportsSmallProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.Small"));
                } else if (userTypeEnum.equals(UserTypeEnum.UserSummary)) {
                    res.put(UsageProperties.JacsReportsUserIdProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.UserId"));
                    res.put(UsageProperties.JacsReportsUserTypeProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.usertype"));
                    res.put(IXoaUserDetailsPropertyIds.AccountId.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.UserAccount"));
                    res.put(IXoaUserDetailsPropertyIds.Name.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.UserName"));
                    res.put(UsageProperties.JacsReportsUserGroupProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.UserGroup"));
                    res.put(UsageProperties.JacsReportsSimplexColorProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.SimplexColor"));
                    res.put(UsageProperties.JacsReportsSimplexMonoProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.SimplexMono"));
                    res.put(UsageProperties.JacsReportsDuplexColorProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.DuplexColor"));
                    res.put(UsageProperties.JacsReportsDuplexMonoProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.DuplexMono"));
                    res.put(UsageProperties.JacsReportsLargeProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.Large"));
                    res.put(UsageProperties.JacsReportsSmallProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.Small"));
                }
                break;
            // Scan keeps the simplex and duplex counters and adds one column each for Email, Ftp,
            // Smb, WebDav, Application, Usb and Others.
            case Scan:
                if (userTypeEnum.equals(User)) {
                    res.put(IDeviceProperties.MacAddress.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.MacAddress"));
                    res.put(IDeviceProperties.SerialNumber.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.SerialNumber"));
                    res.put(UsageProperties.JacsReportsUserIdProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.UserId"));
                    res.put(UsageProperties.JacsReportsUserTypeProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.usertype"));
                    res.put(IXoaUserDetailsPropertyIds.AccountId.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.UserAccount"));
                    res.put(IXoaUserDetailsPropertyIds.Name.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.UserName"));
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
                } else if (userTypeEnum.equals(UserTypeEnum.UserSummary)) {
                    res.put(UsageProperties.JacsReportsUserIdProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.UserId"));
                    res.put(UsageProperties.JacsReportsUserTypeProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.usertype"));
                    res.put(IXoaUserDetailsPropertyIds.AccountId.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.UserAccount"));
                    res.put(IXoaUserDetailsPropertyIds.Name.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.UserName"));
                    res.put(UsageProperties.JacsReportsUserGroupProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.UserGroup"));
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
                }
                break;
            // Fax has only the Color and Mono counters after the identity columns.
            case Fax:
                if (userTypeEnum.equals(User)) {
                    res.put(IDeviceProperties.MacAddress.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.MacAddress"));
                    res.put(IDeviceProperties.SerialNumber.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.SerialNumber"));
                    res.put(UsageProperties.JacsReportsUserIdProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.UserId"));
                    res.put(UsageProperties.JacsReportsUserTypeProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.usertype"));
                    res.put(IXoaUserDetailsPropertyIds.AccountId.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.UserAccount"));
                    res.put(IXoaUserDetailsPropertyIds.Name.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.UserName"));
                    res.put(UsageProperties.JacsReportsColorProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.Color"));
                    res.put(UsageProperties.JacsReportsMonoProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.Mono"));
                } else if (userTypeEnum.equals(UserTypeEnum.UserSummary)) {
                    res.put(UsageProperties.JacsReportsUserIdProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.UserId"));
                    res.put(UsageProperties.JacsReportsUserTypeProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.usertype"));
                    res.put(IXoaUserDetailsPropertyIds.AccountId.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.UserAccount"));
                    res.put(IXoaUserDetailsPropertyIds.Name.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.UserName"));
                    res.put(UsageProperties.JacsReportsUserGroupProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.UserGroup"));
                    res.put(UsageProperties.JacsReportsColorProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.Color"));
                    res.put(UsageProperties.JacsReportsMonoProperty.getId(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.Mono"));
                }
                break;
        }

        return res;
    }

    /**
     * Declares the report layout. The list order is the display order: Title, then Parameters with
     * the eight descriptors from getParamsDescriptors, then Chart, and last one Grid whose columns
     * depend on the job type and user type. The data for the first three entries comes from the
     * unpaged getReportContentEntryData, and the grid rows come from the paged overload.
     */
    @Override
    public List<ReportContentEntry> getReportContentEntries(ReportParameterValues parameters) {
        List<ReportContentEntry> elements = new ArrayList<>();
        elements.add(new ReportContentEntry(EntryType.Title.name()));
        elements.add(new ReportContentEntry(EntryType.Parameters.name(), getParamsDescriptors()));
        elements.add(new ReportContentEntry(EntryType.Chart.name()));

        // The custom report parameter holds a string that UsageHistoryParameters parses into the
        // job type, user type, columns, dates and sorting; this lookup is repeated in
        // every method that needs those settings.
        UsageHistoryParameters params = new UsageHistoryParameters(parameters.get(CustomReportParameter.getInstance()).getStringValue());

        // Missing values fall back to All and User, the same fallback the other data methods use.
        // For example, a parameter string that sets neither produces the All/User grid.
        JobTypeEnum jobType = params.getJobType();
        UserTypeEnum userTypeEnum = params.getUserType();
        if (jobType == null) jobType = All;
        if (userTypeEnum == null) userTypeEnum = User;

        // A job type outside these five cases adds no Grid entry, and the method returns only the
        // three leading entries.
        switch (jobType) {
            case All:
                if (userTypeEnum.equals(User)) {
                    // For User, the selected column ids are passed to getLocalizedDescriptors
                    // together with the All/User header map. The entry is flagged true and paged
                    // at PAGE_SIZE rows.
                    elements.add(new ReportContentEntry(EntryType.Grid.name(), propertyLocalizer.getLocalizedDescriptors(params.getColumnIds(), getDefaultProperties(All, User)), true, PAGE_SIZE));
                } else if (userTypeEnum.equals(UserTypeEnum.UserSummary)) {
                    // For UserSummary, null goes to getLocalizedDescriptors in place of the
                    // selected column ids, together with the summary header map.
                    elements.add(new ReportContentEntry(EntryType.Grid.name(), propertyLocalizer.getLocalizedDescriptors(null, getDefaultProperties(All, UserTypeEnum.UserSummary)), true, PAGE_SIZE));
                } else {
                    // Any other user type stops the layout with the localized invalid-user-type
                    // message; each job type below makes the same check.
                    throw new RuntimeException(propertyLocalizer.getResourceString("jacs.central.business.report.columns.error.invalidusertype"));
                }
                break;
            // Copy and Print get separate Grid entries here, but getDefaultProperties returns the
            // same header map for both.
            case Copy:
                if (userTypeEnum.equals(User)) {
                    elements.add(new ReportContentEntry(EntryType.Grid.name(), propertyLocalizer.getLocalizedDescriptors(params.getColumnIds(), getDefaultProperties(Copy, User)), true, PAGE_SIZE));
                } else if (userTypeEnum.equals(UserTypeEnum.UserSummary)) {
                    elements.add(new ReportContentEntry(EntryType.Grid.name(), propertyLocalizer.getLocalizedDescriptors(null, getDefaultProperties(Copy, UserTypeEnum.UserSummary)), true, PAGE_SIZE));
                } else {
                    throw new RuntimeException(propertyLocalizer.getResourceString("jacs.central.business.report.columns.error.invalidusertype"));
                }
                break;
            case Print:
                if (userTypeEnum.equals(User)) {
                    elements.add(new ReportContentEntry(EntryType.Grid.name(), propertyLocalizer.getLocalizedDescriptors(params.getColumnIds(), getDefaultProperties(Print, User)), true, PAGE_SIZE));
                } else if (userTypeEnum.equals(UserTypeEnum.UserSummary)) {
                    elements.add(new ReportContentEntry(EntryType.Grid.name(), propertyLocalizer.getLocalizedDescriptors(null, getDefaultProperties(Print, UserTypeEnum.UserSummary)), true, PAGE_SIZE));
                } else {
                    throw new RuntimeException(propertyLocalizer.getResourceString("jacs.central.business.report.columns.error.invalidusertype"));
                }
                break;
            case Scan:
                if (userTypeEnum.equals(User)) {
                    elements.add(new ReportContentEntry(EntryType.Grid.name(), propertyLocalizer.getLocalizedDescriptors(params.getColumnIds(), getDefaultProperties(Scan, User)), true, PAGE_SIZE));
                } else if (userTypeEnum.equals(UserTypeEnum.UserSummary)) {
                    elements.add(new ReportContentEntry(EntryType.Grid.name(), propertyLocalizer.getLocalizedDescriptors(null, getDefaultProperties(Scan, UserTypeEnum.UserSummary)), true, PAGE_SIZE));
                } else {
                    throw new RuntimeException(propertyLocalizer.getResourceString("jacs.central.business.report.columns.error.invalidusertype"));
                }
                break;
            case Fax:
                if (userTypeEnum.equals(User)) {
                    elements.add(new ReportContentEntry(EntryType.Grid.name(), propertyLocalizer.getLocalizedDescriptors(params.getColumnIds(), getDefaultProperties(Fax, User)), true, PAGE_SIZE));
                } else if (userTypeEnum.equals(UserTypeEnum.UserSummary)) {
                    elements.add(new ReportContentEntry(EntryType.Grid.name(), propertyLocalizer.getLocalizedDescriptors(null, getDefaultProperties(Fax, UserTypeEnum.UserSummary)), true, PAGE_SIZE));
                } else {
                    throw new RuntimeException(propertyLocalizer.getResourceString("jacs.central.business.report.columns.error.invalidusertype"));
                }
                break;
        }
        // Holds four entries when the job type matched a case, otherwise the three leading ones.
        return elements;
    }

    /**
     * Fills the single-row entries. A Title gets one map holding the localized title, Parameters
     * gets one map from label keys to values, and Chart gets the one map built by getChartData.
     * Any other entry, the Grid included, gets an empty list here, because grid rows come from the
     * paged overload.
     */
    @Override
    public List<Map<String, String>> getReportContentEntryData(ReportContentEntry element, ReportParameterValues parameters) {
        List<Map<String, String>> result = new ArrayList<>();
        if (element.isTitle()) {
            // Applies the same parsing and defaults as the layout, so the title is chosen for the
            // same job and user pair as the grid.
            UsageHistoryParameters paramsTemp = new UsageHistoryParameters(parameters.get(CustomReportParameter.getInstance()).getStringValue());
            Map<String, String> map = new HashMap<>();
            JobTypeEnum jobType = paramsTemp.getJobType();
            UserTypeEnum userTypeEnum = paramsTemp.getUserType();

            if (jobType == null) jobType = All;
            if (userTypeEnum == null) userTypeEnum = User;

            // Each job and user pair maps to its own title key. Unlike the layout and chart
            // switches, this one throws with an invalid-job-type message when no case matches.
            switch (jobType) {
                case All:
                    if (userTypeEnum.equals(User)) {
                        map.put(EntryType.Title.name(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.title.accountingalluserusage"));
                    } else if (userTypeEnum.equals(UserTypeEnum.UserSummary)) {
                        map.put(EntryType.Title.name(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.title.accountingallusersummaryusage"));
                    } else {
                        throw new RuntimeException(propertyLocalizer.getResourceString("jacs.central.business.report.columns.error.invalidusertype"));
                    }
                    break;
                case Copy:
                    if (userTypeEnum.equals(User)) {
                        map.put(EntryType.Title.name(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.title.accountingcopyuserusage"));
                    } else if (userTypeEnum.equals(UserTypeEnum.UserSummary)) {
                        map.put(EntryType.Title.name(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.title.accountingcopyusersummaryusage"));
                    } else {
                        throw new RuntimeException(propertyLocalizer.getResourceString("jacs.central.business.report.columns.error.invalidusertype"));
                    }
                    break;
                case Print:
                    if (userTypeEnum.equals(User)) {
                        map.put(EntryType.Title.name(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.title.accountingprintuserusage"));
                    } else if (userTypeEnum.equals(UserTypeEnum.UserSummary)) {
                        map.put(EntryType.Title.name(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.title.accountingprintusersummaryusage"));
                    } else {
                        throw new RuntimeException(propertyLocalizer.getResourceString("jacs.central.business.report.columns.error.invalidusertype"));
                    }
                    break;
                case Scan:
                    if (userTypeEnum.equals(User)) {
                        map.put(EntryType.Title.name(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.title.accountingscanuserusage"));
                    } else if (userTypeEnum.equals(UserTypeEnum.UserSummary)) {
                        map.put(EntryType.Title.name(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.title.accountingscanusersummaryusage"));
                    } else {
                        throw new RuntimeException(propertyLocalizer.getResourceString("jacs.central.business.report.columns.error.invalidusertype"));
                    }
                    break;
                case Fax:
                    if (userTypeEnum.equals(User)) {
                        map.put(EntryType.Title.name(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.title.accountingfaxuserusage"));
                    } else if (userTypeEnum.equals(UserTypeEnum.UserSummary)) {
                        map.put(EntryType.Title.name(), propertyLocalizer.getResourceString("jacs.central.business.report.columns.title.accountingfaxusersummaryusage"));
                    } else {
                        throw new RuntimeException(propertyLocalizer.getResourceString("jacs.central.business.report.columns.error.invalidusertype"));
                    }
                    break;
                // Reached only for a job type outside the five cases; a missing job type never
                // gets here because it was already replaced by All.
                default:
                    throw new RuntimeException(propertyLocalizer.getResourceString("jacs.central.business.report.columns.error.invalidjobtype"));
            }
            // Exactly one map is added, which agrees with the total of 1 that
            // getReportContentEntryDataTotal reports for non-grid entries.
            result.add(map);

        } else if (element.isParameters()) {
            // Report name, creation date, devices and period are filled by
            // ParamsUtils.newParamsEntry. It receives those four keys and two date formats, whose
            // patterns are read from the mmddyyyyhhmm and mmddyyyy resource keys. Both
            // SimpleDateFormat instances are created on every call, so none is shared between
            // calls.
            UsageHistoryParameters params = new UsageHistoryParameters(parameters.get(CustomReportParameter.getInstance()).getStringValue());
            Map<String, String> map = ParamsUtils.newParamsEntry(
                    params,
                    null,
                    new String[]{"jacs.central.business.report.columns.reportname",
                            "jacs.central.business.report.columns.creationdate",
                            "jacs.central.business.report.columns.devices",
                            "jacs.central.business.report.columns.period"},
                    new Format[]{new SimpleDateFormat(propertyLocalizer.getResourceString("jacs.central.business.report.columns.format.mmddyyyyhhmm")),
                            new SimpleDateFormat(propertyLocalizer.getResourceString("jacs.central.business.report.columns.format.mmddyyyy"))});
            // Job type and user type are read directly from the parsed parameters here, without
            // the All/User fallback, and StringIds maps each one to a resource key.
            map.put("jacs.central.business.report.columns.jobtype", propertyLocalizer.getResourceString(StringIds.id(params.getJobType())));
            map.put("jacs.central.business.report.columns.usertype", propertyLocalizer.getResourceString(StringIds.id(params.getUserType())));
            // When a sort column is set, sortby holds the localized direction and sorttype holds
            // the localized sort column. A null isAsc is passed to StringIds.sortBy as false.
            // Without a sort column only sortby is filled, with the no-sort text, and sorttype
            // gets no value.
            if (params.getSort() != null) {
                Boolean asc = params.isAsc();
                map.put("jacs.central.business.report.columns.sortby", propertyLocalizer.getResourceString(StringIds.sortBy(asc == null ? false : asc)));
                map.put("jacs.central.business.report.columns.sorttype", propertyLocalizer.getResourceString(StringIds.sortTypeUser(params.getSort())));
            } else {
                map.put("jacs.central.business.report.columns.sortby", propertyLocalizer.getResourceString("jacs.central.business.report.columns.no.sort"));
            }

            result.add(map);
        } else if (element.isChart()) {
            // The chart map is built fresh each time, so every chart request queries the DAO
            // again.
            result.add(getChartData(parameters));
        }

        return result;
    }


    /**
     * Loads every matching row without paging and with report type Chart. It keeps only the
     * selected columns of each row, then turns the known counters into bar chart entries labeled
     * with localized column names. A DAO failure is logged and rethrown unchecked. A null list
     * returns an empty map with no ChartModel entry.
     */
    private Map<String, String> getChartData(final ReportParameterValues parameters) {
        Map<String, String> map = new HashMap<>();
        List<ChartEntry> data = new ArrayList<>();
        // Parsed again because this method only receives the raw parameter values.
        UsageHistoryParameters params = new UsageHistoryParameters(parameters.get(CustomReportParameter.getInstance()).getStringValue());

        JobTypeEnum jobType = params.getJobType();
        UserTypeEnum userTypeEnum = params.getUserType();

        if (jobType == null) jobType = All;
        if (userTypeEnum == null) userTypeEnum = User;

        // The query sends no paging, column properties or sort, so the DAO returns every row for
        // the given ids, dates and grouping. The column selection is applied afterwards, in
        // memory.
        JacReportParameterDto reportParams = JacReportParameterDto.builder()
                .ids(params.getIds())
                .userType(userTypeEnum)
                .jobType(jobType)
                .dateFrom(params.getFrom())
                .dateTo(params.getTo())
                .pagingStart(null)
                .pagingLimit(null)
                .jacReportType(JacReportType.Chart)
                .groupingType(params.getGroupingType())
                .columnProperties(null)
                .sortBy(null)
                .sortType(null).build();

        List<Map<String, String>> list;
        try {
            // An AbstractBaseException from the DAO is logged with its stack trace and wrapped, so
            // the chart request fails instead of producing an empty chart.
            list = jacUserUsageDao.getList(reportParams);
        } catch (AbstractBaseException e) {
            logger.error(e.getMessage(), e);
            throw new RuntimeException(e);
        }

        // A null list is logged at debug level and the still-empty map is returned, so the chart
        // entry has no ChartModel value.
        if (list == null) {
            logger.debug("Failed to get non-null jac user usage");
            return map;
        }

        // Rewrites the DAO list in place. Each non-null row is replaced by a LinkedHashMap holding
        // only the selected column ids that the row contains, in selection order, and null ids are
        // skipped. Null rows are left where they are. If no column ids are selected, every
        // non-null row ends up empty and is removed, so the chart is built with no entries.
        int lSize = list.size();
        for (int i = 0; i < lSize; i++) {
            Map<String, String> srcMap = list.get(i);
            Map<String, String> dstMap = new LinkedHashMap<>();
            if (srcMap != null) {
                if (params.getColumnIds() != null) {
                    for (String columnKey : params.getColumnIds()) {
                        // Without the containsKey check, a selected column that the row lacks
                        // would be copied in with a null value.
                        if ((columnKey != null) && (srcMap.containsKey(columnKey))) {
                            dstMap.put(columnKey, srcMap.get(columnKey));
                        }
                    }
                }

                // Removing a row shifts later rows left, so i steps back and lSize is refreshed.
                // For rows A, B, C where B keeps nothing: B is removed at i = 1, i becomes 0, the
                // loop raises it to 1, and C is examined next with lSize 2.
                if (dstMap.size() != 0) {
                    list.set(i, dstMap);
                } else {
                    list.remove(i);
                    i--;
                    lSize = list.size();
                }
            }
        }

        // Only kept columns whose key is one of this job type's counters produce a ChartEntry.
        // Entries are appended row by row, so if two rows both hold a counter, its label appears
        // twice. A job type outside these cases leaves the map without a ChartModel entry.
        switch (jobType) {
            case All:
                for (Map<String, String> dataMap : list) {
                    for (Map.Entry<String, String> entry : dataMap.entrySet()) {
                        // Values are parsed with Long.valueOf, so a counter must be a whole-number
                        // string: "12" charts as 12, while "12.0" throws NumberFormatException.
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

                // Builds a bar chart whose axis names are the job type label and the impressions
                // label. It colors the "value" series with COLOR and stores the serialized model
                // under the ChartModel key.
                map.put(EntryType.ChartModel.name(), chartModelFactory.newChartModel()
                        .addType(ChartType.Bar)
                        .addAxisNames(new AxisNames(propertyLocalizer.getResourceString("jacs.central.business.report.columns.jobtype"), propertyLocalizer.getResourceString("jacs.central.business.report.columns.impressions")))
                        .addColor("value", COLOR)
                        .addChartEntries(data)
                        .toContentString());
                break;
            // Copy and Print share one chart: the simplex and duplex counters in color and mono,
            // plus Large and Small, with media type and impressions as the axis names.
            case Copy:
            case Print:
                for (Map<String, String> dataMap : list) {
                    for (Map.Entry<String, String> entry : dataMap.entrySet()) {
                        if (entry.getKey().equals(UsageProperties.JacsReportsLargeProperty.getId())) {
                            // Only Large is parsed as a float and rounded to the nearest whole
                            // number, so "12.6" charts as 13 and "12.4" as 12. Math.round on a
                            // float returns an int, which is widened to long.
                            final Long lValue = (long) Math.round(Float.valueOf(entry.getValue()));
                            data.add(new ChartEntry(propertyLocalizer.getResourceString("jacs.central.business.report.columns.Large"), lValue));
                        } else {
                            // Every other key, Small included, is parsed with Long.valueOf before
                            // its label is chosen.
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
                        .toContentString());
                break;
            // Scan charts the simplex and duplex counters and the Email, Ftp, Smb, WebDav,
            // Application, Usb and Others counters, with the same axis names as Copy and Print.
            case Scan:
                for (Map<String, String> dataMap : list) {
                    for (Map.Entry<String, String> entry : dataMap.entrySet()) {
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
                        .toContentString());
                break;
            // Fax charts only the Color and Mono counters.
            case Fax:
                for (Map<String, String> dataMap : list) {
                    for (Map.Entry<String, String> entry : dataMap.entrySet()) {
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
                        .toContentString());
                break;
        }
        // Still empty when the list was null or the job type matched no case.
        return map;
    }

    /**
     * A non-null entry that is not a grid always counts as one row, matching the single map that
     * Title, Parameters and Chart each get from the unpaged data method. A null entry is counted
     * like a grid. The grid count is the size of the full unpaged DAO list, so every matching row
     * is loaded just to be counted.
     */
    @Override
    public Long getReportContentEntryDataTotal(ReportContentEntry reportContentEntry, ReportParameterValues parameters) {
        if (reportContentEntry!=null&&!reportContentEntry.isGrid()) return 1L;

        List list = null;
        // With null parameters nothing is queried and the total stays null.
        if (parameters != null) {
            UsageHistoryParameters params = new UsageHistoryParameters(parameters.get(CustomReportParameter.getInstance()).getStringValue());

            JobTypeEnum jobType = params.getJobType();
            UserTypeEnum userTypeEnum = params.getUserType();

            if (jobType == null) jobType = All;
            if (userTypeEnum == null) userTypeEnum = User;

            // Report type comes from the parameters when given, otherwise Report. No paging,
            // column or sort settings are sent, so the count covers every row for the ids, dates
            // and grouping.
            JacReportParameterDto reportParams = JacReportParameterDto.builder()
                    .ids(params.getIds())
                    .userType(userTypeEnum)
                    .jobType(jobType)
                    .dateFrom(params.getFrom())
                    .dateTo(params.getTo())
                    .pagingStart(null)
                    .pagingLimit(null)
                    .jacReportType(params.getJacReportType() != null ? params.getJacReportType() : JacReportType.Report)
                    .groupingType(params.getGroupingType())
                    .columnProperties(null)
                    .sortBy(null)
                    .sortType(null).build();

            // Both exception types are wrapped in a RuntimeException the same way, without
            // logging.
            try {
                list = jacUserUsageDao.getList(reportParams);
            } catch (JacException e) {
                throw new RuntimeException(e);
            } catch (AbstractBaseException e) {
                throw new RuntimeException(e);
            }
        }

        Long result = null;
        // A null list from the DAO also gives a null total rather than zero.
        if (list != null) {
            result = (long) list.size();
        }
        return result;
    }

    /**
     * Serves one page of grid rows. start and limit go straight to the DAO, together with the sort
     * column, its direction and the column properties chosen for the job type. The entry argument
     * is not consulted. A DAO failure is rethrown unchecked without logging.
     */
    @Override
    public List<Map<String, String>> getReportContentEntryData(ReportContentEntry element, ReportParameterValues parameters, Integer start, Integer limit) {
        // Parsed again on each page request; nothing is cached from earlier calls.
        UsageHistoryParameters params = new UsageHistoryParameters(parameters.get(CustomReportParameter.getInstance()).getStringValue());
        JobTypeEnum jobType = params.getJobType();
        UserTypeEnum userTypeEnum = params.getUserType();
        String sortBy = params.getSort();
        // The direction is computed only when a sort column is set, and a null isAsc is passed to
        // getSortingOrder as is.
        String sortType = params.getSort() != null ? getSortingOrder(params.isAsc()) : null;

        // Same fallback as the other methods; the defaulted job type also selects the DAO column
        // list below.
        if (jobType == null) jobType = All;

        if (userTypeEnum == null) userTypeEnum = User;

        JacReportParameterDto reportParams = JacReportParameterDto.builder()
                .ids(params.getIds())
                .userType(userTypeEnum)
                .jobType(jobType)
                .dateFrom(params.getFrom())
                .dateTo(params.getTo())
                .pagingStart(start)
                .pagingLimit(limit)
                .jacReportType(params.getJacReportType() != null ? params.getJacReportType() : JacReportType.Report)
                .groupingType(params.getGroupingType())
                .columnProperties(getColumnPropertiesForDao(params, jobType))
                .sortBy(sortBy)
                .sortType(sortType).build();
        try {
            // The DAO list is returned as the page, null included, with no further filtering or
            // reordering here.
            return jacUserUsageDao.getList(reportParams);
        } catch (AbstractBaseException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Picks the default column list for the job type and passes it to
     * UsageHistoryParameters.getColumnProperties, whose result goes to the DAO; Copy and Print
     * share one list. Its one caller replaces a missing job type with All first, so only a job
     * type outside the five named cases reaches the default branch and gets null.
     */
    private Collection<IProperty<?>> getColumnPropertiesForDao(UsageHistoryParameters historyParameters, JobTypeEnum jobType) {
        switch (jobType) {
            case All:
                return historyParameters.getColumnProperties(DEFAULT_PROPERTIES_USER);
            case Copy:
            case Print:
                return historyParameters.getColumnProperties(DEFAULT_PROPERTIES_PRINT_COPY_USER);

            case Scan:
                return historyParameters.getColumnProperties(DEFAULT_PROPERTIES_SCAN_USER);

            case Fax:
                return historyParameters.getColumnProperties(DEFAULT_PROPERTIES_FAX_USER);

            default:
                return null;
        }
    }


    /**
     * Lists the eight parameter rows in display order, each keyed by its resource key and labeled
     * with its localized text. The same keys appear in the map built by the Parameters branch of
     * getReportContentEntryData. There, ParamsUtils.newParamsEntry fills reportname, creationdate,
     * devices and period, and jobtype, usertype, sortby and sorttype are put directly.
     */
    private List<FieldDescriptor> getParamsDescriptors() {
        List<FieldDescriptor> descriptors = new ArrayList<>();
        descriptors.add(new FieldDescriptor("jacs.central.business.report.columns.reportname", propertyLocalizer.getResourceString("jacs.central.business.report.columns.reportname")));
        descriptors.add(new FieldDescriptor("jacs.central.business.report.columns.creationdate", propertyLocalizer.getResourceString("jacs.central.business.report.columns.creationdate")));
        descriptors.add(new FieldDescriptor("jacs.central.business.report.columns.devices", propertyLocalizer.getResourceString("jacs.central.business.report.columns.devices")));
        descriptors.add(new FieldDescriptor("jacs.central.business.report.columns.jobtype", propertyLocalizer.getResourceString("jacs.central.business.report.columns.jobtype")));
        descriptors.add(new FieldDescriptor("jacs.central.business.report.columns.usertype", propertyLocalizer.getResourceString("jacs.central.business.report.columns.usertype")));
        descriptors.add(new FieldDescriptor("jacs.central.business.report.columns.sortby", propertyLocalizer.getResourceString("jacs.central.business.report.columns.sortby")));
        descriptors.add(new FieldDescriptor("jacs.central.business.report.columns.sorttype", propertyLocalizer.getResourceString("jacs.central.business.report.columns.sorttype")));
        descriptors.add(new FieldDescriptor("jacs.central.business.report.columns.period", propertyLocalizer.getResourceString("jacs.central.business.report.columns.period")));
        return descriptors;
    }
}
