/*
 * Extends the framework SMB server type with an address form, a create-folder flag and a login
 * type. The share name and login domain pass straight to the superclass together with the other
 * connection values. The superclass's enabled/disabled flag is derived from the login type.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.http.types;

import net.xoaframework.devicemanagement.properties.types.EnabledEnum;

public class SmbServer extends net.xoaframework.devicemanagement.properties.types.SmbServer {

	private static final long serialVersionUID = 9008398207880802911L;

	public enum LoginType {
		Anonymous, UserCredentials, SystemCredentials;
	}

	private final IPType ipType;

	private final Boolean createFolder;

	private final LoginType loginType;

	public SmbServer(Integer index, String uri, Integer port,
			String loginName, String loginPassword, String alias,
			String shareName, Integer connectionTimeout, String loginDomain,
			String fileDirectory, String fileName, FileExistModeEnum fileExistMode,
			IPType ipType, Boolean createFolder, LoginType loginType) {
		// Anonymous maps to EnabledEnum.Enable. Any other value, including null, maps to Disable.
		super(index, uri, port, loginName, loginPassword, alias, shareName,
				LoginType.Anonymous.equals(loginType) ? EnabledEnum.Enable : EnabledEnum.Disable,
				connectionTimeout, loginDomain, fileDirectory, fileName, fileExistMode);

		this.ipType = ipType;
		this.createFolder = createFolder;
		this.loginType = loginType;
	}

	public IPType getIpType() {
		return this.ipType;
	}

	public Boolean getCreateFolder() {
		return this.createFolder;
	}

	public LoginType getLoginType() {
		return this.loginType;
	}
}
