package com.samsung.solution.app.devicemgt.central.localapi.widget;

public interface IDisconnectedDeviceStatusWidgetService {
}
