package com.samsung.solution.app.clientswmgmt.central.dao.filemanagement.impl;

import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.ApplicationInstallationTaskEntity;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.IApplicationInstallationDao;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Transactional;

/**
 * Hibernate store for installation task entities, bound to the session of the running Spring
 * transaction.
 */
public class ApplicationInstallationTaskDaoImpl implements IApplicationInstallationDao {

    private final SessionFactory sessionFactory;

    private final LogService logService;

    public ApplicationInstallationTaskDaoImpl(final SessionFactory sessionFactory, final LogService logService) {
        this.sessionFactory = sessionFactory;
        this.logService = logService;
    }

    /**
     * Save errors are logged and rethrown, so callers see the failure and the transaction is
     * rolled back.
     */
    @Transactional
    @Override
    public void addTaskInfo(final ApplicationInstallationTaskEntity taskEntity) {
        try {
            // getCurrentSession needs the transaction opened by @Transactional; without it no
            // session is bound.
            final Session session = this.sessionFactory.getCurrentSession();
            session.save(taskEntity);

        } catch (final RuntimeException e) {
            this.logService.log(LogService.LOG_ERROR, "error saving file info", e);
            throw e;
        }
    }


    /**
     * Delete errors are logged and rethrown like save errors, so the caller learns of a missing or
     * detached entity.
     */
    @Transactional
    @Override
    public void deleteTaskInfo(final ApplicationInstallationTaskEntity taskEntity) {
        try {
            final Session session = this.sessionFactory.getCurrentSession();
            session.delete(taskEntity);
        } catch (final RuntimeException e) {
            this.logService.log(LogService.LOG_ERROR, "error deleting file info", e);
            throw e;

        }
    }

}
