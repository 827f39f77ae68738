/*
 * Stores, updates, deletes and queries FileStorageInfo records, one per stored file, through
 * Hibernate. The transactional methods use the current session, and the write methods turn
 * HibernateException into FileStorageException. getFileStorageList and getFileStorageListTotal
 * apply the same filters, a type equality and a case-insensitive substring search over name, type
 * and fileId; only the list adds ordering and paging. The duplicate checks treat PCL macro and PCL
 * font files by their fileId and other types by name.
 */
package com.samsung.solution.app.deviceswmgt.central.dao.filestoragemgt;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.dao.IFileStorageRepositoryInfo;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.exception.FileStorageException;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.model.FileStorageInfo;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.utils.FileStorageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.LogicalExpression;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

public class FileStorageRepositoryInfo implements IFileStorageRepositoryInfo {
	private LogService logService;
	private SessionFactory sessionFactory;

	public FileStorageRepositoryInfo(LogService logService, SessionFactory sessionFactory) {
		this.logService = logService;
		this.sessionFactory = sessionFactory;
	}

	public void initialized() {
		this.logService.log(3, "FileStorageRepositoryInfo  initialized");
	}

	@Transactional
	public FileStorageInfo saveFileStroage(String name, String newName, String displayName, String type, long size, String fileId)
			throws FileStorageException {
		FileStorageInfo fs = null;

		try {
			fs = new FileStorageInfo();
			// The record's name property takes newName while fileName takes name.
			// deleteFileStroage, getFileStorageDetail(String) and isExistFile match on fileName,
			// so they find the record by the value passed here as name.
			fs.setName(newName);
			fs.setFileName(name);
			fs.setType(type);
			fs.setSize(size);
			fs.setFileId(fileId);
			fs.setDisplayName(displayName);
			sessionFactory.getCurrentSession().save(fs);

		} catch (HibernateException ex) {
			// Callers see one checked exception type instead of Hibernate's unchecked one.
			throw new FileStorageException(ex);
		}

		return fs;
	}

	@Transactional
	public String deleteFileStroage(String fileName) throws FileStorageException {
		try {
			// A bulk HQL delete removes every record with this fileName. The given fileName is
			// returned whether zero, one or several rows matched.
			Query query = sessionFactory.getCurrentSession().createQuery("delete FileStorageInfo fs where fs.fileName=:fileName");
			query.setString("fileName", fileName);
			query.executeUpdate();
		} catch (HibernateException ex) {
			throw new FileStorageException(ex);
		}

		return fileName;
	}

	@Transactional
	public boolean updateFileId(String fileID, Long id) throws FileStorageException {
		boolean rtnValue = false;
		try {
			Query query = sessionFactory.getCurrentSession().createQuery("update FileStorageInfo set fileId=:fileID where id=:id");
			query.setString("fileID", fileID).setLong("id", id);
			query.executeUpdate();
			// True is returned once the statement runs, even if no record has the id. Failures
			// throw FileStorageException rather than returning false.
			rtnValue = true;
		} catch (HibernateException ex) {
			throw new FileStorageException(ex);
		}

		return rtnValue;
	}

	@SuppressWarnings("unchecked")
	@Transactional(propagation = Propagation.REQUIRED)
	public int getFileStorageListCnt(String type) {
		List<FileStorageInfo> groupList = new ArrayList<FileStorageInfo>();
		String sql = "";

		// "ALL" counts every record. Otherwise only records whose type equals the argument exactly
		// are counted, by loading them and taking the list size. A null type throws
		// NullPointerException here.
		if (type.equals("ALL")) {
			sql = "from FileStorageInfo";
			groupList.addAll(sessionFactory.getCurrentSession().createQuery(sql).list());
		} else {
			sql = "from FileStorageInfo where type=:type";
			groupList.addAll(sessionFactory.getCurrentSession().createQuery(sql).setString("type", type).list());
		}

		return groupList.size();
	}

	public String convertFieldName(String sortField) {
		String rtn = sortField;

		// Maps the client's sort key "fileID" to the entity property "fileId". Every other key
		// passes through unchanged.
		if (sortField.equals("fileID")) {
			rtn = "fileId";
		} else {
			rtn = sortField;
		}

		return rtn;
	}

