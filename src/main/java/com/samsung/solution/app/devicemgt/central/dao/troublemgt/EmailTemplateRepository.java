/*
 * Persists email templates and queries them within one managed domain. Every lookup, list and
 * delete also matches managedDomainResourceId, so a template id from another domain matches
 * nothing. getList and getResourceIdList share createCriteria, so a page of templates and the full
 * id list use the same ordering, search and filters. getList then adds paging, and
 * getResourceIdList replaces the rows with their ids. Methods run in the caller's transaction when
 * one exists (SUPPORTS).
 */
package com.samsung.solution.app.devicemgt.central.dao.troublemgt;

import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.EmailTemplate;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.IEmailTemplateRepository;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

public class EmailTemplateRepository implements IEmailTemplateRepository {

    private SessionFactory sessionFactory;

    public EmailTemplateRepository(SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    @Override
    @Transactional(propagation = Propagation.SUPPORTS)
    public void save(EmailTemplate emailTemplate) {
        sessionFactory.getCurrentSession().saveOrUpdate(emailTemplate);
    }

    @Override
    @Transactional(propagation = Propagation.SUPPORTS)
    public void delete(List<Long> resourceIds, Long managedDomainResourceId) {
        
        // The bulk HQL delete runs straight against the database. It removes only ids that also
        // belong to the given domain, and ids from other domains are left in place without error.
        String delHQL = "delete from "
                + EmailTemplate.class.getName()
                + " where id in (:resourceIds) and "
                + "managedDomainResourceId=:managedDomainResourceId";
        
        // executeUpdate returns the number of deleted rows, but that count is not passed on to the
        // caller.
        sessionFactory
                .getCurrentSession()
                .createQuery(delHQL)
                .setParameter("managedDomainResourceId", managedDomainResourceId)
                .setParameterList("resourceIds", resourceIds).executeUpdate();        
    }

    @Override
    @Transactional(propagation = Propagation.SUPPORTS)
    public EmailTemplate get(Long resourceId, Long managedDomainResourceId) {
        
        Criteria criteria = sessionFactory.getCurrentSession().createCriteria(EmailTemplate.class);
        criteria.add(Restrictions.eq("id", resourceId));
        criteria.add(Restrictions.eq("managedDomainResourceId", managedDomainResourceId));
        
        // uniqueResult gives null when no template matches both the id and the domain.
        return (EmailTemplate) criteria.uniqueResult();
    }

    @Override
    @Transactional(propagation = Propagation.SUPPORTS)
    public List<EmailTemplate> getList(Long managedDomainResourceId,
            String resourceClassName, String foreignResourceClassName,
            Integer start, Integer limit, String sort, String dir,
            String search) {
        
        Criteria criteria = createCriteria(managedDomainResourceId, resourceClassName, 
                foreignResourceClassName, sort, dir, search);
        
        // start is a zero-based row offset, and null starts at the first row. For example, start
        // 20 with limit 10 returns rows 21 to 30 of the ordered list.
        if (start != null) {
            criteria.setFirstResult(start);
        }

        if (limit != null) {
            criteria.setMaxResults(limit);
        }
        
        return criteria.list();
    }

    @Override
    @Transactional(propagation = Propagation.SUPPORTS)
    public List<Long> getResourceIdList(Long managedDomainResourceId,
            String resourceClassName, String foreignResourceClassName,
            String sort, String dir, String search) {
        
        Criteria criteria = createCriteria(managedDomainResourceId, resourceClassName, 
                foreignResourceClassName, sort, dir, search);
        
        // Projecting onto id keeps createCriteria's order and filters but returns only the ids,
        // with no paging applied.
        criteria.setProjection(Projections.property("id"));
        
        return criteria.list();
    }

    /**
     * Builds the query shared by both list methods: the order, an optional name search, and
     * equality on domain, resource class and foreign resource class.
     */
    private Criteria createCriteria(Long managedDomainResourceId,
            String resourceClassName, String foreignResourceClassName,
            String sort, String dir, String search) {
        
        Criteria criteria = sessionFactory.getCurrentSession().createCriteria(EmailTemplate.class);
        
        // A non-blank sort names the property to order by. dir is compared without regard to case,
        // so "DESC" sorts descending, and any other value, null included, sorts ascending.
        if (StringUtils.isNotBlank(sort)) {
            if ("desc".equalsIgnoreCase(dir)) {
                criteria.addOrder(Order.desc(sort));
            } else {
                criteria.addOrder(Order.asc(sort));
            }
        } else {
            // With no sort property the order falls back to templateName but still honours dir.
            // For example, sort null with dir "desc" orders by templateName descending.
            if (StringUtils.isNotBlank(dir)) {
                if (dir.equalsIgnoreCase("desc")) {
                    criteria.addOrder(Order.desc("templateName"));
                } else {
                    criteria.addOrder(Order.asc("templateName"));
                }
            } else {
                criteria.addOrder(Order.asc("templateName"));
            }
        }
        
        if (StringUtils.isNotBlank(search)) {
            // The search text is wrapped in wildcards and matched without regard to case anywhere
            // in the name, so "inv" matches "Invoice alert".
            String sSearch = "%" + search + "%";
            criteria.add(Restrictions.ilike("templateName", sSearch));
        }
        
        criteria.add(Restrictions.eq("managedDomainResourceId", managedDomainResourceId));
        criteria.add(Restrictions.eq("resourceClassName", resourceClassName));
        criteria.add(Restrictions.eq("foreignResourceClassName", foreignResourceClassName));
        
        return criteria;
    }

}
