package com.samsung.dpd.sopapi.attributes;

// Receive modes for fax line 2
public enum FaxLine2InReceiveMode {
    /**
     * Lower-case constants; name() yields these exact spellings.
     */
    tel,
    fax,
    answerFax;
}
