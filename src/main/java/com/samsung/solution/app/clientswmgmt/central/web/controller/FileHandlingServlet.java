/*
 * Abstract base for Spring form controllers that handle files and answer with a small text body.
 * The success helper wraps the caller's markup in a Result element. The failure helper writes a
 * Result element holding an Error element with the serialized message code and its formatted
 * message. Both helpers set UTF-8 before getting the writer, flush, and close the writer quietly
 * in finally. Null input and IOException are only logged, so nothing is thrown back to the request
 * handler. Because the writer is closed afterwards, only one of them should be called per
 * response.
 */
package com.samsung.solution.app.clientswmgmt.central.web.controller;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletResponse;

import net.xoaframework.messagecode.IMessageCode;

import org.apache.commons.io.IOUtils;
import org.osgi.service.log.LogService;
import org.springframework.web.servlet.mvc.SimpleFormController;

public abstract class FileHandlingServlet extends SimpleFormController {

	private final LogService logService;

	FileHandlingServlet(LogService logService) {
		super();
		this.logService = logService;
	}

	protected void logError(Exception e) {
		logService.log(LogService.LOG_ERROR, "Error in file handling servlet",
				e);
	}

	protected void writeSuccessfulResponse(HttpServletResponse response,
			String successString) {
		PrintWriter printWriter = null;
		try {
			if (successString != null) {
				// The encoding has to be set before getWriter is called, or the writer does not
				// use it.
				response.setCharacterEncoding("UTF-8");
				printWriter = response.getWriter();
				if (printWriter != null) {
					printWriter.write("<Result>");
					// The string is written without escaping, so callers pass ready-made markup
					// such as a Status element.
					printWriter.write(successString);
					printWriter.write("</Result>");
					printWriter.flush();
				} else {
					logService.log(LogService.LOG_ERROR, "No result wrapper!");
				}
			} else {
				logService.log(LogService.LOG_ERROR, "No response!");
			}
		} catch (IOException e) {
			logService.log(LogService.LOG_ERROR, "error sending response", e);
		} finally {
			IOUtils.closeQuietly(printWriter);
		}

	}

	protected void writeFailureResponse(HttpServletResponse response,
			IMessageCode failureMessageCode) {
		PrintWriter printWriter = null;
		try {
			if (failureMessageCode != null) {
				response.setCharacterEncoding("UTF-8");
				printWriter = response.getWriter();
				if (printWriter != null) {
					printWriter.write("<Result>");
					printWriter.write("<Error><code>");
					// The code's serialized bytes are decoded as UTF-8 text, both for the body and
					// for the log line below.
					printWriter.write(new String(failureMessageCode
							.serialize(), "UTF-8"));
					printWriter.write("</code>");
					printWriter.write("<message>");
					printWriter.write(failureMessageCode.getMessageFormat()
							.format(null));
					printWriter.write("</message>");
					printWriter.write("</Error>");
					printWriter.write("</Result>");
					printWriter.flush();
					logService.log(LogService.LOG_ERROR, "Error uploading file:"
							+ new String(failureMessageCode.serialize(),
									"UTF-8"));
				} else {
					logService.log(LogService.LOG_ERROR, "No result wrapper!");
				}
			} else {
				logService.log(LogService.LOG_ERROR, "No response!");
			}
		} catch (IOException e) {
			logService.log(LogService.LOG_ERROR, "error sending response", e);
		} finally {
			IOUtils.closeQuietly(printWriter);
		}
	}
}
