package com.samsung.solution.app.jacs.central.web.controller.importpermissions;

import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.IJacGroupPermissionManager;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserPermissionManager;
import com.samsung.solution.app.jacs.central.localapi.dao.userdeviceacc.IDeviceAccountPropertiesDao;
import com.samsung.solution.app.jacs.central.web.controller.exportpermissions.ExportImportPermissionEnum;
import com.samsung.solution.app.jacs.common.business.device.permissions.JacPermissionsProperties;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.customproperties.jacs.DeviceAccountProperties;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.fileupload.FileuploadErrorView;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.fileupload.FileuploadSuccessView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.xoaframework.ext.aa.IUserGroup;
import net.xoaframework.ext.aa.IXoaUserDetails;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ListingException;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;
import net.xoaframework.solutionplatform.reportgenerator.utils.CsvUtils;
import net.xoaframework.solutionplatform.reportgenerator.utils.EncodingEnum;

import org.apache.log4j.Logger;
import org.springframework.validation.BindException;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.View;
import org.springframework.web.servlet.mvc.SimpleFormController;

/**
 * Controller to import permissions from a CSV file.
 */
public class JACImportPermissionController extends SimpleFormController {

    private static final Logger logger = Logger.getLogger(JACImportPermissionController.class);

    private static final String JAC_IMPORT_PERMISSION_FAILED_INVALID_HEADER = "jac.import.permission.failed.invalid.header";
    private static final String JAC_IMPORT_PERMISSION_FAILED_INVALID_DATA = "jac.import.permission.failed.invalid.data";
    private static final String JAC_IMPORT_PERMISSION_FAILED_INVALID_UNKNOWN = "jac.import.permission.failed.invalid.unknown";

    /**
     * parseCSV rejects any header whose column count differs from this. It must equal the id
     * column plus one per PERMISSION_TO_COLUMN entry, or even a correct header fails as
     * INVALID_HEADER.
     */
    private static final int NUM_VALID_COLUMNS = ExportImportPermissionEnum.values().length - 1;

    /**
     * Header names are compared exactly and case-sensitively against these values, after cutting
     * off any "[...]" suffix.
     */
    private static final Map<JacPermissionsProperties, String> PERMISSION_TO_COLUMN;

    private final IListingManagerService listingManagerService;
    private final IJacUserPermissionManager jacUserPermissionManager;
    private final IJacGroupPermissionManager jacGroupPermissionManager;
    private final IMessageCodeManagerService messageCodeManagerService;
    private final IDeviceAccountPropertiesDao accountPropertiesDao;

    static {
        final Map<JacPermissionsProperties, String> columns = new HashMap<>();
        columns.put(JacPermissionsProperties.PRINT_COLOR, "PrintColor");
        columns.put(JacPermissionsProperties.PRINT_MONO, "PrintMono");
        columns.put(JacPermissionsProperties.COPY_COLOR, "CopyColor");
        columns.put(JacPermissionsProperties.COPY_MONO, "CopyMono");
        columns.put(JacPermissionsProperties.FAX, "Fax");
        columns.put(JacPermissionsProperties.SCAN, "Scan");
        PERMISSION_TO_COLUMN = Collections.unmodifiableMap(columns);
    }

    public JACImportPermissionController(IListingManagerService listingManagerService,
                                         IJacUserPermissionManager jacUserPermissionManager,
                                         IJacGroupPermissionManager jacGroupPermissionManager,
                                         IMessageCodeManagerService messageCodeManagerService,
                                         IDeviceAccountPropertiesDao accountPropertiesDao) {
        this.listingManagerService = listingManagerService;
        this.jacUserPermissionManager = jacUserPermissionManager;
        this.jacGroupPermissionManager = jacGroupPermissionManager;
        this.messageCodeManagerService = messageCodeManagerService;
        this.accountPropertiesDao = accountPropertiesDao;
    }

