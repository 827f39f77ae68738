package com.samsung.solution.xoah.spireq.site.business;

/**
 * Interface of constants for Xoa Framework
 * 
 */
public interface IXoaHSpiSiteConstants {
    /**
     * The value is this package's own name.
     */
    public final static String XoaHFrameworkAlgorithm = "com.samsung.solution.xoah.spireq.site.business";

}
