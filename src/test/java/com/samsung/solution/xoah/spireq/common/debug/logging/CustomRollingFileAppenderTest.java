/*
 * These tests drive CustomRollingFileAppender directly in a new temporary folder, calling rollOver
 * without logging anything and checking the file names after each step. With two numbered backups
 * and two archives allowed, the third roll packs .1 and .2 into app.log.zip.1 and starts a new .1.
 * After many more rolls only two archives remain. A second test copies the current log files into
 * another folder.
 */
package com.samsung.solution.xoah.spireq.common.debug.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.log4j.PatternLayout;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Rolled log files are packed into zip archives once all numbered backups exist, and only the
 * configured number of archives is kept.
 */
public class CustomRollingFileAppenderTest {

    private File folder;
    private CustomRollingFileAppender appender;

    @Before
    public void setUp() throws IOException {
        folder = Files.createTempDirectory("appender").toFile();
        // The appender is built with the file path, so app.log exists in the folder before any
        // roll.
        appender = new CustomRollingFileAppender(new PatternLayout("%m%n"), new File(folder, "app.log").getPath());
        appender.setMaxBackupIndex(2);
        appender.setMaxBackupZipIndex(2);
    }

    @After
    public void tearDown() {
        appender.close();
        // Deletes only the plain files one level deep; folder.delete succeeds only once the folder
        // is empty.
        for (File f : folder.listFiles()) {
            f.delete();
        }
        folder.delete();
    }

    /**
     * listFiles gives no fixed order, so the names are sorted before they are compared.
     */
    private List<String> names() {
        List<String> names = new ArrayList<String>();
        for (File f : folder.listFiles()) {
            names.add(f.getName());
        }
        Collections.sort(names);
        return names;
    }

    @Test
    public void packsBackupsIntoArchivesAndKeepsTheLimit() throws IOException {
        appender.rollOver(); // app.log.1
        appender.rollOver(); // app.log.1, .2
        assertEquals(java.util.Arrays.asList("app.log", "app.log.1", "app.log.2"), names());

        appender.rollOver(); // .1 and .2 packed into app.log.zip.1, then app.log.1
        assertEquals(java.util.Arrays.asList("app.log", "app.log.1", "app.log.zip.1"), names());
        ZipFile zip = new ZipFile(new File(folder, "app.log.zip.1"));
        try {
            List<String> entries = new ArrayList<String>();
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements();) {
                entries.add(e.nextElement().getName());
            }
            Collections.sort(entries);
            assertEquals(java.util.Arrays.asList("app.log.1", "app.log.2"), entries);
        } finally {
            zip.close();
        }

        // Six more rolls would make more archives than the limit of two; the test only requires
        // that zip.2 exists and zip.3 does not.
        for (int i = 0; i < 6; i++) {
            appender.rollOver();
        }
        assertTrue(new File(folder, "app.log.zip.2").exists());
        assertFalse("only two archives are kept", new File(folder, "app.log.zip.3").exists());
    }

    @Test
    public void copiesEveryLogFileIntoAFolder() throws IOException {
        appender.rollOver();
        File target = Files.createTempDirectory("copy").toFile();
        try {
            // After one roll the folder holds app.log and app.log.1, and both must arrive in the
            // target.
            appender.copyAllAvailableFilesToTmpFolder(target.toPath());
            List<String> copied = new ArrayList<String>();
            for (File f : target.listFiles()) {
                copied.add(f.getName());
                // The copies are deleted so that target.delete can remove the folder.
                f.delete();
            }
            Collections.sort(copied);
            assertEquals(java.util.Arrays.asList("app.log", "app.log.1"), copied);
        } finally {
            target.delete();
        }
    }
}
