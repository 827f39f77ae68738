/*
 * Checks that DownloadCenterModelInfoParser reduces a download center XML answer to one model
 * record. Each firmware element carries a type, a version, a location and a size. The parser keeps
 * the highest-version zip firmware file and a release note only when its version matches that
 * firmware. The firmware helper builds those elements so each test reads as a list of entries.
 */
package com.samsung.solution.app.deviceswmgt.central.business.firmwaremgt.downloadcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.downloadcenter.DownloadCenterModelInfo;

import org.junit.Test;

/** The download center answer is reduced to the newest zip firmware of the model. */
public class DownloadCenterModelInfoParserTest {

    /**
     * The size is passed as text, exactly as it appears in the XML, and the parser turns it into a
     * Long.
     */
    private static String firmware(String type, String version, String location, String size) {
        return "<firmware><type>" + type + "</type><version>" + version + "</version><location>" + location
                + "</location><size>" + size + "</size></firmware>";
    }

    @Test
    public void newestZipFirmwareAndItsReleaseNoteAreKept() throws Exception {
        // There are three firmware files: an older zip, a newer zip, and an .exe with the highest
        // version. There is also a release note whose version matches the newer zip.
        String xml = "<result><SALE_MODEL>ML-3310ND</SALE_MODEL><firmwares>"
                + firmware("Firmware File", "V3.00.01.10", "http://dc.example/fw/old.zip", "100")
                + firmware("Firmware File", "V3.00.02.01", "http://dc.example/get?file=ml3310_v2.zip", "2048")
                + firmware("Firmware File", "V9.00.00.00", "http://dc.example/fw/new.exe", "1")
                + firmware("Firmware Release Note", "V3.00.02.01", "http://dc.example/rn/ml3310.pdf", "10")
                + "</firmwares></result>";

        DownloadCenterModelInfo info = new DownloadCenterModelInfoParser().parseModelInfoXml(xml);

        assertEquals("ML-3310ND", info.getModelName());
        // the .exe is skipped although its version is higher
        assertEquals("V3.00.02.01", info.getFirmwareVersion());
        // The kept URL is used exactly as given, including its query string.
        assertEquals("http://dc.example/get?file=ml3310_v2.zip", info.getFirmwareURL());
        assertEquals(Long.valueOf(2048), info.getFirmwareSize());
        // The file name expected is the value after "file=", not the last path segment "get".
        assertEquals("ml3310_v2.zip", info.getFirmwareFileName());
        assertEquals("http://dc.example/rn/ml3310.pdf", info.getFirmwareReleaseNotesUrl());
    }

    @Test
    public void releaseNoteOfAnotherVersionIsDropped() throws Exception {
        String xml = "<result><SALE_MODEL>CLP-680</SALE_MODEL><firmwares>"
                + firmware("Firmware File", "V2.0", "http://dc.example/fw/clp.zip", "5")
                + firmware("Firmware Release Note", "V1.9", "http://dc.example/rn/clp.pdf", "1")
                + "</firmwares></result>";

        DownloadCenterModelInfo info = new DownloadCenterModelInfoParser().parseModelInfoXml(xml);

        assertEquals("V2.0", info.getFirmwareVersion());
        // The note's version V1.9 differs from the firmware's V2.0, so the note's version and URL
        // both stay null.
        assertNull(info.getReleaseNotesVersion());
        assertNull(info.getReleaseNotesUrl());
    }
}
