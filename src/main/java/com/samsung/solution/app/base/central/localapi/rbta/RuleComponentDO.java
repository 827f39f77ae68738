/*
 * Shared base for rule conditions and actions: keeps an id, version, display text, and the three
 * parts of a RuleOpaqueData, namely resource class name, foreign resource class name and binary
 * data. The full constructor splits a RuleOpaqueData into these fields and getOpaqueData rebuilds
 * one from them, so the two round-trip those three fields. Neither constructor assigns id, which
 * therefore starts null.
 */
package com.samsung.solution.app.base.central.localapi.rbta;

import net.xoaframework.rbta.RuleOpaqueData;

public abstract class RuleComponentDO {

    /**
     * Constructor.
     */
    public RuleComponentDO() {

        super();
    }

    public RuleComponentDO(String version, String displayText, RuleOpaqueData opaqueData) {

        this.version = version;
        // opaqueData must not be null; this assignment does not copy the array returned by
        // getData, and setBinary and getBinary also pass the array through as is.
        this.binary = opaqueData.getData();
        this.resourceClassName = opaqueData.getResourceClassName();
        this.foreignResourceClassName = opaqueData.getForeignResourceClassName();
        this.displayText = displayText;
    }

    protected Long id;
    protected String resourceClassName;
    protected String foreignResourceClassName;
    protected String displayText;    
    protected String version;
    protected byte[] binary;

    /**
     * @return Returns the id.
     */
    public Long getId() {

        return this.id;
    }

    /**
     * @return Returns the version.
     */
    public String getVersion() {

        return this.version;
    }

    /**
     * @return Returns the binary.
     */
    public byte[] getBinary() {

        return this.binary;
    }

    public RuleOpaqueData getOpaqueData() {

        // A new RuleOpaqueData on every call, built from the current fields, so a setBinary change
        // appears in the next result.
        return new RuleOpaqueData(
                this.resourceClassName,
                this.foreignResourceClassName,
                this.binary);
    }

    /**
     * @param version
     *            The version to set.
     */
    public void setVersion(String version) {

        this.version = version;
    }

    /**
     * @param binary
     *            The binary to set.
     */
    public void setBinary(byte[] binary) {

        this.binary = binary;
    }

    @Override
    public String toString() {

        final StringBuilder sb = new StringBuilder();
        sb.append("(id=");
        sb.append(this.id);
        sb.append(" ");
        sb.append("resourceClassName=");
        sb.append(this.resourceClassName);
        sb.append(" ");
        sb.append("displayText=");
        sb.append(this.displayText);
        sb.append(" ");
        sb.append("foreignResourceClassName=");
        sb.append(foreignResourceClassName);
        sb.append(" ");
        sb.append("version=");
        sb.append(this.version);
        sb.append(" ");
        sb.append("binary=");
        if (this.binary != null) {
            // Only the array length is printed, e.g. "binary=length(12)", keeping the output
            // short; a null array prints as "null".
            sb.append("length(" + this.binary.length + ")");
        } else {
            sb.append("null");
        }
        sb.append(")");

        return sb.toString();
    }

    public void setDisplayText(String displayText) {

        this.displayText = displayText;
    }
    
    public String getDisplayText() {
        return displayText;
    }
}
