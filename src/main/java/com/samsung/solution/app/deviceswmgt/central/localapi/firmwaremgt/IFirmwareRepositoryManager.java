package com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt;

import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.exception.FirmwareManagementException;
import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.model.FirmwareFileDto;
import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.model.FirmwareRepositoryInfo;

import java.util.List;

/**
 * Keeps the metadata of the firmware files in the firmware repository (database rows) and removes
 * files from the repository.
 */
public interface IFirmwareRepositoryManager {

    FirmwareRepositoryInfo add(FirmwareRepositoryInfo fileEntry) throws FirmwareManagementException;

    Long removeById(Long id) throws FirmwareManagementException;

    boolean updateFirmware(FirmwareRepositoryInfo fileEntry) throws FirmwareManagementException;

    /**
     * Looks up by the generated id; getFileInfo looks up by the unique entry name.
     */
    FirmwareRepositoryInfo detail(Long id);

    /** @return the metadata of the repository entry with the given name, or null. */
    FirmwareRepositoryInfo getFileInfo(String name);

    /**
     * getAllTotal takes the same arguments; pass the same values to both so the total belongs to
     * the listed page.
     */
    List<FirmwareRepositoryInfo> getAll(Long group, String search, int start, int limit, String sort, String dir);

    int getAllTotal(Long group, String search, int start, int limit, String sort, String dir);

    /** Removes the metadata row and the repository entry. */
    boolean removeFile(Long id) throws FirmwareManagementException;

    boolean isFileExist(String modelName, String version);

    /**
     * Checks the file the dto describes, as done before an upload.
     */
    boolean isFileExist(FirmwareFileDto firmwareFile);

    String getRepositoryName();
}
