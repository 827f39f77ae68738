/*
 * Calls FileStorageServer.setFileID for a stored file whose changed content cannot be produced,
 * and checks that nothing is removed. The repository proxy answers isExistValue with false and
 * every other call with the same FileStorageInfo. The management proxy records removeFile
 * arguments and returns null from everything else.
 */
package com.samsung.solution.app.deviceswmgt.central.business.filestoragemgt.server;

import static org.junit.Assert.assertEquals;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.business.IFileStorageManagement;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.dao.IFileStorageRepositoryInfo;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.model.FileStorageInfo;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class FileStorageServerTest {

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, handler);
    }

    @Test
    public void storedFileIsKeptWhenItCannotBeConverted() throws Exception {
        final FileStorageInfo info = new FileStorageInfo();
        info.setFileName("font.pcl^1");
        IFileStorageRepositoryInfo repositoryInfo = proxy(IFileStorageRepositoryInfo.class,
                (p, m, a) -> "isExistValue".equals(m.getName()) ? Boolean.FALSE : info);
        final List<Object> removed = new ArrayList<Object>();
        IFileStorageManagement management = proxy(IFileStorageManagement.class, (p, m, a) -> {
            if ("removeFile".equals(m.getName())) {
                removed.add(a[0]);
                return Boolean.TRUE;
            }
            // updateSetID: the stored file gives no converted content
            return null;
        });
        // Only the repository and management collaborators are given; the call asks to give stored
        // file 1 the id "5".
        new FileStorageServer(null, repositoryInfo, management, null, null).setFileID(1L, "5");
        // No removeFile call means the stored file stays when no converted content comes back.
        assertEquals(0, removed.size());
    }
}
