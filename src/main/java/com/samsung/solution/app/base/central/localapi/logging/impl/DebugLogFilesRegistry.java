/*
 * Gathers debug log archives: the central manager's own through the platform's debug log files
 * service, and each site manager's through a background download. Starting a download reads the
 * site listing, creates and empties the download folder, builds a Download holding an in-progress
 * status for every site, queues it on a single-thread executor and returns it at once. The
 * Download then fetches one site after another, replacing each status as it finishes, and marks
 * itself done at the end; callers poll its status and done flag.
 */
package com.samsung.solution.app.base.central.localapi.logging.impl;

import com.samsung.solution.app.base.central.localapi.logging.IDebugLogFilesRegistry;
import com.samsung.solution.app.base.central.localapi.logging.ILogFilesFuture;
import com.samsung.solution.app.base.central.localapi.logging.RemoteSiteLogDownloadStatus;
import com.samsung.solution.app.base.common.business.logging.SiteLogFilesRequest;
import com.samsung.solution.xoah.spireq.common.localapi.debug.logging.IDebugLogFilesService;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeoutException;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.xoacommunication.CommunicationException;
import net.xoaframework.xoacommunication.IRequester;
import net.xoaframework.xoacommunication.IXoaSite;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;

/**
 * The debug log files of the central manager (archived by the platform's debug log files service) and those of the
 * site managers, each asked for its archive (request DOWNLOAD, then DELETE of the archive it built) and saved as
 * "site name.zip" in the download folder, which each new download empties first.
 */
public class DebugLogFilesRegistry implements IDebugLogFilesRegistry {

    private static final Logger logger = Logger.getLogger(DebugLogFilesRegistry.class);

    /**
     * Message codes placed in each site's status; they are codes, not display text.
     */
    static final String IN_PROGRESS = "logmgt.remote.site.filedownload.inprogress";

    static final String DONE = "logmgt.remote.site.filedownload.done";

    static final String ERROR = "logmgt.error.remote.site.filedownload.error";

    static final String NOT_CONNECTED = "logmgt.error.remote.site.filedownload.notconnected";

    private final IDebugLogFilesService debugLogFilesService;

    private final IListingManagerService listingManagerService;

    private final IRequester<SiteLogFilesRequest, InputStream> siteLogFilesRequester;

    private final File downloadDirectory;

    /**
     * One worker thread, so queued downloads run one after another in submission order.
     */
    private final ExecutorService downloads = Executors.newSingleThreadExecutor();

    public DebugLogFilesRegistry(IDebugLogFilesService debugLogFilesService, IListingManagerService listingManagerService,
            IRequester<SiteLogFilesRequest, InputStream> siteLogFilesRequester, File downloadDirectory) {
        this.debugLogFilesService = debugLogFilesService;
        this.listingManagerService = listingManagerService;
        this.siteLogFilesRequester = siteLogFilesRequester;
        this.downloadDirectory = downloadDirectory;
    }

    @Override
    public File receiveLogFilesFromCentralManager() throws IOException {
        return debugLogFilesService.archiveAllAvailableLogFiles();
    }

    @Override
    public File getDownloadedRemoteSiteManagerFilesDirectory() {
        return downloadDirectory;
    }

    /** The download runs in the background; the sites are those of the site listing, none when there is no such listing. */
    @Override
    public ILogFilesFuture receiveLogFilesFromRemoteSiteManagers() throws AbstractBaseException {
        List<IXoaSite> sites = new ArrayList<IXoaSite>();
        // The site listing is looked up by the site interface's class name; a null result leaves
        // the list empty.
        IListingService<IXoaSite> siteListing = listingManagerService.getService(IXoaSite.class.getName());
        if (siteListing != null) {
            sites.addAll(siteListing.getListing());
        }
        try {
            // forceMkdir creates the folder when it is missing; cleanDirectory then deletes what
            // an earlier download left, so only this run's archives remain. A failure gives null,
            // as the interface allows.
            FileUtils.forceMkdir(downloadDirectory);
            FileUtils.cleanDirectory(downloadDirectory);
        } catch (IOException e) {
            logger.error("Cannot prepare the folder " + downloadDirectory, e);
            return null;
        }
        // Statuses exist before the task is queued, so the returned future can report them even
        // before the worker starts.
        final Download download = new Download(sites);
        downloads.submit(download);
        return download;
    }

