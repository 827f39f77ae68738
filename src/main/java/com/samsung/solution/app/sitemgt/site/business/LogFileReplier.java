package com.samsung.solution.app.sitemgt.site.business;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import net.xoaframework.xoacommunication.IReplier;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

import org.apache.log4j.Logger;

public class LogFileReplier implements IReplier<String, InputStream> {

    private static final Logger LOGGER = Logger.getLogger(LogFileReplier.class);

    @Override
    public InputStream onRequest(IXoaSiteConnectionSetting xoaSiteConnectionSetting, String request) {
        // the request only selects a log file suffix, never a path into another directory
        if (request != null && (request.contains("/") || request.contains("\\"))) {
            LOGGER.error("Cant' get log file: invalid request");
            return null;
        }
        try {
            // the platform's log files as the debug log service names them (SolutionPlatform.log, SolutionPlatformError.log...)
            return new FileInputStream("SolutionPlatform" + request + ".log");
        } catch (FileNotFoundException e) {
            LOGGER.error("Cant' get log file: ", e);
        }

        // Null means no stream: the request was refused or the file is missing.
        return null;
    }
}
