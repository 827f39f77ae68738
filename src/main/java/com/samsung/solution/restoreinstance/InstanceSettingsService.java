/*
 * Checks that the instance records in the database match this machine and the persisted instance
 * properties file, and repairs them where they do not. The constructor works in a fixed order. It
 * confirms with the Windows sc tool that the named service is stopped, derives this machine's
 * settings from the XML web server properties, reads the persisted settings if that file exists,
 * and only then opens the DAO, so a failed check never leaves a connection open.
 * adjustInstanceSettingsAccordingToTheSystem compares the persisted instance id with the database
 * records and their master role. It then does nothing, rewrites the properties file and host
 * connection, or swaps roles inside a transaction. close releases the DAO after use.
 */
package com.samsung.solution.restoreinstance;

import com.samsung.solution.xoah.spireq.central.business.instance.InstanceUtil;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.Instance;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.sql.SQLException;
import java.util.Properties;
import java.util.Set;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

/**
 * Creates instance setting DAO and stores path to xoaInstance.properties.
 * <p>
 * Adjust database instance entries according to current parameters and the xoaInstance.properties file.
 *
 */
public class InstanceSettingsService {
    private static final Logger logger = Logger.getLogger(InstanceSettingsService.class);
    /**
     * Exact text that sc query prints before the numeric state, padding spaces included. The match
     * is literal, so different spacing makes the service look not found.
     */
    private static final String STATE_PREFIX = "STATE              : ";
    /**
     * Settings built from webserver.properties. They supply the host connection values written
     * into the chosen database record.
     */
    private final InstanceSettings systemInstanceSettings;
    /**
     * Null when no persisted file path was given or the file does not exist. In that case no
     * instance id can match a database record.
     */
    private final InstanceSettings persistedInstanceSettings;
    private final InstanceSettingsDao instanceSettingsDao;
    /**
     * Where the persisted settings are rewritten. It is never null after the constructor, even
     * when nothing was read.
     */
    private final File xiPropertiesPath;

    /**
     * The service check comes first so that no file is read and no database connection is opened
     * while the service may still be using them. Any failing step throws InstanceSettingsException
     * before later steps run.
     */
    public InstanceSettingsService(File dbPropertiesPath, File wsPropertiesPath, File xiPropertiesPath, String serviceName) throws
            InstanceSettingsException {

        checkServiceRunning(serviceName);
        systemInstanceSettings = calculateSystemInstanceSettings(wsPropertiesPath);
        persistedInstanceSettings = readPersistedSettings(xiPropertiesPath);
        instanceSettingsDao = createDao(dbPropertiesPath);
        // Without a persisted path, the write target falls back to xoainstance.properties beside
        // db.properties. For example, C:\x\db.properties gives C:\x\xoainstance.properties.
        // readPersistedSettings has already returned null here.
        if (xiPropertiesPath != null) {
            this.xiPropertiesPath = xiPropertiesPath;
        } else {
            File parent = dbPropertiesPath.getParentFile();
            this.xiPropertiesPath = new File(parent, "xoainstance.properties");
        }
    }

    /**
     * Loads db.properties and hands the whole Properties object to InstanceSettingsDao. Read
     * errors and the three connection failure types become InstanceSettingsException, with a
     * message naming the stage that failed.
     */
    private InstanceSettingsDao createDao(File dbPropertiesPath) throws InstanceSettingsException {
        InputStream stream = null;
        Properties dbProperties;
        try {
            stream = new BufferedInputStream(new FileInputStream(dbPropertiesPath));
            dbProperties = new Properties();
            dbProperties.load(stream);
        } catch (IOException e) {
            throw new InstanceSettingsException("Cannot read db.properties", e);
        } finally {
            IOUtils.closeQuietly(stream);
        }

        try {
            return new InstanceSettingsDao(dbProperties);
        } catch (SQLException e) {
            throw new InstanceSettingsException("Cannot connect to database", e);
        } catch (ClassNotFoundException e) {
            throw new InstanceSettingsException("Cannot connect to database", e);
        } catch (IOException e) {
            throw new InstanceSettingsException("Cannot connect to database", e);
        } finally {
            IOUtils.closeQuietly(stream);
        }
    }

