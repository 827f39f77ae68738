package com.samsung.solution.xoah.spireq.common.debug.logging;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.log4j.Layout;
import org.apache.log4j.RollingFileAppender;
import org.apache.log4j.helpers.LogLog;

/**
 * Rolling file appender that keeps older log files in zip archives. The log file rolls over into
 * numbered backups (file.1 ... file.N, N = MaxBackupIndex) as usual; when all N backups exist and
 * another roll-over comes, the N backups are packed into a new archive (file.zip.1) and removed.
 * Older archives move up one number and at most MaxBackupZipIndex archives are kept. With
 * MaxBackupZipIndex 0 no archives are made and the oldest backup is dropped as usual.
 */
public class CustomRollingFileAppender extends RollingFileAppender {

    /**
     * With archives enabled, the backups of one archive are named file.zip.1 ... file.zip.M.
     */
    private static final String ZIP_SUFFIX = ".zip.";

    private int maxBackupZipIndex = 0;

    public CustomRollingFileAppender() {
        super();
    }

    public CustomRollingFileAppender(Layout layout, String filename) throws IOException {
        super(layout, filename);
    }

    /** @return the path of the log file written to */
    public String getFileName() {
        return fileName;
    }

    /** @return the number of zip archives kept */
    public int getMaxBackupZipIndex() {
        return maxBackupZipIndex;
    }

    public void setMaxBackupZipIndex(int maxBackupZipIndex) {
        // Negative values become 0, which turns archiving off.
        this.maxBackupZipIndex = Math.max(0, maxBackupZipIndex);
    }

    @Override
    public void rollOver() {
        // Archives only when the last backup slot file.N is taken, because that is the one
        // super.rollOver would drop. Packing and deleting all N backups first leaves
        // super.rollOver nothing to drop.
        if (fileName != null && maxBackupZipIndex > 0 && maxBackupIndex > 0
                && new File(fileName + "." + maxBackupIndex).exists()) {
            archiveBackups();
        }
        super.rollOver();
    }

    /** Packs file.1 ... file.N into file.zip.1 after moving the older archives up one number. */
    private void archiveBackups() {
        // The oldest archive goes first so the shift below has a free slot. With MaxBackupZipIndex
        // 3: zip.3 is deleted, zip.2 becomes zip.3, zip.1 becomes zip.2, and then the new zip.1 is
        // written.
        File oldest = new File(fileName + ZIP_SUFFIX + maxBackupZipIndex);
        if (oldest.exists() && !oldest.delete()) {
            LogLog.warn("Cannot delete the oldest log archive " + oldest);
        }
        // Renames run from the highest number down, so no archive is overwritten before it has
        // moved.
        for (int i = maxBackupZipIndex - 1; i >= 1; i--) {
            File archive = new File(fileName + ZIP_SUFFIX + i);
            if (archive.exists() && !archive.renameTo(new File(fileName + ZIP_SUFFIX + (i + 1)))) {
                LogLog.warn("Cannot rename log archive " + archive);
            }
        }
        File target = new File(fileName + ZIP_SUFFIX + 1);
        ZipOutputStream zip = null;
        try {
            zip = new ZipOutputStream(new FileOutputStream(target));
            // Entries are written oldest first, file.N down to file.1.
            for (int i = maxBackupIndex; i >= 1; i--) {
                File backup = new File(fileName + "." + i);
                if (!backup.exists()) {
                    continue;
                }
                zip.putNextEntry(new ZipEntry(backup.getName()));
                InputStream in = new FileInputStream(backup);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        zip.write(buffer, 0, n);
                    }
                } finally {
                    in.close();
                }
                zip.closeEntry();
            }
        } catch (IOException e) {
            LogLog.error("Cannot archive the log files of " + fileName, e);
            // On a write error the backups stay in place and super.rollOver then drops the oldest
            // as usual. The archives have already been shifted.
            return;
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (IOException e) {
                    LogLog.error("Cannot close the log archive " + target, e);
                }
            }
        }
        // Reached only when writing raised no error. Deleting every backup lets super.rollOver
        // start again from file.1.
        for (int i = 1; i <= maxBackupIndex; i++) {
            File backup = new File(fileName + "." + i);
            if (backup.exists() && !backup.delete()) {
                LogLog.warn("Cannot delete archived log file " + backup);
            }
        }
    }

    /**
     * Copies the current log file, its numbered backups and its archives into the given folder
     * (which may be a folder of a zip file system). Files that do not exist are skipped.
     *
     * @param destPath folder to copy into
     * @throws IOException if a file cannot be copied
     */
    public void copyAllAvailableFilesToTmpFolder(Path destPath) throws IOException {
        if (fileName == null) {
            return;
        }
        copyIfExists(new File(fileName), destPath);
        for (int i = 1; i <= maxBackupIndex; i++) {
            copyIfExists(new File(fileName + "." + i), destPath);
        }
        for (int i = 1; i <= maxBackupZipIndex; i++) {
            copyIfExists(new File(fileName + ZIP_SUFFIX + i), destPath);
        }
    }

    private static void copyIfExists(File file, Path destPath) throws IOException {
        if (file.isFile()) {
            // REPLACE_EXISTING lets a second copy into the same folder overwrite instead of
            // failing.
            Files.copy(file.toPath(), destPath.resolve(file.getName()), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
