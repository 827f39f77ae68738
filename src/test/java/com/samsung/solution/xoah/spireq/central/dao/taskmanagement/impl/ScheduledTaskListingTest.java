package com.samsung.solution.xoah.spireq.central.dao.taskmanagement.impl;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.samsung.solutions.xoah.spireq.central.localapi.taskmanagement.BeTask;

import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.scheduler.IScheduledTaskInfo;
import net.xoaframework.scheduler.IScheduledTaskInfo.IScheduledTaskInfoPropertyIds;
import net.xoaframework.scheduler.IScheduledTaskInfo.ScheduledTaskStateEnum;
import net.xoaframework.scheduler.RecurringIntervalEnum;

import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.orm.hibernate3.HibernateTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * The listing engine (HibernateListingService) through the scheduled-task listing, on the platform mapping and a
 * fresh database of the test PostgreSQL: restrictions (enum stored by name, in/or/like/eq), default order, paging,
 * and the total that ignores paging.
 */
public class ScheduledTaskListingTest {

    private static final String SERVER = "jdbc:postgresql://127.0.0.1:" + System.getProperty("pg.port", "55432") + "/";
    private static final String DATABASE = "fleet_listingtest";

    private SessionFactory sessionFactory;
    private IListingService<IScheduledTaskInfo> listing;
    private IRestrictionFactory restrictions;

    @Before
    public void setUp() throws Exception {
        sessionFactory = spireqSessionFactory(DATABASE);
        HibernateTransactionManager transactionManager = new HibernateTransactionManager(sessionFactory);
        listing = new ScheduledTaskListingHibernateDaoImpl(sessionFactory, null, transactionManager);
        restrictions = listing.getRestrictionFactory();

        final List<BeTask> tasks = new ArrayList<BeTask>();
        // five tasks of domain 1 (two paused, one expired), two of domain 2
        tasks.add(task("backup-a", 1L, ScheduledTaskStateEnum.Normal));
        tasks.add(task("backup-b", 1L, ScheduledTaskStateEnum.Paused));
        tasks.add(task("report-c", 1L, ScheduledTaskStateEnum.Expired));
        tasks.add(task("report-d", 1L, ScheduledTaskStateEnum.Normal));
        tasks.add(task("backup-e", 1L, ScheduledTaskStateEnum.Paused));
        tasks.add(task("backup-f", 2L, ScheduledTaskStateEnum.Normal));
        tasks.add(task("report-g", 2L, ScheduledTaskStateEnum.Error));
        new TransactionTemplate(transactionManager).execute(new TransactionCallbackWithoutResult() {
            @Override
            protected void doInTransactionWithoutResult(TransactionStatus status) {
                for (BeTask task : tasks) {
                    sessionFactory.getCurrentSession().save(task);
                }
            }
        });
    }

    private static BeTask task(String name, long domain, ScheduledTaskStateEnum state) {
        BeTask task = new BeTask();
        task.setApplicationId("app");
        task.setTaskName(name);
        task.setManagedDomainResourceId(domain);
        task.setState(state);
        task.setRecurringInterval(RecurringIntervalEnum.Daily);
        return task;
    }

    /** A session factory of the platform mapping on a fresh database of that name on the test PostgreSQL. */
    public static SessionFactory spireqSessionFactory(String database) throws Exception {
        try (Connection c = DriverManager.getConnection(SERVER + "postgres", "postgres", "");
             Statement s = c.createStatement()) {
            s.execute("DROP DATABASE IF EXISTS " + database);
            s.execute("CREATE DATABASE " + database);
        }
        Configuration configuration = new Configuration().addResource("META-INF/hibernate/xoah-spireq.hbm.xml");
        configuration.setProperty("hibernate.connection.driver_class", "org.postgresql.Driver");
        configuration.setProperty("hibernate.connection.url", SERVER + database);
        configuration.setProperty("hibernate.connection.username", "postgres");
        configuration.setProperty("hibernate.dialect", "org.hibernate.dialect.PostgreSQLDialect");
        configuration.setProperty("hibernate.hbm2ddl.auto", "create");
        configuration.setProperty("hibernate.current_session_context_class", "org.springframework.orm.hibernate3.SpringSessionContext");
        configuration.setProperty("javax.persistence.validation.mode", "none");
        return configuration.buildSessionFactory();
    }

