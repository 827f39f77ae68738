/*
 * Streams one stored firmware file from a named repository to the HTTP response. handle fetches
 * the repository, its listing service and its restriction factory in turn, and stops with an empty
 * response if any is missing. It then queries for entries whose name and fileVersion equal the
 * request parameters, asking for a single result, and continues only when exactly one entry comes
 * back. It sets a Content-Disposition header chosen by browser, sets Content-Length when the size
 * is known, and copies the entry's stream to the response in 8 KB chunks. Every path returns null,
 * so Spring renders no view; repositoryService and repositoryName must be injected through the
 * setters before the first request.
 */
package com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.filecontroller;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ListingException;
import net.xoaframework.software.repository.IRepository;
import net.xoaframework.software.repository.IRepositoryEntry;
import net.xoaframework.software.repository.IRepositoryService;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;
import org.springframework.validation.BindException;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractCommandController;

public class FileDownloadController extends AbstractCommandController {
    private static final Logger logger = Logger.getLogger(FileDownloadController.class);

    /**
     * Request parameter names; FIRMWAREINFO_NAME and FILE_VERSION also serve as the entry field
     * names in the query criteria.
     */
    private static final String FILE_NAME = "fileName";
    private static final String FILE_VERSION = "fileVersion";
    private static final String FIRMWAREINFO_NAME = "name";

    /**
     * Chunk size in bytes for each read and write of the copy loop.
     */
    private static final int BUFFER_SIZE = 8192;
    
    /**
     * Encoding used to turn the file name into bytes for browsers other than MSIE.
     */
    private static final String CHARSET = "utf-8";

    private IRepositoryService repositoryService;
    
    private String repositoryName;

    protected ModelAndView handle(HttpServletRequest request, HttpServletResponse response, Object command,
            BindException errors) throws Exception {
       
        String fileName = request.getParameter(FILE_NAME);
        String name = request.getParameter(FIRMWAREINFO_NAME);
        String version = request.getParameter(FILE_VERSION);

        // A repository name that is not found ends the request without writing a body.
        IRepository repository = repositoryService.getRepository(repositoryName);
        InputStream inputStream = null;
        if (null == repository) {
            return null;
        }
        IListingService<IRepositoryEntry> listingService = repository.getListingService();
        if (null == listingService) {
            return null;
        }
        IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();
        if (null == restrictionFactory) {
            return null;
        }
        try {
            List<Object> criteria = new ArrayList<Object>();
            criteria.add(restrictionFactory.eq(FIRMWAREINFO_NAME, name));
            criteria.add(restrictionFactory.eq(FILE_VERSION, version));
            // Query from offset 0 for at most one entry, with both criteria added to the list.
            IQueryFilter filter = listingService.instanceQueryFilter(0, 1, null, criteria);

            List<IRepositoryEntry> resultList = listingService.getListing(filter);
            // No match, or a null result, ends the request without writing a body.
            if (resultList != null && resultList.size() == 1) {
                inputStream = resultList.get(0).getInputStream();
            } else {
                return null;
            }

            byte[] buffer = new byte[BUFFER_SIZE];
            // Without a User-Agent header no Content-Disposition is set at all.
            String userAgent = request.getHeader("User-Agent");
            if (userAgent != null) {
                // "MSIE 5.5" is tested before plain "MSIE" because it also contains "MSIE"; that
                // case gets the URL-encoded name without "attachment". URLEncoder turns a space
                // into "+", so "a b.bin" becomes "a+b.bin".
                if (userAgent.indexOf("MSIE 5.5") > -1) {
                    response.setHeader("Content-Disposition", "filename=" + URLEncoder.encode(fileName, "UTF-8") + ";");
                } else if (userAgent.indexOf("MSIE") > -1) {
                    response.setHeader("Content-Disposition", "attachment; filename=" + URLEncoder.encode(fileName, "UTF-8")
                            + ";");
                } else {
                    // Other browsers get the UTF-8 bytes of the name re-read as Latin-1, one
                    // character per byte, so the header carries the raw UTF-8 bytes.
                    response.setHeader("Content-Disposition", "attachment; filename="
                            + new String(fileName.getBytes(CHARSET), "latin1") + ";");
                }
            }

            // A size of 0 or less means no Content-Length header, and the response length is left
            // open.
            if (resultList.get(0).getSize() > 0) {
                response.setHeader("Content-Length", "" + resultList.get(0).getSize());
            }

            BufferedInputStream fin = null;
            BufferedOutputStream outs = null;

            try {
                int read = 0;
                fin = new BufferedInputStream(inputStream);
                outs = new BufferedOutputStream(response.getOutputStream());

                // read returns -1 at end of stream; each pass writes only the bytes actually read.
                while ((read = fin.read(buffer)) != -1) {
                    outs.write(buffer, 0, read);
                }
                
            } finally {
                // Closing the output first flushes the buffered tail to the response; closeQuietly
                // ignores any IOException while closing.
                IOUtils.closeQuietly(outs);
                IOUtils.closeQuietly(fin);
            }
        } catch (ListingException e) {
            logger.error(e.getMessage(), e);

        }

        return null;
    }

    public void setRepositoryService(IRepositoryService repositoryService) {
        this.repositoryService = repositoryService;
    }

    public IRepositoryService getRepositoryService() {
        return repositoryService;
    }

    public String getRepositoryName() {
        return repositoryName;
    }

    public void setRepositoryName(String repositoryName) {
        this.repositoryName = repositoryName;
    }

}
