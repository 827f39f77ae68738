/*
 * Parses a restart setting, mapping exactly "System" to System and anything else, including null,
 * to None.
 */
package com.samsung.solution.xoah.platform.ipc.application;

public enum RestartTypeEnum {
    System(), None();
    public static RestartTypeEnum toEnum(String name) {
        RestartTypeEnum ret = None;
        if (name != null && name.equals(System.name()))  {
            ret = System;
        }
        return ret;
    }
}
