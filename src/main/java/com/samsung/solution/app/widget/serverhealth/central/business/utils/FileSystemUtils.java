/*
 * Static helpers returning the free and total bytes of the partition that holds a path, through
 * java.io.File, which reports 0 when the path names no partition.
 */
package com.samsung.solution.app.widget.serverhealth.central.business.utils;

import java.io.File;

public final class FileSystemUtils {

    private FileSystemUtils() {
    }

    public static long getFreeSpace(String rootPath) {
        File root = new File(rootPath);
        return root.getFreeSpace();
    }

    public static long getTotalSpace(String rootPath) {
        File root = new File(rootPath);
        return root.getTotalSpace();
    }
}