    /**
     * Maps the nine keys of the properties file onto an InstanceSettings, the same keys
     * updatePersistedSettings writes. A null or missing path yields null rather than an error.
     */
    private InstanceSettings readPersistedSettings(File xiPropertiesPath) throws InstanceSettingsException {
        if (xiPropertiesPath != null && xiPropertiesPath.exists()) {
            InputStream stream = null;
            Properties xoaInstanceProperties;
            try {
                stream = new BufferedInputStream(new FileInputStream(xiPropertiesPath));
                xoaInstanceProperties = new Properties();
                xoaInstanceProperties.load(stream);
            } catch (IOException e) {
                throw new InstanceSettingsException("Cannot read xoaInstance.properties", e);
            } finally {
                IOUtils.closeQuietly(stream);
            }
            // A key absent from the file leaves its field null, because Properties.getProperty
            // returns null for unknown keys.
            InstanceSettings persistedSettings = new InstanceSettings();
            persistedSettings.setId(xoaInstanceProperties.getProperty("instance.id"));
            persistedSettings.setRole(xoaInstanceProperties.getProperty("instance.role"));
            persistedSettings.setBuiltInSiteManagerName(xoaInstanceProperties.getProperty("instance.builtInSiteManagerName"));
            persistedSettings.setClusterName(xoaInstanceProperties.getProperty("cluster.name"));
            persistedSettings.setJmsTcpPort(xoaInstanceProperties.getProperty("instance.jmsTcpPort"));
            persistedSettings.setClusterPort(xoaInstanceProperties.getProperty("cluster.port"));
            persistedSettings.setDescriptor(xoaInstanceProperties.getProperty("instance.descriptor"));
            persistedSettings.setClusterSecurePort(xoaInstanceProperties.getProperty("cluster.securePort"));
            persistedSettings.setExternalUrl(xoaInstanceProperties.getProperty("instance.externalUrl"));
            return persistedSettings;
        }
        return null;
    }

    /**
     * Overwrites the file with exactly the nine keys that readPersistedSettings reads, so a
     * written file reads back to the same values. Any other keys previously in the file are lost.
     */
    private void updatePersistedSettings(File xiPropertiesPath, InstanceSettings mainInstanceSettings) throws IOException {
        if (!xiPropertiesPath.exists()) {
            xiPropertiesPath.createNewFile();
        }
        Properties instanceProperties = new Properties();
        // Properties cannot hold null values, so null fields are stored as empty strings. They
        // then read back as empty strings, not null.
        instanceProperties.setProperty("instance.id", getStringOrEmpty(mainInstanceSettings.getId()));
        instanceProperties.setProperty("instance.role", getStringOrEmpty(mainInstanceSettings.getRole()));
        instanceProperties.setProperty("instance.builtInSiteManagerName",
                getStringOrEmpty(mainInstanceSettings.getBuiltInSiteManagerName()));
        instanceProperties.setProperty("cluster.name", getStringOrEmpty(mainInstanceSettings.getClusterName()));
        instanceProperties.setProperty("instance.jmsTcpPort", getStringOrEmpty(mainInstanceSettings.getJmsTcpPort()));
        instanceProperties.setProperty("cluster.port", getStringOrEmpty(mainInstanceSettings.getClusterPort()));
        instanceProperties.setProperty("instance.descriptor", getStringOrEmpty(mainInstanceSettings.getDescriptor()));
        instanceProperties.setProperty("cluster.securePort", getStringOrEmpty(mainInstanceSettings.getClusterSecurePort()));
        instanceProperties.setProperty("instance.externalUrl", getStringOrEmpty(mainInstanceSettings.getExternalUrl()));

        Writer writer = null;
        try {
            writer = new BufferedWriter(new FileWriter(xiPropertiesPath));
            instanceProperties.store(writer, "XOA Platform Instance settings file");
        } finally {
            IOUtils.closeQuietly(writer);
        }
    }


    public String getStringOrEmpty(String s) {
        return s == null ? "" : s;
    }

