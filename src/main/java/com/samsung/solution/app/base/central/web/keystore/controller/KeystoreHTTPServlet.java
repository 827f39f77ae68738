/*
 * Serves a certificate signing request as a file download. Spring binds the request's alias
 * parameter into Command, and handle re-decodes that alias and asks the keystore service for a CSR
 * stream. When a stream comes back, sendSuccessResponse copies it into the response as the
 * attachment CSRText.txt. handle owns and closes the CSR stream, while sendSuccessResponse closes
 * only the response stream.
 */
package com.samsung.solution.app.base.central.web.keystore.controller;

import java.io.InputStream;
import java.io.OutputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.xoaframework.security.keystore.IKeyStoreService;

import org.springframework.validation.BindException;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractCommandController;

/**
 * This class is to create a csr request.
 * 
 */
public class KeystoreHTTPServlet extends AbstractCommandController {

    private static final String CHAR_ENCODING_ISO8859 = "8859_1";
    private static final String CHAR_ENCODING_UTF8 = "UTF-8";

    /*
     * The custom dummy bean
     */
    public static class Command {
        private String alias;

        public String getAlias() {
            return alias;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }
    }

    private IKeyStoreService keystoreService;

    public KeystoreHTTPServlet(IKeyStoreService keystoreService) {
        this.keystoreService = keystoreService;
    }

    private void sendSuccessResponse(HttpServletRequest request, HttpServletResponse response,
            InputStream inputStream) throws Exception {
        OutputStream out = null;
        try {
            response.setContentType("application/x-msdownload");
            response.setCharacterEncoding(CHAR_ENCODING_UTF8);
            out = response.getOutputStream();
            // The header is set before the first write because writing or flushing can commit the
            // response, and headers set after that are ignored.
            response.setHeader("Content-Disposition", "attachment; filename=CSRText.txt");
            if (out != null) {
                byte[] buffer = new byte[1024];
                int length = 0;
                // Only length bytes are written on each pass because the last read is usually
                // partial: 2500 bytes go out as 1024, 1024 and 452.
                while ((length = inputStream.read(buffer, 0, 1024)) != -1) {
                    out.write(buffer, 0, length);
                }
                out.flush();
            }
        } finally {
            if (out != null) {
                out.close();
            }
        }
    }

    /**
     * called while fetching the CSR.
     */
    @Override
    protected ModelAndView handle(HttpServletRequest request, HttpServletResponse response,
            Object command, BindException errors) throws Exception {
        InputStream csrInputStream = null;
        try {
            String aliasName = ((Command) command).getAlias();
            // The container decodes the parameter as ISO-8859-1. Turning the string back into its
            // raw bytes and decoding those as UTF-8 recovers an alias the browser sent in UTF-8,
            // so é that arrived as Ã© becomes é again.
            aliasName = new String(aliasName.getBytes(CHAR_ENCODING_ISO8859), CHAR_ENCODING_UTF8);
            csrInputStream = keystoreService.createCsrRequest(null, aliasName);
            if (csrInputStream != null) {
                sendSuccessResponse(request, response, csrInputStream);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (csrInputStream != null) {
                csrInputStream.close();
            }
        }
        // Returning null tells Spring the response was written here and no view is rendered, also
        // when an exception was only printed.
        return null;
    }
}
