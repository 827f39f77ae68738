package com.samsung.solution.app.base.central.localapi.reportmgt.impl;

import com.samsung.solution.app.base.central.localapi.reportmgt.IReportResultsManager;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;

/**
 * Report results kept as files of a folder: the result data in "id.result" and, where a report stored them, its
 * parameters in "id.parameters". The ids are random, so a result is found only through the id saveResults gave.
 */
public class ReportResultsManager implements IReportResultsManager {

    private static final Logger logger = Logger.getLogger(ReportResultsManager.class);

    private static final String ENCODING = "UTF-8";

    private static final String RESULT = ".result";

    private static final String PARAMETERS = ".parameters";

    private final File folder;

    public ReportResultsManager(File folder) {
        this.folder = folder;
    }

    @Override
    public String saveResults(String results) throws IOException {
        String id = UUID.randomUUID().toString();
        FileUtils.writeStringToFile(file(id, RESULT), results, ENCODING);
        return id;
    }

    @Override
    public String getResults(String id) throws IOException {
        return FileUtils.readFileToString(file(id, RESULT), ENCODING);
    }

    /** @return the stored parameters, null when the result has none */
    @Override
    public String getReportParameters(String id) throws IOException {
        File parameters = file(id, PARAMETERS);
        return parameters.isFile() ? FileUtils.readFileToString(parameters, ENCODING) : null;
    }

    @Override
    public void deleteResults(String id) {
        try {
            FileUtils.deleteQuietly(file(id, RESULT));
            FileUtils.deleteQuietly(file(id, PARAMETERS));
        } catch (IOException e) {
            logger.warn("Cannot delete the report result " + id, e);
        }
    }

    /** Only ids of the form saveResults gives name a file, so no id reaches outside the folder. */
    private File file(String id, String suffix) throws IOException {
        try {
            return new File(folder, UUID.fromString(id).toString() + suffix);
        } catch (IllegalArgumentException | NullPointerException e) {
            throw new IOException("No report result " + id, e);
        }
    }
}