    @After
    public void tearDown() {
        if (sessionFactory != null) {
            sessionFactory.close();
        }
    }

    private static List<String> names(List<IScheduledTaskInfo> tasks) {
        List<String> names = new ArrayList<String>();
        for (IScheduledTaskInfo task : tasks) {
            names.add(task.getTaskName());
        }
        return names;
    }

    @Test
    public void restrictsByEnumStateAndDomainAsTheSchedulerDoesOnStart() throws Exception {
        List<Object> criteria = new ArrayList<Object>();
        criteria.add(restrictions.in(IScheduledTaskInfoPropertyIds.State.getId(),
                Arrays.asList(ScheduledTaskStateEnum.Normal, ScheduledTaskStateEnum.Paused)));
        criteria.add(restrictions.in(IScheduledTaskInfoPropertyIds.ManagedDomainResourceId.getId(), Arrays.asList(1L)));
        IQueryFilter filter = listing.instanceQueryFilter(0, -1, null, criteria, null);
        // without an order the listing's default (resource id ascending) applies: insertion order
        assertEquals(Arrays.asList("backup-a", "backup-b", "report-d", "backup-e"), names(listing.getListing(filter)));
        assertEquals(Long.valueOf(4), listing.getTotal(filter));
    }

    @Test
    public void pagesInTheRequestedOrderWhileTheTotalCountsAllMatches() throws Exception {
        List<Object> criteria = new ArrayList<Object>();
        criteria.add(restrictions.or(restrictions.like(IScheduledTaskInfoPropertyIds.TaskName.getId(), "backup-%"),
                restrictions.eq(IScheduledTaskInfoPropertyIds.State.getId(), ScheduledTaskStateEnum.Error)));
        List<ListingOrder> byNameDescending = Arrays.asList(new ListingOrder(IScheduledTaskInfoPropertyIds.TaskName.getId(), false));
        IQueryFilter firstPage = listing.instanceQueryFilter(0, 2, byNameDescending, criteria, null);
        IQueryFilter secondPage = listing.instanceQueryFilter(2, 2, byNameDescending, criteria, null);
        IQueryFilter lastPage = listing.instanceQueryFilter(4, 2, byNameDescending, criteria, null);
        assertEquals(Arrays.asList("report-g", "backup-f"), names(listing.getListing(firstPage)));
        assertEquals(Arrays.asList("backup-e", "backup-b"), names(listing.getListing(secondPage)));
        assertEquals(Arrays.asList("backup-a"), names(listing.getListing(lastPage)));
        assertEquals(Long.valueOf(5), listing.getTotal(secondPage));
    }

    @Test
    public void findsOneTaskByItsResourceId() {
        IScheduledTaskInfo first = listing.getListing().get(0);
        IScheduledTaskInfo found = listing.getResourceById(IScheduledTaskInfoPropertyIds.ResourceId.getId(), first.getResourceId());
        assertEquals("backup-a", found.getTaskName());
        assertEquals(ScheduledTaskStateEnum.Normal, found.getState());
        assertEquals(null, listing.getResourceById(IScheduledTaskInfoPropertyIds.ResourceId.getId(), -1L));
    }

    @Test
    public void findsByNameATaskWithoutDomain() {
        final TaskSchedulerServiceDaoImpl dao = new TaskSchedulerServiceDaoImpl(listing);
        dao.setSessionFactory(sessionFactory);
        new TransactionTemplate(new HibernateTransactionManager(sessionFactory)).execute(new TransactionCallbackWithoutResult() {
            @Override
            protected void doInTransactionWithoutResult(TransactionStatus status) {
                BeTask task = task("cleanup-h", 0L, ScheduledTaskStateEnum.Normal);
                task.setManagedDomainResourceId(null);
                sessionFactory.getCurrentSession().save(task);
                try {
                    assertEquals(task.getResourceId(), dao.getTask("app", "cleanup-h", null).getResourceId());
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
        });
    }
}
