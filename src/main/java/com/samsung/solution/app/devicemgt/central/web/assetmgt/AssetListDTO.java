package com.samsung.solution.app.devicemgt.central.web.assetmgt;

public class AssetListDTO {
}
