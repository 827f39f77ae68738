/*
 * Tests how the application information service asks a site for a device's applications and maps
 * the reply. Two dynamic proxies take the place of the device and the device info retriever and
 * answer by method name. A requester stub records the outgoing request and replies with a prepared
 * list message. Tests check what that request contains, the applications returned, and the
 * exception codes for error replies and missing credentials.
 */
package com.samsung.solution.app.xoaeappmgt.central.dao.appinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.samsung.solution.app.xoaeappmgt.central.localapi.appinfo.ApplicationInfoServiceException;
import com.samsung.solution.app.xoaeappmgt.central.localapi.appinfo.ApplicationInfoServiceException.ApplicationInfoServiceExceptionCode;
import com.samsung.solution.app.xoaeappmgt.common.messages.ApplicationInfoListMessage;
import com.samsung.solution.app.xoaeappmgt.common.messages.ApplicationInfoRequestMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.HttpConnectionSetting;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ApplicationInfoMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;

import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.xoacommunication.CommunicationException;
import net.xoaframework.xoacommunication.IReply;
import net.xoaframework.xoacommunication.IRequester;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

import org.junit.Test;

public class ApplicationInfoServiceTest {

    /**
     * Last request handed to the requester; it stays null when the service refuses before sending.
     */
    private ApplicationInfoRequestMessage lastRequest;

    /**
     * Builds a proxy that implements only the given interface; the unchecked cast holds because
     * the proxy implements that type.
     */
    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, final InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, handler);
    }

    /**
     * Fixed connection setting that the retriever returns for every device.
     */
    private static final IXoaSiteConnectionSetting SITE = new IXoaSiteConnectionSetting() {
        @Override
        public String getHostId() {
            return "site-1";
        }
    };

    /**
     * The credentials flag decides whether the retriever yields connection settings or null; the
     * third constructor argument is left null.
     */
    private ApplicationInfoService service(final ApplicationInfoListMessage answer, final boolean credentials) {
        IDeviceInfoRetreiver retriever = proxy(IDeviceInfoRetreiver.class, new InvocationHandler() {
            @Override
            public Object invoke(Object p, Method m, Object[] a) {
                if ("getIXoaSiteConnectionSetting".equals(m.getName())) {
                    return SITE;
                }
                if ("getHttpConnectionSettings".equals(m.getName())) {
                    // With credentials, the login admin must reach the request's settings
                    // container.
                    return credentials ? new HttpConnectionSetting("10.0.0.5", "admin", "pw") : null;
                }
                if ("getDeviceIpAddress".equals(m.getName())) {
                    return "10.0.0.5";
                }
                // Any other method name answers null.
                return null;
            }
        });
        IRequester<ApplicationInfoRequestMessage, ApplicationInfoListMessage> requester =
                new IRequester<ApplicationInfoRequestMessage, ApplicationInfoListMessage>() {
                    @Override
                    public int getTimeout() {
                        return 1000;
                    }

                    @Override
                    public void setTimeout(int timeout) {
                    }

                    @Override
                    public IReply<ApplicationInfoListMessage> sendRequest(IXoaSiteConnectionSetting connectionSetting,
                            ApplicationInfoRequestMessage request) throws CommunicationException {
                        // Recorded before replying, so the request can be inspected even when the
                        // reply carries an error.
                        lastRequest = request;
                        return new IReply<ApplicationInfoListMessage>() {
                            @Override
                            public ApplicationInfoListMessage get() {
                                return answer;
                            }
                        };
                    }
                };
        return new ApplicationInfoService(requester, retriever, null);
    }

    private static IDevice device() {
        return proxy(IDevice.class, new InvocationHandler() {
            @Override
            public Object invoke(Object p, Method m, Object[] a) {
                // Only the resource id is answered, with 42; every other device method returns
                // null.
                return "getResourceId".equals(m.getName()) ? Long.valueOf(42L) : null;
            }
        });
    }

    /**
     * Only the application id is set; the lookups here match on nothing else.
     */
    private static ApplicationInfoMessage app(String id) {
        ApplicationInfoMessage message = new ApplicationInfoMessage();
        message.setApplicationId(id);
        return message;
    }

    @Test
    public void returnsTheSitesListAndSendsTheDeviceCredentials() throws Exception {
        ApplicationInfoListMessage answer = new ApplicationInfoListMessage();
        answer.setApplications(Arrays.asList(app("1_2"), app("1_3")));

        // Both applications come back. The request carries the device address and the login from
        // the retriever, and no application id because the whole list is asked for.
        assertEquals(2, service(answer, true).getDeviceApplicationsInfo(device()).size());
        assertEquals("10.0.0.5", lastRequest.getDeviceIpAddress());
        assertEquals("admin", lastRequest.getHttpSettingsContainer().getEwsLogin());
        assertNull(lastRequest.getApplicationId());
    }

    @Test
    public void refusedCredentialsAreReportedWithTheSitesErrorNameAsCause() {
        ApplicationInfoListMessage answer = new ApplicationInfoListMessage();
        // The reply holds an error name and no applications.
        answer.setErrorInfo("EraAuthenticationException");
        try {
            service(answer, true).getDeviceApplicationsInfo(device());
            fail("error reply accepted");
        } catch (ApplicationInfoServiceException e) {
            // The site's error name maps to the client authentication code.
            assertEquals(ApplicationInfoServiceExceptionCode.EraClientAuthenticationError,
                    e.getApplicationInfoServiceExceptionCode());
            // the rule condition IsXoaDeviceCondition reads this
            assertEquals("EraAuthenticationException", e.getCause().getMessage());
        }
    }

    @Test
    public void deviceWithoutCredentialsIsNotAsked() {
        try {
            // Without connection settings the service refuses with
            // ConnectionSettingsUnspecifiedError before any request is sent.
            service(new ApplicationInfoListMessage(), false).getDeviceApplicationsInfo(device());
            fail("asked without credentials");
        } catch (ApplicationInfoServiceException e) {
            assertEquals(ApplicationInfoServiceExceptionCode.ConnectionSettingsUnspecifiedError,
                    e.getApplicationInfoServiceExceptionCode());
            assertNull(lastRequest);
        }
    }

    @Test
    public void singleApplicationOrErrorInfo() {
        ApplicationInfoListMessage answer = new ApplicationInfoListMessage();
        ApplicationInfoMessage wanted = app("1_3");
        answer.setApplications(Arrays.asList(app("1_2"), wanted));
        ApplicationInfoService service = service(answer, true);

        // The matching element itself is returned, found by id in the site's list, and the request
        // names that id.
        assertSame(wanted, service.getApplicationInfo(device(), "1_3"));
        assertEquals("1_3", lastRequest.getApplicationId());
        // An unknown id does not throw; it yields a message whose errorInfo is
        // ApplicationNotFound.
        assertEquals("ApplicationNotFound", service.getApplicationInfo(device(), "9_9").getErrorInfo());
    }
}
