package com.samsung.solution.app.devicemgt.central.web.usermapping;

public class DeviceUserGroupsMappingDTO {
}
