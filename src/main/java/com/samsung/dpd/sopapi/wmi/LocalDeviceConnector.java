/*
 * Lists a Windows host's local USB printers by running the WMI command-line client as a child
 * process and parsing what it prints. getDevices builds the command, run starts it and reads its
 * merged output with a time limit, decode turns the bytes into text, and parsePrinters and
 * toDevice turn the text into LocalDevice objects. A timeout, an interrupt, a read failure or a
 * non-zero exit code is reported as an IOException, and the process is destroyed in every case.
 */
package com.samsung.dpd.sopapi.wmi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

/**
 * Lists the USB printers of a Windows host through WMI, by running the host's WMI command-line
 * client (wmic) against the remote host with the given Windows account.
 */
public class LocalDeviceConnector {

    private static final Logger logger = Logger.getLogger(LocalDeviceConnector.class);

    /** Name of the WMI command-line client; the system property lets another client stand in. */
    static final String WMIC_COMMAND = System.getProperty("sopapi.wmi.command", "wmic");

    /**
     * Used twice: once for the process to exit and once more for its output to be read fully.
     */
    private static final long TIMEOUT_SECONDS = 60;

    /**
     * These are the properties asked of each printer; toDevice reads all of them except Local is
     * also the filter.
     */
    private static final String FIELDS = "Name,DriverName,PortName,PNPDeviceID,PrinterStatus,DetectedErrorState,Local";

    /**
     * @return the host's local USB printers; empty when it has none
     * @throws IOException when WMI cannot be queried (no client, host unreachable, access denied)
     */
    public List<LocalDevice> getDevices(String hostName, String account, String password) throws IOException {
        List<String> command = new ArrayList<String>();
        command.add(WMIC_COMMAND);
        // Every value goes through quote, which wraps it in double quotes and drops any double
        // quotes inside it.
        command.add("/node:" + quote(hostName));
        // Without an account, no user or password switch is passed, so the client runs as the
        // calling process's own user.
        if (account != null && !account.isEmpty()) {
            command.add("/user:" + quote(account));
            command.add("/password:" + quote(password == null ? "" : password));
        }
        command.add("path");
        command.add("Win32_Printer");
        command.add("get");
        command.add(FIELDS);
        command.add("/format:list");
        return parsePrinters(run(command));
    }

    /**
     * Parses "Key=Value" blocks, one per printer, separated by blank lines; keeps local printers on
     * USB ports.
     */
    static List<LocalDevice> parsePrinters(String output) {
        List<LocalDevice> result = new ArrayList<LocalDevice>();
        Map<String, String> record = new LinkedHashMap<String, String>();
        // The two extra newlines make the last record end in a blank line, so it is flushed like
        // the others; the -1 limit keeps trailing empty strings. Both LF and CRLF line ends are
        // split.
        for (String rawLine : (output + "\n\n").split("\r?\n", -1)) {
            String line = rawLine.trim();
            if (line.isEmpty()) {
                if (!record.isEmpty()) {
                    LocalDevice device = toDevice(record);
                    if (device != null) {
                        result.add(device);
                    }
                    record.clear();
                }
                continue;
            }
            int eq = line.indexOf('=');
            // A line with no '=' or with '=' first is ignored; a value may itself contain '=',
            // since only the first one splits, e.g. "Name=a=b" gives key Name, value "a=b".
            if (eq > 0) {
                record.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
            }
        }
        return result;
    }

    private static LocalDevice toDevice(Map<String, String> record) {
        String port = record.get("PortName");
        boolean local = "TRUE".equalsIgnoreCase(record.get("Local"));
        // Only printers whose Local is "TRUE" in any case and whose port starts with USB are kept,
        // e.g. port "usb001" passes but "LPT1" gives null.
        if (!local || port == null || !port.toUpperCase().startsWith("USB")) {
            return null;
        }
        String pnp = record.get("PNPDeviceID");
        String serial = null;
        if (pnp != null && !pnp.isEmpty()) {
            // The serial is the text after the last backslash, e.g. "A\B\C" gives "C"; with no
            // backslash it is the whole ID.
            serial = pnp.substring(pnp.lastIndexOf('\\') + 1);
        }
        // An ID ending in a backslash gives an empty serial, which falls back to the printer name.
        if (serial == null || serial.isEmpty()) {
            serial = record.get("Name");
        }
        return new LocalDevice(serial, record.get("Name"), record.get("DriverName"), port,
                toInteger(record.get("PrinterStatus")), toInteger(record.get("DetectedErrorState")));
    }

    private static Integer toInteger(String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        try {
            // A value that is not a decimal integer, e.g. "abc", gives null rather than failing
            // the whole list.
            return Integer.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String quote(String value) {
        return "\"" + (value == null ? "" : value.replace("\"", "")) + "\"";
    }

    static String run(List<String> command) throws IOException {
        ProcessBuilder builder = new ProcessBuilder(command);
        // Errors are merged into standard output, so one stream carries everything and the failure
        // message can include them.
        builder.redirectErrorStream(true);
        final Process process = builder.start();
        try {
            // Closing the process's input tells it nothing will be sent.
            process.getOutputStream().close();
            // read beside the wait, so that the timeout holds while the output is still open
            FutureTask<byte[]> out = new FutureTask<byte[]>(new Callable<byte[]>() {
                @Override
                public byte[] call() throws IOException {
                    return IOUtils.toByteArray(process.getInputStream());
                }
            });
            // The output is drained on its own thread, so a process that fills its pipe does not
            // block the wait below.
            new Thread(out, "WMI query output").start();
            // On timeout the exception leaves through finally, which destroys the process.
            if (!process.waitFor(TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                throw new IOException("WMI query timed out");
            }
            // wmic writes UTF-16 when its output is redirected on some systems
            String text = decode(out.get(TIMEOUT_SECONDS, TimeUnit.SECONDS));
            if (process.exitValue() != 0) {
                throw new IOException("WMI query failed (" + process.exitValue() + "): " + text.trim());
            }
            return text;
        } catch (InterruptedException e) {
            // The interrupt flag is set again so callers further up can still see it.
            Thread.currentThread().interrupt();
            throw new IOException("WMI query interrupted", e);
        } catch (ExecutionException e) {
            throw new IOException("WMI query output not read", e.getCause());
        } catch (TimeoutException e) {
            throw new IOException("WMI query timed out", e);
        } finally {
            // Destroying an already finished process does nothing.
            process.destroy();
            if (logger.isDebugEnabled()) {
                logger.debug("WMI query done: " + command.get(0) + " " + command.get(1));
            }
        }
    }

    static String decode(byte[] bytes) {
        try {
            // UTF-16LE is chosen when the text starts with that encoding's byte order mark, or
            // when the second byte is zero, as it is for ASCII text in UTF-16LE; otherwise the
            // bytes are read as UTF-8.
            if (bytes.length >= 2 && ((bytes[0] == (byte) 0xFF && bytes[1] == (byte) 0xFE) || (bytes.length > 1 && bytes[1] == 0))) {
                return new String(bytes, "UTF-16LE").replace("\uFEFF", "");
            }
            return new String(bytes, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
