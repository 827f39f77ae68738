/*
 * Exercises the licence manager, the licence-based operation voters and the licence container
 * against dynamic-proxy fakes built by fake(), with no platform running. setUp wires one licence
 * manager over a fake DAO and a fake listing manager and registers it with IpcConstants, whose
 * static wiring is what the code under test reaches; activationContainer re-registers it with an
 * SLM-backed manager for the activation tests. Tests steer the fakes through the mutable fields:
 * listed feeds licence listings, sitesByType feeds site counts and applications feeds the app
 * container. The updated and added fields record what the DAO was asked to store.
 */
package com.samsung.solution.xoah.platform.ipc.application.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.samsung.solution.xoah.platform.common.localapi.ipc.license.ILicenseDaoService;
import com.samsung.solution.xoah.platform.common.localapi.ipc.license.LicenseImpl;
import com.samsung.solution.xoah.platform.ipc.IpcConstants;
import com.samsung.solution.xoah.platform.ipc.application.license.installation.CommonLicenseInstallationStrategy;
import com.samsung.solution.xoah.platform.ipc.application.license.slm.SlmLicenseManager;
import com.sec.gsbn.lms.ag.sdk.SdkStatus;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.license.ELicenseCategory;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.license.EXoahLicenseState;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.license.ILicenseSettings;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.license.ISystemLicenseSettingsService;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.proxy.IProxyServerSvc;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.xoaframework.app.XOAAppContainer;
import net.xoaframework.app.application.Application;
import net.xoaframework.app.application.EAppKey;
import net.xoaframework.app.application.EAppState;
import net.xoaframework.app.license.ELicenseState;
import net.xoaframework.app.license.ELicenseType;
import net.xoaframework.app.license.License;
import net.xoaframework.app.license.XOALicenseContainer;
import net.xoaframework.app.license.XOALicenseException;
import net.xoaframework.configuration.SystemConfiguration;
import net.xoaframework.ext.app.license.ILicense;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.spi.resource.IOperationDecisionVoterSpiService.VoteEnum;

import org.junit.Before;
import org.junit.Test;
import org.osgi.service.log.LogService;

/**
 * The licence rules of the plug-in container: validity and expiry of time-limited licences, the merged device limit,
 * and the voters that grant or deny operations by licence (licence resources, managed domains, site-manager
 * registration, domain and site-manager counts).
 */
public class LicenseRulesTest {

    /**
     * Licences the fake DAO received through update, in call order; tests read it to see whether a
     * validity check wrote a licence back.
     */
    private final List<ILicense> updated = new ArrayList<ILicense>();
    /**
     * Licences returned by every listing of the licence resource class; the listing fake hands out
     * a copy of this list on each call.
     */
    private final List<ILicense> listed = new ArrayList<ILicense>();
    /**
     * Licences the DAO built in activationContainer received through add.
     */
    private final List<ILicense> added = new ArrayList<ILicense>();
    /**
     * Site counts keyed by the type value a listing was restricted to, or by Instance for resource
     * classes whose name ends in Instance; a missing key counts as zero.
     */
    private final Map<String, Integer> sitesByType = new HashMap<String, Integer>();
    /**
     * Returned as is from getAllApplications, so changes made after a voter is built are still
     * seen by that voter.
     */
    private final List<Application> applications = new ArrayList<Application>();
    private LicenseManagerImpl licenseManager;
    private XOAAppContainer container;
    /**
     * Kept so the voters that count sites can be built over the same listing fake that setUp gave
     * the licence manager.
     */
    private IListingManagerService listingManager;

