package com.samsung.solution.app.devicemgt.central.localapi;

public class UsageProperties {
}
