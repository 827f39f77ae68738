/* Stand-in for the platform API type net.xoaframework.solutionplatform.reportgenerator.utils.CsvUtils (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.reportgenerator.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.http.HttpServletResponse;

import net.xoaframework.solutionplatform.utils.csv.CsvWriter;

/** Helpers for reading and writing the CSV files of exports and imports. */
public class CsvUtils {

    private static final byte[] UTF_8_BOM = { (byte) 0xEF, (byte) 0xBB, (byte) 0xBF };

    private static volatile EncodingEnum encoding = EncodingEnum.UTF_8;

    private static volatile String csvDelimiter = ",";

    /** @return the encoding CSV files are read and written in */
    public static EncodingEnum getEncoding() {
        return encoding;
    }

    /** Sets the encoding CSV files are read and written in (null keeps the current one). */
    public static void setEncoding(EncodingEnum newEncoding) {
        if (newEncoding != null) {
            encoding = newEncoding;
        }
    }

    /** @return the column delimiter of CSV files */
    public static String getCsvDelimiter() {
        return csvDelimiter;
    }

    /** Sets the column delimiter of CSV files (null or empty keeps the current one). */
    public static void setCsvDelimiter(String delimiter) {
        if (delimiter != null && !delimiter.isEmpty()) {
            csvDelimiter = delimiter;
        }
    }

    /**
     * @return the content of the stream without the byte order mark a UTF-8 file may start with
     */
    public static InputStream getInputStream(InputStream in, EncodingEnum fileEncoding) throws IOException {
        if (fileEncoding != EncodingEnum.UTF_8) {
            return in;
        }
        PushbackInputStream pushback = new PushbackInputStream(in, UTF_8_BOM.length);
        byte[] head = new byte[UTF_8_BOM.length];
        int read = 0;
        while (read < head.length) {
            int n = pushback.read(head, read, head.length - read);
            if (n < 0) {
                break;
            }
            read += n;
        }
        boolean bom = read == UTF_8_BOM.length;
        for (int i = 0; bom && i < UTF_8_BOM.length; i++) {
            bom = head[i] == UTF_8_BOM[i];
        }
        if (!bom && read > 0) {
            pushback.unread(head, 0, read);
        }
        return pushback;
    }

    /**
     * Prepares an HTTP response for a CSV download: content type with the CSV encoding and an
     * attachment file name made of the prefix, the current time and ".csv". A prefix that opens a
     * double quote gets the quote closed after the extension.
     */
    public static void prepareCsvResponse(HttpServletResponse response, String fileNamePrefix) {
        String prefix = fileNamePrefix == null ? "" : fileNamePrefix;
        String fileName = prefix + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".csv";
        if (prefix.startsWith("\"")) {
            fileName += "\"";
        }
        response.setContentType("text/csv; charset=" + encoding.getCharset().name());
        response.setHeader("Content-Disposition", "attachment; filename=" + fileName);
        response.setHeader("Cache-Control", "no-cache");
    }

    /**
     * @return a writer of CSV records to the stream, in the CSV encoding and with the CSV
     *         delimiter; a UTF-8 file starts with a byte order mark (which getInputStream skips)
     */
    public static CsvWriter createWriter(OutputStream out) throws IOException {
        EncodingEnum fileEncoding = encoding;
        if (fileEncoding == EncodingEnum.UTF_8) {
            out.write(UTF_8_BOM);
        }
        return new CsvWriter(out, csvDelimiter.charAt(0), fileEncoding.getCharset());
    }
}
