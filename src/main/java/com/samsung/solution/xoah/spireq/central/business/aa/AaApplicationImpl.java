/*
 * Holds an application's name and secured flag as a plain mutable AaApplication value: the
 * constructor sets both, the setters replace them and the getters read them back.
 */
package com.samsung.solution.xoah.spireq.central.business.aa;

import net.xoaframework.aa.AaApplication;

public class AaApplicationImpl implements AaApplication
{
    private String name;
    private boolean isSecured;

    public AaApplicationImpl(String name, boolean isSecured)
    {
        this.name = name;
        this.isSecured = isSecured;
    }

    public void setName(String name) { this.name = name; }

    public void setSecured(boolean isSecured) { this.isSecured = isSecured; }

    @Override
    public String getName()
    {
        return this.name;
    }

    @Override
    public boolean isSecured()
    {
        return this.isSecured;
    }
}
