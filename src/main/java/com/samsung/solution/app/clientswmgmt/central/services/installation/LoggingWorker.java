package com.samsung.solution.app.clientswmgmt.central.services.installation;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Runnable that drains a process output stream line by line and logs each line, prefixed with the
 * given name, at the given level.
 */
public class LoggingWorker implements Runnable {

    private static final Logger logger = Logger.getLogger(LoggingWorker.class);

    private final InputStream inputStream;
    private final String loggerName;
    private final Level level;

    public LoggingWorker(InputStream inputStream, String loggerName, Level level) {
        this.inputStream = inputStream;
        this.loggerName = loggerName;
        this.level = level;
    }

    @Override
    public void run() {
        try {
            // Lines are decoded as UTF-8 whatever the platform default charset is.
            final InputStreamReader streamReader = new InputStreamReader(this.inputStream, "UTF-8");
            final BufferedReader bufferedReader = new BufferedReader(streamReader);

            String s;
            while ((s = bufferedReader.readLine()) != null) {
                // Example: name "ExecuteHelper.nsi" and line "Done" log "ExecuteHelper.nsi: Done".
                logger.log(this.level, String.format("%s: %s", loggerName, s));
            }
        }
        catch (IOException e) {
            // A read error ends the loop and is logged; the stream is not closed here.
            logger.error(e.getMessage(), e);
        }
    }
}