    @Before
    public void setUp() {
        // update stores and echoes its argument; every other DAO call returns null or a primitive
        // default through fake.
        ILicenseDaoService dao = fake(ILicenseDaoService.class, (m, a) -> {
            if (m.equals("update")) {
                updated.add((ILicense) a[0]);
                return a[0];
            }
            return null;
        });
        // getService receives the resource class name and gets a listing fake bound to it, so
        // licence listings and site listings answer differently.
        listingManager = fake(IListingManagerService.class, (m, a) -> m.equals("getService") ? listing((String) a[0]) : null);
        licenseManager = new LicenseManagerImpl(dao, listingManager, null, null);
        container = fake(XOAAppContainer.class, (m, a) -> m.equals("getAllApplications") ? applications : null);
        // IpcConstants is static, so this runs again before every test and replaces any wiring an
        // earlier activation test left; the log fake swallows all messages.
        IpcConstants.init(null, fake(LogService.class, (m, a) -> null), null, null, null, null, null, null, dao, licenseManager, null,
                null, null);
    }

    /**
     * Enable must ignore an expiry already passed, NonCommercial must ignore a Disabled state, and
     * Unknown is invalid even when Activated.
     */
    @Test
    public void enableAndNonCommercialLicencesAreAlwaysValid() {
        assertTrue(licenseManager.isValid(licence("a", ELicenseType.Enable, ELicenseState.Activated, days(-1), 0)));
        assertTrue(licenseManager.isValid(licence("a", ELicenseType.NonCommercial, ELicenseState.Disabled, null, 0)));
        assertFalse(licenseManager.isValid(licence("a", ELicenseType.Unknown, ELicenseState.Activated, null, 0)));
    }

    /**
     * Started yesterday with 10 days left passes; starting in 2 days fails but keeps its Activated
     * state; a Disabled Demo fails despite a future expiry.
     */
    @Test
    public void timeLimitedLicenceIsValidOnlyBetweenStartAndExpiry() {
        LicenseImpl running = licence("a", ELicenseType.Trial, ELicenseState.Activated, days(10), 0);
        running.setStartDate(days(-1));
        assertTrue(licenseManager.isValid(running));

        LicenseImpl notStarted = licence("a", ELicenseType.Charged, ELicenseState.Activated, days(10), 0);
        notStarted.setStartDate(days(2));
        assertFalse(licenseManager.isValid(notStarted));
        assertEquals("a licence not yet started is not expired", ELicenseState.Activated, notStarted.getState());

        assertFalse(licenseManager.isValid(licence("a", ELicenseType.Demo, ELicenseState.Disabled, days(10), 0)));
        // None of the three cases may write a licence back through the DAO.
        assertTrue(updated.isEmpty());
    }

    /**
     * An Activated BuiltinTrial that expired yesterday must come back invalid, switched to
     * Disabled and Expired, and be written exactly once through update.
     */
    @Test
    public void expiredLicenceIsDisabledAndStored() {
        LicenseImpl expired = licence("a", ELicenseType.BuiltinTrial, ELicenseState.Activated, days(-1), 5);
        assertFalse(licenseManager.isValid(expired));
        assertEquals(ELicenseState.Disabled, expired.getState());
        assertEquals(EXoahLicenseState.Expired, expired.getXoahLicenseState());
        assertEquals(Collections.singletonList(expired), updated);
    }

    /**
     * Only licences valid now count: 100 (Charged, 30 days left) plus 20 (Enable, no expiry) gives
     * 120, while the Trial that expired 3 days ago adds none of its 1000.
     */
    @Test
    public void mergedLicenceSumsTheDeviceLimitsOfValidLicences() {
        listed.add(licence("sys", ELicenseType.Charged, ELicenseState.Activated, days(30), 100));
        listed.add(licence("sys", ELicenseType.Enable, ELicenseState.Activated, null, 20));
        listed.add(licence("sys", ELicenseType.Trial, ELicenseState.Activated, days(-3), 1000));
        ILicense merged = licenseManager.getMergedLicense("sys");
        assertEquals(120, merged.getDeviceLimit());
        assertEquals(ELicenseState.Activated, merged.getState());

        // Called before the listing changes so that the next merge is worked out from the new
        // licences and not from the earlier 120.
        licenseManager.refreshLicenseCache();
        listed.clear();
        // Two limits of 2,000,000,000 sum to 4,000,000,000, past Integer.MAX_VALUE
        // (2,147,483,647); the merge must stop at the maximum instead of wrapping to a negative
        // int.
        listed.add(licence("sys", ELicenseType.Charged, ELicenseState.Activated, null, 2000000000));
        listed.add(licence("sys", ELicenseType.Charged, ELicenseState.Activated, null, 2000000000));
        assertEquals(Integer.MAX_VALUE, licenseManager.getMergedLicense("sys").getDeviceLimit());
    }

