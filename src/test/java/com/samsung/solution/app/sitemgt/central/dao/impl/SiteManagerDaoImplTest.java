/*
 * Checks how instanceQueryFilter rewrites the sort order of the site manager listing. A descending
 * sort on the connected column becomes a descending sort on the last connection time, in the same
 * first place. The name key behind it passes through unchanged.
 */
package com.samsung.solution.app.sitemgt.central.dao.impl;

import static org.junit.Assert.assertEquals;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.xoacommunication.ISiteManagerPropertyIds;

import java.util.ArrayList;
import java.util.Arrays;

import net.xoaframework.listing.ListingOrder;
import net.xoaframework.xoacommunication.IXoaSite;

import org.junit.Test;

public class SiteManagerDaoImplTest {

    @Test
    public void connectedSortKeyKeepsItsPriority() throws Exception {
        ListingOrder name = new ListingOrder(IXoaSite.IXoaSitePropertyIds.Name.getId(), true);
        // The DAO is built with three nulls, so instanceQueryFilter has to produce its filter
        // without them. getOrder is compared as a whole list, so both the key order and each
        // direction count: CONNECTED descending then Name ascending must become
        // LAST_TIME_CONNECTED_GMT descending then Name ascending.
        assertEquals(Arrays.asList(new ListingOrder(ISiteManagerPropertyIds.LAST_TIME_CONNECTED_GMT.getId(), false), name),
                new SiteManagerDaoImpl(null, null, null).instanceQueryFilter(0, -1, Arrays.asList(
                        new ListingOrder(ISiteManagerPropertyIds.CONNECTED.getId(), false), name),
                        new ArrayList<Object>()).getOrder());
    }
}
