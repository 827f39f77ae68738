/*
 * Answers a site's file request from the named repository. It lists the entries whose "name"
 * property equals the requested file name and returns the input stream of the first one whose name
 * and version text both match. A missing repository, a null listing or no matching entry each end
 * in a warning log and a null reply. The replier keeps no state besides the repository service it
 * is given.
 */
package com.samsung.solution.app.xoaeappmgt.central.dao.repository;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ICentralRepositoryFileInfo;

import java.io.InputStream;
import java.util.Collections;
import java.util.List;

import net.xoaframework.software.repository.IRepository;
import net.xoaframework.software.repository.IRepositoryEntry;
import net.xoaframework.software.repository.IRepositoryService;
import net.xoaframework.xoacommunication.IReplier;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

import org.apache.log4j.Logger;

/**
 * Answers a site's request for a package file of the repository (repository, file name and
 * version, as the install message carries them) with the file's content; null when there is no
 * such file.
 */
public class RepositoryFileReplier implements IReplier<ICentralRepositoryFileInfo, InputStream> {

    private static final Logger logger = Logger.getLogger(RepositoryFileReplier.class);

    /**
     * Asked for the repository on every request; no repository or entry is cached here.
     */
    private final IRepositoryService repositoryService;

    public RepositoryFileReplier(IRepositoryService repositoryService) {
        this.repositoryService = repositoryService;
    }

    @Override
    public InputStream onRequest(IXoaSiteConnectionSetting connectionSetting, ICentralRepositoryFileInfo request) {
        IRepository repository = repositoryService.getRepository(request.getRepositoryName());
        if (null != repository) {
            List<IRepositoryEntry> entries = repository.getListingService().getListingByProperty("name", request.getFileName());
            // A null listing is iterated as an empty list, so it falls through to the warning
            // instead of throwing.
            for (IRepositoryEntry entry : null == entries ? Collections.<IRepositoryEntry>emptyList() : entries) {
                // An entry without a version compares as "", so a request for version "" matches
                // an unversioned entry, while a request for version "1.0" does not.
                String version = null == entry.getVersion() ? "" : entry.getVersion().toString();
                // Both the name and the version text must match exactly. Of several matches, the
                // first in listing order wins.
                if (request.getFileName().equals(entry.getName()) && version.equals(request.getFileVersion())) {
                    return entry.getInputStream();
                }
            }
        }
        // Reached for every kind of miss: no repository, a null listing or no matching entry.
        logger.warn("[XOA-E App Management] no repository file " + request.getRepositoryName() + "/" + request.getFileName()
                + " " + request.getFileVersion());
        return null;
    }
}
