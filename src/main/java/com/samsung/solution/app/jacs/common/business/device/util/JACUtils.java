/*
 * Helpers that pick a per-device limit from a schema code and reject counts above it by throwing a
 * plain Exception, plus a getter for the fixed socket timeout. Callers must handle the checked
 * Exception. The check is strict, so a count equal to the limit passes.
 */
package com.samsung.solution.app.jacs.common.business.device.util;

import com.samsung.solution.app.jacs.common.business.device.jms.communicationdto.DeviceDTO;

public class JACUtils {

    /**
     * Does not read the property named by HTTP_SO_TIMEOUT_NAME.
     */
    public static int getHttpSoTimeout() {
        return IJACConstants.HTTP_SO_TIMEOUT;
    }

    // deviceSchema codes: 5001 no HDD, 5002/5003 no HDD low spec, 5004 high spec
    public static void checkMaxGroups(DeviceDTO deviceDto, long groupCount, long deviceSchema) throws Exception {
        // Schema 5004 has no group case, so it keeps the default of 100 groups.
        int maxGroupCount = IJACConstants.MAX_GROUP_COUNT;
        if (deviceSchema == 5001L) {
            maxGroupCount = IJACConstants.NO_HDD_MAX_GROUP_COUNT;
        } else if (deviceSchema == 5002L || deviceSchema == 5003L) {
            maxGroupCount = IJACConstants.NO_HDD_LOW_SPEC_MAX_GROUP_COUNT;
        }
        // Example: schema 5002 with 21 groups throws "Cannot add more than 20 groups to this
        // device", while 20 groups passes.
        if (groupCount > maxGroupCount) {
            throw new Exception("Cannot add more than " + maxGroupCount + " groups to this device");
        }
    }

    public static void checkMaxUsers(DeviceDTO deviceDto, long userCount, long deviceSchema) throws Exception {
        int maxUserCount = IJACConstants.MAX_USER_COUNT;

        if (deviceSchema == 5001L) {

            maxUserCount = IJACConstants.NO_HDD_MAX_USER_COUNT;

        } else if (deviceSchema == 5002L || deviceSchema == 5003L) {

            maxUserCount = IJACConstants.NO_HDD_LOW_SPEC_MAX_USER_COUNT;

        } else if (deviceSchema == 5004L) {

            maxUserCount = IJACConstants.MAX_USER_COUNT_HIGH_SPEC;

        }

        // Example: schema 5004 allows up to 1500 users, while an unlisted code such as 5000 allows
        // 1200.
        if (userCount > maxUserCount) {
            throw new Exception("Cannot add more than " + maxUserCount + " users to this device");
        }

    }
}
