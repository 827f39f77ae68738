/*
 * Supplies the package content for an application identifier as an InputStream, or fails with
 * ParRequestorException.
 */
package com.samsung.solution.app.xoahappmgt.common.localapi.parmanager;

import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;

import java.io.InputStream;

public interface IParRequestor {
	public InputStream getParInputStream(ApplicationIdentificator applicationIdentificator) throws ParRequestorException;
}
