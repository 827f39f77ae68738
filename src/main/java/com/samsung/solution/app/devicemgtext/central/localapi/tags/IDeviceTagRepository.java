package com.samsung.solution.app.devicemgtext.central.localapi.tags;

import com.samsung.solution.app.devicemgtext.central.localapi.tags.model.AssignTagsDto;
import com.samsung.solution.app.devicemgtext.central.localapi.tags.model.DeviceTagDto;
import com.samsung.solution.app.devicemgtext.central.localapi.tags.model.TagMgtDto;
import com.samsung.solution.app.devicemgtext.central.localapi.tags.model.TagSettingsDto;

import java.util.List;

import net.xoaframework.ext.types.IForeignResource;
import net.xoaframework.solutionplatform.listing.IListingOrientedDao;

/**
 * Stores device tags (per managed domain) and their assignment to devices. As a listing DAO it
 * lists the tag associations of devices, one row per device carrying all its tags.
 */
public interface IDeviceTagRepository extends IListingOrientedDao<IForeignResource> {

    /**
     * Creates a tag with the name of the parameters in their managed domain.
     *
     * @throws TagException when the name is already used in that managed domain
     */
    void createTag(TagMgtDto params) throws TagException;

    /** @return all tags of the managed domain of the parameters, ordered by id. */
    List<DeviceTagDto> getTags(TagMgtDto params);

    /** @return the tags of the managed domain whose name contains the tag name of the parameters, with their device count. */
    List<TagSettingsDto> getTagSettings(TagMgtDto params);

    /** @return the ids of the tags of the managed domain whose name contains the tag name of the parameters. */
    List<Long> getTagIds(TagMgtDto params);

    /**
     * Renames a tag.
     *
     * @throws TagException when the new name is already used in the managed domain
     */
    void updateTag(Long tagId, TagMgtDto params) throws TagException;

    /** Deletes the tags and their assignments. */
    void deleteTags(Long[] ids);

    /** @return all tags of the managed domain and the ids of those assigned to any of the devices. */
    AssignTagsDto getAllTagsAndSelectedTagIds(Long managedDomainResourceId, Long[] deviceIds);

    /** Assigns and unassigns tags (ids as strings) to and from the devices. */
    void saveTagsForDevices(Long[] deviceIds, List<String> tagIdsToAdd, List<String> partialTagIdsToAdd,
            List<String> tagIdsToDelete);

    /** Removes every tag assignment of the device (e.g. after the device was deleted). */
    void deleteDeviceTagAssociations(Long deviceId);
}
