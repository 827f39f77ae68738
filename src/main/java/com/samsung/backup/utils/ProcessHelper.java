package com.samsung.backup.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.logging.Logger;

/**
 * Utilities for the external tools run by the backup and restore operations.
 */
public class ProcessHelper {
    /**
     * Logger.
     */
    private static final Logger logger = Logger.getLogger(ProcessHelper.class.getName());

    /**
     * No instances; the class only holds static helpers.
     */
    private ProcessHelper() {
    }

    /**
     * Writes a script into a new temporary directory.
     *
     * @param content the content of the script.
     * @param name    the file name of the script.
     * @return the created file; it is deleted when the JVM exits.
     */
    public static File createFileInTMPDir(final String content, final String name) throws IOException {
        // Each call gets its own new directory, so two scripts with the same name never overwrite
        // each other.
        final Path dir = Files.createTempDirectory("stp");
        final File file = Files.write(dir.resolve(name), content.getBytes(Charset.defaultCharset())).toFile();
        // deleteOnExit removes entries in reverse order of registration, so registering the
        // directory first lets the file go first and the then-empty directory after it.
        dir.toFile().deleteOnExit();
        file.deleteOnExit();
        return file;
    }

    /**
     * Starts a process and waits for its end; its output goes to the log.
     *
     * @param processBuilder the process to run.
     * @throws IOException when the process cannot be started, is interrupted or exits with a non-zero code.
     */
    public static void startProcess(final ProcessBuilder processBuilder) throws IOException {
        // Merging stderr into stdout leaves a single stream to drain. Reading it to the end before
        // waitFor keeps the child from blocking on a full pipe.
        final Process process = processBuilder.redirectErrorStream(true).start();
        final String output = read(process.getInputStream());
        final int exitCode;
        try {
            exitCode = process.waitFor();
        } catch (InterruptedException e) {
            // On interrupt the child is stopped and the thread's interrupt flag is restored before
            // the IOException is raised.
            process.destroy();
            Thread.currentThread().interrupt();
            throw new IOException("Interrupted: " + processBuilder.command(), e);
        }
        logger.fine(output);
        if (exitCode != 0) {
            // The trimmed output goes into the message so the caller sees why the tool failed.
            throw new IOException(processBuilder.command() + " exited with code " + exitCode + ": " + output.trim());
        }
    }

    private static String read(final InputStream in) throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        // Decoded with the platform charset, the same one the script is written in.
        return new String(out.toByteArray(), Charset.defaultCharset());
    }
}
