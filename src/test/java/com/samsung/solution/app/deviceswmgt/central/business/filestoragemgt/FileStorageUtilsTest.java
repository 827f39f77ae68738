/*
 * Checks that FileStorageUtils.parseForm recognises uploaded content as a PCL macro or a
 * PostScript font and reports its key or its name, or returns FAIL for anything else. parse passes
 * the whole array with its length as the count of bytes to read. Each test builds its data with
 * ISO-8859-1, so every char below 256 becomes one byte and the escape character stays intact.
 */
package com.samsung.solution.app.deviceswmgt.central.business.filestoragemgt;

import static org.junit.Assert.assertEquals;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.model.FSFileUtilsResult;

import java.nio.charset.StandardCharsets;

import net.xoaframework.devicemanagement.properties.types.IStorageFile;

import org.junit.Test;

/** Uploaded files are recognised by their PCL/PS content, which gives their type, id and name. */
public class FileStorageUtilsTest {

    /**
     * JUnit creates a new test object for each test, so each test gets its own instance.
     */
    private final FileStorageUtils utils = new FileStorageUtils();

    private FSFileUtilsResult parse(byte[] data) {
        return utils.parseForm(data, data.length);
    }

    @Test
    public void pclMacroIdIsRead() {
        // ESC & f 307 Y : macro id 307
        byte[] data = "\u001b&f307Ymacro body\u001b&f1X".getBytes(StandardCharsets.ISO_8859_1);
        FSFileUtilsResult result = parse(data);
        assertEquals(FSFileUtilsResult.StatusType.SUCCESS, result.getStatus());
        assertEquals(IStorageFile.TypeEnum.PclMacro, result.getType());
        assertEquals(307, result.getKey());
    }

    /**
     * With the timeout, a loop that never gets past the ESC & f 5 Z command fails the test instead
     * of hanging it.
     */
    @Test(timeout = 10000)
    public void macroCommandWithOtherLetterBeforeTheHeaderIsSkipped() {
        // ESC & f 5 Z is no macro id command; the ESC & f 12 Y after it is
        byte[] data = "\u001b&f5Zjunk\u001b&f12Ymacro body".getBytes(StandardCharsets.ISO_8859_1);
        FSFileUtilsResult result = parse(data);
        assertEquals(FSFileUtilsResult.StatusType.SUCCESS, result.getStatus());
        assertEquals(12, result.getKey());
    }

    @Test
    public void postScriptFontNameIsRead() {
        // The expected name comes from the /FontName definition, not from the name after the
        // header line's colon.
        byte[] data = "%!PS-AdobeFont-1.0: Courier\n/FontName /CourierStd def\n".getBytes(StandardCharsets.ISO_8859_1);
        FSFileUtilsResult result = parse(data);
        assertEquals(FSFileUtilsResult.StatusType.SUCCESS, result.getStatus());
        assertEquals(IStorageFile.TypeEnum.PsFont, result.getType());
        assertEquals("CourierStd", result.getName());
    }

    @Test
    public void unknownContentFails() {
        // Text with neither a PCL nor a PostScript header must give FAIL.
        assertEquals(FSFileUtilsResult.StatusType.FAIL, parse("plain text".getBytes(StandardCharsets.ISO_8859_1)).getStatus());
    }
}
