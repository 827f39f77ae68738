package com.samsung.solution.app.deviceswmgt.site.business.filestoragemgt;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

import net.xoaframework.devicemanagement.properties.types.IStorageFile;

import org.junit.Test;

public class FileParserTest {

    @Test
    public void escapeByteAtTheEndIsNoCommand() {
        assertEquals(IStorageFile.TypeEnum.Unknown,
                FileParser.identifyFileType("plain text\u001b".getBytes(StandardCharsets.ISO_8859_1)));
        assertEquals(IStorageFile.TypeEnum.Unknown,
                FileParser.identifyFileType("plain text\u001b*".getBytes(StandardCharsets.ISO_8859_1)));
    }
}
