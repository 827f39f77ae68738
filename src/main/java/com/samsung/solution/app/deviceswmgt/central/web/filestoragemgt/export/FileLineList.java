/*
 * Supplies the report generator with the header row and data rows for exporting the stored file
 * list. getColumns builds each header's resource key from the column name itself rather than from
 * a fixed table. getIterator picks a group code from either the filter or the resource id and
 * reads one page of file records from the repository.
 */
package com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.export;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.dao.IFileStorageRepositoryInfo;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.model.FileStorageInfo;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.utils.FileStorageUtil;
import com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model.ListSettings;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import net.xoaframework.solutionplatform.reportgenerator.controller.ILineList;
import net.xoaframework.solutionplatform.reportimpl.utils.PropertyLocalizer;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * A report LineList which uses Report generator framework to put selected Columns and required file storage data to
 * the report.
 */
public class FileLineList implements ILineList<ListSettings, FileStorageInfo> {

    /**
     * Same prefix as the history export's keys; the lowercased column name is appended to it to
     * form the resource key.
     */
    private static final String LOCALIZATION_KEY_PREFIX = "filestorage.export.header.";

    private final IFileStorageRepositoryInfo fileStorageRepository;
    private final Bundle bundle;

    /**
     * Constructor.
     */
    public FileLineList(IFileStorageRepositoryInfo fileStorageRepository, BundleContext bundleContext) {
        this.fileStorageRepository = fileStorageRepository;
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
        LinkedHashMap<String, String> result = new LinkedHashMap<String, String>();
        Collection<String> columns = command.getColumns();
        if (columns == null) {
            return result;
        }

        for (String column : columns) {

            // The key part is the column name in lower case: modelName becomes modelname, giving
            // filestorage.export.header.modelname, whereas the history export maps fileName to
            // displayname.
            String normalizedColumn = column.replaceAll("(?=\\p{Upper})", "").toLowerCase();

            result.put(column,
                    PropertyLocalizer.getResourceString(bundle,LOCALIZATION_KEY_PREFIX + normalizedColumn, column));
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
    public Iterator<FileStorageInfo> getIterator(ListSettings command) throws Exception {

        // A non-null filter takes priority and is converted to a group code; the resource id is
        // converted only when no filter is set.
        String group = command.getFilter() != null ? FileStorageUtil.convertDescToCode(command.getFilter()) :
                FileStorageUtil.convertResourceIdToCode(command.getResourceId());

        // The repository takes pageNumber before pageSize, which is the reverse of the order used
        // by the history task call.
        List<FileStorageInfo> fileStorageInfos = fileStorageRepository.getFileStorageList(
                group, command.getSearch(), command.getPageNumber(), command.getPageSize(), command.getOrderColumn(), command.getAscending());

        return fileStorageInfos.iterator();
    }
}
