package com.samsung.backup.utils;

import com.samsung.backup.db.Database;
import com.samsung.backup.fs.FileLocator;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * Represents `db.properties` file.
 */
public class STPProperties {
    /**
     * Logger.
     */
    private static final Logger logger = Logger.getLogger(STPProperties.class.getName());

    /**
     * Database URL key.
     */
    private static final String DB_URL = "db.url";
    /**
     * Username key.
     */
    private static final String USERNAME_KEY = "db.username";
    /**
     * Password key.
     */
    private static final String PASSWORD_KEY = "db.password";
    /**
     * Backup file name.
     */
    public static final String DB_DUMP_NAME = "db_dump.backup";

    /**
     * Database engine.
     */
    private final Database.Engine databaseType;
    /**
     * Database host.
     */
    private String host;
    /**
     * Database port.
     */
    private String port;
    /**
     * Database name.
     */
    private String dbName;
    /**
     * Username to access to the database.
     */
    private final String username;
    /**
     * Password to access to the database.
     */
    private final String password;

    /**
     * Constructor.
     *
     * @param locator {@link FileLocator}.
     * @param files   files to read.
     */
    private STPProperties(final FileLocator locator, final String... files) {
        final Properties prop = new Properties();

        try {
            // Files are loaded into one Properties object in the given order, so a later file
            // overrides earlier keys.
            for (String file : files) {
                final Path path = locator.getTargetPlatformDir().resolve(file);

                // Each name is resolved inside the target platform directory; a missing file stops
                // loading.
                if (Files.notExists(path) || !Files.isRegularFile(path)) {
                    throw new IllegalStateException("Cannot locate '" + file + "' inside '" + locator.getTargetPlatformDir() + "'. \nProbably the inccorect value was specified for <path to Fleet Admin Pro> argument.");
                }

                try (final InputStream is = new FileInputStream(path.toFile())) {
                    prop.load(is);
                }
            }
        } catch (IOException e) {
            // I/O errors become unchecked so callers need not declare IOException.
            throw new IllegalStateException("Cannot load required configuration file.", e);
        }

        final String dbURL = prop.getProperty(DB_URL);

        if (dbURL == null) {
            throw new IllegalStateException("Database URL was not found.");
        }

        // The engine is detected before the URL is parsed, so an unsupported URL may fail in
        // detect() first.
        this.databaseType = Database.Engine.detect(dbURL);

        readURL(dbURL);

        this.username = prop.getProperty(USERNAME_KEY);
        this.password = prop.getProperty(PASSWORD_KEY);
    }

    /**
     * Parses given URL and updates appropriate fields of this class.
     * Supports 'postgresql' and 'sqlserver' db types.
     *
     * @param url String that represent DataBase URL in JDBC format (e.g. jdbc:sqlserver://db.example:1234;databaseName=DB).
     */
    private void readURL(final String url) {
        try {
            // In case of postgresql the result should be equal to [jdbc:postgresql:, , <host_name|host_ip_address>:<port>, <database_name>]
            final String[] urlSplitBySlash = url.split("/");
            // In case of postgresql the result should be equal to [jdbc, postgresql, //<host_name|host_ip_address>, <port>/<database_name>],
            // and mss should look like [jdbc, sqlserver, //<host_name|host_ip_address>, <port>;databaseName=<database_name>;integratedSecurity=true;]
            final String[] urlSplitByColon = url.split(":");
            // Check if url can't be split properly
            if (urlSplitBySlash.length < 3 || urlSplitByColon.length < 4) {
                throw new IllegalArgumentException("Could not split " + url + " properly");
            }
            // In case of mssql the first element is the port
            final String[] urlSplitByColonAndSemicolon = urlSplitByColon[3].split(";");
            if (urlSplitByColonAndSemicolon.length < 1) {
                throw new IllegalArgumentException("Could not split " + url + " properly");
            }
            // In case of postgresql array should be equal to [<host_name|host_ip_address>, <port>]
            final String[] stringsSplitByColon = urlSplitBySlash[2].split(":");
            // A URL with no port after the host fails this check for both engines.
            if (stringsSplitByColon.length < 2) {
                throw new IllegalArgumentException("Could not split " + urlSplitBySlash[2] + " properly");
            }

            host = stringsSplitByColon[0];
            String dbDriver = urlSplitByColon[1];


            // Replace 'localhost' with the loopback address
            if ("localhost".equals(host)) {
                // Only the exact lower-case "localhost" is replaced.
                host = "127.0.0.1";
            }

            if (dbDriver.contains("postgresql")) {
                // Check if url can't be split properly for postgre sql
                if (urlSplitBySlash.length < 4) {
                    throw new IllegalArgumentException("Could not split " + url + " properly");
                }

                // Any query string after the name, such as "?ssl=true", is kept in the name.
                this.dbName = urlSplitBySlash[3];
                this.port = stringsSplitByColon[1];
            } else if (dbDriver.contains("sqlserver")) {
                // Split by equals sign, comma or semicolon.
                final String[] urlSplitByEquals = url.split("[=,;]");
                // Check if url can't be split properly for mssql db
                if (urlSplitByEquals.length < 3) {
                    throw new IllegalArgumentException("Could not split " + Arrays.toString(urlSplitByEquals) + " properly");
                }
                // The name is the token that follows the databaseName (or database) key, wherever
                // that property appears: in "...;databaseName=X;..." it is "X".
                String name = null;
                for (int i = 1; i + 1 < urlSplitByEquals.length; i++) {
                    final String key = urlSplitByEquals[i].trim();
                    if ("databaseName".equalsIgnoreCase(key) || "database".equalsIgnoreCase(key)) {
                        name = urlSplitByEquals[i + 1];
                        break;
                    }
                }
                if (name == null) {
                    throw new IllegalArgumentException("Could not find database name in " + url);
                }
                this.dbName = name;
                this.port = urlSplitByColonAndSemicolon[0];
            } else {
                throw new IllegalArgumentException("Error while parsing " + url + " (only Postgresql and MSSQL DBs are supported)");
            }
        } catch (IllegalArgumentException iae) {
            logger.warning("Could not parse url: " + url);
            // The exception is logged and rethrown unchanged, so callers still see the reason.
            throw iae;
        }
    }

    /**
     * Returns database name.
     *
     * @return database name.
     */
    public String getDbName() {
        return dbName;
    }

    /**
     * Returns database port.
     *
     * @return database port.
     */
    public String getPort() {
        return port;
    }

    /**
     * Returns username to access to the database.
     *
     * @return username to access to the database.
     */
    public String getUsername() {
        return username;
    }

    /**
     * Returns database host.
     *
     * @return database host.
     */
    public String getHost() {
        return host;
    }

    /**
     * Returns password to access to the database.
     *
     * @return password to access to the database.
     */
    public String getPassword() {
        return password;
    }

    /**
     * Returns engine type.
     *
     * @return engine type.
     */
    public Database.Engine getDatabaseType() {
        return databaseType;
    }

    /**
     * Loads properties from UnithruTargetPlatform.
     *
     * @param files files to read.
     * @return loaded STP properties.
     */
    public static STPProperties load(FileLocator locator, String... files) {
        return new STPProperties(locator, files);
    }

}
