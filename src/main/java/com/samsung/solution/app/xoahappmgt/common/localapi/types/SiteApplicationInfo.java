/*
 * Mutable holder of one application's ApplicationIdentificator, name and AppRuntimeState, with
 * plain getters and setters and no checks.
 */
package com.samsung.solution.app.xoahappmgt.common.localapi.types;

/**
 * An application as it runs on a site manager: its identity, name and runtime state.
 */
public class SiteApplicationInfo {

    /**
     * Stored by reference, so later changes to the passed identificator are visible through the
     * getter.
     */
    private ApplicationIdentificator applicationIdentificator;
    private String name;
    /**
     * Null until set, so readers must handle a missing runtime state.
     */
    private AppRuntimeState state;

    /**
     * All three fields start null.
     */
    public SiteApplicationInfo() {
        super();
    }

    public ApplicationIdentificator getApplicationIdentificator() {
        return applicationIdentificator;
    }

    public void setApplicationIdentificator(ApplicationIdentificator applicationIdentificator) {
        this.applicationIdentificator = applicationIdentificator;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public AppRuntimeState getState() {
        return state;
    }

    public void setState(AppRuntimeState state) {
        this.state = state;
    }
}
