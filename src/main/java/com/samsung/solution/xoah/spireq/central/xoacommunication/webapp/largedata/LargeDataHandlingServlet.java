package com.samsung.solution.xoah.spireq.central.xoacommunication.webapp.largedata;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.xoaframework.solutionplatform.shared.file.ISharedFileRepository;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;
import org.springframework.web.HttpRequestHandler;

/**
 * A Servlet implementation and Spring controller to handle large data transmitting. 
 * All uploaded large data file are stored in shared repository.
 */
public class LargeDataHandlingServlet implements HttpRequestHandler {

    private static Logger logger = Logger.getLogger(LargeDataHandlingServlet.class);
    private final ISharedFileRepository sharedFileRepository;

    public LargeDataHandlingServlet(ISharedFileRepository sharedFileRepository) {
        this.sharedFileRepository = sharedFileRepository;
    }

    /**
     * Stores uploaded large data file(from request's input stream) in the shared repository and writes back
     * the file info string of the stored file to the response's writer.
     *
     * @throws ServletException if request's input stream is null.
     */
    protected final void doPost(HttpServletRequest req, HttpServletResponse resp)
        throws ServletException, IOException {

        InputStream inputStream = req.getInputStream();
        if (inputStream == null) {
            throw new ServletException("Request input stream is null");
        }
        // Reads the whole request body. The returned info string is the key a later GET passes as
        // "id".
        String fileInfoString = sharedFileRepository.uploadFile(inputStream);
        logger.info("Uploaded the large data file to " + fileInfoString);
        resp.getWriter().write(fileInfoString);
    }

    /**
     * Downloads the stored large data file (the file info string is received as "id" request parameter)
     * from the shared repository and writes it back to the response's output stream.
     *
     * @throws ServletException if response's output stream is null.
     */
    protected final void doGet(HttpServletRequest req, HttpServletResponse resp)
        throws ServletException, IOException {

        OutputStream outputStream = resp.getOutputStream();
        if (outputStream == null) {
            throw new ServletException("Response output stream is null");
        }
        // Null if the "id" parameter is absent. The value is passed to the repository unchanged.
        String fileInfoString = req.getParameter("id");
        InputStream inputStream = sharedFileRepository.downloadFile(fileInfoString);
        try {
            // IOUtils.copy returns -1 when more than Integer.MAX_VALUE bytes are copied, so the
            // logged count is -1 for files over 2 GB.
            int bytesCopied = IOUtils.copy(inputStream, outputStream);
            logger.info("Downloaded the large data file: " + fileInfoString + ". " + bytesCopied + " bytes copied");
        } finally {
            // The repository stream is closed even if copying fails. The response stream is left
            // to the container.
            IOUtils.closeQuietly(inputStream);
        }
    }

    @Override
    public void handleRequest(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {

        // Only POST (upload) and GET (download) are routed. Anything else raises ServletException.
        if ("POST".equals(request.getMethod())) {
            doPost(request, response);
        } else if ("GET".equals(request.getMethod())) {
            doGet(request, response);
        } else {
            throw new ServletException("GET and POST methods are only supported");
        }
    }
}
