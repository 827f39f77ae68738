/*
 * Tests SystemLicenseManager with dynamic-proxy fakes for all of its service collaborators. The
 * licence manager fake reads the merged and stored fields at call time, so each test sets those
 * fields first and then calls the manager. The extended container fake records the arguments of
 * each offline activation in offlineActivations. Once containerRefuses is set, it throws
 * XOALicenseException for any call. The message code fake echoes its last argument as the code id
 * and pattern, which lets tests check which message id an exception carries. JUnit makes a new
 * instance per test, so setUp rebuilds the manager and all fakes each time.
 */
package com.samsung.solution.app.xoahappmgt.central.dao.syslicmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.samsung.solution.app.xoahappmgt.central.localapi.syslicmanager.SystemLicenseManagerException;
import com.samsung.solution.xoah.platform.ipc.application.license.ILicenseManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.license.EXoahLicenseState;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.license.XoaLicenseContainerExtended;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.license.spi.ISystemLicenseSettingsSpiService;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.xoaframework.app.license.ELicenseState;
import net.xoaframework.app.license.ELicenseType;
import net.xoaframework.app.license.XOALicenseContainer;
import net.xoaframework.app.license.XOALicenseException;
import net.xoaframework.ext.app.license.ILicense;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;

import org.junit.Before;
import org.junit.Test;

/**
 * System licence job: the UI banner follows the merged product licence, the licence list is
 * filtered, sorted and paged, and activation is handed to the platform's licence container, whose
 * refusal reaches the caller.
 */
public class SystemLicenseManagerTest {

    /**
     * Returned by the fake getMergedLicense; null is a value the banner test passes on purpose.
     */
    private ILicense merged;
    /**
     * Returned as it is by the fake getLicenseList; it is not final because the list test replaces
     * it with a fixed four-element list.
     */
    private List<ILicense> stored = new ArrayList<ILicense>();
    /**
     * One argument array per activateLicenseOffline call, in call order; the offline test expects
     * the key at index 0 and the serial number at index 1.
     */
    private final List<Object[]> offlineActivations = new ArrayList<Object[]>();
    /**
     * When true, the extended container fake throws on every method, before it looks at the method
     * name.
     */
    private boolean containerRefuses;
    private SystemLicenseManager manager;

    /**
     * Gives a fake its behaviour from the method name and arguments alone; an exception thrown
     * here reaches the caller of the proxy unchanged when the proxied method declares it.
     */
    private interface Answer {
        Object answer(String method, Object[] args) throws Exception;
    }

    /**
     * Builds a JDK dynamic proxy for type. hashCode and equals are answered by identity, so a fake
     * equals only itself. Every other call, toString included, goes to answer. If answer returns
     * null for a primitive return type, the proxy throws NullPointerException.
     */
    @SuppressWarnings("unchecked")
    private static <T> T fake(Class<T> type, final Answer answer) {
        return (T) Proxy.newProxyInstance(SystemLicenseManagerTest.class.getClassLoader(), new Class<?>[] { type },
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
     * Fake licence that answers each getter from values, keyed by the getter's method name; a
     * getter without an entry returns null.
     */
    private static ILicense license(final Map<String, Object> values) {
        return fake(ILicense.class, new Answer() {
            public Object answer(String method, Object[] args) {
                // getDeviceLimit is the only getter with a default: 0 when values has no entry for
                // it.
                if (method.equals("getDeviceLimit")) {
                    return values.containsKey(method) ? values.get(method) : Integer.valueOf(0);
                }
                return values.get(method);
            }
        });
    }

    /**
     * Licence for the banner test, given by state, type and expiry date; every other getter,
     * getXoahLicenseState among them, returns null.
     */
    private static ILicense license(ELicenseState state, ELicenseType type, Calendar expireDate) {
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("getState", state);
        values.put("getType", type);
        values.put("getExpireDate", expireDate);
        return license(values);
    }

    /**
     * Licence for the list test; each one has app id 1_2, the same value the list test passes as
     * the first argument, and they differ only in resource id, serial number and app name.
     */
    private static ILicense stored(long id, String lsn, String appName) {
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("getResourceId", Long.valueOf(id));
        values.put("getLicenseSerialNumber", lsn);
        values.put("getAppName", appName);
        values.put("getAppId", "1_2");
        return license(values);
    }

    @Before
    public void setUp() {
        // Whatever method is called, the last argument is taken as the message code id. The
        // returned code reports that id and uses it as its MessageFormat pattern, so exceptions
        // built from it carry the id the tests compare.
        IMessageCodeManagerService messageCodes = fake(IMessageCodeManagerService.class, new Answer() {
            public Object answer(String method, Object[] args) {
                // The proxy passes null args for a call without arguments, so this fake serves
                // only calls whose last argument is the id string.
                final String id = (String) args[args.length - 1];
                return fake(IMessageCode.class, new Answer() {
                    public Object answer(String m, Object[] a) {
                        if (m.equals("getMessageFormat")) {
                            return new MessageFormat(id);
                        }
                        return m.equals("getId") ? id : null;
                    }
                });
            }
        });
        // Reads merged and stored on each call instead of capturing them, so a test can change
        // either field after setUp and the manager sees the new value.
        ILicenseManager licenseManager = fake(ILicenseManager.class, new Answer() {
            public Object answer(String method, Object[] args) {
                if (method.equals("getMergedLicense")) {
                    return merged;
                }
                if (method.equals("getLicenseList")) {
                    return stored;
                }
                return null;
            }
        });
        // The refusal check comes first, so once containerRefuses is set every method throws
        // INVALID_KEY, online activation as well as offline.
        XoaLicenseContainerExtended extended = fake(XoaLicenseContainerExtended.class, new Answer() {
            public Object answer(String method, Object[] args) throws Exception {
                if (containerRefuses) {
                    throw new XOALicenseException("refused", XOALicenseException.EXOALicenseExceptionCode.INVALID_KEY, null);
                }
                if (method.equals("activateLicenseOffline")) {
                    // Keeps the argument array of this call and reports an empty list of activated
                    // licences.
                    offlineActivations.add(args);
                    return new ArrayList<ILicense>();
                }
                return null;
            }
        });
        // The plain licence container and the settings SPI fakes answer null to every call.
        manager = new SystemLicenseManager(messageCodes, licenseManager, fake(XOALicenseContainer.class, new Answer() {
            public Object answer(String method, Object[] args) {
                return null;
            }
        }), extended, fake(ISystemLicenseSettingsSpiService.class, new Answer() {
            public Object answer(String method, Object[] args) {
                return null;
            }
        }), "0_1");
    }

    /**
     * Calendar.add carries hours over into days, so 36 gives a moment a day and a half ahead and
     * -1 an hour in the past.
     */
    private static Calendar hoursFromNow(int hours) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.HOUR_OF_DAY, hours);
        return calendar;
    }

