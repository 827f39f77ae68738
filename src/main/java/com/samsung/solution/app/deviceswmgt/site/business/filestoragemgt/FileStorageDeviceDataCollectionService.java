/*
 * Collects three storage-related device properties by reading named attributes through one shared
 * DeviceSession and wrapping each outcome in a Result. The three properties are the storage file
 * table, the storage table and the file-storage-enabled flag. collect builds a single locator per
 * call from the connection settings, then walks the requested properties and matches each by id.
 * For each property it reads the attribute, checks or converts the value with convertStorageFiles,
 * convertStorages or an EnabledEnum test, and records Ok or Failed. getSupportedProperties reports
 * the same three properties the loop handles. writeLog drops messages when no LogService was
 * given.
 */
package com.samsung.solution.app.deviceswmgt.site.business.filestoragemgt;

import com.samsung.dpd.sopapi.device.Attribute;
import com.samsung.dpd.sopapi.device.DeviceLocator;
import com.samsung.dpd.sopapi.device.DeviceSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.devicemanagement.properties.IDeviceServiceProperties;
import net.xoaframework.devicemanagement.properties.types.EnabledEnum;
import net.xoaframework.devicemanagement.properties.types.IStorage;
import net.xoaframework.devicemanagement.properties.types.IStorageFile;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.Result;
import net.xoaframework.spi.devicemanagement.IDeviceDataCollectionSpiService;

import org.osgi.service.log.LogService;

/**
 * This datasource services provides implementation for storage files data collection.
 *
 */
public class FileStorageDeviceDataCollectionService implements IDeviceDataCollectionSpiService
{
    /**
     * Fixed, unmodifiable set of the three properties that collect matches by id; a property added
     * here without a matching branch in collect would be answered with a Failed result.
     */
    private static final Set<IProperty<?>> SUPPORTED_PROPERTIES = Collections.unmodifiableSet(new HashSet<IProperty<?>>(
            Arrays.asList(
                    IDeviceProperties.StorageFilesTable,
                    IDeviceProperties.StorageTable,
                    IDeviceServiceProperties.EnableDeviceFileStorage)));

    /**
     * Shared by every collect call: it is handed to the locator factory and is the source of every
     * attribute read.
     */
    private final DeviceSession deviceSession;
    /**
     * May be null; writeLog checks it before each use.
     */
    private final LogService logService;

    /**
     * Constructor.
     * 
     * @param deviceSession SOP DeviceSession. Should not be null.
     * @param logService Logservice to be used for logging, can be null.
     * 
     * @throws IllegalArgumentException Thrown when deviceSession is null.
     */
    public FileStorageDeviceDataCollectionService(DeviceSession deviceSession, LogService logService)
    {
        this.logService = logService;

        // Checking here lets collect use the session without any null test of its own.
        if (deviceSession == null)
        {
            throw new IllegalArgumentException("DeviceSession couldn't be null");
        }

        this.deviceSession = deviceSession;
    }

    @Override
    public String getAlgorithm()
    {
        return "NETWORK+SOP+API";
    }

    @Override
    public String getId()
    {
        // The id is the fully qualified class name; this value and getProviderId are stamped into
        // every Result that collect builds.
        return FileStorageDeviceDataCollectionService.class.getName();
    }

    @Override
    public String getProviderId()
    {
        return "Samsung.UniThru";
    }

    @Override
    public String getServiceClassName()
    {
        // Reports the SPI interface name as the service class, not this class's name.
        return IDeviceDataCollectionSpiService.class.getName();
    }

