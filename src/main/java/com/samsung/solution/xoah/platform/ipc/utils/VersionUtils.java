/*
 * Shortens a dotted version string to its first two parts so it can be parsed as an OSGi Version,
 * and a main method prints sample conversions.
 */
package com.samsung.solution.xoah.platform.ipc.utils;

import java.util.StringTokenizer;

import org.osgi.framework.Version;

public class VersionUtils {

    /**
     * Keeps the first two tokens, joined by a dot, and reads past the rest. For example,
     * 1.0.1.0.1204181435 gives 1.0, 1.2 stays 1.2, and a single part such as 1 gives 1 with no
     * trailing dot. StringTokenizer skips empty parts, so 1..2 gives 1.2.
     */
    public static String getStandardVersion(String version_p) {
        int tokenCount = 0;
        StringBuffer retVal = new StringBuffer("");
        StringTokenizer st = new StringTokenizer(version_p, ".");

        while(st.hasMoreElements()) {
            if(tokenCount < 2) {
                retVal.append(st.nextToken());
                tokenCount++;
                if(st.hasMoreElements() && tokenCount < 2)  {
                    retVal.append(".");
                }
            } else {
                st.nextToken();
            }
        }        

        return retVal.toString();
    }

    public static void main(String[] args) {
        String versionStr = "1.0.1.0.1204181435";
        String retVal = VersionUtils.getStandardVersion(versionStr);
        // Version parses 1.0 as major 1, minor 0, micro 0, so the printed version reads 1.0.0.
        Version version = new Version(retVal);
        
        System.out.println("retVal: "+retVal+ " version: " + version);
        versionStr = "1.1.1.0.1204181435";
        retVal = VersionUtils.getStandardVersion(versionStr);
        version = new Version(retVal);
        
        System.out.println("retVal: "+retVal + " version: " + version);
        versionStr = "1.2.1.0.1204181435";
        retVal = VersionUtils.getStandardVersion(versionStr);
        version = new Version(retVal);
        
        System.out.println("retVal: "+retVal + " version: " + version);
        versionStr = "1.2.1";
        retVal = VersionUtils.getStandardVersion(versionStr);
        version = new Version(retVal);
        
        System.out.println("retVal: "+retVal + " version: " + version);
        versionStr = "1.2";
        retVal = VersionUtils.getStandardVersion(versionStr);
        version = new Version(retVal);
        
        System.out.println("retVal: "+retVal + " version: " + version);
    }
}
