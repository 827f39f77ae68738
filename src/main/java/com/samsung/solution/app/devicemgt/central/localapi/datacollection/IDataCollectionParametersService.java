package com.samsung.solution.app.devicemgt.central.localapi.datacollection;

import net.xoaframework.ext.ui.remote.view.IMenu;

/**
 * The device properties a data collection schedule can collect, as a menu tree of descriptors.
 */
public interface IDataCollectionParametersService {

    /** @return the root of the descriptor tree, or null when no descriptors are registered. */
    IMenu getDeviceDataCollectionDescriptors();
}
