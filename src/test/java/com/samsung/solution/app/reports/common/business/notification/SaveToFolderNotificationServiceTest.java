package com.samsung.solution.app.reports.common.business.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.samsung.solution.app.reports.common.localapi.notification.ISaveToFolderNotificationService.FileExistsAction;
import com.samsung.solution.app.reports.common.localapi.notification.ISaveToFolderNotificationService.FileNamePattern;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;

import net.xoaframework.ext.types.IParameter;
import net.xoaframework.ext.types.PropertyImpl;
import net.xoaframework.notification.NotificationException;
import net.xoaframework.solutionplatform.reportimpl.IReportNotificationProperties;

import org.junit.Test;

/** Reports saved into a folder: file names, existing files, the folder check and the copy. */
public class SaveToFolderNotificationServiceTest {

    /**
     * One instance serves every test, since validateStoragePath and send are called on an object.
     * The static helpers fileName, target, isNetworkPath and smbUrl need none.
     */
    private final SaveToFolderNotificationService service = new SaveToFolderNotificationService();

    @Test
    public void fileNamesFollowThePattern() {
        // Calendar months count from zero, so the constant is needed rather than 3. This is 4
        // March 2026, 05:06:07 in the default time zone, which the patterns below print as
        // 20260304_050607 or 2026-03-04.
        java.util.Date now = new GregorianCalendar(2026, Calendar.MARCH, 4, 5, 6, 7).getTime();
        assertEquals("Supply_levels_20260304_050607",
                SaveToFolderNotificationService.fileName(FileNamePattern.REPORTTYPE_TIMESTAMP, "Supply_levels", null, now));
        // The slash inside the task name becomes an underscore. The pattern's own slash between
        // task name and time stamp stays a folder separator: "Weekly/toner" gives
        // "Weekly_toner/20260304_050607".
        assertEquals("Weekly_toner/20260304_050607",
                SaveToFolderNotificationService.fileName(FileNamePattern.TASKNAME_F_TIMESTAMP, "x", "Weekly/toner", now));
        assertEquals("2026-03-04/troubles",
                SaveToFolderNotificationService.fileName(FileNamePattern.DATE_F_REPORTTYPE, "troubles", "t", now));
        // A task name of one space counts as missing, so the report type is used instead.
        assertEquals("the report type stands in for a missing task name", "troubles",
                SaveToFolderNotificationService.fileName(FileNamePattern.TASKNAME, "troubles", " ", now));
    }

    @Test
    public void anExistingFileIsOverwrittenKeptOrTheNewOneRenamed() {
        // "a (1).pdf" is taken as well, so renaming a.pdf has to count on to (2). The counter goes
        // before the extension and keeps the folder part, as "d/b.csv" shows.
        HashSet<String> taken = new HashSet<String>(Arrays.asList("a.pdf", "a (1).pdf", "d/b.csv"));
        assertEquals("a.pdf", SaveToFolderNotificationService.target("a.pdf", FileExistsAction.OVERWRITE, taken));
        // CANCEL on a taken name gives null, so nothing is written. On a free name, as with
        // new.xml below, every action returns the name unchanged.
        assertNull(SaveToFolderNotificationService.target("a.pdf", FileExistsAction.CANCEL, taken));
        assertEquals("a (2).pdf", SaveToFolderNotificationService.target("a.pdf", FileExistsAction.RENAME, taken));
        assertEquals("d/b (1).csv", SaveToFolderNotificationService.target("d/b.csv", FileExistsAction.RENAME, taken));
        assertEquals("new.xml", SaveToFolderNotificationService.target("new.xml", FileExistsAction.CANCEL, taken));
    }

    @Test
    public void sharePathsBecomeSmbUrls() {
        // Two leading backslashes mark a network share. Each backslash is written twice in Java
        // source, so the path seen is \\fileserver\reports.
        assertTrue(SaveToFolderNotificationService.isNetworkPath("\\\\fileserver\\reports"));
        assertEquals("smb://fileserver/reports/", SaveToFolderNotificationService.smbUrl("\\\\fileserver\\reports"));
        assertEquals("smb://fs/r/", SaveToFolderNotificationService.smbUrl("smb://fs/r"));
    }

    @Test
    public void theFolderMustExistAndALoginIsNeededWithAuthentication() throws Exception {
        // A fresh directory that surely exists, so the first call must pass without
        // authentication.
        File folder = Files.createTempDirectory("reports").toFile();
        service.validateStoragePath(folder.getPath(), false, null, null);
        // Three refused cases: a folder that does not exist, the text "null" as the path, and an
        // existing folder with authentication asked for but the user and password given as the
        // text "null".
        for (String[] bad : new String[][] {{new File(folder, "none").getPath(), "false"}, {"null", "false"},
            {folder.getPath(), "true"}}) {
            try {
                service.validateStoragePath(bad[0], Boolean.parseBoolean(bad[1]), "null", "null");
                // fail throws AssertionError, not NotificationException, so the catch below does
                // not swallow it.
                fail("refused: " + Arrays.toString(bad));
            } catch (NotificationException expected) {
                // refused
            }
        }
    }

    @Test
    public void theSelectedReportFileIsCopiedAndRenamedWhenTheNameIsTaken() throws Exception {
        File folder = Files.createTempDirectory("reports").toFile();
        File csv = File.createTempFile("report", ".csv");
        Files.write(csv.toPath(), "a;b\n1;2\n".getBytes(StandardCharsets.UTF_8));
        // Two sends with the same settings and no file-exists action set. The first writes
        // toner.csv, and the second finds the name taken and writes toner (1).csv.
        for (int i = 0; i < 2; i++) {
            // A new parameter set each round, so nothing from the first send carries into the
            // second.
            IParameter parameter = service.instanceIParameter(true);
            parameter.addParameter(new PropertyImpl<Object>("app.reportext.notification.storage.enabled").createPropertyWithValue(Boolean.TRUE));
            parameter.addParameter(new PropertyImpl<Object>("app.reportext.notification.storage.path").createPropertyWithValue(folder.getPath()));
            parameter.addParameter(new PropertyImpl<Object>("app.reportext.notification.storage.file.extension").createPropertyWithValue("csv"));
            // With the REPORTTYPE pattern the name is the report type alone, "toner", plus the
            // extension.
            parameter.addParameter(new PropertyImpl<Object>("app.reportext.notification.storage.file.name.pattern").createPropertyWithValue("REPORTTYPE"));
            parameter.addParameter(IReportNotificationProperties.ReportTypeProperty.createPropertyWithValue("toner"));
            parameter.addParameter(IReportNotificationProperties.GeneratedCsvReportUriProperty.createPropertyWithValue(csv.toURI()));
            service.send(parameter);
        }
        // The first file holds the report's bytes exactly, semicolons and newlines included.
        assertEquals("a;b\n1;2\n", new String(Files.readAllBytes(new File(folder, "toner.csv").toPath()), StandardCharsets.UTF_8));
        assertTrue(new File(folder, "toner (1).csv").isFile());
    }
}
