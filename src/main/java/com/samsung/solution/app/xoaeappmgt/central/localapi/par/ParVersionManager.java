/*
 * Finds PackageInfo.xml in the extracted root, matching the name case-insensitively, parses it
 * once into a cached ParXml, and wraps that ParXml in a ParVer_2_0_Binder. The version read from
 * the metadata is only logged, so every version gets the same binder. Repeated getParBinder calls
 * reuse the cached ParXml but return a new binder each time.
 */
package com.samsung.solution.app.xoaeappmgt.central.localapi.par;

import com.samsung.solution.app.xoaeappmgt.central.localapi.xml.ParXml;

import java.io.File;
import java.io.FilenameFilter;

import net.xoaframework.app.XOAAppException;

import org.apache.log4j.Logger;

public class ParVersionManager {

    private static final Logger logger = Logger.getLogger(ParVersionManager.class);

    public static final String PAR_META_FILE_NAME = "PackageInfo.xml";

    private File rootDir;

    private String rootPath = "";

    private ParXml parXml;
    private File parMetaFile;
    /**
     * The path is kept both as a string, which is passed to the binder, and as a File, which is
     * used to list the directory.
     */
    public ParVersionManager(String parRootDirPath) {
        if (parRootDirPath != null) {
            this.rootPath = parRootDirPath;
            this.rootDir = new File(parRootDirPath);
        }
    }

    private boolean isValidPar() {
        boolean valid = false;
        if (this.rootDir.exists() && this.rootDir.isDirectory()) {
            // When names differ only in case, several files can match; the first one in listFiles
            // order is used, and that order is unspecified.
            File[] parMetaFiles = this.rootDir.listFiles(new FilenameFilter() {

                @Override
                public boolean accept(File dir, String name) {
                    return name.equalsIgnoreCase(PAR_META_FILE_NAME);
                }
            });
            // listFiles returns null when the root is not a directory or cannot be read.
            if (parMetaFiles != null && 0 < parMetaFiles.length) {
                valid = true;
                parMetaFile = parMetaFiles[0];
            }
        }
        return valid;
    }

    IParBinder getParBinder() throws XOAAppException {
        String parVersion = getParVersion();
        // Null here means no metadata file was found or parsing produced nothing.
        if (this.parXml == null) {
            throw new XOAAppException("[XOA-E App Management] Meta of PAR parsing error",
                    XOAAppException.EXOAAppExceptionCode.INVALID_METADATA_PAR, null);
        }
        IParBinder parBinder = new ParVer_2_0_Binder(this.rootPath, this.parXml);
        logger.debug("ParVersionManager(getParBinder): parVersion: " + parVersion);
        return parBinder;
    }

    private String getParVersion() throws XOAAppException {
        String parVersion = null;
        // Parses only on the first call; later calls reuse the cached ParXml.
        if (this.parXml == null && isValidPar()) {
            this.parXml = ParXml.parse(parMetaFile);
        }

        if (this.parXml != null) {
            parVersion = this.parXml.getVersion();
        }
        return parVersion;
    }
}
