/*
 * Supplies the details of the current user as a data object.
 */
package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.security;

public interface IUserDetailsService {
	public XoaUserDetailsDto getCurrentUser();
}
