/*
 * Stores a device's installed-software table as FirmwareVersionDto rows and reads them back,
 * optionally sorted. persist walks the device's properties and passes only the installed-software
 * table property to saveFirmwareVersions. That method deletes every existing row for the device,
 * then inserts a copy of each list element tagged with the device's resource id, all in the
 * caller's transaction. loadDeviceFirmwareVersions queries those rows by device id. The remaining
 * methods return fixed identifying strings.
 */
package com.samsung.solution.app.deviceswmgt.central.dao.firmwaremgt.devicesettings;

import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.device.IFirmwareVersionsDao;
import com.samsung.solution.app.deviceswmgt.common.localapi.firmwaremgt.model.FirmwareVersionDto;

import java.util.Collection;
import java.util.List;

import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.spi.devicemanagement.IDeviceResourcePersistenceSpiService;

import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.classic.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Transactional;

public class FirmwareVersionsDao implements IFirmwareVersionsDao {
    
    private static final Logger logger = Logger.getLogger(FirmwareVersionsDao.class);
    private static final String FW_VERSIONS_DELETE_QUERY = "delete from FirmwareVersionDto where deviceId=:DEVICE_ID";
    
    private final SessionFactory sessionFactory;

	/**
	 * Number of inserts between session flush and clear calls. The constructor guarantees it is
	 * positive.
	 */
	private Integer jdbcBatchSize;

    public FirmwareVersionsDao(SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
        
        // Integer.getInteger reads a JVM system property, not Hibernate configuration, and
        // defaults to 20. A zero value would make the modulo in saveFirmwareVersions throw
        // ArithmeticException, so zero and negative values fall back to 20.
        jdbcBatchSize = Integer.getInteger("hibernate.jdbc.batch_size", 20);
		if (jdbcBatchSize<=0){
			jdbcBatchSize = 20;
		}		
    }
    
    @Transactional
    public boolean persist(IDevice device, Collection<IProperty<?>> deviceProperties) {
        // A null collection returns false without touching the database. An empty collection
        // returns true.
        if (deviceProperties == null) {
            return false;
        }
        for (IProperty<?> property : deviceProperties) {
            savePropertyIfRequired(device, property);
        }
        return true;
    }
    
    private void savePropertyIfRequired(IDevice device, IProperty<?> property) {
        try {
            // only the installed software table is persisted here
            if (FirmwareVersionDto.hrSWInstalledTableProperty.getId().equals(property.getId())) {
                 saveFirmwareVersions(device.getResourceId(), property.getValue());
            }
        } catch (RuntimeException e) {
            // TODO handle the exception
            logger.error("Cannot save " + property.getId(), e);
            // The exception is rethrown after logging, so the remaining properties are not
            // processed and the Spring transaction rolls back on the RuntimeException.
            throw e;
        }
    }
    
    private void saveFirmwareVersions(Long resourceId, Object propertyValue) {
        // Values that are not lists are ignored, and because the delete below is skipped too, the
        // device's existing rows stay in place.
        if (!(propertyValue instanceof List<?>)) {
            return;
        }
        
        // the whole batch should run within the same session so there should be no overlaps with anything more complex???
        Session session = sessionFactory.getCurrentSession();
        
        // delete all the previous records
        session.createQuery(FW_VERSIONS_DELETE_QUERY).setParameter("DEVICE_ID", resourceId).executeUpdate();
        
        List<?> propertyValueList = (List<?>) propertyValue;
		int i=0;
        
        for(Object versionToSaveObject: propertyValueList){
			// Elements of any other type are logged and skipped, and they do not count toward the
			// batch.
			if (!(versionToSaveObject instanceof FirmwareVersionDto)) {
				logger.error("unexpected object came for persistence: " + versionToSaveObject);
				continue;
            }
			// Each element is copied into a new DTO carrying the device's resource id, rather than
			// the element itself being saved.
			FirmwareVersionDto firmwareVersionDto = new FirmwareVersionDto(resourceId, (FirmwareVersionDto)versionToSaveObject);
			
			session.save(firmwareVersionDto);
			
			// flush and clear the session after every full JDBC batch
			i++;
			// With the default size of 20, saving 45 entries flushes after entries 20 and 40, and
			// the last 5 are written at commit. Clearing detaches the saved entities so the
			// session does not hold the whole list.
			if (i % jdbcBatchSize == 0){
				session.flush();
				session.clear();
			}
            
        }
    }
    
	@Transactional(readOnly=true)
	public List<FirmwareVersionDto> loadDeviceFirmwareVersions(long deviceId, String sortField, boolean isAcscending) {
		final Session session = sessionFactory.getCurrentSession();
		final Criteria criteria = session.createCriteria(FirmwareVersionDto.class);
		
		// search criteria: deviceId
		criteria.add(Restrictions.eq("deviceId", deviceId));
		
		// add the sort order
		if (sortField != null) {
			// sortField is used directly as a property name and must name a mapped property of
			// FirmwareVersionDto. Without it, rows come back in database order.
			if (isAcscending) {
				criteria.addOrder(Order.asc(sortField));
			} else {
				criteria.addOrder(Order.desc(sortField));
			}
		}
		

		return criteria.list();
	}
	
    @Override
    public String getAlgorithm() {
        return "Hibernate";
    }

    @Override
    public String getId() {
        return FirmwareVersionsDao.class.getName();
    }

    @Override
    public String getProviderId() {
        return "Samsung.UniThru";
    }

    @Override
    public String getServiceClassName() {
        // Returns the device-resource persistence SPI interface name rather than this class's
        // name.
        return IDeviceResourcePersistenceSpiService.class.getName();
    }

}
