package com.samsung.dpd.sopapi.attributes;

/**
 * Operation requested on a row of a device's row-operation table.
 */
public enum RowOperationType {
    /**
     * Reordering these constants changes their ordinals and their compareTo order.
     */
    CREATE_ROW,
    DELETE_ROW,
    DELETE_ALL_ROW
}
