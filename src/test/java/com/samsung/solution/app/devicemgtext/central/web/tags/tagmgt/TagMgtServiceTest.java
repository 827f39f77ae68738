/*
 * Builds a TagMgtService over a repository made with a dynamic proxy that answers only
 * getTagSettings. The proxy returns a fresh list of the given rows and records the TagMgtDto it
 * was passed in lastParams. Each test reads the rows the service returns and, where needed,
 * lastParams to see which filter reached the repository. The tests cover an ascending sort by
 * name, a descending sort by device count, repository order kept without a sort field, and an
 * IllegalStateException for an unknown field.
 */
package com.samsung.solution.app.devicemgtext.central.web.tags.tagmgt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.samsung.solution.app.devicemgtext.central.localapi.tags.IDeviceTagRepository;
import com.samsung.solution.app.devicemgtext.central.localapi.tags.model.TagMgtDto;
import com.samsung.solution.app.devicemgtext.central.localapi.tags.model.TagSettingsDto;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * Job "tags" (tag administration list): the service sorts the repository rows by the requested
 * field and direction and turns them into the rows of the web UI.
 */
public class TagMgtServiceTest {

    /**
     * Written by the proxy on each getTagSettings call and read by the tests afterwards; it stays
     * null until the service queries the repository.
     */
    private TagMgtDto lastParams;

    private TagMgtService serviceReturning(final TagSettingsDto... rows) {
        // Any repository method other than getTagSettings throws UnsupportedOperationException, so
        // a service that calls another method fails the test at once.
        IDeviceTagRepository repository = (IDeviceTagRepository) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {IDeviceTagRepository.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        if ("getTagSettings".equals(method.getName())) {
                            lastParams = (TagMgtDto) args[0];
                            // The rows are copied into a new ArrayList on each call, so the
                            // service gets a list it can change without altering the varargs
                            // array.
                            return new ArrayList<TagSettingsDto>(Arrays.asList(rows));
                        }
                        throw new UnsupportedOperationException(method.getName());
                    }
                });
        return new TagMgtService(repository);
    }

    /**
     * Besides sort and dir, every request carries tagName "fl" and managedDomainResourceId 3 as an
     * Integer. The service is expected to pass both on to the repository, the id as a Long.
     */
    private static Map<String, Object> request(String sort, String dir) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("sort", sort);
        params.put("dir", dir);
        params.put("tagName", "fl");
        params.put("managedDomainResourceId", Integer.valueOf(3));
        return params;
    }

    @Test
    public void sortsByNameAscendingAndPassesTheFilter() {
        // The rows are given as floor 2 then floor 1, so the ascending name sort must swap them.
        TagMgtService service = serviceReturning(new TagSettingsDto(1L, "floor 2", 4L), new TagSettingsDto(2L, "floor 1", 9L));

        TagMgt[] tags = service.getTags(request("name", "ASC"));

        assertEquals("floor 1", tags[0].getName());
        // The first row keeps floor 1's id 2 and device count 9, which shows whole rows are
        // reordered, not just names.
        assertEquals(Long.valueOf(9L), tags[0].getDeviceCount());
        assertEquals(Long.valueOf(2L), tags[0].getId());
        assertEquals("floor 2", tags[1].getName());
        assertEquals("fl", lastParams.getTagName());
        assertEquals(Long.valueOf(3L), lastParams.getManagedDomainResourceId());
    }

    @Test
    public void sortsByDeviceCountDescendingForAnyOtherDirection() {
        TagMgtService service = serviceReturning(new TagSettingsDto(1L, "a", 4L), new TagSettingsDto(2L, "b", 9L),
                new TagSettingsDto(3L, "c", 6L));

        // dir is a lowercase "desc", and the counts must come out as 9, 6, 4.
        TagMgt[] tags = service.getTags(request("deviceCount", "desc"));

        assertEquals(Long.valueOf(9L), tags[0].getDeviceCount());
        assertEquals(Long.valueOf(6L), tags[1].getDeviceCount());
        assertEquals(Long.valueOf(4L), tags[2].getDeviceCount());
    }

    @Test
    public void keepsRepositoryOrderWithoutSortField() {
        TagMgtService service = serviceReturning(new TagSettingsDto(5L, "z", 1L), new TagSettingsDto(4L, "a", 2L));

        // The no-argument call sends no tag name filter and keeps rows z then a, as the repository
        // gave them.
        TagMgt[] tags = service.getTags();

        assertEquals("z", tags[0].getName());
        assertNull(lastParams.getTagName());
    }

    @Test(expected = IllegalStateException.class)
    public void rejectsUnknownSortField() {
        // "color" is no sortable field, so getTags must throw IllegalStateException.
        serviceReturning(new TagSettingsDto(1L, "a", 1L), new TagSettingsDto(2L, "b", 2L)).getTags(request("color", "ASC"));
    }
}
