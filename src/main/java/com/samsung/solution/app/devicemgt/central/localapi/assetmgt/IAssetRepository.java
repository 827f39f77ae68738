package com.samsung.solution.app.devicemgt.central.localapi.assetmgt;

public interface IAssetRepository {
}
