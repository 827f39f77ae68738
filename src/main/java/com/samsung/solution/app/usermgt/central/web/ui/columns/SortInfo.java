package com.samsung.solution.app.usermgt.central.web.ui.columns;

/**
 * Sort info of table columns.
 */
public class SortInfo {
}
