/*
 * Reads task history records of a configurable ActionRecord subclass through Hibernate criteria,
 * plus per-device summaries from named native queries. The constructor loads the entity class by
 * name, and every criteria query targets it. getTaskHistoryList and getTaskHistoryTotal share the
 * same filters, which combine task name, a four-field search and a state filter from convertState.
 * Only the list applies sorting through convertFieldName and paging.
 */
package com.samsung.solution.app.deviceswmgt.central.dao.filestoragemgt;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.dao.IFileStorageTaskHistory;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.model.FileStorageSummary;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionRecord;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionStateEnum;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.SQLQuery;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.LogicalExpression;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Transactional;

public class FileStorageTaskHistory<T extends ActionRecord> implements IFileStorageTaskHistory<T> {
	protected LogService logService;
	protected SessionFactory sessionFactory;
	protected Class<T> targetActionRecordClass;

	public FileStorageTaskHistory(LogService logService, SessionFactory sessionFactory, String actionRecordClassName)
			throws ClassNotFoundException {
		this.logService = logService;
		this.sessionFactory = sessionFactory;
		// Class.forName resolves the entity class when the bean is built. An unknown name throws
		// ClassNotFoundException from the constructor.
		this.targetActionRecordClass = (Class<T>) Class.forName(actionRecordClassName);
	}

	public void initialized() {
		this.logService.log(3, "FileStorageTaskHistory  initialized");
	}

	/**
	 * Maps a filter label to a state. Matching is case-sensitive, and an unknown label yields
	 * null.
	 */
	public ActionStateEnum convertState(String filter) {
		ActionStateEnum actionState = null;

		if (filter.equals("Succeed")) {
			actionState = ActionStateEnum.SUCCEED;
		} else if (filter.equals("Failed")) {
			actionState = ActionStateEnum.FAILED;
		} else if (filter.equals("Progress")) {
			actionState = ActionStateEnum.IN_PROGRESS;
		} else if (filter.equals("Stopped")) {
			actionState = ActionStateEnum.STOPPED;
		} else if (filter.equals("Waiting")) {
			actionState = ActionStateEnum.WAITING;
		}

		return actionState;
	}

	/**
	 * Maps client column names to entity properties, for example "ipAddress" to
	 * "sortableIpAddress". Unlisted names pass through unchanged.
	 */
	public String convertFieldName(String sortField) {
		String rtn = "";

		if (sortField.equals("startTime")) {
			rtn = "creationDateMillis";
		} else if (sortField.equals("modelName")) {
			rtn = "deviceSerialNumber";
		} else if (sortField.equals("ipAddress")) {
			rtn = "sortableIpAddress";
		} else if (sortField.equals("fileName")) {
			rtn = "name";
		} else if (sortField.equals("fileType")) {
			rtn = "type";
		} else if (sortField.equals("result")) {
			rtn = "state";
		} else {
			rtn = sortField;
		}

		return rtn;
	}

	@Transactional
	public List<T> getTaskHistoryList(Long taskId, int size, int page, String filter, String search, String sortField,
			boolean sortDescending) {
		List<T> actionRecords = new ArrayList<T>();

		String sort = "";
		Order order = null;
		int dataFrom = 0;
		Criterion searchName = null;
		Criterion searchType = null;
		Criterion searchIPAddress = null;
		Criterion searchModelName = null;
		LogicalExpression searchOr1 = null;
		LogicalExpression searchOr2 = null;
		LogicalExpression searchOr3 = null;

		Criteria criteria = this.sessionFactory.getCurrentSession().createCriteria(this.targetActionRecordClass);
		// Records are tied to a task through taskName, which holds the task id as a string; for
		// example, task 42 matches taskName "42".
		criteria.add(Restrictions.eq("taskName", taskId.toString()));

		// search name, type, IP address, serial number
		if (search != null) {
			// Any non-null search adds this condition, even an empty one. An empty search becomes
			// the pattern "%%", which matches every record with at least one of the four fields
			// non-null.
			searchName = Restrictions.ilike("name", "%" + search + "%");
			searchType = Restrictions.ilike("type", "%" + search + "%");
			searchIPAddress = Restrictions.ilike("deviceIpAddress", "%" + search + "%");
			searchModelName = Restrictions.ilike("deviceSerialNumber", "%" + search + "%");

			searchOr1 = Restrictions.or(searchName, searchType);
			searchOr2 = Restrictions.or(searchIPAddress, searchModelName);
			searchOr3 = Restrictions.or(searchOr1, searchOr2);

			criteria.add(searchOr3);
		}

		// filter search
		if (filter != null && !filter.equals("All")) {
			criteria.add(Restrictions.eq("state", convertState(filter)));
		}

		// Without a sort field no order is added, and rows come back in the database's order.
		if (sortField != null) {
			sort = convertFieldName(sortField);

			// sort
			order = sortDescending ? Order.asc(sort) : Order.desc(sort);
			criteria.addOrder(order);
		}

		// Paging works as in file storage: page 2 with size 10 starts at row 10, and size zero or
		// less means no limit.
		dataFrom = (page - 1) * size;

		if (dataFrom >= 0) {
			criteria.setFirstResult(dataFrom);
		}

		if (size > 0) {
			criteria.setMaxResults(size);
		}

		actionRecords.addAll(criteria.list());

		return actionRecords;
	}

