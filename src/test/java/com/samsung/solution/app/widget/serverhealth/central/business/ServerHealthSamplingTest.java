/*
 * Drives the sampling service directly, without a running timer: setUp builds the real utilities
 * through reflection and a database manager over stubbed settings and a stubbed repository. Each
 * test then gives the service its own window queue, or none. The timer task's run method is called
 * synchronously, so its effect on that queue and on the error list can be checked as soon as it
 * returns. The recording log stub is the only place a failed run shows up. JUnit creates a new
 * test instance for every test method, so the error list starts empty each time.
 */
package com.samsung.solution.app.widget.serverhealth.central.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.samsung.solution.app.widget.serverhealth.central.business.db.DatabaseManagerService;
import com.samsung.solution.app.widget.serverhealth.central.business.utils.ServerHealthUtils;
import com.samsung.solution.app.widget.serverhealth.central.localapi.IDatabaseRepository;
import com.samsung.solution.app.widget.serverhealth.central.localapi.IServerHealthService;
import com.samsung.solution.app.widget.serverhealth.central.localapi.ServerHealthStatistic;
import com.samsung.solution.xoah.targetplatformext.internal.ssfactory.db.IDatabaseManagerService;
import com.samsung.solution.xoah.targetplatformext.internal.ssfactory.db.IDatabaseSettings;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import org.junit.Before;
import org.junit.Test;
import org.osgi.framework.ServiceReference;
import org.osgi.service.log.LogService;

/**
 * Server-health sampling job: each timer run adds one sample of the machine, the process, the disk
 * and the database to a window of the last 30; readers see a placeholder until the first sample.
 */
public class ServerHealthSamplingTest {

    /**
     * Size that the stub repository reports; every fresh sample must carry exactly this value,
     * which shows the PostgreSQL branch was taken.
     */
    private static final long DATABASE_SIZE = 7340032L;

    /**
     * Messages logged at error level, in order; an empty list means the run finished without a
     * logged failure.
     */
    private final List<String> errors = new ArrayList<String>();

    /**
     * Every overload funnels into the three-argument form, so the service reference is ignored and
     * only the level decides what is kept.
     */
    private final LogService log = new LogService() {
        public void log(int level, String message) {
            log(level, message, null);
        }

        public void log(int level, String message, Throwable exception) {
            if (level == LogService.LOG_ERROR) {
                errors.add(message);
            }
        }

        @SuppressWarnings("rawtypes")
        public void log(ServiceReference sr, int level, String message) {
            log(level, message, null);
        }

        @SuppressWarnings("rawtypes")
        public void log(ServiceReference sr, int level, String message, Throwable exception) {
            log(level, message, exception);
        }
    };

    private ServerHealthUtils utils;
    private DatabaseManagerService databaseManagerService;

    @Before
    public void setUp() throws Exception {
        // created by the wiring through its private constructor; the CPU collectors are not
        // started, so the CPU figures stay at "no reading yet"
        Constructor<ServerHealthUtils> constructor = ServerHealthUtils.class.getDeclaredConstructor(LogService.class);
        constructor.setAccessible(true);
        utils = constructor.newInstance(log);

        // A PostgreSQL dialect and URL, so the database manager must ask the repository for the
        // PostgreSQL size.
        final IDatabaseSettings settings = new IDatabaseSettings() {
            public String getUrl() {
                return "jdbc:postgresql://127.0.0.1:5432/stp";
            }

            public String getHibernateDialect() {
                return "org.hibernate.dialect.PostgreSQLDialect";
            }
        };
        IDatabaseManagerService settingsService = new IDatabaseManagerService() {
            public void validate() {
            }

            public IDatabaseSettings getSettings() {
                return settings;
            }
        };
        IDatabaseRepository repository = new IDatabaseRepository() {
            public Long getPostgreDatabaseSize() {
                return DATABASE_SIZE;
            }

            public Long getSqlServerDatabaseSize(String databaseName) {
                // Throwing here makes a wrong dialect choice fail the test loudly instead of
                // returning a plausible number.
                throw new AssertionError("not a SQL Server database");
            }
        };
        databaseManagerService = new DatabaseManagerService(settingsService, repository);
    }

    /**
     * Each old sample is stamped at the given minute of the current hour and uses the minute as
     * its CPU and memory figures, so the thirty entries are distinct objects that can be told
     * apart after eviction.
     */
    private static ServerHealthStatistic oldSample(int minute) {
        Calendar time = Calendar.getInstance();
        time.set(Calendar.MINUTE, minute);
        return ServerHealthStatistic.builder().time(time).cpuLoad(minute).memoryUsed(minute).build();
    }

