package com.samsung.solution.app.base.central.web.commonsettings.service;

/**
 * Discovery filter entry: the id of a discovery agent (server kind) and its display name.
 */
public class SolutionDiscoveryFilterFieldDto {

    /**
     * Identifies the discovery agent; the name is only for display.
     */
    private String id;

    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
