/*
 * Stores and reads user access rights, each linking one user to one device, and the permission
 * rows tied to an access right through its userAccessRightId. Every data method works on the
 * Hibernate session bound to the current transaction, so it must run inside one, which the
 * @Transactional annotations open or join. Lookups chain: a user and device resolve to one access
 * right, whose id then selects its permissions. Removal by device deletes the permission rows
 * first and their access rights last, all in one transaction.
 */
package com.samsung.solution.app.jacs.central.dao.jacstate.permissions.user.impl;

import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserAccessRights;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserPermissions;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.impl.JacUserAccessRights;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.impl.JacUserPermissions;
import com.samsung.solution.app.jacs.central.localapi.dao.jacstate.permissions.user.IJacUserPermissionDao;
import com.samsung.solution.app.jacs.common.business.device.permissions.JacPermissionsProperties;
import com.samsung.solution.app.jacs.common.business.exception.JacException;
import com.samsung.solution.app.jacs.common.business.exception.JacException.JACExceptionCode;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Restrictions;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Isolation;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

public class JacUserPermissionDaoImpl implements IJacUserPermissionDao {

	private SessionFactory sessionFactory;
	private LogService logService;
	
	public JacUserPermissionDaoImpl(
			SessionFactory sessionFactory,
			LogService logService) {
		this.sessionFactory = sessionFactory;
		this.logService = logService;
	}
	