    /**
     * Runs sc query for the service and waits for it to exit, then scans the output for
     * STATE_PREFIX. The single character right after the prefix must be 1, the state code sc
     * reports for a stopped service. Any other code, such as 4 for running, aborts. Output without
     * the prefix means the service does not exist.
     */
    private void checkServiceRunning(String serviceName) throws InstanceSettingsException {
        Process serviceProcess;
        InputStream stream;
        try {
            // The name is wrapped in quotes so that names containing spaces reach sc as one
            // argument.
            serviceProcess = Runtime.getRuntime().exec("sc query \"" + serviceName + "\"");
            serviceProcess.waitFor();
            stream = null;
        } catch (InterruptedException e) {
            throw new InstanceSettingsException("Cannot execute the windows program. Please check the OS and access rights (should be run under Administrator)", e);
        } catch (IOException e) {
            throw new InstanceSettingsException("Cannot execute the windows program. Please check the OS and access rights (should be run under Administrator)", e);
        }
        try {
            stream = serviceProcess.getInputStream();
            String result = IOUtils.toString(stream);
            int resultOffset = result.indexOf(STATE_PREFIX);
            if (resultOffset == -1) {
                throw new InstanceSettingsException("The \"" + serviceName + "\" service is not found.");
            }
            resultOffset += STATE_PREFIX.length();
            // If the output ends right after the prefix, substring throws
            // IndexOutOfBoundsException, which the handler below reports as a failed verification.
            if (!"1".equals(result.substring(resultOffset, resultOffset + 1))) {
                throw new InstanceSettingsException("The \"" + serviceName + "\" service is running. Please stop it before execution.");
            }

        } catch (IndexOutOfBoundsException e) {
            throw new InstanceSettingsException("The \"" + serviceName + "\" verification failed. Please check the service state.", e);
        } catch (IOException e) {
            throw new InstanceSettingsException("The \"" + serviceName + "\" verification failed. Please check the service state.", e);
        } finally {
            IOUtils.closeQuietly(stream);
        }

    }

    /**
     * Boolean.valueOf is true only for "true" in any case, so a missing or other sslEnabled value
     * selects plain HTTP. For example, sslEnabled=true with httpsPort=8443 gives port 8443. A
     * missing or non-numeric port throws NumberFormatException, which is unchecked and leaves the
     * constructor unwrapped.
     */
    private InstanceSettings createInstanceSettings(Properties webServerProperties) {
        boolean sslEnabled = Boolean.valueOf(webServerProperties.getProperty("sslEnabled"));
        int port;
        if (sslEnabled) {
            port = Integer.parseInt(webServerProperties.getProperty("httpsPort"));
        } else {
            port = Integer.parseInt(webServerProperties.getProperty("httpPort"));
        }
        Instance instance = InstanceUtil.createStandaloneInstance(sslEnabled, port);
        return new InstanceSettings(instance);
    }

    private InstanceSettings calculateSystemInstanceSettings(File wsPropertiesPath) throws InstanceSettingsException {
        InputStream stream = null;
        Properties webServerProperties;
        try {
            stream = new BufferedInputStream(new FileInputStream(wsPropertiesPath));
            webServerProperties = new Properties();
            // The web server file is in the XML properties format, not key=value lines, so
            // loadFromXML is required.
            webServerProperties.loadFromXML(stream);
        } catch (IOException e) {
            throw new InstanceSettingsException("Cannot read webserver.properties", e);
        }
        return createInstanceSettings(webServerProperties);
    }

    public void close() throws SQLException {
        instanceSettingsDao.close();
    }

