/*
 * Builds the headers and rows for exporting one device's per-group permission limits through the
 * report generator's line list contract. getColumns returns ordered, localized headers keyed by
 * export column name. getIterator asks the group permission manager for the device's access rights
 * and resolves each group id to a name through the user group listing service. It then copies each
 * permission's limit into one DTO per group. Both methods translate through getResourceString,
 * which falls back to the message key itself when no message exists.
 */
package com.samsung.solution.app.jacs.central.web.controller.exportpermissions;

import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.IJacGroupAccessRights;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.IJacGroupPermissionManager;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.IJacGroupPermissions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.xoaframework.ext.aa.IUserGroup;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.solutionplatform.reportgenerator.controller.ILineList;

import org.springframework.context.MessageSource;
import org.springframework.context.support.MessageSourceAccessor;

public class JACDeviceGroupPermissionLineList implements ILineList<PermissionsListSettings, JACDeviceGroupPermissionExportDTO> {

    /**
     * Compared case-insensitively with each stored limit, and also used as the message key for the
     * localized word shown in its place.
     */
    private static final String UNLIMITED = "unlimited";

    /**
     * Maps each column name to its message key. Only getColumns reads it, and the static block
     * wraps it read-only, so it cannot change after class load.
     */
    private static final Map<String, String> COLUMNS;

    static {
        Map<String, String> columns = new HashMap<>();
        columns.put(ExportImportPermissionEnum.groupName.name(), "jacs.export.permissions.group.id");

        columns.put(ExportImportPermissionEnum.printColor.name(), "jacs.export.permissions.print.color");
        columns.put(ExportImportPermissionEnum.printMono.name(), "jacs.export.permissions.print.mono");
        columns.put(ExportImportPermissionEnum.copyColor.name(), "jacs.export.permissions.copy.color");
        columns.put(ExportImportPermissionEnum.copyMono.name(), "jacs.export.permissions.copy.mono");
        columns.put(ExportImportPermissionEnum.fax.name(), "jacs.export.permissions.fax");
        columns.put(ExportImportPermissionEnum.scan.name(), "jacs.export.permissions.scan");

        COLUMNS = Collections.unmodifiableMap(columns);
    }

    private final IJacGroupPermissionManager permissionManager;
    private final IListingManagerService listingManagerService;
    private final MessageSourceAccessor messageSourceAccessor;

    public JACDeviceGroupPermissionLineList(IJacGroupPermissionManager permissionManager,
                                               IListingManagerService listingManagerService,
                                               MessageSource messageSource){
        this.permissionManager = permissionManager;
        this.listingManagerService = listingManagerService;
        // The accessor allows a lookup with a default message, which getResourceString uses to
        // return the key itself for a missing message.
        this.messageSourceAccessor = new MessageSourceAccessor(messageSource);
    }

    @Override
    public LinkedHashMap<String, String> getColumns(PermissionsListSettings settings) throws Exception {
        // Insertion order sets the column order: group, print colour, print mono, copy colour,
        // copy mono, fax, then scan.
        LinkedHashMap<String, String> translatedColumns = new LinkedHashMap<>();
        // Each header is a fixed English tag followed by the translated label in brackets. With no
        // message defined, this header reads "GroupId[jacs.export.permissions.group.id]".
        translatedColumns.put(ExportImportPermissionEnum.groupName.name(), "GroupId[" + getResourceString(COLUMNS.get(ExportImportPermissionEnum.groupName.name())) + "]");

        translatedColumns.put(ExportImportPermissionEnum.printColor.name(), "PrintColor[" + getResourceString(COLUMNS.get(ExportImportPermissionEnum.printColor.name())) + "]");
        translatedColumns.put(ExportImportPermissionEnum.printMono.name(), "PrintMono[" + getResourceString(COLUMNS.get(ExportImportPermissionEnum.printMono.name())) + "]");
        translatedColumns.put(ExportImportPermissionEnum.copyColor.name(), "CopyColor[" + getResourceString(COLUMNS.get(ExportImportPermissionEnum.copyColor.name())) + "]");
        translatedColumns.put(ExportImportPermissionEnum.copyMono.name(), "CopyMono[" + getResourceString(COLUMNS.get(ExportImportPermissionEnum.copyMono.name())) + "]");
        translatedColumns.put(ExportImportPermissionEnum.fax.name(), "Fax[" + getResourceString(COLUMNS.get(ExportImportPermissionEnum.fax.name())) + "]");
        translatedColumns.put(ExportImportPermissionEnum.scan.name(), "Scan[" + getResourceString(COLUMNS.get(ExportImportPermissionEnum.scan.name())) + "]");
        return translatedColumns;
    }

