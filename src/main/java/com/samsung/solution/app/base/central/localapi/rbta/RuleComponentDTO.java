/*
 * Plain holder with no logic beyond toString: each setter stores its argument unchanged and each
 * getter returns it, with no checks for null, empty or mismatched values. Object fields start null
 * and the three boolean flags start false, so a new instance reads as invalid, unauthorized and
 * non-existent until something sets them.
 */
package com.samsung.solution.app.base.central.localapi.rbta;

import com.samsung.solution.app.base.central.localapi.rbta.IResourceEventService.ResourceType;

/**
 * Condition or action of a rule as the rule editor shows and edits it. The display string may hold
 * a "{0}" placeholder for the parameter; the parameter value is the Base64 text of the component's
 * stored binary.
 */
public class RuleComponentDTO {

    /**
     * Boxed, so a component without an id reads as null rather than 0.
     */
    private Long id;

    private String displayString;

    private String param;

    /**
     * Stored as given; this class neither encodes nor decodes the Base64 text, and does not check
     * it against param.
     */
    private String paramValue;

    private String resourceClassName;

    private String foreignResourceClassName;

    private String version;

    private String url;

    /**
     * Type nested in IResourceEventService; null until set.
     */
    private ResourceType resourceType;

    /**
     * Primitive flags default to false, so a DTO that should show as valid or authorized needs its
     * setter called explicitly.
     */
    private boolean valid;

    private boolean authorized;

    /**
     * Because of the false default, a DTO whose exists flag is never set reports its factory as
     * unregistered.
     */
    private boolean exists;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDisplayString() {
        return displayString;
    }

    public void setDisplayString(String displayString) {
        this.displayString = displayString;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getParamValue() {
        return paramValue;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }

    public String getResourceClassName() {
        return resourceClassName;
    }

    public void setResourceClassName(String resourceClassName) {
        this.resourceClassName = resourceClassName;
    }

    public String getForeignResourceClassName() {
        return foreignResourceClassName;
    }

    public void setForeignResourceClassName(String foreignResourceClassName) {
        this.foreignResourceClassName = foreignResourceClassName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ResourceType getResourceType() {
        return resourceType;
    }

    public void setResourceType(ResourceType resourceType) {
        this.resourceType = resourceType;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public boolean isAuthorized() {
        return authorized;
    }

    public void setAuthorized(boolean authorized) {
        this.authorized = authorized;
    }

    /**
     * @return false when the component's factory is no longer registered
     */
    public boolean isExists() {
        return exists;
    }

    public void setExists(boolean exists) {
        this.exists = exists;
    }

    @Override
    public String toString() {
        // Leaves out param, paramValue, version, url and authorized, so those values never show in
        // a printed DTO.
        return "RuleComponentDTO [id=" + id + ", displayString=" + displayString + ", resourceClassName="
                + resourceClassName + ", foreignResourceClassName=" + foreignResourceClassName + ", resourceType="
                + resourceType + ", valid=" + valid + ", exists=" + exists + "]";
    }
}
