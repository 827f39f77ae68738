/*
 * Stores and queries group access-rights rows, each tying a group to a device, together with the
 * permission rows that point to them through groupAccessRightId. Each method takes the session
 * bound to the current transaction from the shared SessionFactory, so reads and writes made in one
 * transaction see each other. The list-based write methods reject a null list, and write failures
 * are logged and rethrown as JacException, which the rollbackFor setting turns into a rollback.
 * Two methods combine the others: one removes a device's permission rows before its access-rights
 * rows, and one attaches each access-rights row's permissions before returning it.
 */
package com.samsung.solution.app.jacs.central.dao.jacstate.permissions.group.impl;

import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.IJacGroupAccessRights;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.IJacGroupPermissions;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.impl.JacGroupAccessRights;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.impl.JacGroupPermissions;
import com.samsung.solution.app.jacs.central.localapi.dao.jacstate.permissions.group.IJacGroupPermissionDao;
import com.samsung.solution.app.jacs.common.business.device.permissions.JacPermissionsProperties;
import com.samsung.solution.app.jacs.common.business.exception.JacException;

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

public class JacGroupPermissionDaoImpl implements IJacGroupPermissionDao {

	/**
	 * Source of every Session used here; getCurrentSession only works where a session is bound, as
	 * within the transactions the annotations declare.
	 */
	private SessionFactory sessionFactory;
	/**
	 * Receives the error messages from failed writes and the debug message from initialized().
	 */
	private LogService logService;
	
	public JacGroupPermissionDaoImpl(SessionFactory sessionFactory, LogService logService) {
		super();
		this.sessionFactory = sessionFactory;
		this.logService = logService;
	}
	
