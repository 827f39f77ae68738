package com.samsung.solution.app.devicemgt.central.localapi.model;

public class DeviceDetailDTO {
}
