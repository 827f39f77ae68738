/*
 * Gives one repository file its resource view: the stored row fields, a version parsed from the
 * version text, the file content, and property values looked up by id. getInputStream reads the
 * file from the disk when the owning repository is local or has no toolset; otherwise it asks the
 * default remote instance for the content by its uri. Both transient fields must be set on each
 * entry handed out: repositoryEntity decides local or remote and gives the repository name, and
 * without it the entry always reads locally. equals and hashCode use the repository id and uri,
 * the same pair RepositoryEntity.remove uses to find rows.
 */
package com.samsung.solution.xoah.spireq.central.dao.repository.impl;

import com.samsung.solutions.xoah.spireq.central.localapi.repository.IRemoteRepositoryToolset;
import com.samsung.solutions.xoah.spireq.central.localapi.repository.RepEntryRequest;
import com.samsung.solutions.xoah.spireq.central.localapi.repository.RepEntryResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.PropertyImpl;
import net.xoaframework.software.repository.IRepositoryEntry;
import net.xoaframework.xoacommunication.IReply;

import org.hibernate.SessionFactory;
import org.osgi.framework.Version;

/**
 * One file of a repository as stored in the database: name, version, type, size and the path of
 * the file (uri). The session factory and the owning repository are not persistent; the DAO sets
 * them on every entry it hands out.
 */
public class RepositoryEntryEntity implements IRepositoryEntry {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Long repositoryId;
    private String name;
    private String fileVersion;
    private String type;
    /**
     * The absolute path of the file for local entries, or the uri the remote instance reported for
     * entries uploaded remotely.
     */
    private String uri;
    private Long size;
    /**
     * Returned by getManagedDomainResourceId and by the ManagedDomainResourceId property; nothing
     * shown here sets it apart from its setter.
     */
    private Long managedDomainResourceId;
    private Long userResourceId;

    private transient SessionFactory sessionFactory;
    private transient RepositoryEntity repositoryEntity;

    public RepositoryEntryEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getRepositoryId() {
        return repositoryId;
    }

