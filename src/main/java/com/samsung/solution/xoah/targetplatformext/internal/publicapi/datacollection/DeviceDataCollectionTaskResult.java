/*
 * Collects per-device property results from a data collection task, keyed by device id and then by
 * property id, where several threads may add results at once. It also keeps one error message code
 * per device. addResults merges new results without locks: the first result seen for a property is
 * kept, unless it failed and a later one succeeded. getResultForDevice and getErrorMessageCode
 * read the stored values back.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.datacollection;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.Result;
import net.xoaframework.ext.types.Result.ResultEnum;
import net.xoaframework.messagecode.IMessageCode;

public class DeviceDataCollectionTaskResult {
    /**
     * Both maps are transient, so Java serialization of this object leaves them out.
     */
    private transient ConcurrentHashMap<Long, ConcurrentHashMap<String, Result<ResultEnum, IProperty<?>>>> result;
    private transient ConcurrentHashMap<Long, IMessageCode> errorMessageCodes;
    
    public DeviceDataCollectionTaskResult() {
        result = new ConcurrentHashMap<>();
        errorMessageCodes = new ConcurrentHashMap<>();
    }

    public void addResults(Long deviceId, Collection<Result<ResultEnum, IProperty<?>>> newProperties) {
        if (deviceId == null) {
            return;
        } else if (newProperties == null) {
            return;
        }
        ConcurrentHashMap<String, Result<ResultEnum, IProperty<?>>> currentProperties = result.get(deviceId);
        if (currentProperties == null) {
            ConcurrentHashMap<String, Result<ResultEnum, IProperty<?>>> allocProps = new ConcurrentHashMap<String, Result<ResultEnum,IProperty<?>>>(); 
            // putIfAbsent settles a race between two threads creating the map for the same device.
            // The losing thread drops its new map and uses the winner's, so no results are lost.
            currentProperties = result.putIfAbsent(deviceId, allocProps);
            if (currentProperties == null) {
                currentProperties = allocProps;
            }
        }
        processProperties(currentProperties, newProperties);
    }
    
    private void processProperties(ConcurrentHashMap<String, Result<ResultEnum, IProperty<?>>> currentProperties,
            Collection<Result<ResultEnum, IProperty<?>>> newProperties) {
        for (Result<ResultEnum, IProperty<?>> newResult : newProperties) {
            IProperty<?> resultValue = newResult.getValue();
            // Results with no property are skipped, because the property id is the map key.
            if (resultValue == null) {
                continue;
            }
            boolean success = false;
            // Loops until the key holds a settled result. When putIfAbsent stores the new result
            // it returns null, so the loop runs once more and then finds that same result in
            // place. A stored Failed result is swapped for a new Ok one, and if another thread
            // changed the entry first, replace returns false and the loop retries. For example,
            // stored Failed with new Ok is replaced, while stored Ok with new Failed keeps Ok.
            do {
                Result<ResultEnum, IProperty<?>> currResult = currentProperties.putIfAbsent(resultValue.getId(), newResult);
                success = currResult != null;
                if (success
                    && ResultEnum.Failed.equals(currResult.getResult())
                    && ResultEnum.Ok.equals(newResult.getResult())) {
                    success = currentProperties.replace(resultValue.getId(), currResult, newResult);
                }
            } while (!success);
        }
    }

    public Collection<Result<ResultEnum, IProperty<?>>> getResultForDevice(Long deviceId) {
        Map<String, Result<ResultEnum, IProperty<?>>> map = result.get(deviceId);
        if (map != null) {
            // Returns the live values view of the concurrent map, so results added later by
            // addResults show through. A null return means nothing was ever added for that device.
            return map.values();
        }
        return null;
    }
    
    public void addErrorMessageCode(Long deviceID, IMessageCode messageCode) {
        if (deviceID == null) {
            return;
        } else if (messageCode == null) {
            // A null code clears the device's error, because ConcurrentHashMap rejects null
            // values. Otherwise the latest code replaces any earlier one.
            errorMessageCodes.remove(deviceID);
        } else {
            errorMessageCodes.put(deviceID, messageCode);
        }
    }

    public IMessageCode getErrorMessageCode(Long deviceID) {
        if (deviceID == null) {
            // Guarded because ConcurrentHashMap.get throws on a null key.
            return null;
        }
        return errorMessageCodes.get(deviceID);
    }
}
