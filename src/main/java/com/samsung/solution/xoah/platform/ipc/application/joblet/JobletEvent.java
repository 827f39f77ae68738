/*
 * Empty marker interface: it declares no methods, so implementing it adds nothing to do.
 */
package com.samsung.solution.xoah.platform.ipc.application.joblet;

public interface JobletEvent {

}
