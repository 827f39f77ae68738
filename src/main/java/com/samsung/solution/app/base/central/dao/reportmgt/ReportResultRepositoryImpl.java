/*
 * Persists and looks up ReportResult entities through the Hibernate session bound to the current
 * Spring transaction, using HQL for every query and for delete. Each public method opens or joins
 * a transaction through its annotation, and the lookups are marked read-only.
 */
package com.samsung.solution.app.base.central.dao.reportmgt;

import com.samsung.solution.app.base.central.localapi.reportmgt.dao.IReportResultRepository;
import com.samsung.solution.app.base.central.localapi.reportmgt.model.ReportResult;

import java.util.List;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.type.StandardBasicTypes;
import org.springframework.transaction.annotation.Transactional;

public class ReportResultRepositoryImpl implements IReportResultRepository {

    private final SessionFactory sessionFactory;


    public ReportResultRepositoryImpl(SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    @Transactional
    public ReportResult add(ReportResult result) {
        // Merge copies the given state onto a session-managed instance and returns that instance,
        // so callers should keep the returned object rather than the argument.
        return (ReportResult) this.currentSession().merge(result);
    }

    @Transactional
    public void update(ReportResult result) {
        this.currentSession().update(result);
    }

    @Transactional
    public void delete(Long id) {
        // A bulk HQL delete removes the row by id without loading the entity, and an unknown id
        // simply affects zero rows with no error.
        this.currentSession().createQuery("delete from ReportResult where id=?").setParameter(0, id).executeUpdate();
    }

    @Transactional(readOnly = true)
    public ReportResult get(Long id) {
       // uniqueResult yields null when no row matches and throws if more than one does.
       return  (ReportResult) this.currentSession().createQuery("from ReportResult where id=?").setParameter(0, id).uniqueResult();
    }

    @Transactional(readOnly = true)
    public ReportResult getByRepositoryId(String repositoryId) {
        // The column is cast to string in HQL and the parameter is bound as STRING, so the
        // comparison is textual whatever type repositoryId is mapped to.
        return  (ReportResult) this.currentSession().createQuery("from ReportResult where cast(repositoryId as string ) =?").setParameter(0, repositoryId, StandardBasicTypes.STRING).uniqueResult();
    }

    @Transactional(readOnly = true)
    public ReportResult getByTaskId(Long taskId) {
        return  (ReportResult) this.currentSession().createQuery("from ReportResult where taskId=?").setParameter(0, taskId).uniqueResult();
    }

    @SuppressWarnings("unchecked")
    @Transactional(readOnly = true)
    public List<ReportResult> getList() {
        return  (List<ReportResult>) this.currentSession().createQuery("from ReportResult").list();
    }

    private Session currentSession() {
        return sessionFactory.getCurrentSession();
    }
}
