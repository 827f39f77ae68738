/*
 * License lifecycle states whose toString label equals each constant's own name, so toString and
 * name() give the same text.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.license;

public enum EXoahLicenseState {
    Unknown("Unknown"),
    Installed("Installed"),
    Activated("Activated"),
    Returned("Returned"),
    Expired("Expired");

    private String keyName = "";

    private EXoahLicenseState(String _keyName) {
        this.keyName = _keyName;
    }

    @Override
    public String toString() {
        return keyName;
    }
}
