/*
 * Stores JAC device records, their operations and each operation's task details through the
 * transaction-bound Hibernate session. It is also a device-resource persistence SPI provider that
 * copies job-accounting flags from incoming device properties onto the stored device. Write
 * methods reject null with InvalidArguments, wrap other failures in JacException Unknown with the
 * cause chained, and run under READ_COMMITTED with rollback on JacException. Read methods build
 * Criteria queries on jacDeviceId, taskId or jacDeviceOperationId. Operations and task details are
 * linked by jacDeviceOperationId, and initialized deletes each operation that has no task-details
 * row.
 */
package com.samsung.solution.app.jacs.central.dao.jacstate.impl;

import com.samsung.solution.app.jacs.central.localapi.dao.jacstate.IJacStateManagerDao;
import com.samsung.solution.app.jacs.central.localapi.model.impl.jacstate.JacDevice;
import com.samsung.solution.app.jacs.central.localapi.model.impl.jacstate.JacDeviceOperation;
import com.samsung.solution.app.jacs.central.localapi.model.impl.jacstate.JacDeviceOperationTaskDetails;
import com.samsung.solution.app.jacs.central.localapi.model.jacstate.IJACDeviceOperation;
import com.samsung.solution.app.jacs.central.localapi.model.jacstate.IJacDevice;
import com.samsung.solution.app.jacs.central.localapi.model.jacstate.IJacDeviceOperationTaskDetails;
import com.samsung.solution.app.jacs.common.business.exception.JacException;

import java.util.Collection;
import java.util.List;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.properties.types.EnabledEnum;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.solutionplatform.utils.ObjectUtils;
import net.xoaframework.spi.devicemanagement.IDeviceResourcePersistenceSpiService;

import org.apache.log4j.Logger;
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

