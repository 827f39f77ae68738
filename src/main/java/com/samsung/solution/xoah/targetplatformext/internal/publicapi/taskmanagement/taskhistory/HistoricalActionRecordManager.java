/*
 * Stores, reads, counts and bulk-updates the per-device action records of task history through the
 * current Hibernate session, one manager per action record type A. Each action record belongs to a
 * task named by its taskName, and most lookups first fetch that task's record from
 * taskRecordManager, whose getActionType() gives the class name of the records to query. Per-task
 * calls load that class by name at call time, while by-id, device and bulk state calls use the
 * class held in targetActionRecordClass. Failures from Hibernate or class loading are mostly
 * logged and rethrown as ActionRecordManagerException with NoncontinuableError, and an unknown
 * task usually yields an empty or zero result instead of an error.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.osgi.framework.BundleContext;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionRecordManagerException.ActionRecordManagerExceptionCode;

/**
 * With SUPPORTS at class level, a method that has no annotation of its own joins a running
 * transaction if there is one and otherwise runs without one.
 */
@Transactional(propagation=Propagation.SUPPORTS,readOnly=false)
public class HistoricalActionRecordManager<A extends ActionRecord> implements ITaskActionRecordManager<A> {
	
	protected SessionFactory sessionFactory;
	protected LogService logService;
	/**
	 * Entity class used by getActionRecordById, the device queries' callers and the bulk HQL
	 * updates, whose queries name the entity by its simple class name.
	 */
	protected Class<A> targetActionRecordClass;
	/**
	 * Source of the task records whose action type decides which entity class the per-task methods
	 * query, so a task must be registered here before its actions can be added.
	 */
	protected ITaskRecordManager<? extends TaskRecord> taskRecordManager;
	protected BundleContext bundleContext;
	
	/**
	 * Sets targetActionRecordClass from getActionRecordClass(), which returns the field being
	 * assigned.
	 */
	@SuppressWarnings("unchecked")
	public HistoricalActionRecordManager( BundleContext bundleContext_p, SessionFactory sessFactory, LogService loggerService, ITaskRecordManager<? extends TaskRecord> taskRecordMgr )
	{
		bundleContext = bundleContext_p;
		sessionFactory = sessFactory;
		logService = loggerService;
		taskRecordManager = taskRecordMgr;
		targetActionRecordClass = getActionRecordClass();
	}
	
	/**
	 * Takes the action record class directly, so no class loading happens here.
	 */
	public HistoricalActionRecordManager( BundleContext bundleContext_p, SessionFactory sessFactory, LogService loggerService, ITaskRecordManager<? extends TaskRecord> taskRecordMgr, Class<A> targetActionRecordClass_p )
	{
		bundleContext = bundleContext_p;
		sessionFactory = sessFactory;
		logService = loggerService;
		taskRecordManager = taskRecordMgr;
		targetActionRecordClass = targetActionRecordClass_p;
	}
		
	/**
	 * Resolves the action record class by name through the owning bundle's class loader, so the
	 * name must be visible to that bundle or ClassNotFoundException reaches the caller.
	 */
	@SuppressWarnings("unchecked")
	public HistoricalActionRecordManager( BundleContext bundleContext_p, SessionFactory sessFactory, LogService loggerService, ITaskRecordManager<? extends TaskRecord> taskRecordMgr, String actionRecordClassName )
			throws ClassNotFoundException
	{
		bundleContext = bundleContext_p;
		sessionFactory = sessFactory;
		logService = loggerService;
		taskRecordManager = taskRecordMgr;
		// Incorrect cast warning is suppressed. We know that in the case we will get proper type.
		targetActionRecordClass = (Class<A>)bundleContext.getBundle().loadClass(actionRecordClassName);
	}
	
	final public SessionFactory getSessionFactory() {
		return sessionFactory;
	}

	final public void setSessionFactory(SessionFactory sessFactory) {
		sessionFactory = sessFactory;
	}
	
	public void setLogService( LogService logService )
	{
		this.logService = logService;
	}

	public LogService getLogService()
	{
		return this.logService;
	}
	
	/**
	 * Saves a new record only when its task exists and the task's action type equals the entity's
	 * runtime class name, so a subclass or any other type is refused with IncompatibleActionType.
	 */
	@Override
	@Transactional(propagation=Propagation.REQUIRED,readOnly=false)
	final public boolean addActionRecord( A entity ) throws ActionRecordManagerException
	{
		logService.log( LogService.LOG_DEBUG, "Add action record of type " + entity.getClass().getName() );
		TaskRecord taskRecord = taskRecordManager.getTaskHistoryEntity( entity.getTaskName() );
		if( null == taskRecord )
			throw new ActionRecordManagerException( ActionRecordManagerExceptionCode.NoTaskRecord, entity.getTaskName() );

		if( ! taskRecord.getActionType().equals( entity.getClass().getName() ) )
			throw new ActionRecordManagerException( ActionRecordManagerExceptionCode.IncompatibleActionType );

		try {
			final Session session = sessionFactory.getCurrentSession();
			// save runs in the surrounding REQUIRED transaction, so the row is written when that
			// transaction commits.
			session.save( entity );
		}
		catch( HibernateException ex) {
			logService.log( LogService.LOG_ERROR, ex.getMessage() );
			throw new ActionRecordManagerException( ActionRecordManagerExceptionCode.NoncontinuableError, ex );
		}

		return true;
	}

