/*
 * Tests the login retry limit of AuthenticationHelper against a configuration that serves three
 * integer settings from a map. Two recorded failures of user 7 make the next check throw
 * LoginLimitExceededException, another user is still let through, and a reset of user 7 lifts the
 * block. setUp builds a fresh helper and settings before each test.
 */
package com.samsung.solution.app.usermgt.central.business;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.fail;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IConfigurationManagement;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import net.xoaframework.solutionplatform.aa.exception.LoginLimitExceededException;

import org.junit.Before;
import org.junit.Test;

/** The retry limit of local logins: failures within the failure period block the user for the blocking period. */
public class AuthenticationHelperTest {

    /**
     * The values the configuration proxy returns for getIntConfigurationProperty, keyed by
     * property name; setUp fills them before the helper is built.
     */
    private final Map<String, Integer> settings = new HashMap<String, Integer>();
    private AuthenticationHelper helper;

    @Before
    public void setUp() {
        settings.put("failureCount", 2);
        settings.put("failurePeriod", 3);
        settings.put("blockingPeriod", 5);
        // A dynamic proxy implements IConfigurationManagement; any method other than the
        // one-argument getIntConfigurationProperty throws UnsupportedOperationException, so an
        // unexpected use of the configuration fails the test.
        IConfigurationManagement configuration = (IConfigurationManagement) Proxy.newProxyInstance(
                IConfigurationManagement.class.getClassLoader(), new Class<?>[] {IConfigurationManagement.class},
                (proxy, method, args) -> {
                    if ("getIntConfigurationProperty".equals(method.getName()) && args.length == 1) {
                        // A key not put in setUp yields null from the map.
                        return settings.get(args[0]);
                    }
                    throw new UnsupportedOperationException(method.getName());
                });
        helper = new AuthenticationHelper(null, configuration);
    }

    @Test
    public void failuresUpToTheLimitBlockTheUserUntilReset() {
        // With no failure, and then with one failure, the count is below failureCount 2, so
        // neither check may throw.
        helper.checkLoginRetryLimitExceeded(7L);
        helper.updateLoginFailedCounter(7L);
        helper.checkLoginRetryLimitExceeded(7L);
        helper.updateLoginFailedCounter(7L);
        try {
            // The second recorded failure reaches failureCount 2, so this check must throw; the
            // expected 5 equals the blockingPeriod put in setUp.
            helper.checkLoginRetryLimitExceeded(7L);
            fail("two failures must block the user");
        } catch (LoginLimitExceededException expected) {
            // the message tells the minutes left of the blocking period
            assertArrayEquals(new Object[] {5}, (Object[]) expected.getExtraInformation());
        }
        // another user is not blocked
        helper.checkLoginRetryLimitExceeded(8L);
        // a successful login resets the counter
        helper.resetLoginFailedCounter(7L);
        // Must pass without throwing once the counter of user 7 is reset.
        helper.checkLoginRetryLimitExceeded(7L);
    }
}
