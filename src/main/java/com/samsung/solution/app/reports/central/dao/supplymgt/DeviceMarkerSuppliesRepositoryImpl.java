/*
 * Saves and looks up a device's marker-supply records. add and save both merge the given record
 * into the current Hibernate session and return the managed copy, so the returned object is the
 * one to keep. get builds its query through prepareCriteria, where each non-null argument adds an
 * equality filter and each null argument is left out.
 */
package com.samsung.solution.app.reports.central.dao.supplymgt;

import com.samsung.solution.app.reports.central.localapi.supplymgt.dao.IDeviceMarkerSuppliesRepository;
import com.samsung.solution.app.reports.central.localapi.supplymgt.model.DeviceMarkerSupplies;

import net.xoaframework.devicemanagement.properties.types.IMarkerSupplies;

import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Transactional;

public class DeviceMarkerSuppliesRepositoryImpl implements IDeviceMarkerSuppliesRepository {

	private final SessionFactory sessionFactory;

	public DeviceMarkerSuppliesRepositoryImpl(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	@Override
	@Transactional
	public DeviceMarkerSupplies add(DeviceMarkerSupplies markerSupplies) {
		return (DeviceMarkerSupplies)sessionFactory.getCurrentSession().merge(markerSupplies);
	}


	@Override
	@Transactional(readOnly = true)
	public DeviceMarkerSupplies get(Long deviceId, IMarkerSupplies.MarkerSuppliesTypeEnum suppliesType, String colorantValue, String serialNumber) {

		Criteria criteria = prepareCriteria(deviceId, suppliesType, colorantValue, serialNumber);

		// uniqueResult returns null when nothing matches and throws when more than one record
		// matches, so callers that leave filters null must expect that case.
		return (DeviceMarkerSupplies)criteria.uniqueResult();
	}

	@Override
	@Transactional
	public DeviceMarkerSupplies save(DeviceMarkerSupplies markerSupplies) {
		return (DeviceMarkerSupplies)sessionFactory.getCurrentSession().merge(markerSupplies);
	}

	private Criteria prepareCriteria(Long deviceId, IMarkerSupplies.MarkerSuppliesTypeEnum suppliesType, String colorantValue, String serialNumber) {

		Criteria criteria = sessionFactory.getCurrentSession().createCriteria(DeviceMarkerSupplies.class);

		// If every argument is null, the criteria has no restrictions and matches all records.
		if(deviceId != null) {
			criteria.add(Restrictions.eq("deviceId", deviceId));
		}

		if(suppliesType != null) {
			criteria.add(Restrictions.eq("prtMarkerSuppliesType", suppliesType));
		}

		if(colorantValue != null) {
			criteria.add(Restrictions.eq("prtMarkerColorantValue", colorantValue));
		}

		if(serialNumber != null) {
			criteria.add(Restrictions.eq("serialNumber", serialNumber));
		}

		return criteria;
	}

}
