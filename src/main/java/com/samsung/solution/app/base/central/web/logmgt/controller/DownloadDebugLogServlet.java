/*
 * Serves a zip of debug logs as an HTTP download. The registry produces an archive of the central
 * manager's logs, and the remote site manager log files already downloaded are added to it under a
 * RemoteSiteLogFiles folder. The archive is then streamed to the response and deleted. Access is
 * allowed when the authentication mode is NONE or the user has the DEBUG_LOG_DOWNLOAD role.
 */
package com.samsung.solution.app.base.central.web.logmgt.controller;

import com.samsung.solution.app.base.central.localapi.logging.IDebugLogFilesRegistry;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.xoaframework.aa.AaManager;
import net.xoaframework.solutionplatform.aa.IAaManagerSpiService;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;
import org.springframework.web.HttpRequestHandler;

public class DownloadDebugLogServlet implements HttpRequestHandler {

  private static final String REQUIRED_AUTHORITY = "DEBUG_LOG_DOWNLOAD";

  private static final Logger logger = Logger.getLogger(DownloadDebugLogServlet.class);

  private static final String CONTENT_TYPE = "application/zip";

  private static final String FILE_NAME = "Logs.zip";

  private final IDebugLogFilesRegistry debugLogFilesRegistry;

  private final IAaManagerSpiService aaManager;

  public DownloadDebugLogServlet(IDebugLogFilesRegistry debugLogFilesRegistry, IAaManagerSpiService aaManager) {
    this.debugLogFilesRegistry = debugLogFilesRegistry;
    this.aaManager = aaManager;
  }

  @Override
  public void handleRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
    final AaManager.AaMode aaMode = this.aaManager.getAuthenticationMode();
    // A null authentication mode is refused with 401, the same as a missing role.
    if (aaMode != null && (aaMode.equals(AaManager.AaMode.NONE) || request.isUserInRole(REQUIRED_AUTHORITY))) {
      response.setContentType(CONTENT_TYPE);
      response.setHeader("Content-Disposition", "attachment; filename=\"" + FILE_NAME + "\"");

      // This file is deleted in the finally block whether streaming succeeds or fails.
      File centralFile = this.debugLogFilesRegistry.receiveLogFilesFromCentralManager();
      try {
        // Opens the existing archive as a zip file system so files can be written into it in
        // place.
        try (FileSystem zip = FileSystems.newFileSystem(centralFile.toPath(), null)) {

          addLogFilesFromRemoteSiteManagers(zip);
        }

        // The zip file system must be closed first so that the added files are written to the archive.
        Files.copy(centralFile.toPath(), response.getOutputStream());

      } catch (FileNotFoundException e) {
        // FileNotFoundException is caught before its parent IOException, so a missing file gives
        // 404 instead of 500.
        response.sendError(HttpServletResponse.SC_NOT_FOUND, e.getMessage());
      } catch (IOException e) {
        response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, e.getMessage());
      } finally {
        FileUtils.deleteQuietly(centralFile);
      }
    } else {
      response.sendError(HttpServletResponse.SC_UNAUTHORIZED);
    }
  }

  /**
   * Copies each entry of the downloaded remote site directory into the zip; a missing path or a
   * path that is not a directory adds nothing.
   */
  private void addLogFilesFromRemoteSiteManagers(FileSystem zip) throws IOException {
    Path remoteSiteLogsPath = this.debugLogFilesRegistry.getDownloadedRemoteSiteManagerFilesDirectory().toPath();
    if (!Files.notExists(remoteSiteLogsPath) && Files.isDirectory(remoteSiteLogsPath)) {
      Path remoteSiteLogPath = zip.getPath("RemoteSiteLogFiles");
      try (DirectoryStream<Path> paths = Files.newDirectoryStream(remoteSiteLogsPath, "*")) {
        for (Path path : paths) {
          // The folder is created inside the loop so that an empty remote directory leaves no
          // empty folder in the archive.
          if (Files.notExists(remoteSiteLogPath)) {
            Files.createDirectory(remoteSiteLogPath);
          }
          try {
            Files.copy(path, remoteSiteLogPath.resolve(path.getFileName().toString()));
          } catch (IOException e) {
            // A file that fails to copy is logged and skipped, so the other remote site logs are still included.
            logger.error(e);
          }
        }
      }
    }
  }
}