    @Override
    public Collection<Result<Result.ResultEnum, IProperty<?>>> collect(Collection<IConnectionSetting> deviceConnectionSettings,
            Collection<IProperty<?>> properties)
            throws DeviceManagementException
    {
        // Results go into a HashSet, so their iteration order need not match the order of the
        // requested properties.
        Collection<Result<Result.ResultEnum, IProperty<?>>> result = new HashSet<>();
        // A null collection is rejected outright with UnsupportedProperty, while an empty one
        // simply yields an empty result set.
        if (properties == null)
        {
            writeLog(LogService.LOG_DEBUG, "Collect failed - properties is null");
            throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty);
        }
        DeviceLocator locator = DeviceLocator.createDeviceLocatorAndConfigureDeviceSession(deviceConnectionSettings,deviceSession);
        // A null locator is only logged; the loop still runs and passes it to every attribute
        // read.
        if (locator == null)
        {
            writeLog(LogService.LOG_WARNING, "device locator is null!!");
        }
        // Only DeviceManagementException is caught per property, so a failed read marks just that
        // property Failed and the loop goes on; any other exception leaves collect and discards
        // the results gathered so far.
        for (IProperty<?> property : properties)
        {
            if (IDeviceProperties.StorageFilesTable.getId().equals(property.getId()))
            {
                writeLog(LogService.LOG_DEBUG, "Collecting storage files table. Locator: " + locator);
                try
                {
                    // If the attribute value is null, conversion returns null and an Ok result
                    // holding a null table is added. A value that is not a collection of
                    // IStorageFile throws and becomes a Failed result below.
                    Attribute storageFilesAttribute = deviceSession.getAttribute(locator, "storageFiles");
                    List<IStorageFile> storageFiles = convertStorageFiles(storageFilesAttribute.getValue());
                    result.add(new Result<Result.ResultEnum, IProperty<?>>(IDeviceProperties.StorageFilesTable
                            .createPropertyWithValue(storageFiles), Result.ResultEnum.Ok, this.getId(), this.getProviderId()));
                }
                catch (DeviceManagementException e)
                {
                    // On failure the bare property descriptor, not a valued property, is returned
                    // together with the exception.
                    result.add(new Result<Result.ResultEnum, IProperty<?>>(IDeviceProperties.StorageFilesTable, Result.ResultEnum.Failed,
                            this.getId(), this.getProviderId(), e));
                }
            }
            else if (IDeviceProperties.StorageTable.getId().equals(property.getId()))
            {
                writeLog(LogService.LOG_DEBUG, "Collecting storage table. Locator: " + locator);
                try
                {
                    // Same flow as the storage files branch: a null value gives an Ok result with
                    // a null list, and a wrongly typed value gives Failed.
                    Attribute storagesAttribute = deviceSession.getAttribute(locator, "storages");
                    List<IStorage> storages = convertStorages(storagesAttribute.getValue());
                    result.add(new Result<Result.ResultEnum, IProperty<?>>(IDeviceProperties.StorageTable
                            .createPropertyWithValue(storages), Result.ResultEnum.Ok, this.getId(), this.getProviderId()));
                }
                catch (DeviceManagementException e)
                {
                    result.add(new Result<Result.ResultEnum, IProperty<?>>(IDeviceProperties.StorageTable, Result.ResultEnum.Failed,
                            this.getId(), this.getProviderId(), e));
                }
            }
            else if (IDeviceServiceProperties.EnableDeviceFileStorage.getId().equals(property.getId()))
            {
                writeLog(LogService.LOG_DEBUG, "Collecting file storage enabled property. Locator: " + locator);
                try
                {
                    // The value must already be an EnabledEnum; no conversion is attempted.
                    Attribute storageEnabedAttribute = deviceSession.getAttribute(locator, "scmSvcServiceEnableDeviceFileStorage");
                    Object storageEnabledObject = storageEnabedAttribute.getValue();
                    // instanceof is false for null, so a missing value also takes the Failed
                    // branch below.
                    if (storageEnabledObject instanceof EnabledEnum)
                    {
                        result.add(new Result<Result.ResultEnum, IProperty<?>>(IDeviceServiceProperties.EnableDeviceFileStorage.createPropertyWithValue((EnabledEnum) storageEnabledObject), Result.ResultEnum.Ok,
                                this.getId(), this.getProviderId()));
                    }
                    else 
                    {
                        // Builds its own Unknown-coded exception, since no exception was thrown to
                        // carry into the Result.
                        result.add(new Result<Result.ResultEnum, IProperty<?>>(IDeviceServiceProperties.EnableDeviceFileStorage, Result.ResultEnum.Failed,
                                this.getId(), this.getProviderId(), new DeviceManagementException(null, 
                                        DeviceManagementException.DeviceManagementExceptionCode.Unknown,"Cannot receive property")));
                        writeLog(LogService.LOG_INFO,"Unable to collect scmSvcServiceEnableDeviceFileStorage. Locator: " + locator);
                    }

                }
                catch (DeviceManagementException e)
                {
                    result.add(new Result<Result.ResultEnum, IProperty<?>>(IDeviceServiceProperties.EnableDeviceFileStorage, Result.ResultEnum.Failed,
                            this.getId(), this.getProviderId(), e));
                }
            }
            else
            {
                //result failed. usually we should not get here since we return supported properties
                result.add(new Result<Result.ResultEnum, IProperty<?>>(property, Result.ResultEnum.Failed,
                            this.getId(), this.getProviderId(),
                            new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.DiscoveryAlgorithmNotSupported, property.getId() + " not found")));
            }
        }
        // Holds one Result per requested property that reached a branch, each either Ok or Failed.
        return result;
    }

    @Override
    public Set<IProperty<?>> getSupportedProperties()
    {
        // Returns the same unmodifiable set on every call, so callers cannot change what collect
        // supports.
        return SUPPORTED_PROPERTIES;
    }

    /**
     * Converts received {@link List<IStorage>} of sop-api objects into XOA object representations
     * {@link List<IStorage>}.
     * 
     * @param sopapiValue {@link List<IStorage>} of sop-api objects to be converted.
     * 
     * @return The XOA representation of the input parameter.
     * @throws DeviceManagementException In case when storages aren't in List.
     */
    @SuppressWarnings("unchecked")
    private List<IStorage> convertStorages(Object sopapiValue) throws DeviceManagementException
    {
        // A null attribute value passes through as null rather than failing.
        if(sopapiValue == null){
            return null;
        }
        final List<IStorage> result;
        // Any Collection is accepted, not only a List; any other non-null type throws below.
        if (sopapiValue instanceof Collection)
        {
            Collection<Object> sopApiCollection = (Collection<Object>) sopapiValue;
            result = new ArrayList<>();
            for (Object storageSopApi : sopApiCollection)
            {
                // Elements are added as they are, with no conversion. The first element that is
                // not an IStorage aborts the whole call; for example [storageA, "x"] throws and
                // returns no partial list.
                if (storageSopApi instanceof IStorage)
                {
                    result.add((IStorage) storageSopApi);
                }
                else
                {
                    throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.Unknown,
                            "The returned value doesn't contain Storage objects");
                }
            }
        }
        else
        {
            throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.Unknown, "The returned value isn't instance of List");
        }
        return result;
    }

    /**
     * Converts received {@link List<IStorageFile>} of sop-api objects into XOA object representations
     * {@link List<IStorageFile>}.
     * 
     * @param sopapiValue {@link List<IStorageFile>} of sop-api objects to be converted.
     * 
     * @return The XOA representation of the input parameter.
     * @throws DeviceManagementException In case when storage files aren't in List.
     */
    @SuppressWarnings("unchecked")
    private List<IStorageFile> convertStorageFiles(Object sopapiValue) throws DeviceManagementException
    {
        // Null passes through as null, as in convertStorages.
        if(sopapiValue == null){
            return null;
        }

        final List<IStorageFile> result;
        if (sopapiValue instanceof Collection)
        {
            Collection<Object> sopApiCollection = (Collection<Object>) sopapiValue;
            result = new ArrayList<>();
            for (Object storageSopApi : sopApiCollection)
            {
                // All elements must be IStorageFile; a single foreign element makes the whole
                // conversion throw, so no partial list is returned.
                if (storageSopApi instanceof IStorageFile)
                {
                    result.add((IStorageFile) storageSopApi);
                }
                else
                {
                    throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.Unknown,
                            "The returned value doesn't contain Storage objects");
                }
            }
        }
        else
        {
            throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.Unknown, "The returned value isn't instance of List");
        }
        return result;
    }

    /**
     * Log to given {@link LogService}
     *
     * @param logLevel Level for log
     *
     * @param message Message to be logged
     */
    private void writeLog(final int logLevel, final String message)
    {
        // With a null logService, every writeLog call does nothing.
        if (logService != null)
        {
            logService.log(logLevel, message);
        }
    }
}