	@SuppressWarnings("unchecked")
	@Transactional(propagation = Propagation.REQUIRED)
	public List<FileStorageInfo> getFileStorageList(String group, String search, int page, int size, String sortField,
			boolean sortDescending) {
		List<FileStorageInfo> groupList = new ArrayList<FileStorageInfo>();
		Order order = null;
		int dataFrom = 0;
		Criterion searchName = null;
		Criterion searchType = null;
		Criterion searchId = null;
		LogicalExpression searchOr1 = null;
		LogicalExpression searchOr2 = null;

		Criteria criteria = sessionFactory.getCurrentSession().createCriteria(FileStorageInfo.class);

		// A null, empty or "ALL" group means no type filter.
		if (group != null && (!group.equals("ALL") && !group.equals(""))) {
			criteria.add(Restrictions.eq("type", group));
		}

		// A null, empty or whitespace-only search adds no search condition.
		if (search != null && !(search.trim().length() == 0 || search.equals(""))) {
			searchName = Restrictions.ilike("name", "%" + search + "%");
			searchType = Restrictions.ilike("type", "%" + search + "%");
			searchId = Restrictions.ilike("fileId", "%" + search + "%");

			searchOr1 = Restrictions.or(searchName, searchType);
			// This matches fileId OR (name OR type), ignoring case. For example, search "font"
			// matches a name "MyFont.ttf" or the type "PS_FONT".
			searchOr2 = Restrictions.or(searchId, searchOr1);
			criteria.add(searchOr2);
		}

		if (sortField == null) {
			// Without a sort field, rows are ordered by id so that pages follow a stable order.
			order = Order.asc("id");
			criteria.addOrder(order);
		} else {
			String sort = convertFieldName(sortField);
			order = sortDescending ? Order.asc(sort) : Order.desc(sort);
			criteria.addOrder(order);
		}

		// Pages are 1-based: page 3 with size 20 starts at row 40. Page 0 gives a negative offset,
		// which is skipped, so the list starts at the first row.
		dataFrom = (page - 1) * size;

		if (dataFrom >= 0) {
			criteria.setFirstResult(dataFrom);
		}

		// A size of zero or less leaves the row count unlimited.
		if (size > 0) {
			criteria.setMaxResults(size);
		}

		groupList.addAll(criteria.list());

		return groupList;
	}

	@SuppressWarnings("unchecked")
	@Transactional(propagation = Propagation.REQUIRED)
	public int getFileStorageListTotal(String group, String search, int page, int size, String sortField,
			boolean sortDescending) {
		Criterion searchName = null;
		Criterion searchType = null;
		Criterion searchId = null;
		LogicalExpression searchOr1 = null;
		LogicalExpression searchOr2 = null;

		Criteria criteria = sessionFactory.getCurrentSession().createCriteria(FileStorageInfo.class);

		if (group != null && (!group.equals("ALL") && !group.equals(""))) {
			criteria.add(Restrictions.eq("type", group));
		}

		if (search != null && !(search.trim().length() == 0 || search.equals(""))) {
			searchName = Restrictions.ilike("name", "%" + search + "%");
			searchType = Restrictions.ilike("type", "%" + search + "%");
			searchId = Restrictions.ilike("fileId", "%" + search + "%");

			searchOr1 = Restrictions.or(searchName, searchType);
			searchOr2 = Restrictions.or(searchId, searchOr1);
			criteria.add(searchOr2);
		}

		// The count covers every record matching the filters, not a single page, because no offset
		// or limit is set.
		return criteria.list().size();
	}

	@Transactional(propagation = Propagation.REQUIRED)
	public FileStorageInfo getFileStorageDetail(Long id) {

		// Returns null when no record has this id.
		return (FileStorageInfo) sessionFactory.getCurrentSession()
				.createQuery("from FileStorageInfo fs where fs.id=:id").setLong("id", id).uniqueResult();
	}

	@Transactional(propagation = Propagation.REQUIRED)
	public FileStorageInfo getFileStorageDetail(String fileName) {

		// Returns null when nothing matches. If several records share the fileName, uniqueResult
		// throws instead.
		FileStorageInfo fs = (FileStorageInfo) sessionFactory.getCurrentSession()
				.createQuery("from FileStorageInfo fs where fs.fileName=:fileName").setString("fileName", fileName)
				.uniqueResult();

		return fs;
	}

	@Transactional(propagation = Propagation.REQUIRED)
	public FileStorageInfo isExistFile(String name) {

		// Runs the same lookup as getFileStorageDetail(String); a non-null result means a file
		// with this fileName is stored.
		FileStorageInfo fs = (FileStorageInfo) sessionFactory.getCurrentSession()
				.createQuery("from FileStorageInfo where fileName=:fileName").setString("fileName", name).uniqueResult();

		return fs;
	}

