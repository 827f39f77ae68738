/*
 * Extends the framework FTP server type with an address form, a create-folder flag and a login
 * type. The superclass's enabled/disabled flag is derived from the login type, while the other
 * constructor arguments pass through unchanged. All three added fields are final and exposed only
 * through getters.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.http.types;

import net.xoaframework.devicemanagement.properties.types.EnabledEnum;

public class FtpServer extends net.xoaframework.devicemanagement.properties.types.FtpServer {

	private static final long serialVersionUID = -2568641189046529977L;

	public enum LoginType {
		Anonymous, UserCredentials, SystemCredentials;
	}

	private final IPType ipType;

	private final Boolean createFolder;

	private final LoginType loginType;

	public FtpServer(Integer index, String uri, Integer port, String loginName,
			String loginPassword, String alias, Integer connectionTimeout,
			String fileDirectory, String fileName,
			FileExistModeEnum fileExistMode, IPType ipType,
			Boolean createFolder, LoginType loginType) {
		// Only LoginType.Anonymous gives EnabledEnum.Enable. UserCredentials, SystemCredentials
		// and null all give Disable, because equals(null) returns false.
		super(index, uri, port, loginName, loginPassword, alias,
				LoginType.Anonymous.equals(loginType) ? EnabledEnum.Enable
						: EnabledEnum.Disable, connectionTimeout, fileDirectory,
				fileName, fileExistMode);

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