public class JacStateManagerDaoImpl implements IJacStateManagerDao,
		IDeviceResourcePersistenceSpiService {

	private static final Logger logger = Logger.getLogger(JacStateManagerDaoImpl.class);
	private SessionFactory sessionFactory;
	/**
	 * Built once from the injected manager and used only by initialized, which opens its
	 * transaction programmatically rather than through an annotation.
	 */
	private final TransactionTemplate transactionTemplate;

	public JacStateManagerDaoImpl(SessionFactory sessionFactory, PlatformTransactionManager transactionManager) {
		this.sessionFactory = sessionFactory;
		this.transactionTemplate = new TransactionTemplate(transactionManager);
	}

	/* (non-Javadoc)
	 * @see com.samsung.solution.app.jacs.central.localapi.dao.jacstate.IJacStateManagerDao#setJACDeviceProperties(com.samsung.solution.app.jacs.central.localapi.model.jacstate.IJacDevice)
	 */
	@Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = JacException.class)
	public void setJACDeviceProperties(IJacDevice jacDevice) throws JacException {
		if (jacDevice == null) {
			throw new JacException(null, JacException.JACExceptionCode.InvalidArguments, "DB Error: Device List is null");
		}

		try {
			Session session = sessionFactory.getCurrentSession();
			// saveOrUpdate inserts a new device or updates an existing one, depending on whether
			// it already has an identifier.
			session.saveOrUpdate(jacDevice);

		} catch (Exception e) {
			logger.error("DB Error: JacStateManagerDaoImpl (setJACDeviceProperties) Error saving IJacDevice: " + e, e);
			// The original exception is passed as the cause, so the Hibernate error stays
			// available to callers as well as in the log.
			throw new JacException(null, JacException.JACExceptionCode.Unknown, "Eror saving the JAC device properties " + e.getMessage(), e);
		}
	}

	public void initialized() {
		logger.debug("JacStateManagerDaoImpl.initialized()");
		// Remove device operations that have no task details left
		this.transactionTemplate.execute(new TransactionCallback<Void>() {
			@Override
			public Void doInTransaction(TransactionStatus transactionStatus) {
				// Loads every operation row into memory; uncheckedCast only retypes the raw list
				// that Criteria returns.
				List<JacDeviceOperation> operations = ObjectUtils.uncheckedCast(sessionFactory.getCurrentSession().createCriteria(JacDeviceOperation.class).list());
				for (JacDeviceOperation jacDeviceOperation : operations) {
					// This is a self-call that bypasses the Spring proxy, so the lookup's own
					// @Transactional is not applied; it joins the template's transaction through
					// getCurrentSession.
					IJacDeviceOperationTaskDetails operationDetails = getDeviceOperationTaskDetails(jacDeviceOperation.getJacDeviceOperationId());
					// For example, operation 7 with no task-details row is deleted and operation 8
					// with one row is kept; an operation with two rows makes uniqueResult throw,
					// which rolls back the whole clean-up.
					if (operationDetails == null) {
						sessionFactory.getCurrentSession().delete(jacDeviceOperation);
						logger.info("Orphaned JAC state history record was removed.");
					}
				}
				return null;
			}
		});
	}

	/* (non-Javadoc)
	 * @see com.samsung.solution.app.jacs.central.localapi.dao.jacstate.IJacStateManagerDao#setJACDeviceOperation(java.util.List)
	 */
	@Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = JacException.class)
	public void setJACDeviceOperation(List<IJACDeviceOperation> deviceOperationsList) throws JacException {
		if (deviceOperationsList == null) {
			throw new JacException(null, JacException.JACExceptionCode.InvalidArguments, "DB Error: Device Operation List is null");
		}

		try {
			// An empty list is a no-op and does not touch the session.
			if (deviceOperationsList.size() > 0) {
				Session session = sessionFactory.getCurrentSession();
				for (IJACDeviceOperation iJACDeviceOperation : deviceOperationsList) {
					session.saveOrUpdate(iJACDeviceOperation);
				}
			}
		} catch (Exception e) {
			logger.error("DB Error: JacStateManagerDaoImpl (setJACDeviceOperation) Error saving IJACDeviceOperation: " + e, e);
			throw new JacException(null, JacException.JACExceptionCode.Unknown, "Eror saving the JAC device operation properties " + e.getMessage(), e);
		}
	}

	/* (non-Javadoc)
	 * @see com.samsung.solution.app.jacs.central.localapi.dao.jacstate.IJacStateManagerDao#setJACDeviceOperationTaskDetails(com.samsung.solution.app.jacs.central.localapi.model.jacstate.IJacDeviceOperationTaskDetails)
	 */
	@Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = JacException.class)
	public void setJACDeviceOperationTaskDetails(IJacDeviceOperationTaskDetails deviceOperationTaskDetails) throws JacException {
		if (deviceOperationTaskDetails == null) {
			throw new JacException(null, JacException.JACExceptionCode.InvalidArguments, "DB Error: Device Operation task details List is null");
		}

		try {
			Session session = sessionFactory.getCurrentSession();
			// Uses save, not saveOrUpdate, so the object is handled as a new row with a freshly
			// assigned identifier; existing details are not updated through this method.
			session.save(deviceOperationTaskDetails);
		} catch (Exception e) {
			logger.error("DB Error: JacStateManagerDaoImpl (setJACDeviceOperationTaskDetails) Error saving IJacDeviceOperationTaskDetails: " + e, e);
			throw new JacException(null, JacException.JACExceptionCode.Unknown, "Eror saving the JAC device operation task details " + e.getMessage(), e);
		}
	}

	/* (non-Javadoc)
	 * @see com.samsung.solution.app.jacs.central.localapi.dao.jacstate.IJacStateManagerDao#deleteDevice(java.util.List)
	 */
	@Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = JacException.class)
	public void deleteDevice(List<IJacDevice> jacDeviceList) throws JacException {
		if (jacDeviceList == null) {
			throw new JacException(null, JacException.JACExceptionCode.InvalidArguments, "DB Error: DeviceList is null");
		}

		try {
			// Each device is deleted in the same transaction, so a failure on any one rolls back
			// the deletions already made.
			if (jacDeviceList.size() > 0) {
				Session session = sessionFactory.getCurrentSession();
				for (IJacDevice iJacDevice : jacDeviceList) {
					session.delete(iJacDevice);
				}
			}
		} catch (Exception e) {
			logger.error("DB Error: JacStateManagerDaoImpl (deleteDevice) Error deleting IJacDevice: " + e, e);
			throw new JacException(null, JacException.JACExceptionCode.Unknown, "Eror deleting IJacDevice " + e.getMessage(), e);
		}
	}

	/* (non-Javadoc)
	 * @see com.samsung.solution.app.jacs.central.localapi.dao.jacstate.IJacStateManagerDao#getDeviceOperationList(java.lang.Long)
	 */
	@Transactional
	public List<IJACDeviceOperation> getDeviceOperationList(Long deviceId) {
		// All operations of one device; empty list when it has none.
		return ObjectUtils.uncheckedCast( sessionFactory.getCurrentSession().createCriteria( JacDeviceOperation.class )
				.add( Restrictions.eq("jacDeviceId", deviceId) ).list() );
	}

	/* (non-Javadoc)
	 * @see com.samsung.solution.app.jacs.central.localapi.dao.jacstate.IJacStateManagerDao#getDeviceOperationDetails(java.lang.Long, java.lang.Long)
	 */
	@Transactional
	public IJACDeviceOperation getDeviceOperationDetails(Long taskId, Long jacDeviceId) {
		// Returns null when this device has no operation for the task; uniqueResult throws if more
		// than one matches.
		return (IJACDeviceOperation) sessionFactory.getCurrentSession().createCriteria( JacDeviceOperation.class )
				.add( Restrictions.eq("jacDeviceId", jacDeviceId) )
				.add( Restrictions.eq("taskId", taskId) ).uniqueResult();
	}

	/* (non-Javadoc)
	 * @see com.samsung.solution.app.jacs.central.localapi.dao.jacstate.IJacStateManagerDao#getDeviceOperationByTaskId(java.lang.Long)
	 */
	@Transactional
	public List<IJACDeviceOperation> getDeviceOperationByTaskId(Long taskId) {
		// Operations of every device for the given task.
		return ObjectUtils.uncheckedCast( sessionFactory.getCurrentSession().createCriteria( JacDeviceOperation.class )				
				.add( Restrictions.eq("taskId", taskId) ).list() );
	}

	/* (non-Javadoc)
	 * @see com.samsung.solution.app.jacs.central.localapi.dao.jacstate.IJacStateManagerDao#getDeviceOperationTaskDetails(java.lang.Long)
	 */
	@Transactional
	public IJacDeviceOperationTaskDetails getDeviceOperationTaskDetails(Long jacDeviceOperationId) {
		// Used by initialized to decide whether an operation is orphaned; returns null when no
		// details row exists.
		return (JacDeviceOperationTaskDetails) sessionFactory.getCurrentSession().createCriteria(JacDeviceOperationTaskDetails.class)
				.add( Restrictions.eq("jacDeviceOperationId", jacDeviceOperationId) ).uniqueResult();
	}

	/* (non-Javadoc)
	 * @see com.samsung.solution.app.jacs.central.localapi.dao.jacstate.IJacStateManagerDao#updateJACDeviceProperties(com.samsung.solution.app.jacs.central.localapi.model.jacstate.IJacDevice)
	 */
	@Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = JacException.class)
	public void updateJACDeviceProperties(IJacDevice jacDevice) throws JacException {
		if (jacDevice == null) {
			throw new JacException(null, JacException.JACExceptionCode.InvalidArguments, "DB Error: Device is null");
		}

		try {
			Session session = sessionFactory.getCurrentSession();
			// update only updates a device that already exists and does not insert a new one,
			// which is the difference from setJACDeviceProperties.
			session.update(jacDevice);
		} catch (Exception e) {
			logger.error("DB Error: JacStateManagerDaoImpl (updateJACDeviceProperties) Error deleting IJacDevice: " + e, e);
			throw new JacException(null, JacException.JACExceptionCode.Unknown, "Eror updating JAC device properties " + e.getMessage(), e);
		}
	}

	/* (non-Javadoc)
	 * @see com.samsung.solution.app.jacs.central.localapi.dao.jacstate.IJacStateManagerDao#deleteDeviceOperationTaskDetails(com.samsung.solution.app.jacs.central.localapi.model.jacstate.IJacDeviceOperationTaskDetails)
	 */
	@Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = JacException.class)
	public void deleteDeviceOperationTaskDetails ( IJacDeviceOperationTaskDetails deviceOperationTaskDetails )throws JacException {
		if (deviceOperationTaskDetails == null) {
			throw new JacException(null, JacException.JACExceptionCode.InvalidArguments, "DB Error: deviceOperationTaskDetails is null");
		}

		try {
			Session session = sessionFactory.getCurrentSession();
			// Deleting task details leaves the owning operation in place; initialized removes such
			// operations later, or deleteDeviceOperation can remove them directly.
			session.delete(deviceOperationTaskDetails);
		} catch (Exception e) {
			logger.error("DB Error: JacStateManagerDaoImpl (deleteDeviceOperationTaskDetails) Error deleting IJacDeviceOperationTaskDetails: " + e, e);
			throw new JacException(null, JacException.JACExceptionCode.Unknown, "Eror deleting IJacDeviceOperationTaskDetails " + e.getMessage(), e);
		}
	}

	/* (non-Javadoc)
	 * @see com.samsung.solution.app.jacs.central.localapi.dao.jacstate.IJacStateManagerDao#deleteDeviceOperation(com.samsung.solution.app.jacs.central.localapi.model.jacstate.IJACDeviceOperation)
	 */
	@Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = JacException.class)
	public void deleteDeviceOperation(IJACDeviceOperation deviceOperation) throws JacException {
		if (deviceOperation == null) {
			throw new JacException(null, JacException.JACExceptionCode.InvalidArguments, "DB Error: deviceOperation is null");
		}

		try {
			Session session = sessionFactory.getCurrentSession();
			session.delete(deviceOperation);
		} catch (Exception e) {
			logger.error("DB Error: JacStateManagerDaoImpl (deleteDeviceOperation) Error deleting IJACDeviceOperation: " + e, e);
			throw new JacException(null, JacException.JACExceptionCode.Unknown, "Eror deleting IJACDeviceOperation " + e.getMessage(), e);
		}
	}

	/* (non-Javadoc)
	 * @see net.xoaframework.spi.devicemanagement.IDeviceResourcePersistenceSpiService#persist(net.xoaframework.devicemanagement.types.IDevice, java.util.Collection)
	 */
	@SuppressWarnings("unchecked")
	@Transactional
	public boolean persist(IDevice currentDevice, Collection<IProperty<?>> properties) throws DeviceManagementException {

		// A null device is reported as success with nothing written.
		if ( currentDevice == null ) {
			return true;
		}
		//fetch the actual device object of jacDeviceCore, if not found there is nothing to persist
		JacDevice jacDevice = (JacDevice)sessionFactory.getCurrentSession().createCriteria(JacDevice.class).add( Restrictions.eq(IJacDevice.PropertyIds.CORE_DEVICE_ID.getId(), currentDevice.getResourceId() ) ).uniqueResult();
		if( jacDevice == null ) { 
			// A device with no JAC record has nothing to persist here, so this is still reported
			// as success.
			return true;
		}

		// Properties are matched by id, and ids outside the six handled below are skipped without
		// notice.
		for(IProperty<?> property:properties) {
			if( property == null || property.getId() == null ) { 
				// A null property or one without an id is logged and skipped rather than failing
				// the whole call.
				logger.warn("The null property has been provided.");
				continue;
			}  
			if(property.getId().equals(IJacDevice.SnmpPropertyIds.ERROR_REPORT_ENABLED.getId())) {
				// The value is cast to EnabledEnum, so a value of another type throws
				// ClassCastException. jacDevice is managed by the current session, so Hibernate's
				// dirty checking writes these setter changes at commit without an explicit save.
				jacDevice.setServiceJobAccountingErrorReportEnable((EnabledEnum)property.getValue()); 
			} else if(property.getId().equals(IJacDevice.SnmpPropertyIds.COPY_JAC_ENABLED.getId())) {
				jacDevice.setJobAccountingCopyEnabled((EnabledEnum)property.getValue());				
			}else if(property.getId().equals(IJacDevice.SnmpPropertyIds.FAX_JAC_ENABLED.getId())) {
				jacDevice.setJobAccountingFaxEnabled((EnabledEnum)property.getValue());
			}else if(property.getId().equals(IJacDevice.SnmpPropertyIds.PRINT_JAC_ENABLED.getId())) {
				jacDevice.setJobAccountingPrintEnabled((EnabledEnum)property.getValue());	
			}else if(property.getId().equals(IJacDevice.SnmpPropertyIds.SCAN_JAC_ENABLED.getId())){
				jacDevice.setJobAccountingScanEnabled((EnabledEnum)property.getValue());					
			}else if(property.getId().equals(IJacDevice.SnmpPropertyIds.LOGIN_ID_ONLY.getId())) {
				jacDevice.setJobAccountingLoginIDOnly((EnabledEnum)property.getValue());	
			}

		}

		// Always true once reached; failures surface only as exceptions.
		return true; //device persisted successfully
	}

	@Override
	public String getId() {
		// Service id and service class name both return this class's name.
		return JacStateManagerDaoImpl.class.getName();
	} 

	@Override
	public String getProviderId() {
		// Fixed provider identifier reported to the device-management SPI.
		return "Samsung.UniThru";
	}

	@Override
	public String getAlgorithm() {
		// The algorithm reported is the SPI interface name itself.
		return IDeviceResourcePersistenceSpiService.class.getName();
	}

	@Override
	public String getServiceClassName() {
		return JacStateManagerDaoImpl.class.getName();
	}
}
