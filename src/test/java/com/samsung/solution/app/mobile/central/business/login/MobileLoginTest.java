/*
 * Exercises MobileLoginManager, MobileDashboardController and AuthenticationCheckInterceptor with
 * every platform service replaced by dynamic proxies from fake. The fields are the state those
 * proxies share with the tests. aaMode and providerName steer what the AA manager proxy returns.
 * messageIds, auditEntries and ldapQueries record what the manager asked for. ldapServers is what
 * any LDAP listing query returns. Local accounts go through a real Spring Security ProviderManager
 * with one in-memory user, and LDAP logins hit either a closed port or an in-memory UnboundID
 * directory.
 */
package com.samsung.solution.app.mobile.central.business.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.samsung.solution.app.mobile.central.business.login.util.ConfigurationHelper;
import com.samsung.solution.app.mobile.central.localapi.dashboard.exception.MobileDashboardException;
import com.samsung.solution.app.mobile.central.localapi.dashboard.exception.MobileDashboardException.MobileDashboardExceptionCode;
import com.samsung.solution.app.mobile.central.web.dashboard.controller.MobileDashboardController;
import com.samsung.solution.app.mobile.central.web.dashboard.interceptor.AuthenticationCheckInterceptor;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.xoaframework.aa.AaManager.AaMode;
import net.xoaframework.aa.AaProvider;
import net.xoaframework.configuration.BundleConfiguration;
import net.xoaframework.configuration.Configuration;
import net.xoaframework.ext.log.IEventLogEntry;
import net.xoaframework.ext.log.IEventLogService;
import net.xoaframework.ext.types.ILdapServerSettings;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.solutionplatform.aa.IAaManagerSpiService;

import org.apache.commons.codec.binary.Base64;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.service.log.LogService;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.security.authentication.AuthenticationProvider;
import org.springframework.security.authentication.ProviderManager;
import org.springframework.security.authentication.dao.DaoAuthenticationProvider;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.userdetails.User;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.provisioning.InMemoryUserDetailsManager;
import org.springframework.web.servlet.ModelAndView;

/**
 * Mobile login job: the platform's AA mode and provider choose the method; local accounts are
 * checked by Spring Security with the Base64-decoded password, every attempt is audited in the
 * security event log, failures come back as "mobile.exceptions.*" message codes, and the
 * interceptor sends unauthenticated requests to the login page.
 */
public class MobileLoginTest {

    /**
     * Read by the AA manager proxy on every call, so a test can switch mode or provider between
     * calls without rebuilding the login manager.
     */
    private AaMode aaMode;
    private String providerName;
    /**
     * Ids of every message code requested, taken from the last argument of each call on the
     * message code service.
     */
    private final List<String> messageIds = new ArrayList<String>();
    /**
     * One list per logged audit event: the logging call's first argument, then the arguments its
     * entry was created with. Tests read index 3 as the event type and index 6 as the user name.
     */
    private final List<List<Object>> auditEntries = new ArrayList<List<Object>>();
    /**
     * Maps each entry proxy made by instance to its creation arguments. Proxies work as keys here
     * because fake answers hashCode and equals by identity.
     */
    private final Map<Object, List<Object>> createdEntries = new HashMap<Object, List<Object>>();
    /**
     * Returned by every LDAP listing query. It is empty by default, so no server is found unless a
     * test replaces it.
     */
    private List<?> ldapServers = Collections.emptyList();
    /**
     * Each listing query as "field=value", in call order.
     */
    private final List<String> ldapQueries = new ArrayList<String>();
    private MobileLoginManager loginManager;
    private IAaManagerSpiService aaManager;

    /**
     * Receives only the method name and arguments, so overloads of one method share a single
     * answer.
     */
    private interface Answer {
        Object answer(String method, Object[] args) throws Exception;
    }

