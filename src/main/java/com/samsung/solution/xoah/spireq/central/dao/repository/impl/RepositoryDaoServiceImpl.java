/*
 * Stores, loads and removes repository records through the Hibernate session bound to the current
 * Spring transaction. Every RepositoryEntity it hands out is first given the session factory, the
 * log service and the remote toolset. createRepository merges the caller's settings with the
 * injected defaults before saving, and both getter methods load entities and wire them the same
 * way. removeRepositoryByName either deletes the repository, its entry rows and their files
 * locally, or asks the default remote instance to delete it. The constructor leaves the toolset
 * null, so setRepositoryToolset must run before removeRepositoryByName, which dereferences it; the
 * other methods only pass the toolset on to entities.
 */
package com.samsung.solution.xoah.spireq.central.dao.repository.impl;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.Instance;
import com.samsung.solutions.xoah.spireq.central.localapi.repository.IRemoteRepositoryToolset;
import com.samsung.solutions.xoah.spireq.central.localapi.repository.IRepositoryDaoService;
import com.samsung.solutions.xoah.spireq.central.localapi.repository.RepDeleteRequest;
import com.samsung.solutions.xoah.spireq.central.localapi.repository.RepDeleteResponse;
import com.samsung.solutions.xoah.spireq.central.localapi.repository.RepositoryDaoException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

import net.xoaframework.software.repository.IRepository;
import net.xoaframework.software.repository.RepositorySettings;
import net.xoaframework.xoacommunication.CommunicationException;
import net.xoaframework.xoacommunication.IReply;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Restrictions;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Hibernate implementation of IRepositoryDaoService.
 */
public class RepositoryDaoServiceImpl implements IRepositoryDaoService
{
    private LogService logService;
    private SessionFactory sessionFactory;
    /**
     * Fallback settings. They are used whole when the caller passes no settings and field by field
     * otherwise, and the same instance can be attached to many repositories.
     */
    private RepositorySettingsEntity defaultRepositorySettings;
    /**
     * Null until setRepositoryToolset is called; the constructor does not set it.
     */
    private IRemoteRepositoryToolset remoteRepositoryToolset;

    public RepositoryDaoServiceImpl(SessionFactory sessFactory, LogService loggerService,
                                    RepositorySettingsEntity defaultRepoSettings)
    {
        sessionFactory = sessFactory;
        logService = loggerService;
        defaultRepositorySettings = defaultRepoSettings;
    }

