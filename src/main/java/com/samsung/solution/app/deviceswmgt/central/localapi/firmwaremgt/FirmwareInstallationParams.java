/*
 * Parameters for a firmware installation task: which firmware files to install on which devices,
 * plus task metadata such as user, application, factory ids, task name and type. Only
 * firmwareInstallationMap is serialized; the other fields are transient, so
 * getTaskPropertiesFromBinary restores just the map. addInstallationAction builds the map entry by
 * entry, grouping device resource ids under a FirmwareInfo key, and equals and hashCode compare
 * the map alone.
 */
package com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import net.xoaframework.spi.types.AbstractSerializableSpi;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

public class FirmwareInstallationParams extends AbstractSerializableSpi{
    
    public enum FirmwareRepositoryLocation {
        LocalRepository,
        SamsungDownloadCenter,
    }
    
    /**
     * Map key naming one firmware file by repository location and file id. equals and hashCode use
     * both fields, so two instances with the same pair find the same map entry.
     */
    public static class FirmwareInfo implements Serializable {

        private static final long serialVersionUID = -428581210967974361L;
        
        private FirmwareRepositoryLocation repositoryLocation;
        private String repositoryFileId;
        
        public FirmwareInfo(FirmwareRepositoryLocation repositoryLocation, String repositoryFileId) {
            this.repositoryLocation = repositoryLocation;
            this.repositoryFileId = repositoryFileId;
        }
        
        /**
         * No-argument constructor that leaves both fields null.
         */
        public FirmwareInfo(){
        	
        }
        
        public FirmwareRepositoryLocation getRepositoryLocation() {
            return repositoryLocation;
        }
        public void setRepositoryLocation(FirmwareRepositoryLocation repositoryLocation) {
            this.repositoryLocation = repositoryLocation;
        }
        public String getRepositoryFileId() {
            return repositoryFileId;
        }
        public void setRepositoryFileId(String repositoryFileId) {
            this.repositoryFileId = repositoryFileId;
        }

        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + ((repositoryFileId == null) ? 0 : repositoryFileId.hashCode());
            result = prime * result + ((repositoryLocation == null) ? 0 : repositoryLocation.hashCode());
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (getClass() != obj.getClass())
                return false;
            FirmwareInfo other = (FirmwareInfo) obj;
            if (repositoryFileId == null) {
                if (other.repositoryFileId != null)
                    return false;
            } else if (!repositoryFileId.equals(other.repositoryFileId))
                return false;
            // Enum constants are singletons, so comparing them by reference is enough here.
            if (repositoryLocation != other.repositoryLocation)
                return false;
            return true;
        }

