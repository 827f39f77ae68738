/*
 * Checks that RemoteResponse built from an InvocationTargetException reports the wrapped cause as
 * its exception with no result, while any other exception is kept as it is. A plain value is kept
 * as the result, with no exception.
 */
package com.samsung.solution.xoah.spireq.central.business.remote;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.lang.reflect.InvocationTargetException;

import org.junit.Test;

/** A remote call that threw answers with the exception the called method threw, not its wrapper. */
public class RemoteResponseTest {

    @Test
    public void unwrapsTheExceptionOfTheCalledMethod() {
        IllegalArgumentException thrown = new IllegalArgumentException("bad id");
        RemoteResponse response = new RemoteResponse(new InvocationTargetException(thrown));
        assertSame(thrown, response.getException());
        assertNull(response.getResult());
    }

    @Test
    public void keepsOtherFailuresAndResults() {
        NoSuchMethodException missing = new NoSuchMethodException("run");
        assertSame(missing, new RemoteResponse(missing).getException());
        Object value = "42";
        RemoteResponse ok = new RemoteResponse(value);
        assertSame(value, ok.getResult());
        assertNull(ok.getException());
    }
}
