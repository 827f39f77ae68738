package com.samsung.solution.app.devicemgtext.site.business.datacollection.wmi;

import java.util.Collection;

import net.xoaframework.devicemanagement.types.DeviceTypeEnum;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.spi.devicemanagement.IDeviceDataCollectionSpiService;
import net.xoaframework.spi.provider.IEvaluatorCriteriaSpiService;

/**
 * Simple evaluator
 */
public class LocalDeviceDataCollectionEvaluatorServiceExt implements IEvaluatorCriteriaSpiService {


    @Override
    public boolean evaluate(Object resource, Collection<IProperty<?>> properties) {
        // Only devices whose type property equals Local pass. Any other resource, or a device with
        // no type set, returns false.
        if (resource instanceof IDevice) {
            IDevice iDevice = (IDevice) resource;
            // This assumes the DeviceType property holds a DeviceTypeEnum; any other value
            // type throws ClassCastException.
            DeviceTypeEnum deviceTypeEnum = iDevice.getPropertyValue(IDevice.IDeviceHostManagedPropertyIds.DeviceType);
            return DeviceTypeEnum.Local.equals(deviceTypeEnum);
        }
        return false;
    }

    @Override
    public String getId() {
        return LocalDeviceDataCollectionEvaluatorServiceExt.class.getName();
    }

    /**
     * Return a unique identifier for the provider of this service (e.g. name and version).
     *
     * @return A unique identifier for the provider of this service (e.g. name and version).
     */
    @Override
    public String getProviderId() {
        return "Samsung.UniThru";
    }

    /**
     * Get algorithm name.
     *
     * @return algorithm name
     */
    @Override
    public String getAlgorithm() {
        // Must match the algorithm name of the local collection service so that this evaluator
        // selects it.
        return "LOCAL+SOP+API";
    }

    /**
     * Returns {@link net.xoaframework.spi.devicemanagement.IDeviceDataCollectionSpiService} full class name
     *
     * @return {@link net.xoaframework.spi.devicemanagement.IDeviceDataCollectionSpiService} full class name
     */
    @Override
    public String getServiceClassName() {
        return IDeviceDataCollectionSpiService.class.getName();
    }
}