    @Test
    public void bannerFollowsTheMergedProductLicence() {
        // Each step replaces merged and calls again; the fake reads the field on each call, so no
        // new manager is needed.
        merged = license(ELicenseState.Disabled, ELicenseType.Unknown, null);
        assertEquals("no valid licence shows expiry", "E", manager.getMainLicenseType());

        merged = license(ELicenseState.Activated, ELicenseType.Charged, null);
        assertEquals("A", manager.getMainLicenseType());

        // 36 hours is 1.5 days; the expected 2 means a part day counts as a whole day, where
        // truncation would give 1.
        merged = license(ELicenseState.Activated, ELicenseType.BuiltinTrial, hoursFromNow(36));
        assertEquals("remaining days are rounded up", "2", manager.getMainLicenseType());

        // Activated but an hour past its expiry date still gives E, so the date is checked as well
        // as the state.
        merged = license(ELicenseState.Activated, ELicenseType.Trial, hoursFromNow(-1));
        assertEquals("E", manager.getMainLicenseType());

        // The map form is needed here because the three-argument helper leaves getXoahLicenseState
        // null; an Expired extended state turns even an activated charged licence into E.
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("getState", ELicenseState.Activated);
        values.put("getType", ELicenseType.Charged);
        values.put("getXoahLicenseState", EXoahLicenseState.Expired);
        merged = license(values);
        assertEquals("E", manager.getMainLicenseType());

        // With no merged licence at all, the banner is E rather than an exception.
        merged = null;
        assertEquals("E", manager.getMainLicenseType());
    }

    @Test
    public void licenceListIsFilteredBySerialNumberSortedAndPaged() throws Exception {
        // Ignoring case, AB-1, ab-3 and AB-4 contain ab and XY-2 does not, so three match. Sorted
        // by appName descending they are Gamma, Delta, Beta.
        stored = Arrays.asList(stored(1, "AB-1", "Beta"), stored(2, "XY-2", "Alpha"), stored(3, "ab-3", "Gamma"),
                stored(4, "AB-4", "Delta"));

        // The third argument is an offset: 0 with size 2 gives Gamma and Delta, and 2 with size 2
        // gives only Beta.
        List<ILicense> page = manager.getPagedLicenses("1_2", "ab", 0, 2, "appName", "DESC");
        assertEquals(2, page.size());
        assertEquals("Gamma", page.get(0).getAppName());
        assertEquals("Delta", page.get(1).getAppName());

        List<ILicense> rest = manager.getPagedLicenses("1_2", "ab", 2, 2, "appName", "DESC");
        assertEquals(1, rest.size());
        assertEquals("Beta", rest.get(0).getAppName());

        // With a null filter all four match, and an offset of 10 past them gives an empty page,
        // not an exception; null sort field and order are accepted.
        assertTrue(manager.getPagedLicenses("1_2", null, 10, 2, null, null).isEmpty());
        // The full size gets only the app id, so it counts all four stored licences, not the three
        // that match ab.
        assertEquals(4, manager.getPagedLicensesFullSize("1_2"));
    }

    @Test
    public void offlineActivationPassesKeyAndSerialNumberToTheContainer() throws Exception {
        // The manager takes the serial number first, but the container receives the key first, as
        // the index checks below show.
        manager.activateLicense("LSN-0001", "ACTIVATION-KEY");
        assertEquals(1, offlineActivations.size());
        assertEquals("ACTIVATION-KEY", offlineActivations.get(0)[0]);
        assertEquals("LSN-0001", offlineActivations.get(0)[1]);
    }

    @Test
    public void refusedActivationReachesTheCaller() throws Exception {
        // From here every container call throws. Both activation paths must turn that into
        // SystemLicenseManagerException carrying the activation error message id.
        containerRefuses = true;
        try {
            manager.activateLicense("LSN-0001", "WRONG-KEY");
            fail("a refused activation must fail");
        } catch (SystemLicenseManagerException e) {
            assertEquals("xoahappmgt.license.activation.error", e.getMessageCode().getId());
        }
        try {
            // The one-argument form meets the same refusing fake, because the fake checks the
            // refusal before the method name.
            manager.activateLicense("LSN-0001");
            fail("a refused online activation must fail");
        } catch (SystemLicenseManagerException e) {
            assertEquals("xoahappmgt.license.activation.error", e.getMessageCode().getId());
        }
    }
}
