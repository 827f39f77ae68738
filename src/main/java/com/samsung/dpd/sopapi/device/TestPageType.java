package com.samsung.dpd.sopapi.device;

/**
 * Kinds of test page a device can print.
 */
public enum TestPageType {
    /** The device's standard test (configuration) page. */
    TEST_PAGE,
    /**
     * SnmpSession.printTestPage declares UnsupportedOperationException, which any of these may
     * meet.
     */
    MONO_CALIBRATION_PAGE,
    COLOR_CALIBRATION_PAGE
}
