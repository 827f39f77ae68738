/*
 * Checks ReportResultsManager. saveResults copies a generated data directory into the manager's
 * folder and returns an id. getResults and getReportParameters each hand out a fresh copy of that
 * data, and deleteResults removes it. Ids that were never issued, and sources that do not exist,
 * end in an IOException. Each test gets two temporary directories: the folder the manager keeps
 * results in and a generated directory holding two XML files.
 */
package com.samsung.solution.app.base.central.localapi.reportmgt.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The kept report results: the data directory of a generated report is kept under a new id, each reader gets its own
 * copy (which it may delete), ids that saveResults did not give are refused.
 */
public class ReportResultsManagerTest {

    private File folder;

    private File generated;

    @Before
    public void setUp() throws IOException {
        folder = Files.createTempDirectory("results").toFile();
        generated = Files.createTempDirectory("generated").toFile();
        // Two files, so each copy can be checked for more than one of them.
        FileUtils.writeStringToFile(new File(generated, "Grid.xml"), "<entry id=\"Grid\"/>", StandardCharsets.UTF_8);
        FileUtils.writeStringToFile(new File(generated, "Title.xml"), "<entry id=\"Title\"/>", StandardCharsets.UTF_8);
    }

    @After
    public void tearDown() {
        FileUtils.deleteQuietly(folder);
        FileUtils.deleteQuietly(generated);
    }

    @Test
    public void aSavedResultOutlivesItsGeneratedDataAndEachReaderGetsACopy() throws IOException {
        ReportResultsManager manager = new ReportResultsManager(folder);
        String id = manager.saveResults(generated.getPath());
        // The source is deleted right after saving, which proves that saveResults copied the data
        // rather than keeping a reference to it.
        FileUtils.deleteDirectory(generated);

        File first = new File(manager.getResults(id));
        File second = new File(manager.getReportParameters(id));
        // Two reads give two distinct directories.
        assertNotEquals(first, second);
        assertEquals("<entry id=\"Grid\"/>", FileUtils.readFileToString(new File(first, "Grid.xml"), StandardCharsets.UTF_8));
        assertTrue(new File(second, "Title.xml").isFile());
        // a reader deleting its copy leaves the kept result
        FileUtils.deleteDirectory(first);
        // A third copy, made after the first was deleted, is still complete, so a reader's
        // deletion never reaches the kept result.
        File third = new File(manager.getResults(id));
        assertTrue(new File(third, "Grid.xml").isFile());
        // The manager chooses where the copies go, and tearDown removes only the two temporary
        // directories, so the test deletes its copies itself.
        FileUtils.deleteDirectory(second);
        FileUtils.deleteDirectory(third);

        // After deleteResults, the same id raises an IOException.
        manager.deleteResults(id);
        try {
            manager.getResults(id);
            fail("a deleted result must not be found");
        } catch (IOException expected) {
            // gone
        }
    }

    @Test
    public void idsNotGivenBySaveAreRefused() throws IOException {
        ReportResultsManager manager = new ReportResultsManager(folder);
        // An id with a parent-directory step, an id never issued, and null are each refused with
        // an IOException.
        for (String id : new String[] {"../results", "x", null}) {
            try {
                manager.getResults(id);
                fail("id " + id + " must be refused");
            } catch (IOException expected) {
                // refused
            }
        }
        try {
            // A missing source directory raises an IOException and leaves no directory of that
            // name in the folder.
            manager.saveResults(new File(folder, "missing").getPath());
            fail("a report without data must not be saved");
        } catch (IOException expected) {
            assertFalse(new File(folder, "missing").exists());
        }
    }
}
