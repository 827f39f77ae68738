/*
 * Signals a successful upload by writing a bare <success/> element as the entire response body,
 * ignoring the model.
 */
package com.samsung.solution.app.xoahappmgt.central.web.fileupload;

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
    public void render(Map map, HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        PrintWriter writer = response.getWriter();
        writer.println(SUCCESS_ELEMENT);
        writer.flush();
        // Closing the writer commits the response, so nothing can be written after this view
        // renders.
        writer.close();
    }
}
