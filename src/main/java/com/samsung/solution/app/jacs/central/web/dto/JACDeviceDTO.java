/*
 * Carries one device's row for the job accounting device list: identifiers, network and model
 * details, state texts, permitted user and group counts, access settings, an optional remote site
 * connection setting and the device's detail rows. No field is checked or derived; each accessor
 * reads or writes one field as given. The device line list names ipAddress, macAddress,
 * serialNumber, modelName, status, jacState and jacSupported as its report columns.
 */
package com.samsung.solution.app.jacs.central.web.dto;

import java.util.List;

import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

public class JACDeviceDTO {

    /**
     * The three identifiers are separate values, none derived from another, and each is null until
     * set.
     */
    private Long id;
    private Long jacDeviceId;
    private Long coreDeviceId;
    private String status;
    private String serialNumber;
    private String macAddress;
    private String ipAddress;
    private String modelName;
    private String jacState;
    private String jacSupported;
    /**
     * The counts are Long wrappers and stay null until set, unlike the primitive fields further
     * down.
     */
    private Long noPermittedUsers;
    private Long noPermittedGroups;
    
    private String accessCode;
    private String jacUrl;
	/**
	 * These primitive fields start at 0 or false rather than null, so an unset value cannot be
	 * told apart from a real zero or false.
	 */
	private long lastJobIndex;
	private boolean nonHddSchema;
	private long jacId;
	private int jacSchema;
	
	/**
	 * Held as the framework's interface type, so any implementation of it can be stored; null
	 * unless set.
	 */
	private IXoaSiteConnectionSetting remoteSiteConnectionSetting;
    /**
     * Detail rows of the type JACDeviceDetailDTOComparator sorts; the setter and getter pass the
     * same list reference through without copying, so a change made through either side shows in
     * both.
     */
    private List<JACDeviceDetailDTO> historyData;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getJacDeviceId() {
        return jacDeviceId;
    }

    public void setJacDeviceId(Long jacDeviceId) {
        this.jacDeviceId = jacDeviceId;
    }

	public Long getCoreDeviceId() {
		return coreDeviceId;
	}

	public void setCoreDeviceId(Long coreDeviceId) {
		this.coreDeviceId = coreDeviceId;
	}

	public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

	public String getJacState() {
		return jacState;
	}

	public void setJacState(String jacState) {
		this.jacState = jacState;
	}

	public String getJacSupported() {
		return jacSupported;
	}

	public void setJacSupported(String jacSupported) {
		this.jacSupported = jacSupported;
	}

    public Long getNoPermittedUsers() {
		return noPermittedUsers;
	}

	public void setNoPermittedUsers(Long noPermittedUsers) {
		this.noPermittedUsers = noPermittedUsers;
	}
	
	public String getAccessCode() {
		return accessCode;
	}

	public Long getNoPermittedGroups() {
		return noPermittedGroups;
	}

	public void setNoPermittedGroups(Long noPermittedGroups) {
		this.noPermittedGroups = noPermittedGroups;
	}

	public void setAccessCode(String accessCode) {
		this.accessCode = accessCode;
	}

	/**
	 * @param jacUrl
	 *            the jacUrl to set
	 */
	public void setJacUrl(String jacUrl) {
		this.jacUrl = jacUrl;
	}

	/**
	 * @return the jacUrl
	 */
	public String getJacUrl() {
		return jacUrl;
	}

	public long getLastJobIndex() {
		return lastJobIndex;
	}

	public void setLastJobIndex(long lastJobIndex) {
		this.lastJobIndex = lastJobIndex;
	}
	
	public boolean isNonHddSchema() {
		return nonHddSchema;
	}

	
	public void setNonHddSchema(boolean nonHddSchema) {
		this.nonHddSchema = nonHddSchema;
	}
	
	public long getJacId() {
		return jacId;
	}

	public void setJacId(long jacId) {
		this.jacId = jacId;
	}

	public int getJacSchema() {
		return jacSchema;
	}

	public void setJacSchema(int jacSchema) {
		this.jacSchema = jacSchema;
	}
	
	public void setRemoteSiteConnectionSetting(IXoaSiteConnectionSetting remoteSiteConnectionSetting) {
		this.remoteSiteConnectionSetting = remoteSiteConnectionSetting;
	}
	
	public IXoaSiteConnectionSetting getRemoteSiteConnectionSetting() {
		return remoteSiteConnectionSetting;
	}
	
	public void setHistoryData(List<JACDeviceDetailDTO> historyData) {
		this.historyData = historyData;
	}

	public List<JACDeviceDetailDTO> getHistoryData() {
		return historyData;
	}
    
    
}
