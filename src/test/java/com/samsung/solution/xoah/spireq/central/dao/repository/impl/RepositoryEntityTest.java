/*
 * Two checks on RepositoryEntity. First, createRepositoryEntry refuses a file whose extension is
 * not in the settings' allowed list, with code InvalidFileExtension. Second, the listing service
 * reports a failed query as a RuntimeException rather than an empty list. The second check uses a
 * real database from ScheduledTaskListingTest's helper. It lists once, drops the entries' table in
 * a committed native SQL transaction, then lists again on the same listing object.
 */
package com.samsung.solution.xoah.spireq.central.dao.repository.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.samsung.solution.xoah.spireq.central.dao.taskmanagement.impl.ScheduledTaskListingTest;

import java.io.ByteArrayInputStream;
import java.util.Arrays;

import net.xoaframework.listing.IListingService;
import net.xoaframework.software.repository.IRepositoryEntry;
import net.xoaframework.software.repository.RepositoryException;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.junit.Test;
import org.osgi.framework.Version;

/** A repository takes only files of its allowed types. */
public class RepositoryEntityTest {

    @Test
    public void refusesFilesOfTypesNotAllowed() {
        RepositorySettingsEntity settings = new RepositorySettingsEntity();
        // The list has one entry without a leading dot and one with it; "exe" matches neither
        // form.
        settings.setAllowedExtensionList(Arrays.asList("bin", ".hd"));
        RepositoryEntity repository = new RepositoryEntity();
        repository.setName("firmware");
        repository.setRepositorySettings(settings);
        try {
            // A one-byte stream is enough, since the refusal depends on the extension argument.
            repository.createRepositoryEntry("fw", new Version("1.0.0"), new ByteArrayInputStream(new byte[1]), "exe");
            fail("an .exe file must be refused");
        } catch (RepositoryException e) {
            assertEquals(RepositoryException.RepositoryExceptionCode.InvalidFileExtension, e.getRepositoryExceptionCode());
        }
    }

    /** A listing whose query fails (the database lost the entries' table) reports it, not an empty listing. */
    @Test
    public void failedListingQueryIsReported() throws Exception {
        SessionFactory sessionFactory = ScheduledTaskListingTest.spireqSessionFactory("fleet_repositorytest");
        try {
            RepositoryEntity repository = new RepositoryEntity();
            repository.setId(1L);
            repository.setSessionFactory(sessionFactory);
            // Obtained once and reused after the drop, so the second getListing queries the
            // changed database.
            IListingService<IRepositoryEntry> listing = repository.getListingService();
            // Before the drop, the query works and finds no entries for repository id 1.
            assertEquals(0, listing.getListing().size());
            Session session = sessionFactory.openSession();
            session.beginTransaction();
            session.createSQLQuery("DROP TABLE spireq_c_repository_entry").executeUpdate();
            // Committed, so the drop has taken effect before the listing runs again.
            session.getTransaction().commit();
            session.close();
            try {
                listing.getListing();
                fail("a failed query must not pass for a listing");
            } catch (RuntimeException expected) {
                // the database's failure
            }
        } finally {
            // Closed in finally, even when an assertion fails.
            sessionFactory.close();
        }
    }
}