	/**
	 * An unknown task and an unknown id both end silently, and only the first match from the id
	 * query is deleted.
	 */
	@Override
	@Transactional(propagation=Propagation.REQUIRED,readOnly=false)
	/**
	 * Delete particular action record by record id. Record will be removed if and only if exists. No exception is thrown if there is no such record.
	 */
	final public void deleteActionRecord( String taskName, long id ) throws ActionRecordManagerException
	{
		TaskRecord taskRecord = taskRecordManager.getTaskHistoryEntity( taskName );
		if( null == taskRecord )
			return;

		try {
			final Session session = sessionFactory.getCurrentSession();
			// The entity class comes from the task's action type loaded through this class's own
			// class loader, not from targetActionRecordClass.
			List<A> actionRecs  = session.createCriteria( this.getClass().getClassLoader().loadClass( taskRecord.getActionType() )).add( Restrictions.eq("id", id) ).list();
			if( actionRecs.size() > 0 )
				session.delete( actionRecs.get(0) );
		}
		catch( ClassNotFoundException e ) {
			logService.log( LogService.LOG_ERROR, e.getMessage() );
			throw new ActionRecordManagerException( ActionRecordManagerExceptionCode.NoncontinuableError, e );
		}
	}

	/**
	 * Issues one bulk HQL delete instead of loading records, so all of the task's actions go in a
	 * single statement and loaded session copies are not touched.
	 */
	@Override
	@Transactional(propagation=Propagation.REQUIRED, readOnly=false)
	/**
	 * Delete all actions from device task assigned to particular task.
	 */
	final public void deleteTaskActionRecords( String taskName ) throws ActionRecordManagerException
	{
		TaskRecord taskRecord = taskRecordManager.getTaskHistoryEntity( taskName );
		if( null == taskRecord )
			return;

		try {
			final Session session = sessionFactory.getCurrentSession();
			// The entity is named by the simple name of the task's action class, e.g. a class
			// com.x.FooAction gives "delete FooAction R where R.taskName = :taskName".
			String hqlQuery = "delete " + this.getClass().getClassLoader().loadClass( taskRecord.getActionType() ).getSimpleName() + " R where R.taskName = :taskName";
			session.createQuery( hqlQuery ).setString( "taskName", taskName ).executeUpdate();
		}
		catch( ClassNotFoundException e ) {
			logService.log( LogService.LOG_ERROR, e.getMessage() );
			throw new ActionRecordManagerException( ActionRecordManagerExceptionCode.NoncontinuableError, e );
		}
		catch( HibernateException e ) {
			logService.log( LogService.LOG_ERROR, e.getMessage() );
			throw new ActionRecordManagerException( ActionRecordManagerExceptionCode.NoncontinuableError, e );
		}
	}
	
	/**
	 * Returns null both when the task is unknown and when no record of the task's action type has
	 * this id.
	 */
	@Override
	@Transactional(propagation=Propagation.REQUIRED,readOnly=true)
	/**
	 * Get action record from the record manager
	 */
	final public A getActionRecord( String taskName, long id ) throws ActionRecordManagerException
	{
		A actionRec = null;

		final TaskRecord taskRec = taskRecordManager.getTaskHistoryEntity( taskName );
		if( null != taskRec ) {
			try {
				final Session session = sessionFactory.getCurrentSession();
				// The query filters on id only, not on taskName, so a record of the same type
				// under another task can be returned.
				List<A> actionRecs  = session.createCriteria( this.getClass().getClassLoader().loadClass( taskRec.getActionType() )).add( Restrictions.eq("id", id) ).list();
				if( actionRecs.size() > 0 )
					actionRec = actionRecs.get(0);
				}
			catch( HibernateException ex) {
				logService.log( LogService.LOG_ERROR, ex.getMessage() );
				throw new ActionRecordManagerException( ActionRecordManagerExceptionCode.NoncontinuableError, ex );
			}
			catch( ClassNotFoundException ex) {
				logService.log( LogService.LOG_ERROR, ex.getMessage() );
				throw new ActionRecordManagerException( ActionRecordManagerExceptionCode.NoncontinuableError, ex );
			}
		}

		return actionRec;
	}

	/**
	 * Queries targetActionRecordClass with no task check, and returns null when nothing matches.
	 */
	@Override
	@Transactional(propagation=Propagation.REQUIRED,readOnly=true)
	/**
	 * This method allows getting task action records by record id instead of pair {task id and action id}.
	 * 
	 */
	final public A getActionRecordById( long id ) throws ActionRecordManagerException
	{
		A actionRec = null;

		try {
			final Session session = sessionFactory.getCurrentSession();
			List <A> actionRecs = session.createCriteria( targetActionRecordClass ).add( Restrictions.eq("id", id) ).list();
			if( actionRecs.size() > 0 )
				actionRec = actionRecs.get(0);
		}
		catch( HibernateException ex) {
			logService.log( LogService.LOG_ERROR, ex.getMessage() );
			throw new ActionRecordManagerException( ActionRecordManagerExceptionCode.NoncontinuableError, ex );
		}
		return actionRec;
	}
	
