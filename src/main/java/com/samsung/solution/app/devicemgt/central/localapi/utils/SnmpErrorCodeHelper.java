package com.samsung.solution.app.devicemgt.central.localapi.utils;

public class SnmpErrorCodeHelper {
}
