/*
 * Tests FileParser on raw byte input. identifyFileType must not read an escape byte at, or one
 * byte before, the end of the data as a command. The private callParseFont, reached through
 * reflection, must return the key and name from a font header.
 */
package com.samsung.solution.app.deviceswmgt.site.business.filestoragemgt;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import net.xoaframework.devicemanagement.properties.types.IStorageFile;

import org.junit.Test;

public class FileParserTest {

    @Test
    public void escapeByteAtTheEndIsNoCommand() {
        // The first input ends on the escape byte itself and the second on the escape byte plus
        // one more byte, so neither holds a complete command and both must stay Unknown.
        assertEquals(IStorageFile.TypeEnum.Unknown,
                FileParser.identifyFileType("plain text\u001b".getBytes(StandardCharsets.ISO_8859_1)));
        assertEquals(IStorageFile.TypeEnum.Unknown,
                FileParser.identifyFileType("plain text\u001b*".getBytes(StandardCharsets.ISO_8859_1)));
    }

    @Test
    public void fontWithIdIsReadWithItsIdAndName() throws Exception {
        // The 64 zero chars match the 64 in the header before them. The name is copied in at
        // offset 48, and the trailing zeros must not end up in the parsed name for it to equal the
        // plain string.
        char[] descriptor = new char[64];
        Arrays.fill(descriptor, (char) 0);
        "Courier".getChars(0, 7, descriptor, 48);
        byte[] font = ("\u001b*c5D\u001b)s64W" + new String(descriptor)).getBytes(StandardCharsets.ISO_8859_1);
        Method parseFont = FileParser.class.getDeclaredMethod("callParseFont", byte[].class, int.class);
        parseFont.setAccessible(true);

        FileParser.FSFileUtilsResult result = (FileParser.FSFileUtilsResult) parseFont.invoke(null, font, 0);

        assertEquals(FileParser.FSFileUtilsResult.StatusType.SUCCESS, result.getStatus());
        // The key 5 is the number carried in the first escape sequence of the input.
        assertEquals(5, result.getKey());
        assertEquals("Courier", result.getName());
    }
}
