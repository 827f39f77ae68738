/*
 * Compiles an NSIS script by running the compiler executable from Nsis with one /D define per map
 * entry, then opens the produced output file. Both process output streams are drained on worker
 * threads while the call waits for the exit code. Failure is reported as a null return, never as
 * an exception.
 */
package com.samsung.solution.app.clientswmgmt.central.services.installation;

import com.samsung.solution.app.clientswmgmt.central.services.installation.nsis.Nsis;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class ScriptGenerator {

    private static final Logger logger = Logger.getLogger(ScriptGenerator.class);

    private final Nsis nsis;

    public ScriptGenerator(final Nsis nsis) {
        this.nsis = nsis;
    }

    /**
     * Returns an open stream to workingDir/outputFileName only when the process exits with 0; the
     * caller must close it.
     */
    public InputStream getGeneratedFileStream(final File workingDir,
                                              final String nsisScriptName,
                                              final String outputFileName,
                                              final Map<String, String> paramsMap) {
        InputStream inputStream = null;
        final Runtime runtime = Runtime.getRuntime();

        try {
            final List<String> command = new ArrayList<String>();
            command.add(this.nsis.getMakeNsisExe().getCanonicalPath());

            if (paramsMap != null) {
                final Set<Map.Entry<String, String>> entrySet = paramsMap.entrySet();
                for (final Map.Entry<String, String> mapEntry : entrySet) {
                    command.add("/D" + mapEntry.getKey() + "=" + mapEntry.getValue());
                }
            }

            final String scriptPath = new File(workingDir, nsisScriptName).getCanonicalPath();
            // The script path is added last, after every define.
            command.add(scriptPath);

            // Arguments are passed as an array, so values with spaces stay single arguments
            // without shell quoting.
            final Process process = runtime.exec(command.toArray(new String[command.size()]));

            // Both output pipes must be read, or the child can block on a full pipe and waitFor
            // would never return.
            final InputStream processErrorStream = process.getErrorStream();
            final LoggingWorker loggingWorker = new LoggingWorker(processErrorStream, nsisScriptName, Level.ERROR);
            final Thread t1 = new Thread(loggingWorker);

            final InputStream processInputStream = process.getInputStream();
            final LoggingWorker loggingWorker2 = new LoggingWorker(processInputStream, nsisScriptName, Level.DEBUG);
            final Thread t2 = new Thread(loggingWorker2);

            t1.start();
            t2.start();

            // The drain threads are not joined, so their last lines may be logged after this
            // method returns.
            final int statusCode = process.waitFor();

            if (statusCode == 0) {
                inputStream = new FileInputStream(new File(workingDir, outputFileName));
            }
        }
        catch (IOException e) {
            logger.error(e.getMessage(), e);
        }
        catch (InterruptedException e) {
            logger.error(e.getMessage(), e);
            // Restores the interrupt flag so callers up the stack can still see it.
            Thread.currentThread().interrupt();
        }

        return inputStream;
    }
}
