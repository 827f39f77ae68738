/*
 * Test-support data access for web server settings keyed by applicationId, using the current
 * Hibernate session and an OSGi LogService for error messages. It saves a list of settings in one
 * transaction, looks one up by applicationId, deletes one, and hands out a new unsaved bean. Save
 * failures are logged and rethrown as WebServerException so the transaction rolls back, while
 * removal failures are only logged.
 */
package com.samsung.solution.xoah.spireq.central.dao.webserver.impl.test;

import com.samsung.solution.xoah.spireq.common.localapi.webserver.BeWebServerSettings;

import java.util.List;

import net.xoaframework.webserver.WebServerException;

import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Restrictions;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Transactional;

/**
 * The implementation of {@link com.samsung.solution.xoah.spireq.central.dao.webserver.impl.test.IWebServerConfigurationDaoImplTest} interface.
 * <p/>
 * This class defines the mechanism to perform loading and setting of web server settings.
 * <p/>
 */
public class WebServerConfigurationDaoImplTest implements IWebServerConfigurationDaoImplTest {

    private LogService logService;
    
    private SessionFactory sessionFactory;
    
    /**
     * Constructor.
     * 
     * @param sessFactory the sessionFactory
     * @param loggerService the log service
     */
    public WebServerConfigurationDaoImplTest(SessionFactory sessFactory, LogService loggerService){
        this.sessionFactory = sessFactory;
        this.logService = loggerService;
    }
    
    /** {@inheritDoc} */
    @Override
    @Transactional(rollbackFor=WebServerException.class)
    public void setMultipleServerSettings(List<BeWebServerSettings> webServerSettings) throws WebServerException{
        
        try {
            // A null list is turned into an exception that the catch below converts, whereas an
            // empty list simply skips the loop and succeeds.
            if(webServerSettings == null)
                throw new Exception("Webserver Settings are null!");
            
            // saveOrUpdate decides per element whether to insert it or update an existing row, all
            // within one transaction.
            for(BeWebServerSettings cfg : webServerSettings)
                sessionFactory.getCurrentSession().saveOrUpdate(cfg);
        }catch(Exception e) {
            this.logService.log(LogService.LOG_ERROR, "WebServerConfigurationDaoImpl.setServerSettings Exception occurred while"
                    + "setting Webserver Properties. Any changes in database will be rolled back.");
            // The rethrown type matches rollbackFor, so changes made by earlier elements are
            // undone; for a null list the message ends with "Reason: Webserver Settings are
            // null!".
            throw new WebServerException(null, WebServerException.WebServerExceptionCode.Unknown, "Exception while setting Webserver Properties. Reason: " + e.getMessage());
        }
    }
    
    @Override
    public BeWebServerSettings instance() {
        // The new bean is not attached to any session until it is passed to a save method.
        return new BeWebServerSettings();
    }

    /** {@inheritDoc} */
    @Override
    @Transactional(readOnly = true)
    public BeWebServerSettings getServerSettings(String applicationId){
        Criteria criteria = sessionFactory.getCurrentSession()
                            .createCriteria(BeWebServerSettings.class);
                            // Filtering on the applicationId property means uniqueResult returns
                            // null when no row matches and throws when several do.
                            criteria.add(Restrictions.eq("applicationId", applicationId));
                            
        return (BeWebServerSettings)criteria.uniqueResult();
    }

    /** {@inheritDoc} */
    @Override
    @Transactional
    public void removeServerSettings(String applicationId){
        try{
            BeWebServerSettings serverSettingsCfg = getServerSettings(applicationId);
            // Any exception from the lookup or the delete is caught below and only logged, so the
            // caller is never told that removal failed.
            sessionFactory.getCurrentSession().delete(serverSettingsCfg);
        }catch(Exception e) {    
            this.logService.log(LogService.LOG_ERROR, "WebServerConfigurationDaoImpl.removeServerSettings Exception occurred while" +
            		"deleteing Webserver Properties: " + e.getMessage());
        }
    }
    
    /**
     * Writes an info log entry; it is not declared in the interface.
     */
    public void initialized() {
        this.logService.log(LogService.LOG_INFO, "WebServerConfigurationDaoImplTest initialized!");
    }
}
