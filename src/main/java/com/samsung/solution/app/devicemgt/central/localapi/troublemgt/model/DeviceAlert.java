package com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model;

public class DeviceAlert {
}
