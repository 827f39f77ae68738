package com.samsung.solution.app.clientswmgmt.central.services.installation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.samsung.solution.app.clientswmgmt.central.services.installation.unicode.UnicodeInputStreamReader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.io.IOUtils;
import org.junit.Test;

/**
 * The INF check of the driver upload: a printer INF, as Windows tools write it (UTF-16LE with a
 * byte order mark), gives the manufacturer, models, architectures and version; other INF files are
 * refused.
 */
public class DriverInfAnalyserTest {

    /**
     * CRLF lines as in a Windows INF. The x86 section lists two models and the amd64 section one,
     * so only "M2070 Series" is in both.
     */
    private static final String PRINTER_INF = "[Version]\r\n"
            + "Signature=\"$Windows NT$\"\r\n"
            + "Class=Printer\r\n"
            + "ClassGUID={4D36E979-E325-11CE-BFC1-08002BE10318}\r\n"
            + "DriverVer=03/15/2012,3.10.00.0\r\n"
            + "[Manufacturer]\r\n"
            + "%Vendor%=Models,NTx86.6.0,NTamd64\r\n"
            + "[Models.NTx86.6.0]\r\n"
            + "\"M2070 Series\"=InstallSection,USBPRINT\\M2070\r\n"
            + "\"M2020 Series\"=InstallSection,USBPRINT\\M2020\r\n"
            + "[Models.NTamd64]\r\n"
            + "\"M2070 Series\"=InstallSection,USBPRINT\\M2070\r\n"
            + "[Strings]\r\n"
            + "Vendor=\"Example Printers\"\r\n";

    /**
     * The mark bytes are written raw before the text, because encoding with UTF-16LE, UTF-16BE or
     * UTF-8 adds no byte order mark of its own.
     */
    private static InputStream withBom(String text, Charset charset, int... bom) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int b : bom) {
            out.write(b);
        }
        out.write(text.getBytes(charset));
        return new ByteArrayInputStream(out.toByteArray());
    }

    @Test
    public void utf16PrinterInfGivesManufacturerModelsArchitecturesAndVersion() throws Exception {
        DriverInfAnalyser analyser = new DriverInfAnalyser(withBom(PRINTER_INF, Charset.forName("UTF-16LE"), 0xFF, 0xFE));

        assertEquals("Example Printers", analyser.getManufacturer());
        // a model must be listed for every architecture
        assertEquals(1, analyser.getSupportedModels().size());
        assertEquals("M2070 Series", analyser.getDriverName());
        assertEquals("03/15/2012,3.10.00.0", analyser.getDriverVersion());

        Set<String> oses = new HashSet<String>();
        for (DriverInfAnalyser.OSDescription os : analyser.getSupportedOses()) {
            // String concatenation turns a missing minimum OS into "null". NTamd64 has no version
            // suffix, while NTx86.6.0 maps to VISTA.
            oses.add(os.getArchitecture() + "/" + os.getMinimumOs());
        }
        assertEquals(2, oses.size());
        assertTrue(oses.toString(), oses.contains(DriverInfAnalyser.X86_PREFIX + "/VISTA"));
        assertTrue(oses.toString(), oses.contains(DriverInfAnalyser.AMD64_PREFIX + "/null"));
    }

    @Test
    public void emptyFirstModelsSectionLeavesTheModelsOfTheOthers() throws Exception {
        // This empties the first models section. The expected single model shows that an empty
        // section does not wipe out the models of the other sections.
        String inf = PRINTER_INF.replace("\"M2070 Series\"=InstallSection,USBPRINT\\M2070\r\n"
                + "\"M2020 Series\"=InstallSection,USBPRINT\\M2020\r\n", "");
        DriverInfAnalyser analyser = new DriverInfAnalyser(withBom(inf, Charset.forName("UTF-16LE"), 0xFF, 0xFE));

        assertEquals(1, analyser.getSupportedModels().size());
        assertEquals("M2070 Series", analyser.getDriverName());
    }

    @Test
    public void infOfAnotherDeviceClassIsRefused() throws Exception {
        String networkInf = PRINTER_INF.replace("{4D36E979-E325-11CE-BFC1-08002BE10318}",
                "{4D36E972-E325-11CE-BFC1-08002BE10318}");
        try {
            // A UTF-8 mark is used here, so the refusal comes from the class GUID and not from the
            // encoding.
            new DriverInfAnalyser(withBom(networkInf, Charset.forName("UTF-8"), 0xEF, 0xBB, 0xBF));
            fail("a network adapter INF was taken for a printer driver");
        } catch (DriverAnalyserException expected) {
            // refused
        }
    }

    @Test
    public void readerDropsTheByteOrderMarkAndFallsBackToTheDefaultCharset() throws Exception {
        Charset utf8 = Charset.forName("UTF-8");
        UnicodeInputStreamReader be = new UnicodeInputStreamReader(
                withBom("Grüße", Charset.forName("UTF-16BE"), 0xFE, 0xFF), utf8);
        assertEquals("UTF-16BE", be.getCharset().name());
        // The mark is gone from the text, and the rest is decoded with the charset it named.
        assertEquals("Grüße", IOUtils.toString(be));

        // With no mark, the given fallback charset is used.
        UnicodeInputStreamReader plain = new UnicodeInputStreamReader(
                new ByteArrayInputStream("ab".getBytes(utf8)), utf8);
        assertEquals(utf8, plain.getCharset());
        assertEquals("ab", IOUtils.toString(plain));

        // An empty stream has no mark to read, and it still gives an empty string.
        UnicodeInputStreamReader empty = new UnicodeInputStreamReader(new ByteArrayInputStream(new byte[0]), utf8);
        assertEquals("", IOUtils.toString(empty));
    }
}
