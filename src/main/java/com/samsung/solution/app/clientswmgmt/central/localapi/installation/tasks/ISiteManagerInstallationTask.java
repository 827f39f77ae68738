package com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks;

/**
 * Interface for site manager installation task producer
 */
public interface ISiteManagerInstallationTask extends IInstallationTask {

}
