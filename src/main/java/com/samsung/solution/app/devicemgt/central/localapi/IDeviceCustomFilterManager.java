package com.samsung.solution.app.devicemgt.central.localapi;

public interface IDeviceCustomFilterManager {
}
