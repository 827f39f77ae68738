/*
 * Serves an application setup package as a download. The handler looks up the file record named by
 * the "dbId" parameter and builds a REST callback URI from the request's scheme, host and port,
 * the bundle's "Rest-ContextPath" header, the current user id, the file name and the managed
 * domain id. It passes that URI with a CREATE_HELPER operation type to the installer, then streams
 * the returned package to the client as DeviceSetup.exe. Once the record is found, failures are
 * logged and rethrown as RuntimeException, and the package stream is closed both in
 * sendSuccessResponse and in the handler's finally block.
 */
package com.samsung.solution.app.clientswmgmt.central.web.installation;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IApplicationFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileManager;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.IApplicationInstaller;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.IInstallationParams;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.InstallationManagerException;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.xoaframework.context.IXoaContext;
import net.xoaframework.context.IXoaContextHolderService;
import net.xoaframework.solutionplatform.aa.SecurityUtils;

import org.apache.commons.io.IOUtils;
import org.osgi.framework.BundleContext;
import org.osgi.service.log.LogService;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
public class ApplicationFileDownloadController {

    /**
     * The same text is used both as the error log entry and as the message of the thrown
     * RuntimeException.
     */
    public static final String UNABLE_TO_RETRIEVE_SETUP_FILE_PLEASE_CONTACT_YOUR_ADMINISTRATOR = "Unable to retrieve setup file. Please contact your Administrator.";

    private IFileManager<IApplicationFileInfo> applicationFileManager;

    private IApplicationInstaller applicationInstaller;

    private BundleContext bundleContext;

    private LogService logService;

	private IXoaContextHolderService xoaContextHolderService;

    /**
     * Constructor.
     *
     * @param applicationFileManager
     *            Application  File Manager
     * @param applicationInstaller
     *            Application installer
     * @param bundleContext
     *            BundleContext
     * @param contextHolderService
	 *            xoa context holder service
     * @param logService
     *            LogService
     */
    public ApplicationFileDownloadController(
            final IFileManager<IApplicationFileInfo> applicationFileManager,
            final IApplicationInstaller applicationInstaller,
            final BundleContext bundleContext,
            final IXoaContextHolderService contextHolderService,
            final LogService logService) {

        this.applicationFileManager = applicationFileManager;
        this.applicationInstaller = applicationInstaller;
        this.bundleContext = bundleContext;
        this.logService = logService;
        this.xoaContextHolderService = contextHolderService;
    }