	/**
	 * Pages through one task's actions in ascending id order, so the same pos and pageSize give a
	 * stable page while the data is unchanged.
	 */
	@Override
	@Transactional(propagation=Propagation.REQUIRED,readOnly=true)
	final public List<A> getActionRecordList( String taskName, long pos, int pageSize ) throws ActionRecordManagerException
	{
		List<A> actionRecords = new ArrayList<A>();

		final TaskRecord taskRec = taskRecordManager.getTaskHistoryEntity( taskName );
		if( null != taskRec )
		{
			try {
				final Session session = sessionFactory.getCurrentSession();
				Criteria criteria = session.createCriteria( this.getClass().getClassLoader().loadClass( taskRec.getActionType() ) );
				criteria.addOrder( Order.asc( "id" ) );
				// pos is narrowed to int, so it must fit the int range to mean the intended
				// offset.
				criteria.setFirstResult( (int)pos );
				criteria.setMaxResults( pageSize );
				criteria.add( Restrictions.eq("taskName", taskName) );
				actionRecords.addAll( criteria.list() );
			}
			catch( HibernateException ex) {
				logService.log( LogService.LOG_ERROR, ex.getMessage() );
				throw new ActionRecordManagerException( ActionRecordManagerExceptionCode.NoncontinuableError, ex );
			}
			catch( ClassNotFoundException ex) {
				logService.log( LogService.LOG_ERROR, ex.getMessage() );
				throw new ActionRecordManagerException( ActionRecordManagerExceptionCode.NoncontinuableError, ex );
			}
		}
		return actionRecords;
	}
	
	/**
	 * This method allows getting task action records by device id.
	 * But device id is not unique. Thus it is applicable to use additional parameter - type of target record to work with single type of ActionRecords.
	 */
	@Override
	@Transactional(propagation=Propagation.REQUIRED,readOnly=true)
	public List<A> getActionRecordsForDevice( Class<A> targetActionClass, long deviceId, long pos, int pageSize ) throws ActionRecordManagerException
	{
		// Returns records of the given class for one device, newest first by creationDateMillis,
		// starting at offset pos.
		List <A> actionRecords = new ArrayList<A>();

		try {
			final Session session = sessionFactory.getCurrentSession();
			Criteria criteria = session.createCriteria( targetActionClass );
			criteria.addOrder( Order.desc("creationDateMillis") );
			criteria.setFirstResult( (int)pos );
			// A pageSize of zero or less sets no limit, which the total count method below relies
			// on by passing -1.
			if( pageSize > 0 )
				criteria.setMaxResults( pageSize );
			criteria.add( Restrictions.eq("deviceResourceId", deviceId) );
			actionRecords.addAll( criteria.list() );
		}
		catch( HibernateException ex) {
			logService.log( LogService.LOG_ERROR, ex.getMessage() );
			throw new ActionRecordManagerException( ActionRecordManagerExceptionCode.NoncontinuableError, ex );
		}
		return actionRecords;
	}
	
	/**
	 * Same as the previous overload but with an optional sort and equality filters; the default
	 * newest-first order applies unless both sort and dir are given.
	 */
	@Override
	@Transactional(propagation=Propagation.REQUIRED,readOnly=true)
	public List<A> getActionRecordsForDevice( Class<A> targetActionClass, long deviceId, long pos, int pageSize, Map<String, String> filters, String sort, String dir ) throws ActionRecordManagerException
	{
		List <A> actionRecords = new ArrayList<A>();

		try {
			final Session session = sessionFactory.getCurrentSession();
			Criteria criteria = session.createCriteria( targetActionClass );
			if( null == sort || null == dir )
			{
				criteria.addOrder( Order.desc("creationDateMillis") );
			}
			else
			{
				// Any dir other than "ASC" in any letter case sorts descending, e.g. "asc" ascends
				// while "down" descends.
				Order order = dir.equalsIgnoreCase( "ASC" ) ? Order.asc( sort ) : Order.desc( sort );
				criteria.addOrder( order );
			}
			criteria.setFirstResult( (int)pos );
			if( pageSize > 0 )
				criteria.setMaxResults( pageSize );
			criteria.add( Restrictions.eq("deviceResourceId", deviceId) );
			
			// Each filter with a non-null value adds one more condition that must also hold; keys
			// that map to no usable field are skipped because createSearchCriterion returns null.
			if( null != filters )
			{
				Set<String> keySet = filters.keySet();
				if( null != keySet && keySet.size() > 0 )
				{
					Iterator<String> iter = keySet.iterator();
					while( iter.hasNext() )
					{
						String key = iter.next();
						String value = filters.get(key);
						if( null != value )
						{	
							Criterion criterion = createSearchCriterion( targetActionClass, key, value );
							if( null != criterion )
								criteria.add( criterion );
						}
					}
				}
			}
			actionRecords.addAll( criteria.list() );
		}
		catch( HibernateException ex) {
			logService.log( LogService.LOG_ERROR, ex.getMessage() );
			throw new ActionRecordManagerException( ActionRecordManagerExceptionCode.NoncontinuableError, ex );
		}
		return actionRecords;
	}
	
