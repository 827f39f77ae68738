/*
 * Supplies the report generator with the header row and the data rows for exporting file storage
 * history. getColumns turns the caller's selected column keys into an ordered map from each key to
 * its localized header text, using a fixed switch to pick the resource key. getIterator fetches
 * one page of history records from the task manager, using the paging, filter, search and sort
 * values of the same ListSettings. The two methods share only the bundle and task manager captured
 * at construction and need no particular call order.
 */
package com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.export;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.business.IFileStorageTask;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.model.FileStorageHistory;
import com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model.ListSettings;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import net.xoaframework.solutionplatform.reportgenerator.controller.ILineList;
import net.xoaframework.solutionplatform.reportimpl.utils.PropertyLocalizer;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * A report LineList which uses Report generator framework to put selected Columns and required file storage history
 * data to the report.
 */
public class FileHistoryLineList implements ILineList<ListSettings, FileStorageHistory> {

    /**
     * Source of the history records; every getIterator call queries it afresh, and nothing is
     * cached between exports.
     */
    private final IFileStorageTask fileStorageTaskManager;
    /**
     * Bundle of the given context, taken once in the constructor; every header lookup reads its
     * resources from it.
     */
    private final Bundle bundle;


    public FileHistoryLineList(BundleContext bundleContext, IFileStorageTask fileStorageTaskManager) {
        this.fileStorageTaskManager = fileStorageTaskManager;
        bundle = bundleContext.getBundle();

    }

    /**
     * Returns LinkedHashMap with localized column names for export
     *
     * @param command - command
     * @return columns
     * @throws Exception
     */
    @Override
    public LinkedHashMap<String, String> getColumns(ListSettings command) throws Exception {
        // A LinkedHashMap keeps headers in the order the caller selected them; a repeated key
        // overwrites its header but keeps its first position.
        LinkedHashMap<String, String> result = new LinkedHashMap<String, String>();
        Collection<String> columns = command.getColumns();
        // With no column selection the result is an empty map, not an error.
        if (columns == null) {
            return result;
        }

        for (String column : columns) {

            // Each known key has its own resource key, which does not always match the column
            // name: fileName uses displayname, info uses information and fileType uses type.
            switch (column) {
                case "modelName":
                    result.put(column,
                            PropertyLocalizer.getResourceString(bundle, "filestorage.export.header.modelname", column));
                    break;
                case "info":
                    result.put(column,PropertyLocalizer.getResourceString(bundle,
                            "filestorage.export.header.information", column));
                    break;
                case "ipAddress":
                    result.put(column, PropertyLocalizer.getResourceString(bundle,
                            "filestorage.export.header.ipaddress", column));
                    break;
                case "result":
                    result.put(column, PropertyLocalizer.getResourceString(bundle,
                            "filestorage.export.header.result", column));
                    break;
                case "startTime":
                    result.put(column, PropertyLocalizer.getResourceString(bundle,
                            "filestorage.export.header.starttime", column));
                    break;
                case "fileName":
                    result
                            .put(column, PropertyLocalizer.getResourceString(bundle,
                                    "filestorage.export.header.displayname", column));
                    break;
                case "fileType":
                    result.put(column, PropertyLocalizer.getResourceString(bundle,
                            "filestorage.export.header.type", column));
                    break;
                case "fileId":
                    result.put(column, PropertyLocalizer.getResourceString(bundle,
                            "filestorage.export.header.fileid", column));
                    break;
                case "errorCode":
                    result.put(column, PropertyLocalizer.getResourceString(bundle,
                            "filestorage.export.header.errorcode", column));
                    break;
                // An unknown key becomes its own header, so columns [startTime, owner] give
                // {startTime=<localized start time>, owner=owner}.
                default:
                    result.put(column, column);
            }
        }
        return result;
    }

    /**
     * Returns initialized {@link Iterator} ready to iterate over data on server.
     *
     * @param command - command
     * @return iterator
     * @throws Exception
     */
    @Override
    public Iterator<FileStorageHistory> getIterator(ListSettings command) throws Exception {

        // Arguments go in the order pageSize, then pageNumber, followed by filter, search, order
        // column and the ascending flag, which may be null because ListSettings holds it as a
        // Boolean.
        List<FileStorageHistory> historyDto = fileStorageTaskManager.getAllActionRecords(command.getResourceId(), command.getPageSize(),
                command.getPageNumber(), command.getFilter(),command.getSearch(), command.getOrderColumn(), command.getAscending());

        // A null result is turned into an iterator with no elements, so callers never receive
        // null.
        if (historyDto == null) {
            return Collections.<FileStorageHistory>emptyList().iterator();
        }

        return historyDto.iterator();
    }
}
