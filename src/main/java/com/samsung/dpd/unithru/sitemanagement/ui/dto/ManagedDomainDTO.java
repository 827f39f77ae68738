package com.samsung.dpd.unithru.sitemanagement.ui.dto;

/**
 * Managed domain as the site management UI shows and edits it: id, name, description, the
 * instance it is assigned to and whether it is the default domain.
 */
public class ManagedDomainDTO {

    /**
     * A boxed Long, so it can be null. defaultDomain is a primitive and reads false until set.
     */
    private Long id;
    private String name;
    private String description;
    private String instanceId;
    private boolean defaultDomain;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public boolean isDefaultDomain() {
        return defaultDomain;
    }

    public void setDefaultDomain(boolean defaultDomain) {
        this.defaultDomain = defaultDomain;
    }
}