	/**
	 * Counts by loading every matching row with no limit and taking the list size, so the cost
	 * grows with the number of records.
	 */
	@Override
	@Transactional(propagation=Propagation.REQUIRED,readOnly=true)
	public int getActionRecordsForDeviceTotalCount( Class<A> targetActionClass, long deviceId ) throws ActionRecordManagerException
	{
		return getActionRecordsForDevice( targetActionClass, deviceId, 0, -1 ).size();
	}

	/**
	 * Passes the same filters and sort as the paged call so the total agrees with what the pages
	 * contain.
	 */
	@Override
	@Transactional(propagation=Propagation.REQUIRED,readOnly=true)
	public int getActionRecordsForDeviceTotalCount( Class<A> targetActionClass, long deviceId, Map<String, String> filters, String sort, String dir ) throws ActionRecordManagerException
	{
		return getActionRecordsForDevice( targetActionClass, deviceId, 0, -1, filters, sort, dir ).size();
	}

	/**
	 * Counts with a rowCount projection in the database; an unknown task gives 0.
	 */
	@Override
	@Transactional(propagation=Propagation.REQUIRED,readOnly=true)
	/**
	 * Return task actions records count
	 */
	final public int getActionRecordListSize( String taskName ) throws ActionRecordManagerException
	{
		Long size = 0L;

		final TaskRecord taskRec = taskRecordManager.getTaskHistoryEntity( taskName );
		if( null != taskRec ) {
			try {
				final Session session = sessionFactory.getCurrentSession();
				Criteria criteria = session.createCriteria( this.getClass().getClassLoader().loadClass( taskRec.getActionType() ) );
				criteria.setProjection( Projections.rowCount() );
				criteria.add( Restrictions.eq("taskName", taskName) );
				// rowCount yields a Long here, so the cast holds; values above int range are
				// narrowed by intValue.
				size = (Long)criteria.uniqueResult();
			}
			catch( HibernateException ex) {
				logService.log( LogService.LOG_ERROR, ex.getMessage() );
				throw new ActionRecordManagerException( ActionRecordManagerExceptionCode.NoncontinuableError, ex );
			}
			catch( ClassNotFoundException ex) {
				logService.log( LogService.LOG_ERROR, ex.getMessage() );
				throw new ActionRecordManagerException( ActionRecordManagerExceptionCode.NoncontinuableError, ex );
			}
		}
		return size.intValue();
	}
	
	/**
	 * Updates an existing record after checking that its task exists, that it is already stored,
	 * and that its device IP address, serial number and resource id are unchanged.
	 */
	@Override
	@Transactional(propagation=Propagation.REQUIRED,readOnly=false)
	public final boolean updateActionRecord(A entity) throws ActionRecordManagerException
	{		
		logService.log( LogService.LOG_DEBUG, "Update action record of type " + entity.getClass().getName() );
		TaskRecord taskRecord = taskRecordManager.getTaskHistoryEntity( entity.getTaskName() );
		if( null == taskRecord ) {
			logService.log( LogService.LOG_ERROR, "Cannot find task record: " + entity.getTaskName() );
			throw new ActionRecordManagerException( ActionRecordManagerExceptionCode.NoTaskRecord, entity.getTaskName() );
		}
		
		// The task was looked up by this same name, so this check only fails if getTaskName of the
		// task record differs from the name used to find it.
		if( ! taskRecord.getTaskName().equals( entity.getTaskName() ) ) {
			logService.log( LogService.LOG_ERROR, "Task name cannot be modified" );
			throw new ActionRecordManagerException( ActionRecordManagerExceptionCode.ReadonlyFieldChanged, 
					"Task name cannot be modified" );
		}
		
		// Loads the stored copy into the current session so the read-only fields can be compared
		// against it.
		A existingEntity = getActionRecord( entity.getTaskName(), entity.getId() );
		
		if( null == existingEntity ) {
			logService.log( LogService.LOG_ERROR, "Cannot find action to update" );
			throw new ActionRecordManagerException( ActionRecordManagerExceptionCode.ReadonlyFieldChanged, 
					"Cannot find action to update" );
		}
		
		// Do not let user to change read-only entity fields
		if( ! existingEntity.getDeviceIpAddress().equals( entity.getDeviceIpAddress() ) ) {
			logService.log( LogService.LOG_ERROR, "Device IP address cannot be modified" );
			throw new ActionRecordManagerException( ActionRecordManagerExceptionCode.ReadonlyFieldChanged, 
					"Device IP address cannot be modified" );
		}
		
		// When the stored serial number is null the check is skipped, so a missing serial number
		// can be set by an update.
		if( null != existingEntity.getDeviceSerialNumber() && ! existingEntity.getDeviceSerialNumber().equals( entity.getDeviceSerialNumber() ) ) {
			logService.log( LogService.LOG_ERROR, "Device serial number cannot be modified" );
			throw new ActionRecordManagerException( ActionRecordManagerExceptionCode.ReadonlyFieldChanged, 
					"Device serial number cannot be modified" );
		}
		
		if( existingEntity.getDeviceResourceId() != entity.getDeviceResourceId() ) {
			logService.log( LogService.LOG_ERROR, "Device resource id cannot be modified" );
			throw new ActionRecordManagerException( ActionRecordManagerExceptionCode.ReadonlyFieldChanged, 
					"Device resource idr cannot be modified" );
		}

		try {
			final Session session = sessionFactory.getCurrentSession();
			// The stored copy loaded above sits in the session under the same id; evicting it
			// first lets update attach the caller's instance without Hibernate refusing a second
			// object with that identifier.
			session.evict( existingEntity );
			session.update( entity );
		}
		catch( HibernateException ex) {
			logService.log( LogService.LOG_ERROR, ex.getMessage() );
			throw new ActionRecordManagerException( ActionRecordManagerExceptionCode.NoncontinuableError, ex );
		}
		return true;
	}
	
