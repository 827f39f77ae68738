/*
 * Streams a site manager's log file to the HTTP response as UTF-8 plain text. The site manager
 * name comes from the "sm" parameter and the log selector from the "log" parameter. The requester
 * sends the selector to a connection built from that name, and the returned stream is copied into
 * the response.
 */
package com.samsung.dpd.unithru.sitemanagement.ui.controller;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.utils.XoaSiteConnectionSetting;

import java.io.InputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.xoaframework.xoacommunication.IReply;
import net.xoaframework.xoacommunication.IRequester;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

import org.apache.commons.io.IOUtils;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.Controller;

public class LogFileController implements Controller {

    private final IRequester<String, InputStream> requester;

    public LogFileController(IRequester<String, InputStream> requester) {
        this.requester = requester;
    }

    @Override
    public ModelAndView handleRequest(HttpServletRequest request, HttpServletResponse response) throws Exception {
        String siteManagerName = request.getParameter("sm");
        String logFileSuffix = request.getParameter("log");
        IXoaSiteConnectionSetting connectionSetting = new XoaSiteConnectionSetting(siteManagerName);
        // The log parameter is sent to the site manager as the request payload, and the reply is
        // awaited with get before anything is written.
        IReply<InputStream> logFileReply = requester.sendRequest(connectionSetting, logFileSuffix);
        InputStream logFileInputStream = logFileReply.get();
        // The content type is set before the copy begins, because headers cannot change once the
        // body starts being written.
        response.setContentType("text/plain; charset=UTF-8");
        IOUtils.copy(logFileInputStream, response.getOutputStream());
        logFileInputStream.close();
        // Returning null tells Spring MVC that the response has already been written here, so no
        // view is rendered.
        return null;
    }
}