	@Transactional
	public List<T> getTaskHistoryList(Long taskId, List<? extends Number> actionIds) {
		List<T> actionRecords = new ArrayList<T>();

		Criteria actionsInfoCriteria = this.sessionFactory.getCurrentSession().createCriteria(this.targetActionRecordClass);
		actionsInfoCriteria.add(Restrictions.eq("taskName", taskId.toString()));

		Criterion criterion = null;

		// A null actionIds list skips the id filter and returns all records of the task.
		if (actionIds != null) {
			// An empty id list selects no records.
			if (actionIds.isEmpty()) {
				return actionRecords;
			}
			// Each id is converted to Long so that callers may pass any Number subtype.
			List<Long> ids = new ArrayList();
			for (Number id : actionIds) {
				ids.add(Long.valueOf(id.longValue()));
			}

			// The condition is built as a left-nested OR chain: ids [5, 7, 9] become ((id=5 or
			// id=7) or id=9).
			criterion = Restrictions.eq("id", ids.get(0));
			for (int i = 1; i < ids.size(); i++) {
				criterion = Restrictions.or(criterion, Restrictions.eq("id", ids.get(i)));
			}
			actionsInfoCriteria.add(criterion);
		}

		actionRecords.addAll(actionsInfoCriteria.list());

		return actionRecords;
	}

	@Transactional
	public int getTaskHistoryTotal(Long taskId, int size, int page, String filter, String search, String sortField,
			boolean sortDescending) {
		List<T> actionRecords = new ArrayList();

		Criterion searchName = null;
		Criterion searchType = null;
		Criterion searchIPAddress = null;
		Criterion searchModelName = null;
		LogicalExpression searchOr1 = null;
		LogicalExpression searchOr2 = null;
		LogicalExpression searchOr3 = null;

		Criteria criteria = this.sessionFactory.getCurrentSession().createCriteria(this.targetActionRecordClass);
		criteria.add(Restrictions.eq("taskName", taskId.toString()));

		// search name, type, IP address, serial number
		if (search != null) {
			searchName = Restrictions.ilike("name", "%" + search + "%");
			searchType = Restrictions.ilike("type", "%" + search + "%");
			searchIPAddress = Restrictions.ilike("deviceIpAddress", "%" + search + "%");
			searchModelName = Restrictions.ilike("deviceSerialNumber", "%" + search + "%");

			searchOr1 = Restrictions.or(searchName, searchType);
			searchOr2 = Restrictions.or(searchIPAddress, searchModelName);
			searchOr3 = Restrictions.or(searchOr1, searchOr2);

			criteria.add(searchOr3);
		}

		// filter search
		if (filter != null && !filter.equals("All")) {
			criteria.add(Restrictions.eq("state", convertState(filter)));
		}

		actionRecords.addAll(criteria.list());

		// The total is counted by loading every matching record. Without paging, it covers all
		// matches.
		return actionRecords.size();
	}

	@Transactional
	public T getTaskHistoryDetail(Long taskId) {
		Criteria criteria = this.sessionFactory.getCurrentSession().createCriteria(this.targetActionRecordClass);
		// Despite the parameter name, the record is matched by its own id property, not by
		// taskName; it returns null when none matches.
		criteria.add(Restrictions.eq("id", taskId));

		return (T) criteria.uniqueResult();
	}

	@Transactional
	public List<FileStorageSummary> getTaskSummaryHistory(long deviceResourceId) {
		List<FileStorageSummary> fs = null;
		List<Object> list = null;
		Iterator iterator = null;
		Object[] row = null;
		FileStorageSummary sum = null;

		// Runs the native query named "getTaskSummaryHistory" and maps each Object[] row by column
		// position into a FileStorageSummary.
		SQLQuery query = (SQLQuery) sessionFactory.getCurrentSession().getNamedQuery("getTaskSummaryHistory");
		query.setLong("deviceResourceId", deviceResourceId);

		try {
			fs = new ArrayList<FileStorageSummary>();
			list = query.list();
			iterator = list.iterator();

			while (iterator.hasNext()) {
				row = (Object[]) iterator.next();

				sum = new FileStorageSummary();
				// The first column goes through its string form and BigDecimal, so any numeric
				// type the driver returns converts to a Long; for example, "12345" becomes 12345L.
				sum.setCreationDateMillis(new Long(new BigDecimal(row[0].toString()).toString()));
				sum.setUserId(row[2].toString());
				sum.setTaskName(row[3].toString());
				sum.setInfo(row[4].toString());
				sum.setFailed(row[5].toString());
				sum.setSucceed(row[6].toString());

				fs.add(sum);
			}
		} catch (HibernateException e) {
			// A failed query is logged, and an empty list is returned instead of an exception.
			logService.log(LogService.LOG_ERROR, "cannot execute query", e);
		}

		return fs;
	}

	@Transactional
	public int getTaskSummaryHistoryTotal(long deviceResourceId) {
		Object id = null;
		List<Object> list = null;
		Iterator iterator = null;
		int cnt = 0;

		SQLQuery query = (SQLQuery) sessionFactory.getCurrentSession().getNamedQuery("getTaskSummaryHistoryTotal");
		query.setLong("deviceResourceId", deviceResourceId);
		query.setLong("deviceResourceId", deviceResourceId);
		query.setLong("deviceResourceId", deviceResourceId);

		list = query.list();
		iterator = list.iterator();

		// The count is the first value of the first row, parsed from its string form. An empty
		// result gives 0.
		if (iterator.hasNext()) {
			id = iterator.next();
			cnt = Integer.parseInt(id.toString());

		}

		return cnt;
	}
}
