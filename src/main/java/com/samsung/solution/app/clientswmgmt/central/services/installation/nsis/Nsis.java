package com.samsung.solution.app.clientswmgmt.central.services.installation.nsis;

import com.samsung.solution.app.clientswmgmt.central.services.installation.FileResourceHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

/** Manage NSIS builder. */
public class Nsis {

    /** The logger. */
    private static final Logger logger = Logger.getLogger(Nsis.class);
    /** Directory with the unpacked NSIS. */
    private volatile File nsisDir;
    /** Helper of file manipulation. */
    private final FileResourceHelper fileResourceHelper;
    /** Location of the NSIS archive. */
    private final String nsisResourcePath;

    /**
     * Instantiates a new nsis helper.
     * 
     * @param fileResourceHelper Helper of file manipulation
     * @param nsisResourcePath Location of the nsi archive
     */
    public Nsis(FileResourceHelper fileResourceHelper, String nsisResourcePath) {
        this.fileResourceHelper = fileResourceHelper;
        this.nsisResourcePath = nsisResourcePath;
    }


    /**
     * Gets the make nsis exe.
     * 
     * @return the make nsis exe
     * @throws IOException if could not extract NSIS libraries
     */
    public File getMakeNsisExe() throws IOException {
        // The first call unpacks NSIS, which may take time and may throw IOException.
        return new File(getNsisDir(), "makensis.exe");
    }

    /**
     *  Find or unpack an directory with NSIS.
     * 
     * @return the nsis directory
     * @throws IOException if NSIS directory could not be extracted
     */
    protected File getNsisDir() throws IOException {
        // Fast path without the lock. The volatile field makes a directory published by another
        // thread visible here. If the directory has since been deleted, NSIS is unpacked again.
        if (nsisDir != null && nsisDir.exists()) {
            return nsisDir;
        }
        File tmpNsisDir = null;
        // The lock serializes unpacking.
        synchronized (this) {
            InputStream nsisInputStream = null;
            try {
                nsisInputStream = Nsis.class.getClassLoader().getResourceAsStream(nsisResourcePath);
                tmpNsisDir = fileResourceHelper.createTempDir("nsis");
                fileResourceHelper.unzip(nsisInputStream, tmpNsisDir);
                new File(tmpNsisDir, "makensis.exe").setExecutable(true); // a zip keeps no file modes; POSIX needs the bit
            } catch (IOException e) {
                logger.error("Couldn't unpack NSIS", e);
                // A partly extracted directory is removed before the error is rethrown.
                fileResourceHelper.deleteQuietly(tmpNsisDir);
                throw e;
            } finally {
                IOUtils.closeQuietly(nsisInputStream);
            }
            // Each directory unpacked here registers its own shutdown hook.
            deleteOnExit(tmpNsisDir);
        }
        // The field is set only after extraction has finished, so the fast path never returns a
        // half-filled directory.
        nsisDir = tmpNsisDir;
        return nsisDir;
    }

    /**
     * Delete dir on VM shutdown.
     * 
     * @param nsisDir NSIS folder to delete
     */
    private void deleteOnExit(final File nsisDir) {
        Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
            public void run() {
                try {
                    // forceDelete removes the whole tree. A failure is only logged because the VM
                    // is already shutting down.
                    FileUtils.forceDelete(nsisDir);
                } catch (IOException e) {
                    logger.warn("Could not delete NSIS temp dir " + nsisDir.getName());
                }
            }
        }));
    }

}
