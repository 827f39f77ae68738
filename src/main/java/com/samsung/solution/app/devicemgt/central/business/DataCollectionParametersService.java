package com.samsung.solution.app.devicemgt.central.business;

import com.samsung.solution.app.devicemgt.central.localapi.datacollection.IDataCollectionParametersService;

import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.ui.remote.portal.IRemoteUiPortalService;
import net.xoaframework.ext.ui.remote.view.IMenu;

/**
 * The device properties a data collection can collect are the entries of the device resource menu
 * the parts register under an extension point of the remote UI portal.
 */
public class DataCollectionParametersService implements IDataCollectionParametersService {

    private final IRemoteUiPortalService remoteUiPortalService;

    /**
     * Menus registered under other extension points are not offered.
     */
    private final String extensionPoint;

    /** @param extensionPoint the extension point under which the data collection menus are registered */
    public DataCollectionParametersService(IRemoteUiPortalService remoteUiPortalService, String extensionPoint) {
        this.remoteUiPortalService = remoteUiPortalService;
        this.extensionPoint = extensionPoint;
    }

    @Override
    public IMenu getDeviceDataCollectionDescriptors() {
        // Only the menu for the device resource type, keyed by the IDevice class name, is
        // returned.
        return remoteUiPortalService.getResourceMenu(extensionPoint, IDevice.class.getName());
    }
}