    public void setRepositoryId(Long repositoryId) {
        this.repositoryId = repositoryId;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFileVersion() {
        return fileVersion;
    }

    public void setFileVersion(String fileVersion) {
        this.fileVersion = fileVersion;
    }

    @Override
    public Version getVersion() {
        // A new Version is parsed on each call; OSGi Version rejects text that is not a valid
        // version with an IllegalArgumentException.
        return fileVersion == null ? null : new Version(fileVersion);
    }

    @Override
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /** @return the path of the stored file */
    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    @Override
    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public SessionFactory getSessionFactory() {
        return sessionFactory;
    }

    public void setSessionFactory(SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    public RepositoryEntity getRepositoryEntity() {
        return repositoryEntity;
    }

    public void setRepositoryEntity(RepositoryEntity repositoryEntity) {
        this.repositoryEntity = repositoryEntity;
    }

    @Override
    public String getRepositoryName() {
        // Without an owning repository the entry reports no repository name instead of failing.
        return repositoryEntity == null ? null : repositoryEntity.getName();
    }

    /**
     * Opens the file: read from the local disk when the repository is local, otherwise fetched
     * from the default remote instance. A file that cannot be had ends in an IllegalStateException.
     */
    @Override
    public InputStream getInputStream() {
        IRemoteRepositoryToolset toolset = repositoryEntity == null ? null : repositoryEntity.getRepositoryToolset();
        if (toolset == null || toolset.isRepositoryLocal()) {
            try {
                // The caller owns the returned stream and must close it.
                return new FileInputStream(new File(uri));
            } catch (FileNotFoundException e) {
                throw new IllegalStateException("Cannot open repository file " + uri, e);
            }
        }
        RepEntryResponse response;
        try {
            IReply<RepEntryResponse> reply = toolset.getRequester().sendRequest(
                    toolset.getDefaultInstance().getConnectionSetting(), new RepEntryRequest(uri));
            response = reply.get();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot fetch repository file " + uri + " from the remote instance", e);
        }
        // The remote side reports failures in the response rather than by throwing, so its
        // exception is checked before the stream is returned.
        if (response.messageCodeIdException != null) {
            throw new IllegalStateException("Cannot fetch repository file " + uri, response.messageCodeIdException);
        }
        // The stream is passed on as the remote reply supplied it; closing it is up to the caller.
        return response.inputStream;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getPropertyValue(IProperty<T> propertyId) {
        if (propertyId == null) {
            return null;
        }
        String pid = propertyId.getId();
        Object value = null;
        // The standard resource id and the plain key "id" both map to the row id, so both generic
        // and listing callers can ask for it.
        if (IResource.IResourcePropertyIds.ResourceId.getId().equals(pid) || "id".equals(pid)) {
            value = id;
        } else if (IResource.IResourcePropertyIds.ManagedDomainResourceId.getId().equals(pid)) {
            value = managedDomainResourceId;
        } else if (IResource.IResourcePropertyIds.UserResourceId.getId().equals(pid)) {
            value = userResourceId;
        } else if ("name".equals(pid) || "NAME".equals(pid)) {
            value = name;
        } else if ("type".equals(pid) || "TYPE".equals(pid)) {
            value = type;
        } else if ("uri".equals(pid) || "URI".equals(pid)) {
            value = uri;
        } else if ("fileVersion".equals(pid) || "VERSION".equals(pid)) {
            value = fileVersion;
        } else if ("size".equals(pid)) {
            value = size;
        } else if ("repositoryId".equals(pid)) {
            value = repositoryId;
        }
        // Any id not listed gives null. The cast is unchecked, so a caller asking with the wrong
        // type gets a ClassCastException only where the value is used.
        return (T) value;
    }

    @Override
    public Collection<IProperty<?>> getPropertyIds() {
        // A new list is built on each call, so callers may change it without affecting the entry.
        List<IProperty<?>> props = new ArrayList<IProperty<?>>();
        props.add(IResource.IResourcePropertyIds.ResourceId);
        for (OrderPropertyEnum property : OrderPropertyEnum.values()) {
            props.add(new PropertyImpl<Object>(property.toString()));
        }
        return props;
    }

    @Override
    public Long getResourceId() {
        return id;
    }

    public void setResourceId(Long resourceId) {
        // Writes the same field as setId, so the resource id and the row id can never differ.
        this.id = resourceId;
    }

    @Override
    public Long getManagedDomainResourceId() {
        return managedDomainResourceId;
    }

    public void setManagedDomainResourceId(Long managedDomainResourceId) {
        this.managedDomainResourceId = managedDomainResourceId;
    }

    @Override
    public Long getUserResourceId() {
        return userResourceId;
    }

    public void setUserResourceId(Long userResourceId) {
        this.userResourceId = userResourceId;
    }

    @Override
    public String getResourceClassName() {
        // Reports the interface name rather than this class, so consumers see every entry as a
        // plain repository entry.
        return IRepositoryEntry.class.getName();
    }

    /** Two entries are equal when they name the same file of the same repository. */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RepositoryEntryEntity)) {
            return false;
        }
        RepositoryEntryEntity other = (RepositoryEntryEntity) obj;
        // Name and version are not compared: two objects with the same repository and uri are
        // equal, matching the rows that remove deletes together.
        return (repositoryId == null ? other.repositoryId == null : repositoryId.equals(other.repositoryId))
                && (uri == null ? other.uri == null : uri.equals(other.uri));
    }

    @Override
    public int hashCode() {
        return 31 * (repositoryId == null ? 0 : repositoryId.hashCode()) + (uri == null ? 0 : uri.hashCode());
    }

    @Override
    public String toString() {
        return "RepositoryEntryEntity[" + name + " " + fileVersion + " " + uri + "]";
    }
}
