package com.samsung.solution.app.xoaeappmgt.central.localapi.license;

/**
 * Enum for license type.
 */
public enum ELicenseType {

    /**
     * Each constant carries a key name equal to its own identifier, so toString returns the same
     * text as name() for every constant listed here.
     */
    Unknown("Unknown"),
    BuiltInTrial("BuiltInTrial"),
    Enable("Enable"),
    Disable("Disable"),
    Trial("Trial"),
    Demo("Demo"),
    Charged("Charged"),
    NonCommercial("NonCommercial");

    private String keyName = "";

    /**
     * Constructor.
     *
     * @param keyName - license type.
     */
    private ELicenseType(String keyName) {
        this.keyName = keyName;
    }

    /**
     * Returns name of license type.
     */
    @Override
    public String toString() {
        // Returns the stored key name rather than the default enum name, so renaming a constant
        // alone does not change this text.
        return this.keyName;
    }
}
