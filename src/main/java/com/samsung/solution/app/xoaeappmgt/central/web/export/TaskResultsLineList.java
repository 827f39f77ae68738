/*
 * Supplies headers and rows for a task history export. getColumns localizes each requested column
 * name by turning it into a dotted lower-case key under the task history prefix. getIterator reads
 * paging, search, sort and filter settings from the request, turns the status filter into a
 * "state" filter, and asks each action record manager in list order for a page of records. The
 * first non-empty result is iterated; if no manager has records, or a manager throws, an empty or
 * partial outcome is returned.
 */
package com.samsung.solution.app.xoaeappmgt.central.web.export;

import com.samsung.solution.app.xoaeappmgt.central.localapi.common.history.XoaeAppMgtActionRecord;
import com.samsung.solution.app.xoaeappmgt.central.web.common.Utils;
import com.samsung.solution.app.xoaeappmgt.central.web.model.TaskActionsRetrieveParameters;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionRecordManagerException;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskActionRecordManager;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.xoaframework.solutionplatform.reportgenerator.controller.ILineList;
import net.xoaframework.solutionplatform.reportimpl.utils.PropertyLocalizer;

import org.apache.commons.collections.CollectionUtils;
import org.apache.log4j.Logger;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

public class TaskResultsLineList implements ILineList<TaskActionsRetrieveParameters, XoaeAppMgtActionRecord> {

    private static final Logger logger = Logger.getLogger(TaskResultsLineList.class);
    /**
     * Package-visible so TaskResultsDataCellProvider builds its value keys under the same prefix
     * as the headers.
     */
    static final String LOCALIZATION_KEY_PREFIX = "export.taskhistory.header.";

    /**
     * Queried in list order; the order decides which manager's records are exported.
     */
    private final List<ITaskActionRecordManager<? extends XoaeAppMgtActionRecord>> actionRecordManagers;
    private final Bundle bundle;

    public TaskResultsLineList(
            List<ITaskActionRecordManager<? extends XoaeAppMgtActionRecord>> actionRecordManagers,
            BundleContext bundleContext) {
        this.actionRecordManagers = actionRecordManagers;
        this.bundle = bundleContext.getBundle();
    }

    @Override
    public LinkedHashMap<String, String> getColumns(TaskActionsRetrieveParameters command) throws Exception {
        final LinkedHashMap<String, String> result = new LinkedHashMap<>();

        final Collection<String> columns = command.getColumns();
        if (columns == null) {
            return result;
        }

        for (final String column : columns) {
            // camelCase column name becomes a dotted lower-case key, e.g. "applicationName" -> "application.name"
            String normalizedColumn = column.replaceAll("(?=\\p{Upper})", ".").toLowerCase();
            result.put(
                    column,
                    PropertyLocalizer.getResourceString(bundle, LOCALIZATION_KEY_PREFIX + normalizedColumn, column));
        }

        return result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Iterator<XoaeAppMgtActionRecord> getIterator(TaskActionsRetrieveParameters cmd) throws Exception {
        final Collection<String> columns = cmd.getColumns();
        // -1 is passed on when the request carries no task resource id.
        long taskResourceId = -1;

        final Number taskResourceIdNumber = cmd.getTaskResourceId();
        if (taskResourceIdNumber != null) {
            taskResourceId = taskResourceIdNumber.longValue();
        }

        final int start = cmd.getStart();
        final int limit = cmd.getLimit();
        final String search = cmd.getSearch();
        final String sort = cmd.getSort();
        final String dir = cmd.getDir();
        final String filter = cmd.getFilter();
        // The status filter is translated case-insensitively, e.g. "succeed" becomes
        // state=SUCCEED's text; a null or unknown filter leaves filters null.
        final Map<String, String> filters = Utils.populateFilter("state", filter, Utils.getActionStatusValuesMapping());
        // Starts empty so an empty manager list still yields an empty iterator.
        List<? extends XoaeAppMgtActionRecord> actionDataList = Collections.emptyList();
        try {
            // first manager returning records wins
            for (final ITaskActionRecordManager<? extends XoaeAppMgtActionRecord> actionRecordManager : actionRecordManagers) {
                // A null column list is passed on as an empty column array.
                actionDataList = actionRecordManager.getActionRecordsPaged(taskResourceId,
                        start, limit, search,
                        columns == null ? new String[0] : columns.toArray(new String[columns.size()]), filters,
                        sort, dir);
                // An empty result moves on to the next manager; if all are empty, the last empty
                // list is returned.
                if (CollectionUtils.isNotEmpty(actionDataList)) {
                    break;
                }
            }
        } catch (ActionRecordManagerException e) {
            logger.error(e.getMessage(), e);
        }

        // The cast lets the wildcard-typed list be returned as the interface's
        // XoaeAppMgtActionRecord iterator.
        return (Iterator<XoaeAppMgtActionRecord>) actionDataList.iterator();
    }
}
