/*
 * Stores site configuration as one properties file per storage id, inside the persistence
 * manager's private storage directory. The file is named after the id plus ".properties". The
 * overloads without a storage id use "sitemanager". After each write or delete, the class sends a
 * synchronous EventAdmin event on EVENT_TOPIC + id + "/UPDATE" or "/DELETE".
 * SiteConfiguration.handleEvent inspects topics of this shape. Reads return a fresh Properties
 * object, or null when the file can't be read, and callers treat null as "not registered".
 */
package com.samsung.solution.xoah.spireq.site.business.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Properties;

import net.xoaframework.ce.jiow.SecurePartitions;
import net.xoaframework.persistence.PersistenceManager;
import net.xoaframework.solutionplatform.utils.OsgiUtils;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;
import org.osgi.service.event.EventAdmin;

/**
 * This class allows managing the Site configuration.
 * 
 */
public class SiteConfigurationManager implements ISiteConfigurationManager {

    private static final Logger logger = Logger.getLogger(SiteConfigurationManager.class);

    /** The extension of the properties storage files. */
    private static final String FILE_EXTENSION = ".properties";
    /** The storage id when using the "no storage id" interface. */
    private static final String DEFAULT_STORAGE_ID = "sitemanager";

    private final PersistenceManager persistenceManager;
    private final EventAdmin eventAdmin;

    public SiteConfigurationManager(final PersistenceManager persistenceManager, final EventAdmin eventAdmin) {
        this.persistenceManager = persistenceManager;
        this.eventAdmin = eventAdmin;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.samsung.solution.xoah.spireq.site.business.config.ISiteConfigurationManager#update(java.util.Properties)
     */
    public void update(Properties configuration) throws IOException {
        update(configuration, DEFAULT_STORAGE_ID);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.samsung.solution.xoah.spireq.site.business.config.ISiteConfigurationManager#update(java.util.Properties, java.lang.String)
     */
    public void update(Properties configuration, String storageId) throws IOException {
        logger.info("The site manager properties are updated for storage " + storageId);
        // The file is fully written and closed before the event is sent, so a handler that
        // re-reads the storage sees the new content.
        try (FileOutputStream fos = new FileOutputStream(getStorageFile(storageId))) {
            configuration.store(fos, null);
        }

        // sendEvent returns only after the handlers have run, so any reconnection done by
        // SiteConfiguration happens inside this call.
        eventAdmin.sendEvent(OsgiUtils.createEvent(EVENT_TOPIC + storageId + '/' + EVENT_TOPIC_UPDATE, configuration));
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.samsung.solution.xoah.spireq.site.business.config.ISiteConfigurationManager#updateProperty(java.lang.String, java.lang.String)
     */
    public void updateProperty(String property , String value) throws IOException {
        logger.info("The property \"" + property + "\" is set to \"" + value + "\" storage " + DEFAULT_STORAGE_ID);

        Properties config = getProperties();
        // When no configuration file exists, nothing is written. A single property can't create
        // the registration, while a null value removes the key and rewrites the whole file.
        if (config != null) {
            if (value == null) {
                config.remove(property);
            } else {
                config.setProperty(property, value);
            }
            update(config);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.samsung.solution.xoah.spireq.site.business.config.ISiteConfigurationManager#getProperties()
     */
    public Properties getProperties() {
        return getProperties(DEFAULT_STORAGE_ID);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.samsung.solution.xoah.spireq.site.business.config.ISiteConfigurationManager#getProperties(java.lang.String)
     */
    public Properties getProperties(String storageId) {
        // Whatever error, we just need to know that prop cannot be got.
        try (FileInputStream fis = new FileInputStream(getStorageFile(storageId))) {
            Properties props = new Properties();
            props.load(fis);
            return props;
        } catch (IOException e) {
            // Any IOException, such as a missing or unreadable file, becomes null. An exception
            // from getStorageFile is not caught here and still propagates.
            return null;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.samsung.solution.xoah.spireq.site.business.config.ISiteConfigurationManager#delete()
     */
    public void delete() {
        delete(DEFAULT_STORAGE_ID);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.samsung.solution.xoah.spireq.site.business.config.ISiteConfigurationManager#delete(java.lang.String)
     */
    public void delete(String storageId) {
        if (DEFAULT_STORAGE_ID.equals(storageId)) {
            // The new Exception is passed only so the log records the caller's stack trace for
            // every deletion.
            logger.error("The Site manager registration is cleared.", new Exception());
        } else {
            logger.error("The Site manager " + storageId + " storage deletion is called.", new Exception());
        }
        // A missing file is ignored, and the DELETE event is sent anyway.
        FileUtils.deleteQuietly(getStorageFile(storageId));

        eventAdmin.sendEvent(OsgiUtils.createEvent(EVENT_TOPIC + storageId + '/' + EVENT_TOPIC_DELETE));
    }


    private File getStorageFile(String id) {
        // For example, a storage URL of file:/data/doc/ and the id "proxy" give
        // /data/doc/proxy.properties. A malformed URL becomes an unchecked IllegalStateException,
        // and new File(URI) accepts only absolute file URIs.
        final URL url = persistenceManager.getPrivateStorage(SecurePartitions.HDD_DOC);

        final URI uri;
        try {
            uri = url.toURI();
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }

        return new File(new File(uri), id + FILE_EXTENSION);
    }
}
