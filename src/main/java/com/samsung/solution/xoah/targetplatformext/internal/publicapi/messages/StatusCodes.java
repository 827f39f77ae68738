package com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages;

/**
 * <p>
 * This class represents a response status code.
 * </p>
 */
public enum StatusCodes {

    /**
     * SUCCEED and FAILED are the general outcomes; the E codes sit in groups starting at E100,
     * E121 and E201.
     */
    SUCCEED,

    FAILED,

    E100,

    E101,

    E102,

    E103,

    E104,

    E105,

    E106,

    E107,

    E108,

    E109,

    E110,

    E111,

    E112,

    E121,

    E122,

    E123,

    E124,

    E201,

    E202,

    E203,

    E204,

    E205,

    E206,

    E207,

    E208,

    E209;
}
