/*
 * Web-layer facade over the device tag repository. It lists tags from raw request parameters,
 * fetches all tags together with the ones already selected for the given devices, and saves tag
 * changes for devices. Each method makes one repository call, and only the assignment lookup also
 * writes a debug log of its result.
 */
package com.samsung.solution.app.devicemgtext.central.web.tags;

import com.samsung.solution.app.devicemgtext.central.localapi.tags.IDeviceTagRepository;
import com.samsung.solution.app.devicemgtext.central.localapi.tags.model.AssignTagsDto;
import com.samsung.solution.app.devicemgtext.central.localapi.tags.model.DeviceTagDto;
import com.samsung.solution.app.devicemgtext.central.localapi.tags.model.TagMgtDto;

import java.util.List;
import java.util.Map;

import org.osgi.service.log.LogService;

public class TagsManagementService {

	private IDeviceTagRepository deviceTagRepository;
	private final LogService logService;

	/* ----------------------- Devices tags management ------------------------ */

	public TagsManagementService(IDeviceTagRepository deviceTagRepository, LogService logService) {
		this.deviceTagRepository = deviceTagRepository;
		this.logService = logService;
	}

	public List<DeviceTagDto> getTags(Map<String, Object> requestParams) {
		// The raw request map is converted to a TagMgtDto before the repository query.
		final TagMgtDto params = TagMgtDto.from(requestParams);
		return deviceTagRepository.getTags(params);
	}
	
	public AssignTagsDto getAllTagsAndSelectedTagIds(Long managedDomainResourceId, Long[] deviceIds){
		AssignTagsDto assignTags = deviceTagRepository.getAllTagsAndSelectedTagIds(managedDomainResourceId, deviceIds);
		// The message is concatenated before log is called, so the result's toString runs even
		// when debug output is discarded.
		logService.log(LogService.LOG_DEBUG, "getAllTagsAndSelectedTagIds assignTags: " + assignTags);
		return assignTags;
	}

	public void saveTagsForDevices(Long[] deviceIds, List<String> tagIdsToAdd, List<String> partialTagIdsToAdd, List<String> tagIdsToDelete) {
		// The add, partial-add and delete lists are passed on unchanged, and the repository
		// decides how they combine.
		deviceTagRepository.saveTagsForDevices(deviceIds, tagIdsToAdd, partialTagIdsToAdd, tagIdsToDelete);
	}

}
