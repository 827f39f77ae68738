/*
 * Supplies the user rows and column headers for a report export. getIterator turns the settings
 * into one listing call on the user management service: one group when a group id is set,
 * otherwise users across the given managed domains. getColumns maps each requested column id to a
 * display name taken from the leaf entries of a portal resource menu. The two calls share only the
 * injected services, so they can run in any order.
 */
package com.samsung.solution.app.usermgt.central.web.export;

import com.samsung.solution.app.usermgt.central.localapi.IUserManagementService;
import com.samsung.solution.app.usermgt.central.localapi.util.ListInfo;
import com.samsung.solution.app.usermgt.central.web.ui.UserService;
import com.samsung.solution.app.usermgt.central.web.ui.dto.UserListSettingsExportDto;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import net.xoaframework.ext.aa.IXoaUserDetails;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.ui.remote.portal.IRemoteUiPortalService;
import net.xoaframework.ext.ui.remote.view.IMenu;
import net.xoaframework.solutionplatform.reportgenerator.controller.ILineList;

public class UserLineList implements ILineList<UserListSettingsExportDto, IResource> {
    private final IUserManagementService userManagementService;
    private IRemoteUiPortalService remoteUiPortalService;

    public UserLineList(IUserManagementService userManagementService, IRemoteUiPortalService remoteUiPortalService) {
        this.userManagementService = userManagementService;
        this.remoteUiPortalService = remoteUiPortalService;
    }

    @Override
    public Iterator<IResource> getIterator(UserListSettingsExportDto settings) throws Exception {
        // Domain ids arrive as strings and are parsed first, so a non-numeric id fails with
        // NumberFormatException before any listing call.
        List<Long> mdIds = convertMdIds(settings.getMdIds());
        // If neither branch below runs (group id 0 and no domain ids), the iterator is built from
        // this fresh ListInfo.
        ListInfo<IResource> users = new ListInfo<>();
        if (settings.getGroupIdNumber() != 0) {
            users = userManagementService.listUsers(UserService.getUserType(settings.getUserType()), settings.getGroupIdNumber(), settings.getSearch(),
                    settings.getStartNumber(),
                    settings.getLimitNumber(),
                    settings.getSortFieldName(),
                    settings.isSortFieldDescending(),
                    settings.getColumns(),
                    false);
        } else if (mdIds.size() > 0) {
            // Reached only when the group id is 0, so this call gets 0 as group id and the parsed
            // domains, e.g. ["3","7"] as [3, 7].
            users = userManagementService.listCrossMdUsers(UserService.getUserType(settings.getUserType()), settings.getGroupIdNumber(), settings.getSearch(),
                    settings.getStartNumber(),
                    settings.getLimitNumber(),
                    settings.getSortFieldName(),
                    settings.isSortFieldDescending(),
                    settings.getColumns(),
                    false,
                    mdIds);
        }

        return users.getList().iterator();
    }

    /**
     * A null list becomes an empty list, which makes getIterator skip the cross-domain branch;
     * each other entry goes through Long.parseLong, so "42" becomes 42.
     */
    private List<Long> convertMdIds(List<String> mdIds) {
        if (mdIds == null) {
            return Collections.emptyList();
        }

        List<Long> mdIdList = new ArrayList<>(mdIds.size());
        for (String mdId : mdIds) {
            mdIdList.add(Long.parseLong(mdId));
        }
        return mdIdList;
    }

    @Override
    public LinkedHashMap<String, String> getColumns(UserListSettingsExportDto command) throws Exception {
        Collection<String> columns = command.getColumns();
        // Each column first maps to itself, so an id with no matching menu entry keeps its raw id
        // as header; the LinkedHashMap keeps the requested order and a repeated id collapses into
        // one entry.
        LinkedHashMap<String, String> translatedColumns = new LinkedHashMap<>();
        if (columns != null) {
            for (String column : columns) {
                translatedColumns.put(column, column);
            }

            final IMenu resourceMenu = remoteUiPortalService.getResourceMenu("RESOURCE.PROPERTY_LISTING", IXoaUserDetails.class.getName());
            localizedColumns(resourceMenu, translatedColumns);
        }
        return translatedColumns;
    }

    /**
     * Walks the menu tree depth first and renames only leaf entries whose id is already a key, so
     * unrequested menu ids never enter the map; if two leaves share an id, the one visited last
     * supplies the name.
     */
    private void localizedColumns(IMenu current, LinkedHashMap<String, String> translatedColumns) {
        final List<IMenu> children = current.getChildMenus();
        if (children.size() > 0) {
            for (IMenu child : children) {
                localizedColumns(child, translatedColumns);
            }
        } else if (translatedColumns.containsKey(current.getId())) {
            translatedColumns.put(current.getId(), current.getDisplayName());
        }
    }
}
