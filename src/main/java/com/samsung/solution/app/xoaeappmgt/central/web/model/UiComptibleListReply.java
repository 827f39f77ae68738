package com.samsung.solution.app.xoaeappmgt.central.web.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of rows for a UI grid together with the total number of rows the grid can page
 * through.
 *
 * @param <T> row type
 */
public class UiComptibleListReply<T> {

    /**
     * Starts empty, so an empty page carries an empty list, not null.
     */
    private List<T> data = new ArrayList<T>();
    /**
     * Total number of rows the grid can page through, not the size of data.
     */
    private int count;

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
