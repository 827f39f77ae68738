/*
 * Writes package metadata files to a temporary folder and checks what ParXml.parse reads from
 * them. The tests cover the package fields and the application directory list, an empty list when
 * the list element is absent, and INVALID_METADATA_PAR for malformed XML. The last test checks
 * that an external entity never brings a local file's content into a value.
 */
package com.samsung.solution.app.xoaeappmgt.central.localapi.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import net.xoaframework.app.XOAAppException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ParXmlTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The file is always named PackageInfo.xml, so call this at most once per test, because
     * TemporaryFolder.newFile throws when the file already exists.
     */
    private File write(String content) throws Exception {
        File file = folder.newFile("PackageInfo.xml");
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void readsPackageValuesAndApplicationDirectories() throws Exception {
        File file = write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<Package><Name>Scan Suite</Name><Version>2.0</Version><Description>d</Description>"
                + "<Provider>Acme</Provider><Release>2020-01-01</Release>"
                + "<ApplicationList><ApplicationDirectory>scan</ApplicationDirectory>"
                + "<ApplicationDirectory>print</ApplicationDirectory></ApplicationList></Package>");

        ParXml parXml = ParXml.parse(file);

        assertEquals("Scan Suite", parXml.getName());
        assertEquals("2.0", parXml.getVersion());
        assertEquals("Acme", parXml.getProvider());
        assertEquals("2020-01-01", parXml.getRelease());
        assertEquals(Arrays.asList("scan", "print"), parXml.getParApplicationList());
        // Parsing fills only the directory names; the per-application info list stays empty.
        assertTrue(parXml.getAppInfoList().isEmpty());
    }

    @Test
    public void packageWithoutApplicationListHasNoDirectories() throws Exception {
        ParXml parXml = ParXml.parse(write("<Package><Name>One</Name><Version>1.0</Version></Package>"));
        assertTrue(parXml.getParApplicationList().isEmpty());
    }

    @Test
    public void brokenMetadataIsInvalidPar() throws Exception {
        try {
            // The Name element is never closed, so the document is not well-formed.
            ParXml.parse(write("<Package><Name>unclosed</Package>"));
            fail("broken XML accepted");
        } catch (XOAAppException e) {
            assertEquals(XOAAppException.EXOAAppExceptionCode.INVALID_METADATA_PAR, e.getCode());
        }
    }

    @Test
    public void externalEntitiesAreNotRead() throws Exception {
        File secret = folder.newFile("secret.txt");
        Files.write(secret.toPath(), "SECRET".getBytes(StandardCharsets.UTF_8));
        File file = write("<?xml version=\"1.0\"?><!DOCTYPE Package [<!ENTITY x SYSTEM \"" + secret.toURI()
                + "\">]><Package><Name>&x;</Name></Package>");
        // Either outcome passes: the parser may reject the document with INVALID_METADATA_PAR, or
        // parse it, in which case Name must be null or lack the file's text.
        try {
            ParXml parXml = ParXml.parse(file);
            assertTrue(parXml.getName() == null || !parXml.getName().contains("SECRET"));
        } catch (XOAAppException e) {
            assertEquals(XOAAppException.EXOAAppExceptionCode.INVALID_METADATA_PAR, e.getCode());
        }
    }
}
