/*
 * Applies progress and version reports carried by FirmwareUpdateVersionMessage to stored
 * FirmwareUpdateActionRecord rows through bulk HQL updates on the current Hibernate session, then
 * reads the row back by id. Each public method chooses between two updates: if all six
 * before/after version values in the message are null, only progress is written; otherwise all six
 * version columns and progress are written together. The session factory must be injected through
 * setSessionFactory before any call, and a transaction must be bound so getCurrentSession can
 * supply a session.
 */
package com.samsung.solution.app.deviceswmgt.central.dao.firmwaremgt.taskhistory;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.FirmwareUpdateVersionMessage;

import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Transactional;

public class FirmwareUpdateActionRecordManager {
	private SessionFactory sessionFactory;
	
	/**
	 * Runs both the update and the read-back in one Spring transaction; the update's affected-row
	 * count is ignored, so an unknown id updates nothing and the read-back returns null.
	 */
	@Transactional
	public FirmwareUpdateActionRecord update(FirmwareUpdateVersionMessage firmwareUpdateVersionMessage) {

		// Progress-only path, taken when all six versions are null: a message with progress 40 and
		// no versions runs set progress=40 for its id and leaves the stored versions as they were.
		if (firmwareUpdateVersionMessage.getBeforeEngineVersion() == null
				&& firmwareUpdateVersionMessage.getBeforeNicVersion() == null
				&& firmwareUpdateVersionMessage.getBeforeOsVersion() == null
				&& firmwareUpdateVersionMessage.getAfterEngineVersion() == null
				&& firmwareUpdateVersionMessage.getAfterNicVersion() == null
				&& firmwareUpdateVersionMessage.getAfterOsVersion() == null) {
			sessionFactory
			.getCurrentSession()
			.createQuery(
					"update FirmwareUpdateActionRecord set progress=:progress where id=:id")
			.setLong("progress",
					firmwareUpdateVersionMessage.getProgress())
			.setLong("id", firmwareUpdateVersionMessage.getId())
			.executeUpdate();
		} else {
			// Full path: one non-null version is enough to write all six, so any version missing
			// from the message is stored as null; for example, a message with only the after OS
			// version set clears the other five.
			sessionFactory
					.getCurrentSession()
					.createQuery(
							"update FirmwareUpdateActionRecord set bef_eng_ver=:bef_eng_ver, bef_nic_ver=:bef_nic_ver, bef_os_ver=:bef_os_ver, aft_eng_ver=:aft_eng_ver, aft_nic_ver=:aft_nic_ver, aft_os_ver=:aft_os_ver, progress=:progress where id=:id")
					.setString("bef_eng_ver",
							firmwareUpdateVersionMessage.getBeforeEngineVersion())
					.setString("bef_nic_ver",
							firmwareUpdateVersionMessage.getBeforeNicVersion())
					.setString("bef_os_ver",
							firmwareUpdateVersionMessage.getBeforeOsVersion())
					.setString("aft_eng_ver",
							firmwareUpdateVersionMessage.getAfterEngineVersion())
					.setString("aft_nic_ver",
							firmwareUpdateVersionMessage.getAfterNicVersion())
					.setString("aft_os_ver",
							firmwareUpdateVersionMessage.getAfterOsVersion())
					.setLong("progress",
							firmwareUpdateVersionMessage.getProgress())
					.setLong("id", firmwareUpdateVersionMessage.getId())
					.executeUpdate();
		}
		return getFirmwareUpdateActionRecord(firmwareUpdateVersionMessage.getId());
	}
	
	/**
	 * Follows the same two paths and read-back as update.
	 */
	@Transactional
	public FirmwareUpdateActionRecord revisedUpdate(FirmwareUpdateVersionMessage firmwareUpdateVersionMessage) {

		if (firmwareUpdateVersionMessage.getBeforeEngineVersion() == null
				&& firmwareUpdateVersionMessage.getBeforeNicVersion() == null
				&& firmwareUpdateVersionMessage.getBeforeOsVersion() == null
				&& firmwareUpdateVersionMessage.getAfterEngineVersion() == null
				&& firmwareUpdateVersionMessage.getAfterNicVersion() == null
				&& firmwareUpdateVersionMessage.getAfterOsVersion() == null) {
			sessionFactory
			.getCurrentSession()
			.createQuery(
					"update FirmwareUpdateActionRecord set progress=:progress where id=:id")
			.setLong("progress",
					firmwareUpdateVersionMessage.getProgress())
			.setLong("id", firmwareUpdateVersionMessage.getId())
			.executeUpdate();
		} else {
			sessionFactory
					.getCurrentSession()
					.createQuery(
							"update FirmwareUpdateActionRecord set bef_eng_ver=:bef_eng_ver, bef_nic_ver=:bef_nic_ver, bef_os_ver=:bef_os_ver, aft_eng_ver=:aft_eng_ver, aft_nic_ver=:aft_nic_ver, aft_os_ver=:aft_os_ver, progress=:progress where id=:id")
					.setString("bef_eng_ver",
							firmwareUpdateVersionMessage.getBeforeEngineVersion())
					.setString("bef_nic_ver",
							firmwareUpdateVersionMessage.getBeforeNicVersion())
					.setString("bef_os_ver",
							firmwareUpdateVersionMessage.getBeforeOsVersion())
					.setString("aft_eng_ver",
							firmwareUpdateVersionMessage.getAfterEngineVersion())
					.setString("aft_nic_ver",
							firmwareUpdateVersionMessage.getAfterNicVersion())
					.setString("aft_os_ver",
							firmwareUpdateVersionMessage.getAfterOsVersion())
					.setLong("progress",
							firmwareUpdateVersionMessage.getProgress())
					.setLong("id", firmwareUpdateVersionMessage.getId())
					.executeUpdate();
		}
		return getFirmwareUpdateActionRecord(firmwareUpdateVersionMessage.getId());
	}
	
	/**
	 * Fetches one record by primary id through a Criteria equality restriction; uniqueResult
	 * yields null when no row matches.
	 */
	@Transactional
	private FirmwareUpdateActionRecord getFirmwareUpdateActionRecord(long id) {
		FirmwareUpdateActionRecord firmwareUpdateActionRecord = null;
		Criteria criteria = sessionFactory.getCurrentSession().createCriteria(FirmwareUpdateActionRecord.class);
		criteria.add(Restrictions.eq("id", id));
		firmwareUpdateActionRecord = (FirmwareUpdateActionRecord) criteria.uniqueResult();
		return firmwareUpdateActionRecord;
	}

	/**
	 * Must run before either update method, since both dereference sessionFactory to get the
	 * current session.
	 */
	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	public SessionFactory getSessionFactory() {
		return sessionFactory;
	}

}
