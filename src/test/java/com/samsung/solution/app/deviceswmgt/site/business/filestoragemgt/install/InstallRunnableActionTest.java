/*
 * Runs an InstallRunnableAction whose file-storage message is set to "Disable", with inert proxies
 * for the sender, log and message-code services. It checks that the completion callback, a method
 * reference adding to a list, is invoked exactly once.
 */
package com.samsung.solution.app.deviceswmgt.site.business.filestoragemgt.install;

import static org.junit.Assert.assertEquals;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messagecode.IMessageCodeServiceHelper;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.FileStorageMessage;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import net.xoaframework.xoacommunication.ISender;

import org.junit.Test;
import org.osgi.service.log.LogService;

public class InstallRunnableActionTest {

    /**
     * Builds a proxy of the interface whose every method returns null, so collaborators can be
     * passed without doing anything. A method with a primitive return type would throw
     * NullPointerException through such a proxy.
     */
    @SuppressWarnings("unchecked")
    private static <T> T nothing(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (p, m, a) -> null);
    }

    @Test
    public void listenerLearnsTheInstallEnded() {
        FileStorageMessage message = new FileStorageMessage();
        message.setFileStorage("Disable");
        final List<FileStorageMessage> completed = new ArrayList<FileStorageMessage>();
        new InstallRunnableAction(message, "site-1", completed::add, null, nothing(ISender.class),
                nothing(LogService.class), nothing(IMessageCodeServiceHelper.class)).run();
        assertEquals(1, completed.size());
    }
}
