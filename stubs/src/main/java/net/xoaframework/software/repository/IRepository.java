/* Stand-in for the platform API type net.xoaframework.software.repository.IRepository (the host platform is not available): members the project calls. */
package net.xoaframework.software.repository;

import java.io.InputStream;

import net.xoaframework.listing.IListingService;

import org.osgi.framework.Version;

/** A named store of files (entries), with limits on its size and the file types it takes. */
public interface IRepository {

    String getName();

    RepositorySettings getRepositorySettings();

    /** Replaces the limits of this repository. */
    void configure(RepositorySettings repositorySettings) throws RepositoryException;

    /** Stores a new file; fails when a limit is exceeded or the type is not allowed. */
    IRepositoryEntry createRepositoryEntry(String name, Version version, InputStream content, String type)
            throws RepositoryException;

    /** Deletes the entry and its file; @return this repository. */
    IRepository remove(IRepositoryEntry entry) throws RepositoryException;

    /** @return the listing of the entries of this repository. */
    IListingService<IRepositoryEntry> getListingService();
}
