package com.samsung.solution.app.devicemgt.central.localapi.configuration.model;

public class DeviceConfigurationHistoryTaskResult {
}
