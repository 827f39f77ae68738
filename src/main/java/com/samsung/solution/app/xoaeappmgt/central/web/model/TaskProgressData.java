package com.samsung.solution.app.xoaeappmgt.central.web.model;

/**
 * Progress of a running task for the UI progress bar: progress out of total (bean properties, as
 * the remoting sends them).
 */
public class TaskProgressData {
    private int progress;
    /**
     * Both values default to 0, so a UI that divides progress by total must handle a total of 0.
     */
    private int total;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
