/*
 * Saves and deletes site manager installation task entities through Hibernate, with each call
 * running in a Spring transaction opened by the @Transactional annotation. Both methods take the
 * session bound to that transaction from the shared session factory, so they must be called
 * through the proxy that starts the transaction.
 */
package com.samsung.solution.app.clientswmgmt.central.dao.filemanagement.impl;

import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.ISiteManagerInstallationTaskDao;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.SiteManagerInstallationTaskEntity;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Transactional;

public class SiteManagerInstallationTaskDaoImpl implements ISiteManagerInstallationTaskDao {
    private final SessionFactory sessionFactory;
    private final LogService logService;

    public SiteManagerInstallationTaskDaoImpl(SessionFactory sessionFactory, LogService logService) {
        this.sessionFactory = sessionFactory;
        this.logService = logService;
    }

    @Override
    @Transactional
    public void addTaskInfo(SiteManagerInstallationTaskEntity taskEntity) {
        try {
            // getCurrentSession reuses the session tied to the running transaction, so the insert
            // may only reach the database when that transaction commits.
            Session session = sessionFactory.getCurrentSession();
            session.save(taskEntity);
        } catch (RuntimeException e) {
            // A RuntimeException is logged and rethrown, so the caller sees that the save
            // failed.
            logService.log(LogService.LOG_ERROR, "error saving", e);
            throw e;
        }
    }

    @Override
    @Transactional
    public void deleteTaskInfo(SiteManagerInstallationTaskEntity taskEntity) {
        try {
            Session session = sessionFactory.getCurrentSession();
            // The delete is likewise queued in the transaction's session and carried out at
            // commit.
            session.delete(taskEntity);
        } catch (RuntimeException e) {
            // As in addTaskInfo, a failure is logged and rethrown to the caller.
            logService.log(LogService.LOG_ERROR, "error deleting", e);
            throw e;
        }
    }
}
