/*
 * Narrows the generic file manager to driver records and adds a port-monitor lookup.
 */
package com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement;

public interface IDriverFileManager extends IFileManager<IDriverFileInfo> {
    public String getPortMonitor();
}
