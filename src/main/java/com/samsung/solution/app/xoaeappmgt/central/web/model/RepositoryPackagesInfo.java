package com.samsung.solution.app.xoaeappmgt.central.web.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of repository rows (packages or applications) and the total number of rows.
 *
 * @param <T> row type
 */
public class RepositoryPackagesInfo<T> {

    /**
     * Starts empty, so a reply with no rows carries an empty list, not null.
     */
    private List<T> list = new ArrayList<T>();
    /**
     * Counts all matching rows, so it can exceed the size of the list for one page.
     */
    private int total;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