    /**
     * A valid licence in the DAL category, on its own, yields no devices, a Disabled state and the
     * Unknown type, so that licence does not feed the limit.
     */
    @Test
    public void mergedLicenceWithoutProductLicenceHasNoDevices() {
        LicenseImpl feature = licence("sys", ELicenseType.Charged, ELicenseState.Activated, null, 50);
        feature.setLicenseCategory(ELicenseCategory.DAL);
        listed.add(feature);
        ILicense merged = licenseManager.getMergedLicense("sys");
        assertEquals(0, merged.getDeviceLimit());
        assertEquals(ELicenseState.Disabled, merged.getState());
        assertEquals(ELicenseType.Unknown, merged.getType());
    }

    @Test
    public void licenceVoterGrantsOnlyActivatedAndValidLicences() {
        final Map<String, License> held = new HashMap<String, License>();
        // getLicense answers from held, keyed by its argument; the asked licence has the app id
        // app, which is the key the test fills.
        XOALicenseContainer licences = fake(XOALicenseContainer.class, (m, a) -> m.equals("getLicense") ? held.get(a[0]) : null);
        LicenseOperationDecisionVoterSpiServiceImpl voter = new LicenseOperationDecisionVoterSpiServiceImpl(licences);
        // The asked licence stays the same throughout; each verdict changes only with the licence
        // held for app.
        LicenseImpl asked = licence("app", ELicenseType.Enable, ELicenseState.Activated, null, 0);

        assertEquals("unknown to the container", VoteEnum.Denied, voter.vote(asked, "Retrieve").getResult());
        held.put("app", licence("app", ELicenseType.Enable, ELicenseState.Activated, null, 0));
        assertEquals(VoteEnum.Granted, voter.vote(asked, "Retrieve").getResult());
        held.put("app", licence("app", ELicenseType.Enable, ELicenseState.Disabled, null, 0));
        assertEquals(VoteEnum.Denied, voter.vote(asked, "Retrieve").getResult());
        held.put("app", licence("app", ELicenseType.Trial, ELicenseState.Activated, days(5), 0));
        assertEquals(VoteEnum.Granted, voter.vote(asked, "Retrieve").getResult());
        held.put("app", licence("app", ELicenseType.Trial, ELicenseState.Activated, days(-5), 0));
        assertEquals("expired", VoteEnum.Denied, voter.vote(asked, "Retrieve").getResult());
        // An Activated licence of type Disable is still denied, so the state alone does not grant.
        held.put("app", licence("app", ELicenseType.Disable, ELicenseState.Activated, null, 0));
        assertEquals(VoteEnum.Denied, voter.vote(asked, "Retrieve").getResult());
    }

    /**
     * defaultDomain TRUE is granted with no application at all and FALSE is denied; null leaves
     * the verdict to application 10000_65.
     */
    @Test
    public void managedDomainNeedsTheActivatedLicenceOfItsPlugin() {
        ManagedDomainLicenseVoter voter = new ManagedDomainLicenseVoter(container);
        assertEquals(VoteEnum.Granted, voter.vote(resource("defaultDomain", Boolean.TRUE), "Create").getResult());
        assertEquals("plug-in not installed", VoteEnum.Denied, voter.vote(resource("defaultDomain", Boolean.FALSE), "Create").getResult());

        // An Enable licence in the Disabled state is not enough for that plug-in.
        applications.add(application("10000_65", EAppState.ENABLED, licence("10000_65", ELicenseType.Enable, ELicenseState.Disabled, null, 0)));
        assertEquals(VoteEnum.Denied, voter.vote(resource("defaultDomain", null), "Create").getResult());

        // set(0, ...) replaces the only application, so each step sees exactly one.
        applications.set(0, application("10000_65", EAppState.ENABLED, licence("10000_65", ELicenseType.Charged, ELicenseState.Activated, null, 3)));
        assertEquals(VoteEnum.Granted, voter.vote(resource("defaultDomain", null), "Create").getResult());
        // Same Activated licence, but the application itself is DISABLED.
        applications.set(0, application("10000_65", EAppState.DISABLED, licence("10000_65", ELicenseType.Charged, ELicenseState.Activated, null, 3)));
        assertEquals("plug-in disabled", VoteEnum.Denied, voter.vote(resource("defaultDomain", null), "Create").getResult());
    }

