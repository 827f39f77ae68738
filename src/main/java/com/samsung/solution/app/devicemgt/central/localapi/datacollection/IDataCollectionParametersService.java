package com.samsung.solution.app.devicemgt.central.localapi.datacollection;

public interface IDataCollectionParametersService {
}
