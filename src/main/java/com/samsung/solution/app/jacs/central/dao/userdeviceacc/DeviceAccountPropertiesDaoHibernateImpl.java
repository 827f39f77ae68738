/*
 * Reads and writes DeviceAccountProperties entities through the Hibernate session bound to the
 * injected SessionFactory's current context. Entities can be looked up by id, by userId, by
 * account, or by managedDomainResourceId plus account, and saved, merged or deleted one at a time.
 * getCurrentSession needs a bound session, which the @Transactional boundaries provide.
 */
package com.samsung.solution.app.jacs.central.dao.userdeviceacc;

import com.samsung.solution.app.jacs.central.localapi.dao.userdeviceacc.IDeviceAccountPropertiesDao;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.customproperties.jacs.DeviceAccountProperties;

import java.util.Collection;

import org.hibernate.SessionFactory;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

public class DeviceAccountPropertiesDaoHibernateImpl implements IDeviceAccountPropertiesDao {

	public DeviceAccountPropertiesDaoHibernateImpl(final SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	/**
	 * SUPPORTS joins an open transaction or runs without one; get returns null when no row has
	 * this id.
	 */
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	public DeviceAccountProperties getDeviceAccountProperties(Long deviceAccountPropertiesId) {
		return (DeviceAccountProperties) sessionFactory.getCurrentSession().get(DeviceAccountProperties.class, deviceAccountPropertiesId);
	}

	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	@Override
	public DeviceAccountProperties getDeviceAccountPropertiesForUser(Long userId) {
		// uniqueResult returns null for no match and throws if several rows share this userId.
		return (DeviceAccountProperties) sessionFactory.getCurrentSession().createCriteria(DeviceAccountProperties.class).add(Restrictions.eq("userId", userId)).uniqueResult();
	}

	@SuppressWarnings("unchecked")
	@Transactional(readOnly = true)
	@Override
	public Collection<DeviceAccountProperties> getDeviceAccountPropertiesByAccount(String account) {
		// Default REQUIRED propagation starts a transaction when none is open, unlike the other
		// reads; the list may hold several rows.
		return sessionFactory.getCurrentSession().createCriteria(DeviceAccountProperties.class)
			.add(Restrictions.eq("account", account)).list();
	}

	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	public DeviceAccountProperties getDeviceAccountProperties(Long managedDomainResourceId, String account) {
		// The two restrictions are combined with AND, so more than one row matching both makes
		// uniqueResult throw.
		return (DeviceAccountProperties) sessionFactory
				.getCurrentSession()
				.createCriteria(DeviceAccountProperties.class)
				.add(Restrictions.eq("managedDomainResourceId", managedDomainResourceId))
				.add(Restrictions.eq("account", account)).uniqueResult();
	}

	@Transactional
	public Long save(DeviceAccountProperties deviceAccountProperties) {
		// save returns the generated identifier, which this cast assumes is a Long.
		return (Long) this.sessionFactory.getCurrentSession().save(deviceAccountProperties);
	}

	@Transactional
	public DeviceAccountProperties merge(DeviceAccountProperties deviceAccountProperties) {
		// The returned persistent instance, not the argument, is the one the session tracks.
		return (DeviceAccountProperties) this.sessionFactory.getCurrentSession().merge(deviceAccountProperties);
	}

	@Transactional
	public void delete(DeviceAccountProperties deviceAccountProperties) {
		this.sessionFactory.getCurrentSession().delete(deviceAccountProperties);
	}

	private final SessionFactory sessionFactory;

}