    /**
     * Create is granted while the counted Host sites stay below the limit of 3: with 2 a third one
     * fits, and with 3 the limit is already reached.
     */
    @Test
    public void siteManagerRegistrationStaysBelowTheDeviceLimit() {
        SiteManagerRegistrationLicenseVoter voter = new SiteManagerRegistrationLicenseVoter(listingManager, container);
        // The voter reads the type property, and the listing fake counts sites by the value it is
        // restricted to.
        IResource host = resource("type", "Host");
        assertEquals("no licence", VoteEnum.Denied, voter.vote(host, "Create").getResult());

        applications.add(application("10000_76", EAppState.ENABLED, licence("10000_76", ELicenseType.Charged, ELicenseState.Activated, null, 3)));
        sitesByType.put("Host", 2);
        assertEquals(VoteEnum.Granted, voter.vote(host, "Create").getResult());
        sitesByType.put("Host", 3);
        assertEquals(VoteEnum.Denied, voter.vote(host, "Create").getResult());

        // Delete is granted even with 3 Host sites at the limit, type Local gets Abstain, and
        // Device is denied because only application 10000_76 holds a licence.
        assertEquals("other operations are not limited", VoteEnum.Granted, voter.vote(host, "Delete").getResult());
        assertEquals(VoteEnum.Abstain, voter.vote(resource("type", "Local"), "Create").getResult());
        assertEquals("no Device Site Manager licence", VoteEnum.Denied, voter.vote(resource("type", "Device"), "Create").getResult());
    }

    /**
     * A resource with no type value gets Denied, not Abstain.
     */
    @Test
    public void siteManagerRegistrationWithoutTypeIsDenied() {
        SiteManagerRegistrationLicenseVoter voter = new SiteManagerRegistrationLicenseVoter(listingManager, container);
        assertEquals(VoteEnum.Denied, voter.vote(resource("type", null), "Create").getResult());
    }

    /**
     * Device 0, Host 0 and one Instance are granted with no licensed application; 4 Device site
     * managers against a limit of 3 from 10000_64 are denied, and 3 are granted, so here the count
     * may equal the limit.
     */
    @Test
    public void domainAndSiteManagerCountsMustBeCoveredByLicences() {
        IResource asked = licence("any", ELicenseType.Enable, ELicenseState.Activated, null, 0);
        sitesByType.put("Device", 0);
        sitesByType.put("Host", 0);
        sitesByType.put("Instance", 1);
        // A new voter is built for each vote, so each verdict uses the counts set just before it.
        assertEquals("nothing to license", VoteEnum.Granted, new DomainAndSiteManagersLicenseVoter(listingManager, container).vote(asked, "Retrieve").getResult());

        sitesByType.put("Device", 4);
        applications.add(application("10000_64", EAppState.ENABLED, licence("10000_64", ELicenseType.Charged, ELicenseState.Activated, null, 3)));
        assertEquals("4 Device SMs, limit 3", VoteEnum.Denied, new DomainAndSiteManagersLicenseVoter(listingManager, container).vote(asked, "Retrieve").getResult());
        sitesByType.put("Device", 3);
        assertEquals(VoteEnum.Granted, new DomainAndSiteManagersLicenseVoter(listingManager, container).vote(asked, "Retrieve").getResult());
    }

