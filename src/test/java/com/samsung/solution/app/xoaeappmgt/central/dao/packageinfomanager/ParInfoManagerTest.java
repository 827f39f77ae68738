/*
 * Checks the two static helpers ParInfoManager builds queries with: like lowercases the search
 * text, escapes a typed % or _ with a backslash and wraps it in percent signs, and direction maps
 * desc in any case to descending.
 */
package com.samsung.solution.app.xoaeappmgt.central.dao.packageinfomanager;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ParInfoManagerTest {

    @Test
    public void searchTextIsMatchedLiterallyAnywhereIgnoringCase() {
        assertEquals("%scan%", ParInfoManager.like("Scan"));
        // wildcards the user types are not wildcards of the query
        assertEquals("%100\\%\\_x%", ParInfoManager.like("100%_X"));
    }

    @Test
    public void onlyDescIsDescending() {
        assertEquals(" desc", ParInfoManager.direction("DESC"));
        assertEquals(" desc", ParInfoManager.direction("desc"));
        assertEquals(" asc", ParInfoManager.direction("ASC"));
        assertEquals(" asc", ParInfoManager.direction(null));
        // Null and any other text, even SQL, fall back to ascending.
        assertEquals(" asc", ParInfoManager.direction("; drop table x"));
    }
}
