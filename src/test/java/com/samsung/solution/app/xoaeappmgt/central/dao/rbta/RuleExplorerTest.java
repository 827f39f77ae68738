package com.samsung.solution.app.xoaeappmgt.central.dao.rbta;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.samsung.solution.app.xoaeappmgt.central.localapi.packageinfomanager.IParInfoManager;
import com.samsung.solution.app.xoaeappmgt.central.localapi.packageinfomanager.exceptions.PackageInfoManagerException;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import net.xoaframework.rbta.IAction;
import net.xoaframework.rbta.RuleOpaqueData;

import org.junit.Test;

public class RuleExplorerTest {

    private static final String INSTALL = "InstallApplicationAction";

    /**
     * The usesAny tests construct the explorer with only the install action's class name. The
     * other arguments stay null.
     */
    private final RuleExplorer explorer = new RuleExplorer(null, null, INSTALL, null);
    private final Set<Long> applicationIds = new HashSet<Long>(Arrays.asList(7L, 9L));

    private static IAction action(final String resourceClassName, String json) {
        byte[] text = json.getBytes(StandardCharsets.UTF_8);
        // The opaque data is the UTF-8 JSON text placed after two leading zero bytes. For example,
        // "[9]" becomes 5 bytes, with the text starting at index 2.
        final byte[] data = new byte[text.length + 2];
        System.arraycopy(text, 0, data, 2, text.length);
        return new IAction() {
            private static final long serialVersionUID = 1L;

            @Override
            public RuleOpaqueData getOpaqueData() {
                return new RuleOpaqueData(resourceClassName, null, data);
            }

            @Override
            public String getDisplayText() {
                return "";
            }
        };
    }

    @Test
    public void installActionNamingAnApplicationOfThePackageUsesIt() {
        // Naming one application of the package is enough; id 9 is in {7, 9}.
        assertTrue(explorer.usesAny(action(INSTALL, "[3, 9]"), applicationIds));
    }

    @Test
    public void installActionOfOtherApplicationsDoesNotUseIt() {
        assertFalse(explorer.usesAny(action(INSTALL, "[3, 4]"), applicationIds));
    }

    @Test
    public void otherActionsAndOtherDataAreIgnored() {
        // A matching id under another action class does not count.
        assertFalse(explorer.usesAny(action("SomeOtherAction", "[9]"), applicationIds));
        // Ids wrapped in objects are not read as application ids.
        assertFalse(explorer.usesAny(action(INSTALL, "[{\"appId\":\"9\"}]"), applicationIds));
        // Text that is not JSON gives false rather than an exception.
        assertFalse(explorer.usesAny(action(INSTALL, "not json"), applicationIds));
    }

    @Test
    public void packageWhoseApplicationsCannotBeReadIsKept() {
        // Every call on this proxy throws PackageInfoManagerException.
        IParInfoManager failing = (IParInfoManager) Proxy.newProxyInstance(IParInfoManager.class.getClassLoader(),
                new Class<?>[] {IParInfoManager.class}, (proxy, method, args) -> {
                    throw new PackageInfoManagerException(null, null, "database down");
                });
        // A package whose applications cannot be read is reported as belonging to the rule.
        assertTrue(new RuleExplorer(null, failing, INSTALL, null).doesPackageBelongToRule(5L));
    }
}
