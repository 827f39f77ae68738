package com.samsung.dpd.sopapi.attributes;

// Dial modes for fax line 2
public enum FaxLine2OutDialMode {
    /**
     * Lower-case constants; name() yields these exact spellings.
     */
    tone,
    pulse;
}
