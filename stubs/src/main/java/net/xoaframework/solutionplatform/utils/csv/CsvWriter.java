/* Stand-in for the platform API type net.xoaframework.solutionplatform.utils.csv.CsvWriter (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.utils.csv;

import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * Writes CSV records (one String[] per line, values quoted when needed) to a stream; built on the
 * javacsv writer.
 */
public class CsvWriter extends com.csvreader.CsvWriter {

    public CsvWriter(OutputStream outputStream, char delimiter, Charset charset) {
        super(outputStream, delimiter, charset);
    }
}
