package com.samsung.solution.app.clientswmgmt.central.services.installation.unicode;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PushbackInputStream;
import java.io.Reader;
import java.nio.charset.Charset;

/**
 * Reader for text files that may start with a Unicode byte order mark, such as driver INF files
 * (often UTF-16LE with a BOM). The mark chooses the charset (UTF-8, UTF-16BE/LE, UTF-32BE/LE) and
 * is not passed on; without a mark the given default charset is used.
 * <p>
 * The BOM is read when the reader is created, so the constructor may block on the stream.
 */
public class UnicodeInputStreamReader extends Reader {

    private static final int BOM_MAX_SIZE = 4;

    private final InputStreamReader reader;

    private final Charset charset;

    /**
     * @param in the stream to read; it is closed with this reader
     * @param defaultCharset the charset used when the stream has no byte order mark
     * @throws IOException if the start of the stream cannot be read
     */
    public UnicodeInputStreamReader(InputStream in, Charset defaultCharset) throws IOException {
        // The given stream serves as the lock object of this Reader.
        super(in);
        PushbackInputStream pushback = new PushbackInputStream(in, BOM_MAX_SIZE);
        byte[] bom = new byte[BOM_MAX_SIZE];
        int read = 0;
        // A single read may return fewer bytes than asked for, so this loops until 4 bytes or end
        // of stream. A stream shorter than 4 bytes still works.
        while (read < BOM_MAX_SIZE) {
            int n = pushback.read(bom, read, BOM_MAX_SIZE - read);
            if (n < 0) {
                break;
            }
            read += n;
        }
        Charset detected = defaultCharset;
        int bomSize = 0;
        // Java bytes are signed, so each byte is masked first: (byte) 0xFE is -2, and only (b &
        // 0xFF) equals 0xFE.
        if (read >= 4 && (bom[0] & 0xFF) == 0x00 && (bom[1] & 0xFF) == 0x00 && (bom[2] & 0xFF) == 0xFE
                && (bom[3] & 0xFF) == 0xFF) {
            detected = Charset.forName("UTF-32BE");
            bomSize = 4;
        } else if (read >= 4 && (bom[0] & 0xFF) == 0xFF && (bom[1] & 0xFF) == 0xFE && bom[2] == 0x00
                && bom[3] == 0x00) {
            // Checked before UTF-16LE, whose mark is the start of this one.
            detected = Charset.forName("UTF-32LE");
            bomSize = 4;
        } else if (read >= 3 && (bom[0] & 0xFF) == 0xEF && (bom[1] & 0xFF) == 0xBB && (bom[2] & 0xFF) == 0xBF) {
            detected = Charset.forName("UTF-8");
            bomSize = 3;
        } else if (read >= 2 && (bom[0] & 0xFF) == 0xFE && (bom[1] & 0xFF) == 0xFF) {
            detected = Charset.forName("UTF-16BE");
            bomSize = 2;
        } else if (read >= 2 && (bom[0] & 0xFF) == 0xFF && (bom[1] & 0xFF) == 0xFE) {
            detected = Charset.forName("UTF-16LE");
            bomSize = 2;
        }
        // Bytes read past the mark belong to the text and are pushed back. For example, FF FE 41
        // 00 is UTF-16LE with bomSize 2, so 41 00 ('A') is unread. An empty stream unreads
        // nothing.
        if (read > bomSize) {
            pushback.unread(bom, bomSize, read - bomSize);
        }
        this.charset = detected;
        this.reader = new InputStreamReader(pushback, detected);
    }

    /** @return the charset the text is decoded with: the one of the byte order mark, or the default. */
    public Charset getCharset() {
        return charset;
    }

    @Override
    public int read(char[] cbuf, int off, int len) throws IOException {
        return reader.read(cbuf, off, len);
    }

    @Override
    public void close() throws IOException {
        // Closes the pushback stream, and with it the stream given to the constructor.
        reader.close();
    }
}
