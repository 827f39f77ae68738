package com.samsung.solution.xoah.targetplatformext.internal.ssfactory.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.Properties;

import org.junit.Test;

import com.samsung.solution.xoah.targetplatformext.internal.ssfactory.db.DatabaseException;

/**
 * The dialect follows from db.properties; validation fails for a missing or unreachable database.
 */
public class DatabaseManagerServiceTest {

    private static Properties properties(String driver, String url) {
        Properties properties = new Properties();
        if (driver != null) {
            properties.setProperty(DatabaseSettings.DRIVER_CLASS_NAME, driver);
        }
        if (url != null) {
            properties.setProperty(DatabaseSettings.URL, url);
        }
        properties.setProperty(DatabaseSettings.USER_NAME, "user");
        properties.setProperty(DatabaseSettings.PASSWORD, "secret");
        return properties;
    }

    @Test
    public void dialectFollowsFromTheDriverOrTheUrl() {
        assertEquals("org.hibernate.dialect.PostgreSQLDialect",
                new DatabaseSettings(properties("org.postgresql.Driver", "jdbc:postgresql://localhost/db"))
                        .getHibernateDialect());
        assertEquals("org.hibernate.dialect.SQLServerDialect",
                new DatabaseSettings(properties(null, "jdbc:sqlserver://host;databaseName=db")).getHibernateDialect());
        assertNull(new DatabaseSettings(properties("org.h2.Driver", "jdbc:h2:mem:x")).getHibernateDialect());
    }

    @Test
    public void explicitDialectWins() {
        Properties properties = properties("org.postgresql.Driver", "jdbc:postgresql://localhost/db");
        properties.setProperty(DatabaseSettings.HIBERNATE_DIALECT, "org.hibernate.dialect.PostgreSQL82Dialect");
        assertEquals("org.hibernate.dialect.PostgreSQL82Dialect", new DatabaseSettings(properties).getHibernateDialect());
    }

    @Test(expected = DatabaseException.class)
    public void validationFailsWithoutUrl() throws DatabaseException {
        new DatabaseManagerService(new DatabaseSettings(properties("org.postgresql.Driver", null))).validate();
    }

    @Test
    public void validationFailsWhenTheDriverIsMissing() {
        try {
            new DatabaseManagerService(new DatabaseSettings(properties("no.such.Driver", "jdbc:none:x"))).validate();
            fail("validation must fail");
        } catch (DatabaseException e) {
            assertEquals(ClassNotFoundException.class, e.getCause().getClass());
        }
    }
}