	/**
	 * Saves the Access Rights for the Group
	 * @param accessRight
	 * @return Id
	 * @throws JacException
	 */
	@Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = JacException.class)
	public Long addJacGroupAccessRights(final IJacGroupAccessRights accessRight ) throws JacException {
		// Checked before the try block so a null argument is reported as InvalidArguments rather
		// than being caught and rewrapped as Unknown.
		if (accessRight == null) {
		throw new JacException (null, JacException.JACExceptionCode.InvalidArguments, "DB Error: accessRights is null");
	}
		Long id = null;
		try {
			 Session session = this.sessionFactory.getCurrentSession();
		    // save returns the generated identifier, which is cast to Long; a failure here,
		    // including that cast, is caught below.
		    id = (Long) session.save(accessRight);
		} catch (Exception e) {
			this.logService.log(LogService.LOG_ERROR, "DB Error: JacGroupPermissionDaoImpl (addJacGroupAccessRights) Error saving IJacGroupAccessRights: " + e);
			// Rethrowing as JacException matches rollbackFor, so the transaction is rolled back
			// rather than committed.
			throw new JacException (null, JacException.JACExceptionCode.Unknown, "Eror saving the JAC access rights" + e.getMessage());

		}
		return id;
	}

	/**
	 * This method saves or updates each of the given JacGroupPermissions.
	 * @param jacGroupPermissionsList
	 * @throws JacException
	 */
	@Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = JacException.class)
	public void addJacGroupPermissions(final List<IJacGroupPermissions> jacGroupPermissionsList) throws JacException {
		if (jacGroupPermissionsList == null) {
			throw new JacException (null, JacException.JACExceptionCode.InvalidArguments, "DB Error: jacGroupPermissions List is null");
		}
		try {
			// An empty list skips the session entirely and the method returns without writing
			// anything.
			if (jacGroupPermissionsList.size() > 0) {
				 Session session = this.sessionFactory.getCurrentSession();
				for (IJacGroupPermissions jacGroupPermissions : jacGroupPermissionsList) {
					 // saveOrUpdate inserts entities without an identifier and updates those that
					 // already have one, so the same list can hold new and existing permissions.
					 session.saveOrUpdate(jacGroupPermissions);
				}
			}
		} catch (Exception e) {
			this.logService.log(LogService.LOG_ERROR, "DB Error: JacGroupPermissionDaoImpl (addJacGroupPermissions) Error saving IJacGroupPermissions: " + e);
			throw new JacException (null, JacException.JACExceptionCode.Unknown, "Eror saving the JAC device Group permissions " + e.getMessage());
		}
	}

	/**
	 * Only writes a debug message; no fields are set or checked.
	 */
	public void initialized() {
		 this.logService.log(LogService.LOG_DEBUG, "JacGroupPermissionOperationDao.initialized()");
	}
	
	/**
	 * This method gets all groups that are assigned to a device based on Device Id
	 * @param deviceId
	 * @return List of assigned groups to a device
	 * @throws JacException
	 */
	@SuppressWarnings("unchecked")
	@Transactional
	public List<IJacGroupAccessRights> getAssignedGroupsForDevice(Long deviceId) throws JacException{
		 // Returns every access-rights row whose deviceId equals the argument, or an empty list
		 // when none match.
		 Session session = this.sessionFactory.getCurrentSession();
		Criteria criteria = session.createCriteria(JacGroupAccessRights.class);
		criteria.add(Restrictions.eq("deviceId", deviceId));
		
		return criteria.list();
	}
	
	/**
	 * This method removes the permissions belonging to a particular Access rights id
	 * @param accessRightId
	 * @throws JacException
	 */
	@SuppressWarnings("unchecked")
	@Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = JacException.class)
	public void removeGroupPermissionsForAccessRightId(Long accessRightId) throws JacException {
		 // Unlike the list-based removals, this has no try block, so session or query failures
		 // propagate without being logged or wrapped.
		 Session session = this.sessionFactory.getCurrentSession();
		
		 Criteria criteria = session.createCriteria(JacGroupPermissions.class);
		 criteria.add(Restrictions.eq("groupAccessRightId", accessRightId));
		
		// Matching permissions are loaded into the session first and then deleted one at a time;
		// no match means nothing is deleted.
		List<IJacGroupPermissions> groupPermissions = criteria.list();
		
		for (IJacGroupPermissions jacGroupPermissions : groupPermissions) {
			session.delete(jacGroupPermissions);
		}
		
	}
	
	/**
	 * Looks up the single access-rights row for a group and device pair.
	 */
	@Transactional
	public IJacGroupAccessRights getGroupAssignedForDevice(Long groupId, Long deviceId) {
		 Session session = this.sessionFactory.getCurrentSession();
		Criteria criteria = session.createCriteria(JacGroupAccessRights.class);
		criteria.add(Restrictions.eq("groupId", groupId));
		criteria.add(Restrictions.eq("deviceId", deviceId));

		// uniqueResult gives null when no row matches and throws if more than one does, so callers
		// expect at most one row per pair.
		return (IJacGroupAccessRights) criteria.uniqueResult();
	}  
 

 /**
  * This method gets all Jac Permission for a device and respective Group.
  * @param groupId
  * @param deviceId
  * @return List of IJacGroupPermissions for a device
  * @throws JacException
  */
