/*
 * Keeps one file storage management settings entity per device in Hibernate. add inserts or
 * updates an entity, remove looks it up through getSettingsById and deletes it when present, and
 * getFileStorageEnabled loads it by identifier and returns only its enable flag. The session
 * factory arrives through its setter and must be set before any method runs, since each method
 * uses its current session inside the transaction opened by the annotations.
 */
package com.samsung.solution.app.deviceswmgt.central.dao.filestoragemgt.devicesettings;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.dao.IDeviceFileStorageMgtSettingsManager;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.device.DeviceFileStorageMgtSettings;

import java.util.List;

import net.xoaframework.devicemanagement.properties.types.EnabledEnum;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

public class DeviceFileStorageMgtSettingsManager implements IDeviceFileStorageMgtSettingsManager {

	private SessionFactory sessionFactory;

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public DeviceFileStorageMgtSettings add(DeviceFileStorageMgtSettings fileStorageMgtSettings) {
		Session session = this.sessionFactory.getCurrentSession();
		// saveOrUpdate inserts a transient instance or updates a persistent one; the caller
		// receives the same instance it passed in.
		session.saveOrUpdate(fileStorageMgtSettings);
		return fileStorageMgtSettings;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void remove(Long deviceResourceId) {
		final Session session = sessionFactory.getCurrentSession();
		// The lookup reuses getSettingsById, so a device with no settings makes remove do nothing.
		DeviceFileStorageMgtSettings settings = getSettingsById(deviceResourceId);
		if (null != settings) {
			session.delete(settings);
		}
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public DeviceFileStorageMgtSettings getSettingsById(Long deviceResourceId) {
		DeviceFileStorageMgtSettings result = null;
		final Session session = sessionFactory.getCurrentSession();
		Criteria settingsCriteria = session.createCriteria(DeviceFileStorageMgtSettings.class);
		// Matches on the resourceId property and caps the query at one row, so the size check
		// yields that row or null when nothing matches.
		settingsCriteria.add(Restrictions.eq("resourceId", deviceResourceId));
		settingsCriteria.setMaxResults(1);
		List<DeviceFileStorageMgtSettings> settingsList = settingsCriteria.list();
		if(null!=settingsList && settingsList.size()==1){
			result=settingsList.get(0);
		}
		return result;
	}

	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	public SessionFactory getSessionFactory() {
		return this.sessionFactory;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public EnabledEnum getFileStorageEnabled(Long deviceId) {
		final Session session = sessionFactory.getCurrentSession();
		// This loads by the entity identifier using deviceId, unlike getSettingsById, which
		// queries the resourceId property; a missing row yields null rather than a default enable
		// value.
		final DeviceFileStorageMgtSettings settings = (DeviceFileStorageMgtSettings) session.get(DeviceFileStorageMgtSettings.class, deviceId);
		if (settings == null) {
			return null;
		}
		return settings.getFileStorageMgtEnableDeviceFileStorage();
	}

}
