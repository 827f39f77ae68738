/*
 * Saves and reads per-managed-domain settings records through the Hibernate session bound to the
 * current transaction. setJACSettings writes every entry of a list inside one READ_COMMITTED
 * transaction that rolls back on JacException. The two getters build Criteria queries on
 * managedDomainResourceId, and one of them also filters by setting name. Every method uses
 * getCurrentSession on the shared SessionFactory, so it relies on the transaction opened by the
 * Spring @Transactional annotations.
 */
package com.samsung.solution.app.jacs.central.dao.jacsettings.impl;

import com.samsung.solution.app.jacs.central.localapi.business.jacsettings.IJacSettings;
import com.samsung.solution.app.jacs.central.localapi.business.jacsettings.JacSettingsProperties;
import com.samsung.solution.app.jacs.central.localapi.business.jacsettings.impl.JacSettings;
import com.samsung.solution.app.jacs.central.localapi.dao.jacsettings.IJacSettingsDao;
import com.samsung.solution.app.jacs.common.business.exception.JacException;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Restrictions;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Isolation;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

public class JacSettingsDaoImpl implements IJacSettingsDao {

	// -- Member variables ------------------------------------------------------------

	private SessionFactory sessionFactory;
	/**
	 * OSGi log service, used for the error entry written before a save failure is rethrown and for
	 * the debug line in initialized.
	 */
	private LogService logService;

	// -- Public methods --------------------------------------------------------------
	public JacSettingsDaoImpl(SessionFactory sessionFactory, LogService logService) {
		this.sessionFactory = sessionFactory;
		this.logService = logService;
	}

   	/**
   	 * Setting the Jac settings in the database.
   	 */
	@Transactional(propagation=Propagation.REQUIRED, isolation=Isolation.READ_COMMITTED, rollbackFor=JacException.class)
	public void setJACSettings(List<IJacSettings> jacSettingList) throws JacException {
		// A null list is rejected before any session work; an empty list is accepted and writes
		// nothing.
		if ( jacSettingList == null ) {
			throw new JacException(null, JacException.JACExceptionCode.InvalidArguments, "DB Error: Jac Settings is null");
		}

		try{
			if ( jacSettingList.size() > 0 ) {
				Session session = sessionFactory.getCurrentSession();

				for ( IJacSettings jacSettting : jacSettingList ) {
					// saveOrUpdate inserts transient settings and updates ones that already have
					// an identifier, so one list can mix new and existing entries.
					session.saveOrUpdate( jacSettting );
				}
			}
		} catch (Exception e) {											
			// Any failure, including Hibernate runtime exceptions, is logged and rethrown as
			// JacException Unknown; because rollbackFor names JacException, a failure partway
			// through the loop rolls back the entries already saved.
			logService.log(LogService.LOG_ERROR, "DB Error: JacSettingsDaoImpl (setJACSettings) Error saving IJacSettings: "+e);
			throw new JacException(null, JacException.JACExceptionCode.Unknown, "Eror saving the JAC device properties " + e.getMessage());
		}
	}


   	/**
   	 * Getting the Jac settings of a managed domain from the database.
   	 */
	@Transactional
	public List<IJacSettings> getJACSettings(Long id) throws JacException {
		Session session = sessionFactory.getCurrentSession();		
		Criteria criteria = session.createCriteria( JacSettings.class );
		criteria.add( Restrictions.eq("managedDomainResourceId", id) );
		// Returns every JacSettings row for the domain, or an empty list when there are none.
		return criteria.list();
	}

	/**
	 * Lifecycle hook that only writes a debug line.
	 */
	public  void  initialized() {
		logService.log(LogService.LOG_DEBUG, "JacSettingsDaoImpl.initialized()");
	}

	@Transactional
	public IJacSettings getJacSettingsByProperty(JacSettingsProperties property, Long managedDomainResourceId) {
		Session session = sessionFactory.getCurrentSession();		
		Criteria criteria = session.createCriteria( JacSettings.class );
		criteria.add( Restrictions.eq("name", property) );
		criteria.add( Restrictions.eq("managedDomainResourceId", managedDomainResourceId) );
		
		// uniqueResult returns null when the domain has no setting with this name and throws if
		// more than one row matches.
		return (IJacSettings)criteria.uniqueResult();
	}
}
