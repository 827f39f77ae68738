/*
 * Builds the headers and rows for exporting one device's per-user permission limits through the
 * report generator's line list contract. getColumns returns ordered, localized headers keyed by
 * export column name. getIterator asks the user permission manager for the device's access rights
 * and resolves each user through the user listing service. For local users it prefers a stored
 * device account over the account id, then copies each permission's limit into one DTO per user.
 * Translation in both methods goes through getResourceString, which falls back to the message key.
 */
package com.samsung.solution.app.jacs.central.web.controller.exportpermissions;

import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserAccessRights;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserPermissionManager;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserPermissions;
import com.samsung.solution.app.jacs.central.localapi.dao.userdeviceacc.IDeviceAccountPropertiesDao;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.customproperties.jacs.DeviceAccountProperties;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.xoaframework.ext.aa.IXoaUserDetails;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.solutionplatform.reportgenerator.controller.ILineList;

import org.springframework.context.MessageSource;
import org.springframework.context.support.MessageSourceAccessor;

public class JACDeviceUserPermissionLineList implements ILineList<PermissionsListSettings, JACDeviceUserPermissionExportDTO> {

    /**
     * Compared case-insensitively with each stored limit, and also used as the message key for the
     * localized word that replaces it.
     */
    private static final String UNLIMITED = "unlimited";


    /**
     * Maps each column name to its message key. Only getColumns reads it, and it is wrapped
     * read-only once the static block finishes.
     */
    private static final Map<String, String> COLUMNS;

    static {
        Map<String, String> columns = new HashMap<>();
        columns.put(ExportImportPermissionEnum.deviceAccount.name(), "jacs.export.permissions.user.id");

        columns.put(ExportImportPermissionEnum.printColor.name(), "jacs.export.permissions.print.color");
        columns.put(ExportImportPermissionEnum.printMono.name(), "jacs.export.permissions.print.mono");
        columns.put(ExportImportPermissionEnum.copyColor.name(), "jacs.export.permissions.copy.color");
        columns.put(ExportImportPermissionEnum.copyMono.name(), "jacs.export.permissions.copy.mono");
        columns.put(ExportImportPermissionEnum.fax.name(), "jacs.export.permissions.fax");
        columns.put(ExportImportPermissionEnum.scan.name(), "jacs.export.permissions.scan");

        COLUMNS = Collections.unmodifiableMap(columns);
    }

    private final IJacUserPermissionManager permissionManager;
    private final IListingManagerService listingManagerService;
    /**
     * Supplies the device account properties that can replace a local user's account id in the
     * user column.
     */
    private final IDeviceAccountPropertiesDao deviceAccountDao;
    private final MessageSourceAccessor messageSource;

    public JACDeviceUserPermissionLineList(IJacUserPermissionManager permissionManager,
                                               IListingManagerService listingManagerService,
                                               IDeviceAccountPropertiesDao deviceAccountDao,
                                               MessageSource messageSource){
        this.permissionManager = permissionManager;
        this.listingManagerService = listingManagerService;
        this.deviceAccountDao = deviceAccountDao;
        // The accessor allows lookups with a default message, which lets getResourceString return
        // the key itself when no message exists.
        this.messageSource = new MessageSourceAccessor(messageSource);
    }

    @Override
    public LinkedHashMap<String, String> getColumns(PermissionsListSettings settings) throws Exception {
        // Insertion order sets the column order: user, print colour, print mono, copy colour, copy
        // mono, fax, then scan.
        LinkedHashMap<String, String> translatedColumns = new LinkedHashMap<>();
        // Each header is a fixed English tag plus the translated label in brackets. With no
        // message defined, this one reads "UserId[jacs.export.permissions.user.id]".
        translatedColumns.put(ExportImportPermissionEnum.deviceAccount.name(), "UserId[" + getResourceString(COLUMNS.get(ExportImportPermissionEnum.deviceAccount.name())) + "]" );
        translatedColumns.put(ExportImportPermissionEnum.printColor.name(), "PrintColor[" + getResourceString(COLUMNS.get(ExportImportPermissionEnum.printColor.name())) + "]");
        translatedColumns.put(ExportImportPermissionEnum.printMono.name(), "PrintMono[" + getResourceString(COLUMNS.get(ExportImportPermissionEnum.printMono.name())) + "]");
        translatedColumns.put(ExportImportPermissionEnum.copyColor.name(), "CopyColor[" + getResourceString(COLUMNS.get(ExportImportPermissionEnum.copyColor.name())) + "]");
        translatedColumns.put(ExportImportPermissionEnum.copyMono.name(), "CopyMono[" + getResourceString(COLUMNS.get(ExportImportPermissionEnum.copyMono.name())) + "]");
        translatedColumns.put(ExportImportPermissionEnum.fax.name(), "Fax[" + getResourceString(COLUMNS.get(ExportImportPermissionEnum.fax.name())) + "]");
        translatedColumns.put(ExportImportPermissionEnum.scan.name(), "Scan[" + getResourceString(COLUMNS.get(ExportImportPermissionEnum.scan.name())) + "]");
        return translatedColumns;
    }

