package com.samsung.solution.app.jacs.central.dao.jacstate.permissions.user.impl;

import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacOperationParametersUserIds;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserDeviceOperationTaskdetails;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserOperation;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserOperationDevicePermissions;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserOperationParameters;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserPermissionHistory;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.impl.JacOperationParametersUserIds;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.impl.JacUserDeviceOperationTaskdetails;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.impl.JacUserOperation;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.impl.JacUserOperationDevicePermissions;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.impl.JacUserOperationParameters;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.impl.JacUserPermissionHistory;
import com.samsung.solution.app.jacs.central.localapi.dao.jacstate.permissions.user.IJacUserPermissionOperationDao;
import com.samsung.solution.app.jacs.common.business.exception.JacException;
import com.samsung.solution.app.jacs.common.business.exception.JacException.JACExceptionCode;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Restrictions;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Isolation;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * This class is responsible to perform create, read and delete operations for JACS user permission operation.
 * All DB operations related to JACS user permission operations are defined.
 */
public class JacUserPermissionOperationDao implements IJacUserPermissionOperationDao {

	private static final Logger logger = Logger.getLogger(JacUserPermissionOperationDao.class);

    private final SessionFactory sessionFactory;
    private final LogService logService;
    private final TransactionTemplate transactionTemplate;

    /**
     * Constructor 
     * @param sessionFactory
     * 			Hibernate session factory used for DB access
     * @param logService
     * 			OSGi log service
     * @param transactionManager
     * 			Transaction manager backing the programmatic transactions
     */
    public JacUserPermissionOperationDao(final SessionFactory sessionFactory, final LogService logService,
                                         final PlatformTransactionManager transactionManager) {
        this.sessionFactory = sessionFactory;
        this.logService = logService;
        // This template backs the cleanup in initialized(), which runs outside any declarative
        // transaction.
        this.transactionTemplate = new TransactionTemplate(transactionManager);
    }

