package com.samsung.solution.app.devicemgt.central.web.discovery;

public class LdapServerDto {
}
