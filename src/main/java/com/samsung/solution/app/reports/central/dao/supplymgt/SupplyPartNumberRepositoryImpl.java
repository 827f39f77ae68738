/*
 * Stores and looks up supply part numbers. Each lookup filters by model name and supply type, and
 * the single-value lookup also filters by colorant. Both lookups project only the PartNumber
 * column through a Criteria query on the current Hibernate session. The read methods swallow and
 * log any failure, while the save lets Hibernate exceptions reach the caller.
 */
package com.samsung.solution.app.reports.central.dao.supplymgt;

import com.samsung.solution.app.reports.central.localapi.supplymgt.dao.ISupplyPartNumberRepository;
import com.samsung.solution.app.reports.central.localapi.supplymgt.model.SupplyPartNumber;

import java.util.ArrayList;
import java.util.List;

import net.xoaframework.devicemanagement.properties.types.IMarkerSupplies;

import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Transactional;

public class SupplyPartNumberRepositoryImpl implements ISupplyPartNumberRepository {

    /*****************************************
     * Constants
     *****************************************/
    private static final Logger logger = Logger.getLogger(SupplyPartNumberRepositoryImpl.class);

    /*****************************************
     * Member variables
     *****************************************/
    private final SessionFactory sessionFactory;

    /*****************************************
     * Public methods
     *****************************************/

    /**
     * Constructor for the ISupplyPartNumberRepository db implementation
     */
    public SupplyPartNumberRepositoryImpl(SessionFactory sessionFactory) {
        // One SessionFactory is shared by all methods. Each call fetches getCurrentSession, so a
        // session must be bound to the calling context, and the @Transactional boundaries are
        // there to provide it.
        this.sessionFactory = sessionFactory;
    }

    /**
     * The result is null when no row matches, when more than one row matches, or when the query
     * fails. Callers cannot tell these cases apart.
     */
    @Override
    @Transactional
    public String getPartNumber(final String aModelName, final IMarkerSupplies.MarkerSuppliesTypeEnum aSupplyType,
                                final String aColorantValue) {
        String retVal = null;
        try {
            Criteria criteria = sessionFactory.getCurrentSession().createCriteria(SupplyPartNumber.class);
            criteria.add(Restrictions.eq(SupplyPartNumber.ModelName.getId(), aModelName));
            criteria.add(Restrictions.eq(SupplyPartNumber.SupplyType.getId(), aSupplyType));
            criteria.add(Restrictions.eq(SupplyPartNumber.ColorantValue.getId(), aColorantValue));

            criteria.setProjection(Projections.projectionList()
                    .add(Projections.property(SupplyPartNumber.PartNumber.getId())));
            // Hibernate's uniqueResult returns null for zero rows and throws
            // NonUniqueResultException for several. That exception is caught below, so duplicate
            // rows for the same model, type and colorant also yield null.
            retVal = (String) criteria.uniqueResult();
        } catch (Exception e) {
            // Every exception is logged and dropped, so nothing propagates and retVal keeps its
            // null.
            logger.error(e.getMessage(), e);
        }
        return retVal;
    }

    /**
     * The same filter as getPartNumber, without the colorant condition. It returns every matching
     * part number, for example one per colorant for a colour model.
     */
    @Override
    @Transactional
    public List<String> getPartNumberList(final String aModelName,
                                          final IMarkerSupplies.MarkerSuppliesTypeEnum aSupplyType) {
        // It starts as an empty list, so a failed query returns empty rather than null.
        List<String> retVal = new ArrayList<String>();
        try {
            Criteria criteria =
                    sessionFactory.getCurrentSession().createCriteria(SupplyPartNumber.class);
            criteria.add(Restrictions.eq(SupplyPartNumber.ModelName.getId(), aModelName));
            criteria.add(Restrictions.eq(SupplyPartNumber.SupplyType.getId(), aSupplyType));

            criteria.setProjection(Projections.projectionList()
                    .add(Projections.property(SupplyPartNumber.PartNumber.getId())));
            // With a one-property projection, each list element is that property's value itself,
            // which is what allows the unchecked cast to List of String.
            retVal = (List<String>) criteria.list();
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
        return retVal;
    }

    @Override
    @Transactional
    public void savePartNumber(SupplyPartNumber aPartNumber) throws HibernateException {
        // Unlike the lookups, this neither catches nor logs. A failed save throws to the caller,
        // and only the surrounding transaction decides whether it rolls back.
        sessionFactory.getCurrentSession().save(aPartNumber);
    }
}
