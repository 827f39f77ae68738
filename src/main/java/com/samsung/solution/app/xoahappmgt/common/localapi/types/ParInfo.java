package com.samsung.solution.app.xoahappmgt.common.localapi.types;

/**
 * Installation package (PAR) of the repository as it is handed to site managers: its id, name and
 * description, and the central and site applications it holds. The site part stays null when the
 * package has no site application.
 */
public class ParInfo {

    /**
     * This is a primitive long, so it reads 0 until set.
     */
    private long id;
    private String name;
    private String description;
    private ApplicationInfo centralApplicationInfo;
    /**
     * Callers must check this for null before reading the site application's data.
     */
    private ApplicationInfo siteApplicationInfo;

    public ParInfo() {
        super();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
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

    public ApplicationInfo getCentralApplicationInfo() {
        return centralApplicationInfo;
    }

    public void setCentralApplicationInfo(ApplicationInfo centralApplicationInfo) {
        this.centralApplicationInfo = centralApplicationInfo;
    }

    public ApplicationInfo getSiteApplicationInfo() {
        return siteApplicationInfo;
    }

    public void setSiteApplicationInfo(ApplicationInfo siteApplicationInfo) {
        this.siteApplicationInfo = siteApplicationInfo;
    }

    @Override
    public String toString() {
        // Only id and name are printed; the description and both application infos are left out.
        return "ParInfo[id=" + id + ", name=" + name + "]";
    }

}
