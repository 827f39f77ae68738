/*
 * Writes a single <success/> line to the response and closes the writer, ending the body; no
 * content type is set, since getContentType returns null.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.fileupload;

import java.io.PrintWriter;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.View;

public class FileuploadSuccessView implements View {
    private static final String SUCCESS_ELEMENT = "<success/>";

    @Override
    public String getContentType() {
        return null;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void render(Map model, HttpServletRequest request, HttpServletResponse response) throws Exception {
        PrintWriter writer = response.getWriter();
        writer.println(SUCCESS_ELEMENT);
        writer.flush();
        writer.close();
    }
}
