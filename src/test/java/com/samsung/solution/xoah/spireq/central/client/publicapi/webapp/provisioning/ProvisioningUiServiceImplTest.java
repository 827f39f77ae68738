/*
 * Checks that saveProvisioningInfo throws DataProvisioningException when the provisioning DAO
 * fails. It registers the message-code proxies from the backup test in ServiceContainer. It then
 * builds ProvisioningUiServiceImpl with null-answering proxies for the log, provisioning manager
 * and listing manager, and with a DAO that throws IllegalStateException on every call. One
 * scheduled-cleanup entry is saved. The test passes only if the DAO's runtime exception reaches
 * the caller as DataProvisioningException.
 */
package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.provisioning;

import static org.junit.Assert.fail;

import com.samsung.solution.xoah.spireq.central.business.ServiceContainer;
import com.samsung.solution.xoah.spireq.central.business.backuprestore.BackupRestoreManagerServiceImplTest;
import com.samsung.solutions.xoah.spireq.central.localapi.provisioning.DataProvisionInfoExt;
import com.samsung.solutions.xoah.spireq.central.localapi.provisioning.IDataProvisioningConstants.RETENTION_PERIOD;
import com.samsung.solutions.xoah.spireq.central.localapi.provisioning.IProvisioningDao;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Collections;

import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.provisioning.DataProvisioningException;
import net.xoaframework.provisioning.IDataProvisioningManagerService;

import org.junit.Test;
import org.osgi.service.log.LogService;

/** The save of the data-provisioning settings: an entry that cannot be stored fails the save. */
public class ProvisioningUiServiceImplTest {

    /**
     * Same proxy helper as the backup test's, kept private here.
     */
    @SuppressWarnings("unchecked")
    private static <T> T fake(Class<T> type, InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler);
    }

    @Test
    public void entryNotStoredFailsTheSave() throws Exception {
        ServiceContainer.initServices(null, null, BackupRestoreManagerServiceImplTest.messageCodes(), null);
        // Every call returns null, which throws NullPointerException for any method with a
        // primitive return type.
        InvocationHandler none = (proxy, method, args) -> null;
        IProvisioningDao dao = fake(IProvisioningDao.class, (proxy, method, args) -> {
            throw new IllegalStateException("database unavailable");
        });
        ProvisioningUiServiceImpl service = new ProvisioningUiServiceImpl(fake(LogService.class, none),
                fake(IDataProvisioningManagerService.class, none), null, dao, fake(IListingManagerService.class, none), null, null);
        DataProvisionInfoExt entry = new DataProvisionInfoExt();
        entry.setManagedDomainResourceId(1L);
        entry.setCleanupMethodEnum(DataProvisionInfoExt.CleanupMethodEnum.PROVISIONING_CLEANUP_SCHEDULED);
        // The retention period is passed as the enum constant's name, not the constant itself.
        entry.setDataRetentionPeriod(RETENTION_PERIOD.PROVISIONING_SCHEDULE_1YEAR.name());
        entry.setResourceClassName("net.xoaframework.log.IEventLog");
        try {
            // Any other exception type, or a normal return, fails the test.
            service.saveProvisioningInfo(Collections.singletonList(entry));
            fail("a save whose entry was not stored must not pass for saved");
        } catch (DataProvisioningException expected) {
            // the store's failure
        }
    }
}
