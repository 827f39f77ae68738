/*
 * Declares three user-management authorities (add, delete and modify user) for the AA framework
 * and exposes each in two forms: as a list of name/value items and as a lookup from value to a
 * one-element Spring GrantedAuthority array. Both static collections are built once at class load
 * and wrapped unmodifiable, so getAuthorityItem, getGrantedAuthority and isSupported all read the
 * same fixed set. The value strings are the shared keys linking the item list to the authority
 * map.
 */
package com.samsung.solution.app.usermgt.central.web;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.xoaframework.aa.AaAuthority;
import net.xoaframework.aa.AaAuthorityItem;

import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.GrantedAuthorityImpl;

public class UserManagementAaAuthority implements AaAuthority {

	private static final String UM_AUTHORITY_ADD_USER_NAME = "Add User";
	private static final String UM_AUTHORITY_ADD_USER_VALUE = "UM_AUTHORITY_ADD_USER";


	private static final String UM_AUTHORITY_DELETE_USER_NAME = "Delete User";
	private static final String UM_AUTHORITY_DELETE_USER_VALUE = "UM_AUTHORITY_DELETE_USER";


	private static final String UM_AUTHORITY_MODIFY_USER_NAME = "Modify User";
	private static final String UM_AUTHORITY_MODIFY_USER_VALUE = "UM_AUTHORITY_MODIFY_USER";


	/**
	 * The item order here is the order callers of getAuthorityItem receive.
	 */
	private static final List<AaAuthorityItem> AA_AUTHORITY_ITEMS = Collections.unmodifiableList(Arrays.asList(
		new AaAuthorityItem(UM_AUTHORITY_ADD_USER_NAME, UM_AUTHORITY_ADD_USER_VALUE),
		new AaAuthorityItem(UM_AUTHORITY_DELETE_USER_NAME, UM_AUTHORITY_DELETE_USER_VALUE),
		new AaAuthorityItem(UM_AUTHORITY_MODIFY_USER_NAME, UM_AUTHORITY_MODIFY_USER_VALUE)
	));

	private static final Map<String, GrantedAuthority[]> GRANTED_AUTHORITIES;

	static {
		// Filled through a local map and only then wrapped, so the published field never refers to
		// a modifiable map.
		Map<String, GrantedAuthority[]> tempMap = new HashMap<String, GrantedAuthority[]>();

		tempMap.put(UM_AUTHORITY_ADD_USER_VALUE, new GrantedAuthority[] {new GrantedAuthorityImpl(UM_AUTHORITY_ADD_USER_VALUE)});
		tempMap.put(UM_AUTHORITY_DELETE_USER_VALUE, new GrantedAuthority[] {new GrantedAuthorityImpl(UM_AUTHORITY_DELETE_USER_VALUE)});
		tempMap.put(UM_AUTHORITY_MODIFY_USER_VALUE, new GrantedAuthority[] {new GrantedAuthorityImpl(UM_AUTHORITY_MODIFY_USER_VALUE)});

		GRANTED_AUTHORITIES = Collections.unmodifiableMap(tempMap);
	}

	@Override
	public List<AaAuthorityItem> getAuthorityItem() {
		return AA_AUTHORITY_ITEMS;
	}

	@Override
	public String getDisplayName() {
		return "UserManagement Authorities";
	}

	/**
	 * An unknown value yields null rather than an empty array.
	 */
	public GrantedAuthority[] getGrantedAuthority(String authority) {
		return GRANTED_AUTHORITIES.get(authority);
	}

	@Override
	public String getName() {
		return "UserManagementAaAuthority";
	}

	/**
	 * True exactly when getGrantedAuthority would return non-null, because every stored array is
	 * non-null.
	 */
	public boolean isSupported(String authoriry) {
		return GRANTED_AUTHORITIES.containsKey(authoriry);
	}

}
