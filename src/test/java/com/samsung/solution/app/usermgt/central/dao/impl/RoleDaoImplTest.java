/*
 * Tests four static helpers of RoleDaoImpl: filtering roles by a permission set, turning roles
 * into RoleInfo, sorting with a comparator chosen by field name and direction, and paging.
 */
package com.samsung.solution.app.usermgt.central.dao.impl;

import static org.junit.Assert.assertEquals;

import com.samsung.solution.app.usermgt.central.localapi.model.Role;
import com.samsung.solution.app.usermgt.central.localapi.model.RoleInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

public class RoleDaoImplTest {

    /**
     * Builds a Role with the given id and root flag, holding exactly the listed permissions.
     */
    private static Role role(long id, String name, boolean root, String... permissions) {
        Role role = new Role(name);
        role.setResourceId(id);
        role.setRoot(root);
        role.setPermissions(new HashSet<String>(Arrays.asList(permissions)));
        return role;
    }

    @Test
    public void permissionLimitKeepsOnlyNonRootRolesWithinThePermissions() {
        Role admin = role(1, "Administrator", true);
        Role viewer = role(2, "Viewer", false, "VIEW");
        Role editor = role(3, "Editor", false, "VIEW", "EDIT");
        List<Role> roles = Arrays.asList(admin, viewer, editor);

        // With only VIEW allowed, the root role is dropped even though it holds no permissions,
        // and editor is dropped for EDIT; with VIEW, EDIT and ADD both non-root roles stay in
        // their input order.
        assertEquals(Arrays.asList(viewer), RoleDaoImpl.filterByPermissions(roles, new HashSet<String>(Arrays.asList("VIEW"))));
        assertEquals(Arrays.asList(viewer, editor),
            RoleDaoImpl.filterByPermissions(roles, new HashSet<String>(Arrays.asList("VIEW", "EDIT", "ADD"))));
        // no limit for an administrator
        assertEquals(roles, RoleDaoImpl.filterByPermissions(roles, null));
    }

    @Test
    public void rolesAreSortedByNameAndPaged() {
        List<RoleInfo> infos = new ArrayList<RoleInfo>();
        for (Role role : Arrays.asList(role(1, "b", false), role(2, "A", false), role(3, "c", false))) {
            infos.add(RoleDaoImpl.toInfo(role));
        }
        // Ascending by name gives "A" (id 2), "b" (id 1), "c" (id 3).
        Collections.sort(infos, RoleDaoImpl.comparator("name", false));
        assertEquals(Long.valueOf(2L), infos.get(0).getId());
        assertEquals(Long.valueOf(3L), infos.get(2).getId());

        // Passing true reverses the order, so "c" (id 3) comes first.
        Collections.sort(infos, RoleDaoImpl.comparator("name", true));
        assertEquals(Long.valueOf(3L), infos.get(0).getId());

        // With the three infos, arguments 1 and 5 return 2 items, 0 and 0 return all 3, and 10 and
        // 2 return an empty list instead of throwing.
        assertEquals(2, RoleDaoImpl.page(infos, 1, 5).size());
        assertEquals(3, RoleDaoImpl.page(infos, 0, 0).size());
        assertEquals(0, RoleDaoImpl.page(infos, 10, 2).size());
    }
}
