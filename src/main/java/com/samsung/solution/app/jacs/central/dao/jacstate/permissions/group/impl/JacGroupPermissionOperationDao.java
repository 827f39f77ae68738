/*
 * Persists, reads and removes the records behind a group permission operation through Hibernate's
 * current session: a parameters row, an operation row keyed by task and device, group-id rows,
 * device-permission rows and a task-details row. Save methods reject null input, save the entity
 * and wrap any failure in JacException. Lookups build a Criteria with equality restrictions.
 * getJacGroupPermissionHistory joins these records by the operation's parametersId and id into
 * history objects, and deleteJACGroupPermissionHistory removes the same rows with dependents
 * first. initialized opens its own programmatic transaction to purge operations that have no task
 * details. Every method except the constructor needs a session bound to the current transaction.
 */
package com.samsung.solution.app.jacs.central.dao.jacstate.permissions.group.impl;

import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.IJacGroupDeviceOperationTaskdetails;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.IJacGroupOperation;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.IJacGroupOperationDevicePermissions;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.IJacGroupOperationParameters;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.IJacGroupPermissionHistory;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.IJacOperationParametersGroupIds;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.impl.JacGroupDeviceOperationTaskdetails;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.impl.JacGroupOperation;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.impl.JacGroupOperationDevicePermissions;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.impl.JacGroupOperationParameters;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.impl.JacGroupPermissionHistory;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.impl.JacOperationParametersGroupIds;
import com.samsung.solution.app.jacs.central.localapi.dao.jacstate.permissions.group.IJacGroupPermissionOperationDao;
import com.samsung.solution.app.jacs.common.business.exception.JacException;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Isolation;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