    @Override
    protected ModelAndView onSubmit(final HttpServletRequest request, final HttpServletResponse response, final Object command,
                                    final BindException errors) throws Exception {
        String code = "";
        String message = "";
        try {
            final MultipartHttpServletRequest multipartHttpRequest = (MultipartHttpServletRequest) request;
            final MultipartFile file = multipartHttpRequest.getFile("Filedata");
            // A request without a "Filedata" part fails here and is reported as UNKNOWN.
            if (file.isEmpty()) {
                throw new IllegalArgumentException("Error:File data is empty");
            }

            // A missing or non-numeric managedDomainId throws here. Like every validation failure
            // in this block, it ends as UNKNOWN, not as a specific message.
            final Long managedDomainId = Long.parseLong(request.getParameter("managedDomainId"));

            final String deviceIds = request.getParameter("deviceIds");
            final List<Long> deviceIdsLong = new ArrayList<>();

            if (deviceIds == null) {
                throw new IllegalArgumentException("Error:Device data is empty");
            }
            // Ids are not trimmed, so "1, 2" or an empty parameter fails parsing and aborts the
            // whole request.
            final String[] ss = deviceIds.split(",");

            for (String deviceStr : ss) {
                try {
                    deviceIdsLong.add(Long.parseLong(deviceStr));
                } catch (NumberFormatException e) {
                    throw new IllegalArgumentException("Error " + e.getMessage(), e);
                }
            }

            final String mode = request.getParameter("mode");
            // The match is exact and case-sensitive, so the equalsIgnoreCase below only ever sees
            // "group" or "user".
            if (mode == null || !mode.matches("group|user")) {
                throw new IllegalArgumentException("Error:Invalid Mode Selected");
            }

            final ImportError importResult = importPermissions(file, managedDomainId, mode.equalsIgnoreCase("group"), deviceIdsLong);

            final IMessageCode messageCode = importResult.getMessageCode(messageCodeManagerService);
            if (messageCode != null) {
                code = new String(messageCode.serialize(), "UTF-8");
                message = messageCode.getMessageFormat().format(null);
            }
        } catch (Exception e) {
            logger.error("Exception occurred during file import.", e);
            final IMessageCode messageCode = ImportError.UNKNOWN.getMessageCode(messageCodeManagerService);
            code = new String(messageCode.serialize(), "UTF-8");
            message = messageCode.getMessageFormat().format(null);
        }

        return new ModelAndView((code.length() == 0 && message.length() == 0) ? (View) new FileuploadSuccessView() : (View) new FileuploadErrorView(code, message));
    }

    /**
     * Import the permissions from the passed file into database for the passed groupIds or UserIds.
     * First calls parseCSV with a default charset, to check if header and data matches. If not, calls again parseCSV with
     * UTF_16 charset.
     *
     * @param file file that contains permission
     * @param managedDomainId the managedDomainId of the resources that will have their permission imported
     * @param isGroupMode if true we expect the csv to have group data, otherwise the csv is expected to contains
     *                    user's ids and names
     * @param deviceIds list of devices where the permissions needs to be set
     * @return a result of the import
     * @throws java.io.IOException when IOException occurring during accessing the file.
     */
    private ImportError importPermissions(final MultipartFile file, final Long managedDomainId, final boolean isGroupMode, final List<? extends Number> deviceIds)
            throws IOException {
        // get default encoding and try to parse data
        final EncodingEnum encoding = CsvUtils.getEncoding();
        // The scanner is closed in finally so the upload stream is released even when parsing
        // throws.
        Scanner csv = new Scanner(CsvUtils.getInputStream(file.getInputStream(), encoding), encoding.getCharset().displayName());
        ImportError importResult;
        try {
            importResult = parseCSV(csv, managedDomainId, isGroupMode, deviceIds);
        } finally {
            csv.close();
        }

        // there is an issue with csv, re-try with UTF-16 charset
        if (importResult == ImportError.INVALID_HEADER) {
            // The second pass opens the file again and reads it as UTF-16 directly, without
            // CsvUtils.getInputStream.
            csv = new Scanner(file.getInputStream(), "UTF-16");
            try {
                importResult = parseCSV(csv, managedDomainId, isGroupMode, deviceIds);
            } finally {
                csv.close();
            }
        }

        return importResult;
    }

