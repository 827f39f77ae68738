/* Stand-in for the platform API type net.xoaframework.solutionplatform.reportgenerator.utils.CsvUtils (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.reportgenerator.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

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
}