    @Test
    public void eachRunAddsASampleAndKeepsTheLastThirty() {
        Queue<ServerHealthStatistic> window = new LinkedList<ServerHealthStatistic>();
        // Filling the window to exactly thirty forces the next run to drop one entry.
        for (int minute = 0; minute < 30; minute++) {
            window.add(oldSample(minute));
        }
        // Captured before the run: the head of the queue is the sample that must be evicted.
        ServerHealthStatistic oldest = window.peek();
        ServerHealthService service = new ServerHealthService(utils, databaseManagerService, window);

        // Called directly on this thread, so the new sample is already in the window when run
        // returns.
        new ServerHealthTimerTask(service, log).run();

        assertTrue(errors.isEmpty());
        assertEquals(30, window.size());
        assertFalse(window.contains(oldest));
        ServerHealthStatistic sample = ((LinkedList<ServerHealthStatistic>) window).getLast();
        assertEquals(Long.valueOf(DATABASE_SIZE), sample.getDatabaseSize());
        assertTrue(sample.getMemoryTotal() > 0);
        assertTrue(sample.getMemoryAvailable() >= 0);
        // Memory used is derived, not measured: total minus available, e.g. 16000 total and 6000
        // available give 10000.
        assertEquals(sample.getMemoryTotal() - sample.getMemoryAvailable(), sample.getMemoryUsed());
        assertTrue(sample.getMemoryProcessUsed() > 0);
        assertTrue(sample.getHardDiskTotal() > 0);
        // Disk used follows the same rule as memory: total minus free.
        assertEquals(sample.getHardDiskTotal() - sample.getHardDiskFree(), sample.getHardDiskUsed());
        assertTrue(sample.getApplicationSize() > 0);
        assertTrue(sample.cpuLoadIsNoValue());

        // the live window is what readers iterate
        Iterator<ServerHealthStatistic> iterator = service.getStatisticsIterator();
        assertSame(window.peek(), iterator.next());
    }

    @Test
    public void readersSeeAPlaceholderUntilTheFirstSample() {
        ServerHealthService service = new ServerHealthService(utils, databaseManagerService,
                new LinkedList<ServerHealthStatistic>());

        Iterator<ServerHealthStatistic> iterator = service.getStatisticsIterator();
        ServerHealthStatistic placeholder = iterator.next();
        // While nothing has been recorded, the placeholder is the only element.
        assertFalse(iterator.hasNext());
        // The placeholder reports -2 for memory, CPU and database size alike.
        assertEquals(-2L, placeholder.getMemoryUsed());
        assertEquals(-2.0, placeholder.getCpuLoad(), 0.0);
        assertEquals(Long.valueOf(-2L), placeholder.getDatabaseSize());

        // One registration replaces the placeholder: the iterator then yields exactly the new
        // sample and nothing else.
        service.registerStatistic();
        iterator = service.getStatisticsIterator();
        assertEquals(Long.valueOf(DATABASE_SIZE), iterator.next().getDatabaseSize());
        assertFalse(iterator.hasNext());

        // Totals come from a separate call, not from the window.
        ServerHealthStatistic totals = service.getSettingsStatistics();
        assertTrue(totals.getMemoryTotal() > 0);
        assertTrue(totals.getHardDiskTotal() > 0);
    }

    @Test
    public void withoutAWindowNothingIsRecorded() {
        // With a null window, registration stores nothing, so readers keep getting the
        // placeholder, seen here through its -2 memory total.
        ServerHealthService service = new ServerHealthService(utils, databaseManagerService, null);
        service.registerStatistic();
        Iterator<ServerHealthStatistic> iterator = service.getStatisticsIterator();
        assertEquals(-2L, iterator.next().getMemoryTotal());
    }

    @Test
    public void aFailingRunIsLoggedAndDoesNotEndTheTimer() {
        // The timer task calls only registerStatistic; the two readers return null because nothing
        // calls them here.
        IServerHealthService failing = new IServerHealthService() {
            public void registerStatistic() {
                throw new IllegalStateException("no session");
            }

            public Iterator<ServerHealthStatistic> getStatisticsIterator() {
                return null;
            }

            public ServerHealthStatistic getSettingsStatistics() {
                return null;
            }
        };
        // The exception does not escape run; it becomes exactly one logged error instead.
        new ServerHealthTimerTask(failing, log).run();
        assertEquals(1, errors.size());
    }
}