    /**
     * Parses the passed scanner for data to import the permissions into database for the passed groupIds or UserIds.
     * The file format is :
     * GroupId/UserId[bloc],PrintColor[max_nb_pagesOrUnlimited],PrintMono[max_nb_pagesOrUnlimited],CopyColor[max_nb_pagesOrUnlimited],CopyMono[max_nb_pagesOrUnlimited],Fax[max_nb_pagesOrUnlimited],Scan[max_nb_pagesOrUnlimited]
     *
     * max_nb_pagesOrUnlimited: "unlimited" or a pages number of up to 5 digits
     *
     * @param csv scanner containing the CSV data
     * @param managedDomainId the managedDomainId of the resources that will have their permission imported into database
     * @param isGroupMode if true we expect the csv to have group data, otherwise the csv is expected to contains
     *                    user's ids and names
     * @param deviceIds list of devices where the permissions needs to be set
     * @return a result of the import
     */
    private ImportError parseCSV(final Scanner csv, final Long managedDomainId, final boolean isGroupMode, final List<? extends Number> deviceIds) {
        try {
            // Records are split on the server's line separator, not the file's. Where that is
            // "\n", the trim below removes a trailing "\r".
            csv.useDelimiter(System.lineSeparator());

            // check if file is empty
            if (!csv.hasNext()) {
                logger.warn("Unable to import JAC permission: invalid data.");
                return ImportError.INVALID_DATA;
            }
            final String next = csv.next();

            // trim and split columns
            final String[] header = next.trim().split("\\s*" + CsvUtils.getCsvDelimiter() + "\\s*");

            // check column number, then map each column name to its position
            if (header.length != NUM_VALID_COLUMNS) {
                logger.warn("Unable to import JAC permission: invalid header.");
                return ImportError.INVALID_HEADER;
            }
            final Map<String, Integer> columnIndex = new HashMap<>();
            // -1 marks a column not yet seen. A duplicate header name leaves another key at -1,
            // and the row lookup then throws, so the import ends as UNKNOWN.
            columnIndex.put(isGroupMode ? "GroupId" : "UserId", -1);
            for (String column : PERMISSION_TO_COLUMN.values()) {
                columnIndex.put(column, -1);
            }
            for (int i = 0; i < header.length; i++) {
                // Text after "[" is ignored, e.g. "PrintColor[max_nb_pages]" is matched as
                // "PrintColor".
                final String[] headerParts = header[i].split("\\[");
                final String columnName = headerParts[0];
                if (!columnIndex.containsKey(columnName)) {
                    return ImportError.INVALID_HEADER;
                }
                columnIndex.put(columnName, i);
            }

            // read data
            final Map<Long, Map<JacPermissionsProperties, String>> importData = new HashMap<>();

            while (csv.hasNext()) {
                Long resourceId;
                final Map<JacPermissionsProperties, String> permissionData = new HashMap<>();

                final String line = csv.next().trim();
                // A positive limit keeps trailing empty fields. A row like "G1,5,5,5,5,5,"
                // therefore reaches the value check and fails as INVALID_DATA instead of being
                // dropped as short. A blank line gives one field and is skipped.
                final String[] permissions = line.split("\\s*,\\s*", line.length());
                // Rows with fewer fields than expected columns are skipped silently, without
                // failing the import.
                if (permissions.length < columnIndex.size()) {
                    continue;
                }

                // rows whose group or user cannot be resolved are skipped
                try {
                    if (isGroupMode) {
                        resourceId = getGroupResourceIdByName(managedDomainId, permissions[columnIndex.get("GroupId")]);
                    } else {
                        resourceId = getUserResourceIdByDeviceAccount(managedDomainId, permissions[columnIndex.get("UserId")]);
                    }
                } catch (IllegalStateException e) {
                    // A ListingException during the lookup is rethrown as IllegalStateException,
                    // so lookup errors also just skip the row.
                    continue;
                }

                for (Map.Entry<JacPermissionsProperties, String> entry : PERMISSION_TO_COLUMN.entrySet()) {
                    final String value = permissions[columnIndex.get(entry.getValue())];
                    // Only lowercase "unlimited" or 1 to 5 digits are accepted. "99999" passes,
                    // "100000" and "" do not.
                    if (value != null && value.matches("unlimited|\\d{1,5}")) {
                        permissionData.put(entry.getKey(), value);
                    } else {
                        logger.error(String.format("Incorrect data for '%s' in '%s'.", value, line));
                        // One bad value aborts the whole file. Rows parsed so far are not
                        // imported.
                        return ImportError.INVALID_DATA;
                    }
                }
                // A resource appearing in several rows keeps only its last row's values.
                importData.put(resourceId, permissionData);
            }

            // A file whose data rows were all skipped imports nothing and reports INVALID_DATA.
            if (importData.isEmpty()) {
                return ImportError.INVALID_DATA;
            }

            // import data
            if (isGroupMode) {
                jacGroupPermissionManager.importGroupPermissions(deviceIds, importData, managedDomainId);

            } else {
                jacUserPermissionManager.importUserPermissions(deviceIds, importData, managedDomainId);
            }
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            // Failures inside the permission managers also land here and are reported as UNKNOWN.
            return ImportError.UNKNOWN;
        }
        return ImportError.SUCCESS;
    }

