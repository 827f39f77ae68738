/*
 * Checks that SiteConfiguration, on a site-manager update event, passes the proxy settings to the
 * JMS connection factory even when no repository URL is set. The settings-manager proxy answers
 * getProperties with the site properties when called without arguments, and with the proxy
 * properties when called with any. Recorders keep the last arguments of each call to the
 * connection factory and the HTTP repository configuration. After handleEvent, the test inspects
 * the four-argument updateConnectionParams call and the one-argument updateRepositoryUrl call.
 */
package com.samsung.solution.xoah.spireq.site.business;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.samsung.solution.xoah.spireq.site.business.config.ISiteConfigurationManager;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import net.xoaframework.solutionplatform.shared.file.ISiteHttpRepositoryConfiguration;
import net.xoaframework.solutionplatform.xoacommunication.IJMSConnectionFactoryService;

import org.junit.Test;
import org.osgi.service.event.Event;

/** Connection settings of a registered site manager taken up when its settings change. */
public class SiteConfigurationTest {

    /** Stand-in that records the last arguments of each method called. */
    private static <T> T recorder(Class<T> type, final Map<String, Object[]> calls) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                // The key is the method name plus the argument count, for example
                // updateConnectionParams with 4 arguments gives "updateConnectionParams4". A later
                // call with the same name and count replaces the earlier record, and a call
                // without arguments stores null under the name followed by "0".
                calls.put(method.getName() + (args == null ? 0 : args.length), args);
                // Returns null for every method, so a method with a primitive return type would
                // throw NullPointerException.
                return null;
            }
        }));
    }

    @Test
    public void proxySettingsWithoutALargeDataUrlStillUpdateTheConnection() {
        final Properties site = new Properties();
        site.setProperty(ISiteConfigurationManager.PROPERTY_CENTRALMANAGER_URL_KEY, "tcp://central:61616");
        site.setProperty(ISiteConfigurationManager.PROPERTY_SITEMANAGER_ID_KEY, "site-1");
        site.setProperty(ISiteConfigurationManager.PROPERTY_SITEMANAGER_KEY_KEY, "key-1");
        final Properties proxy = new Properties();
        proxy.setProperty(ISiteConfigurationManager.PROPERTY_PROXY_HOST_KEY, "proxy.local");
        proxy.setProperty(ISiteConfigurationManager.PROPERTY_PROXY_PORT_KEY, "3128");
        ISiteConfigurationManager settings = (ISiteConfigurationManager) Proxy.newProxyInstance(
                ISiteConfigurationManager.class.getClassLoader(), new Class<?>[] {ISiteConfigurationManager.class},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object p, Method method, Object[] args) {
                        // Any call with arguments gets the proxy properties, whatever the
                        // arguments are; every other method returns null.
                        return "getProperties".equals(method.getName()) ? (args == null ? site : proxy) : null;
                    }
                });
        Map<String, Object[]> connectionCalls = new HashMap<String, Object[]>();
        Map<String, Object[]> repositoryCalls = new HashMap<String, Object[]>();
        SiteConfiguration configuration = new SiteConfiguration(
                recorder(IJMSConnectionFactoryService.class, connectionCalls), settings,
                recorder(ISiteHttpRepositoryConfiguration.class, repositoryCalls), new BuiltInSiteManagerAuthenticator());

        // The topic is EVENT_TOPIC followed by "sitemanager/" and the update suffix, and the event
        // carries no properties.
        configuration.handleEvent(new Event(ISiteConfigurationManager.EVENT_TOPIC + "sitemanager/"
                + ISiteConfigurationManager.EVENT_TOPIC_UPDATE, (Map<String, ?>) null));

        // If updateConnectionParams was never called with four arguments, get returns null and
        // indexing it throws, failing the test.
        assertTrue(((String) connectionCalls.get("updateConnectionParams4")[0]).contains("proxyHost=proxy.local"));
        // The repository URL is updated, but with null, since no URL property is supplied.
        assertNull(repositoryCalls.get("updateRepositoryUrl1")[0]);
    }
}
