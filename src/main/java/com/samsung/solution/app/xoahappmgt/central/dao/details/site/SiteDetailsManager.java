/*
 * Answers two needs of the central server about one site manager. The first is which applications
 * that site runs: these are read from the site's stored runtime rows, each enriched with the
 * central application it came from. The second is sending an install request for a named
 * application over the site's connection. Sites are looked up through the listing service by
 * resource id. Failures the caller sees are raised as SiteDetailsManagerException with one shared
 * error message code, while a failed central lookup for a single row is only logged.
 */
package com.samsung.solution.app.xoahappmgt.central.dao.details.site;

import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.SiteManagerAppDetailsDto;
import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.site.ISMAppInfoManager;
import com.samsung.solution.app.xoahappmgt.central.localapi.details.site.ISiteDetailsManager;
import com.samsung.solution.app.xoahappmgt.central.localapi.details.site.SiteDetailsManagerException;
import com.samsung.solution.app.xoahappmgt.central.localapi.rtinfo.site.types.SiteRuntimeInfoEntity;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.xoaframework.ext.types.IResource;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;
import net.xoaframework.xoacommunication.CommunicationException;
import net.xoaframework.xoacommunication.ISender;
import net.xoaframework.xoacommunication.IXoaSite;

import org.apache.log4j.Logger;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Transactional;

/**
 * The plug-ins of one site manager as the central server knows them: the runtime states the site
 * reported (one row per application), each with the central application it was installed from, and
 * the request to a site manager to install a plug-in, sent to the site over its connection.
 */
public class SiteDetailsManager implements ISiteDetailsManager {

    private static final Logger logger = Logger.getLogger(SiteDetailsManager.class);

    /**
     * Message key used for every exception this class raises, whatever the cause.
     */
    private static final String SITE_DATA_ERROR = "xoahappmgt.remote.repo.data.get.error";

    private final SessionFactory sessionFactory;
    private final ISMAppInfoManager smAppInfoManager;
    private final IListingManagerService listingManagerService;
    /**
     * Carries the application name as a plain string to the site; the connection setting is
     * supplied on each call.
     */
    private final ISender<String> installationRequestSender;
    private final IMessageCodeManagerService messageCodeManagerService;

    public SiteDetailsManager(SessionFactory sessionFactory, ISMAppInfoManager smAppInfoManager,
            IListingManagerService listingManagerService, ISender<String> installationRequestSender,
            IMessageCodeManagerService messageCodeManagerService) {
        this.sessionFactory = sessionFactory;
        this.smAppInfoManager = smAppInfoManager;
        this.listingManagerService = listingManagerService;
        this.installationRequestSender = installationRequestSender;
        this.messageCodeManagerService = messageCodeManagerService;
    }

    @Override
    @Transactional(readOnly = true)
    @SuppressWarnings("unchecked")
    public Collection<SiteManagerAppDetailsDto> getSiteManagerApplications(Long siteId) throws SiteDetailsManagerException {
        // A null id is refused before any query is built, since longValue below would otherwise
        // fail.
        if (siteId == null) {
            throw newException("No site manager given", null);
        }
        List<SiteRuntimeInfoEntity> rows;
        try {
            // Reads the rows whose smId equals the site id, sorted by appRegId ascending, inside
            // this method's read-only transaction; a runtime failure of the query is wrapped with
            // the site id in the message.
            rows = sessionFactory.getCurrentSession().createCriteria(SiteRuntimeInfoEntity.class)
                    .add(Restrictions.eq("smId", siteId.longValue())).addOrder(Order.asc("appRegId")).list();
        } catch (RuntimeException e) {
            throw newException("Cannot read the applications of site manager " + siteId, e);
        }
        List<SiteManagerAppDetailsDto> result = new ArrayList<SiteManagerAppDetailsDto>(rows.size());
        for (SiteRuntimeInfoEntity row : rows) {
            SiteManagerAppDetailsDto dto = new SiteManagerAppDetailsDto();
            dto.setSiteManagerId(siteId);
            dto.setAppRegId(row.getAppRegId());
            dto.setVendorRegId(row.getVendorRegId());
            dto.setVersion(row.getVersion());
            // The state enum is stored by its constant name, and a row without a state gives a
            // null state instead of failing.
            dto.setState(row.getState() == null ? null : row.getState().name());
            // the central application a site application was installed from, when the site manager's package is known
            try {
                // The lookup key is the site row's own app id, vendor id and version; a null
                // master leaves the central fields empty.
                ApplicationIdentificator master = smAppInfoManager.getMasterAppIdBySlaveAppId(
                        new ApplicationIdentificator(row.getAppRegId(), row.getVendorRegId(), row.getVersion()));
                if (master != null) {
                    dto.setCentralAppRegId(master.getAppId());
                    dto.setCentralVendorRegId(master.getVendorId());
                    dto.setCentralVersion(master.getVersion());
                }
            } catch (Exception e) {
                // Any lookup failure is logged at debug level and the row is still added, so one
                // application that cannot be resolved does not drop the whole list.
                logger.debug("No central application for " + row.getAppRegId() + " of site manager " + siteId, e);
            }
            result.add(dto);
        }
        return result;
    }

    @Override
    public boolean sendInstallationRequest(Long siteId, String applicationName) throws SiteDetailsManagerException {
        IListingService<IXoaSite> sites = listingManagerService.getService(IXoaSite.class.getName());
        // A missing listing service, a null id and an unknown id all end as a null site and the
        // same "No site manager" exception.
        IXoaSite site = sites == null || siteId == null ? null
                : sites.getResourceById(IResource.IResourcePropertyIds.ResourceId.getId(), siteId);
        if (site == null) {
            throw newException("No site manager " + siteId, null);
        }
        try {
            installationRequestSender.send(site.getConnectionSetting(), applicationName);
            // True is returned only after send returns; a communication failure throws instead, so
            // this method does not return false.
            return true;
        } catch (CommunicationException e) {
            throw newException("Cannot send the installation request to site manager " + site.getName(), e);
        }
    }

    private SiteDetailsManagerException newException(String message, Throwable cause) {
        // Severity is Normal here, and the cause is attached only when one is given.
        IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                SITE_DATA_ERROR);
        return cause == null ? new SiteDetailsManagerException(message, messageCode)
                : new SiteDetailsManagerException(message, messageCode, cause);
    }
}
