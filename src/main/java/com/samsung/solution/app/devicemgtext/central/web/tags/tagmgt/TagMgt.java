package com.samsung.solution.app.devicemgtext.central.web.tags.tagmgt;

import java.io.Serializable;

/**
 * Row of the tag administration list sent to the web UI: tag id, name and the number of devices
 * carrying the tag (the UI sorts by "name" and "deviceCount").
 */
public class TagMgt implements Serializable {

    private static final long serialVersionUID = 3165244312985063021L;

    private Long id;

    /**
     * The names of this field and deviceCount match the sort keys the UI uses ("name",
     * "deviceCount"). Renaming them breaks sorting.
     */
    private String name;

    /**
     * Sent as the UI receives it; nothing here computes or checks it.
     */
    private Long deviceCount;

    public TagMgt() {
    }

    public TagMgt(Long id, String name, Long deviceCount) {
        this.id = id;
        this.name = name;
        this.deviceCount = deviceCount;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getDeviceCount() {
        return deviceCount;
    }

    public void setDeviceCount(Long deviceCount) {
        this.deviceCount = deviceCount;
    }

    @Override
    public String toString() {
        return "TagMgt [id=" + id + ", name=" + name + ", deviceCount=" + deviceCount + "]";
    }
}
