/*
 * Stores, limits and deletes the files of one repository. Files go either to the local disk with
 * one database row per file, or, when the toolset reports the repository as remote, to the default
 * remote instance through upload and delete requests; isLocal picks the path on each call.
 * createRepositoryEntry checks the extension first, then writes the file, then checks the size
 * limits and duplicates inside one transaction, and deletes the file whenever it refuses. Each
 * entry it returns gets this repository and the session factory so it can open its file later. The
 * transient session factory must be set before any method that reaches the database.
 */
package com.samsung.solution.xoah.spireq.central.dao.repository.impl;

import com.samsung.solutions.xoah.spireq.central.localapi.repository.IRemoteRepositoryToolset;
import com.samsung.solutions.xoah.spireq.central.localapi.repository.RepEntryDeleteRequest;
import com.samsung.solutions.xoah.spireq.central.localapi.repository.RepEntryDeleteResponse;
import com.samsung.solutions.xoah.spireq.central.localapi.repository.RepEntryUploadRequest;
import com.samsung.solutions.xoah.spireq.central.localapi.repository.RepEntryUploadResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.List;

import net.xoaframework.listing.IListingService;
import net.xoaframework.software.repository.IRepository;
import net.xoaframework.software.repository.IRepositoryEntry;
import net.xoaframework.software.repository.RepositoryException;
import net.xoaframework.software.repository.RepositoryException.RepositoryExceptionCode;
import net.xoaframework.software.repository.RepositorySettings;
import net.xoaframework.xoacommunication.IReply;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.osgi.framework.Version;
import org.osgi.service.log.LogService;

/**
 * A named repository as stored in the database, with its settings. Entries are files kept under
 * the local repository folder and recorded as {@link RepositoryEntryEntity} rows; when the
 * repository lives on another instance, uploads and deletes go to that instance through the
 * repository toolset. The session factory, log service and toolset are not persistent; the DAO
 * sets them on every repository it hands out.
 */