	@Transactional(propagation = Propagation.REQUIRED)
	public Map<String, String> getServerInformation() {

		Map<String, String> map = new HashMap<String, String>();
		Criteria criteria = sessionFactory.getCurrentSession().createCriteria(FileStorageInfo.class);

		// The same criteria is listed twice, once for the count and once to sum the sizes of all
		// records.
		int storedFiles = criteria.list().size();
		int storedFileSizes = 0;

		List<FileStorageInfo> groupList = new ArrayList<FileStorageInfo>();
		groupList.addAll(criteria.list());

		for (FileStorageInfo info : groupList) {
			storedFileSizes += info.getSize();
		}

		// The count and the byte total are formatted by FileStorageUtil and returned under the
		// keys "StoredFiles" and "StoredFileSize".
		map.put("StoredFiles", FileStorageUtil.convertFilesToString(storedFiles));
		map.put("StoredFileSize", FileStorageUtil.convertByteToString(storedFileSizes));

		return map;
	}

	@Transactional(propagation = Propagation.REQUIRED)
	public boolean isExistValue(String fileID, Long id) {

		boolean rtnValue = false;
		FileStorageInfo info = null;

		Criteria idCriteria = sessionFactory.getCurrentSession().createCriteria(FileStorageInfo.class);

		// The record is looked up by id. A missing id, or a type other than PCL_MACRO or PCL_FONT,
		// returns false.
		idCriteria.add(Restrictions.eq("id", id));
		info = (FileStorageInfo) idCriteria.uniqueResult();

		if (info != null) {

			if (info.getType().equals("PCL_MACRO") || info.getType().equals("PCL_FONT")) {
				Criteria criteria = sessionFactory.getCurrentSession().createCriteria(FileStorageInfo.class);
				// The record with this id is not excluded, so passing its own current fileId
				// returns true.
				criteria.add(Restrictions.eq("fileId", fileID));
				criteria.add(Restrictions.eq("type", info.getType()));

				@SuppressWarnings("unchecked")
				List<FileStorageInfo> groupList = new ArrayList<FileStorageInfo>();
				groupList.addAll(criteria.list());

				if (groupList.size() > 0) {
					rtnValue = true;
				}
			}

		}

		return rtnValue;
	}

	/**
	 * Duplicate check before uploading: PCL files by ID (PCL fonts also by
	 * name), other types by name.
	 */
	@Transactional(propagation = Propagation.REQUIRED)
	public boolean isExistDuplicateID(String type, String fileId, String name) {

		boolean rtnValue = false;

		// PCL_MACRO, PCL_FONT
		if (type.equals("PCL_MACRO") || type.equals("PCL_FONT")) {
			Criteria criteria = sessionFactory.getCurrentSession().createCriteria(FileStorageInfo.class);
			// First check: any record of the same PCL type that already has this fileId.
			criteria.add(Restrictions.eq("fileId", fileId));
			criteria.add(Restrictions.eq("type", type));

			@SuppressWarnings("unchecked")
			List<FileStorageInfo> groupList = new ArrayList<FileStorageInfo>();
			groupList.addAll(criteria.list());

			if (groupList.size() > 0) {
				rtnValue = true;
			} else {

				// For PCL fonts, a second check matches the trimmed name within the type. A null
				// or blank name drops the name condition, so any stored PCL_FONT counts as a
				// duplicate.
				if (type.equals("PCL_FONT")) {
					Criteria pclCriteria = sessionFactory.getCurrentSession().createCriteria(FileStorageInfo.class);

					pclCriteria.add(Restrictions.eq("type", type));
					if (name != null && !name.trim().equals("")) {
						pclCriteria.add(Restrictions.eq("name", name.trim()));
					}

					groupList = new ArrayList<FileStorageInfo>();
					groupList.addAll(pclCriteria.list());

					if (groupList.size() > 0) {
						rtnValue = true;
					}
				}
			}
		} else {
			// For non-PCL types the check is by trimmed name within the same type, and the type
			// comparison is case-sensitive. For example, type "PS_FORM" with name "  " returns
			// true as soon as any PS_FORM record exists.
			Criteria criteria = sessionFactory.getCurrentSession().createCriteria(FileStorageInfo.class);
			criteria.add(Restrictions.eq("type", type));
			if (name != null && !name.trim().equals("")) {
				criteria.add(Restrictions.eq("name", name.trim()));
			}
			@SuppressWarnings("unchecked")
			List<FileStorageInfo> groupList = new ArrayList<FileStorageInfo>();
			groupList.addAll(criteria.list());

			if (groupList != null && groupList.size() > 0) {
				rtnValue = true;
			}
		}

		return rtnValue;
	}
}
