/*
 * Holds this package's name as a shared public string constant.
 */
package com.samsung.solution.xoah.spireq.central.business;

public interface IXoaHSpiConstants
{
    public static final String XoaHFrameworkAlgorithm = "com.samsung.solution.xoah.spireq.central.business";
}