    /**
     * With the licence server unreachable, online activation must throw INVALID_KEY, log exactly
     * one error carrying SDK_NOT_AVAILABLE, and store nothing through add.
     */
    @Test
    public void onlineActivationReachesTheLicenceServerSdkAndIsRefused() throws Exception {
        final List<String> errors = new ArrayList<String>();
        XoaLicenseContainerImpl container = activationContainer(errors);
        try {
            container.activateLicenseOnline("ABCDE-FGHJK-LMNPQ-RSTVW");
            fail("activated without the licence server");
        } catch (XOALicenseException e) {
            assertEquals(XOALicenseException.EXOALicenseExceptionCode.INVALID_KEY, e.getCode());
        }
        assertEquals(Collections.singletonList("requestGetActivation failed. Code: " + SdkStatus.SDK_NOT_AVAILABLE), errors);
        assertTrue("no licence is stored", added.isEmpty());
    }

    /**
     * A made-up offline key must be refused with INVALID_KEY before anything is added.
     */
    @Test
    public void offlineActivationKeyIsRefused() throws Exception {
        XoaLicenseContainerImpl container = activationContainer(new ArrayList<String>());
        try {
            container.activateLicenseOffline("0011223344556677889900AABBCCDDEEFF", "ABCDE-FGHJK-LMNPQ-RSTVW");
            fail("activated with a made-up key");
        } catch (XOALicenseException e) {
            assertEquals(XOALicenseException.EXOALicenseExceptionCode.INVALID_KEY, e.getCode());
        }
        assertTrue("no licence is stored", added.isEmpty());
    }

    /** The container as the platform part wires it: licence manager over the SDK's activation manager. */
    private XoaLicenseContainerImpl activationContainer(final List<String> errors) {
        // getUrl points at a local address and getTimeout gives 5; every other settings call
        // returns null.
        final ILicenseSettings settings = fake(ILicenseSettings.class, (m, a) -> {
            if (m.equals("getUrl")) {
                return "http://127.0.0.1:9/lms";
            }
            return m.equals("getTimeout") ? Integer.valueOf(5) : null;
        });
        LogService log = fake(LogService.class, (m, a) -> {
            // Only LOG_ERROR messages are collected, taken from the log(int, String) form with the
            // message second.
            if (m.equals("log") && ((Integer) a[0]).intValue() == LogService.LOG_ERROR) {
                errors.add((String) a[1]);
            }
            return null;
        });
        SlmLicenseManager slm = new SlmLicenseManager(log,
                fake(ISystemLicenseSettingsService.class, (m, a) -> m.equals("getLicenseSettings") ? settings : null), null);
        // The proxy service answers null to every call.
        slm.setProxyServerSvc(fake(IProxyServerSvc.class, (m, a) -> null));
        // get returns the same fixed id for any key.
        SystemConfiguration system = fake(SystemConfiguration.class, (m, a) -> m.equals("get") ? "0123456789ABCDE" : null);
        ILicenseDaoService dao = fake(ILicenseDaoService.class, (m, a) -> {
            if (m.equals("add")) {
                added.add((ILicense) a[0]);
            }
            // Any call with arguments echoes its first one; calls without arguments, which Proxy
            // hands a null array, return null or a primitive default.
            return a == null || a.length == 0 ? null : a[0];
        });
        LicenseManagerImpl manager = new LicenseManagerImpl(dao, listingManager, slm, new CommonLicenseInstallationStrategy(dao));
        // Replaces setUp's static wiring with this log, system configuration and manager for the
        // rest of the test.
        IpcConstants.init(null, log, null, null, system, null, null, null, dao, manager, null, null, null);
        return new XoaLicenseContainerImpl(manager);
    }

    // --- fakes -----------------------------------------------------------------------------------------------------

    interface Answer {
        /**
         * Gets the invoked method's name and its arguments; the arguments are null for methods
         * without parameters.
         */
        Object answer(String method, Object[] args) throws Exception;
    }

