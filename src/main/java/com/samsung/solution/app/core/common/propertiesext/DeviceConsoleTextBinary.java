package com.samsung.solution.app.core.common.propertiesext;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;

/**
 * Snapshot class for SPT API DeviceConsoleText class.
 *
 */
public class DeviceConsoleTextBinary {
    /**
     * Device printer Language String.
     */
    private String locale;

    /**
     * Device Console Text Bytes.
     */
    private byte[][] consoleTextBytes;

    /**
     * The constructor.
     *
     * @param locale
     *                console text locale
     * @param consoleTextBytes
     *                console text lines as bytes
     */
    public DeviceConsoleTextBinary(final String locale,
            final byte[][] consoleTextBytes) {
        // The locale is stored as given and is not checked against how the line bytes were
        // encoded.
        this.locale = locale;
        // The setter copies only the outer array, so the row arrays stay shared with the caller
        // and later edits to a caller's row show up here.
        setConsoleTextBytes(consoleTextBytes);
    }

    /**
     * The constructor.
     *
     * @param consoleTextBytes : console text lines as bytes
     */
    public DeviceConsoleTextBinary(final byte[][] consoleTextBytes) {
        setConsoleTextBytes(consoleTextBytes);
    }

    /**
     * The constructor.
     */
    public DeviceConsoleTextBinary() {
        // Locale and lines both stay null until set.
        super();
    }

    /**
     * The constructor.
     *
     * @param deviceConsoleDisplayBufferText : String
     * @throws IOException : IOException
     */
    public DeviceConsoleTextBinary(final String deviceConsoleDisplayBufferText) throws IOException {
        // Null text leaves locale and lines null, so both getters then return null.
        if (deviceConsoleDisplayBufferText != null) {
            // This value is used as the charset name for getBytes below, so in this constructor
            // the locale field holds an encoding name.
            this.locale = "UTF-8";
            final BufferedReader reader = new BufferedReader(new StringReader(deviceConsoleDisplayBufferText));
            String line;
            List<byte[]> bytesList = new ArrayList<>();
            // readLine splits on \n, \r or \r\n and drops the terminators; "a\r\nb" gives two
            // rows, and an empty string gives zero rows.
            while ((line = reader.readLine()) != null) {
                bytesList.add(line.getBytes(this.locale));
            }
            consoleTextBytes = bytesList.toArray(new byte[bytesList.size()][]);
        }
    }

    /**
     * Returns console text locale.
     *
     * @return console text locale
     */
    public String getLocale() {
        return locale;
    }

    /**
     * Sets console text locale.
     *
     * @param locale
     *            locale
     */
    public void setLocale(final String locale) {
        this.locale = locale;
    }


    /**
     * Returns printer console lines as byte array. Byte array is deep-copied.
     *
     * @return printer console lines as byte array.
     */
    public byte[][] getConsoleTextBytes() {
        if (null != consoleTextBytes) {
            byte[][] result;
            // Both levels are copied so callers cannot alter the stored lines through the returned
            // array.
            result = new byte[consoleTextBytes.length][];
            for (int j = 0; j < consoleTextBytes.length; j++) {
                result[j] = ArrayUtils.clone(consoleTextBytes[j]);
            }

            return result;

        } else {
            // consoleTextBytes is null on this branch, so this returns null.
            return (byte[][]) ArrayUtils.clone(consoleTextBytes);
        }
    }


    /**
     * Sets printer console lines as a byte array. <b> Array is not deep-copied!</b>.
     *
     * @param consoleTextBytes the consoleTextBytes to set
     */
    public void setConsoleTextBytes(final byte[][] consoleTextBytes) {
        if (consoleTextBytes != null) {
            this.consoleTextBytes = new byte[consoleTextBytes.length][];
            // Only the row references are copied here, not the bytes inside each row.
            System.arraycopy(consoleTextBytes, 0, this.consoleTextBytes, 0, consoleTextBytes.length);
        } else {
            this.consoleTextBytes = null;
        }
    }

}