    /**
     * {@inheritDoc}
     */
    @Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = JacException.class)
    @Override
	public Long saveJacUserOperationParameters(final IJacUserOperationParameters operationParameter) throws JacException {

    	// Null is rejected before any session work, so callers get InvalidArguments instead of a
    	// Hibernate error.
    	if (operationParameter == null) {
        	throw new JacException(null, JACExceptionCode.InvalidArguments, " DB Error: User operationParameters " + " is null");
        }
    	Long id = null;
        try {
            final Session session = this.sessionFactory.getCurrentSession();
            // The cast requires the entity's identifier to be mapped as a Long. The generated id
            // is returned so callers can link dependent rows, such as operations, permissions and
            // user ids, to these parameters.
            id = (Long) session.save(operationParameter);
        } catch (final Exception e) {
            this.logService.log(LogService.LOG_ERROR, "DB Error: " + JacUserPermissionOperationDao.class.getSimpleName()
                    +" (" + "saveJacUserOperationParameters" +")" + " Error saving IJacUserOperationParameters: " + e.getMessage());
            // The Hibernate exception is logged, then rethrown as a JacException. rollbackFor =
            // JacException.class makes sure the surrounding transaction rolls back, because
            // JacException may be a checked exception.
            throw new JacException(null, JACExceptionCode.Unknown, "Error saving the JAC user operation Parameters " + e.getMessage());
        }
		return id;
	}

	
    /**
     * {@inheritDoc}
     */
    @Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = JacException.class)
    @Override
	public Long saveJacUserOperation(final IJacUserOperation operation) throws JacException {

    	if (operation == null) {
        	throw new JacException(null, JACExceptionCode.InvalidArguments, "DB Error: operation is null");
        }
    	Long id = null;
        try {
            final Session session = this.sessionFactory.getCurrentSession();
            // Returns the generated operation id. Task details refer to an operation through its
            // operationId.
            id = (Long) session.save(operation);
        } catch (final Exception e) {
            this.logService.log(LogService.LOG_ERROR, "DB Error: " + JacUserPermissionOperationDao.class.getSimpleName()
                    +" (" + "saveJacUserOperation" +")" + " Error saving IJacUserOperation: " + e.getMessage());
            throw new JacException(null, JACExceptionCode.Unknown, "Error saving the JAC user operation. " + e.getMessage());
        }
		return id;
	}


    /**
     * {@inheritDoc}
     */
    @Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = JacException.class)
    @Override
	public void saveJacUserOperationUserId(final IJacOperationParametersUserIds jacParametersUserId) throws JacException {
    	if (jacParametersUserId == null) {
        	throw new JacException(null, JACExceptionCode.InvalidArguments, "DB Error: jacParametersUserId is null");
        }
    	try {
    		final Session session = this.sessionFactory.getCurrentSession();
    		session.save(jacParametersUserId);
    	} catch (final Exception e) {
    		this.logService.log(LogService.LOG_ERROR, "DB Error: " + JacUserPermissionOperationDao.class.getSimpleName()
                    +" (" + "saveJacUserOperationUserId" +")" + " Error saving IJacOperationParametersUserIds: " + e.getMessage());
    		throw new JacException(null, JacException.JACExceptionCode.Unknown, "Error saving the JAC user operation. " + e.getMessage());
    	}
		
	}


    /**
     * {@inheritDoc}
     */
    @Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = JacException.class)
    @Override
	public void saveJacUserOperationDevicePermissions(final IJacUserOperationDevicePermissions devicePermissions) throws JacException {
		if (devicePermissions == null) {
			throw new JacException(null, JACExceptionCode.InvalidArguments, "DB Error: devicePermissions is null");
		}

    	try {
    		final Session session = this.sessionFactory.getCurrentSession();
    		session.save(devicePermissions);
    	} catch (final Exception e) {
    		this.logService.log(LogService.LOG_ERROR, "DB Error: " + JacUserPermissionOperationDao.class.getSimpleName()
                    +" (" + "saveJacUserOperationDevicePermissions" +")" + " Error saving IJacUserOperationDevicePermissions: " + e.getMessage());
    		throw new JacException(null, JACExceptionCode.Unknown, "Error saving the JAC user permissions. " + e.getMessage());
    	}
	}


    /**
     * {@inheritDoc}
     */
    @Transactional
	@Override
	public IJacUserOperation getJacUserOperation(final Long taskId, final Long deviceId) {

    	final Session session = this.sessionFactory.getCurrentSession();
    	final Criteria criteria = session.createCriteria(JacUserOperation.class);

    	criteria.add(Restrictions.eq("deviceId", deviceId));
    	criteria.add(Restrictions.eq("taskId", taskId));
    	// uniqueResult() returns null when no operation matches and throws when more than one
    	// does, so each (taskId, deviceId) pair is expected to be unique.
    	return (IJacUserOperation) criteria.uniqueResult();
	}


    /**
     * {@inheritDoc}
     */
	@Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = JacException.class)
	@Override
	public void saveJacUserDeviceOperationTaskdetails(final IJacUserDeviceOperationTaskdetails jacUserDeviceOperationTaskdetails)
		throws JacException {

		if (jacUserDeviceOperationTaskdetails == null) {
			throw new JacException(null, JACExceptionCode.InvalidArguments, "DB Error: jacUserDeviceOperationTaskdetails cannot be null");
		}

		try {
			final Session session = this.sessionFactory.getCurrentSession();
			session.save(jacUserDeviceOperationTaskdetails);
		} catch (final Exception e) {
			this.logService.log(LogService.LOG_ERROR, "DB Error: " + JacUserPermissionOperationDao.class.getSimpleName()
			+" (" + "saveJacUserDeviceOperationTaskdetails" +")" + " Error saving IJacUserDeviceOperationTaskdetails: " + e.getMessage());
			throw new JacException(null, JacException.JACExceptionCode.Unknown, "Error saving the jacUserDeviceOperationTaskdetails. " + e.getMessage());
		}
	}


    /**
     * Removes stored user operations that have no task details.
     */
	public void initialized() {
		this.logService.log(LogService.LOG_DEBUG, "JacUserPermissionOperationDao.initialized()");
		// This method is called directly rather than through a transactional proxy, so the
		// @Transactional annotations on the methods it calls have no effect here. The
		// TransactionTemplate supplies the transaction that getCurrentSession() needs, and every
		// delete in the loop commits or rolls back together.
		transactionTemplate.execute(new TransactionCallback(){
			public Object doInTransaction(TransactionStatus transactionStatus) {
				
				// All operations are loaded at once, so memory use grows with the size of the
				// table.
				final List<JacUserOperation> operations = sessionFactory.getCurrentSession().createCriteria(JacUserOperation.class).list();
				for (final JacUserOperation jacUserOperation : operations) {
					try {
						// An operation counts as orphaned when no task details row refers to its
						// id. Only the operation row is deleted here; its parameters, permissions
						// and user ids stay in the table.
						if (getUserOperationTaskDetails(jacUserOperation.getId()) == null) {
							deleteUserOperation(jacUserOperation);
							logService.log(LogService.LOG_INFO, "Orphaned JAC user permission history was removed.");
						}
					} catch (final JacException e) {
						JacUserPermissionOperationDao.this.logService.log(LogService.LOG_ERROR, "Error occurred " + e.getMessage(), e);
					}
				}
				return null;
			}
		});
	}

	
	/*************************************** 
	 * 		Delete data operations
	 ***************************************/

	/**
	 * {@inheritDoc}
	 */
	@Transactional
	@Override
	public List<IJacUserPermissionHistory> getJacUserPermissionHistory(final Long taskId) throws JacException {
		
		final List<IJacUserPermissionHistory> historyList = new ArrayList<IJacUserPermissionHistory>();
		IJacUserPermissionHistory jacUserPermissionHistory = null;
		
		final Session session = this.sessionFactory.getCurrentSession();
		final Criteria criteria = session.createCriteria(JacUserOperation.class);
		
		criteria.add(Restrictions.eq("taskId", taskId));
    	final List<IJacUserOperation> operationList = criteria.list();
    	for (final IJacUserOperation jacUserOperation : operationList) {
			// A new history object is created for every element, including null ones, but only
			// entries for non-null operations are added to the list.
			jacUserPermissionHistory = new JacUserPermissionHistory();
			if (jacUserOperation != null) {
				
		    	// If the parameters row for this operation is missing, operationParameters is null
		    	// and the next line throws a NullPointerException. Every stored operation is
		    	// expected to have its parameters row.
		    	final IJacUserOperationParameters operationParameters = getJacDeviceOperationParamentes(jacUserOperation.getParametersId());
		    	
		    	jacUserPermissionHistory.setCommandType(operationParameters.getCommandType());
		    	jacUserPermissionHistory.setDevicePermissions(getJacUserPermissions(jacUserOperation.getParametersId()));
		    	jacUserPermissionHistory.setUsers(getJacOperationUserIds(jacUserOperation.getParametersId()));

		    	jacUserPermissionHistory.setJacDeviceId(jacUserOperation.getDeviceId());
		    	// The result may be null for an operation that has no task details; the history
		    	// entry carries that null as it is.
		    	jacUserPermissionHistory.setTaskdetails(getUserOperationTaskDetails(jacUserOperation.getId()));
		    	
		    	historyList.add(jacUserPermissionHistory);
			}
		}
    	// Returns an empty list, never null, when the task has no operations.
    	return historyList;
	}


	/**
	 * {@inheritDoc}
	 */
	@Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = JacException.class)
	@Override
	public void deleteJACUserPermissionHistory(final Long taskId) throws JacException {
	
		final Session session = this.sessionFactory.getCurrentSession();
		final Criteria criteria = session.createCriteria(JacUserOperation.class);
		
		criteria.add(Restrictions.eq("taskId", taskId));
    	final List<IJacUserOperation> operationList = criteria.list();
    	for (final IJacUserOperation jacUserOperation : operationList) {
			if (jacUserOperation != null) {
				// Task details are removed first, while the operation row still exists. Nothing
				// shown deletes dependent rows automatically, so they are removed explicitly.
				final IJacUserDeviceOperationTaskdetails jacUserDeviceOperationTaskdetails = getUserOperationTaskDetails(jacUserOperation.getId());
				if (jacUserDeviceOperationTaskdetails != null) {
					deleteDeviceOperationTaskDetails(jacUserDeviceOperationTaskdetails);
				}
				// Permissions and user ids are looked up again by parameters id and deleted one by
				// one. An empty list deletes nothing and does not fail.
				deleteUserOperationDevicePermissions(jacUserOperation.getParametersId());
				deleteOperationParametersUserIds(jacUserOperation.getParametersId());
				// The operation is deleted before its parameters row, which is deleted last
				// because the operation refers to it through getParametersId(). Keep this
				// child-before-parent order when adding new dependent tables.
				deleteUserOperation(jacUserOperation);
				deleteUserOperationParameters(jacUserOperation.getParametersId());
			}
		}
	}

	/**
	 * This method takes the user operation task details object and performs delete operation in local JACS
	 * database.
	 * @param jacUserDeviceOperationTaskdetails
	 * 			{@link IJacUserDeviceOperationTaskdetails} object to be deleted.
	 * @throws JacException
	 * 			If operation failed or there is a error while performing delete operation
	 */
	private void deleteDeviceOperationTaskDetails(final IJacUserDeviceOperationTaskdetails jacUserDeviceOperationTaskdetails)
		throws JacException {

		if (jacUserDeviceOperationTaskdetails == null) {
			throw new JacException(null, JacException.JACExceptionCode.InvalidArguments, "DB Error: jacUserDeviceOperationTaskdetails is null");
		}
		
		try {
			final Session session = this.sessionFactory.getCurrentSession();
			session.delete(jacUserDeviceOperationTaskdetails);
		} catch (final Exception e) {
			// Unlike the save methods, delete failures are not sent to the log service. Only the
			// message travels on in the JacException.
			throw new JacException(null, JacException.JACExceptionCode.Unknown, "Error deleting jacUserDeviceOperationTaskdetails " +e.getMessage());
		}
	}
	
	
	/**
	 * This method deletes the user permissions object from the local JACS DB.
	 * @param parametersId
	 * 			User Operation associated parameter id
	 * @throws JacException
	 * 			If an error occurred while performing delete
	 */
	private void deleteUserOperationDevicePermissions(final Long parametersId) throws JacException {

		// The query runs outside the try block. A failure while loading is therefore not wrapped
		// as "Error deleting" and reaches the caller unchanged.
		final List<IJacUserOperationDevicePermissions> jacUserOperationDevicePermissions = getJacUserPermissions(parametersId);
		
		try {
			final Session session = this.sessionFactory.getCurrentSession();
			
			for (final IJacUserOperationDevicePermissions jacUserOperationDevicePermission : jacUserOperationDevicePermissions) {
				session.delete(jacUserOperationDevicePermission);
			}
		} catch (final Exception e) {
			throw new JacException(null, JacException.JACExceptionCode.Unknown, "Error deleting jacUserOperationDevicePermissions " +e.getMessage());
		}
	}

	/**
	 * This method deletes the user ids associated with the user command operation in the local JACS DB.
	 * @param parametersId
	 * 			Parameter id associated with the user operation
	 * @throws JacException
	 * 			If an error occurred while performing delete operation
	 */
	private void deleteOperationParametersUserIds(final Long parametersId) throws JacException {
		final List<IJacOperationParametersUserIds> jacOperationParametersUserIds = getJacOperationUserIds(parametersId);
		
		try {
			final Session session = this.sessionFactory.getCurrentSession();
			
			for (final IJacOperationParametersUserIds jacOperationParametersUserId : jacOperationParametersUserIds) {
				session.delete(jacOperationParametersUserId);
			}
		} catch (final Exception e) {
			throw new JacException(null, JacException.JACExceptionCode.Unknown, "Error deleting jacOperationParametersUserIds " +e.getMessage());
		}
	}

	/**
	 * This method takes the user operation Data object and performs delete operation in local JACS
	 * database.
	 * @param jacUserOperation
	 * 			{@link IJacUserOperation} object which needs to be deleted from the local DB.
	 * @throws JacException
	 * 			If operation failed or there is a error while performing delete operation
	 */
    @Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = JacException.class)
	public void deleteUserOperation(final IJacUserOperation jacUserOperation) throws JacException {
		if (jacUserOperation == null) {
			throw new JacException(null, JacException.JACExceptionCode.InvalidArguments, "DB Error: jacUserOperation is null");
		}
		try {
			final Session session = this.sessionFactory.getCurrentSession();
			session.delete(jacUserOperation);
		} catch (final Exception e) {
			// This path logs through log4j, not the OSGi log service used elsewhere in this class.
			logger.error(e.getMessage(), e);
			throw new JacException(null, JacException.JACExceptionCode.Unknown, "Error deleting jacUserOperation " +e.getMessage());
		}
	}
	
	/**
	 * This method deletes user operation parameter object from the local JACS DB.
	 * @param parametersId
	 * 			Parameter id associated with the user operation to be deleted 
	 * @throws JacException
	 * 			If error occurred while performing delete operation.
	 */
	private void deleteUserOperationParameters(final Long parametersId)	throws JacException {

		final IJacUserOperationParameters jacUserOperationParameters = getJacDeviceOperationParamentes(parametersId);
		// A missing parameters row is skipped silently, so deleting the same history twice does
		// not fail at this step.
		if (jacUserOperationParameters != null) {
			try {
				final Session session = this.sessionFactory.getCurrentSession();
				session.delete(jacUserOperationParameters);
			} catch (final Exception e) {
				throw new JacException(null, JacException.JACExceptionCode.Unknown, "Error deleting jacUserOperationParameters "+e.getMessage());
			}
		}
	}
	
	/*************************************** 
	 * 		Retrieve data operations
	 ***************************************/
   	/**
   	 * This method retrieves the user task details for the given operation id in the local JACS DB.
   	 * @param operationId
   	 * 			User operation id whose task details are needed.
   	 * @return
   	 * 			{@link IJacUserDeviceOperationTaskdetails} associated with the operation id
   	 * @throws JacException
   	 * 			If retrieving fails or error occurred while retrieving the task details.
   	 */
    @Transactional
	@Override
	public IJacUserDeviceOperationTaskdetails getUserOperationTaskDetails(final Long operationId) throws JacException {

		final Session session = this.sessionFactory.getCurrentSession();
		final Criteria criteria = session.createCriteria(JacUserDeviceOperationTaskdetails.class);
		
		criteria.add(Restrictions.eq("operationId", operationId));

		// Returns null when the operation has no task details, and throws when there is more than
		// one row. initialized() and deleteJACUserPermissionHistory rely on a null return meaning
		// no details exist.
		return (IJacUserDeviceOperationTaskdetails) criteria.uniqueResult();
	}
    
    /**
     * This method retrieves all the user ids associated with the user operation parameter from the local JACS DB.
     * @param parametersId
     * 			User operation parameter id whose associated user ids are needed
     * @return
     * 			List of {@link IJacOperationParametersUserIds} objects associated with the given parameter id.
     * @throws JacException
     * 			If error occurred while retrieving the list 
     */
    @Transactional
	@Override
    public List<IJacOperationParametersUserIds> getJacOperationUserIds(final Long parametersId) throws JacException {

		final Session session = this.sessionFactory.getCurrentSession();
		final Criteria criteria = session.createCriteria(JacOperationParametersUserIds.class);

		criteria.add(Restrictions.eq("operationParameterId", parametersId));

		final List<IJacOperationParametersUserIds> list = criteria.list();
		// Returns all user id rows linked to this parameters id. The list may be empty.
		return list;
	}


    /**
     * This method retrieves the list of user device permissions.
     * @param parametersId
     * 			parameter id whose user permissions are required
     * @return
     * 			List of {@link IJacUserOperationDevicePermissions} objects associated with the given parameter id.
     * @throws JacException
     * 			If error occurred while retrieving the list
     */
    @Transactional
    @Override
    public List<IJacUserOperationDevicePermissions> getJacUserPermissions(final Long parametersId) throws JacException {
    	final Session session = this.sessionFactory.getCurrentSession();
    	final Criteria criteria = session.createCriteria(JacUserOperationDevicePermissions.class);
    	criteria.add(Restrictions.eq("operationParameterId", parametersId));
    	return criteria.list();
    }


    /**
     * This method retrieves the user operation parameter object for a operation id from the local JACS DB.
     * @param parametersId
     * 			User operation parameter id associated with the user operation object
     * @return
     * 		{@link IJacUserOperationParameters} object for the given parameter id
     * @throws JacException
     * 			If error occurred while performing retrieve operation
     */
    @Transactional
    @Override
	public IJacUserOperationParameters getJacDeviceOperationParamentes(final Long parametersId) throws JacException {

		final Session session = this.sessionFactory.getCurrentSession();

		final Criteria criteria = session.createCriteria(JacUserOperationParameters.class);
		criteria.add(Restrictions.eq("id", parametersId));

		// Returns null when no parameters row has this id. deleteUserOperationParameters treats
		// that as nothing to delete.
		return (IJacUserOperationParameters) criteria.uniqueResult();
	}
  
    /**
     * This method retrieves all User operations performed on the device with given device id.
     * @param deviceId
     * 			Device id for which list of operations are needed 
     * @return
     * 			List of {@link IJacUserOperation} objects associated with the device id.
     */
    @Transactional
    @Override
	public List<IJacUserOperation> getJacUserOperationForDevice(final Long deviceId) {
    	final Session session = this.sessionFactory.getCurrentSession();
    	final Criteria criteria = session.createCriteria(JacUserOperation.class);
    	
    	criteria.add(Restrictions.eq("deviceId", deviceId));
    	// Returns every operation for the device across all tasks. The list is empty when there
    	// are none.
    	final List<IJacUserOperation> list = criteria.list();
    	
    	return list;
    }

}