    /**
     * Interrupts a running download and drops queued ones.
     */
    public void destroy() {
        downloads.shutdownNow();
    }

    /** The download from each site in turn, with the status of each. */
    private final class Download implements ILogFilesFuture, Runnable {

        private final List<IXoaSite> sites;

        /**
         * LinkedHashMap keeps the listing order; putting a site again replaces its status in
         * place.
         */
        private final Map<IXoaSite, RemoteSiteLogDownloadStatus> statuses = new LinkedHashMap<IXoaSite, RemoteSiteLogDownloadStatus>();

        /**
         * Guarded by this object's monitor, like statuses.
         */
        private boolean done;

        Download(List<IXoaSite> sites) {
            this.sites = sites;
            for (IXoaSite site : sites) {
                statuses.put(site, status(site, IN_PROGRESS, null));
            }
            // With no sites the download is done before run starts.
            done = sites.isEmpty();
        }

        public void run() {
            try {
                for (IXoaSite site : sites) {
                    RemoteSiteLogDownloadStatus status = download(site);
                    // Updated under the lock so getCurrentStatus never copies the map in the
                    // middle of a change.
                    synchronized (this) {
                        statuses.put(site, status);
                    }
                }
            } finally {
                // Set in finally, so isDone turns true even if a download throws an error.
                synchronized (this) {
                    done = true;
                }
            }
        }

        private RemoteSiteLogDownloadStatus download(IXoaSite site) {
            // Returns before the try, so no DELETE request is sent for a site that was never
            // asked.
            if (siteLogFilesRequester == null || !site.isConnected()) {
                return status(site, NOT_CONNECTED, null);
            }
            // One id ties the DOWNLOAD request and the later DELETE to the same archive on the
            // site.
            String uuid = UUID.randomUUID().toString();
            // Characters not allowed in Windows file names become underscores: a site named "Lab
            // A/B" is saved as "Lab A_B.zip".
            File target = new File(downloadDirectory, site.getName().replaceAll("[\\\\/:*?\"<>|]", "_") + ".zip");
            try {
                InputStream archive = siteLogFilesRequester.sendRequest(site.getConnectionSetting(),
                        new SiteLogFilesRequest(SiteLogFilesRequest.Request.DOWNLOAD, uuid)).get();
                if (archive == null) {
                    return status(site, ERROR, null);
                }
                try {
                    FileUtils.copyInputStreamToFile(archive, target);
                } finally {
                    // Closed in finally so the stream is released even when the copy fails.
                    archive.close();
                }
                return status(site, DONE, target.getPath());
            } catch (CommunicationException | IOException | TimeoutException | RuntimeException e) {
                logger.error("Cannot download the log files of " + site.getName(), e);
                return status(site, ERROR, null);
            } catch (InterruptedException e) {
                // Catching the exception clears the thread's interrupt flag; setting it again lets
                // later blocking calls in this thread see the interrupt.
                Thread.currentThread().interrupt();
                return status(site, ERROR, null);
            } finally {
                // Sent after every attempt that passed the connection check, whether it succeeded
                // or failed, so the site can discard the archive it built; the reply is not
                // awaited.
                try {
                    siteLogFilesRequester.sendRequest(site.getConnectionSetting(),
                            new SiteLogFilesRequest(SiteLogFilesRequest.Request.DELETE, uuid));
                } catch (CommunicationException | RuntimeException e) {
                    logger.warn("Cannot ask " + site.getName() + " to delete its log archive", e);
                }
            }
        }

        /**
         * Copied under the lock: the caller gets a fixed snapshot that later updates do not
         * change.
         */
        public synchronized Collection<RemoteSiteLogDownloadStatus> getCurrentStatus() {
            return Collections.unmodifiableList(new ArrayList<RemoteSiteLogDownloadStatus>(statuses.values()));
        }

        public synchronized boolean isDone() {
            return done;
        }
    }

    /**
     * Builds a status carrying the site's resource id as a string and its name next to the message
     * code.
     */
    private static RemoteSiteLogDownloadStatus status(IXoaSite site, String messageCodeId, String filePath) {
        return new RemoteSiteLogDownloadStatus(String.valueOf(site.getResourceId()), site.getName(), messageCodeId,
                filePath);
    }
}
