package com.samsung.solution.app.devicemgt.central.localapi.assetmgt.model;

public class Asset {
}
