/*
 * Checks that updating a scheduled backup throws BackupException when the task scheduler fails.
 * Every collaborator is a JDK dynamic proxy. The message-code service builds each code from its
 * call's last three arguments and uses the id as the text. The log, task factory, task info and
 * backup service answer String methods with the method's name. The scheduler throws on every call.
 * The message codes are registered in ServiceContainer before the manager is built, and
 * messageCodes() is public so the provisioning test can register the same codes.
 */
package com.samsung.solution.xoah.spireq.central.business.backuprestore;

import static org.junit.Assert.fail;

import com.samsung.solution.xoah.spireq.central.business.ServiceContainer;
import com.samsung.solution.xoah.spireq.common.business.messagecode.MessageCodeImpl;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.text.MessageFormat;
import java.util.Collections;

import net.xoaframework.backuprestore.BackupException;
import net.xoaframework.backuprestore.IBackupService;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;
import net.xoaframework.scheduler.IScheduledTaskInfo;
import net.xoaframework.scheduler.ITaskSchedulerService;
import net.xoaframework.scheduler.TaskManagerException;
import net.xoaframework.spi.scheduler.ITaskFactorySpiService;

import org.junit.Test;
import org.osgi.service.log.LogService;

/** The update of a scheduled backup: a failure of the scheduler reaches the caller. */
public class BackupRestoreManagerServiceImplTest {

    @SuppressWarnings("unchecked")
    static <T> T fake(Class<T> type, InvocationHandler handler) {
        // The proxy implements only the given interface, so the unchecked cast holds. Every call
        // on it, including equals, hashCode and toString, goes to the handler.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler);
    }

    /** The part's message codes (texts from no bundle here: the id is the text). */
    public static IMessageCodeManagerService messageCodes() {
        return fake(IMessageCodeManagerService.class, (proxy, method, args) -> {
            // Reads the type, severity and id from the last three arguments, so any call with
            // fewer arguments, or with other types in those places, fails with an exception. The
            // id serves as both code id and text.
            final String id = (String) args[args.length - 1];
            return new MessageCodeImpl((MessageTypeEnum) args[args.length - 3], "XOAH",
                    (SeverityLevelEnum) args[args.length - 2], id, "0", id, Collections.emptyList()) {
                private static final long serialVersionUID = 1L;

                @Override
                public MessageFormat getMessageFormat() {
                    // Formatting yields the id itself, so no resource bundle is needed.
                    return new MessageFormat(id);
                }
            };
        });
    }

    @Test
    public void failedUpdateOfAScheduledBackupIsReported() throws Exception {
        ServiceContainer.initServices(null, null, messageCodes(), null);
        // Any method returning String answers its own name, and every other method returns null. A
        // method with a primitive return type would throw NullPointerException when that null is
        // unboxed.
        InvocationHandler names = (proxy, method, args) -> method.getReturnType() == String.class ? method.getName() : null;
        ITaskSchedulerService scheduler = fake(ITaskSchedulerService.class, (proxy, method, args) -> {
            // Throws whichever scheduler method the update calls.
            throw new TaskManagerException(null, TaskManagerException.TaskManagerExceptionCode.Unknown, "database unavailable");
        });
        BackupRestoreManagerServiceImpl manager = new BackupRestoreManagerServiceImpl(fake(LogService.class, names), null,
                fake(ITaskFactorySpiService.class, names), scheduler, null);
        try {
            manager.updateScheduleBackupTask(fake(IScheduledTaskInfo.class, names), "secret",
                    Collections.singletonList(fake(IBackupService.class, names)),
                    new File(System.getProperty("java.io.tmpdir"), "backup.zip").toURI());
            // Reached only if the update returns normally despite the scheduler's failure.
            fail("a scheduled backup that was not updated must not pass for updated");
        } catch (BackupException expected) {
            // the scheduler's failure
        }
    }
}
