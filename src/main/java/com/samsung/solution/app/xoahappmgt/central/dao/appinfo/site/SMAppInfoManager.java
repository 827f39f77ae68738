/*
 * Site-side persistence of install-package records. It reuses the generic lookups and saves of
 * AbstractAppInfoManager and adds an insert-if-absent, an update, an existence check and lookups
 * between two identity triples stored on each row. A row holds its own appRegId, vendorRegId and
 * version, plus a centralAppRegId, centralVendorRegId and centralVersion for its master
 * application, and the two lookups translate in either direction. Exceptions from inherited
 * methods are rewrapped as SMAppInfoManagerException, while this class's own queries build that
 * exception from a message code.
 */
package com.samsung.solution.app.xoahappmgt.central.dao.appinfo.site;

import com.samsung.solution.app.xoahappmgt.central.dao.appinfo.AbstractAppInfoManager;
import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.AppInfoManagerException;
import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.site.ISMAppInfoManager;
import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.site.SMAppInfoManagerException;
import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.site.types.SiteManagerAppInfoEntity;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;

import java.util.List;

import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

public class SMAppInfoManager extends AbstractAppInfoManager<SiteManagerAppInfoEntity> 
        implements ISMAppInfoManager {

    public SMAppInfoManager(SessionFactory sessionFactory, 
            IMessageCodeManagerService messageCodeManagerService) {
        super(sessionFactory, messageCodeManagerService);
    }

    /**
     * An existing row is not changed here. When a row with the same appRegId, vendorRegId and
     * version exists, that stored entity is returned and the argument's other fields are ignored.
     * Only when none exists is the argument saved and returned.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public SiteManagerAppInfoEntity addOrUpdateInstallPackage(SiteManagerAppInfoEntity 
            siteManagerAppInfoEntity) throws SMAppInfoManagerException {
        SiteManagerAppInfoEntity appInfoEntity;
        try {
            appInfoEntity = getInstallPackage(SiteManagerAppInfoEntity.class, 
                    siteManagerAppInfoEntity.getAppRegId(),
                    siteManagerAppInfoEntity.getVendorRegId(),
                    siteManagerAppInfoEntity.getVersion());
        } catch (AppInfoManagerException e1) {
            throw new SMAppInfoManagerException(e1);
        }
        // A null lookup result is the only case that inserts; the object returned then is the
        // argument itself, now carrying its new identifier.
        if (null == appInfoEntity) {
            try {
                appInfoEntity = addInstallPackage(siteManagerAppInfoEntity);
            } catch (AppInfoManagerException e) {
                throw new SMAppInfoManagerException(e);
            }
        }
        return appInfoEntity;
    }


    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public SiteManagerAppInfoEntity updateInstallPackage(SiteManagerAppInfoEntity 
            siteManagerAppInfoEntity) throws SMAppInfoManagerException {
        // saveOrUpdate inserts the entity when Hibernate treats it as new and updates its row
        // otherwise, so this also accepts an entity that was never stored.
        Session session = sessionFactory.getCurrentSession();

        try {
            session.saveOrUpdate(siteManagerAppInfoEntity);
            return siteManagerAppInfoEntity;
        } catch (HibernateException e) {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, 
                    SeverityLevelEnum.High, "xoahappmgt.sm.par.persistance.save.error");
            throw new SMAppInfoManagerException(
                    messageCode.getMessageFormat().format(null), messageCode, e);
        }
    }
    
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public boolean isSmApplication(String applicationId, String vendorId, String version) 
            throws SMAppInfoManagerException {
        try {
            // True when a row matches all three keys. A lookup failure is rewrapped and thrown
            // rather than reported as false.
            return null != getInstallPackage(
                    SiteManagerAppInfoEntity.class, applicationId, vendorId, version);
        } catch (AppInfoManagerException e) {
            throw new SMAppInfoManagerException(e);
        }
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public SiteManagerAppInfoEntity getInstallPackageByMaster(
            ApplicationIdentificator masterApplicationIdentificator) 
                throws SMAppInfoManagerException {
        SiteManagerAppInfoEntity result = null;
        Session session = sessionFactory.getCurrentSession();
        // Matches on the central triple, not on the row's own keys. A master of app a, vendor v,
        // version 1.0 finds the row whose centralAppRegId is a, centralVendorRegId v and
        // centralVersion 1.0. A null identificator throws NullPointerException before any query
        // runs.
        Criteria criteria = session.createCriteria(SiteManagerAppInfoEntity.class);
        criteria.setMaxResults(1);
        criteria.add(Restrictions.eq("centralAppRegId", 
                masterApplicationIdentificator.getAppId()));
        criteria.add(Restrictions.eq("centralVendorRegId", 
                masterApplicationIdentificator.getVendorId()));
        criteria.add(Restrictions.eq("centralVersion", 
                masterApplicationIdentificator.getVersion()));

        try {
            @SuppressWarnings("unchecked")
            List<SiteManagerAppInfoEntity> resultList = criteria.list();
            // No match returns null. With several matches, only one is returned, in no set order.
            if (null != resultList && resultList.size() > 0) {
                result = resultList.get(0);
            }
        } catch (HibernateException e) {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, 
                    SeverityLevelEnum.High, "xoahappmgt.sm.par.persistance.retrieve.error");
            throw new SMAppInfoManagerException(
                    messageCode.getMessageFormat().format(null), messageCode, e);
        }
        return result;
    }


    /**
     * The inverse of getInstallPackageByMaster: it finds the row by its own triple and returns
     * that row's central triple, or null when no row matches.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public ApplicationIdentificator getMasterAppIdBySlaveAppId(
            ApplicationIdentificator slaveApplicationIdentificator) 
                    throws SMAppInfoManagerException {
        ApplicationIdentificator result = null;
        Session session = sessionFactory.getCurrentSession();
        Criteria criteria = session.createCriteria(SiteManagerAppInfoEntity.class);
        criteria.setMaxResults(1);
        criteria.add(Restrictions.eq("appRegId", slaveApplicationIdentificator.getAppId()));
        criteria.add(Restrictions.eq("vendorRegId", slaveApplicationIdentificator.getVendorId()));
        criteria.add(Restrictions.eq("version", slaveApplicationIdentificator.getVersion()));

        try {
            @SuppressWarnings("unchecked")
            List<SiteManagerAppInfoEntity> resultList = criteria.list();
            if (null != resultList && resultList.size() > 0) {
                SiteManagerAppInfoEntity siteManagerAppInfoEntity = resultList.get(0);
                // A new object is built, so the caller gets only the three central values and not
                // the entity itself. For a row with own keys s, v, 2 and central keys a, v, 1.0,
                // the result is a, v, 1.0.
                result = new ApplicationIdentificator();
                result.setAppId(siteManagerAppInfoEntity.getCentralAppRegId());
                result.setVendorId(siteManagerAppInfoEntity.getCentralVendorRegId());
                result.setVersion(siteManagerAppInfoEntity.getCentralVersion());
            }
        } catch (HibernateException e) {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, 
                    SeverityLevelEnum.High, "xoahappmgt.sm.par.persistance.retrieve.error");
            throw new SMAppInfoManagerException(
                    messageCode.getMessageFormat().format(null), messageCode, e);
        }
        return result;
    }


}
