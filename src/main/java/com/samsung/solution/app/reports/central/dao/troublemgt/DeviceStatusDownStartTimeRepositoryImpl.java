/*
 * Stores, looks up and deletes the per-device record of when a device's status went down, keyed by
 * device id, through the current Hibernate session inside transactional methods.
 */
package com.samsung.solution.app.reports.central.dao.troublemgt;

import com.samsung.solution.app.reports.central.localapi.troublemgt.dao.IDeviceStatusDownStartTimeRepository;
import com.samsung.solution.app.reports.central.localapi.troublemgt.model.DeviceStatusDownStartTime;

import org.hibernate.SessionFactory;
import org.springframework.transaction.annotation.Transactional;

public class DeviceStatusDownStartTimeRepositoryImpl implements IDeviceStatusDownStartTimeRepository {

	private final SessionFactory sessionFactory;
	
	public DeviceStatusDownStartTimeRepositoryImpl(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}
	
	@Override
	@Transactional
	public DeviceStatusDownStartTime add(DeviceStatusDownStartTime entry) {
		// merge copies the entry's state into the session and returns the managed instance, which
		// callers should keep instead of the argument.
		return (DeviceStatusDownStartTime)sessionFactory.getCurrentSession().merge(entry);
	}

	@Override
	@Transactional
	public void deleteByDeviceId(Long deviceId) {
		// Bulk HQL delete with a positional parameter that removes every row for the device and
		// bypasses the session cache.
		sessionFactory.getCurrentSession().createQuery("delete from DeviceStatusDownStartTime where deviceId=?").setParameter(0, deviceId).executeUpdate();
	}

	@Override
	@Transactional(readOnly = true)
	public DeviceStatusDownStartTime get(Long deviceId) {
		// uniqueResult returns null when no row matches and throws if more than one does.
		return (DeviceStatusDownStartTime)sessionFactory.getCurrentSession().createQuery("from DeviceStatusDownStartTime where deviceId=?").setParameter(0, deviceId).uniqueResult();
	}

}
