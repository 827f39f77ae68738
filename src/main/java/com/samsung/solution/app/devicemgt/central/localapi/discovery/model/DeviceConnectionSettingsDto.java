package com.samsung.solution.app.devicemgt.central.localapi.discovery.model;

public class DeviceConnectionSettingsDto {
}
