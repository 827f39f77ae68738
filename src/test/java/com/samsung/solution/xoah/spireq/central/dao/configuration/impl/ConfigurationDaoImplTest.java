/*
 * Checks ConfigurationDaoImpl against a real database. An update with overwrite off stores a key
 * not yet present, and get reads it back. Each test takes a session factory for the named database
 * from ScheduledTaskListingTest's helper. It wraps that factory in a TransactionTemplate over a
 * HibernateTransactionManager, and gives the DAO the same factory. The factory is closed after
 * each test. Each DAO call runs in its own transaction through execute.
 */
package com.samsung.solution.xoah.spireq.central.dao.configuration.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.samsung.solution.xoah.spireq.central.dao.taskmanagement.impl.ScheduledTaskListingTest;

import org.hibernate.SessionFactory;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.orm.hibernate3.HibernateTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

/** Bundle settings on the platform mapping and a fresh database of the test PostgreSQL. */
public class ConfigurationDaoImplTest {

    /**
     * Database name handed to the shared factory helper, distinct from the one the repository test
     * uses.
     */
    private static final String DATABASE = "fleet_configdaotest";

    private SessionFactory sessionFactory;
    private TransactionTemplate transactions;
    private ConfigurationDaoImpl dao;

    @Before
    public void setUp() throws Exception {
        sessionFactory = ScheduledTaskListingTest.spireqSessionFactory(DATABASE);
        transactions = new TransactionTemplate(new HibernateTransactionManager(sessionFactory));
        dao = new ConfigurationDaoImpl();
        dao.setSessionFactory(sessionFactory);
    }

    @After
    public void tearDown() {
        // Stays null if setUp failed before the factory was assigned.
        if (sessionFactory != null) {
            sessionFactory.close();
        }
    }

    @Test
    public void updateWithoutOverwriteStoresAKeyNotYetThere() {
        // The Boolean result is unboxed into boolean, so a null answer would throw
        // NullPointerException.
        boolean stored = transactions.execute(new TransactionCallback<Boolean>() {
            @Override
            public Boolean doInTransaction(TransactionStatus status) {
                // The last argument false means no overwrite; the key is absent, so the store is
                // expected to report true.
                return dao.update("app.reports", "app.reports", "pageSize", "50", false);
            }
        });
        assertTrue(stored);
        // Reads in a second transaction, after the first one has committed the write.
        assertEquals("50", transactions.execute(new TransactionCallback<String>() {
            @Override
            public String doInTransaction(TransactionStatus status) {
                return dao.get("app.reports", "pageSize");
            }
        }));
    }
}
