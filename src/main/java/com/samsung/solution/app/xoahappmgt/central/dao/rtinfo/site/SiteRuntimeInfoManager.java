/*
 * Records, for a pair of resource ids, the version and runtime state of each application in a
 * batch, inserting new rows or updating existing ones. batchUpdate walks the map from
 * application-key maps to state strings, turns each key into an ApplicationIdentificator, and asks
 * getUniqueEntity for a matching stored row. Both methods take the session bound to the current
 * transaction, so the lookups and writes of one batch share one unit of work.
 */
package com.samsung.solution.app.xoahappmgt.central.dao.rtinfo.site;

import com.samsung.solution.app.xoahappmgt.central.localapi.rtinfo.site.ISiteRuntimeInfoManager;
import com.samsung.solution.app.xoahappmgt.central.localapi.rtinfo.site.SiteRuntimeInfoManagerException;
import com.samsung.solution.app.xoahappmgt.central.localapi.rtinfo.site.types.SiteRuntimeInfoEntity;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.AppRuntimeState;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.xoaframework.messagecode.IMessageCodeManagerService;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

public class SiteRuntimeInfoManager implements ISiteRuntimeInfoManager {

	/**
	 * Session factory accessor
	 */
	private SessionFactory sessionFactory;

	/**
	 * Constructor of class.
	 * 
	 * @param sessionFactory
	 *            hibernate session factory
	 * @param messageCodeManagerService
	 *            message code manager service
	 */
	public SiteRuntimeInfoManager(
			SessionFactory sessionFactory,
			IMessageCodeManagerService messageCodeManagerService) {
		this.sessionFactory = sessionFactory;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public boolean batchUpdate(long mdResourceId, long smResourceId,
			Map<Map<String, String>, String> dataMap)
			throws SiteRuntimeInfoManagerException {
		boolean result = false;
		
		Session session = sessionFactory.getCurrentSession();
		
		Set<Map<String, String>> keys = dataMap.keySet();
		Iterator<Map<String, String>> keyIterator = keys.iterator();
		while(keyIterator.hasNext()){
			Map<String, String> key = keyIterator.next();
			ApplicationIdentificator appId = new ApplicationIdentificator(key);
			AppRuntimeState state = AppRuntimeState.valueOf(dataMap.get(key));
			
			// The lookup matches on both resource ids plus app and vendor id but not on version,
			// so a new version of a known application changes the existing row instead of adding a
			// second one.
			SiteRuntimeInfoEntity entity = getUniqueEntity(mdResourceId, smResourceId, appId);
			if(null != entity){
				// existing entry: update only when version or state changed
				
				boolean isDirty = false;
				// For example, a stored row at version 1.0 meeting an incoming 1.1 with the same
				// state gets only its version set, is marked dirty and receives one update call;
				// if neither field differs, no update call is made.
				if(!entity.getVersion().equals(appId.getVersion())){
					entity.setVersion(appId.getVersion());
					isDirty = true;
				}
				
				if(entity.getState() != state){
					entity.setState(state);
					isDirty = true;
				}
				
				if(isDirty){
					session.update(entity);
				}
			}else{
				// No row matched, so a new one is saved with the batch's resource ids, the key's
				// identity and the parsed state.
				entity = new SiteRuntimeInfoEntity(mdResourceId, smResourceId, appId, state);
				session.save(entity);
			}
	    	
		}
		
		return result;
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	private SiteRuntimeInfoEntity getUniqueEntity(long mdResourceId, long smResourceId, ApplicationIdentificator applicationIdentificator){
		SiteRuntimeInfoEntity result = null;
		Session session = sessionFactory.getCurrentSession();
		Criteria criteria = session.createCriteria(SiteRuntimeInfoEntity.class);
    	criteria.add(Restrictions.eq("mdId", mdResourceId));
    	criteria.add(Restrictions.eq("smId", smResourceId));
    	
    	criteria.add(Restrictions.eq("appRegId", applicationIdentificator.getAppId()));
    	criteria.add(Restrictions.eq("vendorRegId", applicationIdentificator.getVendorId()));
    	// No ordering is added, so if duplicate rows exist for the same key, which one is returned
    	// is left to the database.
    	criteria.setMaxResults(1);
    	
    	List<SiteRuntimeInfoEntity> entities = criteria.list();
    	// A null result tells batchUpdate to insert rather than update.
    	if(null != entities && entities.size() > 0){
    		result = entities.get(0);
    	}
    	return result;
	}
	
}
