/* Stand-in for the platform API type net.xoaframework.solutionplatform.utils.ZipUtils (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Extracts zip archives into a folder. Entries that would land outside the target folder are
 * refused. A filter is asked with the target file of each file entry; refused entries are not
 * written.
 */
public final class ZipUtils {

    private static final int BUFFER_SIZE = 8192;

    private ZipUtils() {
    }

    public static List<File> unzip(File zipFile, File targetDir) throws IOException {
        return unzip(zipFile, targetDir, null);
    }

    public static List<File> unzip(File zipFile, File targetDir, FileFilter filter) throws IOException {
        InputStream in = new BufferedInputStream(new FileInputStream(zipFile));
        try {
            return unzip(in, targetDir, filter);
        } finally {
            in.close();
        }
    }

    public static List<File> unzip(InputStream inputStream, File targetDir) throws IOException {
        return unzip(inputStream, targetDir, null);
    }

    /**
     * Extracts the archive read from the stream (the stream is not closed).
     *
     * @return the files written, in archive order
     */
    public static List<File> unzip(InputStream inputStream, File targetDir, FileFilter filter) throws IOException {
        List<File> written = new ArrayList<File>();
        if (!targetDir.isDirectory() && !targetDir.mkdirs()) {
            throw new IOException("Cannot create folder " + targetDir);
        }
        String rootPath = targetDir.getCanonicalPath() + File.separator;
        ZipInputStream zip = new ZipInputStream(inputStream);
        byte[] buffer = new byte[BUFFER_SIZE];
        ZipEntry entry;
        while ((entry = zip.getNextEntry()) != null) {
            File target = new File(targetDir, entry.getName());
            if (!target.getCanonicalPath().startsWith(rootPath)) {
                throw new IOException("Zip entry outside the target folder: " + entry.getName());
            }
            if (entry.isDirectory()) {
                if (!target.isDirectory() && !target.mkdirs()) {
                    throw new IOException("Cannot create folder " + target);
                }
                continue;
            }
            if (filter != null && !filter.accept(target)) {
                continue;
            }
            File parent = target.getParentFile();
            if (!parent.isDirectory() && !parent.mkdirs()) {
                throw new IOException("Cannot create folder " + parent);
            }
            OutputStream out = new FileOutputStream(target);
            try {
                int read;
                while ((read = zip.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
            }
            written.add(target);
        }
        return written;
    }
}
