/*
 * Stores device properties from the device management framework into the file storage tables. For
 * each incoming property, persist picks out three kinds. The enable-device-file-storage flag goes
 * into the per-device settings record, and the files table and storage table values go to the file
 * information repository, keyed by the device's resource id. Other properties are passed over, and
 * the remaining methods only report fixed identifiers to the framework.
 */
package com.samsung.solution.app.deviceswmgt.central.business.filestoragemgt.device;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.dao.IDeviceFileInformationTablesRepository;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.dao.IDeviceFileStorageMgtSettingsManager;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.device.DeviceFileStorageMgtSettings;

import java.util.Collection;
import java.util.List;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.devicemanagement.properties.IDeviceServiceProperties;
import net.xoaframework.devicemanagement.properties.types.EnabledEnum;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.spi.devicemanagement.IDeviceResourcePersistenceSpiService;

/**
 * The Class FileStorageDeviceUpdater.
 */
public class FileStorageDeviceUpdater implements IDeviceResourcePersistenceSpiService
{
    /** The file storage mgt settings manager. */
    private final IDeviceFileStorageMgtSettingsManager fileStorageMgtSettingsManager;
    
    /** The device file information tables repository. */
    private final IDeviceFileInformationTablesRepository deviceFileInformationTablesRepository;
          
    public FileStorageDeviceUpdater(IDeviceFileStorageMgtSettingsManager fileStorageMgtSettingsManager, IDeviceFileInformationTablesRepository deviceFileInformationTablesRepository)
    {
        this.fileStorageMgtSettingsManager = fileStorageMgtSettingsManager;
        this.deviceFileInformationTablesRepository = deviceFileInformationTablesRepository;    
    }
    
    /* (non-Javadoc)
     * @see net.xoaframework.spi.devicemanagement.IDeviceResourcePersistenceSpiService#persist(net.xoaframework.devicemanagement.types.IDevice, java.util.Collection)
     */
    @Override
    public boolean persist(IDevice device, Collection<IProperty<?>> deviceProperties)
        throws DeviceManagementException
    {
        // A null collection means there is nothing to store, and the method still reports success
        // by falling through to return true.
        if (deviceProperties != null)
        {
            for (IProperty<?> property : deviceProperties)
            {
                if (IDeviceServiceProperties.EnableDeviceFileStorage.getId().equals(property.getId()))
                {
                    // The settings record is looked up by the device's resource id so that an
                    // existing record keeps its other values. A fresh record with that id is
                    // created only when none exists, and add is called in either case.
                    DeviceFileStorageMgtSettings settings = fileStorageMgtSettingsManager.getSettingsById(device.getResourceId());
                    if (settings == null)
                    {
                        settings = new DeviceFileStorageMgtSettings();
                        settings.setResourceId(device.getResourceId());
                    }
                    // The value is cast straight to EnabledEnum, so a property value of another
                    // type ends the call with a ClassCastException.
                    settings.setFileStorageMgtEnableDeviceFileStorage((EnabledEnum)property.getValue());
                    fileStorageMgtSettingsManager.add(settings);
                    
                }
                else if(IDeviceProperties.StorageFilesTable.getId().equals(property.getId()))
                {
                    // Only List values are passed on; a null or non-list value for this property
                    // is skipped without any error.
                    if (property.getValue() instanceof List)
                    {
                    	deviceFileInformationTablesRepository.saveDeviceFileInformation(device.getResourceId(), (List)property.getValue());
                    }
                }
                else if(IDeviceProperties.StorageTable.getId().equals(property.getId()))
                {
                    if (property.getValue() instanceof List)
                    {
                    	deviceFileInformationTablesRepository.saveDeviceStorageInformation(device.getResourceId(), (List)property.getValue());
                    }
                }
            }
        }
        // Success is reported whatever was stored or skipped.
        return true;
    }

    @Override
    public String getId()
    {
        return FileStorageDeviceUpdater.class.getName();
    }

    @Override
    public String getProviderId()
    {
        return "Samsung.UniThru";
    }

    @Override
    public String getAlgorithm()
    {
        // The algorithm and the service class name both return the interface name.
        return IDeviceResourcePersistenceSpiService.class.getName();
    }

    @Override
    public String getServiceClassName()
    {
        return IDeviceResourcePersistenceSpiService.class.getName();
    }
}
