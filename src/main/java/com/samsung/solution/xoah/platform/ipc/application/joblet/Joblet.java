/*
 * Declares a unit of work with execute, rollback and commit steps that exposes its processed
 * resource as a caller-chosen type.
 */
package com.samsung.solution.xoah.platform.ipc.application.joblet;

import net.xoaframework.app.XOAAppException;

public interface Joblet {

    void execute() throws XOAAppException;

    void rollback() throws XOAAppException;

    <T> T getProcessedResource();

    void commit();

}
