package com.samsung.solution.app.base.central.localapi.reportmgt.impl;

import com.samsung.solution.app.base.central.localapi.reportmgt.IReportResultsManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.UUID;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;

/**
 * Report results kept in a folder: saveResults copies the data directory of a generated report (given by its path)
 * into "id.result" under a new random id. Readers get a copy of it in a new temporary directory, which they delete
 * when done. The parameters of a report (its title and parameter entries) are part of its data, so they are read
 * from such a copy too. The ids are random, so a result is found only through the id saveResults gave.
 */
public class ReportResultsManager implements IReportResultsManager {

    private static final Logger logger = Logger.getLogger(ReportResultsManager.class);

    private static final String RESULT = ".result";

    private final File folder;

    public ReportResultsManager(File folder) {
        this.folder = folder;
    }

    /** @param results the path of the data directory of a generated report */
    @Override
    public String saveResults(String results) throws IOException {
        // A null path fails with the same IOException as a path that is not a directory, so
        // callers handle a single failure case.
        File data = results == null ? null : new File(results);
        if (data == null || !data.isDirectory()) {
            throw new IOException("No report data in " + results);
        }
        // A random id means stored results cannot be listed or guessed by name, only looked up by
        // the returned id.
        String id = UUID.randomUUID().toString();
        FileUtils.copyDirectory(data, file(id));
        return id;
    }

    /** @return the path of a new temporary copy of the result's data; the caller deletes it */
    @Override
    public String getResults(String id) throws IOException {
        File stored = file(id);
        if (!stored.isDirectory()) {
            throw new IOException("No report result " + id);
        }
        // Each call returns a new directory, so the caller can change or delete its copy without
        // touching the stored result.
        File copy = Files.createTempDirectory("reportresult").toFile();
        FileUtils.copyDirectory(stored, copy);
        return copy.getPath();
    }

    /** @return the path of a new temporary copy of the result's data (with its title and parameters) */
    @Override
    public String getReportParameters(String id) throws IOException {
        return getResults(id);
    }

    @Override
    public void deleteResults(String id) {
        // An id that is not a UUID is only logged and nothing is deleted; a missing result is
        // ignored by deleteQuietly, so this never throws.
        try {
            FileUtils.deleteQuietly(file(id));
        } catch (IOException e) {
            logger.warn("Cannot delete the report result " + id, e);
        }
    }

    /** Only ids of the form saveResults gives name a file, so no id reaches outside the folder. */
    private File file(String id) throws IOException {
        try {
            // Parsing and re-printing the UUID gives its canonical form, so the name is always hex
            // digits and dashes plus ".result".
            return new File(folder, UUID.fromString(id).toString() + RESULT);
        } catch (IllegalArgumentException | NullPointerException e) {
            throw new IOException("No report result " + id, e);
        }
    }
}
