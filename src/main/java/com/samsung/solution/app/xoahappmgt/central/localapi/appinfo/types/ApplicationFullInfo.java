/*
 * Mutable holder of what is known about one application: its ApplicationIdentificator; the
 * descriptive fields name, release, type, provider and description; and the outcome of the
 * signature checks as issuer, signer and two flags. Each field has a plain getter and setter.
 * Nothing is validated or derived, so the code that fills the object decides which values are set.
 */
package com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.types;

import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;

/**
 * Everything known about an application taken from a plugin package: identity, descriptive meta
 * information and the result of the signature checks (issuer and signer of the certificate, whether
 * the signature is valid and whether it leads to the maker's root certificate).
 */
public class ApplicationFullInfo {

    /**
     * Null until set. The fields are independent of each other, so a partly filled object is
     * possible.
     */
    private ApplicationIdentificator applicationIdentificator;
    private String name;
    private String release;
    private String type;
    private String provider;
    private String description;
    /**
     * Issuer and signer are kept as plain text and stay null unless a setter is called.
     */
    private String issuer;
    private String signer;
    /**
     * Both flags default to false, so an object whose checks were never run reads as having an
     * invalid and unverified signature.
     */
    private boolean validSignature;
    /**
     * Set on its own, apart from validSignature; nothing in this class ties the two flags
     * together.
     */
    private boolean samsungVerified;

    /**
     * Leaves every reference field null and both flags false.
     */
    public ApplicationFullInfo() {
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

    public String getRelease() {
        return release;
    }

    public void setRelease(String release) {
        this.release = release;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIssuer() {
        return issuer;
    }

    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    public String getSigner() {
        return signer;
    }

    public void setSigner(String signer) {
        this.signer = signer;
    }

    public boolean isValidSignature() {
        return validSignature;
    }

    public void setValidSignature(boolean validSignature) {
        this.validSignature = validSignature;
    }

    public boolean isSamsungVerified() {
        return samsungVerified;
    }

    public void setSamsungVerified(boolean samsungVerified) {
        this.samsungVerified = samsungVerified;
    }
}