	/**
	 * Counts a task's actions in one state with a rowCount projection; an unknown task gives 0.
	 */
	@Override
	@Transactional(propagation=Propagation.REQUIRED,readOnly=true)
	final public int getNumberOfActionsInState( String taskName, ActionStateEnum actionState ) throws ActionRecordManagerException
	{
		Long result = 0L;

		final TaskRecord taskRec = taskRecordManager.getTaskHistoryEntity( taskName );
		if( null != taskRec ) {
			try {
				final Session session = sessionFactory.getCurrentSession();
				Criteria criteria = session.createCriteria( this.getClass().getClassLoader().loadClass( taskRec.getActionType() ) );
				criteria.add( Restrictions.eq("taskName", taskName) );
				// The state parameter is bound as the enum value itself, so Hibernate applies the
				// entity's own mapping for that field.
				criteria.add( Restrictions.eq("state", actionState) );
				criteria.setProjection( Projections.rowCount() );
				result = (Long)criteria.uniqueResult();
			}
			catch( HibernateException ex) {
				logService.log( LogService.LOG_ERROR, ex.getMessage() );
				throw new ActionRecordManagerException( ActionRecordManagerExceptionCode.NoncontinuableError, ex );
			}
			catch( ClassNotFoundException ex) {
				logService.log( LogService.LOG_ERROR, ex.getMessage() );
				throw new ActionRecordManagerException( ActionRecordManagerExceptionCode.NoncontinuableError, ex );
			}
		}
		return result.intValue();
	}

	
	/**
	 * Moves all of a task's actions from one state to another in one bulk HQL update, without
	 * loading them.
	 */
	@Override
	@Transactional(propagation=Propagation.REQUIRED,readOnly=false)
	public void batchStateChange( String taskName, ActionStateEnum actionStateFrom, ActionStateEnum actionStateTo ) throws ActionRecordManagerException
	{
		final TaskRecord taskRec = taskRecordManager.getTaskHistoryEntity( taskName );
		if( null != taskRec ) {
			try {
				final Session session = sessionFactory.getCurrentSession();
				// Here the entity is named by the full action type string rather than the simple
				// class name used by the other bulk updates.
				String queryString = "update " +  taskRec.getActionType() + " set state = :stateTo where taskName = :taskName and state = :stateFrom";
				Query query = session.createQuery( queryString );
				query.setParameter( "stateTo", actionStateTo );
				query.setParameter( "stateFrom", actionStateFrom );
				query.setParameter( "taskName", taskName );
				query.executeUpdate();
			} catch( HibernateException ex) {
				logService.log( LogService.LOG_ERROR, ex.getMessage() );
				throw new ActionRecordManagerException( ActionRecordManagerExceptionCode.NoncontinuableError, ex );
			}
		}
	}
	
	/**
	 * Runs three bulk moves, from FAILED, STOPPED and SUCCEED in that order, so IN_PROGRESS and
	 * WAITING actions keep their state; e.g. with target WAITING every finished action becomes
	 * WAITING again.
	 */
	@Override
	public void batchStateChange(String taskName, ActionStateEnum actionStateTo) throws ActionRecordManagerException
	{
		batchStateChange( taskName, ActionStateEnum.FAILED, actionStateTo );
		batchStateChange( taskName, ActionStateEnum.STOPPED, actionStateTo );
		batchStateChange( taskName, ActionStateEnum.SUCCEED, actionStateTo );
	}

	/**
	 * Returns up to recordsNumber actions of a task in one state, oldest id first.
	 */
	@Override
	@Transactional(propagation=Propagation.REQUIRED,readOnly=false)
	public List<A> getActionRecordsByState( String taskName, ActionStateEnum actionState, int recordsNumber ) throws ActionRecordManagerException
	{
		List<A> actionRecords = new ArrayList<A>();

		final TaskRecord taskRec = taskRecordManager.getTaskHistoryEntity( taskName );
		if( null != taskRec ) {
			try {
				final Session session = sessionFactory.getCurrentSession();
				Criteria criteria = session.createCriteria( this.getClass().getClassLoader().loadClass( taskRec.getActionType() ) );
				criteria.addOrder( Order.asc( "id" ) );
				criteria.add( Restrictions.eq("taskName", taskName) );
				criteria.add( Restrictions.eq("state", actionState) );
				// Unlike the device queries, the limit is applied as given, with no check for zero
				// or negative values.
				criteria.setMaxResults( recordsNumber );
				actionRecords.addAll( criteria.list() );
			}
			catch( HibernateException ex) {
				logService.log( LogService.LOG_ERROR, ex.getMessage() );
				throw new ActionRecordManagerException( ActionRecordManagerExceptionCode.NoncontinuableError, ex );
			}
			catch( ClassNotFoundException ex) {
				logService.log( LogService.LOG_ERROR, ex.getMessage() );
				throw new ActionRecordManagerException( ActionRecordManagerExceptionCode.NoncontinuableError, ex );
			}
		}
		return actionRecords;
	}
	
