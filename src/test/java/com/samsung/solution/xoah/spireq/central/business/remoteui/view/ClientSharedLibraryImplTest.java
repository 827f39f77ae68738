package com.samsung.solution.xoah.spireq.central.business.remoteui.view;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

/** A library for a resource and the same library without one are different, whichever side compares. */
public class ClientSharedLibraryImplTest {

    @Test
    public void libraryWithResourceDiffersFromOneWithout() {
        ClientSharedLibraryImpl withResource = new ClientSharedLibraryImpl("lib/reports.swf", "reports", "IDevice");
        ClientSharedLibraryImpl withoutResource = new ClientSharedLibraryImpl("lib/reports.swf", "reports", null);
        assertFalse(withResource.equals(withoutResource));
        assertFalse(withoutResource.equals(withResource));
    }
}
