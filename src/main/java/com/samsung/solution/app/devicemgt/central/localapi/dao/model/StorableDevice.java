package com.samsung.solution.app.devicemgt.central.localapi.dao.model;

public class StorableDevice {
}
