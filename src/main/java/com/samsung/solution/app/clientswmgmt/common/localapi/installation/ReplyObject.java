/*
 * Bundles the possible answers to an installation request: an input stream, supported operating
 * system and bit type lists, file groups, a paged list of DeviceDTO objects and a platform
 * ListWithTotal of DriverFileDetail entries. Callers fill whichever fields apply through the
 * setters and read them back through the matching getters.
 */
package com.samsung.solution.app.clientswmgmt.common.localapi.installation;

import java.io.InputStream;
import java.util.List;

import net.xoaframework.solutionplatform.listing.ListWithTotal;

public class ReplyObject {
	private InputStream inputStream;
	private List<String> supportedOperatingSystems;
	private List<String> operatingSystemBitTypes;
	private List<FileGroupDTO> fileGroups;
	private DtoListWithTotal<DeviceDTO> listWithTotal;
	/**
	 * Uses the platform's ListWithTotal type directly, unlike the DtoListWithTotal used for
	 * devices.
	 */
	private ListWithTotal<DriverFileDetail> driverFiles;

	/**
	 * Only the device list is created here, so getListWithTotal is non-null by default while every
	 * other getter returns null until its setter runs.
	 */
	public ReplyObject() {
		super();
		listWithTotal = new DtoListWithTotal<>();
	}

	public DtoListWithTotal<DeviceDTO> getListWithTotal() {
		return listWithTotal;
	}

	public void setListWithTotal(DtoListWithTotal<DeviceDTO> listWithTotal) {
		this.listWithTotal = listWithTotal;
	}

	public InputStream getInputStream() {
		return inputStream;
	}

	public void setInputStream(InputStream inputStream) {
		this.inputStream = inputStream;
	}

	public List<String> getSupportedOperatingSystems() {
		return supportedOperatingSystems;
	}

	public void setSupportedOperatingSystems(List<String> supportedOperatingSystems) {
		this.supportedOperatingSystems = supportedOperatingSystems;
	}

	public List<String> getOperatingSystemBitTypes() {
		return operatingSystemBitTypes;
	}

	public void setOperatingSystemBitTypes(List<String> operatingSystemBitTypes) {
		this.operatingSystemBitTypes = operatingSystemBitTypes;
	}

	public List<FileGroupDTO> getFileGroups() {
		return fileGroups;
	}

	public void setFileGroups(List<FileGroupDTO> fileGroups) {
		this.fileGroups = fileGroups;
	}

	public ListWithTotal<DriverFileDetail> getDriverFiles() {
		return driverFiles;
	}

	public void setDriverFiles(ListWithTotal<DriverFileDetail> driverFiles) {
		this.driverFiles = driverFiles;
	}

}
