/*
 * Checks that StringIds.id maps each of the UserTypeEnum values User and UserSummary to its own
 * label constant.
 */
package com.samsung.solution.app.jacs.central.localapi.business.report;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Labels of report parameters. */
public class StringIdsTest {

    @Test
    public void userTypeLabelMatchesUserType() {
        assertEquals(StringIds.USER, StringIds.id(UserTypeEnum.User));
        assertEquals(StringIds.USER_SUMMARY, StringIds.id(UserTypeEnum.UserSummary));
    }
}