		@Override
		public String toString() {
			return "FirmwareInfo [repositoryLocation=" + repositoryLocation + ", repositoryFileId=" + repositoryFileId + "]";
		}
    }


    private static final Logger logger = Logger.getLogger(FirmwareInstallationParams.class);


	/**
	 * Also the value that getVersion returns as a string.
	 */
	private static final long serialVersionUID = 2386149094736508607L;
	
    /**
     * Java serialization skips the transient fields, so a deserialized instance has them null, or
     * 0 for simultaneousScenarioThreads, until they are set again.
     */
    private transient Long userResourceId;
    private transient String userId; 
    private transient String applicationId;
    private transient String taskName;
    private transient String factoryServiceId;
    private transient String factoryProviderId;
    private transient String taskType;
    private transient int simultaneousScenarioThreads;
    /**
     * Key is the firmware file; value is the collection of device resource ids to install it on.
     */
    private Map<FirmwareInfo, Collection<Long>> firmwareInstallationMap = new HashMap<>();
    

    
    /**
     * Rebuilds an instance from Java-serialized bytes. Null input gives null. An IOException,
     * ClassNotFoundException or RuntimeException, including a ClassCastException when the bytes
     * hold another type, is logged and also gives null, so callers can't tell a failure from null
     * input.
     */
    public static FirmwareInstallationParams getTaskPropertiesFromBinary(byte[] binaryValue) {
        if (binaryValue == null) {
            return null;
        }
        
        ByteArrayInputStream is = null;
        ObjectInputStream ois = null;
        try {
            is = new ByteArrayInputStream(binaryValue);
            ois = new ObjectInputStream(is);
            return (FirmwareInstallationParams) ois.readObject();
        } catch (IOException | ClassNotFoundException | RuntimeException e) {
            logger.error(e);
            return null;
        } finally {
            // Both streams are closed quietly in reverse order, so a close failure can't replace
            // the value already returned.
            IOUtils.closeQuietly(ois);
            IOUtils.closeQuietly(is);
        }
    }

    
    /**
     * Returns the serialVersionUID as text, 2386149094736508607, so the result changes only if
     * that constant does.
     */
    public String getVersion() {
        return Long.toString(serialVersionUID);
    }

    /**
     * Returns the live map; callers' changes affect this object and its equals and hashCode.
     */
    public Map<FirmwareInfo, Collection<Long>> getFirmwareInstallationMap() {
        return firmwareInstallationMap;
    }

    /**
     * Stores a shallow copy: the map itself is new, but its device id collections are still shared
     * with the caller. Null is stored as is, and addInstallationAction requires a non-null map.
     */
    public void setFirmwareInstallationMap(Map<FirmwareInfo, Collection<Long>> firmwareInstallationMap) {
        if (firmwareInstallationMap == null) {
            this.firmwareInstallationMap = null;
        } else {
            this.firmwareInstallationMap = new HashMap<>(firmwareInstallationMap);
        }
    }
    
    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public Long getUserResourceId() {
        return userResourceId;
    }

    public void setUserResourceId(Long userResourceId) {
        this.userResourceId = userResourceId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public void setSimultaneousScenarioThreads(int simultaneousScenarioThreads) {
        this.simultaneousScenarioThreads = simultaneousScenarioThreads;
    }

    public int getSimultaneousScenarioThreads() {
        return simultaneousScenarioThreads;
    }
    public void setFactoryServiceId(String factoryServiceId) {
    	this.factoryServiceId = factoryServiceId;
    }
    public void setFactoryProviderId(String factoryProviderId) {
    	this.factoryProviderId = factoryProviderId;
    }    
    public String getFactoryServiceId() {
    	return factoryServiceId;
    }
    public String getFactoryProviderId() {
    	return factoryProviderId;
    }  
    /**
     * Always keys by LocalRepository. Device ids go into a HashSet per file, so repeats are
     * dropped: adding (f1, 10), (f1, 11) and (f1, 10) leaves one entry, f1 mapped to {10, 11}.
     */
    public void addInstallationAction(String repositoryFileId, Long resourceId) {
        FirmwareInfo firmwareInfo = new FirmwareInfo(FirmwareRepositoryLocation.LocalRepository, repositoryFileId);
        // The lookup relies on FirmwareInfo's equals and hashCode, so a fresh key with the same
        // file id finds the existing set.
        Collection<Long> deviceIds = firmwareInstallationMap.get(firmwareInfo);
        if (deviceIds == null) {
            deviceIds = new HashSet<>();
            firmwareInstallationMap.put(firmwareInfo, deviceIds);
        }
        deviceIds.add(resourceId);
    }

	public String getTaskType() {
		return taskType;
	}
	public void setTaskType(String taskType) {
		this.taskType = taskType;
	}
	
	/**
	 * Only the map counts, so two parameter sets that differ only in task name, user or other
	 * transient fields are equal.
	 */
	@Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((firmwareInstallationMap == null) ? 0 : firmwareInstallationMap.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        FirmwareInstallationParams other = (FirmwareInstallationParams) obj;
        if (firmwareInstallationMap == null) {
            if (other.firmwareInstallationMap != null)
                return false;
        } else if (!firmwareInstallationMap.equals(other.firmwareInstallationMap))
            return false;
        return true;
    }
	
}
