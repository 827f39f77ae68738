package com.samsung.solution.app.devicemgtext.central.localapi.tags.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data of the tag assignment dialog: every tag of the managed domain (those on only some of the
 * selected devices marked partial) and the ids of the tags assigned to any selected device.
 */
public class AssignTagsDto implements Serializable {

    private static final long serialVersionUID = 6151839287360173845L;

    private List<DeviceTagDto> allTags;

    private List<Long> selectedTagIds;

    public AssignTagsDto() {
        // Starts with empty mutable lists, so callers can add to them without null checks.
        this(new ArrayList<DeviceTagDto>(), new ArrayList<Long>());
    }

    public AssignTagsDto(List<DeviceTagDto> allTags, List<Long> selectedTagIds) {
        // The lists are kept as given, not copied; the getters return the same lists.
        this.allTags = allTags;
        this.selectedTagIds = selectedTagIds;
    }

    public List<DeviceTagDto> getAllTags() {
        return allTags;
    }

    public void setAllTags(List<DeviceTagDto> allTags) {
        this.allTags = allTags;
    }

    public List<Long> getSelectedTagIds() {
        return selectedTagIds;
    }

    public void setSelectedTagIds(List<Long> selectedTagIds) {
        this.selectedTagIds = selectedTagIds;
    }

    @Override
    public String toString() {
        return "AssignTagsDto [allTags=" + allTags + ", selectedTagIds=" + selectedTagIds + "]";
    }
}
