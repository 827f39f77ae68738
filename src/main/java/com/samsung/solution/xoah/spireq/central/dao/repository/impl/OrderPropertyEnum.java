package com.samsung.solution.xoah.spireq.central.dao.repository.impl;

/**
 * Order properties; {@link #toString()} gives the property key name.
 */
public enum OrderPropertyEnum
{
    NAME("name"),
    TYPE("type"),
    URI("uri"),
    /**
     * VERSION maps to the key "fileVersion", so the key name does not always match the constant
     * name in lower case.
     */
    VERSION("fileVersion");

    private String keyName = "";

    private OrderPropertyEnum(String keyName)
    {
        this.keyName = keyName;
    }

    @Override
    public String toString()
    {
        return keyName;
    }
}
