/*
 * Seeds and reads the hierarchy of file type groups through Hibernate. initialized opens its own
 * session and commits an explicit transaction to insert the fixed groups once. The query methods
 * run inside Spring-managed transactions on the current session and read FileTypeGroups entities
 * by parent or by id. getFileTypeGroups lists one level, getFileTypeGroupChildren tests whether a
 * group has children, and getFileTypeGroupInfo fetches a single group.
 */
package com.samsung.solution.app.deviceswmgt.central.dao.filestoragemgt;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.dao.IFileStorageFileTypeGroup;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.model.FileTypeGroups;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

public class FileStorageFileTypeGroup implements IFileStorageFileTypeGroup {
	private LogService logService;
	private SessionFactory sessionFactory;

	public FileStorageFileTypeGroup(LogService logService, SessionFactory sessionFactory) {
		this.logService = logService;
		this.sessionFactory = sessionFactory;
	}

	/**
	 * The groups of the file types the part handles, by the ids the console's lists name them with
	 * (FileStorageUtil.convertResourceIdToCode): code (the type of a stored file), name, parent id
	 * (the group of all files at the top, one group per file type under it).
	 */
	private static final Object[][] FILE_TYPE_GROUPS = { { 1L, "ALL", "All", 0L }, { 2L, "PS_FONT", "PS Font", 1L },
			{ 3L, "PS_FORM", "PS Form", 1L }, { 4L, "PCL_FONT", "PCL Font", 1L }, { 5L, "PCL_MACRO", "PCL Macro", 1L } };

	/**
	 * Called once the bean is wired: on the first start the groups of the file types are stored.
	 */
	public void initialized() {
		Session session = sessionFactory.openSession();
		try {
			Transaction transaction = session.beginTransaction();
			// Seeding happens only while the table is empty, so a restart inserts nothing twice.
			// Any existing row, even one not from FILE_TYPE_GROUPS, skips all five inserts.
			if (((Number) session.createQuery("select count(*) from FileTypeGroups").uniqueResult()).longValue() == 0) {
				for (Object[] group : FILE_TYPE_GROUPS) {
					// Only the group with id 1 is flagged as having children and being a branch.
					// For example { 2L, "PS_FONT", "PS Font", 1L } is inserted with parent 1 and
					// both flags false.
					boolean top = group[0].equals(1L);
					session.createSQLQuery("insert into fs_c_file_type_group (id_pk, file_type_code, file_type_description,"
							+ " parent_file_type_id, has_children, is_branch) values (?, ?, ?, ?, ?, ?)")
							.setParameter(0, group[0]).setParameter(1, group[1]).setParameter(2, group[2])
							.setParameter(3, group[3]).setParameter(4, top).setParameter(5, top).executeUpdate();
				}
			}
			transaction.commit();
		} finally {
			// The session is closed even when a query throws.
			session.close();
		}
		this.logService.log(3, "FileStorageFileTypeGroup  initialized");
	}

	@Transactional(propagation = Propagation.REQUIRED)
	@SuppressWarnings("unchecked")
	public List<FileTypeGroups> getFileTypeGroups(long parentFileTypeId) {
		List<FileTypeGroups> groupList = new ArrayList<FileTypeGroups>();
		String sql = "";

		// The value 100 returns every group regardless of parent. Any other value returns the
		// groups whose parent is that id: with the seeded rows, 1 gives the four file type groups
		// and 0 gives the top group.
		if (parentFileTypeId == 100) {
			sql = "from FileTypeGroups";
		} else {
			sql = "from FileTypeGroups where parentFileTypeId=" + parentFileTypeId;
		}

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
		// True when at least one group names the id as its parent: with the seeded rows, 1 gives
		// true and 2 gives false.
		return (childrenSize > 0) ? true : false;
	}

	@Transactional(propagation = Propagation.REQUIRED)
	public FileTypeGroups getFileTypeGroupInfo(long id) {
		FileTypeGroups group = null;
		String sql = "from FileTypeGroups where id_PK=" + id;
		// uniqueResult yields null when no group has this id.
		group = (FileTypeGroups) sessionFactory.getCurrentSession().createQuery(sql).uniqueResult();
		return group;
	}
}
