package com.samsung.solution.app.xoaeappmgt.central.web.model;

/**
 * Progress of a running task for the UI progress bar: progress out of total.
 */
public class TaskProgressData {
    public int progress;
    public int total;
}
