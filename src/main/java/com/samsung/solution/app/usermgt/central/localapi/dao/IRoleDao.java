package com.samsung.solution.app.usermgt.central.localapi.dao;

import com.samsung.solution.app.usermgt.central.localapi.model.Role;
import com.samsung.solution.app.usermgt.central.localapi.model.RoleInfo;
import com.samsung.solution.app.usermgt.central.localapi.util.ListInfo;

import java.util.List;
import java.util.Set;

/** Dao for role provides load, save, delete methods for role. */
public interface IRoleDao {

    /** Retrieves a {@link Role} and its permissions, or {@code null}.
        @param id the role's ID.
        @return The specified role, or {@code null} if not found. */
	Role getRole(Long id);
    
    /** Retrieves a {@link Role} and its permissions.
        @param id The role's ID.
        @return The specified role. */
    Role loadRole(Long id);
    
	/** Retrieves the list of {@link Role}.
	    @return a list of all roles. */
	List<Role> listRoles();
	
	/**
	 * Saves the role. When the given role doesn't exist in the DB, a new one will be persisted.
	 */
	void save(Role roleToPersist);
	
	/** Remove given role in database.
        @param role the role to remove.
    */
	void delete(Role role);

    /** Returns information which roles are assigned to the specified 
         groups (the tree is flattened, so every group gets all roles that belong to the ancestors).
 */
    ListInfo<RoleInfo> getRoleInfoList(Long groupId, Set<String> roleResourceIds, int firstResult, int maxResults, 
            String sortBy, boolean descOrder);
    
    /** Returns information which roles are assigned to the specified 
        groups (the tree is flattened, so every group gets all roles that belong to the ancestors).
        @param groupId id of the group to respect all its ancestors in hierarchy.
        @return role information objects. */
    ListInfo<RoleInfo> getRoleInfoList(Long groupId, int firstResult, int maxResults, String sortBy, boolean descOrder);
    
    /** Returns role ids of the roles attached to groups of the given user.
        
        @param userId id of the user whose roles should be returned.
        @return ids of roles impacted to an user.        
        */
     List<Long> getRoleIds(Long userId);
    
    /** Gets standard admin role.
     
     @return standard admin role or null. */
    Role getAdminRole();

    /** Get adminRole in a specific Managed Domain.
        @return adminRole of a specific ManagedDomain. */
    Role getAdminRole(Long managedDomainId);
    
    /** Returns role ids of the roles belonging to the given permissions of the given user.
        @param userId id of the user whose roles should be returned.
        @param permisisonIds ids of permissions.
        @return ids of roles for given user and permission ids.     
     */
    List<Long> getRoleIds(Long userId, Set<String> permisisonIds);
}
