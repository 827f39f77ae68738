/*
 * Loads and stores a single web server settings record through the Hibernate session bound to the
 * current Spring transaction. The read-only getter fetches that record with an unfiltered criteria
 * query. The setter first reads the stored record, then either updates it merged with the new
 * values or saves the given object when nothing is stored yet.
 */
package com.samsung.solution.xoah.spireq.central.dao.webserver.impl;

import com.samsung.solution.xoah.spireq.common.localapi.webserver.BeWebServerSettings;
import com.samsung.solution.xoah.spireq.common.localapi.webserver.IWebServerConfigurationDao;

import net.xoaframework.webserver.WebServerException;

import org.apache.log4j.Logger;
import org.hibernate.SessionFactory;
import org.springframework.transaction.annotation.Transactional;

public class WebServerConfigurationDaoImpl implements IWebServerConfigurationDao {

    
    private static final Logger logger = Logger.getLogger(WebServerConfigurationDaoImpl.class);
    private final SessionFactory sessionFactory;

    /**
     * Constructs the instance of the class
     * 
     * @param sessionFactory the session factory.
     */
    public WebServerConfigurationDaoImpl(SessionFactory sessionFactory){
        this.sessionFactory = sessionFactory;
    }
    /** {@inheritDoc} */
    @Override
    @Transactional(readOnly = true)
    public BeWebServerSettings getServerSettings(){

        // uniqueResult returns null when the table is empty and throws when more than one row
        // exists, so this lookup relies on at most one settings row.
        BeWebServerSettings settings = (BeWebServerSettings) sessionFactory.getCurrentSession()
            .createCriteria(BeWebServerSettings.class)
            .uniqueResult();
        logger.debug("Loaded Web Server Settings from the DB\n"+settings);
        return settings;
    }

    /** {@inheritDoc} */
    @Override
    @Transactional(rollbackFor=WebServerException.class)
    public void setServerSettings(BeWebServerSettings settings) throws WebServerException{

        logger.debug("Persisting Web Server Settings in the DB\n"+settings);
        // The read uses the same current session as the write below, so the record it returns
        // belongs to this transaction.
        BeWebServerSettings oldSettings = getServerSettings();
        if(oldSettings != null){
            // An existing row is updated with the merged values rather than inserting a second
            // row, which would make the unique lookup above fail.
            sessionFactory.getCurrentSession().update(oldSettings.merge(settings));
        }else {
            // Only on the first call, when nothing is stored, is the caller's object inserted as
            // is.
            sessionFactory.getCurrentSession().save(settings);
        }
    }
}
