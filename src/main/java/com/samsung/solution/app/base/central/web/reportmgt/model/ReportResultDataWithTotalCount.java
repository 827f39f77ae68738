/*
 * Pairs a list of report rows, each a map from column name to string value, with a total row
 * count. Both are stored exactly as given. Nothing in the class ties totalCount to data.size(), so
 * the two can differ.
 */
package com.samsung.solution.app.base.central.web.reportmgt.model;

import java.util.List;
import java.util.Map;

/**
 * Report data rows together with the total row count.
 */
public class ReportResultDataWithTotalCount {

    /**
     * Accepts null for either argument; the getters then simply return null.
     */
    public ReportResultDataWithTotalCount(List<Map<String, String>> data, Long totalCount)
    {
        this.data = data;
        this.totalCount = totalCount;
    }

    private List<Map<String, String>>   data;

    private Long                        totalCount;

    public List<Map<String, String>> getData() {
        return data;
    }

    public Long getTotalCount() {
        return totalCount;
    }

    public void setData(List<Map<String, String>> data) {
        this.data = data;
    }

    public void setTotalCount(Long totalCount) {
        this.totalCount = totalCount;
    }

}
