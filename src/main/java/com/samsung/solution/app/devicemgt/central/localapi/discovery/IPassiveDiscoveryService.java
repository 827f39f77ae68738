package com.samsung.solution.app.devicemgt.central.localapi.discovery;

public interface IPassiveDiscoveryService {
}
