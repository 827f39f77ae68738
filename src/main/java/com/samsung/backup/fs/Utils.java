package com.samsung.backup.fs;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.FileSystem;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.ProviderNotFoundException;
import java.nio.file.spi.FileSystemProvider;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.logging.Logger;
import java.util.zip.ZipOutputStream;

/**
 * Utilities working with the Zip file system.
 */
public class Utils {
    /**
     * Logger.
     */
    private static final Logger logger = Logger.getLogger(Utils.class.getName());

    /**
     * Options for creating file system for new empty ZIP file.
     */
    public static final Map<String, Object> CREATE_NEW_USE_TEMP_ZIP_OPTS;

    static {
        Map<String, Object> env = new HashMap<>();
        // "create" makes the provider create the zip if it is missing; without it, opening a
        // missing file fails.
        env.put("create", Boolean.TRUE);
        env.put("useTempFile", Boolean.TRUE);

        // The map is shared by every caller, so it is wrapped to stop anyone from changing it.
        CREATE_NEW_USE_TEMP_ZIP_OPTS = Collections.unmodifiableMap(env);
    }

    /**
     * Private constructor.
     */
    private Utils() {
    }

    /**
     * Creates new {@link FileSystem} for this Path.
     *
     * @param path to create {@link FileSystem} for.
     * @param env parameters map.
     * @param loader {@link ClassLoader} to be used for loading {@link FileSystem} and {@link FileSystemProvider}.
     * @return new {@link FileSystem} for this Path.
     */
    public static FileSystem newFileSystem(Path path, Map<String, ?> env, ClassLoader loader) throws IOException {
        if (path == null)
            throw new NullPointerException();

        // Installed providers are tried first; a provider that does not support this path throws
        // UnsupportedOperationException, and the next one is tried.
        for (FileSystemProvider provider: FileSystemProvider.installedProviders()) {
            try {
                return provider.newFileSystem(path, env);
            } catch (UnsupportedOperationException uoe) {
            }
        }

        // The given loader also finds providers that are not installed in the system class loader.
        if (loader != null) {
            ServiceLoader<FileSystemProvider> sl = ServiceLoader.load(FileSystemProvider.class, loader);

            for (FileSystemProvider provider: sl) {
                try {
                    return provider.newFileSystem(path, env);
                } catch (UnsupportedOperationException uoe) {
                }
            }
        }

        // Reached when no provider accepts the path.
        throw new ProviderNotFoundException("Provider not found");
    }

    /**
     * Creates new empty Zip file for the given path.
     *
     * @param path path to desired Zip file.
     * @return path to created Zip file.
     */
    public static Path createEmptyZipFile(Path path) throws IOException {
        if (Files.exists(path)) {
            logger.warning("Backup file " + path + " already exists and will be rewritten.");
            // The old file is deleted so the ZipOutputStream below does not start from its
            // content.
            Files.delete(path);
        } else {
            Path basePath = path.getParent();
            if (basePath != null && Files.notExists(basePath)) {
                logger.warning("Backup folder " + basePath + " does not exist. It will be crated automatically.");
                Files.createDirectories(basePath);
            }
        }

        // Just create zip file.
        new ZipOutputStream(new FileOutputStream(path.toFile())).close();
        return path;
    }
}