    /**
     * Return the resourceId of a group from its name and the managed domain
     *
     * @param managedDomainId ManagedDomainId
     * @param name name of the group
     * @return the resourceId of the group
     * @throws IllegalStateException if group couldn't be found
     */
    private Long getGroupResourceIdByName(final Long managedDomainId, final String name) {
        final IListingService<IUserGroup> listingService = listingManagerService.getService(IUserGroup.class.getName());
        try {
            final IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();
            final IQueryFilter queryFilter = listingService.instanceQueryFilter(0, -1, null,
                    Arrays.asList(
                            restrictionFactory.eq(IUserGroup.IUserGroupPropertyIds.Name.getId(), name),
                            restrictionFactory.eq(IUserGroup.IUserGroupPropertyIds.ManagedDomainResourceId.getId(), managedDomainId)
                    ));
            final List<IUserGroup> groups = listingService.getListing(queryFilter);
            if (groups != null && !groups.isEmpty()) {
                // If several groups share the name in this domain, the first listed one is used.
                return groups.get(0).getResourceId();
            }
        } catch (ListingException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("Group not found.");
    }

    /**
     * Return the resourceId of a user from its device account and the managed domain
     *
     * @param managedDomainId ManagedDomainId
     * @param deviceAccount the device account of the user
     * @return the resource Id of the user
     * @throws IllegalStateException if the user couldn't be found.
     */
    private Long getUserResourceIdByDeviceAccount(final Long managedDomainId, final String deviceAccount) {
        // Stored device account properties take precedence. The user listing is queried only when
        // none exist.
        DeviceAccountProperties deviceAccountProperties = accountPropertiesDao.getDeviceAccountProperties(managedDomainId, deviceAccount);
        if (deviceAccountProperties != null) {
            return deviceAccountProperties.getUserId();
        }
        final IListingService<IResource> listingService = listingManagerService.getService(IXoaUserDetails.class.getName());
        try {
            final IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();
            final IQueryFilter queryFilter = listingService.instanceQueryFilter(0, -1, null,
                    Arrays.asList(
                            restrictionFactory.eq(IXoaUserDetails.IXoaUserDetailsPropertyIds.AccountId.getId(), deviceAccount),
                            // the user should be verified
                            restrictionFactory.ne("ldapServerId", null),
                            restrictionFactory.eq(IXoaUserDetails.IXoaUserDetailsPropertyIds.ManagedDomainResourceId.getId(), managedDomainId)
                    ));
            final List<IResource> users = listingService.getListing(queryFilter);
            if (users != null && !users.isEmpty()) {
                // If several users match, the first listed one is used.
                return users.get(0).getResourceId();
            }
        } catch (ListingException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("User not found.");
    }

    /**
     * Type of various import errors
     */
    public enum ImportError {
        SUCCESS(""),
        INVALID_HEADER(JAC_IMPORT_PERMISSION_FAILED_INVALID_HEADER),
        INVALID_DATA(JAC_IMPORT_PERMISSION_FAILED_INVALID_DATA),
        UNKNOWN(JAC_IMPORT_PERMISSION_FAILED_INVALID_UNKNOWN);

        private final String code;

        private ImportError(final String code) {
            this.code = code;
        }

        /**
         * Get message code related to an import error
         *
         * @param messageCodeService {@link net.xoaframework.messagecode.IMessageCodeManagerService}
         * @return {@link net.xoaframework.messagecode.IMessageCode}
         */
        public IMessageCode getMessageCode(final IMessageCodeManagerService messageCodeService) {
            // SUCCESS carries an empty code and yields null, which leaves onSubmit's code and
            // message empty and selects the success view.
            return this == SUCCESS ? null : messageCodeService.instance(MessageTypeEnum.Warning, SeverityLevelEnum.Normal, code);
        }
    }
}
