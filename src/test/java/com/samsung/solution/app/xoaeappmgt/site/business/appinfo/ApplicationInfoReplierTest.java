/*
 * Checks how ApplicationInfoReplier answers an application info request from what the device
 * client returns. The proxy answers every call with two applications, 1_2 and 1_3, unless failure
 * is set, in which case it throws that exception. A request without an application id gets all
 * entries, and one with an id gets the match or the error name ApplicationNotFound. A device
 * exception becomes an error name with an empty list, and the request id is kept.
 */
package com.samsung.solution.app.xoaeappmgt.site.business.appinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.samsung.solution.app.xoaeappmgt.common.messages.ApplicationInfoListMessage;
import com.samsung.solution.app.xoaeappmgt.common.messages.ApplicationInfoRequestMessage;
import com.samsung.solution.app.xoaeappmgt.site.localapi.era.EraException;
import com.samsung.solution.app.xoaeappmgt.site.localapi.era.IEraClient;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ApplicationInfoMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.HttpSettingsContainer;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;

import org.junit.Test;

public class ApplicationInfoReplierTest {

    /**
     * Null means the device succeeds; setting it within a test makes every following device call
     * throw.
     */
    private EraException failure;

    private final IEraClient device = (IEraClient) Proxy.newProxyInstance(IEraClient.class.getClassLoader(),
            new Class<?>[] { IEraClient.class }, new InvocationHandler() {
                @Override
                public Object invoke(Object p, Method m, Object[] a) throws Throwable {
                    if (null != failure) {
                        throw failure;
                    }
                    return Arrays.asList(app("1_2"), app("1_3"));
                }
            });

    private static ApplicationInfoMessage app(String id) {
        ApplicationInfoMessage message = new ApplicationInfoMessage();
        message.setApplicationId(id);
        return message;
    }

    private static ApplicationInfoRequestMessage request(String applicationId) {
        ApplicationInfoRequestMessage request = new ApplicationInfoRequestMessage();
        request.setId(5L);
        request.setDeviceIpAddress("10.0.0.5");
        request.setHttpSettingsContainer(new HttpSettingsContainer("admin", "pw", false));
        request.setApplicationId(applicationId);
        return request;
    }

    @Test
    public void allOrTheAskedApplication() {
        ApplicationInfoReplier replier = new ApplicationInfoReplier(device);

        // The first argument of onRequest is null throughout, so the reply must come from the
        // request alone.
        assertEquals(2, replier.onRequest(null, request(null)).getApplications().size());
        ApplicationInfoListMessage one = replier.onRequest(null, request("1_3"));
        assertEquals(1, one.getApplications().size());
        assertNull(one.getErrorInfo());
        // 7_7 is not among the two listed ids.
        assertEquals("ApplicationNotFound", replier.onRequest(null, request("7_7")).getErrorInfo());
    }

    @Test
    public void deviceErrorsBecomeErrorNames() {
        ApplicationInfoReplier replier = new ApplicationInfoReplier(device);
        // With the flag true the error name is EraAuthenticationException; the second case below,
        // with false, gives EraException.
        failure = new EraException("401", true);
        ApplicationInfoListMessage reply = replier.onRequest(null, request(null));
        assertEquals("EraAuthenticationException", reply.getErrorInfo());
        assertTrue(reply.getApplications().isEmpty());
        assertEquals(Long.valueOf(5L), reply.getId());

        failure = new EraException("no container", false);
        assertEquals("EraException", replier.onRequest(null, request(null)).getErrorInfo());
    }
}
