/* Stand-in for the platform API type net.xoaframework.solutionplatform.utils.FileHandleUtil (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.utils;

import java.io.File;
import java.util.UUID;

/** Helpers for working directories. */
public final class FileHandleUtil {

    private FileHandleUtil() {
    }

    /**
     * Creates a new, empty directory in the system temporary directory whose name starts with the
     * prefix.
     *
     * @return the created directory
     * @throws IllegalStateException when the directory cannot be created
     */
    public static File createTempDir(String prefix) {
        File base = new File(System.getProperty("java.io.tmpdir"));
        String start = prefix == null ? "" : prefix;
        for (int attempt = 0; attempt < 100; attempt++) {
            File dir = new File(base, start + UUID.randomUUID().toString());
            if (dir.mkdirs()) {
                return dir;
            }
        }
        throw new IllegalStateException("Cannot create a temporary directory in " + base.getPath());
    }

    /**
     * Creates the directory and its missing parents; an existing directory is kept.
     *
     * @throws IllegalStateException when the path exists as a file or cannot be created
     */
    public static void createDir(String path) {
        File dir = new File(path);
        if (dir.isDirectory()) {
            return;
        }
        if (!dir.mkdirs() && !dir.isDirectory()) {
            throw new IllegalStateException("Cannot create directory " + path);
        }
    }
}
