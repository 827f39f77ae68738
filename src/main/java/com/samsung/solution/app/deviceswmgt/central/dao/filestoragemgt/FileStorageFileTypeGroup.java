package com.samsung.solution.app.deviceswmgt.central.dao.filestoragemgt;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.dao.IFileStorageFileTypeGroup;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.model.FileTypeGroups;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * DAO for file type groups, read through the current Hibernate session of the surrounding
 * transaction.
 */
public class FileStorageFileTypeGroup implements IFileStorageFileTypeGroup {
	private LogService logService;
	private SessionFactory sessionFactory;

	public FileStorageFileTypeGroup(LogService logService, SessionFactory sessionFactory) {
		this.logService = logService;
		this.sessionFactory = sessionFactory;
	}

	/**
	 * Called once the bean is wired; it only writes a log entry at level 3.
	 */
	public void initialized() {
		this.logService.log(3, "FileStorageFileTypeGroup  initialized");
	}

	@Transactional(propagation = Propagation.REQUIRED)
	@SuppressWarnings("unchecked")
	public List<FileTypeGroups> getFileTypeGroups(long parentFileTypeId) {
		List<FileTypeGroups> groupList = new ArrayList<FileTypeGroups>();
		String sql = "";

		// The id 100 is the one value that lists every group instead of filtering by parent.
		if (parentFileTypeId == 100) {
			sql = "from FileTypeGroups";
		} else {
			sql = "from FileTypeGroups where parentFileTypeId=" + parentFileTypeId;
		}

		// Copied into a fresh list so callers get a list typed as FileTypeGroups.
		groupList.addAll(sessionFactory.getCurrentSession().createQuery(sql).list());

		return groupList;
	}

	@SuppressWarnings("unchecked")
	@Transactional(propagation = Propagation.REQUIRED)
	public boolean getFileTypeGroupChildren(long parentFileTypeId) {
		List<FileTypeGroups> groupList = new ArrayList<FileTypeGroups>();
		String sql = "from FileTypeGroups where parentFileTypeId=" + parentFileTypeId;
		groupList.addAll(sessionFactory.getCurrentSession().createQuery(sql).list());
		int childrenSize = groupList.size();
		return (childrenSize > 0) ? true : false;
	}

	@Transactional(propagation = Propagation.REQUIRED)
	public FileTypeGroups getFileTypeGroupInfo(long id) {
		FileTypeGroups group = null;
		String sql = "from FileTypeGroups where id_PK=" + id;
		group = (FileTypeGroups) sessionFactory.getCurrentSession().createQuery(sql).uniqueResult();
		return group;
	}
}
