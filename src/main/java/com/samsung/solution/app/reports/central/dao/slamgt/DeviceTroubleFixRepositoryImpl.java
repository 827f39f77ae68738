/*
 * Stores and queries per-device trouble entries through HQL in the current Hibernate session. An
 * entry is written with add, later marked closed with its end time by closeTrouble, and can be
 * removed by device and trouble id with delete. The read methods fetch the earliest-started entry,
 * fetch the latest closed entry, or count entries by closed state. Every public method is marked
 * @Transactional, and the read methods are read-only.
 */
package com.samsung.solution.app.reports.central.dao.slamgt;

import com.samsung.solution.app.reports.central.localapi.slamgt.dao.IDeviceTroubleFixRepository;
import com.samsung.solution.app.reports.central.localapi.slamgt.model.DeviceTroubleFix;

import java.util.Calendar;

import org.hibernate.SessionFactory;
import org.springframework.transaction.annotation.Transactional;

public class DeviceTroubleFixRepositoryImpl implements IDeviceTroubleFixRepository {

	private final SessionFactory sessionFactory;

	public DeviceTroubleFixRepositoryImpl(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	@Override
	@Transactional
	public DeviceTroubleFix add(DeviceTroubleFix entry) {
		// merge returns the managed copy, so callers should keep the returned instance rather than
		// the one they passed in.
		return (DeviceTroubleFix)sessionFactory.getCurrentSession().merge(entry);
	}

	@Override
	@Transactional
	public void closeTrouble(Long deviceTroubleId, Calendar troubleDateEnd) {
		// A bulk HQL update skips the session cache, so entities already loaded in this session
		// keep their old closed and troubleDateEnd values. Every entry with this deviceTroubleId
		// is changed, and an unknown id simply updates zero rows.
		sessionFactory.getCurrentSession().createQuery("update DeviceTroubleFix set closed=?, troubleDateEnd=? where deviceTroubleId=?")
		.setParameter(0, true).setParameter(1, troubleDateEnd).setParameter(2, deviceTroubleId)
		.executeUpdate();
	}

	@Override
	@Transactional
	public void delete(Long deviceId, Long deviceTroubleId) {
		sessionFactory.getCurrentSession().createQuery("delete from DeviceTroubleFix where deviceId=? and deviceTroubleId=?")
		.setParameter(0, deviceId).setParameter(1, deviceTroubleId)
		.executeUpdate();
	}

	@Override
	@Transactional(readOnly = true)
	public DeviceTroubleFix getFirstOpenedEntry(Long deviceId) {
		// Sorts all of the device's entries, closed or not, by troubleDateBegin and keeps the
		// first one. setMaxResults(1) keeps uniqueResult from failing when there are many matches,
		// and it returns null when there are none.
		return (DeviceTroubleFix)sessionFactory.getCurrentSession().createQuery("from DeviceTroubleFix where deviceId=? order by troubleDateBegin asc")
		.setParameter(0, deviceId).setFirstResult(0).setMaxResults(1).uniqueResult();
	}

	@Override
	@Transactional(readOnly = true)
	public DeviceTroubleFix getLastClosedEntry(Long deviceId) {
		// Entries that still lack troubleDateEnd are skipped, so the descending sort picks a real
		// latest end time.
		return (DeviceTroubleFix)sessionFactory.getCurrentSession().createQuery("from DeviceTroubleFix where deviceId=? and closed=? and troubleDateEnd is not null order by troubleDateEnd desc")
		.setParameter(0, deviceId).setParameter(1, true).setFirstResult(0).setMaxResults(1).uniqueResult();
	}

	@Override
	@Transactional(readOnly = true)
	public Long getTroubleTotalNumber(Long deviceId, boolean closed) {
		// HQL count(*) comes back as a Long, which is why the result can be cast directly.
		return (Long) sessionFactory.getCurrentSession().createQuery("select count(*) from DeviceTroubleFix where deviceId=? and closed=?")
				.setParameter(0, deviceId).setParameter(1, closed).uniqueResult();
	}
}
