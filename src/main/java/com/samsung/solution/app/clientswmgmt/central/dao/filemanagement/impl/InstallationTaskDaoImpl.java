/*
 * Saves and deletes driver installation task entities through the Hibernate session bound to the
 * current Spring transaction. The session factory and log service are given once to the
 * constructor and kept in final fields. Each method joins or opens a transaction, logs any runtime
 * failure and rethrows it.
 */
package com.samsung.solution.app.clientswmgmt.central.dao.filemanagement.impl;

import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.DriverInstallationTaskEntity;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.IInstallationTaskDao;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Transactional;

public class InstallationTaskDaoImpl implements IInstallationTaskDao {
    private final SessionFactory sessionFactory;

    private final LogService logService;

    public InstallationTaskDaoImpl(final SessionFactory sessionFactory,
            final LogService logService) {
        this.sessionFactory = sessionFactory;
        this.logService = logService;
    }

    /**
     * The default settings give REQUIRED propagation, so the save joins any outer transaction and
     * commits with it; a runtime exception rolls it back.
     */
    @Transactional
    public void addTaskInfo(final DriverInstallationTaskEntity taskEntity) {
        // Runtime failures are logged and rethrown, so the caller is told that the save
        // failed.
        try {
            final Session session = sessionFactory.getCurrentSession();
            session.save(taskEntity);
        } catch (final RuntimeException e) {
            logService.log(LogService.LOG_ERROR, "error saving", e);
            throw e;
        }
    }

    /**
     * The default settings apply, so the delete is committed with any outer transaction it joins.
     */
    @Transactional
    public void deleteTaskInfo(final DriverInstallationTaskEntity taskEntity) {
        // Runtime failures are logged and rethrown, so the caller is told that the delete
        // failed.
        try {
            final Session session = sessionFactory.getCurrentSession();
            session.delete(taskEntity);
        } catch (final RuntimeException e) {
            logService.log(LogService.LOG_ERROR, "error deleting", e);
            throw e;
        }
    }

}
