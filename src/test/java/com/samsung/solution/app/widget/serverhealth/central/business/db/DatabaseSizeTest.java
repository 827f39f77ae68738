/*
 * Checks which repository query the database manager picks from the configured Hibernate dialect.
 * The repository stub records each call and returns a distinct size for each branch. A new manager
 * is built for every lookup, so each assertion sees only the settings passed to sizeFor.
 */
package com.samsung.solution.app.widget.serverhealth.central.business.db;

import static org.junit.Assert.assertEquals;

import com.samsung.solution.app.widget.serverhealth.central.localapi.IDatabaseRepository;
import com.samsung.solution.xoah.targetplatformext.internal.ssfactory.db.IDatabaseManagerService;
import com.samsung.solution.xoah.targetplatformext.internal.ssfactory.db.IDatabaseSettings;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The database size is read with the query of the configured dialect; SQL Server needs the
 * database name from the JDBC URL; other databases have no size.
 */
public class DatabaseSizeTest {

    /**
     * Repository calls in order; the SQL Server entry includes the database name it received.
     */
    private final List<String> queries = new ArrayList<String>();

    private final IDatabaseRepository repository = new IDatabaseRepository() {
        public Long getPostgreDatabaseSize() {
            queries.add("postgres");
            return 100L;
        }

        public Long getSqlServerDatabaseSize(String databaseName) {
            queries.add("sqlserver " + databaseName);
            return 200L;
        }
    };

    /**
     * When both arguments are null, getSettings returns null, which models absent settings;
     * otherwise the settings echo the given dialect and URL.
     */
    private Long sizeFor(final String dialect, final String url) {
        IDatabaseManagerService settingsService = new IDatabaseManagerService() {
            public void validate() {
            }

            public IDatabaseSettings getSettings() {
                return dialect == null && url == null ? null : new IDatabaseSettings() {
                    public String getUrl() {
                        return url;
                    }

                    public String getHibernateDialect() {
                        return dialect;
                    }
                };
            }
        };
        return new DatabaseManagerService(settingsService, repository).getDatabaseSize();
    }

    @Test
    public void postgresqlSizeIsReadForAPostgresqlDialect() {
        assertEquals(Long.valueOf(100L), sizeFor("org.hibernate.dialect.PostgreSQL82Dialect",
                "jdbc:postgresql://127.0.0.1:5432/stp"));
        assertEquals("[postgres]", queries.toString());
    }

    @Test
    public void sqlServerSizeIsReadForTheDatabaseNamedInTheUrl() {
        // The name is the value of the databaseName property, cut at the next semicolon: here
        // stp_main, not the host and not any later property.
        assertEquals(Long.valueOf(200L), sizeFor("org.hibernate.dialect.SQLServer2008Dialect",
                "jdbc:sqlserver://dbhost:1433;databaseName=stp_main;integratedSecurity=true"));
        assertEquals("[sqlserver stp_main]", queries.toString());
    }

    @Test
    public void otherDatabasesAndMissingSettingsHaveNoSize() {
        // Both cases return -1 without touching the repository, as the empty call list confirms.
        assertEquals(Long.valueOf(-1L), sizeFor("org.hibernate.dialect.H2Dialect", "jdbc:h2:mem:stp"));
        assertEquals(Long.valueOf(-1L), sizeFor(null, null));
        assertEquals(0, queries.size());
    }
}