@Transactional
public List<IJacGroupPermissions> getAllJacGroupPermissionsForDevice(Long groupId, Long deviceId) throws JacException {

		// When no access-rights row matches the group and device, an empty list is returned.
		IJacGroupAccessRights jacGroupAccessRights = getGroupAssignedForDevice(groupId, deviceId);
		if (jacGroupAccessRights == null) {
			return new ArrayList<IJacGroupPermissions>();
		}
		 // Reached only when an access-rights row exists, so the permissions query below always
		 // filters on its id.
		 Session session = this.sessionFactory.getCurrentSession();
		 Criteria criteria = session.createCriteria(JacGroupPermissions.class);

		if (jacGroupAccessRights != null) {
			// For example, if group 5 on device 9 has access-rights id 12, this returns the
			// permission rows whose groupAccessRightId is 12.
			criteria.add(Restrictions.eq("groupAccessRightId", jacGroupAccessRights.getId()));
		}

		return criteria.list();
	}  

    /**
     * This method deletes each of the given group permissions from the database.
     * @param jacGroupPermissionsList
     * @throws JacException
     */
	@Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = JacException.class)
	public void removeJacGroupPermissions( final List<IJacGroupPermissions> jacGroupPermissionsList) throws JacException {
		 if (jacGroupPermissionsList == null) {
			 throw new JacException (null, JacException.JACExceptionCode.InvalidArguments, "DB Error: jacGroupPermissionsList is null");
		 }
		 try {
			 // As with saving, an empty list leaves the session untouched.
			 if (jacGroupPermissionsList.size() > 0) {
				 Session session = this.sessionFactory.getCurrentSession();
				for (IJacGroupPermissions  jacGroupPermissions : jacGroupPermissionsList) {
					// delete needs an entity with an identifier; a failure is caught below and
					// rethrown as Unknown.
					session.delete(jacGroupPermissions);
				}
			 }
		 } catch (Exception e) {
			 this.logService.log(LogService.LOG_ERROR, "DB Error: JacGroupPermissionDaoImpl (removeJacGroupPermissions) Error removing  IJacGroupPermissions: " + e);
			 throw new JacException (null, JacException.JACExceptionCode.Unknown, "Eror removing the JAC device Group permissions " + e.getMessage());
		 }
 			
 	}//removeJacGroupPermissions

	/**
	 * JAC removal of the access rights list from the table JacGroupAccessRights
	 * @param accessRightsList
	 * @throws JacException
	 */
	@Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = JacException.class)
	public void removeJacGroupAccessRights(final List<IJacGroupAccessRights> accessRightsList) throws JacException {
		if (accessRightsList == null) {
			throw new JacException (null, JacException.JACExceptionCode.InvalidArguments, "DB Error Group accessRights List is null");
		}
		try {
			// Only the access-rights rows themselves are deleted here; their permission rows are
			// not touched.
			if (accessRightsList.size() > 0) {
				 Session session = this.sessionFactory.getCurrentSession();

				for (IJacGroupAccessRights accessRights : accessRightsList) {
					session.delete(accessRights);
				}
			}
		} catch (Exception e) {
			this.logService.log(LogService.LOG_ERROR, "DB Error: JacGroupPermissionDaoImpl (removeJacGroupAccessRights) Error removing  IJacGroupAccessRights: " + e);
			throw new JacException (null, JacException.JACExceptionCode.Unknown, "Eror removing the JAC group access rights" + e.getMessage());
		}
		
	}//removeJacGroupAccessRights(final List<IJacGroupAccessRights> accessRightsList)

	/**
	 * This method removes all access rights and permissions for a device by getting  
	 * the group acess rights assigned to a device.  
	 * @param deviceId
	 * @throws JacException
	 */
	@Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = JacException.class)
	public void removeAccessRightsAndPermissionsForDevice(Long deviceId) throws JacException {

		// Example: if device 7 has access-rights rows 3 and 4, the permissions of 3 are deleted,
		// then those of 4, and finally rows 3 and 4 themselves.
		List<IJacGroupAccessRights> list = getAssignedGroupsForDevice(deviceId);
		for (IJacGroupAccessRights accessRights : list) {
			// Child permission rows go first, so no permission row is left pointing at a deleted
			// access-rights id.
			removeGroupPermissionsForAccessRightId(accessRights.getId());
		}

		// Receives the same loaded list, so the exact rows found above are the ones deleted.
		removeJacGroupAccessRights(list);

	}
	
	/**
	 * This method retrive all the group asccess rights for the given device Id
	 * and sets the permissions list on each of them.
	 * @param deviceId
	 * @return accessRightsList (Access rights List with their permissions list)
	 * @throws JacException
	 */ 
	@Transactional
	public List<IJacGroupAccessRights> getGroupPermissionForDevice(Long deviceId) throws JacException {

		List<IJacGroupAccessRights> accessRightsListReturn = new ArrayList<IJacGroupAccessRights>();

		// Runs one permissions query per access-rights row after this initial query, so the number
		// of queries grows with the device's group count.
		List<IJacGroupAccessRights> accessRightslist = this
				.getAssignedGroupsForDevice(deviceId);
		for (IJacGroupAccessRights jacGroupAccessRights : accessRightslist) {
			List<IJacGroupPermissions> permissions = getGroupPermissionByAccessRightId(jacGroupAccessRights
					.getId());
			// Sets the list on the object the query returned, so the rows in the returned list
			// carry their permissions.
			jacGroupAccessRights.setPermissionsList(permissions);

			accessRightsListReturn.add(jacGroupAccessRights);
		}
		return accessRightsListReturn;
	}

	/**
	 * Same filter as the removal by access-rights id, but it returns the matching rows instead of
	 * deleting them.
	 */
	@SuppressWarnings("unchecked")
	@Transactional
	public List<IJacGroupPermissions> getGroupPermissionByAccessRightId(Long accessRightId) throws JacException {
		 Session session = this.sessionFactory.getCurrentSession();
		Criteria criteria = session.createCriteria(JacGroupPermissions.class);
		criteria.add(Restrictions.eq("groupAccessRightId", accessRightId));

		return criteria.list();

	}

	@Transactional
	public IJacGroupPermissions getUsagePermission(String name, Long groupAccessRightId) throws JacException {

		// A null name or a non-positive access-rights id returns null without running a query.
		if (name == null || groupAccessRightId <= 0) {
			return null;
		}

		 Session session = this.sessionFactory.getCurrentSession();
		Criteria criteria = session.createCriteria(JacGroupPermissions.class);
		// Always restricted to the given access-rights row; the name filter below narrows it to
		// one permission.
		criteria.add(Restrictions.eq("groupAccessRightId", groupAccessRightId));

		// The incoming string is compared with each constant's name, and on a match the criterion
		// uses the enum value itself, so "FAX" filters on JacPermissionsProperties.FAX. A name
		// matching none of the six constants adds no name restriction.
		if (JacPermissionsProperties.COPY_COLOR.name().equals(name)) {
			criteria.add(Restrictions.eq("name", JacPermissionsProperties.COPY_COLOR));
		} else if (JacPermissionsProperties.COPY_MONO.name().equals(name)) {
			criteria.add(Restrictions.eq("name", JacPermissionsProperties.COPY_MONO));
		} else if (JacPermissionsProperties.FAX.name().equals(name)) {
			criteria.add(Restrictions.eq("name", JacPermissionsProperties.FAX));
		} else if (JacPermissionsProperties.PRINT_COLOR.name().equals(name)) {
			criteria.add(Restrictions.eq("name", JacPermissionsProperties.PRINT_COLOR));
		} else if (JacPermissionsProperties.PRINT_MONO.name().equals(name)) {
			criteria.add(Restrictions.eq("name", JacPermissionsProperties.PRINT_MONO));
		} else if (JacPermissionsProperties.SCAN.name().equals(name)) {
			criteria.add(Restrictions.eq("name", JacPermissionsProperties.SCAN));

		}
		// Returns null when nothing matches.
		return (IJacGroupPermissions) criteria.uniqueResult();
	}

	@Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = JacException.class)
	public void updateGroupPermission(IJacGroupPermissions groupPermissions)
			throws JacException {
		try {
			 Session session = this.sessionFactory.getCurrentSession();
			// update attaches the given entity as an existing row; failures are logged with the
			// message only and rethrown as Unknown.
			session.update(groupPermissions);
		} catch (Exception e) {
			this.logService.log(LogService.LOG_ERROR, "DB Error: JacGroupPermissionDaoImpl (updateGroupPermission) Error saving  IJacGroupPermissions: " + e.getMessage());
			throw new JacException (null, JacException.JACExceptionCode.Unknown, "Error saving  IJacGroupPermissions" + e.getMessage());
		}
	}
	
	@SuppressWarnings("unchecked")
	public List<IJacGroupAccessRights> getGroupPermissionsByGroupId(Long groupId) {
		 Session session = this.sessionFactory.getCurrentSession();
		Criteria criteria = session.createCriteria(JacGroupAccessRights.class);
		// Returns every access-rights row for the group across all devices, or an empty list if
		// none.
		criteria.add(Restrictions.eq("groupId", groupId));
		List<IJacGroupAccessRights>  result = criteria.list();
		
		return result ;
	}
}
