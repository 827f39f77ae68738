/*
 * Reports the size of the application database by choosing a repository query from the Hibernate
 * dialect class name. Names starting with Postgre or SQLServer go to the matching repository call.
 * Anything else, or missing settings, yields NoValue.get(). For SQL Server, the database name is
 * first pulled from the JDBC URL.
 */
package com.samsung.solution.app.widget.serverhealth.central.business.db;

import com.samsung.solution.app.widget.serverhealth.central.localapi.IDatabaseRepository;
import com.samsung.solution.app.widget.serverhealth.central.localapi.NoValue;
import com.samsung.solution.xoah.targetplatformext.internal.ssfactory.db.IDatabaseManagerService;
import com.samsung.solution.xoah.targetplatformext.internal.ssfactory.db.IDatabaseSettings;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DatabaseManagerService {

    private final IDatabaseManagerService databaseManagerService;

    private final IDatabaseRepository databaseRepository;

    private static final String POSTGRESQL_PREFIX = "Postgre";

    private static final String SQLSERVER_PREFIX = "SQLServer";

    // Captures the value of the databaseName property in a SQL Server JDBC URL
    private static final String SQLSERVER_DBNAME = "(?<=databaseName=)([^;]+)";

    private static final Pattern SQLSERVER_PATTERN = Pattern.compile(SQLSERVER_DBNAME);

    public DatabaseManagerService(IDatabaseManagerService databaseManagerService,
            IDatabaseRepository databaseRepository) {
        this.databaseManagerService = databaseManagerService;
        this.databaseRepository = databaseRepository;
    }

    public Long getDatabaseSize() {
        IDatabaseSettings settings = databaseManagerService.getSettings();

        if (settings == null) {
            return NoValue.get();
        }

        String dialect = settings.getHibernateDialect();

        // Keeps the part after the last dot: org.hibernate.dialect.PostgreSQLDialect gives
        // PostgreSQLDialect, which starts with Postgre. A dialect made only of dots splits to an
        // empty array, which the length check skips.
        String[] split = dialect.split("\\.");
        if (split.length >= 1) {
            String className = split[split.length - 1];
            if (className.startsWith(POSTGRESQL_PREFIX)) {
                return databaseRepository.getPostgreDatabaseSize();
            } else if (className.startsWith(SQLSERVER_PREFIX)) {
                String dbName = getSqlServerDatabaseName(settings.getUrl());
                return databaseRepository.getSqlServerDatabaseSize(dbName);
            }
        }

        return NoValue.get();
    }

    private String getSqlServerDatabaseName(String url) {
        String dbName = null;
        Matcher m = SQLSERVER_PATTERN.matcher(url);
        while (m.find()) {
            dbName = m.group(1);
        }

        return dbName;
    }

}
