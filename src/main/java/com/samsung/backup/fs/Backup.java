package com.samsung.backup.fs;

import com.samsung.backup.db.Database;

import java.io.Closeable;
import java.io.IOException;
import java.nio.file.FileSystem;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.logging.Logger;

import org.apache.commons.io.FileUtils;

/**
 * Class for manipulation with the ZIP file using {@link FileSystem}.
 */
public class Backup implements Closeable {
    /**
     * Logger.
     */
    private static final Logger logger = Logger.getLogger(Backup.class.getName());
    /**
     * Database dump file name inside the archive.
     */
    private static final String DB_DUMP_NAME = "db_dump.backup";
    /**
     * Zip file.
     */
    private final FileSystem backup;

    /**
     * Constructor.
     *
     * @param fileSystem backup file.
     */
    public Backup(Path fileSystem) throws IOException {
        // If the path is missing, a directory is created at it, and the zip provider then opens
        // that directory path.
        if (Files.notExists(fileSystem)) {
            logger.warning("The given directory '" + fileSystem + "' does not exist. This directory will be created automatically.");
            Files.createDirectories(fileSystem);
        }

        // The options turn on "create" and "useTempFile", so a missing archive is created and
        // writes are buffered in a temporary file until close.
        this.backup = Utils.newFileSystem(fileSystem, Utils.CREATE_NEW_USE_TEMP_ZIP_OPTS, getClass().getClassLoader());
    }

    @Override
    public void close() throws IOException {
        // The zip file system writes its content to disk only on close, so the size has to be read
        // after this call.
        backup.close();
        logger.info("Closing backup file " + backup.toString() + ", size " + FileUtils.byteCountToDisplaySize(Files.size(Paths.get(backup.toString()))) + ".");
    }

    /**
     * Puts database into archive.
     *
     * @param db database to archive.
     */
    public Backup put(Database db) throws IOException {
        logger.info("Initiating the backup of a database by an external tool.");
        // The dump is put next to the archive so it lands on the same volume; its name gets a
        // random part between "db_dump-" and ".backup".
        Path dbDump = db.backup(Files.createTempFile(Paths.get(backup.toString()).getParent(), "db_dump-", ".backup"));

        // The temporary dump is deleted whether or not the copy into the archive works.
        try {
            put(dbDump, Paths.get(DB_DUMP_NAME));
        } finally {
            FileUtils.deleteQuietly(dbDump.toFile());
        }

        return this;
    }

    /**
     * Puts given path into archive.
     *
     * @param path path to directory or file to store.
     */
    public Backup put(Path path) throws IOException {
        // The entry is named after the last path element, so "/data/reports" is stored under
        // "reports".
        return put(path, path.getFileName());
    }

    /**
     * Puts given path into archive at specified position.
     *
     * @param path path to directory or file to store.
     * @param dest destination path inside archive.
     */
    public Backup put(Path path, final Path dest) throws IOException {
        if (Files.isDirectory(path)) {
            Files.walkFileTree(path, new SimpleFileVisitor<Path>() {
                @Override
                public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
                    // Relativizing against the walked root keeps the tree shape, so
                    // "/data/reports/a/b.txt" with dest "reports" becomes "reports/a/b.txt".
                    String destPath = dest.resolve(path.relativize(file)).toString();
                    logger.info("Copying " + file + " into ZIP: " + destPath);

                    // An absolute path is needed so getParent() is never null, even for files at
                    // the top level.
                    final Path destFile = backup.getPath(destPath).toAbsolutePath();
                    final Path dir = destFile.getParent();

                    Files.createDirectories(dir);
                    // Without REPLACE_EXISTING this throws when the entry already exists in the
                    // archive.
                    Files.copy(file, destFile);
                    return super.visitFile(file, attrs);
                }
            });
        } else if (Files.exists(path)) {
            logger.info("Copying " + path + " into ZIP:" + dest.toString() + ".");

            final Path destFile = backup.getPath(dest.toString());
            // A bare name like "db_dump.backup" has no parent, so no directory is created for it.
            if (destFile.getParent() != null) {
                Files.createDirectories(destFile.getParent());
            }

            Files.copy(path, destFile);
        }

        return this;
    }

    /**
     * Returns the path inside the archive.
     *
     * @param path path inside the archive.
     * @return path within the archive file system.
     */
    public Path get(String path) {
        return backup.getPath(path);
    }

    /**
     * Retrieves database backup from archive into specified instance.
     */
    public Backup get(Database db) throws IOException {
        final Path dbDump = backup.getPath(DB_DUMP_NAME);

        // A missing dump means the archive was made without the database, which the "-no-db"
        // argument accepts.
        if (Files.notExists(dbDump)) {
            throw new IllegalStateException("Database backup was not found. Add '-no-db' argument in order to skip processing.");
        }

        db.restore(dbDump);

        return this;
    }

    /**
     * Extracts content of this zip file to the given path.
     * And isn't taking into account a database backup file.
     *
     * @param path distination directory to extract content to.
     */
    public Backup get(final Path path) throws IOException {
        // The empty path made absolute is the archive root "/", the start of the walk.
        final Path root = backup.getPath("").toAbsolutePath();

        Files.walkFileTree(root, new SimpleFileVisitor<Path>() {
            @Override
            public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
                // The dump entry is matched by name, in any case and at any depth, and is never
                // extracted.
                if (DB_DUMP_NAME.equalsIgnoreCase(file.getFileName().toString()))
                    return super.visitFile(file, attrs);

                // The relative part goes through toString() because paths from different file
                // systems cannot be resolved against each other.
                final Path dest = path.resolve(root.relativize(file).toString());
                if (dest.getParent() != null)
                    Files.createDirectories(dest.getParent());

                logger.info("Extracting " + file + " into " + dest);

                // Files in the destination are overwritten.
                Files.copy(file, dest, StandardCopyOption.REPLACE_EXISTING);
                return super.visitFile(file, attrs);
            }
        });

        return this;
    }

    /**
     * Creates new backup file.
     *
     * @param path path to save the new created backup file.
     */
    public static Backup create(Path path) throws IOException {
        logger.info("Creating new backup file " + path);
        // An existing file at this path is deleted first, so the new archive always starts out
        // empty.
        return new Backup(Utils.createEmptyZipFile(path));
    }

    /**
     * Loads specified backup file.
     *
     * @param path path to the backup file.
     */
    public static Backup load(Path path) throws IOException {
        logger.info("Loading existing backup file " + path + ", size " + FileUtils.byteCountToDisplaySize(Files.size(path)));
        return new Backup(path);
    }
}