	/**
	 * Declares no checked exception: a missing action class is logged and the count stays 0.
	 */
	@Override
	@Transactional(propagation=Propagation.REQUIRED,readOnly=true)
	public int getActionRecordsCountByState( String taskName, ActionStateEnum actionState )
	{
		int result = 0;

		final TaskRecord taskRec = taskRecordManager.getTaskHistoryEntity( taskName );
		if( null != taskRec )
		{
			try {
				final Session session = sessionFactory.getCurrentSession();
				Criteria criteria = session.createCriteria( this.getClass().getClassLoader().loadClass( taskRec.getActionType() ) );
				criteria.add( Restrictions.eq("taskName", taskName) );
				criteria.add( Restrictions.eq("state", actionState) );
				criteria.setProjection( Projections.rowCount() );
				// Casting through Number accepts whatever numeric type the rowCount projection
				// returns.
				result = ((Number)criteria.uniqueResult()).intValue();
			} catch (ClassNotFoundException e) {
				// Only ClassNotFoundException is handled here; the result remains 0 after logging.
				logService.log( LogService.LOG_ERROR, e.getMessage() );
			}
		}
		return result;
	}
	
	/**
	 * Sums the IN_PROGRESS and WAITING counts and reports completion only when both are zero, so
	 * an unknown task also counts as completed.
	 */
	@Override
	public boolean isAllActionsCompleted( String taskName ) throws ActionRecordManagerException {
		
		int actionsInProgress = getNumberOfActionsInState( taskName, ActionStateEnum.IN_PROGRESS );
		actionsInProgress += getNumberOfActionsInState( taskName, ActionStateEnum.WAITING );
		return 0 == actionsInProgress;
	}
	
	/**
	 * Returns the class fixed at construction.
	 */
	@Override
	public Class<A> getActionRecordClass()
	{
		return this.targetActionRecordClass;
	}

	/**
	 * Delegates to the full overload with no equality filters.
	 */
	@Override
	@Transactional(propagation=Propagation.REQUIRED,readOnly=true)
	public List<A> getActionRecordsPaged( Long taskResourceId, int start, int limit, String search, String[] searchProps, String sort, String dir ) throws ActionRecordManagerException {
		return getActionRecordsPaged( taskResourceId, start, limit, search, searchProps, null, sort, dir );
	}
	
	/**
	 * Return action records are filtered by Task id and search parameters ( if any )
	 * And sorted(if any order is defined) - ascending or descending
	 * And cut by limit and start parameters
	 */
	@Override
	@Transactional(propagation=Propagation.REQUIRED,readOnly=true)
	public List<A> getActionRecordsPaged( Long taskResourceId, int start, int limit, String search, String[] searchProps, Map<String, String> filters, String sort, String dir ) throws ActionRecordManagerException {
		
		// The task is found by the decimal string of taskResourceId, so the task name is expected
		// to be that id, e.g. 42 becomes "42".
		List<A> actionsList = new ArrayList<A>();
		
		// A null taskResourceId throws NullPointerException here before any lookup.
		final TaskRecord taskRec = taskRecordManager.getTaskHistoryEntity( taskResourceId.toString() );
		if( null != taskRec ) {
			Session session = sessionFactory.getCurrentSession();
			Criteria actionsInfoCriteria;
			Class<?> actionRecordClass = null;
			
			try
			{
				actionRecordClass = this.getClass().getClassLoader().loadClass( taskRec.getActionType() );
				actionsInfoCriteria = session.createCriteria( actionRecordClass );
			}
			catch( ClassNotFoundException e )
			{
				throw new ActionRecordManagerException( ActionRecordManagerExceptionCode.NoncontinuableError, e );
			}
			
			actionsInfoCriteria.add( Restrictions.eq( "taskName", taskResourceId.toString() ) );
			// A limit of zero or less sets no maximum, so -1 returns all matching rows for the
			// count methods.
			actionsInfoCriteria.setFirstResult(start);
			if( limit > 0 )
				actionsInfoCriteria.setMaxResults(limit);
			
			if( null != sort && null != dir )
			{
				// Sorting is applied only when both sort and dir are given; otherwise the database
				// order is left unspecified.
				Order order = dir.equalsIgnoreCase( "ASC" ) ? Order.asc( sort ) : Order.desc( sort );
				actionsInfoCriteria.addOrder( order );
			}
			
			// The search text is tried against every listed property and the matches are joined
			// with OR, e.g. props {"deviceIpAddress","state"} with "10." give only a like on
			// deviceIpAddress when "10." names no state constant.
			if( null != search && null != searchProps && searchProps.length > 0 )
			{
				Object o = null;
				for( int i=0;i< searchProps.length;i++)
				{
					Criterion criterion = createSearchCriterion( actionRecordClass, searchProps[i], search );
					// The first non-null criterion starts the OR chain; a null one leaves o null
					// so a later criterion can take its place.
					if( null == o )
					{
						o = criterion;
					}
					else if ( null != criterion )
					{
						o = Restrictions.or( (Criterion)o, criterion );
					}
				}
				if( null != o )
					actionsInfoCriteria.add( (Criterion)o );
			}
			
			// Filters are ANDed with the task restriction and with the OR-ed search group.
			if( null != filters )
			{
				Set<String> keySet = filters.keySet();
				if( null != keySet && keySet.size() > 0 )
				{
					Iterator<String> iter = keySet.iterator();
					while( iter.hasNext() )
					{
						String key = iter.next();
						String value = filters.get(key);
						if( null != value )
						{	
							Criterion criterion = createSearchCriterion( actionRecordClass, key, value );
							if( null != criterion )
								actionsInfoCriteria.add( criterion );
						}
					}
				}
			}
			
			// The cast is unchecked; the list holds instances of the task's action class.
			actionsList = (List<A>)actionsInfoCriteria.list();
		}
		return actionsList;
	}