    /**
     * Create new repository in the database.
     *
     * @param name
     *            repository name
     * @return new repository
     * @throws RepositoryDaoException
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public IRepository createRepository(String name, RepositorySettings repositorySettings) throws RepositoryDaoException
    {
        RepositoryEntity rep = new RepositoryEntity();
        rep.setName(name);
        RepositorySettingsEntity entity = null;
        // With null settings, the new repository gets the default settings object itself, not a
        // copy built from it.
        if (repositorySettings != null) {
            entity = new RepositorySettingsEntity();

            List<String> allowedExtensions = repositorySettings.getAllowedExtensionList();
            // Only a null list falls back to the default extensions; an empty list from the caller
            // is kept as given.
            if (allowedExtensions == null) {
                allowedExtensions = defaultRepositorySettings.getAllowedExtensionList();
            }
            entity.setAllowedExtensionList(allowedExtensions);

            // A caller limit replaces the default only when it is non-null and positive. For
            // example, with a default of 100, a caller value of 0 or -5 yields 100, while 20
            // yields 20.
            long maxRepoEntrySize = defaultRepositorySettings.getMaxRepositoryEntrySizeMb();
            if ((repositorySettings.getMaxRepositoryEntrySizeMb() != null) && (repositorySettings.getMaxRepositoryEntrySizeMb() > 0)) {
                maxRepoEntrySize = repositorySettings.getMaxRepositoryEntrySizeMb();
            }
            entity.setMaxRepositoryEntrySizeMb(maxRepoEntrySize);

            long maxRepoSize = defaultRepositorySettings.getMaxRepositorySizeMb();
            if ((repositorySettings.getMaxRepositorySizeMb() != null) && (repositorySettings.getMaxRepositorySizeMb() > 0)) {
                maxRepoSize = repositorySettings.getMaxRepositorySizeMb();
            }
            entity.setMaxRepositorySizeMb(maxRepoSize);
            // This flag is copied as given, with no fallback to the defaults.
            entity.setUseSystemDefaults(repositorySettings.getUseSystemDefaults());
        } else {
            entity = defaultRepositorySettings;
        }

        rep.setRepositorySettings(entity);

        // The entity keeps these references so the returned repository can reach the database, the
        // log and the remote toolset by itself.
        rep.setSessionFactory(sessionFactory);
        rep.setLogService(logService);
        rep.setRepositoryToolset(remoteRepositoryToolset);
        try {
            // The current session is the one bound to the transaction opened by @Transactional, so
            // the save is committed along with it.
            Session session = sessionFactory.getCurrentSession();
            session.saveOrUpdate(rep);
            logService.log(LogService.LOG_DEBUG, "Repository " + name + " has been stored to database.");
        } catch (HibernateException ex) {
            logService.log(LogService.LOG_ERROR, "Failed to store " + name + " repository to the database");
            // The Hibernate failure is logged and wrapped, so callers only ever deal with
            // RepositoryDaoException.
            throw new RepositoryDaoException(ex);
        }
        return rep;
    }

    /**
     * Get all repositories from the database.
     *
     * @return list of repositories
     */
    @SuppressWarnings("unchecked")
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<IRepository> getAllRepositories()
    {
        // The criteria query has no restrictions, so it loads every repository row. The unchecked
        // list relies on each result being a RepositoryEntity, which the cast below needs.
        List<IRepository> repos = sessionFactory.getCurrentSession().createCriteria(RepositoryEntity.class).list();
        // The size check only skips the loop; an empty list is still logged and returned.
        if (repos.size() > 0) {
            for (IRepository repo : repos) {
                RepositoryEntity repEntity = (RepositoryEntity) repo;
                repEntity.setSessionFactory(sessionFactory);
                repEntity.setLogService(logService);
                repEntity.setRepositoryToolset(remoteRepositoryToolset);
            }
        }

        logService.log(LogService.LOG_DEBUG, repos.size() + " of repositories has been retreived from the database.");

        return repos;
    }

