/*
 * Keeps download-center firmware records keyed by model name, plus one record per device holding a
 * model reference, its firmware version and a newer-version flag. Both save methods first take a
 * pessimistic write lock on the stored row. They then insert when no row exists, copy fields onto
 * the managed row when it differs, and report whether anything changed. The listing methods share
 * createCriteria, which applies an optional case-insensitive substring search and drops models
 * without a firmware URL.
 */
package com.samsung.solution.app.deviceswmgt.central.dao.firmwaremgt.downloadcenter;

import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.downloadcenter.DeviceDownloadCenterModelInfo;
import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.downloadcenter.DownloadCenterModelInfo;
import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.downloadcenter.IDownloadCenterRepository;

import java.util.List;

import net.xoaframework.solutionplatform.listing.HibernateListingOrientedDao;
import net.xoaframework.solutionplatform.listing.ListWithTotal;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.LockMode;
import org.hibernate.LockOptions;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.annotation.Transactional;

public class DownloadCenterRepository extends HibernateListingOrientedDao<DeviceDownloadCenterModelInfo> implements
        IDownloadCenterRepository {

    //TODO Make the log4j configuration.
    private static final Logger logger = Logger.getLogger(DownloadCenterRepository.class.getName());

    /**
     * Kept here as well as in the superclass because the methods below call getCurrentSession on
     * it directly.
     */
    private final SessionFactory sessionFactory;
    
    public DownloadCenterRepository(SessionFactory sessionFactory, PlatformTransactionManager transactionManager) {
        super(sessionFactory, transactionManager, DeviceDownloadCenterModelInfo.class);
        this.sessionFactory = sessionFactory;
    }
    
    @Override
    @Transactional
    public boolean saveDeviceModelInfo(Long deviceId, DownloadCenterModelInfo modelInfo, boolean haveNewerVersion) {
        if(deviceId == null) {
            logger.error("No device id specified. Abort");
            return false;
        }
        // The write lock makes concurrent saves for the same key wait rather than interleave.
        // Hibernate reads the timeout as 60000 milliseconds.
        LockOptions lockOptions = new LockOptions(LockMode.PESSIMISTIC_WRITE).setTimeOut(60000);
        if(modelInfo != null) {
            DownloadCenterModelInfo storedInfo = (DownloadCenterModelInfo)sessionFactory.getCurrentSession()
                    .get(DownloadCenterModelInfo.class, modelInfo.getModelName(), lockOptions);
            // A model missing from the model table is inserted so the device record can refer to
            // it. An existing model row is left untouched by this method.
            if(storedInfo == null) {
                logger.error("The model info for " + modelInfo.getModelName()
                        + " is accidentially haven't stored. Saved the model info.");
               sessionFactory.getCurrentSession().save(modelInfo);
            }
        }
        DeviceDownloadCenterModelInfo storedDeviceModelInfo = (DeviceDownloadCenterModelInfo)sessionFactory
                .getCurrentSession().get(DeviceDownloadCenterModelInfo.class, deviceId, lockOptions);
        // A fresh object is built and then compared with the stored one. When modelInfo is null
        // only the resource id is set, so an existing device record gets its model id and version
        // copied as null.
        DeviceDownloadCenterModelInfo deviceModelInfo = new DeviceDownloadCenterModelInfo();
        deviceModelInfo.setForeignResourceId(deviceId);
        if(modelInfo != null) {
            deviceModelInfo.setDownloadCenterModelInfoId(modelInfo.getModelName());
            deviceModelInfo.setDownloadCenterFirmwareVersion(modelInfo.getFirmwareVersion());
            deviceModelInfo.setDownloadCenterFirmwareHasNewerVersion(haveNewerVersion);
        }
        if(storedDeviceModelInfo == null) {
            sessionFactory.getCurrentSession().save(deviceModelInfo);
            return true;
        }
        else if(!deviceModelInfo.equals(storedDeviceModelInfo)) {
            storedDeviceModelInfo.setDownloadCenterModelInfoId(deviceModelInfo.getDownloadCenterModelInfoId());
            storedDeviceModelInfo.setDownloadCenterFirmwareVersion(deviceModelInfo.getDownloadCenterFirmwareVersion());
            storedDeviceModelInfo.setDownloadCenterFirmwareHasNewerVersion(deviceModelInfo
                    .isDownloadCenterFirmwareHasNewerVersion());
            return true;
        }
        // False means the stored row already matched, or nothing needed writing.
        return false;
    }
    
    @Override
    @Transactional
    public boolean saveModelInfo(DownloadCenterModelInfo modelInfo) {
        // The model name is the primary key used in the lookup below, so without it the call is
        // rejected.
        if(modelInfo == null || modelInfo.getModelName() == null) {
            return false;
        }
        LockOptions lockOptions = new LockOptions(LockMode.PESSIMISTIC_WRITE).setTimeOut(60000);
        DownloadCenterModelInfo storedInfo = (DownloadCenterModelInfo)sessionFactory.getCurrentSession()
                .get(DownloadCenterModelInfo.class, modelInfo.getModelName(), lockOptions);
        if(storedInfo == null) {
           sessionFactory.getCurrentSession().save(modelInfo);
           return true;
        }
        else if(!modelInfo.equals(storedInfo)) {
            storedInfo.setFirmwareSize(modelInfo.getFirmwareSize());
            storedInfo.setFirmwareURL(modelInfo.getFirmwareURL());
            storedInfo.setFirmwareVersion(modelInfo.getFirmwareVersion());
            storedInfo.setReleaseNotesUrl(modelInfo.getFirmwareReleaseNotesUrl());
            storedInfo.setReleaseNotesVersion(modelInfo.getReleaseNotesVersion());
            storedInfo.setReleaseNotesSize(modelInfo.getReleaseNotesSize());
            storedInfo.setFirmwareFileName(modelInfo.getFirmwareFileName());
            return true;
        }
        return false;
    }

    @Override
    @Transactional(readOnly = true)
    public List<DownloadCenterModelInfo> getModelInfos(String search, String sort, String dir, int start, int limit) {
        Criteria listCriteria = createCriteria(search);
        if (sort != null) {
            // dir must be non-null whenever sort is given. Any value other than ASC, in any case,
            // sorts descending.
            Order order = dir.equalsIgnoreCase("ASC") ? Order.asc(sort) : Order.desc(sort);
            listCriteria.addOrder(order);
        }
        // A limit of zero or less returns all matches and ignores start. For example, start 40
        // with limit 20 returns rows 41 to 60.
        if (limit>0) {
            listCriteria.setFirstResult(start);
            listCriteria.setMaxResults(limit);
        }
        return listCriteria.list();
    }
    
    @Override
    @Transactional(readOnly = true)
    public ListWithTotal<DownloadCenterModelInfo> getModelInfosWithTotal(String search, String sort, String dir,
            int start, int limit) {
        Criteria listCriteria = createCriteria(search);
        if (sort != null) {
            Order order = dir.equalsIgnoreCase("ASC") ? Order.asc(sort) : Order.desc(sort);
            listCriteria.addOrder(order);
        }
        if (limit>0) {
            listCriteria.setFirstResult(start);
            listCriteria.setMaxResults(limit);
        }
        List<DownloadCenterModelInfo> modelInfos = listCriteria.list();

        // A second criteria with the same filters but no order or paging counts every match. A
        // page may hold 20 rows while the total is 57.
        Criteria totalCriteria = createCriteria(search);
        totalCriteria.setProjection(Projections.rowCount());
        Long totalCount = (Long)totalCriteria.uniqueResult();

        return new ListWithTotal<DownloadCenterModelInfo>(modelInfos, totalCount);
    }
    
    @Override
    @Transactional(readOnly = true)
    public List<String> getModelInfoIds(String search, String sort, String dir, int start, int limit) {
        // Only search is applied here. sort, dir, start and limit are ignored, and every matching
        // model name is returned.
        Criteria idsCriteria = createCriteria(search);
        idsCriteria.setProjection(Projections.property("modelName"));
        return idsCriteria.list();
    }
    
    @Override
    @Transactional(readOnly = true)
    public DownloadCenterModelInfo getModelInfo(String modelName) {
        // A plain primary-key lookup with no lock and without the firmwareURL filter, so models
        // lacking a URL are still returned. Returns null when the model is absent.
        return (DownloadCenterModelInfo)sessionFactory.getCurrentSession().get(DownloadCenterModelInfo.class,
                modelName);
    }
    
    private Criteria createCriteria(String search) {
        Criteria downloadCenterModelInfoCriteria = sessionFactory.getCurrentSession().createCriteria(
                DownloadCenterModelInfo.class);
        // add search
        if(!StringUtils.isEmpty(search)) {
            // A search of abc becomes %abc% and matches either modelName or firmwareVersion,
            // ignoring case. Percent and underscore characters inside search act as LIKE
            // wildcards.
            String searchFilter = "%" + search + "%";
            downloadCenterModelInfoCriteria.add(Restrictions.disjunction()
                    .add(Restrictions.ilike("modelName", searchFilter))
                    .add(Restrictions.ilike("firmwareVersion", searchFilter)));
        }
        // This filter is applied even with an empty search, so records with a null firmwareURL
        // never appear in lists, id lists or counts.
        downloadCenterModelInfoCriteria.add(Restrictions.isNotNull("firmwareURL"));
        return downloadCenterModelInfoCriteria;
    }
    
}
