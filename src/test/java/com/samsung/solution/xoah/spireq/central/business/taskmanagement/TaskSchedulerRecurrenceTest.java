/*
 * These tests run TaskSchedulerServiceImpl against a real in-memory Quartz scheduler, with the
 * message code manager and the DAO replaced by dynamic proxies. Each test checks the trigger the
 * service registers and the times it writes back onto the task. setUp must put the message code
 * proxy into ServiceContainer, then build a new scheduler with its own name, then wire in the DAO
 * proxy, which adds every updateTask call to the shared updated list. Each test finds its trigger
 * under "7_" plus the task name in group "app", the same 7 and "app" that task() puts on every
 * task. tearDown shuts that scheduler down.
 */
package com.samsung.solution.xoah.spireq.central.business.taskmanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import com.samsung.solution.xoah.spireq.central.business.ServiceContainer;
import com.samsung.solution.xoah.spireq.common.business.messagecode.MessageCodeImpl;
import com.samsung.solutions.xoah.spireq.central.localapi.taskmanagement.BeTask;
import com.samsung.solutions.xoah.spireq.central.localapi.taskmanagement.ITaskSchedulerServiceDao;

import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;
import net.xoaframework.scheduler.IScheduledTaskInfo;
import net.xoaframework.scheduler.IScheduledTaskInfo.ScheduledTaskStateEnum;
import net.xoaframework.scheduler.RecurringIntervalEnum;
import net.xoaframework.scheduler.TaskManagerException;
import net.xoaframework.scheduler.TaskManagerException.TaskManagerExceptionCode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.quartz.Scheduler;
import org.quartz.Trigger;
import org.quartz.impl.StdSchedulerFactory;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.support.AbstractPlatformTransactionManager;
import org.springframework.transaction.support.DefaultTransactionStatus;

/**
 * The recurrence rules of scheduled tasks: each recurring interval becomes a Quartz trigger whose first fire time is
 * the task's start (time of day, weekday, day of month or minute of the hour kept), and the stored next time is the
 * fire after that; one-time tasks fire once and must lie at least a minute ahead; a malformed cron expression is an
 * invalid parameter.
 */
public class TaskSchedulerRecurrenceTest {

    /**
     * Counts the schedulers built so far, so each test's scheduler gets a new instanceName and
     * none shares a name with an earlier one in the same JVM.
     */
    private static int schedulers;

    /**
     * Holds every task passed to the DAO's updateTask, in call order. JUnit makes a new test
     * instance for each test, so the list starts empty each time.
     */
    private final List<IScheduledTaskInfo> updated = new ArrayList<IScheduledTaskInfo>();
    /**
     * A new scheduler for each test, shut down in tearDown.
     */
    private Scheduler scheduler;
    private TaskSchedulerServiceImpl service;

    /** Transactions of the scheduler's template: nothing to commit, the DAO below keeps the tasks in memory. */
    private static final class NoTransactions extends AbstractPlatformTransactionManager {
        private static final long serialVersionUID = 1L;

        /**
         * Returns a new empty object on each call. isExistingTransaction is not overridden, so
         * every template call counts as a new transaction, and the empty hooks below are all that
         * run.
         */
        @Override
        protected Object doGetTransaction() {
            return new Object();
        }

        /**
         * Begin, commit and rollback do nothing, so a rollback leaves the updated list as it was.
         */
        @Override
        protected void doBegin(Object transaction, TransactionDefinition definition) {
        }

        @Override
        protected void doCommit(DefaultTransactionStatus status) {
        }

        @Override
        protected void doRollback(DefaultTransactionStatus status) {
        }
    }