    @Override
    public Iterator<JACDeviceGroupPermissionExportDTO> getIterator(PermissionsListSettings settings) throws Exception {
        // The access rights carry only group ids, so each row looks its group up through this
        // listing service to get the name.
        IListingService<IUserGroup> userGroupListingService = listingManagerService.getService(IUserGroup.class.getName());

        List<JACDeviceGroupPermissionExportDTO> list = new ArrayList<JACDeviceGroupPermissionExportDTO>();

        // The whole result is built in memory before the iterator is returned. Rows follow the
        // order of this list, and an empty list yields an iterator with no rows.
        List<IJacGroupAccessRights> groupAccessRightsList = permissionManager.getGroupPermissionForDevice(settings.getDeviceId());
        for(IJacGroupAccessRights accessRights: groupAccessRightsList){
            JACDeviceGroupPermissionExportDTO deviceGroupPermissionExportDTO = new JACDeviceGroupPermissionExportDTO();
            String groupName = "";
            // The group id from the access rights is matched against the group's resource id
            // property.
            IUserGroup group = userGroupListingService.getResourceById(IUserGroup.IUserGroupPropertyIds.ResourceId.getId(), accessRights.getGroupId());
            groupName = group.getName();
            deviceGroupPermissionExportDTO.setGroupName(groupName);
            List<IJacGroupPermissions> permissionsList = accessRights.getPermissionsList();
            // A permission absent from this list leaves its DTO field null. If a name appears
            // twice, the later limit overwrites the earlier one.
            for (IJacGroupPermissions iJacGroupPermissions : permissionsList){
                // For example, "UNLIMITED" becomes the message for key "unlimited" (or "unlimited"
                // itself if none is defined), while "100" stays "100".
                String permissionLimit = UNLIMITED.equalsIgnoreCase(iJacGroupPermissions.getPermissionLimit())?getResourceString(UNLIMITED):iJacGroupPermissions.getPermissionLimit();
                // The unqualified case labels mean getName returns an enum constant, and each of
                // the six handled constants fills exactly one DTO field.
                switch (iJacGroupPermissions.getName()){

                    case PRINT_COLOR :
                        deviceGroupPermissionExportDTO.setPrintColor(permissionLimit);
                        break;

                    case PRINT_MONO :
                        deviceGroupPermissionExportDTO.setPrintMono(permissionLimit);
                        break;

                    case COPY_COLOR :
                        deviceGroupPermissionExportDTO.setCopyColor(permissionLimit);
                        break;

                    case COPY_MONO :
                        deviceGroupPermissionExportDTO.setCopyMono(permissionLimit);
                        break;

                    case SCAN :
                        deviceGroupPermissionExportDTO.setScan(permissionLimit);
                        break;
                    case FAX:
                        deviceGroupPermissionExportDTO.setFax(permissionLimit);
                        break;

                    // Any other permission name is ignored and adds nothing to the row.
                    default:
                        break;
                }
            }
            list.add(deviceGroupPermissionExportDTO);
        }
        return list.iterator();
    }

    private String getResourceString(String code) {
        // Returns the message for code in the accessor's default locale, or code itself when no
        // message is defined.
        return messageSourceAccessor.getMessage(code, code);
    }


}