    @Override
    public Iterator<JACDeviceUserPermissionExportDTO> getIterator(PermissionsListSettings settings) throws Exception {
        // The access rights carry only user ids, so each row fetches its user through this listing
        // service.
        IListingService<IXoaUserDetails> userListingService = listingManagerService.getService(IXoaUserDetails.class.getName());

        List<JACDeviceUserPermissionExportDTO> list = new ArrayList<JACDeviceUserPermissionExportDTO>();

        // All rows are collected in memory before the iterator is returned. They follow this
        // list's order, and an empty list yields no rows.
        List<IJacUserAccessRights> userAccessRightsList = permissionManager.getUserPermissionForDevice(settings.getDeviceId());
        for(IJacUserAccessRights accessRights: userAccessRightsList){
            JACDeviceUserPermissionExportDTO deviceUserPermissionExportDTO = new JACDeviceUserPermissionExportDTO();

            IXoaUserDetails user = userListingService.getResourceById(IXoaUserDetails.IXoaUserDetailsPropertyIds.ResourceId.getId(), accessRights.getUserId());
            // The runtime class's simple name, compared ignoring case, decides whether a device
            // account may replace the account id.
            String userType = user.getClass().getSimpleName();
            // The account id is the default value for the user column.
            String userId = user.getAccountId();

            if(userType.equalsIgnoreCase("LocalUser")){
                // Only local users are looked up, by their resource id. A null result leaves the
                // account id in place.
                DeviceAccountProperties deviceAccountProperties = deviceAccountDao.getDeviceAccountPropertiesForUser(user.getResourceId());
                if(deviceAccountProperties != null){
                    userId = deviceAccountProperties.getAccount();
                }
            }

            deviceUserPermissionExportDTO.setDeviceAccount(userId);
            List<IJacUserPermissions> userPermissionsList = accessRights.getPermissionsList();
            // A permission absent from this list leaves its DTO field null. A repeated name
            // overwrites the earlier limit.
            for (IJacUserPermissions iJacUserPermissions : userPermissionsList){
                // For example, "Unlimited" becomes the message for key "unlimited" (or "unlimited"
                // itself), while "50" stays "50".
                String permissionLimit = UNLIMITED.equalsIgnoreCase(iJacUserPermissions.getPermissionLimit())?getResourceString(UNLIMITED):iJacUserPermissions.getPermissionLimit();
                // The unqualified case labels mean getName returns an enum constant, and each of
                // the six handled constants fills one DTO field.
                switch (iJacUserPermissions.getName()){

                    case PRINT_COLOR :
                        deviceUserPermissionExportDTO.setPrintColor(permissionLimit);
                        break;

                    case PRINT_MONO :
                        deviceUserPermissionExportDTO.setPrintMono(permissionLimit);
                        break;

                    case COPY_COLOR :
                        deviceUserPermissionExportDTO.setCopyColor(permissionLimit);
                        break;

                    case COPY_MONO :
                        deviceUserPermissionExportDTO.setCopyMono(permissionLimit);
                        break;

                    case SCAN :
                        deviceUserPermissionExportDTO.setScan(permissionLimit);
                        break;
                    case FAX:
                        deviceUserPermissionExportDTO.setFax(permissionLimit);
                        break;

                    // Any other permission name is ignored and leaves the row unchanged.
                    default:
                        break;
                }
            }
            list.add(deviceUserPermissionExportDTO);
        }
        return list.iterator();
    }

    private String getResourceString(String code) {
        // Returns the message for code in the accessor's default locale, or code itself when none
        // is defined.
        return messageSource.getMessage(code, code);
    }
}
