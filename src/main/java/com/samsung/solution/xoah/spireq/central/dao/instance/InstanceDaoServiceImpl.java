/*
 * Keeps InstanceImpl records in the database through Hibernate's current session, matching them on
 * instance id. addOrUpdateInstanceInfo locks any existing row, copies the caller's fields onto it
 * and hands the row's resource id back to the caller; when no row exists, it inserts the caller's
 * object instead. updateInstanceInfo simply delegates to it. deleteInstanceInfo and
 * updateInstanceState run bulk HQL statements, so they bypass entities already loaded in the
 * session. The session factory is fixed at construction.
 */
package com.samsung.solution.xoah.spireq.central.dao.instance;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.Instance;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.InstanceProperties;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.spi.InstanceImpl;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.spi.InstancesDaoService;

import java.util.Calendar;

import net.xoaframework.ext.types.AbstractBaseException;

import org.hibernate.Criteria;
import org.hibernate.LockMode;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Transactional;

public class InstanceDaoServiceImpl implements InstancesDaoService {

    /**
     * Primary constructor.
     * 
     * @param sessionFactory Not null.
     */
    public InstanceDaoServiceImpl(final SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    private final SessionFactory sessionFactory;

    @Transactional
    public InstanceImpl addOrUpdateInstanceInfo(final InstanceImpl instanceSettings)
            throws AbstractBaseException {
        final Criteria criteria = sessionFactory.getCurrentSession().createCriteria(InstanceImpl.class);
        criteria.add(Restrictions.eq(InstanceProperties.INSTANCE_ID.getId(),
                instanceSettings.getInstanceId()));
        // PESSIMISTIC_WRITE holds a write lock on the matched row until the transaction ends, so
        // two updates of the same instance id run one after the other.
        final InstanceImpl uniqueResult = (InstanceImpl) criteria.setLockMode(
                LockMode.PESSIMISTIC_WRITE).uniqueResult();
        if (uniqueResult != null) {
            // The caller's object is what gets returned, so it takes the stored resource id before
            // the fields are copied onto the managed row.
            instanceSettings.setResourceId(uniqueResult.getResourceId());

            // uniqueResult is a managed entity, so these setters are flushed to the database when
            // the transaction commits, with no explicit save.
            uniqueResult.setInstanceDescription(instanceSettings.getInstanceDescription());
            uniqueResult.setRole(instanceSettings.getRole());
            uniqueResult.setState(instanceSettings.getState());
            uniqueResult.setInstanceIps(instanceSettings.getInstanceIps());
            uniqueResult.setClusterInfo(instanceSettings.getClusterInfo());
            uniqueResult.setInstanceHostName(instanceSettings.getInstanceHostName());
            uniqueResult.setInstanceRootWebUrl(instanceSettings.getInstanceRootWebUrl());
            uniqueResult.setBuiltInSiteManagerName(instanceSettings.getBuiltInSiteManagerName());

            uniqueResult.setJmsTcpPort(instanceSettings.getJmsTcpPort());
            uniqueResult.setLastConnectedTime(instanceSettings.getLastConnectedTime());
            // The update time is stamped here with the current time rather than copied from the
            // caller.
            uniqueResult.setSettingsUpdatedTime(Calendar.getInstance());
            uniqueResult.setExternalUrl(instanceSettings.getExternalUrl());
        } else {
            instanceSettings.setSettingsUpdatedTime(Calendar.getInstance());
            // save returns the generated identifier, which is cast to Long and written back so the
            // caller sees the new id.
            instanceSettings.setResourceId((Long) sessionFactory.getCurrentSession().save(instanceSettings));
        }
        // Both branches return the caller's object, never the managed copy.
        return instanceSettings;
    }

    @Transactional
    public void updateInstanceInfo(final InstanceImpl instanceSettings) throws AbstractBaseException {
        addOrUpdateInstanceInfo(instanceSettings);
    }

    @Transactional
    public void deleteInstanceInfo(final String instanceId) throws AbstractBaseException {
        // This bulk delete removes every row with the id. An unknown id deletes nothing and raises
        // no error.
        sessionFactory.getCurrentSession()
                .createQuery("delete InstanceImpl where instanceId=:id")
                .setString("id", instanceId).executeUpdate();
    }

    @Transactional
    public InstanceImpl getInstanceImpl(final String instanceId) throws AbstractBaseException {
        // Returns null when no instance has the id.
        return (InstanceImpl) sessionFactory.getCurrentSession().createCriteria(InstanceImpl.class)
                .add(Restrictions.eq(InstanceProperties.INSTANCE_ID.getId(), instanceId)).uniqueResult();
    }

    @Transactional
    public void updateInstanceState(final String instanceId, final Instance.State state) throws Exception {
        // The bulk update changes the database directly; an InstanceImpl already loaded in this
        // session keeps its old state in memory.
        sessionFactory
                .getCurrentSession()
                .createQuery("update InstanceImpl set state=:state where instanceId=:id")
                .setString("id", instanceId)
                .setParameter("state", state)
                .executeUpdate();
    }

}