	/**
	 * Counts through the paged query with start 0 and limit -1, so all matching rows are loaded to
	 * take the size.
	 */
	@Override
	@Transactional(propagation=Propagation.REQUIRED,readOnly=true)
	public int getActionRecordsPagedTotalCount( Long taskResourceId, String search, String[] searchProps, String sort, String dir ) throws ActionRecordManagerException
	{
		return getActionRecordsPaged( taskResourceId, 0, -1, search, searchProps, sort, dir ).size();
	}

	@Override
	@Transactional(propagation=Propagation.REQUIRED,readOnly=true)
	public int getActionRecordsPagedTotalCount( Long taskResourceId, String search, String[] searchProps, Map<String, String> filters, String sort, String dir )
				throws ActionRecordManagerException
	{
		return getActionRecordsPaged(taskResourceId, 0, -1, search, searchProps, filters, sort, dir).size();
	}
	
	/**
	 * Builds a criterion for one field by reflection: an enum field gets equality with the
	 * constant whose toString equals the value, a String field gets a prefix like, and any other
	 * field type or an unmatched enum value gives null.
	 */
	private Criterion createSearchCriterion( Class<?> targetClass, String fieldName, String searchValue )
	{
		Criterion criterion = null;
		Object result = null;
		
		try
		{
			Field targetField = targetClass.getDeclaredField(fieldName);
			Class<?> targetFieldClass = targetField.getType();
			// getDeclaredField sees only fields declared on this exact class, which is why a
			// missing field falls through to the superclass search below.
			if( targetFieldClass.isEnum() )
			{
				Object[] enumConstants = targetFieldClass.getEnumConstants();
				if( null != enumConstants )
				{
					for(Object enumConstant : enumConstants)
					{
						// Matching is exact and case-sensitive, and the first matching constant
						// wins.
						if( enumConstant.toString().equals(searchValue) )
						{
							result = enumConstant;
							criterion = Restrictions.eq( fieldName, result );
							break;
						}
					}
				}
			}
			else if( targetFieldClass.equals( String.class ) )
			{
				result = searchValue + "%";
				criterion = Restrictions.like( fieldName, result );
			}
		}
		catch( SecurityException  e )
		{
			logService.log( LogService.LOG_ERROR, "No SecurityException in createSearchCriterion", e );
		}
		catch( NoSuchFieldException e )
		{
			// The field may be declared in a superclass
			Class<?> superClass = targetClass.getSuperclass();
			// Recursion climbs one superclass at a time; past Object the superclass is null and
			// the miss is logged, so the result is null.
			if( null != superClass ) {
				criterion = createSearchCriterion( superClass, fieldName, searchValue );
			} else {
				logService.log( LogService.LOG_ERROR, "No Such Field exception in createSearchCriterion", e );
			}
		}
		
		return criterion;
	}
	
	/**
	 * A null taskResourceId throws NullPointerException when its string form is taken.
	 */
	@Override
	@Transactional( propagation=Propagation.REQUIRED, readOnly=true )
	public boolean hasTask( Long taskResourceId ) {
		return null != taskRecordManager.getTaskHistoryEntity( taskResourceId.toString() );
	}
	
	/**
	 * Returns the task's actions whose id is in the given list, or an empty list for an unknown
	 * task.
	 */
	@Override
	@Transactional(propagation=Propagation.REQUIRED,readOnly=true)
	public List<A> getActionRecordsByActionIds( Long taskResourceId, List<Long> actionRecordResourceIds ) throws ActionRecordManagerException
	{
		List<A> result = new ArrayList<A>();
		// A null task id, a null list or an empty list is refused before any query runs.
		if( null == taskResourceId || null == actionRecordResourceIds || 0 == actionRecordResourceIds.size() )
			throw new IllegalArgumentException();
		
		final TaskRecord taskRec = taskRecordManager.getTaskHistoryEntity( taskResourceId.toString() );
		if( null != taskRec ) {
			Session session = sessionFactory.getCurrentSession();
			Criteria actionsInfoCriteria;
			Class<?> actionRecordClass = null;
			
			try
			{
				actionRecordClass = this.getClass().getClassLoader().loadClass( taskRec.getActionType() );
				actionsInfoCriteria = session.createCriteria( actionRecordClass );
			}
			catch( ClassNotFoundException e )
			{
				throw new ActionRecordManagerException( ActionRecordManagerExceptionCode.NoncontinuableError, e );
			}
			
			actionsInfoCriteria.add( Restrictions.eq( "taskName", taskResourceId.toString() ) );
			// Builds a left-nested OR of id equalities, e.g. ids [5, 7, 9] give ((id=5 or id=7) or
			// id=9), so one query fetches them all.
			Object o = Restrictions.eq( "id", actionRecordResourceIds.get(0) );
			for( int i=1;i<actionRecordResourceIds.size();i++) {
				o = Restrictions.or( (Criterion)o, Restrictions.eq( "id", actionRecordResourceIds.get(i) ) );
			}
			actionsInfoCriteria.add( (Criterion)o );
			
			result = (List<A>)actionsInfoCriteria.list();
		}
		return result;
	}
	
