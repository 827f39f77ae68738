/*
 * Stores, looks up and deletes per-device firmware management settings through the current
 * Hibernate session of an injected SessionFactory. Each data method runs in a Spring transaction
 * that joins an existing one if present. remove finds the row through getSettingsById before
 * deleting it, so both steps use the same session. setSessionFactory must be called before any
 * data method.
 */
package com.samsung.solution.app.deviceswmgt.central.dao.firmwaremgt.devicesettings;

import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.device.DeviceFirmwareMgtSettings;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

public class DeviceFirmwareMgtSettingsManager {

	private SessionFactory sessionFactory;
       
    @Transactional(propagation=Propagation.REQUIRED, readOnly=false)
    public DeviceFirmwareMgtSettings add(DeviceFirmwareMgtSettings deviceFirmwareMgtSettings) {
        // Settings without a last-operation timestamp are not written, and the argument is
        // returned unchanged either way, so callers cannot tell from the result whether anything
        // was stored.
        if (deviceFirmwareMgtSettings.getDeviceFirmwareMgtLastOpDateTime()!=null){
        	Session session = sessionFactory.getCurrentSession();
			session.saveOrUpdate(deviceFirmwareMgtSettings);
        }
        return deviceFirmwareMgtSettings;
    }

    @Transactional(propagation=Propagation.REQUIRED, readOnly=false)
    public void remove(Long deviceResourceId) {
    	Session session = sessionFactory.getCurrentSession();	
    	// A missing row is not an error: nothing is deleted and the call returns normally.
    	DeviceFirmwareMgtSettings data = getSettingsById(deviceResourceId);	
        if(null != data)
        	session.delete(data);
    }
    
  @Transactional(propagation=Propagation.REQUIRED, readOnly=true)
    public DeviceFirmwareMgtSettings getSettingsById(Long deviceResourceId) {
	  DeviceFirmwareMgtSettings result = null;
      Session session = sessionFactory.getCurrentSession();
      Criteria settingsCriteria = session.createCriteria(DeviceFirmwareMgtSettings.class);
      settingsCriteria.add(Restrictions.eq("resourceId", deviceResourceId));
      // At most one row is fetched, so if several rows share a resourceId, whichever the database
      // returns first wins. An empty result yields null.
      settingsCriteria.setMaxResults(1);
      List<DeviceFirmwareMgtSettings> settingsList = settingsCriteria.list();
      if (null != settingsList && settingsList.size() == 1) {
    	  result = settingsList.get(0);
      }
      return result;
    }
    
	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	public SessionFactory getSessionFactory() {
		return sessionFactory;
	}

}