    /**
     * Creates a setup package for the application file given by the "dbId"
     * request parameter and sends it as a download.
     *
     * @param request
     *            Http request.
     * @param response
     *            Http response.
     */
    @RequestMapping(value = "/downloadApplication.do")
    public void getDriverFile(final HttpServletRequest request,
            final HttpServletResponse response) {

        final String dbIdStr = request.getParameter("dbId");
        // When "dbId" is missing, or names no file, the client is answered "not found". A "dbId"
        // that is not a number throws NumberFormatException out of the handler.
        final IApplicationFileInfo fileInfo = (dbIdStr == null) ? null
                : applicationFileManager.getFileInfoByDbId(Long.parseLong(dbIdStr));
        if (fileInfo == null) {
            sendNotFound(response);
            return;
        }
        // The context path comes from the bundle manifest header. If the header is absent, the
        // string concatenation in getRestUri puts the literal "null" into the path, giving
        // "/null/rest/pcAgent".
        Dictionary<String, String> headers = bundleContext.getBundle()
                .getHeaders();
        String contextPath = headers.get("Rest-ContextPath");

        final Map<String, String> params = new HashMap<String, String>();
        params.put("OPERATION_TYPE",
                IInstallationParams.OperationType.CREATE_HELPER.name());

        InputStream inputStream = null;
        // The URI is built before the installer is called, so a URISyntaxException leaves no
        // stream open; it is rethrown unchecked.
        try {
			params.put("REST_URL",
			        getRestUri(request, fileInfo, contextPath).toString());
            }  catch (URISyntaxException e) {
                throw new RuntimeException(e);
            }
        try
        {
            inputStream = applicationInstaller.createInstallationPackage(params,
                    fileInfo);
            // A null package is treated as a failure. This RuntimeException matches neither catch
            // clause below, so it propagates directly after one log entry.
            if (inputStream == null) {
				logService.log(LogService.LOG_ERROR,
						UNABLE_TO_RETRIEVE_SETUP_FILE_PLEASE_CONTACT_YOUR_ADMINISTRATOR);
				throw new RuntimeException(
						UNABLE_TO_RETRIEVE_SETUP_FILE_PLEASE_CONTACT_YOUR_ADMINISTRATOR);
            }
            sendSuccessResponse(response, inputStream);
        }
        catch (final IOException e)
        {
			logService.log(LogService.LOG_ERROR,
					UNABLE_TO_RETRIEVE_SETUP_FILE_PLEASE_CONTACT_YOUR_ADMINISTRATOR);
			throw new RuntimeException(e.getMessage(), e);
        }
        catch (final InstallationManagerException e)
        {
			logService.log(LogService.LOG_ERROR,
					UNABLE_TO_RETRIEVE_SETUP_FILE_PLEASE_CONTACT_YOUR_ADMINISTRATOR);
            throw new RuntimeException(e.getMessage(), e);
        }
        finally {
        	// closeQuietly accepts null and swallows IOException from close. It runs even though
        	// sendSuccessResponse has already closed the stream on the success path.
        	IOUtils.closeQuietly(inputStream);
        }
    }

	/**
	 * Returns 0 when there is no context or no managed domain, or when reading the resource id
	 * throws a RuntimeException; that last case is logged as a warning.
	 */
	private Long getManagedDomainIdFromContext() {
		Long managedDomainId = 0L;
		IXoaContext context = xoaContextHolderService.getXoaContext();
		if (context != null && context.getManagedDomain() != null) {
			try {
				managedDomainId = context.getManagedDomain().getResourceId();
			} catch (RuntimeException e) {
				logService.log(LogService.LOG_WARNING,
						"error getting managed domain", e);
			}
		}
		return managedDomainId;
	}

    /**
     * Answers HTTP 404. Only an IOException from sendError is rethrown, wrapped as unchecked.
     */
    private void sendNotFound(final HttpServletResponse response) {
        try {
            response.sendError(HttpServletResponse.SC_NOT_FOUND);
        } catch (final IOException e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    /**
     * Content type and attachment name are set before any body bytes are copied. The copy count is
     * only logged, and commons-io reports -1 for streams longer than Integer.MAX_VALUE bytes.
     */
    private void sendSuccessResponse(final HttpServletResponse response,
            final InputStream inputStream) throws IOException
    {
    	try
    	{
    		response.setContentType("application/x-msdownload");
    		response.setHeader("Content-Disposition", "attachment; filename=DeviceSetup.exe");
    		int bytesCopied = IOUtils.copy(inputStream, response.getOutputStream());
    		logService.log(LogService.LOG_INFO, "success response bytes copied "+bytesCopied);
    	}
    	finally
    	{
    		IOUtils.closeQuietly(inputStream);
    	}
    }

    URI getRestUri(HttpServletRequest request, IApplicationFileInfo fileInfo, String contextPath) throws URISyntaxException {
        return new URI(request.getScheme(), null, request.getServerName(),
                request.getServerPort(), "/"+contextPath+"/rest/pcAgent",
				"USER_ID"
				 + "=" + SecurityUtils.getUserId() + "&"+
                "FILE_NAME" + "=" + fileInfo.getFileName() + "&"
				+ "MANAGEDDOMAIN_ID"
				+ "=" + getManagedDomainIdFromContext(),
                null);
    }
}