    @Before
    public void setUp() throws Exception {
        // the scheduler's error codes are made by the message code manager (texts from no bundle here)
        ServiceContainer.initServices(null, null, (IMessageCodeManagerService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {IMessageCodeManagerService.class}, new InvocationHandler() {
                    // Reads the last three arguments of whatever method is called as the message
                    // type, the severity and the id. A call whose trailing arguments have other
                    // types fails here with a ClassCastException.
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        final String id = (String) args[args.length - 1];
                        // The id is used as the code's id and again as its text, so an error code
                        // can be told apart by the id alone.
                        return new MessageCodeImpl((MessageTypeEnum) args[args.length - 3], "XOAH",
                                (SeverityLevelEnum) args[args.length - 2], id, "0", id, Collections.emptyList()) {
                            private static final long serialVersionUID = 1L;

                            @Override
                            public MessageFormat getMessageFormat() {
                                // The id is the pattern, so formatting gives back the id itself;
                                // an id holding a brace or an apostrophe would be read as
                                // MessageFormat syntax instead.
                                return new MessageFormat(id);
                            }
                        };
                    }
                }), null);
        Properties properties = new Properties();
        // Makes the name unique for each test, for example RecurrenceTest1, then RecurrenceTest2.
        properties.setProperty("org.quartz.scheduler.instanceName", "RecurrenceTest" + (++schedulers));
        // Stops Quartz from checking online for a newer version when the scheduler is built.
        properties.setProperty("org.quartz.scheduler.skipUpdateCheck", "true");
        properties.setProperty("org.quartz.threadPool.class", "org.quartz.simpl.SimpleThreadPool");
        // One worker thread is enough, because no test waits for a job to run: every accepted
        // start lies a day or more ahead.
        properties.setProperty("org.quartz.threadPool.threadCount", "1");
        // RAMJobStore keeps jobs and triggers in memory, so each new scheduler starts with no
        // triggers and nothing outlives shutdown.
        properties.setProperty("org.quartz.jobStore.class", "org.quartz.simpl.RAMJobStore");
        scheduler = new StdSchedulerFactory(properties).getScheduler();
        // On updateTask the proxy records the task and returns its start time; on scheduleTask it
        // hands back its first argument. Every other method returns null, which the proxy turns
        // into a NullPointerException for any DAO method with a primitive return type.
        ITaskSchedulerServiceDao dao = (ITaskSchedulerServiceDao) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {ITaskSchedulerServiceDao.class}, new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        if ("updateTask".equals(method.getName())) {
                            updated.add((IScheduledTaskInfo) args[0]);
                            return ((IScheduledTaskInfo) args[0]).getStartTime();
                        }
                        return "scheduleTask".equals(method.getName()) ? args[0] : null;
                    }
                });
        service = new TaskSchedulerServiceImpl(null, null, dao, new NoTransactions(), null, null);
        service.setScheduler(scheduler);
    }

    @After
    public void tearDown() throws Exception {
        scheduler.shutdown();
    }

    /**
     * Builds a task in Normal state for domain 7 and application "app"; tests then change its
     * state or add a cron expression.
     */
    private static BeTask task(String name, RecurringIntervalEnum interval, Date start) {
        BeTask task = new BeTask();
        task.setResourceId(1L);
        task.setApplicationId("app");
        task.setTaskName(name);
        task.setManagedDomainResourceId(7L);
        task.setState(ScheduledTaskStateEnum.Normal);
        task.setRecurringInterval(interval);
        task.setStartTime(start);
        return task;
    }

    /** A start time some days ahead, on a day of month that every month has. */
    private static Calendar start(int daysAhead, int hour, int minute, int second) {
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, daysAhead);
        // Example: today the 26th plus 5 days gives the 31st, which is over 28, so the day becomes
        // the 3rd of the next month. This keeps plus(start, MONTH, 1) on the same day instead of
        // being clamped at the end of a short month.
        if (start.get(Calendar.DAY_OF_MONTH) > 28) {
            start.set(Calendar.DAY_OF_MONTH, 3);
            start.add(Calendar.MONTH, 1);
        }
        start.set(Calendar.HOUR_OF_DAY, hour);
        start.set(Calendar.MINUTE, minute);
        start.set(Calendar.SECOND, second);
        // Milliseconds are cleared so the start equals fire times computed to the whole second.
        start.set(Calendar.MILLISECOND, 0);
        return start;
    }

    /**
     * Works on a clone, so the caller's start stays as it is; assertSchedule passes the same start
     * to every check.
     */
    private static Date plus(Calendar start, int field, int amount) {
        Calendar next = (Calendar) start.clone();
        next.add(field, amount);
        return next.getTime();
    }

    /**
     * Schedules one task named after its interval. It then checks that the first fire time and the
     * stored start are both the given start, that the stored next time is one interval later, and
     * that the DAO saw exactly one update.
     */
    private void assertSchedule(RecurringIntervalEnum interval, Calendar start, int field, int amount) throws Exception {
        IScheduledTaskInfo task = service.schedule(task(interval.name(), interval, start.getTime()));
        // The task name is the interval's name, so the trigger's key is, for example, 7_Daily.
        Trigger trigger = scheduler.getTrigger("7_" + interval.name(), "app");
        assertEquals(interval + " first fire", start.getTime(), trigger.getNextFireTime());
        assertEquals(interval + " start", start.getTime(), task.getStartTime());
        assertEquals(interval + " next time", plus(start, field, amount), task.getNextTime());
        assertEquals(1, updated.size());
    }

    @Test
    public void dailyRepeatsAtTheTimeOfDayOfTheStart() throws Exception {
        // Example: two days ahead at 14:05:09, next time one day later, still at 14:05:09.
        assertSchedule(RecurringIntervalEnum.Daily, start(2, 14, 5, 9), Calendar.DAY_OF_MONTH, 1);
    }

    @Test
    public void weeklyRepeatsOnTheWeekdayOfTheStart() throws Exception {
        // Starts three days ahead; the next time is exactly seven days later, on the same weekday.
        assertSchedule(RecurringIntervalEnum.Weekly, start(3, 9, 30, 0), Calendar.DAY_OF_MONTH, 7);
    }

    @Test
    public void monthlyRepeatsOnTheDayOfMonthOfTheStart() throws Exception {
        // 23:59:58 sits just before midnight, so a result that spilled into the next day would
        // fail. start() keeps the day at 28 or lower, so one month later has the same day.
        assertSchedule(RecurringIntervalEnum.Monthly, start(5, 23, 59, 58), Calendar.MONTH, 1);
    }

    @Test
    public void hourlyRepeatsAtTheMinuteAndSecondOfTheStart() throws Exception {
        // Example: 06:17:42 must give 07:17:42, keeping both the minute and the second.
        assertSchedule(RecurringIntervalEnum.Hourly, start(1, 6, 17, 42), Calendar.HOUR_OF_DAY, 1);
    }

    @Test
    public void cronExpressionGivesTheFireTimes() throws Exception {
        Calendar start = start(1, 10, 7, 0);
        BeTask task = task("cron", RecurringIntervalEnum.Cron, start.getTime());
        // Fires at second 0 of minutes 0, 15, 30 and 45.
        task.setCronExpression("0 0/15 * * * ?");
        service.schedule(task);
        Calendar first = (Calendar) start.clone();
        // The first fire at or after 10:07:00 is 10:15:00, so the stored start moves from the
        // given 10:07 to 10:15, and the next time is 10:30.
        first.set(Calendar.MINUTE, 15);
        assertEquals(first.getTime(), task.getStartTime());
        assertEquals(plus(first, Calendar.MINUTE, 15), task.getNextTime());
    }

    @Test
    public void oneTimeTaskFiresOnceAtItsStart() throws Exception {
        Calendar start = start(1, 8, 0, 0);
        BeTask task = task("once", RecurringIntervalEnum.OnceScheduled, start.getTime());
        service.schedule(task);
        assertEquals(start.getTime(), scheduler.getTrigger("7_once", "app").getNextFireTime());
        // A one-time trigger has no fire after its only one, so no next time is stored.
        assertNull(task.getNextTime());
    }

    @Test
    public void oneTimeTaskLessThanAMinuteAheadIsRefused() throws Exception {
        // 30 seconds ahead is under the one-minute minimum.
        BeTask task = task("soon", RecurringIntervalEnum.OnceScheduled, new Date(System.currentTimeMillis() + 30000));
        try {
            service.schedule(task);
            fail("scheduled in less than a minute");
        } catch (TaskManagerException e) {
            assertEquals(TaskManagerExceptionCode.InvalidParameter, e.getTaskManagerExceptionCode());
        }
        // A refused task leaves neither a trigger nor a DAO update behind.
        assertNull(scheduler.getTrigger("7_soon", "app"));
        assertEquals(0, updated.size());
    }

    @Test
    public void malformedCronExpressionIsAnInvalidParameter() throws Exception {
        BeTask task = task("badcron", RecurringIntervalEnum.Cron, start(1, 10, 0, 0).getTime());
        task.setCronExpression("every day at noon");
        try {
            // Goes through update rather than schedule, so the cron check also holds on that path.
            service.update(task);
            fail("malformed cron accepted");
        } catch (TaskManagerException e) {
            assertEquals(TaskManagerExceptionCode.InvalidParameter, e.getTaskManagerExceptionCode());
        }
        assertNull(scheduler.getTrigger("7_badcron", "app"));
    }

    @Test
    public void pausedTaskKeepsItsJobPaused() throws Exception {
        BeTask task = task("paused", RecurringIntervalEnum.Daily, start(1, 12, 0, 0).getTime());
        task.setState(ScheduledTaskStateEnum.Paused);
        // A task set to Paused and passed to update must leave its trigger paused in Quartz, while
        // its filter state still reads "Normal".
        service.update(task);
        assertEquals(Trigger.STATE_PAUSED, scheduler.getTriggerState("7_paused", "app"));
        assertEquals("Normal", task.getFilterState());
    }
}
