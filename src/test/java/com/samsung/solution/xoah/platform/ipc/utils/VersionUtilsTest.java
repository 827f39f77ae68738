package com.samsung.solution.xoah.platform.ipc.utils;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * VersionUtils prints the standard (major.minor) form of its sample versions.
 */
public class VersionUtilsTest {

    @Test
    public void printsStandardVersions() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream original = System.out;
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            VersionUtils.main(new String[0]);
        } finally {
            System.setOut(original);
        }
        assertEquals("retVal: 1.0 version: 1.0.0\nretVal: 1.1 version: 1.1.0\nretVal: 1.2 version: 1.2.0\n"
                + "retVal: 1.2 version: 1.2.0\nretVal: 1.2 version: 1.2.0\n", out.toString("UTF-8").replace("\r", ""));
    }
}
