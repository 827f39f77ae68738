/* Stand-in for the platform API type net.xoaframework.software.repository.IRepositoryEntry (the host platform is not available): members the project calls. */
package net.xoaframework.software.repository;

import java.io.InputStream;

import net.xoaframework.ext.types.IResource;

import org.osgi.framework.Version;

/** One file stored in a repository. */
public interface IRepositoryEntry extends IResource {

    String getName();

    Version getVersion();

    /** @return the file type (e.g. the extension) given when the entry was created. */
    String getType();

    /** @return the name of the repository holding the entry. */
    String getRepositoryName();

    /** @return where the file can be fetched from. */
    String getUri();

    /** @return the size of the file in bytes. */
    Long getSize();

    /** @return a new stream of the file content; the caller closes it. */
    InputStream getInputStream();
}
