/*
 * Stores each device's list of storage files and list of storages in Hibernate tables, replacing a
 * device's rows on every save. Each save method first removes the device's existing rows with an
 * HQL bulk delete, then saves one entity per input item tagged with the device id. Each load
 * method reads a device's rows back sorted ascending by their index property. Every method works
 * on the session factory's current session, so it needs a transaction already bound by the Spring
 * transactional annotations.
 */
package com.samsung.solution.app.deviceswmgt.central.dao.filestoragemgt.devicesettings;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.dao.FileInformation;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.dao.IDeviceFileInformationTablesRepository;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.dao.StorageInformation;

import java.util.List;

import net.xoaframework.devicemanagement.properties.types.IStorage;
import net.xoaframework.devicemanagement.properties.types.IStorageFile;

import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.classic.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionTemplate;

public class DeviceFileInformationTablesRepository implements IDeviceFileInformationTablesRepository {

	private final SessionFactory sessionFactory;
	private final TransactionTemplate transactionTemplate;
	/**
	 * Number of saved file entities after which the session is flushed and cleared; only the file
	 * save path uses it, not the storage save path.
	 */
	private Integer jdbcBatchSize;

	/**
	 * Both deletes are HQL bulk statements keyed on the device id, so they run without loading the
	 * rows as entities first.
	 */
	private static final String STORAGE_FILE_DELETE_QUERY = "delete from FileInformation where deviceResourceId=:DEVICE_ID";
	private static final String STORAGE_DELETE_QUERY = "delete from StorageInformation where deviceResourceId=:DEVICE_ID";

	public DeviceFileInformationTablesRepository(SessionFactory sessionFactory,
			PlatformTransactionManager transactionManager) {
		this.sessionFactory = sessionFactory;
		transactionTemplate = new TransactionTemplate(transactionManager);
		transactionTemplate.setPropagationBehavior(TransactionDefinition.PROPAGATION_NEVER);
		// Integer.getInteger reads a JVM system property, not Hibernate's own configuration, and
		// falls back to 20 when the property is absent or not a number; zero or below is also
		// reset to 20 because a zero divisor in the modulus check of the save loop would throw.
		jdbcBatchSize = Integer.getInteger("hibernate.jdbc.batch_size", 20);
		if (jdbcBatchSize <= 0) {
			jdbcBatchSize = 20;
		}
	}

	@Override
	@Transactional
	public void saveDeviceFileInformation(final Long deviceResourceId, final List<IStorageFile> storageFiles) {
		// Deleting first turns the save into a full replace, so a device saved with an empty list
		// ends up with no file rows.
		deleteDeviceFileInformation(deviceResourceId);
		final Session session = sessionFactory.getCurrentSession();
		{
			int i = 0;
			for (IStorageFile fileToSave : storageFiles) {
				FileInformation file = new FileInformation(fileToSave);
				file.setDeviceResourceId(deviceResourceId);
				session.save(file);
				i++;
				// With a batch size of 20 and 45 files, the session is flushed and cleared after
				// the 20th and 40th saves, and the last 5 are written when the transaction
				// flushes; clearing detaches saved entities so the session does not keep them all
				// in memory.
				if (i % jdbcBatchSize == 0) {
					session.flush();
					session.clear();
				}
			}
		}
	}

	@Override
	@Transactional(readOnly = true)
	public List<IStorageFile> loadDeviceFileInformation(final Long deviceResourceId) {
		// Filtering on deviceResourceId and sorting by index returns the files in their stored
		// order, or an empty list when the device has none.
		Criteria criteria = sessionFactory.getCurrentSession().createCriteria(FileInformation.class);
		criteria.add(Restrictions.eq("deviceResourceId", deviceResourceId));
		criteria.addOrder(Order.asc("index"));
		return criteria.list();
	}

	@Override
	@Transactional
	public void deleteDeviceFileInformation(final Long deviceResourceId) {
		sessionFactory.getCurrentSession().createQuery(STORAGE_FILE_DELETE_QUERY)
				.setParameter("DEVICE_ID", deviceResourceId).executeUpdate();
	}

	@Override
	@Transactional
	public void saveDeviceStorageInformation(final Long deviceResourceId, final List<IStorage> storages) {
		// Storages are saved without periodic flushing, so all of them stay in the session until
		// the transaction flushes.
		deleteDeviceStorageInformation(deviceResourceId);
		final Session session = sessionFactory.getCurrentSession();
		for (IStorage storageToSave : storages) {
			StorageInformation storage = new StorageInformation(storageToSave);
			storage.setDeviceResourceId(deviceResourceId);
			session.save(storage);
		}

	}

	@Override
	@Transactional(readOnly = true)
	public List<IStorage> loadDeviceStorageInformation(final Long deviceResourceId) {
		Criteria criteria = sessionFactory.getCurrentSession().createCriteria(StorageInformation.class);
		criteria.add(Restrictions.eq("deviceResourceId", deviceResourceId));
		criteria.addOrder(Order.asc("index"));
		return criteria.list();

	}

	@Override
	@Transactional
	public void deleteDeviceStorageInformation(final Long deviceResourceId) {
		sessionFactory.getCurrentSession().createQuery(STORAGE_DELETE_QUERY).setParameter("DEVICE_ID", deviceResourceId)
				.executeUpdate();
	}

}
