/*
 * Stores, deletes and looks up license expiration events through the Hibernate session bound to
 * the current Spring transaction. Each method runs in its own transaction unless a caller's
 * transaction is already active.
 */
package com.samsung.solution.app.xoahappmgt.central.dao.lic;

import com.samsung.solution.app.xoahappmgt.central.localapi.license.expiration.ILicenseExpirationProcessing;
import com.samsung.solution.app.xoahappmgt.central.localapi.license.expiration.LicenseExpirationEvent;

import org.hibernate.SessionFactory;
import org.springframework.transaction.annotation.Transactional;

public class LicenseExpirationProcessing implements ILicenseExpirationProcessing {

	private final SessionFactory sessionFactory;

	public LicenseExpirationProcessing(final SessionFactory sessionFactory) {
		super();
		this.sessionFactory = sessionFactory;
	}

	@Override
	@Transactional
	public void addLicenseEvent(final LicenseExpirationEvent licExpirationEvent) {
		this.sessionFactory.getCurrentSession().saveOrUpdate(licExpirationEvent);
	}

	@Override
	@Transactional
	public void deleteLicenseEvent(final LicenseExpirationEvent licExpirationEvent) {
		this.sessionFactory.getCurrentSession().delete(licExpirationEvent);
	}

	@Override
	@Transactional
	public LicenseExpirationEvent getLatestEventProcessed(final Long licenseId) {
		// Hibernate get looks the event up by primary key, so the license id must be the event's
		// id; it returns null when no row has that id.
		return (LicenseExpirationEvent) this.sessionFactory.getCurrentSession().get(LicenseExpirationEvent.class,
				licenseId);
	}

}
