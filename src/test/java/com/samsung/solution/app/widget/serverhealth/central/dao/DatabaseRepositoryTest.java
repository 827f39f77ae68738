/*
 * Runs the real repository against a live PostgreSQL and compares its answer with the same figure
 * read over plain JDBC. Hibernate is configured with no mapped entities and a thread-bound current
 * session. The repository reads through the session of the transaction that the caller has opened.
 */
package com.samsung.solution.app.widget.serverhealth.central.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.hibernate.cfg.Configuration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The PostgreSQL database size comes from pg_database_size of the current database, read in the
 * session of the current transaction (needs the test PostgreSQL on 127.0.0.1:${pg.port}).
 */
public class DatabaseRepositoryTest {

    /**
     * The port comes from the pg.port system property, or 55432 when it is unset; the database is
     * postgres.
     */
    private static final String URL = "jdbc:postgresql://127.0.0.1:" + System.getProperty("pg.port", "55432")
            + "/postgres";

    private SessionFactory sessionFactory;

    @Before
    public void setUp() {
        Configuration configuration = new Configuration();
        configuration.setProperty("hibernate.connection.driver_class", "org.postgresql.Driver");
        configuration.setProperty("hibernate.connection.url", URL);
        configuration.setProperty("hibernate.connection.username", "postgres");
        configuration.setProperty("hibernate.dialect", "org.hibernate.dialect.PostgreSQLDialect");
        // The thread context lets getCurrentSession return the session that beginTransaction bound
        // to this thread.
        configuration.setProperty("hibernate.current_session_context_class", "thread");
        // Turns off Bean Validation integration, so no validation provider is needed to build the
        // factory.
        configuration.setProperty("javax.persistence.validation.mode", "none");
        sessionFactory = configuration.buildSessionFactory();
    }

    @After
    public void tearDown() {
        // The factory is null when building it failed in setUp, so teardown does not hide that
        // failure behind a second exception.
        if (sessionFactory != null) {
            sessionFactory.close();
        }
    }

    @Test
    public void postgresqlSizeIsTheSizeOfTheCurrentDatabase() throws Exception {
        long expected;
        // The expected value comes from a separate JDBC connection, independent of Hibernate.
        Connection connection = DriverManager.getConnection(URL, "postgres", "");
        try {
            Statement statement = connection.createStatement();
            ResultSet resultSet = statement.executeQuery("select pg_database_size('postgres')");
            resultSet.next();
            expected = resultSet.getLong(1);
        } finally {
            connection.close();
        }

        Transaction transaction = sessionFactory.getCurrentSession().beginTransaction();
        Long size;
        try {
            size = new DatabaseRepository(sessionFactory).getPostgreDatabaseSize();
        } finally {
            // Committed in finally so the transaction ends even if the repository throws.
            transaction.commit();
        }

        assertTrue(size > 0);
        assertEquals(expected, size.longValue());
    }
}