    @SuppressWarnings("unchecked")
    private static <T> T fake(final Class<T> type, final Answer answer) {
        InvocationHandler handler = (proxy, method, args) -> {
            // toString is answered here, so failure messages show the faked type's name instead of
            // reaching the answer.
            if (method.getName().equals("toString")) {
                return type.getSimpleName();
            }
            Object result = answer.answer(method.getName(), args);
            // A proxy may not return null from a primitive method, or the call throws
            // NullPointerException, so null becomes FALSE, long 0, nothing for void, and Integer 0
            // for other primitives.
            if (result == null && method.getReturnType().isPrimitive()) {
                Class<?> r = method.getReturnType();
                if (r == boolean.class) {
                    return Boolean.FALSE;
                }
                if (r == long.class) {
                    return Long.valueOf(0);
                }
                return r == void.class ? null : Integer.valueOf(0);
            }
            return result;
        };
        return (T) Proxy.newProxyInstance(LicenseRulesTest.class.getClassLoader(), new Class<?>[] { type }, handler);
    }

    /** The listing services the rules read: licences, sites counted by type (the type criterion), instances. */
    private IListingService<?> listing(final String resourceClass) {
        // A one-slot array so the lambda can record a value; it holds the value from the latest eq
        // call on this listing, which later getListing and getTotal calls read.
        final Object[] criterion = new Object[1];
        IRestrictionFactory restrictions = fake(IRestrictionFactory.class, (m, a) -> {
            if (m.equals("eq")) {
                // eq is taken as (property, value), so the second argument is the type a count is
                // asked for.
                criterion[0] = a[1];
            }
            return "criterion";
        });
        return fake(IListingService.class, (m, a) -> {
            if (m.equals("getRestrictionFactory")) {
                return restrictions;
            }
            if (m.equals("getListing")) {
                // Licence listings return a fresh copy of listed; any other class returns one
                // placeholder per counted site, so Host=3 gives three entries.
                if (resourceClass.equals(ILicense.class.getName())) {
                    return new ArrayList<ILicense>(listed);
                }
                return Collections.nCopies(count(resourceClass, criterion[0]), "site");
            }
            if (m.equals("getTotal")) {
                return Long.valueOf(count(resourceClass, criterion[0]));
            }
            return null;
        });
    }

    private int count(String resourceClass, Object type) {
        // Instance classes ignore the criterion; otherwise a null criterion looks up the key
        // "null", which is absent, so it counts zero.
        Integer n = sitesByType.get(resourceClass.endsWith("Instance") ? "Instance" : String.valueOf(type));
        return n == null ? 0 : n.intValue();
    }

    private static IResource resource(final String property, final Object value) {
        // Answers only getPropertyValue for a property whose id equals the given name; every other
        // property reads as null, so a null value leaves the property unset.
        return fake(IResource.class, (m, a) -> m.equals("getPropertyValue") && ((IProperty<?>) a[0]).getId().equals(property) ? value : null);
    }

    private static Application application(final String id, final EAppState state, final License license) {
        return fake(Application.class, (m, a) -> {
            if (m.equals("getMetaInfo")) {
                // Only the ID key yields the id; all other meta-info is null.
                return a[0] == EAppKey.ID ? id : null;
            }
            if (m.equals("getState")) {
                return state;
            }
            return m.equals("getLicense") ? license : null;
        });
    }

    /**
     * No start date is set, so tests that need one set it afterwards.
     */
    private static LicenseImpl licence(String appId, ELicenseType type, ELicenseState state, Calendar expiry, int devices) {
        LicenseImpl licence = new LicenseImpl();
        licence.setAppId(appId);
        licence.setType(type);
        licence.setState(state);
        licence.setExpireDate(expiry);
        licence.setDeviceLimit(devices);
        return licence;
    }

    /**
     * Moves from now by whole days in the default time zone; negative offsets lie in the past.
     */
    private static Calendar days(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return c;
    }
}
