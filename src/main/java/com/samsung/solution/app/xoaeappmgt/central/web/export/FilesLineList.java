/*
 * Supplies the column headers and rows for a repository packages export through the report
 * generator's ILineList contract. getColumns turns each requested column name into a localized
 * header looked up from the bundle's resources, keeping the request's column order in a
 * LinkedHashMap. getIterator fetches the packages from the RepositoryManager using the same
 * StoreRequest and iterates over its list.
 */
package com.samsung.solution.app.xoaeappmgt.central.web.export;

import com.samsung.solution.app.xoaeappmgt.central.web.model.RepositoryPackage;
import com.samsung.solution.app.xoaeappmgt.central.web.model.RepositoryPackagesInfo;
import com.samsung.solution.app.xoaeappmgt.central.web.model.StoreRequest;
import com.samsung.solution.app.xoaeappmgt.central.web.repository.RepositoryManager;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;

import net.xoaframework.solutionplatform.reportgenerator.controller.ILineList;
import net.xoaframework.solutionplatform.reportimpl.utils.PropertyLocalizer;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.WordUtils;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

public class FilesLineList implements ILineList<StoreRequest, RepositoryPackage> {

    private static final String COLUMN_NAME_PREFIX = "info";
    /**
     * Length of "info", i.e. 4, used to strip the prefix from column names.
     */
    private static final int COLUMN_NAME_PREFIX_LENGTH = COLUMN_NAME_PREFIX.length();
    private static final String LOCALIZATION_KEY_PREFIX = "export.repository.header.";

    private final RepositoryManager repositoryManager;
    private final Bundle bundle;

    public FilesLineList(RepositoryManager repositoryManager, BundleContext bundleContext) {
        this.repositoryManager = repositoryManager;
        this.bundle = bundleContext.getBundle();
    }

    @Override
    public LinkedHashMap<String, String> getColumns(StoreRequest command) throws Exception {
        final LinkedHashMap<String, String> result = new LinkedHashMap<>();

        final Collection<String> columns = command.getColumns();
        if (columns == null) {
            return result;
        }

        // infoProvider and infoRelease reuse the task history header keys for application name and
        // version instead of the repository prefix.
        for (final String column : columns) {
            if ("infoProvider".equals(column)) {
                result.put(
                        column,
                        PropertyLocalizer.getResourceString(bundle, "export.taskhistory.header.application.name", column));
            } else if ("infoRelease".equals(column)) {
                result.put(
                        column,
                        PropertyLocalizer.getResourceString(bundle, "export.taskhistory.header.application.version", column));
            } else {
                // E.g. "infoDescription" loses its first four characters to "Description", becomes
                // "description", and is looked up as "export.repository.header.description"; the
                // substring needs a column of at least four characters.
                String lastName = WordUtils.uncapitalize(column.substring(COLUMN_NAME_PREFIX_LENGTH));
                // A column that is exactly "info" leaves nothing after the prefix, so the whole
                // name is used, giving key "export.repository.header.info".
                if (StringUtils.isEmpty(lastName)) {
                    lastName = column;
                }
                result.put(
                        column,
                        PropertyLocalizer.getResourceString(bundle, LOCALIZATION_KEY_PREFIX + lastName, column));
            }
        }

        return result;
    }

    @Override
    public Iterator<RepositoryPackage> getIterator(StoreRequest command) throws Exception {
        // The request's paging, search and filter settings are passed unchanged to the repository
        // manager.
        final RepositoryPackagesInfo<RepositoryPackage> packagesInfo =
                repositoryManager.getAppRepo(command);
        return packagesInfo.getList().iterator();
    }
}
