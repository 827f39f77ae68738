/*
 * Holds the meta data of a plugin application as plain strings, with a no-argument constructor,
 * getters and setters. Nothing is parsed, checked or converted, so each field stays null until its
 * setter is called.
 */
package com.samsung.solution.app.xoahappmgt.central.dao.repomanager.apputils;

/**
 * Meta information read from the single application of a plugin package: id (vendorId_appId form),
 * name, version, description and dependencies.
 */
public class PluginAppMetaInfo {

    private String appId;
    private String name;
    private String version;
    private String description;
    /**
     * Dependencies are kept as one unparsed string; any splitting or checking is left to the code
     * that reads it.
     */
    private String dependencies;

    public PluginAppMetaInfo() {
        super();
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDependencies() {
        return dependencies;
    }

    public void setDependencies(String dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public String toString() {
        // Only appId, name and version are printed, so description and dependencies never show up
        // in log output.
        return "PluginAppMetaInfo[appId=" + appId + ", name=" + name + ", version=" + version + "]";
    }

}
