/*
 * Gives clients the web context list and web UI availability by passing each call straight to the
 * system control service and returning its answer unchanged.
 */
package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.services;

import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.systemcontrol.IClientSystemControlService;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.systemcontrol.ISystemControlService;

import java.util.Collection;

public class ClientSystemControlServiceImpl implements IClientSystemControlService {
	private ISystemControlService systemControlService;

	public ClientSystemControlServiceImpl(ISystemControlService systemControlService_p){
		this.systemControlService = systemControlService_p;
	}

	@Override
	public Collection<String> getWebContextList() {
		return this.systemControlService.getWebContextList();
	}

	@Override
	public Boolean isWebUiAvailable() {
		return this.systemControlService.isWebUiAvailable();
	}

	@Override
	public Boolean isWebUiAvailable(String webContextPath) {
		return this.systemControlService.isWebUiAvailable(webContextPath);
	}
}
