package com.samsung.solution.app.usermgt.central.business.aa.voter;

import org.springframework.security.access.vote.RoleVoter;

/**
 * MethodPermissionVoter follows same rules of OOTB RoleVoter but grants/denies access only based on user authorities(not principal)
 * Grants access only when user has granted authority with same name as one present in configAttribute else Denies access
 * 
 *
 */
public class MethodPermissionVoter extends RoleVoter {

	/**
	 * Decides on authority names only, compared with the config attributes exactly as written.
	 */
	public MethodPermissionVoter(){
		// Default RolePrefix is: ROLE_
		// Removing the prefix completely
		setRolePrefix("");
	}
	
	/**
	 * Accepts every secured object type, not only method invocations.
	 */
	@Override
	public boolean supports(Class<?> clazz) {
		return true;
	}

}
