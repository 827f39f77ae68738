/*
 * Wraps Commons VFS and Commons IO for directory cleanup, renaming and sorted file listing. All
 * VFS work goes through one shared file system manager, created when the class loads. Failures are
 * logged through the platform log service. Only rename and deleteDirectoryContent declare errors
 * to their callers.
 */
package com.samsung.solution.xoah.platform.ipc.utils;

import com.samsung.solution.xoah.platform.ipc.IpcConstants;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.vfs.AllFileSelector;
import org.apache.commons.vfs.FileObject;
import org.apache.commons.vfs.FileSystemException;
import org.apache.commons.vfs.FileSystemManager;
import org.apache.commons.vfs.VFS;
import org.osgi.service.log.LogService;

public class FileUtils {

    /**
     * Set once at class load, and stays null if initVfs could not obtain the VFS manager.
     */
    private final static FileSystemManager fileSystemManager = initVfs();
    /**
     * Orders files by File.compareTo, a lexicographic comparison of their path names, so a/b.txt
     * sorts before a/c.txt.
     */
    private final static Comparator<File> FILENAME_COMPARATOR = new Comparator<File>() {
        @Override
        public int compare(final File file1, final File file2) {
            return file1.compareTo(file2);
        }
    };

    /**
     * Deletes each child of the directory together with its whole subtree but keeps the directory
     * itself. A missing or empty directory returns without touching VFS.
     */
    public static void deleteDirectoryContent(File directory) throws FileSystemException {
        if (directory == null || !directory.exists()) {
            return;
        }
        File[] listFiles = directory.listFiles();
        if (listFiles == null || listFiles.length == 0) {
            return;
        }

        FileObject fileObject = fileSystemManager.resolveFile(directory.getAbsolutePath());
        if (fileObject == null) {
            return;
        }
        FileObject[] fileObjectList = fileObject.getChildren();
        if (fileObjectList == null) {
            return;
        }

        for (FileObject fileOjectIterator : fileObjectList) {
            fileOjectIterator.delete(new AllFileSelector());
        }
    }

    /**
     * Deletes the directory and everything under it. Any error is logged and never thrown.
     */
    public static void deleteDirectoryQuitely(File directory) {
        try {
            FileObject fileObject = fileSystemManager.resolveFile(directory.getAbsolutePath());
            fileObject.delete(new AllFileSelector());
        } catch (Exception e) {
            IpcConstants.getLogService().log(LogService.LOG_ERROR,
                    "FileUtils(deletFileQuitely) failed for directory: " + directory.getAbsolutePath() + " msg:"
                            + e.getMessage(), e);
        }
    }

    /**
     * The canRenameTo failure is thrown inside the try and caught by the same handler. So every
     * failure is logged and then surfaces as a fresh IOException without the original cause.
     */
    public static void rename(File oldNameFile, File newNameFile) throws IOException {
        try {
            FileObject oldFileObject = fileSystemManager.resolveFile(oldNameFile.getAbsolutePath());
            FileObject newFileObject = fileSystemManager.resolveFile(newNameFile.getAbsolutePath());
            if (!oldFileObject.canRenameTo(newFileObject)) {
                throw new IOException("FileUtils(rename) failed for oldFile: " + oldNameFile.getAbsolutePath()
                        + " newFile: " + newNameFile.getAbsolutePath());
            }
            oldFileObject.moveTo(newFileObject);
        } catch (Exception e) {
            IpcConstants.getLogService().log(LogService.LOG_ERROR,
                    "FileUtils(rename) cannot rename: " + oldNameFile.getAbsolutePath() + " to: " + newNameFile.getAbsolutePath()
                            + " msg:" + e.getMessage(), e);
            throw new IOException("FileUtils(rename) failed for oldFile: " + oldNameFile.getAbsolutePath() + " newFile: "
                    + newNameFile.getAbsolutePath());
        }
    }

    /**
     * Returns null on failure instead of throwing, so this error does not stop the static
     * initializer.
     */
    public static FileSystemManager initVfs() {
        FileSystemManager tmpFileSystemManager = null;
        try {
            tmpFileSystemManager = VFS.getManager();
        } catch (Exception e) {
            IpcConstants.getLogService().log(LogService.LOG_ERROR, "FileUtils(initVfs) failed: " + e.getMessage(), e);
        }
        return tmpFileSystemManager;
    }

    /**
     * Returns an empty list for a null directory. Otherwise Commons IO collects the files matching
     * the extensions, descending into subdirectories when recursive is true, and the result is
     * copied into a list sorted by path.
     */
    public static List<File> listFilesSorted(final String directory, final String[] extensions, final boolean recursive) {
        if(directory == null) {
            return Collections.emptyList();
        }
        final Collection<File> files = org.apache.commons.io.FileUtils.listFiles(new File(directory), extensions, recursive);
        final List<File> sortedFileList = new ArrayList<File>(files);
        Collections.sort(sortedFileList, FILENAME_COMPARATOR);
        return sortedFileList;
    }
    
}
