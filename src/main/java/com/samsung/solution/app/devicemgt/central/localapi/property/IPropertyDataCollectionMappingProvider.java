package com.samsung.solution.app.devicemgt.central.localapi.property;

public interface IPropertyDataCollectionMappingProvider {
}
