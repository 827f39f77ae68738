/*
 * Runs the activation action that ActivateApplicationRunnableActionFactory builds against
 * hand-written fakes and checks what reaches the device and the central result. The sender fake
 * records each ResultMessage, and the device proxy records each call as its name plus three
 * arguments and can be told to refuse. The message code fake hands back the id it is given, and
 * the listener records completed messages. Each test builds one message, runs the action on the
 * test thread and then reads the three lists.
 */
package com.samsung.solution.app.xoaeappmgt.site.business.activate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.samsung.solution.app.xoaeappmgt.common.messages.ApplicationActivateMessage;
import com.samsung.solution.app.xoaeappmgt.site.localapi.era.EraException;
import com.samsung.solution.app.xoaeappmgt.site.localapi.era.IEraClient;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messagecode.IMessageCodeServiceHelper;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.HttpSettingsContainer;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ResultMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.StatusCodes;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.dispatcher.IActionCompleteListener;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import net.xoaframework.xoacommunication.ISender;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

import org.junit.Test;

public class ActivateApplicationRunnableActionTest {

    private final List<ResultMessage> results = new ArrayList<ResultMessage>();
    private final List<String> deviceCalls = new ArrayList<String>();
    private final List<ApplicationActivateMessage> completed = new ArrayList<ApplicationActivateMessage>();
    private boolean refuseKey;

    /**
     * Checks that results go to the host id passed to createRunnableAction, so changing that id in
     * run breaks every send.
     */
    private final ISender<ResultMessage> sender = new ISender<ResultMessage>() {
        @Override
        public int getTimeout() {
            return 0;
        }

        @Override
        public void send(IXoaSiteConnectionSetting connectionSetting, ResultMessage message) {
            assertEquals("central", connectionSetting.getHostId());
            results.add(message);
        }
    };

    /**
     * Any IEraClient method lands here, and arguments 2 to 4 are logged; the key test expects
     * these to be the application id, serial and activation key. With refuseKey set it throws
     * after logging, so the refused call still counts in deviceCalls.
     */
    private final IEraClient device = (IEraClient) Proxy.newProxyInstance(IEraClient.class.getClassLoader(),
            new Class<?>[] { IEraClient.class }, new InvocationHandler() {
                @Override
                public Object invoke(Object p, Method m, Object[] a) throws Throwable {
                    deviceCalls.add(m.getName() + ":" + a[2] + ":" + a[3] + ":" + a[4]);
                    if (refuseKey) {
                        throw new EraException("key refused", false);
                    }
                    return null;
                }
            });

    private final IMessageCodeServiceHelper codes = new IMessageCodeServiceHelper() {
        @Override
        public String getMessageCodeByMessageId(
                com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.MessageCodeRequestMessage request) {
            return null;
        }

        @Override
        public String getMessageCode(String type, String severity, String id) {
            return id;
        }
    };

    private final IActionCompleteListener<ApplicationActivateMessage> listener =
            new IActionCompleteListener<ApplicationActivateMessage>() {
                @Override
                public void onComplete(ApplicationActivateMessage message) {
                    completed.add(message);
                }
            };

    /**
     * Each call builds a fresh factory and action, and run is called directly on the test thread;
     * the tests read the lists right after it returns.
     */
    private void run(ApplicationActivateMessage message) {
        new ActivateApplicationRunnableActionFactory(sender, device, codes)
                .createRunnableAction(message, "central", listener).run();
    }

    /**
     * Id 17 is what the missing key test expects back in the result; the application id, serial
     * and key are what the device log line shows.
     */
    private static ApplicationActivateMessage message(String key) {
        ApplicationActivateMessage message = new ApplicationActivateMessage();
        message.setId(17L);
        message.setDeviceIpAddress("10.0.0.5");
        message.setHttpSettingsContainer(new HttpSettingsContainer("admin", "pw", false));
        message.setApplicationId("12_34");
        message.setLsn("LSN-OF-USER");
        message.setActivationKey(key);
        return message;
    }

    @Test
    public void withoutActivationKeyNothingGoesToTheDeviceAndTheActionFails() {
        ApplicationActivateMessage message = message(null);
        // A null key must stop the action before any device call, yet it still sends one FAILED
        // result and passes the same message to the listener.
        run(message);

        assertTrue(deviceCalls.isEmpty());
        assertEquals(1, results.size());
        assertEquals(Long.valueOf(17L), results.get(0).getId());
        assertEquals(StatusCodes.FAILED, results.get(0).getCode());
        assertEquals("xoaeappmgt.site.activation.key.missing.error", results.get(0).getErrorCode());
        assertSame(message, completed.get(0));
    }

    @Test
    public void theUsersKeyIsHandedToTheDevice() {
        run(message("KEY-OF-USER"));

        assertEquals(1, deviceCalls.size());
        assertEquals("activate:12_34:LSN-OF-USER:KEY-OF-USER", deviceCalls.get(0));
        assertEquals(StatusCodes.SUCCEED, results.get(0).getCode());
    }

    @Test
    public void keyRefusedByTheDeviceFailsTheAction() {
        refuseKey = true;
        run(message("WRONG"));

        assertEquals(StatusCodes.FAILED, results.get(0).getCode());
        assertNotNull(results.get(0).getErrorCode());
        assertEquals(1, completed.size());
    }
}