	/**
	 * A null argument fails with InvalidArguments before any session work. The generated
	 * identifier is cast to Long inside the try, so a mapping with another id type surfaces as a
	 * JacException with code Unknown. Because rollbackFor names JacException, that wrapped failure
	 * rolls the transaction back.
	 */
	@Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = JacException.class)
	public Long addJacUserAccessRights(IJacUserAccessRights accessRight)
			throws JacException {
		if(accessRight == null) {
			throw new JacException(null, JACExceptionCode.InvalidArguments, "DB Error: User accessRights cannot be null");		
		}
		Long id = null;
		try {
			Session session = sessionFactory.getCurrentSession();
			id = (Long) session.save(accessRight);
			return id;
		} catch (Exception e) {
			// Only the exception message is logged here, while the other write methods pass the
			// exception itself to the log.
			logService.log(LogService.LOG_ERROR, "DB Error: JacUserPermissionDaoImpl (addJacUserAccessRights) Error saving  IJacUserAccessRights: " + e.getMessage());
			throw new JacException(null, JACExceptionCode.Unknown, "Eror saving the JAC user access rights" + e.getMessage());
		}
	}

	@Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = JacException.class)
	public void removeJacUserAccessRights(List<IJacUserAccessRights> accessRightsList) throws JacException {
		// Null is rejected as InvalidArguments, while an empty list is a no-op that never touches
		// the session.
		if(accessRightsList == null) {
			throw new JacException(null, JACExceptionCode.InvalidArguments, "DB Error: User accessRights List cannot be null");		
		}
		try {
			if(accessRightsList.size() > 0) {
				Session session = sessionFactory.getCurrentSession();
				for(IJacUserAccessRights accessRights : accessRightsList) {
					// Each element is deleted as an entity, so it needs an identifier the session
					// can map to a stored row.
					session.delete(accessRights);
				}
			}	
		} catch (Exception e) {
			logService.log(LogService.LOG_ERROR, "DB Error: JacUserPermissionDaoImpl (removeJacUserAccessRights) Error removing  IJacUserAccessRights", e);
			throw new JacException(null, JACExceptionCode.Unknown, "Eror removing the JAC access rights" + e.getMessage());
		}
	}

	@Transactional
	public List<IJacUserAccessRights> getJacUserAccessRightsByUserId(Long userId)
			throws JacException {
		Session session = sessionFactory.getCurrentSession();
		Criteria criteria = session.createCriteria(JacUserAccessRights.class);
	    criteria.add(Restrictions.eq("userId", userId));
	    return criteria.list();
	}
	
	@Transactional
	public List<IJacUserAccessRights> getAssignedUsersForDevice(Long deviceId) throws JacException {
		Session session = sessionFactory.getCurrentSession();
		 Criteria criteria = session.createCriteria(JacUserAccessRights.class);
	     criteria.add(Restrictions.eq("deviceId", deviceId));
	     return criteria.list();
	}
	
	/**
	 * Permissions are removed before the access rights they reference, so no permission row is
	 * left pointing at a deleted access right. All steps share this transaction, so a JacException
	 * from the final step also undoes the earlier deletes. Example: a device with 2 access rights
	 * of 3 permissions each gives 6 permission deletes, then 2 access-right deletes.
	 */
	@Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = JacException.class)
	public void removeAccessRightsAndPermissionsForDevice(Long deviceId)
			throws JacException {
		List<IJacUserAccessRights> list = getAssignedUsersForDevice(deviceId);
		for(IJacUserAccessRights accessRights : list) {
			removeUserPermissionsForAccessRightId(accessRights.getId());
		}	
		removeJacUserAccessRights(list);
	}

	/**
	 * saveOrUpdate inserts rows the session treats as new and updates those it treats as already
	 * stored, so passing an existing permission again updates it rather than adding a second copy.
	 */
	@Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = JacException.class)
	public void addJacUserPermissions(
			List<IJacUserPermissions> jacUserPermissionsList)
			throws JacException {
		if(jacUserPermissionsList == null) {
			throw new JacException(null, JACExceptionCode.InvalidArguments, "DB Error: jacUserPermissions List is null");		
		}
		try {
			if(jacUserPermissionsList.size() > 0) {
				Session session = sessionFactory.getCurrentSession();
				for(IJacUserPermissions permissions : jacUserPermissionsList) {
					session.saveOrUpdate(permissions);
				}
			}	
		} catch (Exception e) {
			logService.log(LogService.LOG_ERROR, "DB Error: JacUserPermissionDaoImpl (addJacUserPermissions) Error saving IJacUserPermissions", e);
			throw new JacException(null, JACExceptionCode.Unknown, "Eror saving the JAC device User permissions "+e.getMessage());
		}
	}

	@Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = JacException.class)
	public void removeJacUserPermissions(
			List<IJacUserPermissions> jacUserPermissionsList)
			throws JacException {
		if(jacUserPermissionsList == null) {
			throw new JacException(null, JACExceptionCode.InvalidArguments, "DB ERROR: jacUserPermissions List is null");		
		}
		try {
			if(jacUserPermissionsList.size() > 0) {
				Session session = sessionFactory.getCurrentSession();
				for(IJacUserPermissions permissions : jacUserPermissionsList) {
					session.delete(permissions);
				}
			}	
		} catch (Exception e) {
			logService.log(LogService.LOG_ERROR, "DB Error: JacUserPermissionDaoImpl (removeJacUserPermissions) Error removing IJacUserPermissions", e);
			throw new JacException(null, JACExceptionCode.Unknown, "Eror removing the JAC device User permissions "+e.getMessage());
		}
	}

	/**
	 * uniqueResult gives null when no access right matches; more than one match makes Hibernate
	 * throw, and that exception is not wrapped as a JacException here.
	 */
	@Transactional
	public IJacUserAccessRights getUserAssignedForDevice(Long userId,
			Long deviceId) {
		Session session = sessionFactory.getCurrentSession();
		Criteria criteria = session.createCriteria(JacUserAccessRights.class);
	    criteria.add(Restrictions.eq("userId", userId));
	    criteria.add(Restrictions.eq("deviceId", deviceId));
	    return  (IJacUserAccessRights) criteria.uniqueResult();
	}

	@Transactional
	public List<IJacUserPermissions> getAllJacUserPermissionsForDevice(
			Long userId, Long deviceId) throws JacException {
		// This lookup runs first because permissions are keyed by the access-right id, not by user
		// or device.
		IJacUserAccessRights jacUserAccessRights = getUserAssignedForDevice(userId, deviceId);
		Session session = sessionFactory.getCurrentSession();
		Criteria criteria = session.createCriteria(JacUserPermissions.class);
		// When the user has no access right on the device, an empty list is returned without
		// running the query.
		if(jacUserAccessRights != null) {
			criteria.add(Restrictions.eq("userAccessRightId", jacUserAccessRights.getId()));		
		} else {
			return new ArrayList<IJacUserPermissions>();
		}
		return criteria.list();
	}
	
	/**
	 * Only writes a debug log line; no state is prepared here.
	 */
	public void initialized() {
		logService.log(LogService.LOG_DEBUG, "JacUserPermissionDaoImpl.initialized()"); //$NON-NLS-1$
	}

	/**
	 * Matching rows are loaded and deleted one by one, so Hibernate handles each as an entity.
	 * There is no null check, and failures reach the caller as Hibernate throws them.
	 */
	@Transactional
	public void removeUserPermissionsForAccessRightId(Long accessRightId) throws JacException {
		Session session = sessionFactory.getCurrentSession();
		Criteria criteria = session.createCriteria(JacUserPermissions.class);
		criteria.add(Restrictions.eq("userAccessRightId", accessRightId));		
		List<IJacUserPermissions> userPermissions = criteria.list();
		for(IJacUserPermissions jacUserPermissions : userPermissions) {
			session.delete(jacUserPermissions);
		}
	}

	/**
	 * The device's access rights are each given their own permission list, costing one query for
	 * the access rights plus one per access right. Example: 3 access rights take 4 queries. The
	 * returned elements are the objects loaded by the session, not copies.
	 */
	@Transactional
	public List<IJacUserAccessRights> getUserPermissionForDevice(Long deviceId)
			throws JacException {
		List<IJacUserAccessRights> accessRightsListReturn = new ArrayList<IJacUserAccessRights>();
		List<IJacUserAccessRights> accessRightslist = getAssignedUsersForDevice(deviceId);
		for(IJacUserAccessRights jacUserAccessRights : accessRightslist) {
			jacUserAccessRights.setPermissionsList(getUserPermissionByAccessRightId(jacUserAccessRights.getId()));
			accessRightsListReturn.add(jacUserAccessRights);
		}
		return accessRightsListReturn;
	}

	@Transactional
	public List<IJacUserPermissions> getUserPermissionByAccessRightId(
			Long accessRightId) throws JacException {
		Session session = sessionFactory.getCurrentSession();
		Criteria criteria = session.createCriteria(JacUserPermissions.class);
		criteria.add(Restrictions.eq("userAccessRightId", accessRightId));
		return criteria.list();
	}

	/**
	 * A null userAccessRightId fails when unboxed for the comparison, while a non-positive id or a
	 * null name returns null without querying. A name equal to one of the six listed constant
	 * names is filtered by that enum value, since the stored name is compared as the enum.
	 * Example: "FAX" adds name = FAX. Any other name adds no name filter, so uniqueResult then
	 * returns the access right's only permission row, or throws if there are several.
	 */
	@Transactional
	public IJacUserPermissions getUsagePermission(String name,
			Long userAccessRightId) throws JacException {
		if(userAccessRightId > 0 && name != null) {
			Session session = sessionFactory.getCurrentSession();
			Criteria criteria = session.createCriteria(JacUserPermissions.class);
			criteria.add(Restrictions.eq("userAccessRightId", userAccessRightId));
			if(JacPermissionsProperties.COPY_COLOR.name().equals(name)) {
				criteria.add(Restrictions.eq("name", JacPermissionsProperties.COPY_COLOR));		
			} else if(JacPermissionsProperties.COPY_MONO.name().equals(name)) {
				criteria.add(Restrictions.eq("name", JacPermissionsProperties.COPY_MONO));	
			} else if(JacPermissionsProperties.FAX.name().equals(name)) {
				criteria.add(Restrictions.eq("name", JacPermissionsProperties.FAX));	
			} else if(JacPermissionsProperties.PRINT_COLOR.name().equals(name)) {
				criteria.add(Restrictions.eq("name", JacPermissionsProperties.PRINT_COLOR));	
			} else if(JacPermissionsProperties.PRINT_MONO.name().equals(name)) {
				criteria.add(Restrictions.eq("name", JacPermissionsProperties.PRINT_MONO));	
			} else if(JacPermissionsProperties.SCAN.name().equals(name)) {
				criteria.add(Restrictions.eq("name", JacPermissionsProperties.SCAN));	
			} 
			return (IJacUserPermissions) criteria.uniqueResult();
		}
		return null;
	}

	/**
	 * update attaches the given object to the session as an existing row; any Hibernate failure is
	 * logged and rethrown as code Unknown, which rolls the transaction back.
	 */
	@Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = JacException.class)
	public void updateUserPermission(IJacUserPermissions permissions)
			throws JacException {
		try {
			Session session = sessionFactory.getCurrentSession();
			session.update(permissions);
		} catch (Exception e) {
			logService.log(LogService.LOG_ERROR, "DB Error: JacUserPermissionDaoImpl (updateUserPermission) Error saving  IJacUserPermissions", e);
			throw new JacException(null, JACExceptionCode.Unknown, "Error saving  IJacUserPermissions"+e.getMessage());
		}
		
	}
	
}
