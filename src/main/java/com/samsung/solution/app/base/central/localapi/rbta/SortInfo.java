package com.samsung.solution.app.base.central.localapi.rbta;

/**
 * Container for sorting information.
 * 
 *
 */
public class SortInfo {
    
}
