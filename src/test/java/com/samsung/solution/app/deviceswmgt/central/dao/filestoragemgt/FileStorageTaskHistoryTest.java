/*
 * Builds FileStorageTaskHistory on a SessionFactory proxy whose interface-typed results are
 * further proxies, so any chain of session and criteria calls works. list returns an empty list,
 * and each add argument is kept. An empty id list must give an empty result, and a null id list
 * must complete without adding a null.
 */
package com.samsung.solution.app.deviceswmgt.central.dao.filestoragemgt;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.install.history.FileStorageInstallActionRecord;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.hibernate.SessionFactory;
import org.junit.Test;

public class FileStorageTaskHistoryTest {

    /**
     * Shared by every proxy that fake creates, in call order.
     */
    private final List<Object> added = new ArrayList<Object>();

    /** Session and criteria that keep what is added to them and list no rows. */
    private Object fake(Class<?> type) {
        return Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { type }, (p, m, a) -> {
            if (m.getName().equals("add")) {
                added.add(a[0]);
            }
            if (m.getName().equals("list")) {
                return new ArrayList<Object>();
            }
            // Recurses: each interface return type gets a new proxy of that type, and any other
            // return type gets null.
            return m.getReturnType().isInterface() ? fake(m.getReturnType()) : null;
        });
    }

    @Test
    public void emptyOrNoIdListListsWithoutFault() throws Exception {
        FileStorageTaskHistory<FileStorageInstallActionRecord> history = new FileStorageTaskHistory<FileStorageInstallActionRecord>(
                null, (SessionFactory) fake(SessionFactory.class), FileStorageInstallActionRecord.class.getName());

        assertTrue(history.getTaskHistoryList(1L, new ArrayList<Long>()).isEmpty());
        history.getTaskHistoryList(1L, null);
        // No add call on the session or criteria chain received null.
        assertFalse(added.contains(null));
    }
}