    /**
     * Get repository by name from the database.
     *
     * @param name
     *            repository name
     * @return repository
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public IRepository getRepositoryByName(String name)
    {
        // Yields null when no repository has this name, and also when the query fails, because the
        // helper catches the Hibernate error.
        return getRepositoryEntityByName(name);
    }

    /**
     * Remove repository, from the local database or through the default remote instance.
     *
     * @param name
     *            repository name
     * @throws RepositoryDaoException
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public void removeRepositoryByName(String name) throws RepositoryDaoException
    {
        // The toolset decides the path. Locally stored repositories are removed from this
        // database, and all others through the default remote instance.
        if (remoteRepositoryToolset.isRepositoryLocal()) {
            RepositoryEntity repToDelete = getRepositoryEntityByName(name);

            // A missing name is an error on the local path, not a silent no-op.
            if (null == repToDelete) {
                logService.log(LogService.LOG_DEBUG, "Cannot find " + name + " repository in the database.");
                throw new RepositoryDaoException("There is no " + name + " repository.");
            }

            // The id is read before the delete because the entry rows are looked up by it
            // afterwards.
            long repToDeleteId = repToDelete.getId();

            try {
                sessionFactory.getCurrentSession().delete(repToDelete);
                logService.log(LogService.LOG_DEBUG, name + " repository has been removed from the database.");
            } catch (HibernateException ex) {
                logService.log(LogService.LOG_ERROR, "Cannot remove " + name + " repository from the database.");
                throw new RepositoryDaoException(ex);
            }

            // delete all repository files from a database based on a repository Id
            try {
                // Entries are matched on repositoryId. Each row is deleted and the file at its uri
                // is removed from disk.
                @SuppressWarnings("unchecked")
                List<RepositoryEntryEntity> entries = sessionFactory.getCurrentSession()
                        .createCriteria(RepositoryEntryEntity.class).add(Restrictions.eq("repositoryId", repToDeleteId)).list();
                if ((entries != null) && (entries.size() > 0)) {
                    for (RepositoryEntryEntity entry : entries) {
                        sessionFactory.getCurrentSession().delete(entry);
                        File file = new File(entry.getUri());
                        // A failed file deletion is only logged. The loop goes on, and the
                        // database row for that entry stays deleted.
                        if (!file.delete()) {
                            logService.log(LogService.LOG_ERROR, "The deletion of " + entry.getUri()
                                    + " file has been failed. Remove it manually.");
                        }
                    }
                    logService.log(
                            LogService.LOG_DEBUG,
                            "All repository files associated with the " + name + " repository have been deleted from the database.");
                } else {
                    // Finding no entries is not an error; the repository row is already gone.
                    logService
                    .log(LogService.LOG_DEBUG, "Cannot find repository files associated with the " + name + " repository in the database.");
                }
            } catch (HibernateException ex) {
                logService.log(LogService.LOG_ERROR, "Cannot delete repository files associated with the " + name + " repository from the database.");
                throw new RepositoryDaoException(ex);
            }
        } else {
            // The remote path sends a request that carries only the repository name, to the
            // connection settings of the default instance.
            Instance defaultInstance = remoteRepositoryToolset.getDefaultInstance();
            RepDeleteRequest request = new RepDeleteRequest();
            request.repositoryName = name;

            try {
                IReply<RepDeleteResponse> deleteRequest  =
                        remoteRepositoryToolset.getDeleteRepRequester().sendRequest( defaultInstance.getConnectionSetting(), request);

                // Blocks until the reply arrives. An exception reported inside the response is
                // rethrown with the instance URL and the repository name attached.
                RepDeleteResponse repDeleteResponse = deleteRequest.get();
                if(repDeleteResponse.exception != null)
                {
                    throw new RepositoryDaoException("Exception occurred on remote instance "+defaultInstance.getInstanceRootWebUrl()+
                            " while removing repository " + name, repDeleteResponse.exception);
                }
            }
            catch (CommunicationException e)
            {
                // Communication, interruption and timeout failures below are each wrapped the same
                // way, so callers see one exception type.
                throw new RepositoryDaoException("Exception connecting to remote instance "+defaultInstance.getInstanceRootWebUrl()+
                        " while removing repository " + name, e);
            }
            catch (InterruptedException e)
            {
                throw new RepositoryDaoException("Exception connecting to remote instance "+defaultInstance.getInstanceRootWebUrl()+
                        " while removing repository " + name, e);
            }
            catch (TimeoutException e)
            {
                throw new RepositoryDaoException("Exception connecting to remote instance "+defaultInstance.getInstanceRootWebUrl()+
                        " while removing repository " + name, e);
            }
        }
    }

    /**
     * Get repository entity from the database.
     *
     * @param name
     *            repository name
     * @return repository entity
     */
    @SuppressWarnings("unchecked")
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    private RepositoryEntity getRepositoryEntityByName(String name)
    {
        // Returns the first repository with this name, wired like the others, or null when none is
        // found or the query fails.
        RepositoryEntity rep = null;
        List<RepositoryEntity> reps = null;

        try {
            // The query is marked cacheable, so Hibernate may answer repeated lookups by name from
            // its query cache when that cache is enabled.
            reps = sessionFactory.getCurrentSession().createCriteria(RepositoryEntity.class).add(Restrictions.eq("name", name)).setCacheable(true).list();
        } catch (HibernateException e) {
                logService.log(LogService.LOG_ERROR, "Hibernate exception has been thrown", e);
                // On failure the error is logged and an empty list is used, so the caller gets
                // null rather than an exception.
                reps = new ArrayList<RepositoryEntity>();
        }

        // If several rows share the name, the first in query order is returned.
        if ((null != reps) && (reps.size() >= 1)) {
            rep = reps.get(0);
            rep.setSessionFactory(sessionFactory);
            rep.setLogService(logService);
            rep.setRepositoryToolset(remoteRepositoryToolset);
            logService.log(LogService.LOG_DEBUG, name + " repository has been found in the database.");
        } else {
            // A miss is logged only at debug level; callers decide whether it is an error, as
            // removeRepositoryByName does.
            logService.log(LogService.LOG_DEBUG, "Canot find " + name + " repository in the database.");
        }

        return rep;
    }


    /**
     * Entities created or loaded after this call receive this toolset. Entities wired before it
     * keep the value they were given.
     */
    public void setRepositoryToolset ( IRemoteRepositoryToolset repositoryToolset ){
        remoteRepositoryToolset = repositoryToolset;
    }
}