    /**
     * Chooses between three outcomes by comparing two records from the database set. One has the
     * persisted instance id; the other has the master role. An empty set or a read failure is
     * treated as a solution version that needs no modification.
     */
    public void adjustInstanceSettingsAccordingToTheSystem() throws InstanceSettingsException {
        Set<InstanceSettings> dbInstanceSettingsSet;
        try {
            dbInstanceSettingsSet = instanceSettingsDao.readInstanceSettings();
        } catch (SQLException e) {
            throw new InstanceSettingsException("Please check the solution version. Looks like the system modification is not required", e);
        }
        if (dbInstanceSettingsSet.isEmpty()) {
            throw new InstanceSettingsException("Please check the solution version. Looks like the system modification is not required");
        }
        String persistedInstanceId = null;
        if (persistedInstanceSettings != null) {
            persistedInstanceId = persistedInstanceSettings.getId();
        }
        // direct comparison should work
        InstanceSettings instanceSettingsWithRequiredId = null;
        InstanceSettings mainInstanceSettings = null;
        // Scans every record once. If several records have the master role, the last one met in
        // the set's iteration order is used.
        for (InstanceSettings dbInstanceSettings : dbInstanceSettingsSet) {
            if (persistedInstanceId != null && persistedInstanceId.equals(dbInstanceSettings.getId())) {
                instanceSettingsWithRequiredId = dbInstanceSettings;
            }
            if (dbInstanceSettings.isMasterRole()) {
                mainInstanceSettings = dbInstanceSettings;
            }
        }
        // Without a master record there is nothing to align the machine with, so the run stops
        // before anything is written.
        if (mainInstanceSettings == null) {
            throw new InstanceSettingsException("No instance with appropriate role found. Need to call for the service.");
        }
        // Identity comparison is enough, because both variables refer to elements of the same set.
        // Equal references mean the persisted instance is already the master.
        if (instanceSettingsWithRequiredId == mainInstanceSettings) {
            logger.info("Instance update is not required. Now run the service.");
        } else if (instanceSettingsWithRequiredId == null) {
            logger.info("The required instance is missing in the DB.");

            try {
                logger.info("Updating the xoainstance.properties according to required.");
                updatePersistedSettings(xiPropertiesPath, mainInstanceSettings);
            } catch (IOException e) {
                throw new InstanceSettingsException("Cannot write to " + xiPropertiesPath + ".", e);
            }
            try {
                logger.info("Updating the database record host name.");
                instanceSettingsDao.updateInstanceSettingsConnection(systemInstanceSettings, mainInstanceSettings);
            } catch (SQLException e) {
                throw new InstanceSettingsException("Cannot update database. The system is broken, restore.", e);
            }
            logger.info("Instance update is completed. Now run the service.");
        } else if (instanceSettingsWithRequiredId != mainInstanceSettings) {
            logger.info("The instance is already added to the system. need to move it to CrossMD role.");
            logger.info("Looking for site manager related to the required instance");
            try {
                instanceSettingsDao.startTransaction();

                // The site manager lookup runs before any update, so a missing site manager stops
                // the run while no row has been changed yet.
                Long siteManagerId = instanceSettingsDao.findSiteManagerId(instanceSettingsWithRequiredId);
                if (siteManagerId == null) {
                    throw new InstanceSettingsException("No Site Manager found. Need to call for the service.");
                }
                logger.info("Updating CrossMd instance role to Standby");
                instanceSettingsDao.updateInstanceSettingsRole(mainInstanceSettings, "Standby");
                logger.info("Updating required instance role to CrossMd");
                instanceSettingsDao.updateInstanceSettingsRole(instanceSettingsWithRequiredId, "CrossMd");
                logger.info("Updating the database record host name.");
                instanceSettingsDao.updateInstanceSettingsConnection(systemInstanceSettings, instanceSettingsWithRequiredId);
                logger.info("Updating Default domain instance assignment");
                instanceSettingsDao.updateDefaultDomainInstanceId(instanceSettingsWithRequiredId);
                logger.info("Moving devices from CrossMd site managers group to required site managers group");
                // Both records are passed, the new one as the target and the former master as the
                // source of the devices being moved.
                instanceSettingsDao.moveDevicesFromPreviousDefaultSiteManagerGroupToNewOne(instanceSettingsWithRequiredId, mainInstanceSettings);
                logger.info("Updating devices remote site connection settings to required");
                instanceSettingsDao.updateDeviceRemoteSiteConnectionSettings(instanceSettingsWithRequiredId, mainInstanceSettings);
            } catch (SQLException e) {
                try {
                    instanceSettingsDao.rollBackTransaction();
                } catch (SQLException e1) {
                    throw new InstanceSettingsException("Cannot update database. The system is broken, restore.", e1);
                }
                throw new InstanceSettingsException("Cannot update database. The system is broken, restore.", e);
            } finally {
                try {
                    instanceSettingsDao.commitTransaction();
                } catch (SQLException e) {
                    throw new InstanceSettingsException("Cannot update database. The system is broken, restore.", e);
                }
            }

            try {
                logger.info("Updating the xoainstance.properties according to required.");
                // The file is rewritten only after the database steps finish without an exception,
                // and it records the values of the instance now holding the CrossMd role.
                updatePersistedSettings(xiPropertiesPath, instanceSettingsWithRequiredId);
            } catch (IOException e) {
                throw new InstanceSettingsException("Cannot write to " + xiPropertiesPath + ".", e);
            }
        }
    }
}