public class RepositoryEntity implements IRepository, Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Bytes per megabyte; the MB limits in the settings are multiplied by this before they are
     * compared with byte counts.
     */
    private static final long MB = 1024L * 1024L;

    private Long id;
    private String name;
    private RepositorySettingsEntity repositorySettings;

    /**
     * Not serialized, so a deserialized or freshly loaded repository must have it set again before
     * it can configure, store, remove or list.
     */
    private transient SessionFactory sessionFactory;
    private transient LogService logService;
    /**
     * A null toolset makes isLocal true, so a repository without one always works on the local
     * disk.
     */
    private transient IRemoteRepositoryToolset repositoryToolset;

    public RepositoryEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public RepositorySettings getRepositorySettings() {
        return repositorySettings;
    }

    public void setRepositorySettings(RepositorySettingsEntity repositorySettings) {
        this.repositorySettings = repositorySettings;
    }

    public void setSessionFactory(SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    public void setLogService(LogService logService) {
        this.logService = logService;
    }

    public IRemoteRepositoryToolset getRepositoryToolset() {
        return repositoryToolset;
    }

    public void setRepositoryToolset(IRemoteRepositoryToolset repositoryToolset) {
        this.repositoryToolset = repositoryToolset;
    }

    private boolean isLocal() {
        // Local when no toolset is set or the toolset reports the repository as local; each public
        // operation checks this again rather than caching it.
        return repositoryToolset == null || repositoryToolset.isRepositoryLocal();
    }

    /** Replaces the limits of this repository and stores them. */
    @Override
    public void configure(RepositorySettings settings) throws RepositoryException {
        if (settings == null) {
            throw new RepositoryException(null, RepositoryExceptionCode.Unknown, "No settings given for repository " + name);
        }
        // A new settings entity is built from the given values, so the caller's object is never
        // stored or changed.
        RepositorySettingsEntity entity = new RepositorySettingsEntity();
        entity.setAllowedExtensionList(settings.getAllowedExtensionList());
        entity.setMaxRepositoryEntrySizeMb(settings.getMaxRepositoryEntrySizeMb());
        entity.setMaxRepositorySizeMb(settings.getMaxRepositorySizeMb());
        entity.setUseSystemDefaults(settings.getUseSystemDefaults());
        this.repositorySettings = entity;
        // A transaction already in progress is reused so that the change commits or rolls back
        // with the caller's work, not on its own.
        Session current = currentSession();
        if (current != null) {
            // inside the caller's transaction, whose session holds this repository and its extension list
            try {
                current.saveOrUpdate(this);
            } catch (RuntimeException e) {
                throw new RepositoryException(null, RepositoryExceptionCode.Unknown, "Cannot store settings of repository " + name, e);
            }
            return;
        }
        // Outside a transaction, a private session and transaction are opened and always closed in
        // finally.
        Session session = sessionFactory.openSession();
        Transaction tx = session.beginTransaction();
        try {
            session.saveOrUpdate(this);
            tx.commit();
        } catch (RuntimeException e) {
            // Any runtime failure during save or commit rolls back and is turned into a
            // RepositoryException, so callers only need to handle that one type.
            tx.rollback();
            throw new RepositoryException(null, RepositoryExceptionCode.Unknown, "Cannot store settings of repository " + name, e);
        } finally {
            session.close();
        }
    }

    /** @return the session of the transaction in progress, or null outside one */
    private Session currentSession() {
        try {
            // Hibernate throws a HibernateException when no current-session context is configured
            // or bound; that case is mapped to null so configure falls back to its own session.
            return sessionFactory.getCurrentSession();
        } catch (HibernateException e) {
            return null;
        }
    }

    /**
     * Stores a new file. The type must be one of the allowed extensions (when a list is set), the
     * file must not exceed the entry size limit, and the repository must stay within its total size
     * limit; an entry of the same name and version must not exist yet.
     */
    @Override
    public IRepositoryEntry createRepositoryEntry(String entryName, Version version, InputStream content, String type)
            throws RepositoryException {
        // The extension is checked before the local or remote branch, so both paths apply the same
        // allowed-extension list.
        checkExtension(entryName, type);
        if (!isLocal()) {
            return createRemoteEntry(entryName, version, content, type);
        }
        // A null version is stored as the empty version "0.0.0", so entries without a version
        // still have a comparable version text.
        String versionText = version == null ? Version.emptyVersion.toString() : version.toString();
        File folder = new File(repositorySettingsFolder(), name);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new RepositoryException(null, RepositoryExceptionCode.Unknown, "Cannot create folder " + folder);
        }
        // Slashes and backslashes in the name become "_", and any character of the type outside
        // letters, digits, "_" and "-" becomes "_". Example: name "a/b.zip", version 1.0.0, type
        // "zip" gives file "a_b.zip_1.0.0.zip" in the repository's folder.
        File file = new File(folder, String.valueOf(entryName).replaceAll("[/\\\\]", "_") + "_" + versionText + (type == null || type.length() == 0 ? "" : "." + type.replaceAll("[^A-Za-z0-9_-]", "_")));
        // A file of the same name on disk is refused before anything is written, so an existing
        // file is never overwritten.
        if (file.exists()) {
            throw new RepositoryException(null, RepositoryExceptionCode.FileExists, "File already exists: " + file);
        }
        // The size is only known after the whole stream is written, which is why both size limits
        // are checked after the write and the file is deleted on refusal.
        long written = copy(content, file);

        Long maxEntryMb = repositorySettings == null ? null : repositorySettings.getMaxRepositoryEntrySizeMb();
        // Zero or negative limits mean no limit. Example: a limit of 5 allows up to 5 × 1048576 =
        // 5242880 bytes, so a file of 5242881 bytes is deleted and refused.
        if (maxEntryMb != null && maxEntryMb > 0 && written > maxEntryMb * MB) {
            deleteQuietly(file);
            throw new RepositoryException(null, RepositoryExceptionCode.MaxFileSizeExceeded,
                    "File " + entryName + " exceeds the maximum file size of " + maxEntryMb + " MB");
        }

        Session session = sessionFactory.openSession();
        Transaction tx = session.beginTransaction();
        try {
            // Counts rows of this repository with the same name and version text; the file name
            // check above cannot catch every such duplicate, since different names can become the
            // same file name after replacement.
            Criteria existing = session.createCriteria(RepositoryEntryEntity.class)
                    .add(Restrictions.eq("repositoryId", id)).add(Restrictions.eq("name", entryName))
                    .add(Restrictions.eq("fileVersion", versionText)).setProjection(Projections.rowCount());
            Number count = (Number) existing.uniqueResult();
            if (count != null && count.longValue() > 0) {
                // The transaction is rolled back before the file is deleted and the exception
                // thrown; the catch below does not handle RepositoryException, so every refusal
                // here must clean up itself.
                tx.rollback();
                deleteQuietly(file);
                throw new RepositoryException(null, RepositoryExceptionCode.FileExists,
                        "Entry " + entryName + " " + versionText + " already exists in repository " + name);
            }
            Long maxRepoMb = repositorySettings == null ? null : repositorySettings.getMaxRepositorySizeMb();
            if (maxRepoMb != null && maxRepoMb > 0) {
                // Sums the recorded sizes of all entries already in this repository; no rows gives
                // null, which counts as 0.
                Number used = (Number) session.createCriteria(RepositoryEntryEntity.class)
                        .add(Restrictions.eq("repositoryId", id)).setProjection(Projections.sum("size")).uniqueResult();
                // Example: 90 MB already used plus a new file of 15 MB is 105 MB, which exceeds a
                // 100 MB limit, so the new file is removed.
                long total = (used == null ? 0L : used.longValue()) + written;
                if (total > maxRepoMb * MB) {
                    tx.rollback();
                    deleteQuietly(file);
                    throw new RepositoryException(null, RepositoryExceptionCode.MaxFileSizeExceeded,
                            "Repository " + name + " would exceed its maximum size of " + maxRepoMb + " MB");
                }
            }
            RepositoryEntryEntity entry = new RepositoryEntryEntity();
            entry.setRepositoryId(id);
            entry.setName(entryName);
            entry.setFileVersion(versionText);
            entry.setType(type);
            entry.setUri(file.getAbsolutePath());
            entry.setSize(written);
            session.save(entry);
            tx.commit();
            // Set after the commit because these transient fields are not persistent; they let the
            // returned entry open its file and report its repository name.
            entry.setSessionFactory(sessionFactory);
            entry.setRepositoryEntity(this);
            log(LogService.LOG_DEBUG, "Entry " + entryName + " stored in repository " + name);
            return entry;
        } catch (RuntimeException e) {
            // A failure during commit can leave the transaction inactive, and rolling back an
            // inactive transaction would throw again and hide the original cause.
            if (tx.isActive()) {
                tx.rollback();
            }
            // The file already written is removed so that no file remains on disk without a row.
            deleteQuietly(file);
            throw new RepositoryException(null, RepositoryExceptionCode.Unknown,
                    "Cannot store entry " + entryName + " in repository " + name, e);
        } finally {
            session.close();
        }
    }

    private IRepositoryEntry createRemoteEntry(String entryName, Version version, InputStream content, String type)
            throws RepositoryException {
        // The version text follows the same rule as the local path, so a null version is sent as
        // "0.0.0".
        RepEntryUploadRequest request = new RepEntryUploadRequest();
        request.repositoryName = name;
        request.entryName = entryName;
        request.version = version == null ? Version.emptyVersion.toString() : version.toString();
        request.type = type;
        request.inputStream = content;
        RepEntryUploadResponse response;
        try {
            IReply<RepEntryUploadResponse> reply = repositoryToolset.getUploadRequester().sendRequest(
                    repositoryToolset.getDefaultInstance().getConnectionSetting(), request);
            // Blocks until the remote instance answers; any failure to send or wait is wrapped as
            // an Unknown RepositoryException.
            response = reply.get();
        } catch (Exception e) {
            throw new RepositoryException(null, RepositoryExceptionCode.Unknown,
                    "Cannot upload entry " + entryName + " to the remote repository " + name, e);
        }
        // A RepositoryException reported by the remote side is rethrown unchanged, so callers see
        // the same codes as on the local path, such as FileExists or MaxFileSizeExceeded.
        if (response.exception instanceof RepositoryException) {
            throw (RepositoryException) response.exception;
        }
        if (response.exception != null) {
            throw new RepositoryException(null, RepositoryExceptionCode.Unknown,
                    "Remote upload of entry " + entryName + " failed", response.exception);
        }
        // The returned entry is built here and not saved to the local database; its uri is the one
        // the remote instance reports, which getInputStream later sends back to fetch the file.
        RepositoryEntryEntity entry = new RepositoryEntryEntity();
        entry.setRepositoryId(id);
        entry.setName(entryName);
        entry.setFileVersion(request.version);
        entry.setType(type);
        entry.setUri(response.uri);
        entry.setSessionFactory(sessionFactory);
        entry.setRepositoryEntity(this);
        return entry;
    }

    /** Deletes the entry's row and its file (locally), or asks the remote instance to do so. */
    @Override
    public IRepository remove(IRepositoryEntry entry) throws RepositoryException {
        if (entry == null) {
            throw new RepositoryException(null, RepositoryExceptionCode.Unknown, "No entry given");
        }
        if (!isLocal()) {
            // The remote request names the entry only by its name, not by version or uri.
            RepEntryDeleteRequest request = new RepEntryDeleteRequest();
            request.repositoryName = name;
            request.repositoryEntryName = entry.getName();
            RepEntryDeleteResponse response;
            try {
                response = repositoryToolset.getDeleteRepEntryRequester().sendRequest(
                        repositoryToolset.getDefaultInstance().getConnectionSetting(), request).get();
            } catch (Exception e) {
                throw new RepositoryException(null, RepositoryExceptionCode.Unknown,
                        "Cannot delete entry " + entry.getName() + " of the remote repository " + name, e);
            }
            if (response.exception instanceof RepositoryException) {
                throw (RepositoryException) response.exception;
            }
            if (response.exception != null) {
                throw new RepositoryException(null, RepositoryExceptionCode.Unknown,
                        "Remote delete of entry " + entry.getName() + " failed", response.exception);
            }
            return this;
        }
        Session session = sessionFactory.openSession();
        Transaction tx = session.beginTransaction();
        try {
            @SuppressWarnings("unchecked")
            List<RepositoryEntryEntity> rows = session.createCriteria(RepositoryEntryEntity.class)
                    .add(Restrictions.eq("repositoryId", id)).add(Restrictions.eq("uri", entry.getUri())).list();
            for (RepositoryEntryEntity row : rows) {
                session.delete(row);
            }
            tx.commit();
        } catch (RuntimeException e) {
            tx.rollback();
            throw new RepositoryException(null, RepositoryExceptionCode.Unknown,
                    "Cannot delete entry " + entry.getName() + " of repository " + name, e);
        } finally {
            session.close();
        }
        // The file is deleted only after the rows are committed; a failure to delete it is logged
        // and not thrown, so the call still succeeds.
        if (entry.getUri() != null) {
            File file = new File(entry.getUri());
            if (file.exists() && !file.delete()) {
                log(LogService.LOG_ERROR, "The deletion of " + file + " file has been failed. Remove it manually.");
            }
        }
        return this;
    }

    @Override
    public IListingService<IRepositoryEntry> getListingService() {
        // A repository that has not been saved yet has no id and is listed as id 0.
        return new RepositoryListingServiceImpl(sessionFactory, logService, id == null ? 0L : id.longValue(), this);
    }

    /** The type is the file's extension for some callers and a label for others, whose entry name then carries the extension. */
    private void checkExtension(String entryName, String type) throws RepositoryException {
        // With no settings or an empty list, every type and name is accepted.
        List<String> allowed = repositorySettings == null ? null : repositorySettings.getAllowedExtensionList();
        if (allowed == null || allowed.isEmpty()) {
            return;
        }
        // The part after the last dot of the entry name; a name without a dot has no extension,
        // and equalsIgnoreCase with null is false, so only the type can match then.
        String nameExtension = entryName == null || entryName.lastIndexOf('.') < 0 ? null : entryName.substring(entryName.lastIndexOf('.') + 1);
        for (String ext : allowed) {
            // One leading dot is removed from both sides and case is ignored. Example: allowed
            // ".ZIP" matches type "zip"; type "firmware" with name "pkg.zip" still passes through
            // the check below.
            if (ext != null && type != null && ext.replaceFirst("^\\.", "").equalsIgnoreCase(type.replaceFirst("^\\.", ""))) {
                return;
            }
            if (ext != null && ext.replaceFirst("^\\.", "").equalsIgnoreCase(nameExtension)) {
                return;
            }
        }
        throw new RepositoryException(null, RepositoryExceptionCode.InvalidFileExtension,
                "File type " + type + " is not allowed in repository " + name);
    }

    private File repositorySettingsFolder() {
        // Without settings, a default settings entity supplies the folder, so the base folder can
        // be found even before configure has been called.
        RepositorySettingsEntity settings = repositorySettings == null ? new RepositorySettingsEntity() : repositorySettings;
        return new File(settings.getLocalRepositoryFolder());
    }

    private static long copy(InputStream in, File target) throws RepositoryException {
        // Checked before the target is opened, so a null stream leaves no empty file behind.
        if (in == null) {
            throw new RepositoryException(null, RepositoryExceptionCode.Unknown, "No content given for " + target.getName());
        }
        OutputStream out = null;
        long total = 0;
        try {
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                total += n;
            }
        } catch (IOException e) {
            // A partly written file is removed before the error is reported, so callers never see
            // a truncated file.
            deleteQuietly(target);
            throw new RepositoryException(null, RepositoryExceptionCode.Unknown, "Cannot write " + target, e);
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                // The caller's input stream is closed here as well, whether the copy succeeded or
                // failed.
                in.close();
            } catch (IOException ignored) {
                // nothing more to do
            }
        }
        // The byte count is the number of bytes actually read and written, which is what the size
        // limits and the stored size use.
        return total;
    }

    private static void deleteQuietly(File file) {
        if (file.exists()) {
            // The result of delete is ignored; callers use this only for cleanup on paths that are
            // already failing.
            file.delete();
        }
    }

    private void log(int level, String message) {
        // A repository without a log service stays silent instead of failing.
        if (logService != null) {
            logService.log(level, message);
        }
    }

    /** Repositories are equal when they have the same name (names are unique). */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RepositoryEntity)) {
            return false;
        }
        RepositoryEntity other = (RepositoryEntity) obj;
        // Only the name is compared, so two objects with different ids but the same name are
        // equal, and hashCode below uses the name alone to match.
        return name == null ? other.name == null : name.equals(other.name);
    }

    @Override
    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }
}
