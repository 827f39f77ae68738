/*
 * Calls the JACUtils user and group limit checks with counts on both sides of each schema's limit
 * and records which calls throw. A count is accepted when the check returns and refused when it
 * throws any exception. The test fails if a check refuses an accepted count or accepts a refused
 * one.
 */
package com.samsung.solution.app.jacs.common.business.device.util;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.samsung.solution.app.jacs.common.business.device.jms.communicationdto.DeviceDTO;

import org.junit.Test;

/** How many users and groups a printer takes, by the records schema it reports. */
public class JACUtilsLimitsTest {

    private static void users(long count, long schema, boolean accepted) throws Exception {
        try {
            JACUtils.checkMaxUsers(new DeviceDTO(), count, schema);
            if (!accepted) {
                fail(count + " users must be refused by schema " + schema);
            }
        } catch (Exception e) {
            if (accepted) {
                // An unexpected refusal is rethrown, so the test reports the original exception.
                throw e;
            }
            // The message doubles as the failure text, so a refusal for another reason shows what
            // was thrown.
            assertTrue(e.getMessage(), e.getMessage().contains("users"));
        }
    }

    private static void groups(long count, long schema, boolean accepted) throws Exception {
        try {
            JACUtils.checkMaxGroups(new DeviceDTO(), count, schema);
            if (!accepted) {
                fail(count + " groups must be refused by schema " + schema);
            }
        } catch (Exception e) {
            // Unlike the user check, any exception counts as a refusal here, and its message is
            // not checked.
            if (accepted) {
                throw e;
            }
        }
    }

    /** 1200 users by default, 150 without hard disk (5001), 20 on low-spec printers (5002, 5003), 1500 on 5004. */
    @Test
    public void userLimitsBySchema() throws Exception {
        users(1200, 5000, true);
        users(1201, 5000, false);
        users(150, 5001, true);
        users(151, 5001, false);
        // Schemas 5002 and 5003 are each checked on one side only: 20 accepted on 5002, 21 refused
        // on 5003.
        users(20, 5002, true);
        users(21, 5003, false);
        users(1500, 5004, true);
        users(1501, 5004, false);
    }

    /** 100 groups by default and on 5004, 150 without hard disk (5001), 20 on low-spec printers. */
    @Test
    public void groupLimitsBySchema() throws Exception {
        groups(100, 5000, true);
        groups(101, 5004, false);
        groups(150, 5001, true);
        groups(151, 5001, false);
        groups(20, 5003, true);
        groups(21, 5002, false);
    }
}
