/*
 * Reads and prunes per-device asset records through the session bound to the current transaction.
 * The paged history and its count filter on the same device and device group pair, so a pager must
 * pass both methods identical arguments for the total to match the pages. The previous-value
 * lookup filters by device, change type and a cutoff day, then keeps only the newest row. Read
 * methods are read-only and join a caller's transaction if there is one (SUPPORTS), while cleanup
 * runs in a regular required transaction.
 */
package com.samsung.solution.app.devicemgt.central.dao.assetmgt;

import com.samsung.solution.app.devicemgt.central.localapi.assetmgt.AssetChangeType;
import com.samsung.solution.app.devicemgt.central.localapi.assetmgt.IAssetRepository;
import com.samsung.solution.app.devicemgt.central.localapi.assetmgt.model.Asset;

import java.util.Calendar;
import java.util.List;

import net.xoaframework.solutionplatform.reportimpl.RepositoryCleanup;

import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Store device asset information
 */
public class AssetRepository implements IAssetRepository {
    
    private SessionFactory sessionFactory;
    
    public AssetRepository() {
    }
    
    public AssetRepository(SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }
    
    @Override
    @Transactional(readOnly = true, propagation = Propagation.SUPPORTS)
    public List<Asset> getDeviceAssetDayHistory(Long deviceId, Long deviceGroupId, int offset, int fetchSize) {
        final Criteria crit = sessionFactory.getCurrentSession().createCriteria(Asset.class);
        crit.add(Restrictions.eq("deviceId", deviceId));
        crit.add(Restrictions.eq("deviceGroupId", deviceGroupId));
        // Newest day comes first, so offset 0 starts at the latest entry. For example, offset 20
        // with fetchSize 10 returns rows 21 to 30 of that order.
        crit.addOrder(Order.desc(TIME_FIELD));
                
        crit.setFirstResult(offset).setMaxResults(fetchSize);
        
        return crit.list();
    }

    /**
     * Latest asset entry of the given type on or before the given day, or null if there is none.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.SUPPORTS)
    public Asset getAssetPreviousValue(Calendar day, AssetChangeType type, Long deviceId) {
        final Criteria crit = sessionFactory.getCurrentSession().createCriteria(Asset.class);
        crit.add(Restrictions.eq("deviceId", deviceId));
        crit.add(Restrictions.le(TIME_FIELD, day));
        crit.add(Restrictions.eq("type", type)); 
        // Descending by day together with a limit of one row leaves only the latest entry whose
        // day is less than or equal to the given day.
        crit.addOrder(Order.desc(TIME_FIELD));
        
        crit.setFirstResult(0).setMaxResults(1);
        
        final List<Asset> resultList = crit.list();
        // An empty list means nothing of this type exists at or before day for the device.
        if (resultList.size() > 0) {
            return resultList.get(0);
        } else {
            return null;
        }
        
        
    }

    /**
     * Name of the entity's date property, shared by the ordering, the cutoff filter and cleanup.
     */
    private static final String TIME_FIELD = "day";

    @Override
    @Transactional(readOnly = true, propagation = Propagation.SUPPORTS)
    public Integer getDeviceAssetDayHistoryCount(Long deviceId, final Long deviceGroupId) {
        final Criteria crit = sessionFactory.getCurrentSession().createCriteria(Asset.class);
        crit.add(Restrictions.eq("deviceId", deviceId));
        crit.add(Restrictions.eq("deviceGroupId", deviceGroupId));
        // Projecting a count of ids makes uniqueResult return one Number instead of entities.
        crit.setProjection(Projections.projectionList().add(Projections.count("id").as("total")));
        final Number results = (Number) crit.uniqueResult();  
        // The count is read through Number and narrowed to int.
        final int ret = results.intValue();
        
        return ret;
    }

    @Override
    @Transactional
    public void cleanup(Calendar calendar) {
        // Hands the calendar and the day field name to the platform cleanup helper for Asset rows.
        RepositoryCleanup.cleanup(sessionFactory, calendar, Asset.class, new String[] { TIME_FIELD });
    }

}
