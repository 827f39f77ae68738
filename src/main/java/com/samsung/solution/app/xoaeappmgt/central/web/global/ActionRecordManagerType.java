/*
 * Seven constants naming application actions: install, start, stop, uninstall, activate,
 * deactivate and batch activate.
 */
package com.samsung.solution.app.xoaeappmgt.central.web.global;

public enum ActionRecordManagerType {
   INSTALL, START, STOP, UNINSTALL, ACTIVATE, DEACTIVATE, BATCHACTIVATE;
}