	/**
	 * Sets the state of one record of targetActionRecordClass through bulk HQL and reports whether
	 * any row changed.
	 */
	@Override
	@Transactional(propagation=Propagation.REQUIRED, readOnly=false)
	public boolean updateActionRecordState( long id, ActionStateEnum stateValue ) throws ActionRecordManagerException
	{
		Session session = sessionFactory.getCurrentSession();

			String queryString = "update " +  targetActionRecordClass.getSimpleName() + " set state=:state where id_pk=:id";
			// The state is bound as the enum's ordinal, so the stored number follows the
			// declaration order of ActionStateEnum and a reordering changes its meaning.
			int entitiesAffected = session.createQuery( queryString ).setInteger( "state", stateValue.ordinal() ).setLong( "id", id ).executeUpdate();
		
		return (entitiesAffected > 0 );
	}
	
	/**
	 * Same as the previous overload but also writes the error code.
	 */
	@Override
	@Transactional(propagation=Propagation.REQUIRED, readOnly=false)
	public boolean updateActionRecordState( long id, ActionStateEnum stateValue, String errorCode ) throws ActionRecordManagerException
	{
		Session session = sessionFactory.getCurrentSession();

			String queryString = "update " +  targetActionRecordClass.getSimpleName() + " set state=:state, error_code=:errorCode where id_pk=:id";
			int entitiesAffected = session.createQuery( queryString ).setInteger( "state", stateValue.ordinal() ).setString( "errorCode", errorCode ).setLong( "id", id ).executeUpdate();

		return ( entitiesAffected > 0 );
	}

	/**
	 * Moves every record of targetActionRecordClass that is IN_PROGRESS and created strictly
	 * before the cutoff to FAILED with the given error code.
	 */
	@Override
	@Transactional(propagation=Propagation.REQUIRED, readOnly=false)
	/**
	 * Mark all in-progress action records that have creation date earlier than expirationDate as failed. Return count of affected records. 
	 */
	public int setAllExpiredActionRecordsFailed( Long expirationDateInMillis, String errorCode ) throws ActionRecordManagerException
	{
		Session session = sessionFactory.getCurrentSession();
		// Set the state to failed for existing In-Progress states
		String queryString = "update " +  targetActionRecordClass.getSimpleName() + " set state=:trgState, error_code=:errorCode where creation_date_millis < :expDateInMillis and state=:dstState";
		// The comparison is strict, e.g. with a cutoff of 1000 a record created at 999 fails but
		// one created at 1000 does not.
		int entitiesAffected = session.createQuery( queryString ).setInteger( "trgState", ActionStateEnum.FAILED.ordinal() ).setString( "errorCode", errorCode ).setLong( "expDateInMillis", expirationDateInMillis ).setInteger( "dstState", ActionStateEnum.IN_PROGRESS.ordinal() ).executeUpdate();
		
		// A non-zero result is logged as a warning so expirations stand out, while a run with
		// nothing to expire is logged at debug level.
		if( entitiesAffected > 0 )
			logService.log( LogService.LOG_WARNING, "Historical Action Record Manager performed the expiration records cleanup. " + entitiesAffected + " entities are marked as expired." );
		else
			logService.log( LogService.LOG_DEBUG, "Historical Action Record Manager performed the expiration records cleanup. " + entitiesAffected + " entities are marked as expired." );
		
		return entitiesAffected;
	}
	
	/**
	 * Same expiry as the previous overload but leaves the error code as it is.
	 */
	@Override
	@Transactional(propagation=Propagation.REQUIRED, readOnly=false)
	public int setAllExpiredActionRecordsFailed( Long expirationDateInMillis ) throws ActionRecordManagerException
	{
		Session session = sessionFactory.getCurrentSession();

			// Set the state to failed for existing In-Progress states
			String queryString = "update " +  targetActionRecordClass.getSimpleName() + " set state=:trgState where creation_date_millis < :expDateInMillis and state=:dstState";
			// Both states are bound as ordinals, as in the other bulk updates of this class.
			int entitiesAffected = session.createQuery( queryString ).setInteger( "trgState", ActionStateEnum.FAILED.ordinal() ).setLong( "expDateInMillis", expirationDateInMillis ).setInteger( "dstState", ActionStateEnum.IN_PROGRESS.ordinal() ).executeUpdate();

		logService.log( LogService.LOG_DEBUG, "Historical Action Record Manager performed the expiration records cleanup. " + entitiesAffected + " entities are marked as expired." );
		return entitiesAffected;
	}
}
