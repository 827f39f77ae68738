package com.samsung.solution.app.xoaeappmgt.central.localapi.par;

import java.io.File;

import net.xoaframework.app.XOAAppException;
import net.xoaframework.solutionplatform.ipc.par.IAppPackage;
import net.xoaframework.solutionplatform.ipc.par.IParProcessor;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;

/**
 * Extracts an uploaded PAR and parses it into an IAppPackage in two stages.
 */
public class NewSchemeParProcessor implements IParProcessor {

    private static final Logger logger = Logger.getLogger(NewSchemeParProcessor.class);

    private File parFile;

    private String parFileDirPath;

    public NewSchemeParProcessor(File parFile) {
        this.parFile = parFile;
    }

    /**
     * Zip extraction of the PAR file and parsing of its meta data.
     *
     * @param extractionPath path for extraction.
     * @param silent         if true, errors are not logged
     * @return IAppPackage
     * @throws XOAAppException : Indicate that an exception occurs while triggering XOA-app exceptions.
     */
    public IAppPackage load(String extractionPath, boolean silent) throws XOAAppException {
        // STEP Stage 01 : ZIP extraction
        try {
            // Known framework errors are rethrown unchanged; anything else is wrapped as
            // OTHER_ERROR so callers handle a single exception type.
            parFileDirPath = ParDecompressor.extractFile(extractionPath, this.parFile);
        } catch (XOAAppException e) {
            // Silent only suppresses logging; the exception is still thrown.
            if (!silent) {
                logger.error("[XOA-E App Management] fail to load app", e);
            }
            throw e;
        } catch (Exception e) {
            if (!silent) {
                logger.error("[XOA-E App Management] fail to unzip", e);
            }
            throw new XOAAppException("Zip File error.", XOAAppException.EXOAAppExceptionCode.OTHER_ERROR, e);
        }

        // STEP Stage 02 : parsing PackageXML
        try {
            // Stage two runs only after extraction succeeded and parFileDirPath has been set.
            return parseFile(parFileDirPath);
        } catch (XOAAppException e) {
            if (!silent) {
                logger.error(e.getMessage(), e);
            }
            throw e;
        } catch (Exception e) {
            if (!silent) {
                logger.error(e.getMessage(), e);
            }
            throw new XOAAppException("[XOA-E App Management] MetaFile in PAR file is not valid.",
                    XOAAppException.EXOAAppExceptionCode.OTHER_ERROR, e);
        }

    }

    public void cleanUp() throws XOAAppException {
        // Removes only the PAR file; the extracted directory is left for AppPackage.cleanupTemp.
        boolean result = FileUtils.deleteQuietly(parFile);
        logger.warn("Deleting file " + parFile.getAbsolutePath() + " Result = " + result);
    }

    /**
     * @param newInstallFileDir directory the PAR was extracted to
     * @return the parsed package
     * @throws XOAAppException
     */
    private IAppPackage parseFile(String newInstallFileDir) throws XOAAppException {
        AppPackage appPackage = new AppPackage(newInstallFileDir, this.parFile);
        appPackage.parse();
        return appPackage;
    }

}