    /**
     * hashCode and equals are answered by identity so the proxies can serve as map keys and be
     * compared. Every other call, toString included, goes to the answer.
     */
    @SuppressWarnings("unchecked")
    private static <T> T fake(Class<T> type, final Answer answer) {
        return (T) Proxy.newProxyInstance(MobileLoginTest.class.getClassLoader(), new Class<?>[] { type },
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Exception {
                        if (method.getName().equals("hashCode")) {
                            return System.identityHashCode(proxy);
                        } else if (method.getName().equals("equals")) {
                            return proxy == args[0];
                        }
                        return answer.answer(method.getName(), args);
                    }
                });
    }

    /**
     * Discards every log call.
     */
    private static final LogService LOG = new LogService() {
        public void log(int level, String message) {
        }

        public void log(int level, String message, Throwable exception) {
        }

        @SuppressWarnings("rawtypes")
        public void log(ServiceReference sr, int level, String message) {
        }

        @SuppressWarnings("rawtypes")
        public void log(ServiceReference sr, int level, String message, Throwable exception) {
        }
    };

    @Before
    public void setUp() {
        // Defaults for each test: device AA with the local provider, which getAuthenticationMethod
        // reports as LOCAL.
        aaMode = AaMode.DEVICE;
        providerName = "SYNCTHRU_LOCAL_AUTH_PROVIDER";
        // The AA manager answers getAuthenticationMode with the current aaMode. Any other call
        // gets a provider proxy whose every method returns providerName, read at call time rather
        // than captured.
        aaManager = fake(IAaManagerSpiService.class, new Answer() {
            public Object answer(String method, Object[] args) {
                if (method.equals("getAuthenticationMode")) {
                    return aaMode;
                }
                return fake(AaProvider.class, new Answer() {
                    public Object answer(String method, Object[] args) {
                        return providerName;
                    }
                });
            }
        });
        IMessageCodeManagerService messageCodes = fake(IMessageCodeManagerService.class, new Answer() {
            public Object answer(String method, Object[] args) {
                // The id is the last argument of whatever method is called. The returned code
                // answers getMessageFormat with the id in brackets, serialize with its UTF-8
                // bytes, and everything else, getId included, with the id itself.
                final String id = (String) args[args.length - 1];
                messageIds.add(id);
                return fake(IMessageCode.class, new Answer() {
                    public Object answer(String method, Object[] args) throws Exception {
                        if (method.equals("getMessageFormat")) {
                            return new MessageFormat("[" + id + "]");
                        } else if (method.equals("serialize")) {
                            return id.getBytes("UTF-8");
                        }
                        return id;
                    }
                });
            }
        });
        IEventLogService eventLog = fake(IEventLogService.class, new Answer() {
            public Object answer(String method, Object[] args) {
                // instance creates an entry proxy and remembers its arguments. Any other call on
                // the event log is treated as logging, with args[1] looked up as an entry
                // previously made by instance.
                if (method.equals("instance")) {
                    IEventLogEntry entry = fake(IEventLogEntry.class, new Answer() {
                        public Object answer(String method, Object[] args) {
                            return null;
                        }
                    });
                    createdEntries.put(entry, Arrays.asList(args));
                    return entry;
                }
                // Copies the creation arguments and puts the logging call's first argument in
                // front. For a successful local login this gives "Security", "Login", "Mobile",
                // SuccessAudit, the message, "Mobile Security", then the user name.
                List<Object> entry = new ArrayList<Object>(createdEntries.get(args[1]));
                entry.add(0, args[0]);
                auditEntries.add(entry);
                return null;
            }
        });
        IListingManagerService listings = fake(IListingManagerService.class, new Answer() {
            public Object answer(String method, Object[] args) {
                return fake(IListingService.class, new Answer() {
                    public Object answer(String method, Object[] args) {
                        // Every listing query is recorded as its first two arguments joined by
                        // "=", for example resourceId=7, and answered with the current
                        // ldapServers.
                        ldapQueries.add(args[0] + "=" + args[1]);
                        return ldapServers;
                    }
                });
            }
        });

        // The single local account with role ROLE_ADMIN, checked by a real
        // DaoAuthenticationProvider behind a ProviderManager.
        UserDetails admin = new User("admin", "secret",
                Collections.singletonList(new SimpleGrantedAuthority("ROLE_ADMIN")));
        DaoAuthenticationProvider provider = new DaoAuthenticationProvider();
        provider.setUserDetailsService(new InMemoryUserDetailsManager(Collections.singletonList(admin)));
        ProviderManager authenticationManager = new ProviderManager(
                Collections.<AuthenticationProvider> singletonList(provider));

        // Besides the Spring authentication manager, the login manager only gets the fakes above
        // and the discarding LOG.
        loginManager = new MobileLoginManager(authenticationManager, aaManager, messageCodes, listings, LOG,
                eventLog);
    }

    @After
    public void tearDown() {
        // Both holders keep their context per thread by default, so clearing them stops a login or
        // locale set in one test from reaching the next test on the same thread.
        SecurityContextHolder.clearContext();
        LocaleContextHolder.resetLocaleContext();
    }

    /**
     * Passwords travel Base64-encoded. getBytes uses the platform charset, which is enough for the
     * ASCII passwords used here.
     */
    private static String base64(String text) {
        return new String(Base64.encodeBase64(text.getBytes()));
    }

    /**
     * Controller whose BundleContext returns null from every method.
     */
    private MobileDashboardController controller() {
        return new MobileDashboardController(loginManager, fake(BundleContext.class, new Answer() {
            public Object answer(String method, Object[] args) {
                return null;
            }
        }));
    }

    @Test
    public void theMethodFollowsTheAaModeAndProvider() {
        // In DEVICE mode the three known provider names map to LOCAL, LDAP and LOCAL_LDAP, and any
        // other name maps to NONE. APPLICATION mode or a null mode give NONE whatever the
        // provider.
        assertEquals("LOCAL", loginManager.getAuthenticationMethod());
        providerName = "SYNCTHRU_LDAP_AUTH_PROVIDER";
        assertEquals("LDAP", loginManager.getAuthenticationMethod());
        providerName = "SYNCTHRU_LOCAL_LDAP_AUTH_PROVIDER";
        assertEquals("LOCAL_LDAP", loginManager.getAuthenticationMethod());
        providerName = "SOME_OTHER_PROVIDER";
        assertEquals("NONE", loginManager.getAuthenticationMethod());
        providerName = "SYNCTHRU_LOCAL_AUTH_PROVIDER";
        aaMode = AaMode.APPLICATION;
        assertEquals("NONE", loginManager.getAuthenticationMethod());
        aaMode = null;
        assertEquals("NONE", loginManager.getAuthenticationMethod());
    }

    @Test
    public void aLocalLoginWithTheRightPasswordOpensTheDashboard() throws Exception {
        // The controller logs in and redirects to the widget page. The security context then holds
        // the local user, and exactly one success audit entry is written, with the user name last.
        ModelAndView view = controller().login("admin", base64("secret"));

        assertEquals("redirect:/widget.html", view.getViewName());
        assertTrue(loginManager.isAuthenticated());
        assertEquals("admin", SecurityContextHolder.getContext().getAuthentication().getName());
        assertEquals(1, auditEntries.size());
        assertEquals(Arrays.<Object> asList("Security", "Login", "Mobile", net.xoaframework.ext.log.EventTypeEnum.SuccessAudit,
                "User logged in successfully", "Mobile Security", "admin"), auditEntries.get(0));

        // Logout redirects to the index page and ends the authentication.
        assertEquals("redirect:/index.html", controller().logout().getViewName());
        assertFalse(loginManager.isAuthenticated());
    }

    @Test
    public void aWrongPasswordIsRefusedAndAudited() throws Exception {
        // A wrong password surfaces as MobileDashboardException with code InvalidParameterValue
        // and the BadCredentialsException message id. The security context stays empty, and one
        // failure audit entry names the user.
        try {
            loginManager.authenticate("admin", base64("guess"));
            fail("a wrong password must be refused");
        } catch (MobileDashboardException e) {
            assertEquals(MobileDashboardExceptionCode.InvalidParameterValue, e.getMobileExceptionCode());
            assertEquals("mobile.exceptions.BadCredentialsException", e.getMessageCode().getId());
        }
        assertFalse(loginManager.isAuthenticated());
        assertNull(SecurityContextHolder.getContext().getAuthentication());
        assertEquals(1, auditEntries.size());
        assertEquals(net.xoaframework.ext.log.EventTypeEnum.FailureAudit, auditEntries.get(0).get(3));
        assertEquals("admin", auditEntries.get(0).get(6));

        // the controller sends the user back to the login page with the message code
        ModelAndView view = controller().login("admin", base64("guess"));
        // Both errMsg and errCode equal the message id, because the fake message code answers the
        // id for every method except the two it special-cases.
        assertEquals("redirect:/index.html?errMsg=mobile.exceptions.BadCredentialsException"
                + "&errCode=mobile.exceptions.BadCredentialsException", view.getViewName());
    }

    @Test
    public void withoutDeviceAuthenticationEveryoneIsLoggedIn() throws Exception {
        // With AA mode NONE, any name and password are accepted and nothing is audited.
        // index(null) then redirects straight to the widget page.
        aaMode = AaMode.NONE;
        loginManager.authenticate("anyone", base64("anything"));
        assertTrue(loginManager.isAuthenticated());
        assertTrue(auditEntries.isEmpty());
        assertEquals("redirect:/widget.html", controller().index(null).getViewName());
    }

    @Test
    public void ldapLoginNeedsExactlyOneMatchingServer() throws Exception {
        providerName = "SYNCTHRU_LDAP_AUTH_PROVIDER";
        // The AA bundle configuration answers authenticationLdapServerId with "7" and anything
        // else with null. ConfigurationHelper is given a configuration that returns it only for
        // XOA_AA.
        final BundleConfiguration aaConfiguration = fake(BundleConfiguration.class, new Answer() {
            public Object answer(String method, Object[] args) {
                return "authenticationLdapServerId".equals(args[0]) ? "7" : null;
            }
        });
        ConfigurationHelper.init(fake(Configuration.class, new Answer() {
            public Object answer(String method, Object[] args) {
                return "XOA_AA".equals(args[0]) ? aaConfiguration : null;
            }
        }));

        // user@server: the server is looked up by its address
        try {
            // A user@host name makes the manager look the server up by that host. With the empty
            // ldapServers list none is found, which gives the invalid LDAP configuration code.
            loginManager.authenticate("jdoe@ldap.example.com", base64("secret"));
            fail("no LDAP server is configured for that address");
        } catch (MobileDashboardException e) {
            assertEquals("mobile.exceptions.invalid.ldap.configuration", e.getMessageCode().getId());
        }
        // a plain user name: the server configured for AA is used
        try {
            // A name without a host makes the manager look the server up by the configured
            // resource id 7, which also finds nothing.
            loginManager.authenticate("jdoe", base64("secret"));
            fail("the configured LDAP server does not exist");
        } catch (MobileDashboardException e) {
            assertEquals("mobile.exceptions.invalid.ldap.configuration", e.getMessageCode().getId());
        }
        // Exactly two queries are made, one by server address and then one by resource id, so the
        // plain name never triggered an address lookup.
        assertEquals(Arrays.asList("serverAddress=ldap.example.com", "resourceId=7"), ldapQueries);

        try {
            // A user part that is only a space is refused with the bad-credentials code rather
            // than the configuration code.
            loginManager.authenticate(" @ldap.example.com", base64("secret"));
            fail("an empty user name must be refused");
        } catch (MobileDashboardException e) {
            assertEquals("mobile.exceptions.BadCredentialsException", e.getMessageCode().getId());
        }
        assertFalse(loginManager.isAuthenticated());
    }

    @Test
    public void anUnreachableLdapServerRefusesTheLogin() throws Exception {
        providerName = "SYNCTHRU_LDAP_AUTH_PROVIDER";
        // Binding port 0 and closing the socket at once yields a local port with nothing
        // listening, so the LDAP connect fails.
        java.net.ServerSocket socket = new java.net.ServerSocket(0);
        final int closedPort = socket.getLocalPort();
        socket.close();
        // One server at the local host on the closed port, with both base DNs set. Every other
        // setting returns null.
        ldapServers = Collections.singletonList(fake(ILdapServerSettings.class, new Answer() {
            public Object answer(String method, Object[] args) {
                if (method.equals("getServerAddress")) {
                    return "127.0.0.1";
                } else if (method.equals("getPort")) {
                    return closedPort;
                } else if (method.equals("getBaseDn") || method.equals("getUserSearchBaseDn")) {
                    return "dc=example,dc=com";
                }
                return null;
            }
        }));

        try {
            // The server is found but cannot be reached, and this is reported as bad credentials.
            // The single failure audit entry records the user part without the host.
            loginManager.authenticate("jdoe@127.0.0.1", base64("secret"));
            fail("the LDAP server cannot be reached");
        } catch (MobileDashboardException e) {
            assertEquals("mobile.exceptions.BadCredentialsException", e.getMessageCode().getId());
        }
        assertEquals(1, auditEntries.size());
        assertEquals(net.xoaframework.ext.log.EventTypeEnum.FailureAudit, auditEntries.get(0).get(3));
        assertEquals("jdoe", auditEntries.get(0).get(6));
        assertFalse(loginManager.isAuthenticated());
    }

    @Test
    public void aValidLdapLoginLogsTheUserIn() throws Exception {
        providerName = "SYNCTHRU_LDAP_AUTH_PROVIDER";
        // An in-memory directory on an ephemeral loopback port, holding the base entry and one
        // inetOrgPerson user with a plain userPassword.
        InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=example,dc=org");
        config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getLoopbackAddress(), 0, null));
        InMemoryDirectoryServer directory = new InMemoryDirectoryServer(config);
        directory.add("dn: dc=example,dc=org", "objectClass: top", "objectClass: domain", "dc: example");
        directory.add("dn: uid=alice,dc=example,dc=org", "objectClass: top", "objectClass: inetOrgPerson",
                "uid: alice", "cn: Alice", "sn: Archer", "userPassword: Alice7pw");
        directory.startListening();
        final int port = directory.getListenPort();
        // uid is the id attribute used to find the user, and the user search base is the empty
        // string.
        ldapServers = Collections.singletonList(fake(ILdapServerSettings.class, new Answer() {
            public Object answer(String method, Object[] args) {
                if (method.equals("getServerAddress")) {
                    return "127.0.0.1";
                } else if (method.equals("getPort")) {
                    return port;
                } else if (method.equals("getBaseDn")) {
                    return "dc=example,dc=org";
                } else if (method.equals("getUserSearchBaseDn")) {
                    return "";
                } else if (method.equals("getIdAttributeName")) {
                    return "uid";
                }
                return null;
            }
        }));
        // The directory is shut down in finally, so its listener closes even if authenticate
        // throws. The assertions afterwards only read state the login left behind.
        try {
            loginManager.authenticate("alice@127.0.0.1", base64("Alice7pw"));
        } finally {
            directory.shutDown(true);
        }
        // The principal is the user part without the host, and one success audit entry records the
        // same name.
        assertTrue(loginManager.isAuthenticated());
        assertEquals("alice", SecurityContextHolder.getContext().getAuthentication().getName());
        assertEquals(1, auditEntries.size());
        assertEquals(net.xoaframework.ext.log.EventTypeEnum.SuccessAudit, auditEntries.get(0).get(3));
        assertEquals("alice", auditEntries.get(0).get(6));
    }

    @Test
    public void localOrLdapLoginUsesLocalAccountsForNamesWithoutServer() throws Exception {
        // With the combined provider, a name without a host is checked against local accounts, so
        // the local account logs in without any LDAP server.
        providerName = "SYNCTHRU_LOCAL_LDAP_AUTH_PROVIDER";
        loginManager.authenticate("admin", base64("secret"));
        assertTrue(loginManager.isAuthenticated());
    }

    @Test
    public void theTextsComeInTheRequestedLanguage() throws Exception {
        // Builds a temporary directory laid out like a bundle, with a default and a German
        // property file for the same key. The fake Bundle answers any resource lookup with the
        // file's URL when it exists and null otherwise.
        final File texts = java.nio.file.Files.createTempDirectory("texts").toFile();
        new File(texts, "META-INF/xoa").mkdirs();
        org.apache.commons.io.FileUtils.writeStringToFile(new File(texts, "META-INF/xoa/XOA.properties"),
                "mobile.dashboard.settings.key=Settings\n", "ISO-8859-1");
        org.apache.commons.io.FileUtils.writeStringToFile(new File(texts, "META-INF/xoa/XOA_de.properties"),
                "mobile.dashboard.settings.key=Einstellungen\n", "ISO-8859-1");
        final Bundle bundle = fake(Bundle.class, new Answer() {
            public Object answer(String method, Object[] args) throws Exception {
                File file = new File(texts, (String) args[0]);
                return file.isFile() ? file.toURI().toURL() : null;
            }
        });
        final StringWriter body = new StringWriter();
        HttpServletResponse response = fake(HttpServletResponse.class, new Answer() {
            public Object answer(String method, Object[] args) {
                return method.equals("getWriter") ? new PrintWriter(body) : null;
            }
        });
        // The thread locale is English, so getting the German text shows that the language
        // argument of getResources takes precedence over the locale context.
        LocaleContextHolder.setLocale(Locale.ENGLISH);
        new MobileDashboardController(loginManager, fake(BundleContext.class, new Answer() {
            public Object answer(String method, Object[] args) {
                return bundle;
            }
        })).getResources(response, "de");
        org.apache.commons.io.FileUtils.deleteQuietly(texts);
        // The response body is JSON in which the property's value appears under SETTINGS.
        assertEquals("Einstellungen", net.sf.json.JSONObject.fromObject(body.toString()).get("SETTINGS"));
    }

    /**
     * The request fake answers only getRequestURI, and every other request method returns null.
     * Each sendRedirect target is appended to the caller's list. The result is preHandle's verdict
     * on whether the request continues.
     */
    private boolean intercept(String uri, final List<String> redirects) throws Exception {
        final Map<String, Object> request = new HashMap<String, Object>();
        request.put("getRequestURI", uri);
        HttpServletRequest httpRequest = fake(HttpServletRequest.class, new Answer() {
            public Object answer(String method, Object[] args) {
                return request.get(method);
            }
        });
        HttpServletResponse httpResponse = fake(HttpServletResponse.class, new Answer() {
            public Object answer(String method, Object[] args) {
                if (method.equals("sendRedirect")) {
                    redirects.add((String) args[0]);
                }
                return null;
            }
        });
        return new AuthenticationCheckInterceptor(aaManager).preHandle(httpRequest, httpResponse, null);
    }

    @Test
    public void pagesNeedALoginExceptTheLoginPages() throws Exception {
        List<String> redirects = new ArrayList<String>();
        // Login and resource pages pass without a login, a jsessionid path parameter included. The
        // widget page is stopped and redirected once to the index page.
        assertTrue(intercept("/m/login.html;jsessionid=ABC", redirects));
        assertTrue(intercept("/m/resource.json.html", redirects));
        assertFalse(intercept("/m/widget.json.html", redirects));
        assertEquals(Collections.singletonList("/m/index.html"), redirects);

        // After a local login the widget page passes and adds no redirect.
        loginManager.authenticate("admin", base64("secret"));
        assertTrue(intercept("/m/widget.json.html", redirects));

        // With the context cleared but AA mode NONE, a detail page passes without a login, and the
        // redirect list still holds only the first entry.
        SecurityContextHolder.clearContext();
        aaMode = AaMode.NONE;
        assertTrue(intercept("/m/detail.json.html", redirects));
        assertEquals(1, redirects.size());
    }
}
