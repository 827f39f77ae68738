/*
 * Serializable setting that switches certificate use for an alias on HTTPS or IPPS. Alias defaults
 * to empty, protocol defaults to HTTPS, and enable stays null until it is set.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.http.types;

import java.io.Serializable;

public class CertConfigEnable implements Serializable {
	
	private static final long serialVersionUID = -7020369131300657521L;
	
	public enum ProtocolConfig {
		HTTPS, IPPS;
	}
	
	private String alias = "";
	private ProtocolConfig protocol = ProtocolConfig.HTTPS;
	/**
	 * A boxed Boolean, so "not set" (null) stays distinct from false.
	 */
	private Boolean enable;
	
	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public ProtocolConfig getProtocol() {
		return protocol;
	}

	public void setProtocol(ProtocolConfig protocol) {
		this.protocol = protocol;
	}

	public Boolean getEnable() {
		return enable;
	}

	public void setEnable(Boolean enable) {
		this.enable = enable;
	}
	
}