public class JacGroupPermissionOperationDao implements
	IJacGroupPermissionOperationDao {

    private static final Logger logger = Logger
	    .getLogger(JacGroupPermissionOperationDao.class);

    /**
     * Source of the contextual session that every save, lookup and delete below works through.
     */
    private final SessionFactory sessionFactory;

    /**
     * Used only by initialized, which runs outside an annotated public entry point and so opens
     * its transaction explicitly.
     */
    private final TransactionTemplate transactionTemplate;

    public JacGroupPermissionOperationDao(SessionFactory sessionFactory,
	    PlatformTransactionManager transactionManager) {
	this.sessionFactory = sessionFactory;
	// Builds the template from the given manager, so transactions opened by initialized go through
	// the same transaction manager.
	this.transactionTemplate = new TransactionTemplate(transactionManager);
    }

    @Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = JacException.class)
    public Long saveJacGroupOperationParameters(
	    IJacGroupOperationParameters operationParameter)
	    throws JacException {
	// Checked before any session work, so a null caller gets InvalidArguments rather than the
	// Unknown code used for persistence failures.
	if (operationParameter == null) {
	    throw new JacException(null,
		    JacException.JACExceptionCode.InvalidArguments,
		    "DB Error: Group operationParameters is null");
	}

	Long id = null;
	try {
	    Session session = this.sessionFactory.getCurrentSession();
	    // save returns the generated identifier. The cast assumes the mapping produces a Long, and
	    // a ClassCastException here is caught below and reported as Unknown.
	    id = (Long) session.save(operationParameter);
	} catch (Exception e) {
	    logger.error(
		    "DB Error: JacGroupPermissionOperationDao (saveJacGroupOperationParameters) Error saving  IJacGroupOperationParameters: ",
		    e);
	    // Rethrowing as JacException, which is listed in rollbackFor, makes the surrounding
	    // transaction roll back when the exception leaves this method. The original exception is
	    // kept as the cause.
	    throw new JacException(null, JacException.JACExceptionCode.Unknown,
		    "Error saving the JAC Group operation Parameters "
			    + e.getMessage(), e);
	}

	return id;
    }

    @Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = JacException.class)
    public Long saveJacGroupOperation(IJacGroupOperation operation)
	    throws JacException {
	if (operation == null) {
	    throw new JacException(null,
		    JacException.JACExceptionCode.InvalidArguments,
		    "DB Error: Group operation is null");
	}

	Long id = null;
	try {
	    Session session = this.sessionFactory.getCurrentSession();
	    // The returned id is the operation's own key, which getGroupOperationTaskDetails and the
	    // delete path later use to find its task details.
	    id = (Long) session.save(operation);
	} catch (Exception e) {
	    logger.error(
		    "DB Error: JacGroupPermissionOperationDao (saveJacGroupOperation) Error saving  IJacGroupOperation: "
			    + e, e);
	    throw new JacException(null, JacException.JACExceptionCode.Unknown,
		    "Error saving the JAC Group operation. " + e.getMessage(),
		    e);
	}

	return id;
    }

    @Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = JacException.class)
    public void saveJacGroupOperationGroupId(
	    IJacOperationParametersGroupIds jacParametersGroupId)
	    throws JacException {
	if (jacParametersGroupId == null) {
	    throw new JacException(null,
		    JacException.JACExceptionCode.InvalidArguments,
		    "DB Error: jacParametersGroupId is null");
	}

	try {
	    Session session = this.sessionFactory.getCurrentSession();
	    session.save(jacParametersGroupId);
	} catch (Exception e) {
	    // Logs only the exception's string form, without a stack trace; the full cause travels on
	    // the rethrown JacException.
	    logger.error(
		    "DB Error: JacGroupPermissionOperationDao (saveJacGroupOperationGroupId) Error saving  IJacOperationParametersGroupIds: "
			    + e);
	    throw new JacException(null, JacException.JACExceptionCode.Unknown,
		    "Error saving the JAC Group operation Group Ids. "
			    + e.getMessage(), e);
	}
    }

    @Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = JacException.class)
    public void saveJacGroupOperationDevicePermissions(
	    IJacGroupOperationDevicePermissions devicePermissions)
	    throws JacException {
	if (devicePermissions == null) {
	    throw new JacException(null,
		    JacException.JACExceptionCode.InvalidArguments,
		    "DB Error: devicePermissions is null");
	}

	try {
	    Session session = this.sessionFactory.getCurrentSession();
	    // Saves a single permission row. getJacGroupPermissionsList later collects these rows by
	    // their operationParameterId.
	    session.save(devicePermissions);
	} catch (Exception e) {
	    logger.error(
		    "DB Error: JacGroupPermissionOperationDao (saveJacGroupOperationDevicePermissions) Error saving IJacGroupOperationDevicePermissions: "
			    + e, e);
	    throw new JacException(null, JacException.JACExceptionCode.Unknown,
		    "Error saving the JAC Group device Permissions. "
			    + e.getMessage(), e);
	}
    }

    @Transactional
    public IJacGroupOperation getJacGroupOperation(Long taskId, Long deviceId) {

	Session session = this.sessionFactory.getCurrentSession();

	Criteria criteria = session.createCriteria(JacGroupOperation.class);

	// Both restrictions must match, so a task and device pair is expected to name at most one
	// operation.
	criteria.add(Restrictions.eq("deviceId", deviceId));
	criteria.add(Restrictions.eq("taskId", taskId));

	// uniqueResult returns null when no row matches and throws if more than one does. For example,
	// two operations saved with task 7 and device 3 make this call fail instead of picking one.
	return (IJacGroupOperation) criteria.uniqueResult();
    }

    /**
     * To save the jacGroupDeviceOperationTaskdetails
     * 
     * @param jacGroupDeviceOperationTaskdetails
     */

    @Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = JacException.class)
    public void saveJacGroupDeviceOperationTaskdetails(
	    IJacGroupDeviceOperationTaskdetails jacGroupDeviceOperationTaskdetails)
	    throws JacException {

	if (jacGroupDeviceOperationTaskdetails == null) {
	    throw new JacException(null,
		    JacException.JACExceptionCode.InvalidArguments,
		    "DB Error: jacGroupDeviceOperationTaskdetails is null");
	}

	try {
	    Session session = this.sessionFactory.getCurrentSession();
	    // A task-details row is what marks an operation as complete; initialized deletes
	    // operations that lack one.
	    session.save(jacGroupDeviceOperationTaskdetails);
	} catch (Exception e) {
	    logger.error(
		    "DB Error: JacGroupPermissionOperationDao (saveJacGroupDeviceOperationTaskdetails) Error saving IJacGroupDeviceOperationTaskdetails: "
			    + e, e);
	    throw new JacException(null, JacException.JACExceptionCode.Unknown,
		    "Error saving the jacGroupDeviceOperationTaskdetails. "
			    + e.getMessage(), e);
	}
    }

    public void initialized() {
	// Loads every group operation, then for each one looks up task details by operation id and
	// deletes the operation if none exist. All of this runs in one template transaction using this
	// instance's methods and the same current session.
	this.transactionTemplate.execute(new TransactionCallback() {
	    public Object doInTransaction(TransactionStatus transactionStatus) {
		List<JacGroupOperation> operations = sessionFactory
			.getCurrentSession()
			.createCriteria(JacGroupOperation.class).list();
		for (JacGroupOperation jacGroupOperation : operations) {
		    // A JacException for one operation is logged and the loop moves on to the next, so one
		    // bad row does not stop the purge. Other runtime exceptions escape the callback and
		    // roll back the whole template transaction.
		    try {
			// remove orphaned group operations that have no
			// task details.
			if (getGroupOperationTaskDetails(jacGroupOperation
				.getId()) == null) {
			    // Only the operation row is deleted here. Its parameters, group ids and device
			    // permissions are left in place.
			    deleteGroupOperation(jacGroupOperation);
			    logger.error("Orphaned JAC group permission history record was removed.");
			}
		    } catch (JacException e) {
			logger.error("Error occurred " + e.getMessage(), e);
		    }
		}
		// The template's return value is not used, so null is enough.
		return null;
	    }
	});
    }

    /**
     * To get the jacGroupDeviceOperationTaskdetails
     * 
     * @param operationId
     */
    @Transactional
    public IJacGroupDeviceOperationTaskdetails getGroupOperationTaskDetails(
	    Long operationId) throws JacException {
	Session session = this.sessionFactory.getCurrentSession();

	Criteria criteria = session
		.createCriteria(JacGroupDeviceOperationTaskdetails.class);

	// Matches on the operation's id. Each operation is expected to have at most one task-details
	// row, since uniqueResult throws on duplicates.
	criteria.add(Restrictions.eq("operationId", operationId));

	return (IJacGroupDeviceOperationTaskdetails) criteria.uniqueResult();
    }

    /**
     * To get the JacOperationParametersGroupIds
     * 
     * @param parametersId
     */
    @Transactional
    public List<?> getJacOperationGroupIds(Long parametersId)
	    throws JacException {
	Session session = this.sessionFactory.getCurrentSession();

	Criteria criteria = session
		.createCriteria(JacOperationParametersGroupIds.class);

	// Returns every group-id row for the parameters record as an untyped list, or an empty list
	// when there are none. deleteOperationParametersGroupIds deletes each element of this list.
	criteria.add(Restrictions.eq("operationParameterId", parametersId));

	return criteria.list();
    }

    /**
     * To get the JacGroupOperationDevicePermissions
     * 
     * @param parametersId
     */
    @Transactional
    public IJacGroupOperationDevicePermissions getJacGroupPermissions(
	    Long parametersId) throws JacException {
	Session session = this.sessionFactory.getCurrentSession();

	Criteria criteria = session
		.createCriteria(JacGroupOperationDevicePermissions.class);

	// Compares the argument with the entity's own id property, so it returns one permission row.
	// getJacGroupPermissionsList instead matches operationParameterId and returns all rows for a
	// parameters record.
	criteria.add(Restrictions.eq("id", parametersId));

	return (IJacGroupOperationDevicePermissions) criteria.uniqueResult();
    }

    /**
     * To get JacDeviceOperationParamentes
     * 
     * @param parametersId
     */
    @Transactional
    public IJacGroupOperationParameters getJacDeviceOperationParamentes(
	    Long parametersId) throws JacException {
	Session session = this.sessionFactory.getCurrentSession();

	Criteria criteria = session
		.createCriteria(JacGroupOperationParameters.class);

	// Looks up the parameters row by its primary id, which is the parametersId stored on an
	// operation. It returns null when the row is absent.
	criteria.add(Restrictions.eq("id", parametersId));

	return (IJacGroupOperationParameters) criteria.uniqueResult();
    }

    /**
     * To get JacGroupOperationDevicePermissionsList
     * 
     */
    public List<IJacGroupOperationDevicePermissions> getJacGroupPermissionsList(
	    Long parametersId) throws JacException {
	// This method has no @Transactional, so it uses whatever session the caller has bound. Both
	// history building and deletion call it from inside their own transactions.
	Session session = this.sessionFactory.getCurrentSession();

	Criteria criteria = session
		.createCriteria(JacGroupOperationDevicePermissions.class);

	criteria.add(Restrictions.eq("operationParameterId", parametersId));

	return criteria.list();
    }

    /**
     * To get Group Permission History for a task.
     */
    @Transactional
    public List<IJacGroupPermissionHistory> getJacGroupPermissionHistory(
	    Long taskId) throws JacException {
	List<IJacGroupPermissionHistory> historyList = new ArrayList<IJacGroupPermissionHistory>();
	IJacGroupPermissionHistory jacGroupPermissionHistory = null;
	Session session = this.sessionFactory.getCurrentSession();

	Criteria criteria = session.createCriteria(JacGroupOperation.class);

	criteria.add(Restrictions.eq("taskId", taskId));

	// All operations for the task, one per device that took part. An unknown task gives an empty
	// list, and the method then returns an empty history.
	List<IJacGroupOperation> operationList = criteria.list();

	for (IJacGroupOperation jacGroupOperation : operationList) {
	    // A history object is created on every pass, but it is added only when the operation is
	    // non-null.
	    jacGroupPermissionHistory = new JacGroupPermissionHistory();

	    if (jacGroupOperation != null) {

		// The operation's parametersId is the shared key for the command type, the permission list
		// and the group ids fetched below.
		IJacGroupOperationParameters operationParameters = getJacDeviceOperationParamentes(jacGroupOperation
			.getParametersId());

		jacGroupPermissionHistory
			.setCommandType(operationParameters.getCommandType());

		// getting all permission want to set from history
		jacGroupPermissionHistory
			.setDevicePermissions(getJacGroupPermissionsList(jacGroupOperation
				.getParametersId()));

		// Group ids come back as the raw list from getJacOperationGroupIds.
		jacGroupPermissionHistory
			.setGroups(getJacOperationGroupIds(jacGroupOperation
				.getParametersId()));

		// set the deviceID to identify the devices applied current
		// history.
		jacGroupPermissionHistory.setJacDeviceId(jacGroupOperation
			.getDeviceId());

		// Task details are looked up by the operation's own id and may be null for an operation
		// that never received them.
		jacGroupPermissionHistory
			.setTaskdetails(getGroupOperationTaskDetails(jacGroupOperation
				.getId()));

		historyList.add(jacGroupPermissionHistory);
	    }
	}
	return historyList;
    }

    @Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = JacException.class)
    public void deleteJACGroupPermissionHistory(Long taskId)
	    throws JacException {

	Session session = this.sessionFactory.getCurrentSession();

	// Uses the same task filter as getJacGroupPermissionHistory, so exactly the operations shown
	// there are the ones removed. All deletes share one transaction and roll back together if a
	// JacException escapes.
	Criteria criteria = session.createCriteria(JacGroupOperation.class);

	criteria.add(Restrictions.eq("taskId", taskId));

	List<IJacGroupOperation> operationList = criteria.list();

	for (IJacGroupOperation jacGroupOperation : operationList) {
	    if (jacGroupOperation != null) {

		IJacGroupDeviceOperationTaskdetails jacGroupDeviceOperationTaskdetails = getGroupOperationTaskDetails(jacGroupOperation
			.getId());

		// Task details are optional. A missing row is skipped here because
		// deleteDeviceOperationTaskDetails rejects null.
		if (jacGroupDeviceOperationTaskdetails != null) {

		    deleteDeviceOperationTaskDetails(jacGroupDeviceOperationTaskdetails);
		}
		// get all permission applied for each parms Id and remove from
		// history
		deleteGroupOperationDevicePermissions(jacGroupOperation
			.getParametersId());

		// getting all groups applied for each parms Id and remove from
		// history
		deleteOperationParametersGroupIds(jacGroupOperation
			.getParametersId());

		// delete the operation from group
		deleteGroupOperation(jacGroupOperation);

		// The parameters row is removed last, after the permission rows, group-id rows and
		// operation that refer to its id. This keeps the deletion order dependent-first.
		deleteGroupOperationParams(jacGroupOperation.getParametersId());
	    }
	}
    }

    /**
     * Private and unannotated, so it runs in the caller's session. Unlike the public methods, it
     * neither logs nor keeps the original exception as a cause.
     */
    private void deleteDeviceOperationTaskDetails(
	    IJacGroupDeviceOperationTaskdetails jacGroupDeviceOperationTaskdetails)
	    throws JacException {

	if (jacGroupDeviceOperationTaskdetails == null) {
	    throw new JacException(null,
		    JacException.JACExceptionCode.InvalidArguments,
		    "DB Error: jacGroupDeviceOperationTaskdetails is null");
	}

	try {
	    Session session = this.sessionFactory.getCurrentSession();
	    session.delete(jacGroupDeviceOperationTaskdetails);
	} catch (Exception e) {
	    throw new JacException(null, JacException.JACExceptionCode.Unknown,
		    "Error deleting jacGroupDeviceOperationTaskdetails "
			    + e.getMessage());
	}
    }

    private void deleteGroupOperationDevicePermissions(Long parametersId)
	    throws JacException {
	// The query runs before the try block, so a lookup failure propagates as-is instead of being
	// wrapped. An empty list makes the loop a no-op.
	List<IJacGroupOperationDevicePermissions> jacGroupOperationDevicePermissions = getJacGroupPermissionsList(parametersId);
	try {
	    Session session = this.sessionFactory.getCurrentSession();
	    for (IJacGroupOperationDevicePermissions jacGroupOperationDevicePermission : jacGroupOperationDevicePermissions) {
		session.delete(jacGroupOperationDevicePermission);
	    }
	} catch (Exception e) {
	    logger.error(e.getMessage(), e);
	    throw new JacException(null, JacException.JACExceptionCode.Unknown,
		    "Error deleting jacGroupOperationDevicePermissions "
			    + e.getMessage());
	}
    }

    private void deleteOperationParametersGroupIds(Long parametersId)
	    throws JacException {
	// Elements are untyped because getJacOperationGroupIds returns a raw list; session.delete
	// accepts any mapped entity.
	List<?> jacOperationParametersGroupIds = getJacOperationGroupIds(parametersId);
	try {
	    Session session = this.sessionFactory.getCurrentSession();
	    for (Object jacGroupOperationDevicePermission : jacOperationParametersGroupIds) {
		session.delete(jacGroupOperationDevicePermission);
	    }
	} catch (Exception e) {
	    logger.error(e.getMessage(), e);
	    throw new JacException(null, JacException.JACExceptionCode.Unknown,
		    "Error deleting jacOperationParametersGroupIds "
			    + e.getMessage());
	}
    }

    /**
     * Public and also called from initialized, so it can run either in its own annotated
     * transaction or inside a caller's session.
     */
    @Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = JacException.class)
    public void deleteGroupOperation(IJacGroupOperation jacGroupOperation)
	    throws JacException {
	if (jacGroupOperation == null) {
	    throw new JacException(null,
		    JacException.JACExceptionCode.InvalidArguments,
		    "DB Error: jacUserOperation is null");
	}

	try {
	    Session session = this.sessionFactory.getCurrentSession();
	    session.delete(jacGroupOperation);
	} catch (Exception e) {
	    logger.error(e.getMessage(), e);
	    throw new JacException(null, JacException.JACExceptionCode.Unknown,
		    "Error deleting jacGroupOperation " + e.getMessage());
	}
    }

    private void deleteGroupOperationParams(Long parametersId)
	    throws JacException {
	IJacGroupOperationParameters jacGroupOperationParameters = getJacDeviceOperationParamentes(parametersId);
	// An absent parameters row is skipped silently, so deleting a task whose parameters were
	// already removed does not fail at this step.
	if (jacGroupOperationParameters != null) {
	    try {
		Session session = this.sessionFactory.getCurrentSession();
		session.delete(jacGroupOperationParameters);
	    } catch (Exception e) {
		logger.error(e.getMessage(), e);
		throw new JacException(null,
			JacException.JACExceptionCode.Unknown,
			"Error deleting jacGroupOperationParameters "
				+ e.getMessage());
	    }
	}
    }

    /**
     * To get JacGroupOperation for a device
     */
    @Transactional
    public List<IJacGroupOperation> getJacGroupOperationForDevice(Long deviceId) {

	Session session = this.sessionFactory.getCurrentSession();

	Criteria criteria = session.createCriteria(JacGroupOperation.class);

	// Returns every operation recorded for the device across all tasks, or an empty list when
	// there are none.
	criteria.add(Restrictions.eq("deviceId", deviceId));

	return criteria.list();
    }
}
